/*
 * Sends device and node list queries through ProtocolSender and routes the answers, received as
 * EventBus events on the main thread, to the HomeView. Each answer is matched to its query by
 * comparing its header message id with the stored device or node type, and a refresh flag per list
 * picks the first-load or refresh callbacks. Other bus events trigger silent refreshes, close the
 * activity, or update titles and names. start must run before queries so that replies are
 * delivered; stop unregisters.
 */
package com.prinodor.monitor.ui.home;

import android.app.Activity;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.R;
import com.prinodor.monitor.model.ClearCacheEvent;
import com.prinodor.monitor.model.DevListWrapper;
import com.prinodor.monitor.model.FixNodeNameEvent;
import com.prinodor.monitor.model.IdWrapper;
import com.prinodor.monitor.model.ModifyDevEvent;
import com.prinodor.monitor.model.NoticeEvent;
import com.prinodor.monitor.model.RefreshEvent;
import com.prinodor.monitor.model.ResetEvent;
import com.prinodor.monitor.net.management.DevListResp;
import com.prinodor.monitor.net.management.QueryNodeResp;
import com.prinodor.monitor.request.ProtocolSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 节点列表
 */
public class HomePresenterImpl implements HomeContract.HomePresenter {
    private HomeContract.HomeView view;
    /**
     * True while the latest device query came from a refresh; decides whether a success goes to
     * onDevicesRefreshed or onDevicesLoaded, and a failure to onDevicesLoadFailed or
     * onDevicesError.
     */
    private boolean isDeviceRefresh;
    private boolean isNodeRefresh;
    private Activity activity;
    /**
     * Shared by device and node queries. Whichever of requestDevices, requestNodes or setNodeId
     * ran last decides the id for both.
     */
    private Long nodeId;
    /**
     * Sent with each device query and also used to filter answers: a DevListResp whose header
     * message id differs is ignored.
     */
    private byte deviceType;
    private byte nodeType;

    /**
     * 构造方法，创建presenter之前需要先创建view
     */
    public HomePresenterImpl(final HomeContract.HomeView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * 注册到事件总线
     */
    @Override
    public void start() {
        // Guarded because the fragment calls start in both onCreate and onStart, and EventBus
        // throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * 解绑时候执行的方法
     */
    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求设备列表
     */
    @Override
    public void requestDevices(Long nodeId, final byte deviceType) {
        // First loads show a progress dialog and reset the refresh flag; refreshDevices skips both
        // and reuses the stored id and type.
        view.showMessage(activity.getString(R.string.progress_tip_default));
        this.deviceType = deviceType;
        this.nodeId = nodeId;
        this.isDeviceRefresh = false;
        queryDevices();
    }

    @Override
    public void refreshDevices() {
        this.isDeviceRefresh = true;
        queryDevices();
    }

    private void queryDevices() {
        // nodeId must be set and fit in an int; otherwise this throws before anything is sent.
        ProtocolSender.getDevList(Integer.parseInt(nodeId.toString()), 0,
                Integer.MAX_VALUE, deviceType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryDevicesListResp(DevListResp devListResp) {
        // Example: after requestDevices(id, 21), only answers with message id 21 pass.
        if (deviceType != devListResp.getHeader().getMsgId()) {
            return;
        }
        LogUtils.d("HomePresenter onQueryDevicesListResp() called with: resp = [" + devListResp + "]");
        // A result code of -1 takes the failure path, with the progress hidden first. Otherwise
        // result 0 delivers the list, 40035 goes to onDevicesEmpty for loads and refreshes alike,
        // and any other result is a failure routed by the refresh flag.
        if (-1 == devListResp.getResultCode()) {
            view.hideProgress();
            if (isDeviceRefresh)
                view.onDevicesLoadFailed(devListResp.getMsg());
            else
                view.onDevicesError(devListResp.getMsg());
        } else {
            if (devListResp.getResult() == 0) {
                if (isDeviceRefresh)
                    view.onDevicesRefreshed(devListResp);
                else
                    view.onDevicesLoaded(devListResp);
            } else if (40035 == devListResp.getResult()) {
                view.onDevicesEmpty(devListResp.getMsg());
            } else {
                if (isDeviceRefresh)
                    view.onDevicesLoadFailed(devListResp.getMsg());
                else
                    view.onDevicesError(devListResp.getMsg());
            }
            view.hideProgress();
        }
    }


    @Override
    public void requestNodes(final Long nodeId, final byte nodeType) {

        view.showMessage(activity.getString(R.string.progress_tip_default));
        this.nodeId = nodeId;
        this.nodeType = nodeType;
        this.isNodeRefresh = false;
        queryNodes();
    }

    @Override
    public void refreshNodes() {
        isNodeRefresh = true;
        queryNodes();
    }

    private void queryNodes() {
        ProtocolSender.queryNode(nodeId, nodeType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryNodeListResp(QueryNodeResp nodeListResp) {
        // Same filtering and result routing as onQueryDevicesListResp, using nodeType,
        // isNodeRefresh and the node callbacks.
        if (nodeType != nodeListResp.getHeader().getMsgId()) {
            return;
        }
        LogUtils.d("HomePresenter onQueryNodeListResp() called with: resp = [" + nodeListResp + "]");
        if (-1 == nodeListResp.getResultCode()) {
            view.hideProgress();
            if (isNodeRefresh)
                view.onNodesLoadFailed(nodeListResp.getMsg());
            else
                view.onNodesError(nodeListResp.getMsg());
        } else {
            if (nodeListResp.getResult() == 0) {
                if (isNodeRefresh)
                    view.onNodesRefreshed(nodeListResp);
                else
                    view.onNodesLoaded(nodeListResp);
            } else if (40035 == nodeListResp.getResult()) {
                view.onNodesEmpty(nodeListResp.getMsg());
            } else {
                if (isNodeRefresh)
                    view.onNodesLoadFailed(nodeListResp.getMsg());
                else
                    view.onNodesError(nodeListResp.getMsg());
            }
            view.hideProgress();
        }
    }

    /**
     * Notice, reset and device-change events each trigger a device refresh for the stored node,
     * without a progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevicesList(final NoticeEvent event) {
        LogUtils.d("HomePresenter updateDevicesList() called with: event = [" + event + "]");
        refreshDevices();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevicesList(final ResetEvent event) {
        LogUtils.d("HomePresenter updateDevicesList() called with: event = [" + event + "]");
        refreshDevices();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevicesList(final ModifyDevEvent event) {
        LogUtils.d("HomePresenter updateDevicesList() called with: event = [" + event + "]");
        refreshDevices();
    }

    /**
     * Refresh and cache-clear events reload the node list without a progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNodeList(final RefreshEvent event) {
        LogUtils.d("HomePresenter updateNodeList() called with: event = [" + event + "]");
        refreshNodes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNodeList(final IdWrapper event) {
        LogUtils.d("HomePresenter", " updateNodeList= [" + event + "]");
        // When the event's id equals the current node id the hosting activity is closed; any other
        // id only refreshes the node list.
        if (this.nodeId == event.getId()) {
            activity.finish();
        } else
            refreshNodes();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNodeList(final ClearCacheEvent event) {
        LogUtils.d("HomePresenter", " updateNodeList= [" + event + "]");
        refreshNodes();
    }

    /**
     * Passes sorted device lists straight to the view, which applies them only for the current
     * node.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sortSuceesEvent(final DevListWrapper event) {
        view.onSortSuccess(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNodeName(final FixNodeNameEvent event) {
        LogUtils.d("HomePresenter", " updateNodeName= [" + event + "]");
        // The title changes only for the node currently shown, but every rename still reaches the
        // view's onNodeNameUpdated.
        if (event.getNodeId() == this.nodeId) {
            view.onTitleChanged(event.getNodeName());
        }
        view.onNodeNameUpdated(event);
    }

    /**
     * 当前要访问数据的设备id
     *
     * @param nodeId
     */
    @Override
    public void setNodeId(Long nodeId) {
        // Changes only the stored id; nothing is sent until the next request or refresh.
        LogUtils.d("DevListReq=" + nodeId);
        this.nodeId = nodeId;
    }
}
