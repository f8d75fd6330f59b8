/*
 * Presenter for the Mine screen: it wires itself into the view when constructed, triggers the user
 * info request, and turns the response event into view calls. start and stop register and
 * unregister it on the default EventBus. A response posted between stop and the next start is not
 * delivered here.
 */
package com.prinodor.monitor.ui.mine;

import android.util.Log;

import com.prinodor.monitor.net.userinfo.QueryUserSimpleInfoResp;
import com.prinodor.monitor.request.AccountRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoPresenter implements MineContract.Presenter {
    private final MineContract.MineView view;


    public UserInfoPresenter(MineContract.MineView view) {
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public void start() {
        // EventBus throws when the same subscriber registers twice, so repeated starts are checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 查询用户简要信息响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryUserSimpleInfoResp(QueryUserSimpleInfoResp resp) {
        // ThreadMode.MAIN delivers this on the main thread, where the view methods below update
        // widgets.
        Log.d("CompanyPresenter", " QueryUserSimpleInfoResp= [" + resp + "]");
        view.hideLoading();
        // Loading is hidden first in every case. A resultCode of -1 shows an empty error, a result
        // of 0 shows the data, and any other result shows the server's message.
        if (-1 == resp.getResultCode()) {
            view.showError("");
        } else {
            if (resp.getResult().intValue() == 0) {
                view.showUserInfo(resp);
            } else {
                view.showError(resp.getMsg());
            }
        }
    }

    public void queryCompanyInfo() {
        AccountRequests.queryUserSimpleInfo();
    }
}
