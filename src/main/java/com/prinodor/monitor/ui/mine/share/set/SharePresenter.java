/*
 * Turns account-request responses into calls on the share settings view, and forwards the screen's
 * add and update actions to AccountRequests. Requests leave through the static AccountRequests
 * calls, and replies come back as EventBus events, which reach this presenter only while it is
 * registered between start and stop. Both response handlers first hide the loading state, then
 * choose the error or success callback from the response's result code and result fields.
 */
package com.prinodor.monitor.ui.mine.share.set;

import android.util.Log;

import com.prinodor.monitor.net.share.AddShareDevResp;
import com.prinodor.monitor.net.share.UpdatePasswordResp;
import com.prinodor.monitor.request.AccountRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SharePresenter implements ShareSetContract.ShareSetPresenter {
    private final ShareSetContract.ShareSetView view;

    /**
     * The constructor hands itself to the view through setPresenter, so the view gets its
     * presenter reference as a side effect of construction.
     */
    public SharePresenter(ShareSetContract.ShareSetView view) {
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public void start() {
        // The check avoids registering twice if start runs again, such as on each resume, because
        // EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the view calls below can touch
     * widgets directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateShareInfoResp(UpdatePasswordResp updateShareInfoResp) {
        Log.d("CompanyPresenter", " UpdateShareInfoResp= [" + updateShareInfoResp + "]");
        view.hideLoading();

        // A result code of -1 reports an error with an empty message. Otherwise a result of 0
        // counts as success and any other result passes the server's message to the error
        // callback.
        if (-1 == updateShareInfoResp.getResultCode()) {

            view.onUpdateShareError("");

        } else if (updateShareInfoResp.getResult() == 0) {
            view.onUpdateShareSuccess(updateShareInfoResp.getMsg());

        } else {
                            /*服务器返回错误信息*/
            view.onUpdateShareError(updateShareInfoResp.getMsg());

        }


    }


    /**
     * Only sends the request. The outcome arrives later as an UpdatePasswordResp in
     * onUpdateShareInfoResp.
     */
    public void updateShareInfo(long shareId, long shareEndTime, String shareIconUrl, String sharePwd) {
        AccountRequests.updateShareInfo(shareId, shareEndTime, shareIconUrl, sharePwd);
    }

    /**
     * Only sends the request. The outcome arrives later as an AddShareDevResp in
     * onAddShareDevResp, which also carries the share URL.
     */
    public void addShareDev(long devId, long shareEndTime, String shareIconUrl, String sharePwd) {
        AccountRequests.addShareDev(devId, shareEndTime, shareIconUrl, sharePwd);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddShareDevResp(AddShareDevResp addShareDevResp) {
        Log.d("CompanyPresenter", " AddShareDevResp= [" + addShareDevResp + "]");
        view.hideLoading();

        // The same three-way split as the update handler, but success also passes the share URL on
        // to the view.
        if (-1 == addShareDevResp.getResultCode()) {

            view.onAddShareError("");

        } else if (addShareDevResp.getResult() == 0) {
            view.onAddShareSuccess(addShareDevResp.getShareUrl(), addShareDevResp.getMsg());

        } else {
                            /*服务器返回错误信息*/
            view.onAddShareError(addShareDevResp.getMsg());

        }

    }

}
