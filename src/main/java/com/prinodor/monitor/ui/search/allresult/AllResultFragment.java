/*
 * Shows a paged list of search results, either nodes or devices depending on the type argument.
 * onCreate reads the arguments set by newInstance and creates and registers a presenter. The first
 * view creation builds a two-column list and asks for the first page, and scrolling to the end
 * asks for the next. The presenter answers through the view methods, which replace, append or
 * empty the list or show errors. Tapping a node or device opens its next screen with the same
 * company and node ids.
 */
package com.prinodor.monitor.ui.search.allresult;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseFragment;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.model.ShareRef;
import com.prinodor.monitor.ui.search.adapter.AllResultAdapter;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.CollectionUtils;
import com.prinodor.monitor.utils.ToastUtils;

import java.util.List;

public class AllResultFragment extends BaseFragment
    implements XRecyclerView.LoadingListener, AllResultAdapter.OnItemClickListener, AllResultContract.AllResultView {

  private static final String TAG = AllResultFragment.class.getSimpleName();
  @BindView(R.id.searh_empty_layout) RelativeLayout mSearhEmptyLayout;

  public static final String EXTRA_NODE_ID = "extra_nodeid";
  public static final String EXTRA_COMPANY_ID = "extra_companyid";
  public static final String EXTRA_COUNT = "extra_count";
  public static final String EXTRA_TYPE = "extra_type";
  public static final String EXTRA_KEYWORD = "extra_keyword";

  @BindView(R.id.search_recycler_view) XRecyclerView mRecyclerView;

  /**
   * -1 and null mean not supplied; onCreate treats any of them as invalid arguments.
   */
  private long mNodeId = -1;
  private long mCompanyId = -1;
  private int mCount = -1;
  private int mType = -1;
  private String mKeyword;
  private AllResultContract.Presenter mPresenter;
  /**
   * Set on the first onViewCreated so a later view creation neither rebuilds the list nor requests
   * the first page again.
   */
  private boolean mHasInitialized;
  private GridLayoutManager mLayoutManager;
  private AllResultAdapter mAdapter;

  /**
   * Stores all five values under the same keys the activity reads from its intent, so onCreate can
   * read them back, also after the system recreates the fragment.
   */
  public static AllResultFragment newInstance(int type, String keyword, long nodeId, long companyId,
      int count) {
    AllResultFragment fragment = new AllResultFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(EXTRA_TYPE, type);
    bundle.putString(EXTRA_KEYWORD, keyword);
    bundle.putLong(EXTRA_NODE_ID, nodeId);
    bundle.putLong(EXTRA_COMPANY_ID, companyId);
    bundle.putInt(EXTRA_COUNT, count);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_search;
  }

  @Override protected String getTitle() {
    // Formats a count of 0; onViewCreated later sets the title with the real count.
    return getResources().getString(R.string.search_result_title, 0);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments every field keeps its -1 or null default, which the check below rejects.
    Bundle arg = getArguments();
    if (arg != null) {
      mType = arg.getInt(EXTRA_TYPE, -1);
      mKeyword = arg.getString(EXTRA_KEYWORD, null);
      mNodeId = arg.getLong(EXTRA_NODE_ID, -1L);
      mCompanyId = arg.getLong(EXTRA_COMPANY_ID, -1L);
      mCount = arg.getInt(EXTRA_COUNT, -1);
    }

    if (mKeyword == null
        || mNodeId == -1L
        || mCompanyId == -1L
        || mType == -1
        || mCount == -1) {
      ToastUtils.showToast(getContext(), "参数错误.");
      getActivity().finish();
    }

    // start() registers the presenter on EventBus and stop() in onDestroy unregisters it;
    // registering before the first request keeps its reply event from being missed.
    if (mPresenter == null) {
      mPresenter = new AllResultPresenter(this, getActivity());
      mPresenter.start();
    }

    Log.e(TAG, "mType:"
        + mType
        + "mKeyword:"
        + mKeyword
        + "mNodeId:"
        + mNodeId
        + "mCompanyId:"
        + mCompanyId
        + "mCount:"
        + mCount);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (!mHasInitialized) {
      mHasInitialized = true;
      initViews();
      loadData();
    }
    // The title is set on every view creation, with mCount formatted into the result title string.
    setTitleText(getResources().getString(R.string.search_result_title, mCount));
  }

  @Override protected void onReloadClick() {
    loadData();
  }

  // type 0 searches nodes, type 1 searches devices
  private void loadData() {
    // Nothing is requested while updateNetworkState() returns false; onReloadClick calls loadData
    // again to retry. A type other than 0 or 1 requests nothing.
    if (updateNetworkState() && mPresenter != null) {
      if (mType == 0) {
        mPresenter.searchNodes(mKeyword, mNodeId, mCompanyId);
      } else if (mType == 1) {
        mPresenter.searchDevices(mKeyword, mNodeId, mCompanyId);
      }
    }
  }

  @Override public void onStart() {
    super.onStart();
    // start() skips registration when the presenter is already registered, so calling it on
    // every start does not register twice.
    if (mPresenter != null) {
      mPresenter.start();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      mPresenter.stop();
    }
  }

  /**
   * Left empty because initViews turns pull-to-refresh off.
   */
  @Override public void onRefresh() {
  }

  /**
   * XRecyclerView calls this when the list reaches its end; the presenter reuses the keyword and
   * ids stored by the last search.
   */
  @Override public void onLoadMore() {
    if (mPresenter != null && mType == 0) {
      mPresenter.loadMoreNodes(mKeyword, mNodeId, mCompanyId);
    } else if (mPresenter != null && mType == 1) {
      mPresenter.loadMoreDevices(mKeyword, mNodeId, mCompanyId);
    }
  }

  /**
   * Opens the child node using the tapped node's title and share id, passing on the current
   * company and node ids.
   */
  @Override public void onNodeClick(View view, ShareRef shareRef) {
    if (shareRef != null) {
      ActivityLauncher.openNextNode(getContext(), shareRef.getTitle(), shareRef.getShareId(),
          mCompanyId, mNodeId);
    }
  }

  @Override public void onDeviceClick(View view, DevInfoVo devInfo) {
    if (devInfo != null) {
      ActivityLauncher.openVideoPlay(context, devInfo);
    }
  }

  public void initViews() {
    // Pull-to-refresh is off and load-more on, so onLoadMore is the only list callback this screen
    // uses.
    mRecyclerView.setPullRefreshEnabled(false);
    mRecyclerView.setLoadingMoreEnabled(true);
    mRecyclerView.setLoadingListener(this);
    mLayoutManager = new GridLayoutManager(getContext(), 2);
    mRecyclerView.setLayoutManager(mLayoutManager);
    // The adapter is created once and kept; clear() leaves it empty so the first search reply
    // fills it from nothing.
    if (mAdapter == null) {
      mAdapter = new AllResultAdapter(getContext());
    }
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.notifyDataSetChanged();
    mRecyclerView.refreshComplete();
    mAdapter.clear();
    mAdapter.setOnItemClickListener(this);
  }

  @Override public void showError(String message) {
    // The toast appears only for a non-empty message, but the network error view is shown in every
    // case.
    if (message != null && message.length() > 0) {
      ToastUtils.showToast(getActivity(), message);
    }
    showNetworkError();
  }

  @Override public void showLoading(String message) {
    showProgressMessage(message);
  }

  @Override public void hideLoading() {
    dismissProgress();
  }

  @Override public void showNodes(List<ShareRef> list) {
    // An empty list empties the adapter and shows the empty layout in place of the list; both
    // paths hide any network error view left by an earlier failure.
    if (CollectionUtils.isNotEmpty(list)) {
      mAdapter.setNodes(list);
      showResults();
    } else {
      showEmpty();
    }
    hideNetworkError();
  }

  private void showResults() {
    mRecyclerView.setVisibility(View.VISIBLE);
    mSearhEmptyLayout.setVisibility(View.GONE);
  }

  private void showEmpty() {
    mAdapter.clear();
    mRecyclerView.setVisibility(View.GONE);
    mSearhEmptyLayout.setVisibility(View.VISIBLE);
  }

  @Override public void appendNodes(List<ShareRef> list) {
    // A non-empty page is added at the end and the loading footer finished; an empty page marks
    // the list as having no more items. For example, a first page of 20 nodes, then 20 more, shows
    // 40 rows, and a following empty page ends loading.
    if (CollectionUtils.isNotEmpty(list)) {
      mAdapter.addNodes(list);
      mRecyclerView.loadMoreComplete();
    } else {
      mRecyclerView.setNoMore(true);
    }
  }

  /**
   * The message is not shown; the list only switches its load-more footer to the error state.
   */
  @Override public void showNodeLoadMoreError(String message) {
    mRecyclerView.loadMoreError();
  }

  @Override public void showDevices(List<DevInfoVo> list) {
    if (CollectionUtils.isNotEmpty(list)) {
      mAdapter.setDevices(list);
      showResults();
    } else {
      showEmpty();
    }
    hideNetworkError();
  }

  /**
   * Devices follow the same append or no-more rules as appendNodes.
   */
  @Override public void appendDevices(List<DevInfoVo> list) {
    if (CollectionUtils.isNotEmpty(list)) {
      mAdapter.addDevices(list);
      mRecyclerView.loadMoreComplete();
    } else {
      mRecyclerView.setNoMore(true);
    }
  }

  @Override public void showDeviceLoadMoreError(String message) {
    mRecyclerView.loadMoreError();
  }
}
