/*
 * Sends device and sub-node queries and routes each response posted on EventBus to a view
 * callback. A load call stores the node id and query type and clears the refresh flag. A refresh
 * call repeats the stored query with the flag set, so the same response handler can pick the show
 * or the refresh callback. Responses are handled only while start() has registered the presenter,
 * and only when their header message id equals the stored query type. Notice, reset and refresh
 * events trigger refreshes, and a device-list wrapper goes straight to the view.
 */
package com.prinodor.monitor.ui.nextnode;

import android.app.Activity;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.R;
import com.prinodor.monitor.model.DevListWrapper;
import com.prinodor.monitor.model.NoticeEvent;
import com.prinodor.monitor.model.RefreshEvent;
import com.prinodor.monitor.model.ResetEvent;
import com.prinodor.monitor.net.management.DevListResp;
import com.prinodor.monitor.net.management.QueryNodeResp;
import com.prinodor.monitor.request.ProtocolSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NextNodePresenter implements NextNodeContract.Presenter {

    private NextNodeContract.NextNodeView view;
    private Activity activity;
    /**
     * Shared by both queries: a later loadDevices or loadNodes call replaces the id for both.
     */
    private Long nodeId;
    /**
     * Refreshes reuse the query types and the shared nodeId set by loadDevices and loadNodes.
     * refreshDevices and refreshNodes therefore need a prior load call.
     */
    private byte nodeQueryType, deviceQueryType;
    /**
     * Tell the response handlers which callback family to use; each load sets its flag to false
     * and each refresh sets it to true.
     */
    private boolean isDeviceRefresh, isNodeRefresh;

    public NextNodePresenter(NextNodeContract.NextNodeView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override public void start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Override public void loadDevices(Long nodeId, byte queryType) {
        // The progress message is shown on every load, and each handler path that acts on a
        // response hides it.
        view.showMessage(activity.getString(R.string.progress_tip_default));
        this.deviceQueryType = queryType;
        this.nodeId = nodeId;
        isDeviceRefresh = false;
        queryDevices();
    }

    @Override public void refreshDevices() {
        isDeviceRefresh = true;
        queryDevices();
    }

    private void queryDevices() {
        // nodeId must fit in an int, because a larger value makes parseInt throw
        // NumberFormatException.
        ProtocolSender.getDevList(Integer.parseInt(nodeId.toString()),
        0, 5, deviceQueryType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onQueryDevicesListResp(DevListResp resp) {
        // Every DevListResp on the bus reaches this method; those whose header message id differs
        // from the device query type are ignored.
        if (deviceQueryType == resp.getHeader().getMsgId()) {
            Log.d("NextNodePresenter", " onQueryDevicesListResp= [" + resp + "]");
            // A result code of -1 goes to the failure callback before any result is read.
            // Otherwise result 0 means success, 40035 goes to the notice callback whether or not
            // this is a refresh, and any other result counts as a failure.
            if (-1 == resp.getResultCode()) {
                view.hideLoading();
                if (isDeviceRefresh) {
                    view.refreshDeviceFailure(resp.getMsg());
                } else {
                    view.showDeviceError(resp.getMsg());
                }
            } else {
                if (resp.getResult() == 0) {
                    if (isDeviceRefresh) {
                        view.refreshDeviceList(resp);
                    } else {
                        view.showDeviceList(resp);
                    }
                } else {
                    if (40035 == resp.getResult()) {
                        view.showDeviceNotice(resp.getMsg());
                    } else {
                        if (isDeviceRefresh) {
                            view.refreshDeviceFailure(resp.getMsg());
                        } else {
                            view.showDeviceError(resp.getMsg());
                        }
                    }
                }
                view.hideLoading();
            }
        }
    }

    @Override public void loadNodes(Long nodeId, byte queryType) {
        view.showMessage(activity.getString(R.string.progress_tip_default));
        this.nodeId = nodeId;
        this.nodeQueryType = queryType;
        isNodeRefresh = false;
        queryNodes();
    }

    @Override public void refreshNodes() {
        isNodeRefresh = true;
        queryNodes();
    }

    private void queryNodes() {
        // Query sub-nodes
        ProtocolSender.queryNode(nodeId, nodeQueryType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onQueryNodeListResp(QueryNodeResp resp) {
        // Same filter and routing as the device handler, but matched against the node query type.
        if (nodeQueryType == resp.getHeader().getMsgId()) {
            Log.d("NextNodePresenter", " onQueryNodeListResp= [" + resp + "]");
            if (-1 == resp.getResultCode()) {
                view.hideLoading();
                if (isNodeRefresh) {
                    view.refreshNodeFailure(resp.getMsg());
                } else {
                    view.showNodeError(resp.getMsg());
                }
            } else {
                if (resp.getResult() == 0) {
                    if (isNodeRefresh) {
                        view.refreshNodeList(resp);
                    } else {
                        view.showNodeList(resp);
                    }
                } else {
                    if (40035 == resp.getResult()) {
                        view.showNodeNotice(resp.getMsg());
                    } else {
                        if (isNodeRefresh) {
                            view.refreshNodeFailure(resp.getMsg());
                        } else {
                            view.showNodeError(resp.getMsg());
                        }
                    }
                }
                view.hideLoading();
            }
        }
    }

    /**
     * Notice and reset events refresh the devices and a refresh event refreshes the nodes; each
     * relies on an earlier load having set nodeId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void updateDevicesList(NoticeEvent event) {
        LogUtils.d("NextNodePresenter", " updateDevicesList= [" + event + "]");
        refreshDevices();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void updateDevicesList(ResetEvent event) {
        LogUtils.d("NextNodePresenter", " updateDevicesList= [" + event + "]");
        refreshDevices();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void updateNodeList(RefreshEvent event) {
        LogUtils.d("NextNodePresenter", " updateNodeList= [" + event + "]");
        refreshNodes();
    }

    /**
     * The wrapper is passed on unfiltered; the fragment checks its group id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void updateNodeList(DevListWrapper event) {
        LogUtils.d("NextNodePresenter", " updateNodeList= [" + event + "]");
        view.showSortedDevices(event);
    }
}
