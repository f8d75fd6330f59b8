/*
 * Turns the video screen's actions into DeviceRequests calls and delivers each reply, an EventBus
 * event of its own response type, to the matching view callback. Replies are matched only by type,
 * so while registered the presenter also receives responses to requests made elsewhere. Every
 * handler splits a reply the same way: a result code of -1 goes to an error callback with
 * getResultMsg, a result of 0 is success, and any other result goes to the error callback with
 * getMsg.
 */
package com.prinodor.monitor.ui.video;

import android.util.Log;

import com.prinodor.monitor.net.ctrl.DevAddFavoriteResp;
import com.prinodor.monitor.net.ctrl.DevFileResp;
import com.prinodor.monitor.net.ctrl.FavoriteDelResp;
import com.prinodor.monitor.net.ctrl.FavoriteResp;
import com.prinodor.monitor.net.ctrl.GetDevInfoResp;
import com.prinodor.monitor.request.DeviceRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sends the player's requests through DeviceRequests and hands the replies to the view on the
 * main thread, but only while registered on EventBus (start to stop).
 */
public class VideoPresenter implements VideoPlayContract.VideoPlayPresenter {
    /**
     * Set once; every reply reaches it on the main thread, as each handler's ThreadMode.MAIN asks.
     */
    private final VideoPlayContract.VideoPlayView view;

    public VideoPresenter(VideoPlayContract.VideoPlayView view) {
        this.view = view;
        // Hands itself to the view, so constructing the presenter is enough to wire it up.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Runs on every onResume, and EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        // After this the handlers below receive nothing, so a reply still in flight never reaches
        // the view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks whether the device is among the user's favourites; the reply sets the like icon.
     */
    public void loadLikedState(int monitorDevId) {
        DeviceRequests.queryFavorite(monitorDevId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteResp(FavoriteResp resp) {
        Log.d("VideoPresenter", " FavoriteResp= [" + resp + "]");
        // Status 1 is a favourite that is still reachable. A timeout or an error leaves the icon
        // as it is.
        if (-1 == resp.getResultCode()) {
            view.onSilentError(resp.getResultMsg());
        } else if (resp.getResult() == 0) {
            view.setLikedState(resp.getStatus() == 1);
        } else {
            view.onSilentError(resp.getMsg());
        }
    }

    public void loadDevice(long monitorDevId, long nodeId) {
        // The reply arrives in onGetDevInfoResp and is passed whole to the view.
        DeviceRequests.getDevInfo(monitorDevId, nodeId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDevInfoResp(GetDevInfoResp resp) {
        Log.d("VideoPresenter", " GetDevInfoResp= [" + resp + "]");
        if (-1 == resp.getResultCode()) {
            view.onDeviceError(resp.getResultMsg());
        } else if (resp.getResult() == 0) {
            view.onDeviceInfoLoaded(resp);
        } else {
            view.onDeviceError(resp.getMsg());
        }
    }

    /**
     * startTime is in seconds. The reply gives the recording that holds it.
     */
    public void queryHistory(String devUuid, String startTime) {
        // The matching recording comes back in onDevFileResp, and any failure there is shown as no
        // video at that time.
        DeviceRequests.queryDevFile(devUuid, startTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevFileResp(DevFileResp resp) {
        Log.d("VideoPresenter", " DevFileResp= [" + resp + "]");
        if (-1 == resp.getResultCode()) {
            view.onNoVideoAtTime(resp.getResultMsg());
        } else if (resp.getResult() == 0) {
            view.onHistoryReady(resp);
        } else {
            view.onNoVideoAtTime(resp.getMsg());
        }
    }

    public void like(int monitorDevId, long nodeId) {
        // Like and unlike each report through separate success and failure callbacks, and on
        // success the server's message is passed on.
        DeviceRequests.addFavorite(monitorDevId, nodeId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevAddFavoriteResp(DevAddFavoriteResp resp) {
        Log.d("VideoPresenter", " DevAddFavoriteResp= [" + resp + "]");
        if (-1 == resp.getResultCode()) {
            view.onLikeFailed(resp.getResultMsg());
        } else if (resp.getResult() == 0) {
            view.onLikeSuccess(resp.getMsg());
        } else {
            view.onLikeFailed(resp.getMsg());
        }
    }

    public void unlike(int monitorDevId) {
        DeviceRequests.deleteFavorite(monitorDevId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteDelResp(FavoriteDelResp resp) {
        Log.d("VideoPresenter", " FavoriteDelResp= [" + resp + "]");
        if (-1 == resp.getResultCode()) {
            view.onUnlikeFailed(resp.getResultMsg());
        } else if (resp.getResult() == 0) {
            view.onUnlikeSuccess(resp.getMsg());
        } else {
            view.onUnlikeFailed(resp.getMsg());
        }
    }
}
