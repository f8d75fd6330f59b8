/*
 * Every public action forwards its arguments to DeviceRequests and returns at once. The outcome
 * arrives later as an EventBus event, which the matching handler routes to the view. A result code
 * of -1 becomes a failure with an empty message, a result of 0 becomes success, and anything else
 * a failure carrying the server message. Replies reach the presenter only between start and stop.
 */
package com.prinodor.monitor.ui.video.edit;

import android.util.Log;

import com.prinodor.monitor.net.ctrl.DevDelResp;
import com.prinodor.monitor.net.ctrl.DevModifyResp;
import com.prinodor.monitor.net.ctrl.GetDevInfoResp;
import com.prinodor.monitor.net.ctrl.OnoffCtrlNotifyResp;
import com.prinodor.monitor.request.DeviceRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sends requests through DeviceRequests and handles replies on the main thread, but only while
 * registered on EventBus.
 */
public class VideoPresenter implements VideoEditContract.VideoEditPresenter {
    /**
     * Fixed at construction, so every reply goes to the view that created this presenter.
     */
    private final VideoEditContract.VideoEditView view;

    public VideoPresenter(VideoEditContract.VideoEditView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // EventBus rejects registering the same subscriber twice. This check lets start run on
        // every onStart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        // Unregisters without checking first, unlike start.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevModifyResp(DevModifyResp resp) {
        Log.d("VideoPresenter", " DevModifyResp= [" + resp + "]");
        view.hideLoading();
        // The -1 result code is checked first, so it produces a failure even if the result is 0.
        if(-1==resp.getResultCode()){
            view.onSaveFailed("");
        }else if(resp.getResult()==0){
            view.onSaveSuccess(resp.getMsg());
        }else{
            view.onSaveFailed(resp.getMsg());
        }
    }

    /**
     * nodeId is the device's current node and newNodeId the newly selected one. They are equal when
     * the node is unchanged.
     */
    public void modifyDevice(String devName, String iconUrl, long monitorDevId, long nodeId, long newNodeId) {
        DeviceRequests.modifyDev(devName, iconUrl, monitorDevId, nodeId, newNodeId);
    }

    /**
     * The activity passes 1 to turn the device on and 0 to turn it off.
     */
    public void switchDevice(byte on, String code, long nodeId) {
        DeviceRequests.notifyOnoffCtrl(on, code, nodeId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnoffCtrlNotifyResp(OnoffCtrlNotifyResp resp) {
        Log.d("VideoPresenter", " OnoffCtrlNotifyResp= [" + resp + "]");
        view.hideLoading();
        if(-1==resp.getResultCode()){
            view.onSwitchFailed("");
        }else if(resp.getResult()==0){
            view.onSwitchStateLoaded(resp);
        }else{
            view.onSwitchFailed(resp.getMsg());
        }
    }

    /**
     * The reply arrives in onDevDelResp.
     */
    public void deleteDevice(int monitorDevId, long nodeId) {
        DeviceRequests.deleteDev(monitorDevId, nodeId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevDelResp(DevDelResp resp) {
        Log.d("VideoPresenter", " DevDelResp= [" + resp + "]");
        view.hideLoading();
        if(-1==resp.getResultCode()){
            view.onDeleteFailed("");
        }else if(resp.getResult()==0){
            view.onDeleteSuccess(resp.getMsg());
        }else{
            view.onDeleteFailed(resp.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDevInfoResp(GetDevInfoResp resp) {
        Log.d("VideoPresenter", " GetDevInfoResp= [" + resp + "]");
        view.hideLoading();
        view.hideLoading();
        // A success hands the whole response to the view, which copies name, icon, node, code,
        // type, model and status.
        if(-1==resp.getResultCode()){
            view.onDevInfoFailed("");
        }else if(resp.getResult()==0){
            view.onDeviceInfoLoaded(resp);
        }else{
            view.onDevInfoFailed(resp.getMsg());
        }
    }

    public void getDevInfo(long monitorDevId, long nodeId) {
        // The reply arrives in onGetDevInfoResp and reaches the view only if start has already
        // run, which is why onCreate calls start first.
        DeviceRequests.getDevInfo(monitorDevId, nodeId);
    }
}
