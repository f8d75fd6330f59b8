/*
 * Pairs the device-edit presenter with the view callbacks it calls as replies arrive. Each request
 * has one success callback and one failure callback.
 */
package com.prinodor.monitor.ui.video.edit;

import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.net.ctrl.GetDevInfoResp;
import com.prinodor.monitor.net.ctrl.OnoffCtrlNotifyResp;

public interface VideoEditContract {

    /**
     * start and stop come from Releasable. VideoPresenter uses them to register and unregister
     * on EventBus.
     */
    interface VideoEditPresenter extends Releasable{

    }

    interface VideoEditView {
        /**
         * Called from VideoPresenter's constructor, which is how the view obtains its presenter.
         */
        void setPresenter(VideoPresenter presenter);

        void hideLoading();

        void onDeviceInfoLoaded(GetDevInfoResp resp);

        void onDevInfoFailed(String message);

        void onSaveSuccess(String message);

        void onSaveFailed(String message);

        void onSwitchStateLoaded(OnoffCtrlNotifyResp resp);

        void onSwitchFailed(String message);

        void onDeleteSuccess(String message);

        /**
         * Each failure callback receives an empty message when the reply's result code is -1.
         */
        void onDeleteFailed(String message);
    }
}
