/*
 * Shows one node's devices in a two-column pull-to-refresh grid with a search header, and acts as
 * the view for AllDevicesPresenterImpl. Arguments from newInstance fix the node id, company id and
 * node name. onCreate creates the presenter, and onViewCreated sets up the list once and asks for
 * the first page. The presenter answers through the view callbacks, which switch between the data
 * and empty layouts and end the refresh or load-more indicators. The presenter is started again in
 * onStart and stopped in onDestroy.
 */
package com.prinodor.monitor.ui.alldevices;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.base.BaseFragment;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.net.management.DevListResp;
import com.prinodor.monitor.ui.alldevices.adapter.AllDevicesAdapter;
import com.prinodor.monitor.ui.search.view.SearchView;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.CollectionUtils;
import com.prinodor.monitor.utils.ToastUtils;

public class AllDevicesFragment extends BaseFragment implements View.OnClickListener,
        XRecyclerView.LoadingListener, AllDevicesContract.AllDevicesView, AllDevicesAdapter.OnItemClickListener {
    private static final String TAG = AllDevicesFragment.class.getSimpleName();

    /**
     * Filled by ButterKnife when onCreateView binds the root view, so it is null before that.
     */
    @BindView(R.id.all_devices_recycler_view)
    XRecyclerView mRecyclerView;
    @BindView(R.id.data_layout)
    LinearLayout mDataLayout;
    @BindView(R.id.data_empty_layout)
    RelativeLayout mDataEmptyLayout;

    /**
     * Cached in onCreate and used to start video playback when an item is clicked.
     */
    private Activity activity;
    private long nodeId;
    private long companyId;
    private AllDevicesAdapter adapter;
    private GridLayoutManager layoutManager;

    /**
     * Stays true for the life of this fragment instance, so list setup and the first load run only
     * once even if the view is created again.
     */
    private boolean isViewInitialized;
    private AllDevicesContract.AllDevicesPresenter presenter;
    private String nodeName;
    /**
     * Search header created in initRecyclerView; it must exist before onViewCreated calls setIds
     * on it.
     */
    SearchView searchView;

    /**
     * Uses the same extra keys that AllDevicesActivity reads from its intent, so onCreate reads
     * them back with the same -1 and null defaults.
     */
    public static AllDevicesFragment newInstance(long nodeId, long companyId, String nodeName) {
        AllDevicesFragment fragment = new AllDevicesFragment();
        Bundle args = new Bundle();
        args.putLong("extra_nodeid", nodeId);
        args.putLong("extra_companyid", companyId);
        args.putString("extra_node_name", nodeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_devices;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        Bundle args = getArguments();

        // Without arguments nodeName stays null, so the check below still finishes the activity.
        if (args != null) {
            nodeId = args.getLong("extra_nodeid", -1);
            companyId = args.getLong("extra_companyid", -1);
            nodeName = args.getString("extra_node_name");
        }

        if (nodeId == -1 || companyId == -1 || nodeName == null) {
            ToastUtils.showToast(getContext(), "参数错误.");
            getActivity().finish();
        }

        // start() registers the presenter on EventBus. It has to be registered before
        // loadDevices() sends a request, or the list response would not be delivered.
        if (presenter == null) {
            presenter = new AllDevicesPresenterImpl(this, getActivity());
            presenter.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to views in the inflated root; they must be bound before
        // onViewCreated touches mRecyclerView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!isViewInitialized) {
            isViewInitialized = true;
            // initRecyclerView must run before loadDevices and setIds, because it creates the
            // adapter and searchView that the callbacks and setIds use.
            initRecyclerView();
            loadDevices();
        }

        // Runs on every view creation and sets the title bar and its button listeners again.
        initViews();
        searchView.setIds(nodeId, companyId);
    }

    @Override
    protected void onReloadClick() {
        loadDevices();
    }

    /**
     * Shared by the first load and the reload button; it does nothing when updateNetworkState()
     * returns false or no presenter exists.
     */
    private void loadDevices() {
        if (updateNetworkState() && presenter != null) {
            // The presenter keeps this byte and drops list responses whose header message id
            // differs from it.
            presenter.loadFirstPage(nodeId, (byte) 0x1f);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            // start() checks isRegistered, so this call after the one in onCreate does not
            // register twice.
            presenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Asks the adapter to refresh its items each time the fragment resumes; no server
            // request is sent from here.
            adapter.refreshItems();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Unregisters from EventBus, so list responses and notice events no longer reach this
            // presenter or its view.
            presenter.stop();
        }
    }

    //初始化recycle view
    public void initRecyclerView() {
        // The header is added as the first row of the XRecyclerView and scrolls with the list.
        searchView = new SearchView(getContext());
        mRecyclerView.addHeaderView(searchView);
        mRecyclerView.setPullRefreshEnabled(true);
        // Load-more is off, so the list does not trigger onLoadMore on scroll; the first page
        // already asks for Integer.MAX_VALUE items.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(this);

        layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is created once and is given the node id.
        if (adapter == null) {
            adapter = new AllDevicesAdapter(getContext());
            adapter.setNodeId(nodeId);
        }

        mRecyclerView.setAdapter(adapter);
        // Starts with an empty list and no refresh indicator until the first response arrives.
        adapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();
        adapter.clearItems();

        // Item taps come back to onItemClick.
        adapter.setOnItemClickListener(this);
    }

    private void initViews() {
        setTitleText("全部设备");
        hideBackButton();
        showAddButton();
        // The sort button opens the sort screen with this node and company id.
        getSortButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openDevicesSort(getContext(), nodeId, companyId);
            }
        });
        getAddButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is allowed only when the logged-in user's auth id list contains 5;
                // otherwise the not_authority_add_devices text is shown as a toast.
                if (AccountManager.getInstance().getLoggedInUser().getAuthIdList().contains(5)) {
                    ActivityLauncher.openAddMachine(getContext(), nodeId, nodeName);
                } else {
                    ToastUtils.showToast(getContext(), getString(R.string.not_authority_add_devices));
                }
            }
        });
    }


    @Override
    public void showError(String msg) {
        // A null or empty message skips the toast, but the network error view is still shown.
        if (null != msg && msg.length() > 0) {
            ToastUtils.showToast(getActivity(), msg);
        }
        showNetworkError();
    }

    @Override
    public void showLoading(String message) {
        showProgressMessage(message);
    }

    @Override
    public void onRequestFinished() {
        dismissProgress();
    }

    @Override
    public void onFirstPageLoaded(DevListResp resp) {
        // A null response or an empty device list switches to the empty layout; otherwise the grid
        // shows the devices. Either way the network error view is hidden.
        if (resp == null || !CollectionUtils.isNotEmpty(resp.getDevInfoList())) {
            showEmpty();
        } else {
            showData(resp);
        }
        hideNetworkError();
    }

    @Override
    public void onRefreshLoaded(DevListResp resp) {
        if (resp == null || !CollectionUtils.isNotEmpty(resp.getDevInfoList())) {
            showEmpty();
        } else {
            showData(resp);
        }

        // Ends the pull-to-refresh animation, whether the user pulled or the presenter refreshed
        // after an event.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onRefreshError(String msg) {
        // Only ends the refresh animation; the current items stay on screen and no message is
        // shown.
        mRecyclerView.refreshComplete();
    }

    private void showData(DevListResp resp) {
        // Replaces the adapter's items with the response list, not appending them.
        adapter.setItems(resp.getDevInfoList());
        mDataLayout.setVisibility(View.VISIBLE);
        mDataEmptyLayout.setVisibility(View.GONE);
    }

    private void showEmpty() {
        adapter.clearItems();
        mDataLayout.setVisibility(View.GONE);
        mDataEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreLoaded(DevListResp resp) {
        // A null or empty page marks the end of the list and returns without calling
        // loadMoreComplete.
        if (resp == null || !CollectionUtils.isNotEmpty(resp.getDevInfoList())) {
            mRecyclerView.setNoMore(true);
            return;
        }
        adapter.addItems(resp.getDevInfoList());
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void onLoadMoreError(String msg) {
        mRecyclerView.loadMoreError();
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    public void onItemClick(View view, DevInfoVo data) {
        // Null items are ignored; any other item opens in video playback.
        if (data != null) {
            ActivityLauncher.openVideoPlay(activity, data);
        }
    }
}
