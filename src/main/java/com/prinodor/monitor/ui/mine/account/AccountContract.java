/*
 * Declares the two roles of the account screen: a view that gets presenter wiring, toasts, a
 * hide-loading signal and user info, and a presenter.
 */
package com.prinodor.monitor.ui.mine.account;

import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.model.UserInfo;

public interface AccountContract {

    interface AccountView {
        void setPresenter(AccountPresenter presenter);

        void showToast(String toast);

        void hideLoading();

        void showUserInfo(UserInfo userInfo);

    }

    /**
     * Declares no methods of its own; the start and stop that AccountPresenter overrides come from
     * Releasable.
     */
    interface Presenter  extends Releasable {

    }
}
