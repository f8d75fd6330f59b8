/*
 * Shows one node's devices and sub-nodes in a two-column refreshable list, derives this node's
 * permission ids from the parent's, and offers management actions gated by those ids. onCreate
 * stores the permissions and creates the presenter, onViewCreated sets up the list once and starts
 * the first load, and onResume refreshes both lists. The presenter answers through the view
 * callbacks, which keep separate empty and error flags for devices and nodes, so the empty or
 * network-error layout appears only when both sides agree. Tapping a sub-node opens the same
 * screen for it with this node as its parent.
 */
package com.prinodor.monitor.ui.nextnode;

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
import com.prinodor.monitor.model.IdWrapper;
import com.prinodor.monitor.model.SimpleNodeInfo;
import com.prinodor.monitor.net.management.DevListResp;
import com.prinodor.monitor.net.management.QueryNodeResp;
import com.prinodor.monitor.ui.dialog.ManagerDialog;
import com.prinodor.monitor.ui.nextnode.adapter.NextNodeAdapter;
import com.prinodor.monitor.ui.search.view.SearchView;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.CollectionUtils;
import com.prinodor.monitor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NextNodeFragment extends BaseFragment
        implements XRecyclerView.LoadingListener, ManagerDialog.OnItemSelectListener, NextNodeContract.NextNodeView, NextNodeAdapter.OnItemClickListener {

    private long nodeId;
    private String nodeName;
    private long companyId;
    private long preNodeId;
    private NextNodeAdapter adapter;
    /**
     * Set by the empty and populate helpers; the empty layout replaces the data layout only while
     * both are true.
     */
    private boolean devicesEmpty, nodesEmpty;
    /**
     * The network-error layout shows only when the device and node queries have both failed on the
     * initial-load path; a show or notice callback resets the matching flag.
     */
    private boolean devicesError;
    private boolean nodesError;
    /**
     * Limits the list setup and the first load to once per fragment instance, even if
     * onViewCreated runs again.
     */
    private boolean isInitialized;

    private GridLayoutManager layoutManager;
    /**
     * This node's permission ids, reread from AccountManager on every resume; the manager menu and
     * the add actions check it.
     */
    private List<Integer> authList;
    private ManagerDialog managerDialog;
    /**
     * Filled once, when the dialog is first built; the dialog is reused after that.
     */
    private List<String> managerItems = new ArrayList<>();

    @BindView(R.id.next_node_recycler_view) XRecyclerView mRecyclerView;
    @BindView(R.id.data_layout) LinearLayout mDataLayout;
    private NextNodeContract.Presenter presenter;

    /**
     * Packs the same four keys the activity reads, so onCreate can read them back from the
     * arguments.
     */
    public static NextNodeFragment newInstance(String nodeName, long nodeId, long companyId, long preNodeId) {
        NextNodeFragment nextNodeFragment = new NextNodeFragment();
        Bundle args = new Bundle();

        args.putString("extra_node_name", nodeName);
        args.putLong("extra_nodeid", nodeId);
        args.putLong("extra_companyid", companyId);
        args.putLong("extra_pre_nodeid", preNodeId);

        nextNodeFragment.setArguments(args);
        return nextNodeFragment;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_next_node;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            nodeName = args.getString("extra_node_name");
            nodeId = args.getLong("extra_nodeid", -1);
            companyId = args.getLong("extra_companyid", -1);
            preNodeId = args.getLong("extra_pre_nodeid", -1);
        }

        // Same -1 check as the activity, applied to the fragment arguments.
        if (nodeName == null || nodeId == -1 || companyId == -1 || preNodeId == -1) {
            ToastUtils.showToast(getContext(), "参数错误.");
            getActivity().finish();
        }

        //根据上级节点权限初始化本节点权限
        List<Integer> authIdList = AccountManager.getAuthIds(preNodeId);
        LogUtils.d(preNodeId + "   authIdList" + authIdList);

        // Id 4 is always granted. Each parent id 2 adds 6 and 7, each parent id 3 adds 1, 2, 3 and
        // 5, and other ids add nothing. Example: parent [2, 3] gives [4, 6, 7, 1, 2, 3, 5].
        // Duplicates are kept, so parent [3, 3] gives 4 followed by 1, 2, 3, 5 twice.
        List<Integer> nodeAuthIds = new ArrayList<>();
        nodeAuthIds.add(4);
        for (int i = 0; i < authIdList.size(); i++) {
            if (authIdList.get(i) == 2) {
                nodeAuthIds.add(6);
                nodeAuthIds.add(7);
            }
            if (authIdList.get(i) == 3) {
                nodeAuthIds.add(1);
                nodeAuthIds.add(2);
                nodeAuthIds.add(3);
                nodeAuthIds.add(5);
            }
        }
        // Stored under this node's id. onResume reads it back into authList, and a child screen
        // opened from onItemClick reads it as its parent's list.
        AccountManager.putAuthIds(nodeId, nodeAuthIds);

        if (presenter == null) {
            presenter = new NextNodePresenter(this, getActivity());
            // start() registers the presenter on EventBus. onResume calls it again, which does
            // nothing while the presenter is already registered.
            presenter.start();
        }

        // The fragment subscribes itself for the node-removed and rename events; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the recycler view and data layout fields that initRecyclerView and the populate
        // helpers use, so it must run before onViewCreated.
        ButterKnife.bind(this, root);

        return root;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize
        if (!isInitialized) {
            isInitialized = true;
            initRecyclerView();
            loadData();
        }
        // Initialize toolbar
        initToolbar();

        // The search header gets the logged-in user's node and company ids, not this screen's
        // node.
        if (ActivityLauncher.ensureLoggedIn(getContext())) {
            searchView.setIds(AccountManager.getInstance().getLoggedInUser().getNodeId(), AccountManager.getInstance().getLoggedInUser().getCompanyId());
        }
    }

    private void showManagerDialog() {
        // Built on first open only, so permission changes picked up later in onResume do not
        // change the menu. Ids 2 and 5 each add one item, id 1 adds two, and the last item is
        // always added.
        if (managerDialog == null) {
            if (CollectionUtils.isNotEmpty(authList)) {
                if (authList.contains(2)) {
                    managerItems.add(getString(R.string.home_manager_4));
                }
                if (authList.contains(1)) {
                    managerItems.add(getString(R.string.home_manager_3));
                }
                if (authList.contains(5)) {
                    managerItems.add(getString(R.string.home_manager_2));
                }
                if (authList.contains(1)) {
                    managerItems.add(getString(R.string.home_manager_1));
                }
            }

            managerItems.add(getString(R.string.home_manager_0));
            managerDialog = new ManagerDialog(context, managerItems);
            managerDialog.setItemSelectListener(this);
        }
        managerDialog.show();
    }

    @Override protected void onReloadClick() {
        loadData();
    }

    private void loadData() {
        // Queries only when updateNetworkState returns true. Type 1 asks for devices and type 2
        // for sub-nodes, and the presenter matches responses against these values.
        if (updateNetworkState() && presenter != null) {
            // Load devices
            presenter.loadDevices(nodeId, (byte) 1);
            // Load sub-nodes
            presenter.loadNodes(nodeId, (byte) 2);
        }
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.start();
            presenter.refreshDevices();
            presenter.refreshNodes();
        }

        // Rereads the list that onCreate stored for this node.
        authList = AccountManager.getAuthIds(nodeId);
    }

    /**
     * stop() unregisters the presenter. Calling it again in onStop and onDestroy does no harm,
     * because EventBus only logs when asked to unregister a subscriber it does not hold.
     */
    @Override public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.stop();
        }
        EventBus.getDefault().unregister(this);
    }

    SearchView searchView;

    @Override protected String getTitle() {
        return "";
    }

    public void initRecyclerView() {
        // The search view becomes the list's first header row; onViewCreated sets its ids
        // afterwards.
        searchView = new SearchView(getContext());
        mRecyclerView.addHeaderView(searchView);
        // 下拉刷新
        mRecyclerView.setPullRefreshEnabled(true);
        // 是否上拉加载更多
        mRecyclerView.setLoadingMoreEnabled(false);
        // 刷新监听
        mRecyclerView.setLoadingListener(this);
        // Two columns hold both the device items and the sub-node items.
        layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = new NextNodeAdapter(getContext());
            // The adapter is created once and keeps this node's id.
            adapter.setNodeId(nodeId);
        }
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mRecyclerView.refreshComplete();

        // The list starts empty; the load callbacks fill devices and nodes separately.
        adapter.clearAll();

        adapter.setOnItemClickListener(this);
    }

    private void initToolbar() {
        setTitleText(nodeName);
        setRightButton(getString(R.string.manager), new View.OnClickListener() {
            @Override public void onClick(View v) {
                showManagerDialog();
            }
        });
    }

    public void showToast(String message) {
        if (message != null && message.length() > 0) {
            ToastUtils.showToast(getActivity(), message);
        }
    }

    @Override public void showMessage(String message) {
        showProgressMessage(message);
    }

    @Override public void hideLoading() {
        dismissProgress();
    }

    /**
     * Initial-load path: a null response or an empty device list counts as empty, and any answer
     * hides the network-error layout.
     */
    @Override public void showDeviceList(DevListResp data) {
        if (data != null && CollectionUtils.isNotEmpty(data.getDevInfoList())) {
            populateDevices(data);
        } else {
            showDevicesEmpty();
        }
        hideNetworkError();
        devicesError = false;
    }

    @Override public void showDeviceError(String message) {
        devicesError = true;
        // The network-error layout appears only when the node query has also failed; a device
        // failure alone just shows the toast.
        if (this.devicesError && this.nodesError) {
            showNetworkError();
        }
        showToast(message);
    }

    /**
     * A notice is handled as an empty device list, not as an error, and its message is not shown.
     */
    @Override public void showDeviceNotice(String message) {
        this.devicesError = false;
        showDevicesEmpty();
        hideNetworkError();
    }

    @Override public void refreshDeviceList(DevListResp data) {
        LogUtils.d("refreshDevicesSuccess");
        if (data != null && CollectionUtils.isNotEmpty(data.getDevInfoList())) {
            populateDevices(data);
        } else {

            showDevicesEmpty();
        }
        // Ends the pull-to-refresh animation whether or not data came back.
        mRecyclerView.refreshComplete();
    }

    @Override public void refreshDeviceFailure(String message) {
        // A refresh failure only stops the refresh animation; the current list and the error flags
        // stay as they were.
        mRecyclerView.refreshComplete();
    }

    private void populateDevices(DevListResp data) {
        devicesEmpty = false;
        // The adapter flag is whether more than four devices came back: 5 devices give true, 4
        // give false.
        adapter.setDevices(data.getDevInfoList(), data.getDevInfoList().size() > 4);
        emptyLayout.setVisibility(View.GONE);
        mDataLayout.setVisibility(View.VISIBLE);
    }

    private void showDevicesEmpty() {
        adapter.clearDevices();
        devicesEmpty = true;
        // The empty layout replaces the data layout only once the node side is empty too;
        // otherwise the sub-nodes stay visible.
        if (devicesEmpty && nodesEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            mDataLayout.setVisibility(View.GONE);
        }
    }

    @Override public void showNodeList(QueryNodeResp data) {
        if (data != null && CollectionUtils.isNotEmpty(data.getSimpleNodeInfoList())) {
            populateNodes(data);
        } else {
            showNodesEmpty();
        }
        hideNetworkError();
        // Clears the node error flag, so a later device failure alone will not show the
        // network-error layout.
        nodesError = false;
    }

    @Override public void showNodeError(String message) {
        this.nodesError = true;
        if (this.devicesError && this.nodesError) {
            showNetworkError();
        }
        showToast(message);
    }

    @Override public void showNodeNotice(String message) {
        this.nodesError = false;
        showNodesEmpty();
        hideNetworkError();
    }

    @Override public void refreshNodeList(QueryNodeResp data) {
        if (data != null && CollectionUtils.isNotEmpty(data.getSimpleNodeInfoList())) {
            populateNodes(data);
        } else {
            showNodesEmpty();
        }
        mRecyclerView.refreshComplete();
    }

    @Override public void refreshNodeFailure(String message) {
        mRecyclerView.refreshComplete();
    }

    @Override public void showSortedDevices(DevListWrapper event) {
        // Applies only to events for this node, and the sorted list always goes to the adapter
        // with the flag set to true.
        if (event.getGroupId().equals(nodeId)) {
            adapter.setDevices(event.getDevList(), true);
        }
    }

    private void populateNodes(QueryNodeResp data) {
        nodesEmpty = false;
        adapter.setNodes(data.getSimpleNodeInfoList());
        emptyLayout.setVisibility(View.GONE);
        mDataLayout.setVisibility(View.VISIBLE);
    }

    private void showNodesEmpty() {
        adapter.clearNodes();
        nodesEmpty = true;
        // Mirrors the device case: the empty layout appears only once the device side is empty as
        // well.
        if (devicesEmpty && nodesEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            mDataLayout.setVisibility(View.GONE);
        }
    }

    // Pull-to-refresh: reload devices and sub-nodes
    @Override public void onRefresh() {
        if (presenter != null) {
            presenter.refreshDevices();
            presenter.refreshNodes();
        }
    }

    // Loading more is disabled
    @Override public void onLoadMore() {
    }

    @Override public void onItemClick(View view, SimpleNodeInfo simpleNodeInfo) {
        if (simpleNodeInfo != null) {
            // The child screen gets this node as its parent id and the same company id, so its
            // permissions derive from the list stored for this node in onCreate.
            ActivityLauncher
                    .openNextNode(getContext(), simpleNodeInfo.getNodeName(), simpleNodeInfo.getNodeId(), companyId, nodeId);
        }
    }

    @Override public void onItemClick(View view, DevInfoVo devInfoVo) {
        if (devInfoVo != null) {
            ActivityLauncher.openVideoPlay(context, devInfoVo);
        }
    }

    @Override public void onItemClick(View view, String all) {
        if (all != null) {
            // Opens the full device list for this node; the passed string only has to be non-null.
            ActivityLauncher.openAllDevices(getContext(), nodeId, companyId, nodeName);
        }
    }

    @Override public void onItemSelected(String content) {
        // Maps the chosen text to a case by comparing literal strings. Text that matches none
        // leaves -1 and falls to the default, which does nothing.
        int position = -1;
        if (content.equals("节点信息")) {
            position = 4;
        } else if (content.equals("用户列表")) {
            position = 3;
        } else if (content.equals("添加设备")) {
            position = 2;
        } else if (content.equals("添加用户")) {
            position = 1;
        } else if (content.equals("添加下级节点")) {
            position = 0;
        }

        // Adding a sub-node, a user or a device checks ids 2, 1 and 5 respectively; the user list
        // and the node info open without a check.
        switch (position) {
            case 0: // 添加子级节点
                if (authList.contains(2)) {
                    // 添加节点
                    ActivityLauncher.openAddNode(context, nodeId, nodeName);
                } else {
                    showToast("无添加下级节点权限");
                }
                break;
            case 1: // 添加用户
                if (authList.contains(1)) {
                    ActivityLauncher.openAddUser(context, nodeId, nodeName, 1);
                } else {
                    showToast("无添加用户权限");
                }
                break;
            case 2: // 添加设备
                if (authList.contains(5)) {
                    ActivityLauncher.openAddMachine(context, nodeId, nodeName);
                } else {
                    showToast("无添加设备权限");
                }
                break;
            case 3: // 用户列表
                ActivityLauncher.openUserList(context, nodeId, nodeName, 1);
                break;
            case 4: // 节点信息
                ActivityLauncher.openNodeInfo(context, nodeId, nodeName, 1);
                break;

            default:
                break;
        }
    }

    @Override protected void onAddDevicesClick() {
        super.onAddDevicesClick();
        if (ActivityLauncher.ensureLoggedIn(getContext())) {
            // Same id-5 check as the menu's add-device case, but only after the login check
            // passes.
            if (authList.contains(5)) {
                ActivityLauncher.openAddMachine(getContext(), nodeId, nodeName);
            } else {
                showToast("无添加设备权限");
            }
        }
    }

    @Override protected void onAddUserClick() {
        super.onAddUserClick();
        // Needs id 1, like the menu's add-user case, with no login check here.
        if (authList.contains(1)) {
            ActivityLauncher.openAddUser(context, nodeId, nodeName, 1);
        } else {
            showToast("无添加用户权限");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void updateNodeList(IdWrapper event) {
        LogUtils.d("NextNodeFragment", " updateNodeList= [" + event + "]");
        // Closes this screen when the event carries this node's id.
        if (nodeId == event.getId()) {
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void updateNodeName(FixNodeNameEvent event) {
        LogUtils.d("NextNodeFragment", " updateNodeName= [" + event + "]");
        // Changes the title only when the event targets this node.
        if (event.getNodeId() == nodeId) {
            setTitleText(event.getNodeName());
        }
    }
}
