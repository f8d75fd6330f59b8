/*
 * Presenter for the share-detail screen, holding the view it reports to and receiving network
 * responses as EventBus events on the main thread. start subscribes and stop unsubscribes, so
 * responses only reach it in between. queryShareInfo and stopShare send requests through
 * AccountRequests. The two handlers share one rule: result code -1 is an error with an empty
 * message, result 0 is success, and any other result passes on the server message.
 */
package com.prinodor.monitor.ui.mine.share.des;

import android.util.Log;

import com.prinodor.monitor.net.share.QueryShareInfoResp;
import com.prinodor.monitor.net.share.StopShareResp;
import com.prinodor.monitor.request.AccountRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ShareDesActivity Presenter
 */

public class ShareDesPresenter implements ShareDesContract.Presenter {

    private final ShareDesContract.ShareDesView view;

    public ShareDesPresenter(ShareDesContract.ShareDesView view) {
        this.view = view;
        // Giving the view this reference is the only way the view obtains its presenter.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // The registration check matters because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryShareInfoResp(QueryShareInfoResp resp) {
        Log.d("CompanyPresenter", " QueryShareInfoResp= [" + resp + "]");
        // The progress indicator is hidden before the outcome is checked, so it closes on success
        // and failure alike.
        view.hideProgress();
        if (-1 == resp.getResultCode()) {
            view.showQueryError("");
        } else if (resp.getResult() == 0) {
            view.showShareInfo(resp);
        } else {
            view.showQueryError(resp.getMsg());
        }
    }

    public void queryShareInfo(long id) {
        AccountRequests.queryShareInfo(id);
    }

//    停止分享
    public void stopShare(long id) {
        AccountRequests.stopShare(id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopShareResp(StopShareResp resp) {
        Log.d("CompanyPresenter", " StopShareResp= [" + resp + "]");
        view.hideProgress();
        if (-1 == resp.getResultCode()) {
            view.showStopError("");
        } else if (resp.getResult() == 0) {
            // The server message is passed on as the success text, and the view then closes.
            view.showStopSuccess(resp.getMsg());
        } else {
            view.showStopError(resp.getMsg());
        }
    }
}
