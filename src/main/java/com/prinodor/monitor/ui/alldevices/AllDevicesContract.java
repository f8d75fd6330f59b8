/*
 * Defines both sides of the device list screen. The presenter loads a first page, refreshes or
 * loads more, and the view gets a success or error callback for each mode plus loading and
 * finished notices.
 */
package com.prinodor.monitor.ui.alldevices;

import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.net.management.DevListResp;

public interface AllDevicesContract {
    interface AllDevicesView {
        void onFirstPageLoaded(DevListResp resp);

        void showError(String msg);

        void onRefreshLoaded(DevListResp resp);

        void showLoading(String message);

        void onLoadMoreLoaded(DevListResp resp);

        void onRefreshError(String msg);

        void onRequestFinished();

        void onLoadMoreError(String msg);
    }

    interface AllDevicesPresenter extends Releasable {
        void loadFirstPage(Long nodeId, byte eventType);

        void refresh();

        void loadMore();
    }
}
