package com.prinodor.monitor.ui.home;

import com.prinodor.monitor.base.Releasable;
import com.prinodor.monitor.model.DevListWrapper;
import com.prinodor.monitor.model.FixNodeNameEvent;
import com.prinodor.monitor.net.management.DevListResp;
import com.prinodor.monitor.net.management.QueryNodeResp;

/**
 * 节点列表
 *
 */
public interface HomeContract {

    /**
     * 界面操作
     */
    interface HomeView {

        void onNodeNameUpdated(final FixNodeNameEvent nameEvent);

        void onSortSuccess(final DevListWrapper devListWrapper);

        /**
         * 设备列表加载成功的回调
         *
         * @param deviceListResp
         */
        void onDevicesLoaded(final DevListResp deviceListResp);

        /**
         * 节点列表加载成功的回调
         *
         * @param nodeListResp
         */
        void onNodesLoaded(final QueryNodeResp nodeListResp);


        /**
         * 设备列表刷新成功的回调
         *
         * @param deviceListResp
         */
        void onDevicesRefreshed(final DevListResp deviceListResp);

        /**
         * 节点列表刷新成功的回调
         *
         * @param nodeListResp
         */
        void onNodesRefreshed(final QueryNodeResp nodeListResp);

        /**
         * 请求获取设备列表失败
         *
         * @param message 服务器返回的错误信息，用于显示
         */
        void onDevicesError(final String message);
        /**
         * Called for the result the presenter treats as empty, on first load and refresh alike.
         */
        void onDevicesEmpty(final String message);
        /**
         * Failure during a refresh; first-load failures go to onDevicesError instead.
         */
        void onDevicesLoadFailed(final String message);

        /** 隐藏 progress dialog 的方法 */
        void hideProgress();

        /** 显示 progress dialog 的方法 */
        void showMessage(final String message);

        void onNodesError(final String message);
        void onNodesEmpty(final String message);
        /**
         * Same split as for devices: refresh failures come here, first-load failures go to
         * onNodesError.
         */
        void onNodesLoadFailed(final String message);

        /**
         * Raised only when the renamed node is the one currently being queried.
         */
        void onTitleChanged(String title);
    }

    /**
     * 发送网络请求接口
     */
    interface HomePresenter extends Releasable {

        void refreshDevices();

        /**
         * deviceType comes back as the response header type; responses whose type differs are
         * ignored.
         */
        void requestDevices(Long nodeId, final byte deviceType);

        /**
         * Refreshes reuse the node id and type from the last request or from setNodeId.
         */
        void refreshNodes();

        /**
         * 节点列表请求
         *
         * @param nodeType
         */
        void requestNodes(Long nodeId, final byte nodeType);

        /**
         * 设置当前要查询的节点id
         * @param nodeId
         */
        void setNodeId(Long nodeId);
    }
}
