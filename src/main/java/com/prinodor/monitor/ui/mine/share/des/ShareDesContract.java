/*
 * Pairs the callbacks the share-detail presenter makes on its view with the presenter contract,
 * which extends Releasable and adds nothing of its own.
 */
package com.prinodor.monitor.ui.mine.share.des;

import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.net.share.QueryShareInfoResp;

/**
 * share description contract
 */

public interface ShareDesContract {
    interface ShareDesView {

        /**
         * Called by the presenter's constructor to hand itself to the view.
         */
        void setPresenter (ShareDesPresenter presenter);

        void hideProgress();

        void showShareInfo(QueryShareInfoResp info);

        void showQueryError(String msg);

        void showStopSuccess (String msg);

        void showStopError (String msg);

    }

    interface Presenter extends Releasable {

    }
}
