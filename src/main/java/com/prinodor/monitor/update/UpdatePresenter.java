/*
 * Drives one version check: initialize registers with EventBus and sends the request. The reply
 * comes back through onGetVersionResp on the main thread, which routes it either to showError or,
 * after UpdateInfoParser, to showUpdate.
 */
package com.prinodor.monitor.update;

import com.prinodor.monitor.net.management.GetVersionResp;
import com.prinodor.monitor.request.VersionRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Requests version info and hands the reply to UpdateView. It is subscribed to EventBus only from
 * initialize until the reply.
 */
public class UpdatePresenter implements UpdateContract.Presenter {

    private UpdateContract.UpdateView view;

    public UpdatePresenter(UpdateContract.UpdateView view) {
        this.view = view;
        // Binding in the constructor is what gives UpdateManager its presenter, so creating the
        // object is enough.
        this.view.bindPresenter(this);
    }

    @Override
    public void start() {
        // The isRegistered guard keeps repeated initialize calls from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 注册事件并请求版本信息
     */
    public void initialize() {
        start();
        VersionRequests.getVersion();  //请求版本信息
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVersionResp(GetVersionResp resp){
        // Unregisters first, so each initialize handles a single reply.
        stop();
        com.apkfuns.logutils.LogUtils.d("HomePresenter GetVersionResp= [" + resp + "]");
        // resultCode -1 is checked before result. Results 0 and 6 are both parsed, but the parser
        // marks a new version only for 0, so a result of 6 reaches showUpdate and opens no dialog.
        if (-1 == resp.getResultCode()) {
            view.showError(resp.getResultMsg());
        } else if(resp.getResult() == 0  || resp.getResult() == 6){
            UpdateInfo info = new UpdateInfoParser().parse(resp);
            view.showUpdate(info);
        }else {
            view.showError(resp.getMsg());
        }
    }
}
