/*
 * Loads one node's devices from the server and saves the user's order for them locally.
 * loadDevices stores the node, request type and paging, shows progress and sends the request. The
 * reply arrives on the main thread as a DevListResp EventBus event and is accepted only when its
 * message id matches the stored request type; it is then reordered by the saved id order and
 * handed to the view. saveOrder builds a comma-separated id string on a background thread, writes
 * it to the order table for the node, and reports success on the UI thread. Reset and
 * device-change events resend the last request, so loadDevices must run first.
 */
package com.prinodor.monitor.ui.alldevices.sort;

import android.app.Activity;
import android.text.TextUtils;

import com.prinodor.monitor.R;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.dao.DaoManager;
import com.prinodor.monitor.dao.DevicesIdOrder;
import com.prinodor.monitor.dao.DevicesIdOrderDao;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.model.ModifyDevEvent;
import com.prinodor.monitor.model.ResetEvent;
import com.prinodor.monitor.net.management.DevListResp;
import com.prinodor.monitor.request.ProtocolSender;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicesSortPresenterImpl implements DevicesSortContract.DevicesSortPresenter {

    private byte requestType;

    private Activity activity;

    private DevicesSortContract.DevicesSortView view;

    private int page;

    private int pageSize;

    private Long nodeId;

    /**
     * Serializes the database writes of concurrent saveOrder calls on this presenter.
     */
    private final Object lock = new Object();

    public DevicesSortPresenterImpl(DevicesSortContract.DevicesSortView view, Activity activity) {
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
        // After this, no replies or reset events reach the view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadDevices(Long nodeId, byte requestType) {
        // Kept for saveOrder and for the repeated requests that events trigger.
        this.nodeId = nodeId;
        this.page = 0;
        // Requests page 0 with a page size of Integer.MAX_VALUE, so the list is never paged.
        this.pageSize = Integer.MAX_VALUE;
        this.requestType = requestType;
        // Progress stays on screen until a reply or a save calls hideLoading.
        view.showMessage(activity.getString(R.string.progress_tip_default));
        requestDevices();
    }

    @Override
    public void saveOrder(final List<Long> devIds) {
        view.showMessage(activity.getString(R.string.progress_tip_save_devices_order));
        App.runInBackground(new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder();
                // Joins the ids with a comma between each pair and none after the last; for
                // example, [5, 9, 2] gives "5,9,2".
                for (int i = 0; i < devIds.size(); i++) {
                    if (i < devIds.size() - 1) {
                        builder.append(devIds.get(i));
                        builder.append(",");
                    } else {
                        builder.append(devIds.get(i));
                    }
                }
                DevicesIdOrder devicesIdOrder = new DevicesIdOrder();
                // Uses the nodeId stored by the last loadDevices call.
                devicesIdOrder.setNodeId(nodeId);
                devicesIdOrder.setDevicesIdOrder(builder.toString());
                synchronized (lock) {
                    if (devicesIdOrder != null) {
                        DevicesIdOrderDao orderDao = DaoManager.getInstance().getDaoSession().getDevicesIdOrderDao();
                        // unique() returns null when no row exists and throws if several match, so
                        // one row per node is kept by updating it in place.
                        DevicesIdOrder old = orderDao.queryBuilder().where(
                                DevicesIdOrderDao.Properties.NodeId.eq(devicesIdOrder.getNodeId())).build().unique();
                        if (old != null) {
                            old.setNodeId(devicesIdOrder.getNodeId());
                            old.setDevicesIdOrder(devicesIdOrder.getDevicesIdOrder());
                            orderDao.update(old);
                        } else {
                            orderDao.save(devicesIdOrder);
                        }
                        // The view must be called on the UI thread, since this code runs in the
                        // background.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.hideLoading();
                                view.onSaveSuccess();
                            }
                        });
                    }
                }
            }
        });
    }

    private void requestDevices() {
        // The node id must fit in an int; larger values make parseInt throw NumberFormatException.
        ProtocolSender.getDevList(Integer.parseInt(nodeId.toString()),
                page,
                pageSize,
                requestType
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryDevicesListResp(DevListResp resp) {
        // DevListResp events for other request types are ignored.
        if (requestType == resp.getHeader().getMsgId().byteValue()) {
            // 发一条log
            com.apkfuns.logutils.LogUtils.d("DevicesSortPresenter", " onQueryDevicesListResp= [" + resp + "]");
            // resultCode -1 is checked first; after that, a result of 0 means success and any
            // other value is reported to the view as a load failure.
            if (-1 == resp.getResultCode()) {
                view.onLoadFailed(resp.getMsg());
                view.hideLoading();
            } else if (resp.getResult() == 0) {
                // On success, progress is hidden inside handleDevicesList after the view has been
                // updated.
                handleDevicesList(resp);
            } else {
                view.onLoadFailed(resp.getMsg());
                view.hideLoading();
            }
        }
    }

    private void handleDevicesList(DevListResp resp) {
        DevicesIdOrderDao orderDao = DaoManager.getInstance().getDaoSession().getDevicesIdOrderDao();
        // Devices named in the saved order move to the end in that order and the rest stay in
        // front; for example, list 1,2,3 with saved order "2" becomes 1,3,2.
        DevicesIdOrder devicesIdOrder = orderDao.queryBuilder().where(DevicesIdOrderDao.Properties.NodeId.eq(nodeId)).build().unique();
        if (devicesIdOrder != null && !TextUtils.isEmpty(devicesIdOrder.getDevicesIdOrder())) {
            String orderIdsStr = devicesIdOrder.getDevicesIdOrder();
            String[] orderIdsArr = orderIdsStr.split(",");
            ArrayList<DevInfoVo> ordered = new ArrayList<>();
            for (int i = 0; i < orderIdsArr.length; i++) {
                long devId = Long.valueOf(orderIdsArr[i]);
                for (int j = 0; j < resp.getDevInfoList().size(); j++) {
                    if (devId == resp.getDevInfoList().get(j).getDevId()) {
                        // Removes from the reply's own list, so the view receives the reordered
                        // list inside resp; j-- rechecks the index that the removal shifted.
                        ordered.add(resp.getDevInfoList().remove(j));
                        j--;
                    }
                }
            }
            resp.getDevInfoList().addAll(ordered);
        }
        view.showDevicesList(resp);
        view.hideLoading();
    }

    /**
     * Reset and device-modification events repeat the last request with the same page, page size
     * and type, without showing progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevicesList(ResetEvent event) {
        com.apkfuns.logutils.LogUtils.d("DevicesSortPresenter updateDevicesList() called with: event = [" + event + "]");
        requestDevices();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevicesList(ModifyDevEvent event) {
        // Like the reset handler, this resends the last request without showing progress.
        com.apkfuns.logutils.LogUtils.d("DevicesSortPresenter updateDevicesList() called with: event = [" + event + "]");
        requestDevices();
    }

}
