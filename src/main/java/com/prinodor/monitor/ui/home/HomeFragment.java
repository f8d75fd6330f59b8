/*
 * Shows the logged-in user's node as a two-column list of its devices and child nodes, with a
 * search header, pull-to-refresh and a manager menu. It creates a HomePresenterImpl with itself as
 * the view, asks it for device type 21 and node type 22 on first display or reload, and the
 * presenter answers through the HomeView callbacks. Four flags keep the screen consistent: the
 * empty layout appears only after both lists came back empty, and the network error only after
 * both requests failed. Permission ids read in onResume decide the manager menu entries and gate
 * its add actions.
 */
package com.prinodor.monitor.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.base.BaseFragment;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.model.DevListWrapper;
import com.prinodor.monitor.model.FixNodeNameEvent;
import com.prinodor.monitor.model.SimpleNodeInfo;
import com.prinodor.monitor.net.login.LoginResp;
import com.prinodor.monitor.net.management.DevListResp;
import com.prinodor.monitor.net.management.QueryNodeResp;
import com.prinodor.monitor.request.AccountRequests;
import com.prinodor.monitor.ui.dialog.ManagerDialog;
import com.prinodor.monitor.ui.nextnode.adapter.NextNodeAdapter;
import com.prinodor.monitor.ui.search.view.SearchView;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.CollectionUtils;
import com.prinodor.monitor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 节点列表
 *
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener,
		ManagerDialog.OnItemSelectListener,
		HomeContract.HomeView, NextNodeAdapter.OnItemClickListener {

	private static final String TAG = HomeFragment.class.getSimpleName();

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_monitor;
	}

	@Override
	protected String getTitle() {
		return "";
	}

	@BindView(R.id.home_recycler_view)
	XRecyclerView mRecyclerView;
	@BindView(R.id.data_layout)
	LinearLayout mDataLayout;

	/**
	 * Set on the first onViewCreated so the recycler setup and the initial load run once per
	 * fragment instance, even if the view is created again.
	 */
	private boolean dataLoaded;

	private GridLayoutManager layoutManager;
	private NextNodeAdapter adapter;

	private HomeContract.HomePresenter presenter;
	/**
	 * True once the last device answer had no devices; together with nodesEmpty it decides whether
	 * the empty layout replaces the data layout.
	 */
	private boolean devicesEmpty;
	private boolean nodesEmpty;
	/**
	 * Set when the device request failed and cleared by any first-load or empty answer; the
	 * network error view needs both this and nodesError.
	 */
	private boolean devicesError;
	private boolean nodesError;
	/**
	 * Permission ids of the logged-in user's node, reread on each resume; in onItemSelected the
	 * three add cases require 2, 1 and 5 respectively.
	 */
	private List<Integer> authIds;
	private ManagerDialog managerDialog;
	private Activity activity;
	/**
	 * Filled only once, when the manager dialog is first shown, so later permission changes do not
	 * alter the menu entries.
	 */
	private List<String> managerItems = new ArrayList<>();
	SearchView searchView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// The presenter is made once per fragment and registered on the event bus before any
		// request is sent, so the answers to the first load are caught.
		if (presenter == null) {
			presenter = new HomePresenterImpl(this, getActivity());
			presenter.start();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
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
			loadData();
		}
		// The title, manager button and search header ids are set on every view creation when a
		// user is logged in; searchView already exists here because initRecyclerView ran on the
		// first pass.
		if (ActivityLauncher.ensureLoggedIn(getContext())) {
			showManagerEntry();
			searchView.setIds(AccountManager.getInstance().getLoggedInUser().getNodeId(),
					AccountManager.getInstance().getLoggedInUser().getCompanyId());
		}

	}

	@Override
	protected void onReloadClick() {
		loadData();
	}

	/**
	 * Sends both first-time requests for the logged-in node, devices with type 21 and nodes with
	 * type 22, each showing the progress dialog. Nothing is sent when updateNetworkState returns
	 * false, there is no presenter, or nobody is logged in.
	 */
	private void loadData() {
		if (updateNetworkState() && presenter != null) {
			if (ActivityLauncher.ensureLoggedIn(getContext())) {
				presenter.requestDevices(AccountManager.getInstance().getLoggedInUser().getNodeId(),
						(byte) 21);
				presenter.requestNodes(AccountManager.getInstance().getLoggedInUser().getNodeId(),
						(byte) 22);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The presenter registers on the event bus in onCreate, before the first load, and here;
		// it unregisters only in onDestroy, so events still arrive while the fragment is stopped.
		// A second register is skipped.
		if (presenter != null) {
			presenter.start();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (ActivityLauncher.ensureLoggedIn(getContext())) {
			// Read on every resume, so permission changes reach the checks in onItemSelected.
			authIds = AccountManager.getAuthIds(AccountManager.getInstance().getLoggedInUser()
					.getNodeId());
			LogUtils.d(AccountManager.getInstance().getLoggedInUser().getNodeId() + "    authIdList=" +
					"" + authIds);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.stop();
		}
	}

	/**
	 * Adds the search view as a header, enables pull-to-refresh without load-more, and lays items
	 * out two per row. The adapter is kept across calls and seeded with the logged-in node id; it
	 * is then emptied and any refresh indicator stopped before the first answer arrives.
	 */
	public void initRecyclerView() {
		searchView = new SearchView(getContext());
		mRecyclerView.addHeaderView(searchView);
		mRecyclerView.setPullRefreshEnabled(true);
		mRecyclerView.setLoadingMoreEnabled(false);
		mRecyclerView.setLoadingListener(this);
		layoutManager = new GridLayoutManager(getContext(), 2);
		mRecyclerView.setLayoutManager(layoutManager);

		if (null == adapter) {
			adapter = new NextNodeAdapter(getContext());
			LoginResp loginResp = AccountManager.getInstance().getLoggedInUser();
			if (loginResp != null)
				adapter.setNodeId(loginResp.getNodeId());
		}
		mRecyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mRecyclerView.refreshComplete();
		adapter.clearAll();
		adapter.setOnItemClickListener(this);
	}


	private void showManagerEntry() {


		hideBackButton();
		setTitleText(AccountManager.getInstance().getLoggedInUser().getNodeName());

		setRightButton(getString(R.string.manager), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showManagerDialog();
			}
		});

	}

	/**
	 * Builds the menu once from authIds: the entry for id 2, then id 1, then id 5, then a second
	 * id-1 entry, and always the final entry. For example authIds [1] gives three entries, while
	 * null or empty authIds gives only the last.
	 */
	private void showManagerDialog() {
		if (managerDialog == null) {
			if (CollectionUtils.isNotEmpty(authIds)) {
				if (authIds.contains(2)) {
					managerItems.add(getString(R.string.home_manager_4));
				}
				if (authIds.contains(1)) {
					managerItems.add(getString(R.string.home_manager_3));
				}
				if (authIds.contains(5)) {
					managerItems.add(getString(R.string.home_manager_2));
				}
				if (authIds.contains(1)) {
					managerItems.add(getString(R.string.home_manager_1));
				}
			}
			managerItems.add(getString(R.string.home_manager_0));
			managerDialog = new ManagerDialog(activity, managerItems);
			managerDialog.setItemSelectListener(this);
		}
		managerDialog.show();
	}

	/**
	 * Null and empty texts are dropped, so error callbacks without a server message show no toast.
	 */
	public void showToast(String text) {
		if (null == text) {
			return;
		}

		if (text.length() > 0) {
			ToastUtils.showToast(getActivity(), text);
		}
	}

	@Override
	public void showMessage(String msg) {
		showProgressMessage(msg);
	}

	@Override
	public void hideProgress() {
		dismissProgress();
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Pull-to-refresh entry; both refreshes reuse the presenter's stored node id and types and
	 * show no progress dialog.
	 */
	@Override
	public void onRefresh() {
		if (presenter != null) {
			presenter.refreshDevices();
			presenter.refreshNodes();
		}
	}

	/**
	 * Switches the screen to another node: the title changes first, then the presenter's shared
	 * node id, so the refresh below queries both lists for that node.
	 */
	public void refreshNode(Long nodeId, String nodeName) {
		LogUtils.d("onRefresh 1");
		setTitleText(nodeName);
		presenter.setNodeId(nodeId);
		onRefresh();
	}


	/**
	 * First-load success; a null or empty device list counts as empty. Clearing devicesError here
	 * means a later node failure alone will not show the network error.
	 */
	@Override
	public void onDevicesLoaded(final DevListResp resp) {
				if (null != resp && CollectionUtils.isNotEmpty(resp.getDevInfoList())) {
					showDeviceList(resp);
				} else {
					showDeviceEmpty();
				}
				hideNetworkError();
				devicesError = false;
	}

	/**
	 * The network error view appears only when the node request has also failed: devices failing
	 * after nodes failed shows it, while devices failing first only toasts the message.
	 */
	@Override
	public void onDevicesError(final String message) {
		devicesError = true;
		if (devicesError && nodesError) {
			showNetworkError();
		}
		showToast(message);
	}

	@Override
	public void onDevicesEmpty(final String message) {
		devicesError = false;
		showDeviceEmpty();
		hideNetworkError();
	}

	/**
	 * Refresh success leaves the error flags untouched and stops the pull-to-refresh indicator
	 * after updating the device rows.
	 */
	@Override
	public void onDevicesRefreshed(final DevListResp resp) {
			if (null != resp && CollectionUtils.isNotEmpty(resp.getDevInfoList())) {
				showDeviceList(resp);
			} else {
				showDeviceEmpty();
			}
			mRecyclerView.refreshComplete();
	}

	/**
	 * A failed refresh keeps the current rows and only stops the indicator.
	 */
	@Override
	public void onDevicesLoadFailed(final String message) {
		mRecyclerView.refreshComplete();
	}

	/**
	 * Any non-empty list shows the data layout. The adapter's second argument is true above four
	 * devices, e.g. five devices pass true and four pass false.
	 */
	private void showDeviceList(DevListResp resp) {
		devicesEmpty = false;
		adapter.setDevices(resp.getDevInfoList(), resp.getDevInfoList().size() > 4);
		emptyLayout.setVisibility(View.GONE);
		mDataLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Only clears the device rows; the empty layout replaces the data layout just when the node
	 * list is also empty.
	 */
	private void showDeviceEmpty() {
		adapter.clearDevices();
		devicesEmpty = true;
		if (devicesEmpty && nodesEmpty) {
			emptyLayout.setVisibility(View.VISIBLE);
			mDataLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Mirrors onDevicesLoaded for the node list, clearing nodesError instead.
	 */
	@Override
	public void onNodesLoaded(final QueryNodeResp resp) {
				if (null != resp && CollectionUtils.isNotEmpty(resp.getSimpleNodeInfoList())) {
					showNodeList(resp);
				} else {
					showNodeEmpty();
				}
				hideNetworkError();
				nodesError = false;
	}

	/**
	 * Mirrors onDevicesError: the network error also needs devicesError to be set.
	 */
	@Override
	public void onNodesError(final String message) {
		nodesError = true;
		if (devicesError && nodesError) {
			showNetworkError();
		}
		showToast(message);
	}

	@Override
	public void onNodesEmpty(final String message) {
		nodesError = false;
		showNodeEmpty();
		hideNetworkError();
	}

	@Override
	public void onNodesRefreshed(final QueryNodeResp resp) {
			if (null != resp && CollectionUtils.isNotEmpty(resp.getSimpleNodeInfoList())) {
				showNodeList(resp);
			} else {
				showNodeEmpty();
			}
			mRecyclerView.refreshComplete();

	}

	@Override
	public void onNodesLoadFailed(final String message) {
		mRecyclerView.refreshComplete();
	}

	@Override
	public void onTitleChanged(String title) {
		setTitleText(title);
	}

	@Override
	public void onNodeNameUpdated(FixNodeNameEvent nameEvent) {
		adapter.updateNodeName(nameEvent);
	}

	/**
	 * Sorted lists for any other group are ignored; a match replaces the device rows with the flag
	 * set to true.
	 */
	@Override
	public void onSortSuccess(DevListWrapper devListWrapper) {
		if (devListWrapper.getGroupId().equals(AccountManager.getInstance().getCurrentNodeId())) {
			adapter.setDevices(devListWrapper.getDevList(), true);
		}
	}

	public void requestUserInfo() {
		AccountRequests.queryUserInfo(AccountManager.getInstance().getCurrentUserId());
	}

	private void showNodeList(QueryNodeResp resp) {
		nodesEmpty = false;
		adapter.setNodes(resp.getSimpleNodeInfoList());
		emptyLayout.setVisibility(View.GONE);
		mDataLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Mirrors showDeviceEmpty: the empty layout needs devicesEmpty to be true as well.
	 */
	private void showNodeEmpty() {
		adapter.clearNodes();
		nodesEmpty = true;
		if (devicesEmpty && nodesEmpty) {
			emptyLayout.setVisibility(View.VISIBLE);
			mDataLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * Runs the chosen manager entry by its text. The three add cases check authIds again and toast
	 * a refusal without the needed id; the user list and node info cases have no check. Each
	 * passes the logged-in node id and name, plus 1 or 0 from the current user's admin flag where
	 * a third value is needed.
	 */
	@Override
	public void onItemSelected(String text) {
		switch (text) {
			case "添加下级节点":
				if (authIds.contains(2)) {
					ActivityLauncher.openAddNode(activity, AccountManager.getInstance()
							.getLoggedInUser().getNodeId(), AccountManager.getInstance()
							.getLoggedInUser().getNodeName());
				} else {
					showToast("无添加下级节点权限");
				}
				break;
			case "添加用户":
				if (authIds.contains(1)) {
					ActivityLauncher.openAddUser(activity, AccountManager.getInstance()
							.getLoggedInUser().getNodeId(), AccountManager.getInstance()
							.getLoggedInUser().getNodeName(), AccountManager
							.getCurrentUser().getIsAdmin() == 1 ? 1 : 0);
				} else {
					showToast("无添加用户权限");
				}
				break;
			case "添加设备":
				if (authIds.contains(5)) {
					ActivityLauncher.openAddMachine(activity, AccountManager.getInstance()
							.getLoggedInUser().getNodeId(), AccountManager.getInstance()
							.getLoggedInUser().getNodeName());
				} else {
					showToast("无添加设备权限");
				}
				break;
			case "用户列表":
				ActivityLauncher.openUserList(activity, AccountManager.getInstance().getLoggedInUser().getNodeId(),
						AccountManager.getInstance().getLoggedInUser().getNodeName(),
						AccountManager.getCurrentUser().getIsAdmin() == 1 ? 1 : 0);
				break;
			case "节点信息":
				ActivityLauncher.openNodeInfo(activity, AccountManager.getInstance()
						.getLoggedInUser().getNodeId(), AccountManager.getInstance()
						.getLoggedInUser().getNodeName(), AccountManager
						.getCurrentUser().getIsAdmin() == 1 ? 1 : 0);
				break;
		}
	}

	/**
	 * Empty-state button: opens the add-device screen for the logged-in node, with no authIds
	 * check.
	 */
	@Override
	protected void onAddDevicesClick() {
		super.onAddDevicesClick();
		if (ActivityLauncher.ensureLoggedIn(getContext()))
			ActivityLauncher.openAddMachine(getContext(), AccountManager.getInstance()
					.getLoggedInUser().getNodeId(), AccountManager.getInstance()
					.getLoggedInUser().getNodeName());
	}


	/**
	 * A node tap opens that child node, passing the logged-in user's company and node ids as well.
	 */
	@Override
	public void onItemClick(View view, SimpleNodeInfo simpleNodeInfo) {
		if (simpleNodeInfo != null) {
			ActivityLauncher.openNextNode(getContext(), simpleNodeInfo.getNodeName(),
					simpleNodeInfo.getNodeId(), AccountManager.getInstance().getLoggedInUser().getCompanyId(),
					AccountManager.getInstance().getLoggedInUser().getNodeId());
		}
	}

	@Override
	public void onItemClick(View view, DevInfoVo devInfoVo) {
		if (devInfoVo != null) {
			ActivityLauncher.openVideoPlay(activity, devInfoVo);
		}
	}

	/**
	 * The type text only needs to be non-null; the all-devices screen always opens for the
	 * logged-in node.
	 */
	@Override
	public void onItemClick(View view, String type) {
		if (type != null) {
			ActivityLauncher.openAllDevices(getContext(), AccountManager.getInstance()
							.getLoggedInUser().getNodeId(),
					AccountManager.getInstance().getLoggedInUser().getCompanyId(),
					AccountManager.getInstance().getLoggedInUser().getNodeName());
		}
	}
}
