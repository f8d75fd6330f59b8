/*
 * Runs the login flow for LoginView. start registers on EventBus and pre-fills the last user, and
 * login shows progress and sends the request, keeping the credentials in fields. The reply arrives
 * on the main thread as a LoginResp event. On success the credentials are copied into the reply,
 * saved through AccountManager, the session is marked active, a LoginSuccessEvent is posted and
 * the view is notified. stop unregisters from EventBus.
 */
package com.prinodor.monitor.ui.login;

import android.app.Activity;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.dao.SimpleUserInfo;
import com.prinodor.monitor.event.LoginSuccessEvent;
import com.prinodor.monitor.net.login.LoginResp;
import com.prinodor.monitor.request.NameRequestSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPresenter implements LoginContract.Presenter {

    private final Activity activity;
    private final LoginContract.LoginView view;
    private long companyId;
    private String userName;
    private String password;

    public LoginPresenter(LoginContract.LoginView view) {
        this.view = view;
        // The view must also be an Activity. It is used here to resolve string resources.
        this.activity = (Activity) view;
    }

    @Override
    public void start() {
        // Guarded because start runs on every onStart, and EventBus rejects registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SimpleUserInfo simpleUserInfo = AccountManager.getInstance().getLastUserInfo();
        if (simpleUserInfo != null) {
            view.showUserInfo(simpleUserInfo);
        }
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void login(final long companyId, final String userName, final String password) {
        view.showProgress(activity.getString(R.string.login_progress));
        sendLoginRequest(companyId, userName, password);
    }

    private void sendLoginRequest(final long companyId, final String userName, final String password) {
        // Kept because the reply arrives later as a separate event. If login is sent twice, the
        // last credentials win.
        this.companyId = companyId;
        this.password = password;
        this.userName = userName;

        NameRequestSender.login(companyId, userName, password);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResp(LoginResp resp){
        LogUtils.d("LoginPresenter onLoginResp() called with: resp = [" + resp + "]");
        // A resultCode of -1 is checked before result and shows resultMsg. Otherwise result 0 is
        // success, and any other value shows getMsg.
        if (-1 == resp.getResultCode()) {
            view.showError(resp.getResultMsg());
            view.hideProgress();
            return;
        }
        if (resp.getResult() == 0) {
            resp.setCompanyId(companyId);
            resp.setUserName(userName);
            resp.setPwd(password);

            // The reply is saved synchronously, the session is marked active, and the reply is
            // then saved again asynchronously, in that order.
            AccountManager.getInstance().saveUserInfo(resp);
            AccountManager.getInstance().setSessionActive(true);
            AccountManager.getInstance().saveUserInfoAsync(resp);

            // Other subscribers learn of the login by user id before the view reacts.
            EventBus.getDefault().post(new LoginSuccessEvent(resp.getUserId()));
            view.onLoginSuccess(resp);
        } else {
            view.showError(resp.getMsg());
        }
        view.hideProgress();
    }

}
