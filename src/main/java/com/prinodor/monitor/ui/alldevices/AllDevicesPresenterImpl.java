/*
 * Loads one node's device list through ProtocolSender and sends the EventBus reply to the view.
 * loadFirstPage stores the node and event type, which refresh and loadMore reuse. The loadingMore
 * and refreshing flags set by each call choose which view callback gets the next reply. Notice,
 * reset and device-modify events trigger a refresh, so the presenter must be registered with
 * start() and released with stop().
 */
package com.prinodor.monitor.ui.alldevices;

import android.app.Activity;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.R;
import com.prinodor.monitor.model.ModifyDevEvent;
import com.prinodor.monitor.model.NoticeEvent;
import com.prinodor.monitor.model.ResetEvent;
import com.prinodor.monitor.net.management.DevListResp;
import com.prinodor.monitor.request.ProtocolSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllDevicesPresenterImpl implements AllDevicesContract.AllDevicesPresenter {
    private AllDevicesContract.AllDevicesView view;
    private Activity activity;

    /**
     * Next page to request. loadFirstPage and refresh set it to 0, and each successful reply
     * raises it by one.
     */
    private int pageIndex;
    private int pageSize;
    private Long nodeId;

    /**
     * Replies whose header message id differs from this byte are ignored.
     */
    private byte eventType;
    private boolean loadingMore;
    private boolean refreshing;

    public AllDevicesPresenterImpl(AllDevicesContract.AllDevicesView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadFirstPage(Long nodeId, byte eventType) {
        this.nodeId = nodeId;
        pageIndex = 0;
        // The page size is set only here, and later refresh and load-more requests reuse it.
        pageSize = Integer.MAX_VALUE;
        // Both flags are cleared, so the reply goes to onFirstPageLoaded or showError.
        loadingMore = false;
        refreshing = false;
        this.eventType = eventType;
        view.showLoading(activity.getString(R.string.progress_tip_default));
        requestDevices();
    }

    @Override
    public void refresh() {
        pageIndex = 0;
        loadingMore = false;
        refreshing = true;
        requestDevices();
    }

    @Override
    public void loadMore() {
        // Keeps pageIndex as the last successful reply left it, so the next page is requested.
        loadingMore = true;
        refreshing = false;
        requestDevices();
    }

    private void requestDevices() {
        ProtocolSender.getDevList(Integer.parseInt(nodeId.toString()), pageIndex, pageSize, eventType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryDevicesListResp(DevListResp resp) {
        // only handle responses to this presenter's own request type
        byte msgId = resp.getHeader().getMsgId().byteValue();
        if (eventType != msgId) {
            return;
        }

        LogUtils.d("AllDevicesPresenter", " onQueryDevicesListResp= [" + resp + "]");
        // A result code of -1 is a failed request. The error goes to the callback for the current
        // mode, and pageIndex stays the same.
        if (-1 == resp.getResultCode()) {
            if (loadingMore) {
                view.onLoadMoreError(resp.getMsg());
            } else if (refreshing) {
                view.onRefreshError(resp.getMsg());
            } else {
                view.showError(resp.getMsg());
            }
            view.onRequestFinished();
            return;
        }

        // A result of 0 is success; any other result is reported like an error without raising
        // pageIndex.
        if (resp.getResult().intValue() == 0) {
            if (loadingMore) {
                view.onLoadMoreLoaded(resp);
            } else if (refreshing) {
                view.onRefreshLoaded(resp);
            } else {
                view.onFirstPageLoaded(resp);
            }

            // For example, loadFirstPage sends page 0 and a success sets pageIndex to 1, so a
            // loadMore asks for page 1 while a refresh sends page 0 again.
            pageIndex++;
        } else {
            if (loadingMore) {
                view.onLoadMoreError(resp.getMsg());
            } else if (refreshing) {
                view.onRefreshError(resp.getMsg());
            } else {
                view.showError(resp.getMsg());
            }
        }
        // Hides the progress shown by loadFirstPage after every reply that passes the message id
        // check.
        view.onRequestFinished();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevicesList(NoticeEvent event) {
        LogUtils.d("AllDevicesPresenter updateDevicesList() called with: event = [" + event + "]");
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevicesList(ResetEvent event) {
        LogUtils.d("AllDevicesPresenter updateDevicesList() called with: event = [" + event + "]");
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevicesList(ModifyDevEvent event) {
        LogUtils.d("AllDevicesPresenter updateDevicesList() called with: event = [" + event + "]");
        refresh();
    }
}
