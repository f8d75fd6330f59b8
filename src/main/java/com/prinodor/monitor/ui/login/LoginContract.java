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
         * The view passes the numeric company id in first, followed by the user
         * name and password.
         */
        void login(long companyId, String userName, String password);
    }
}
