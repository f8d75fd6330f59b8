/*
 * Defines the view and presenter roles for the node screen: the presenter issues device and
 * sub-node queries and reports each outcome through one of the view callbacks.
 */
package com.prinodor.monitor.ui.nextnode;

import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.model.DevListWrapper;
import com.prinodor.monitor.net.management.DevListResp;
import com.prinodor.monitor.net.management.QueryNodeResp;

public interface NextNodeContract {

    interface NextNodeView {

        void showMessage(String msg);

        void hideLoading();

        /**
         * show* callbacks answer a load call and refresh* callbacks answer a refresh call; the
         * presenter chooses between them with its refresh flags.
         */
        void showDeviceList(DevListResp listResp);

        void showDeviceError(String message);
        /**
         * Notice callbacks get the result code the presenter separates from errors, and the
         * fragment shows an empty list for them.
         */
        void showDeviceNotice(String notice);

        void refreshDeviceList(DevListResp listResp);

        void refreshDeviceFailure(String message);

        void showNodeList(QueryNodeResp listResp);

        void showNodeError(String message);

        void showNodeNotice(String notice);

        void refreshNodeList(QueryNodeResp listResp);

        void refreshNodeFailure(String message);

        void showSortedDevices(DevListWrapper wrapper);
    }

    /**
     * In NextNodePresenter, start() registers on EventBus and stop() unregisters.
     */
    interface Presenter extends Releasable {

        void loadDevices(Long nodeId, byte queryType);

        void loadNodes(Long nodeId, byte queryType);

        void refreshDevices();

        void refreshNodes();
    }

}
