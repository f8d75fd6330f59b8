/*
 * Fetches the signed-in user's details for the account screen and passes the reply to its view.
 * queryUserInfo sends the request through AccountRequests, and onQueryUserInfoResp receives
 * QueryUserInfoResp events from the default EventBus on the main thread. Those events arrive only
 * between start, which registers this presenter, and stop, which unregisters it, so start must run
 * first.
 */
package com.prinodor.monitor.ui.mine.account;

import android.util.Log;

import com.prinodor.monitor.net.login.user.QueryUserInfoResp;
import com.prinodor.monitor.request.AccountRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountPresenter   implements AccountContract.Presenter  {

    private final AccountContract.AccountView view;

    public AccountPresenter(AccountContract.AccountView view) {
        this.view = view;
        // Hands itself to the view, so constructing the presenter also sets the view's presenter
        // reference.
        this.view.setPresenter(this);
    }


    @Override
    public void start() {

        // The check lets start be called on every onStart, because EventBus throws when a
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }


    public void queryUserInfo() {
        AccountRequests.queryUserInfo();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryUserInfoResp(QueryUserInfoResp resp) {
        Log.d("CompanyPresenter", " QueryUserInfoResp= [" + resp + "]");
        view.hideLoading();
        // A resultCode of -1 is checked before result; in that case the view gets an empty toast
        // string.
        if (-1 == resp.getResultCode()) {
            view.showToast("");
        }  else if (resp.getResult() == 0) {
            view.showUserInfo(resp.getUserInfo());

        }else{
            view.showToast(resp.getMsg());
        }


    }



}
