/*
 * MVP contract for the Mine screen. UserInfoPresenter calls back into MineView, and Presenter adds
 * nothing beyond the start and stop that UserInfoPresenter gets from Releasable.
 */
package com.prinodor.monitor.ui.mine;

import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.net.userinfo.QueryUserSimpleInfoResp;

public interface MineContract {
    interface MineView {
        void setPresenter(UserInfoPresenter presenter);

        void hideLoading();

        void showError(String message);

        void showUserInfo(QueryUserSimpleInfoResp userInfo);
    }

    interface Presenter extends Releasable {
    }
}
