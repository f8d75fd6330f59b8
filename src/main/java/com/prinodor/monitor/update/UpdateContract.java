package com.prinodor.monitor.update;

import com.prinodor.monitor.base.Releasable;

/**
 * Links UpdatePresenter to the view that shows version results; UpdateManager is that UpdateView.
 */
public interface UpdateContract {
    interface Presenter extends Releasable {


    }

    interface UpdateView {
        void showUpdate(UpdateInfo info);

        void bindPresenter(com.prinodor.monitor.update.UpdatePresenter presenter);

        void showError(String string);

    }
}
