/*
 * Declares the two sides of the share settings screen. The view receives its presenter and the add
 * and update results, and the presenter adds nothing beyond its Releasable base.
 */
package com.prinodor.monitor.ui.mine.share.set;

import com.prinodor.monitor.base.Releasable;

public interface ShareSetContract {
    interface ShareSetView {
        /**
         * Takes the concrete SharePresenter type, not the ShareSetPresenter interface, so the view
         * can call its add and update methods.
         */
        void setPresenter(SharePresenter presenter);
        void hideLoading();


        void onAddShareSuccess(String shareUrl, String desc);
        void onUpdateShareSuccess(String desc);
        void onUpdateShareError(String msg);

        void onAddShareError(String msg);
    }

    /**
     * Adds nothing beyond Releasable's start and stop.
     */
    interface ShareSetPresenter extends Releasable {

    }
}
