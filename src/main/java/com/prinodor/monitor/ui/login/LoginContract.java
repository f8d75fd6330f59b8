package com.prinodor.monitor.ui.login;

import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.dao.SimpleUserInfo;
import com.prinodor.monitor.net.login.LoginResp;

public interface LoginContract {

    interface LoginView {

        void showProgress(final String msg);

        void hideProgress();

        void onLoginSuccess(LoginResp resp);

        void showUserInfo(SimpleUserInfo info);

        void showError(String errorMessage);
    }

    interface Presenter extends Releasable {

        /**
         * account is the numeric company id. The view passes it in first, followed by the user
         * name and password.
         */
        void login(long account, String userName, String password);
    }
}
