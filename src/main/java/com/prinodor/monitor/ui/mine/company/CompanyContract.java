/*
 * Pairs the company screen with its presenter. The view side lists the callbacks the presenter
 * drives from network responses, and the presenter side adds nothing beyond Releasable's start and
 * stop.
 */
package com.prinodor.monitor.ui.mine.company;

import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.net.userinfo.QueryUserSimpleInfoResp;

public interface CompanyContract {
    interface CompanyView {
        /**
         * 关闭等待
         */
        void hideLoading();

        /**
         * 显示用户信息
         */
        void showCompanyInfo(QueryUserSimpleInfoResp response);

        /**
         * 显示查询错误
         */
        void showQueryError(String msg);

        /**
         * Called by CompanyPresenterImpl's constructor, so the view receives its presenter as soon
         * as the presenter is built.
         */
        void setPresenter(CompanyPresenterImpl presenter);

        void onUpdateSuccess();

        void showUpdateError(String msg);
    }

    /**
     * start and stop come from Releasable.
     */
    interface CompanyPresenter extends Releasable {
    }
}
