/*
 * Manages the favorites list. Requests go out through PairRequestSender and DeviceRequests, and
 * replies come back as EventBus events handled on the main thread, so they arrive only between
 * start and stop. The loadingMore and refreshing flags, set before each list request, decide which
 * view callback a reply goes to. pageIndex moves on only after a successful list reply. Each
 * status query carries a fresh sequence byte, so only the reply to the latest query can open a
 * device.
 */
package com.prinodor.monitor.ui.like;

import android.app.Activity;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.R;
import com.prinodor.monitor.model.ModifyDevEvent;
import com.prinodor.monitor.model.RefreshListEvent;
import com.prinodor.monitor.model.ResetEvent;
import com.prinodor.monitor.net.ctrl.FavoriteDelResp;
import com.prinodor.monitor.net.ctrl.FavoriteResp;
import com.prinodor.monitor.net.favorite.GetFavoriteListResp;
import com.prinodor.monitor.net.timeout.ByteSequence;
import com.prinodor.monitor.request.PairRequestSender;
import com.prinodor.monitor.request.DeviceRequests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikePresenterImpl implements LikeContract.LikePresenter {
    private final LikeContract.LikeView view;
    /**
     * At most one of these is true. Both false means a full reload, whose reply goes to
     * showFavorites.
     */
    private boolean loadingMore;
    private boolean refreshing;
    /**
     * The page the next list request asks for. It is reset to 0 by reload and refresh, and
     * incremented after each successful reply.
     */
    private int pageIndex;
    /**
     * Set to 20 only in reloadFavorites; refresh and load-more reuse the value from the last
     * reload.
     */
    private int pageSize;
    /**
     * Package-private; holds the tag of the last status query so onFavoriteResp can match its
     * reply.
     */
    byte statusRequestSeq;
    private Activity activity;

    public LikePresenterImpl(LikeContract.LikeView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册EventBus
        }
    }

    @Override
    public void stop() {
        // Called from the fragment's onDestroy; replies arriving after it are no longer delivered
        // here.
        EventBus.getDefault().unregister(this);//取消注册EventBus
    }

    @Override
    public void reloadFavorites() {
        this.pageIndex = 0;
        this.pageSize = 20;
        this.loadingMore = false;
        this.refreshing = false;
        // A progress dialog is shown only for a full reload; onGetFavoriteListResp hides it when
        // the reply arrives.
        this.view.showProgressTip(activity.getString(R.string.progress_tip_default));
        this.requestFavorites();
    }

    @Override
    public void refreshFavorites() {
        // No progress dialog here, since the pull-to-refresh indicator shows the wait. The three
        // EventBus handlers below also start here.
        this.pageIndex = 0;
        this.loadingMore = false;
        this.refreshing = true;
        this.requestFavorites();
    }

    @Override
    public void loadMoreFavorites() {
        // pageIndex is left as is because each successful reply already moved it to the next page.
        // For example, a reload asks for page 0, success sets pageIndex to 1, and load-more then
        // asks for page 1.
        this.loadingMore = true;
        this.refreshing = false;
        this.requestFavorites();
    }


    private void requestFavorites() {
        PairRequestSender.getFavoriteList(pageIndex, pageSize);
    }

    /**
     * 收藏列表应答回调
     *
     * @param resp
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetFavoriteListResp(GetFavoriteListResp resp) {
        LogUtils.d("LikePresenter", " GetFavoriteListResp= [" + resp + "]");

        // Every reply hides the progress, including ones that no progress dialog was shown for.
        view.hideProgress();
        // A resultCode of -1 is handled before result is read. Both failure paths choose the
        // callback the same way: load-more first, then refresh, then full load.
        if (-1 == resp.getResultCode()) {
            if (this.loadingMore) {
                this.view.onLoadMoreError(resp.getMsg());
                return;
            }
            if (this.refreshing) {
                this.view.onRefreshError(resp.getMsg());
                return;
            }
            this.view.showLoadError(resp.getMsg());

        } else {
            if (resp.getResult() == 0) {//0-成功
                if (this.loadingMore) {
                    this.view.appendFavorites(resp.getFavoritesList());
                } else if (this.refreshing) {
                    this.view.showRefreshedFavorites(resp.getFavoritesList());
                } else {
                    this.view.showFavorites(resp.getFavoritesList());


                }
                // Only a success moves the page on, so a failed request is retried with the same
                // pageIndex.
                this.pageIndex++;
                /**
                 * 失败
                 */
            } else if (this.loadingMore) {
                this.view.onLoadMoreError(resp.getMsg());
            } else if (this.refreshing) {
                this.view.onRefreshError(resp.getMsg());
            } else {
                this.view.showLoadError(resp.getMsg());
            }
        }
    }

    /**
     * 更新列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevicesList(ResetEvent event) {
        // Each of the three updateDevicesList overloads restarts the list at page 0 as a refresh,
        // so the reply replaces the grid through showRefreshedFavorites.
        LogUtils.d("LikePresenter updateDevicesList() called with: event = [" + event + "]");
        refreshFavorites();
    }


    /**
     * Modify update devices
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevicesList(ModifyDevEvent event) {
        LogUtils.d("LikePresenter updateDevicesList() called with: event = [" + event + "]");
        refreshFavorites();
    }

    /**
     * Update devices list
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevicesList(RefreshListEvent event) {
        LogUtils.d("LikePresenter updateDevicesList() called with: event = [" + event + "]");
        refreshFavorites();
    }

    @Override
    public void deleteFavorite(int favoriteId) {
        // The progress is hidden in onDeleteFavoriteResp once the server replies.
        view.showProgressTip(activity.getString(R.string.progress_tip_delete));


        DeviceRequests.deleteFavorite(favoriteId);

    }

    @Override
    public void queryDeviceStatus(int deviceId) {
        // A new sequence byte per status request lets onFavoriteResp ignore replies to earlier
        // clicks.
        statusRequestSeq = ByteSequence.next();
        DeviceRequests.queryFavorite(deviceId, statusRequestSeq);
    }

    /**
     * 删除设备应答
     *
     * @param resp
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFavoriteResp(FavoriteDelResp resp) {
        LogUtils.d("LikePresenter onDeleteFavoriteResp() called with: resp = [" + resp + "]");
        view.hideProgress();

        if (-1 == resp.getResultCode()) {
            view.showError(resp.getMsg());
        } else {
            if (resp.getResult() == 0) {
                // The item removed is the one named in the reply, not the id passed to
                // deleteFavorite.
                view.onItemRemoved(resp.getDevId());
            } else {
                view.showError(resp.getMsg());
            }
        }
    }

    /**
     * Favorite resp
     *
     * @param resp
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteResp(FavoriteResp resp) {
        LogUtils.d("LikePresenter onDeleteFavoriteResp() called with: resp = [" + resp + "]");
        // only handle the response to the request sent from queryDeviceStatus
        if (resp.getHeader().getMsgId() == statusRequestSeq) {
            // Replies to earlier queries leave the progress in place and are ignored.
            view.hideProgress();

            if (-1 == resp.getResultCode()) {
                view.showError(resp.getResultMsg());
            } else {
                if (resp.getResult() == 0) {
                    // A status other than 1 opens the error dialog with the device id, and its
                    // button can then delete the favorite.
                    if (resp.getStatus() == 1) {//设备状态是正常
                        // The reply's int id is boxed to a Long to match
                        // LikeView.openDeviceDetail.
                        view.openDeviceDetail(Long.valueOf(resp.getDevId()));
                    } else {
                        view.showDeviceStatusError("设备权限发生改变，无法查看", resp.getDevId());
                    }
                } else {
                    view.showError(resp.getMsg());
                }
            }
        }
    }

}
