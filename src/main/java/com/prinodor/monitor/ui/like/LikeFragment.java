/*
 * Shows the user's favorite devices in a two-column grid with pull-to-refresh and load-more, and
 * passes user actions to the presenter it creates in onCreate. A list request goes from the
 * fragment to the presenter, then to the server, and the reply comes back through one of the
 * LikeView callbacks. Those callbacks switch between the grid, the empty layout and the network
 * error view. Tapping a normal item asks the presenter for the live status, and a good reply
 * arrives at openDeviceDetail. Other statuses open an error dialog whose button deletes the
 * favorite. The presenter leaves EventBus in onDestroy, not onStop, so replies still reach this
 * view while the fragment is stopped.
 */
package com.prinodor.monitor.ui.like;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseFragment;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.model.FavoritesInfo;
import com.prinodor.monitor.ui.dialog.DevicesStatusErrorDialog;
import com.prinodor.monitor.ui.like.adapter.FavoriteAdapter;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.CollectionUtils;
import com.prinodor.monitor.utils.TextWidthUtils;
import com.prinodor.monitor.utils.ToastUtils;

import java.util.List;

public class LikeFragment extends BaseFragment implements XRecyclerView.LoadingListener, DevicesStatusErrorDialog.OnButtonClickListener, LikeContract.LikeView, FavoriteAdapter.OnItemClickListener {
    private GridLayoutManager layoutManager;
    /**
     * Set the first time a view is created for this fragment instance, so initRecyclerView and the
     * first reload run once; later view creations only set up the title bar.
     */
    private boolean dataLoaded;
    @BindView(R.id.recycle_like)
    XRecyclerView mRecyclerView;
    @BindView(R.id.favorite_empty_layout)
    RelativeLayout mFavoriteEmptyLayout;
    private FavoriteAdapter adapter;
    private LikeContract.LikePresenter presenter;
    private Activity activity;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_like;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_like);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // There is one presenter per fragment instance. start() registers it with EventBus, and
        // its isRegistered check makes the repeat call in onStart harmless.
        if (this.presenter == null) {
            this.presenter = new LikePresenterImpl(this, getActivity());
            this.presenter.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!dataLoaded) {
            dataLoaded = true;
            initRecyclerView();
            reloadData();
        }
        initTitleBar();
    }

    @Override
    protected void onReloadClick() {
        reloadData();
    }

    public void reloadData() {
        // updateNetworkState comes from BaseFragment; the presenter is asked for a full reload
        // only when it returns true.
        if (updateNetworkState()) {
            if (presenter != null) {
                presenter.reloadFavorites();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.stop();
        }
    }

    /**
     * A span count of 2 lays the favorites out two per row. Clearing the adapter at the end leaves
     * the grid empty until the first reply reaches showFavorites.
     */
    public void initRecyclerView() {
        //集成pull to loadmore
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        //set up the listener
        mRecyclerView.setLoadingListener(this);
        layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = new FavoriteAdapter(getContext());
        }
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
        adapter.clear();
        adapter.setOnItemClickListener(this);
    }

    private void initTitleBar() {
        hideBackButton();
    }

    @Override
    public void showLoadError(String message) {
        // A null or empty message shows no toast, but the network error view is shown in every
        // case.
        if (message != null && message.length() > 0) {
            ToastUtils.showToast(getActivity(), message);
        }
        showNetworkError();
    }

    @Override
    public void showProgressTip(String tip) {
        showProgressMessage(tip);
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    public void showFavorites(List<FavoritesInfo> favorites) {
        // First-load reply: a non-empty list fills the grid, otherwise the empty layout shows; in
        // both cases the network error view is hidden.
        if (CollectionUtils.isNotEmpty(favorites)) {
            showDevices(favorites);
        } else {
            showEmptyView();
        }
        hideNetworkError();
    }

    @Override
    public void showRefreshedFavorites(List<FavoritesInfo> favorites) {
        // Same choice as showFavorites, but refreshComplete also ends the pull-to-refresh
        // indicator.
        if (CollectionUtils.isNotEmpty(favorites)) {
            showDevices(favorites);
        } else {
            showEmptyView();
        }
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onRefreshError(String message) {
        // The message is not shown; only the refresh indicator is stopped so the user can pull
        // again.
        mRecyclerView.refreshComplete();
    }

    private void showDevices(List<FavoritesInfo> favorites) {
        // replaceItems drops the current list, so a refresh starting at page 0 never leaves old
        // pages behind.
        adapter.replaceItems(favorites);
        mRecyclerView.setVisibility(View.VISIBLE);
        mFavoriteEmptyLayout.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        adapter.clear();
        mRecyclerView.setVisibility(View.GONE);
        mFavoriteEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendFavorites(List<FavoritesInfo> favorites) {
        // A page that CollectionUtils does not count as non-empty ends paging through
        // setNoMore(true), and further load-more pulls stop. A non-empty page is added below the
        // existing items.
        if (CollectionUtils.isNotEmpty(favorites)) {
            adapter.appendItems(favorites);
            mRecyclerView.loadMoreComplete();
        } else {
            mRecyclerView.setNoMore(true);
        }
    }

    @Override
    public void onLoadMoreError(String message) {
        // Only the footer state changes, and the presenter's pageIndex stays where it was, so the
        // next load-more asks for the same page again.
        mRecyclerView.loadMoreError();
    }

    /**
     * Pull to refresh. refreshFavorites restarts at page 0 with refreshing set, so the reply
     * replaces the list through showRefreshedFavorites.
     */
    @Override
    public void onRefresh() {
        LogUtils.d("onRefresh");
        if (presenter != null) {
            presenter.refreshFavorites();
        }

    }

    /**
     * Load more at the list end. loadMoreFavorites keeps the current pageIndex with loadingMore
     * set, so the reply is appended.
     */
    @Override
    public void onLoadMore() {
        if (presenter != null) {
            presenter.loadMoreFavorites();
        }
    }

    @Override
    public void onItemClick(View itemView, FavoritesInfo favorite) {
        // Only status 1 goes to the server. Statuses 0, 2 and 3 open the error dialog at once with
        // a fixed message, and any other value does nothing. The progress shown for status 1 stays
        // up until onFavoriteResp in the presenter hides it.
        if (favorite != null) {
            if (favorite.getDevStatus() == 1) {//设备状态是正常
                showDefaultProgress();
                // The Long id is narrowed to int because the presenter's status request takes an
                // int.
                presenter.queryDeviceStatus((int) favorite.getDevId().longValue());
            } else if (favorite.getDevStatus() == 0) {//0-设备已删除
                showDeviceStatusError("设备已删除", favorite.getDevId().intValue());
            } else if (favorite.getDevStatus() == 2) { //2-设备所在节点的所属节点已改变；
                showDeviceStatusError("设备所在节点的所属节点已改变", favorite.getDevId().intValue());
            } else if (favorite.getDevStatus() == 3) { //3-当前用户所属节点已改变
                showDeviceStatusError("当前用户所属节点已改变", favorite.getDevId().intValue());
            }
        }
    }

    @Override
    public void showDeviceStatusError(String message, int deviceId) {
        // The device id is handed to the dialog so that its button can report it back to
        // onButtonClick, which then deletes the favorite.
        DevicesStatusErrorDialog dialog = new DevicesStatusErrorDialog(getContext(), R.style.user_info_dialog_theme);
        dialog.setDescription(message, deviceId);
        dialog.setButtonClickListener(this);
        dialog.show();
    }

    @Override
    public void onButtonClick(View itemView, int deviceId) {
        // Only a positive id sent back by the dialog leads to a delete request; zero or a negative
        // id does nothing.
        if (deviceId > 0) {
            if (presenter != null) {
                presenter.deleteFavorite(deviceId);
            }
        }
    }

    @Override
    public void onItemRemoved(int id) {
        if (adapter != null) {
            // The id comes from the server's delete reply. When the last item goes, the empty
            // layout takes the grid's place, as in showEmptyView.
            adapter.removeById(id);
        }
        if (adapter.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mFavoriteEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String message) {
        // Blank messages are dropped without a toast.
        if (TextWidthUtils.isNotBlank(message)) {
            ToastUtils.showToast(getContext(), message);
        }
    }

    @Override
    public void openDeviceDetail(Long deviceId) {
        // Only a device still in the adapter opens, so one removed while the status request was
        // pending does nothing. The fields the player screen needs are copied into a
        // DevInfoVo.
        FavoritesInfo locateDevice = adapter.findById(deviceId);
        if (locateDevice != null) {
            DevInfoVo devInfoVo = new DevInfoVo();
            devInfoVo.setDevIcon(locateDevice.getDevIcon());
            devInfoVo.setDevName(locateDevice.getDevName());
            devInfoVo.setDevId(locateDevice.getDevId());
            devInfoVo.setCdnRtmpLurl(locateDevice.getCdnRtmpLurl());
            devInfoVo.setDevUuid(locateDevice.getDevUuid());
            devInfoVo.setNodeName(locateDevice.getNodeName());
            devInfoVo.setNodeId(locateDevice.getNodeId());
            devInfoVo.setDevType(locateDevice.getDevType());
            devInfoVo.setDevModel(locateDevice.getDevModel());
            ActivityLauncher.openVideoPlay(activity, devInfoVo);
        }
    }
}
