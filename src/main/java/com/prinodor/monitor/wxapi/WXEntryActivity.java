/*
 * Receives WeChat's share callback: it forwards the launch intent to a new WechatShareManager and
 * finishes at once, never setting any content.
 */
package com.prinodor.monitor.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.prinodor.monitor.share.WechatShareManager;

/**
 * WeChat answers a share by starting this activity of the app; the reply is handed on to
 * WechatShareManager, which posts it as a ShareResult.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new WechatShareManager(this).onHandleIntent(getIntent());
        // Finishing inside onCreate ends the activity before it is ever shown.
        finish();
    }
}
