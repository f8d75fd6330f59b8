/*
 * Declares the calls between the device sort screen and its presenter: the presenter loads devices
 * and saves their order, and the view shows progress, the list, messages and results.
 */
package com.prinodor.monitor.ui.alldevices.sort;

import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.net.management.DevListResp;

import java.util.List;

public interface DevicesSortContract {

    interface DevicesSortView {

        void hideLoading();

        /**
         * May receive a null reply or one with an empty list; the view chooses the empty layout
         * then.
         */
        void showDevicesList(DevListResp resp);

        void onSaveSuccess();

        void showMessage(String msg);

        /**
         * message may be null or empty.
         */
        void onLoadFailed(String message);
    }

    /**
     * start() and stop() register and unregister the presenter's EventBus subscriptions.
     */
    interface DevicesSortPresenter extends Releasable {

        /**
         * LoadDevices
         */
        void loadDevices(Long nodeId, byte requestType);

        /**
         * 保存排序结果
         */
        void saveOrder(List<Long> ids);
    }

}
