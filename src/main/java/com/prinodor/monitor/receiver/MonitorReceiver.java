/*
 * Turns the heartbeat timeout-check broadcast into an EventBus post of a bare NetEventBase, which
 * AccessPresenter.onCheckReqTimeoutEvent receives and uses to expire pending requests.
 */
package com.prinodor.monitor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prinodor.monitor.net.event.NetEventBase;

import org.greenrobot.eventbus.EventBus;

public class MonitorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("yaya.check.timeout.heartbeat")) {
            //发送超时检查事件
            EventBus.getDefault().post(new NetEventBase());
        }
    }
}
