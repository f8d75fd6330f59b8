/*
 * Paged list of the user's shares, loaded through AccountRequests and answered by a
 * QueryShareInfoListResp event on the main thread. onStart subscribes to EventBus and requests
 * page 0 unless the detail screen was just opened by the row image; onLoadMore asks for the next
 * page. The response handler routes to showShareList or showError, and mIsLoadingMore decides
 * whether a page replaces or extends the adapter's items. The subscription is dropped in onStop,
 * so responses that arrive while the screen is stopped are not delivered. Pull-to-refresh is
 * disabled and onRefresh does nothing.
 */
package com.prinodor.monitor.ui.mine.share;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.ShareInfo;
import com.prinodor.monitor.net.share.QueryShareInfoListResp;
import com.prinodor.monitor.request.AccountRequests;
import com.prinodor.monitor.ui.adapter.ShareAdapter;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.CollectionUtils;
import com.prinodor.monitor.utils.NetworkUtils;
import com.prinodor.monitor.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener, ShareAdapter.OnItemClickListener {
    private static final String TAG = ShareActivity.class.getSimpleName();
    @BindView(R.id.recycle_share)
    XRecyclerView mRecycleView;
    @BindView(R.id.layout_share_empty)
    View mEmptyView;

    private Context mContext;
    private ShareAdapter mAdapter;
    /**
     * Set by a load-more request, so its results are appended instead of replacing the list; a
     * page-0 reload in onStart clears it.
     */
    private boolean mIsLoadingMore;
    /**
     * Zero-based index of the last requested page: reset to 0 in onStart and increased by one in
     * onLoadMore.
     */
    private int mPage;
    /**
     * Set when a row image opens the detail screen; the next onStart consumes it, keeping the
     * current list and page instead of reloading.
     */
    private boolean mSkipNextLoad;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_share);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ButterKnife.bind(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        if (mAdapter == null) {
            mAdapter = new ShareAdapter(mContext);
            mRecycleView.setAdapter(mAdapter);
        }
        mAdapter.setOnItemClickListener(this);
        mRecycleView.setLoadingListener(this);
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(true);

        // Clears any refresh or load-more indicator so the list starts idle.
        mRecycleView.setRefreshing(false);
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (NetworkUtils.isNetworkConnected(mContext)) {
            // Subscribing only happens with a network connection; offline, no request is sent and
            // only a toast is shown.
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
            if (!mSkipNextLoad) {
                // Every normal start reloads from page 0, whose results replace the list.
                mPage = 0;
                mIsLoadingMore = false;
                AccountRequests.queryShareInfoList(mPage);
            } else
                mSkipNextLoad = false;
        } else {
            showToast(getString(R.string.net_error));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_item_share_bk:
//                  从详情页返回时不重新加载列表
                mSkipNextLoad = true;
                // Relies on the clicked view's tag holding that row's ShareInfo.
                ShareInfo info = (ShareInfo) v.getTag();
                ActivityLauncher.openShareDescription(mContext, info.getShareId());
                break;
        }
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg, mContext);
    }

    public void showShareList(List<ShareInfo> infos) {
        dismissProgress();
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        // The first page fills the adapter; an empty first page hides the list and shows the empty
        // view.
        if (CollectionUtils.isNotEmpty(infos)) {
            mRecycleView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            if (mIsLoadingMore) {
//              加载更多
                mAdapter.appendItems(infos);
                mIsLoadingMore = false;
            } else {
                mAdapter.setItems(infos);
            }
//          没更多数据
            if (infos.size() < 5) {
                mRecycleView.setNoMore(true);
            } else mRecycleView.setNoMore(false);
        } else {
            // An empty page during load-more only shows a toast, and the items already shown stay
            // visible.
            if (mIsLoadingMore) {
                showToast(getString(R.string.no_data));
            } else {
                mRecycleView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showError(String message) {
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        // After any error load-more is turned off, so further pages are not fetched by scrolling.
        mRecycleView.setNoMore(true);
        showToast(message);
        // A failed page-0 load shows the empty view; a failed load-more keeps the existing list.
        if (!mIsLoadingMore) {
            mRecycleView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The flag is set before the request so its response is appended rather than replacing the
        // list.
        mIsLoadingMore = true;
        mPage++;
        AccountRequests.queryShareInfoList(mPage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryShareInfoListResp(QueryShareInfoListResp resp) {
        Log.d(TAG, " QueryShareInfoListResp= [" + resp + "]");
        dismissProgress();
        // A result code of -1 becomes an error with an empty message, a result of 0 shows the
        // list, and any other result shows the message from the response.
        if (-1 == resp.getResultCode()) {
            showError("");
        } else if (resp.getResult() == 0) {
            showShareList(resp.getShareList());
        } else {
            showError(resp.getMsg());
        }
    }

    @Override
    public void onItemClick(ShareInfo shareInfo) {
        // Opening the detail from a row click does not set mSkipNextLoad, so returning from it
        // reloads page 0.
        if (shareInfo != null) ActivityLauncher.openShareDescription(mContext, shareInfo.getShareId());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
