/*
 * Connects the company screen to the account requests. queryCompanyInfo and updateCompanyInfo only
 * send requests through AccountRequests; their answers come back as EventBus events, which reach
 * the two subscriber methods on the main thread while start has registered this object and stop
 * has not yet unregistered it. Each answer first hides the loading indicator, then goes to the
 * view as success or error.
 */
package com.prinodor.monitor.ui.mine.company;

import android.util.Log;

import com.prinodor.monitor.net.userinfo.QueryUserSimpleInfoResp;
import com.prinodor.monitor.net.userinfo.UpdateCompanyInfoResp;
import com.prinodor.monitor.request.AccountRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyPresenterImpl implements CompanyContract.CompanyPresenter {
    private static final String TAG = "CompanyPresenter";
    private final CompanyContract.CompanyView view;

    public CompanyPresenterImpl(CompanyContract.CompanyView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // EventBus rejects registering the same subscriber twice, so the check lets start run on
        // every onResume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        // After this, response events are no longer delivered to this presenter until start
        // registers it again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 查询用户信息返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryUserSimpleInfoResp(QueryUserSimpleInfoResp userSimpleInfoResp) {
        Log.d(TAG, " QueryUserSimpleInfoResp= [" + userSimpleInfoResp + "]");
        view.hideLoading();
        // A result code of -1 is checked first and reported as an error with an empty message;
        // otherwise result 0 means success and any other result shows the server's message.
        if (-1 == userSimpleInfoResp.getResultCode()) {
            view.showQueryError("");
        } else if (userSimpleInfoResp.getResult() == 0) {
            view.showCompanyInfo(userSimpleInfoResp);
        } else {
            view.showQueryError(userSimpleInfoResp.getMsg());
        }
    }

    public void queryCompanyInfo() {

        // Fire and forget: the answer arrives only through onQueryUserSimpleInfoResp.
        AccountRequests.queryUserSimpleInfo();
    }

    /**
     * 修改公司信息
     */
    public void updateCompanyInfo(long companyId, String iconUrl, String name) {
        AccountRequests.updateCompanyInfo(companyId, iconUrl, name);
    }

    /**
     * 修改公司信息返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCompanyInfoResp(UpdateCompanyInfoResp resp) {
        Log.d(TAG, " QueryUserSimpleInfoResp= [" + resp + "]");
        view.hideLoading();
        // Same three-way check as the query; a -1 here is passed to showQueryError, and other
        // failures go to showUpdateError with the server's message.
        if (-1 == resp.getResultCode()) {
            view.showQueryError("");
        } else if (resp.getResult() == 0) {
            view.onUpdateSuccess();
        } else {
            view.showUpdateError(resp.getMsg());
        }
    }

}
