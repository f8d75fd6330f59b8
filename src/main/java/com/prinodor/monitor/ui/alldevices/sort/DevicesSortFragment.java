/*
 * Runs the device sort screen. It reads node and company ids from its arguments, creates and
 * starts a presenter, sets up a draggable list, and asks the presenter for the devices. Replies
 * come back through showDevicesList or onLoadFailed. The Done button passes the ids in their
 * current order to saveOrder, and onSaveSuccess posts the first four devices for the node on
 * EventBus and closes the activity. The adapter hands a drag start to onStartDrag, which passes
 * the holder to the ItemTouchHelper built in initRecyclerView.
 */
package com.prinodor.monitor.ui.alldevices.sort;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseFragment;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.model.DevListWrapper;
import com.prinodor.monitor.net.management.DevListResp;
import com.prinodor.monitor.ui.alldevices.adapter.SortDevicesAdapter;
import com.prinodor.monitor.ui.alldevices.sort.callback.DragStartCallback;
import com.prinodor.monitor.ui.alldevices.sort.callback.ItemTouchHelperCallback;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.CollectionUtils;
import com.prinodor.monitor.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DevicesSortFragment extends BaseFragment implements View.OnClickListener, SortDevicesAdapter.SortItemClickListener, DevicesSortContract.DevicesSortView, DragStartCallback {

    private static final String TAG = DevicesSortFragment.class.getSimpleName();

    @BindView(R.id.all_devices_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.data_empty_layout)
    RelativeLayout mDataEmptyLayout;

    private LinearLayoutManager layoutManager;

    private SortDevicesAdapter adapter;

    private Activity activity;

    private long nodeId;

    private long companyId;

    /**
     * Guards the one-time list setup and first load, so they are not repeated if onViewCreated
     * runs again for this fragment instance.
     */
    private boolean initialized;

    private ItemTouchHelper itemTouchHelper;

    private DevicesSortContract.DevicesSortPresenter presenter;

    public static DevicesSortFragment newInstance(long nodeId, long companyId) {
        DevicesSortFragment fragment = new DevicesSortFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("extra_nodeid", nodeId);
        bundle.putLong("extra_companyid", companyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_devices_sort;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // -1 stands for a missing argument.
            nodeId = bundle.getLong("extra_nodeid", -1);
            companyId = bundle.getLong("extra_companyid", -1);
        }
        if (nodeId == -1 || companyId == -1) {
            ToastUtils.showToast(getContext(), "参数错误.");
            getActivity().finish();
        }
        // start() registers on EventBus only when not yet registered, so the later call in
        // onStart adds no second registration.
        if (presenter == null) {
            // The presenter reports back to this fragment through the DevicesSortView methods.
            presenter = new DevicesSortPresenterImpl(this, getActivity());
            presenter.start();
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
        if (!initialized) {
            initialized = true;
            initRecyclerView();
            loadDevices();
        }
        // The title bar is set up on every view creation, unlike the list.
        initTitleBar();
    }

    @Override
    protected void onReloadClick() {
        loadDevices();
    }

    private void loadDevices() {
        // Nothing is requested when updateNetworkState reports no network.
        if (updateNetworkState()) {
            if (presenter != null) {
                // The presenter stores this request type and accepts only replies whose message id
                // equals it.
                presenter.loadDevices(nodeId, (byte) 41);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            // This runs each time the fragment starts, but stop is paired with onDestroy rather
            // than onStop, so events still arrive while the fragment is in the background.
            presenter.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.stop();
        }
    }

    public void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = new SortDevicesAdapter(getContext(), this);
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        // The callback receives the adapter, which implements ItemMoveCallback for moves and
        // swipes.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        // This must be in place before any row is touched, since onStartDrag uses itemTouchHelper.
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        adapter.notifyDataSetChanged();
        // The list starts empty; rows appear when showDevicesList receives a reply.
        adapter.clearItems();
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, DevInfoVo vo) {
        if (vo != null) {
            // Tapping a picture opens video playback for that device; null items are ignored.
            ActivityLauncher.openVideoPlay(activity, vo);
        }
    }

    private void initTitleBar() {
        setTitleText("设备排序");
        setRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids follow the current on-screen order, so they include drags and leave out
                // swiped rows.
                List<Long> ids = adapter.getItemIds();
                if (presenter != null) {
                    presenter.saveOrder(ids);
                }
            }
        });
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.showToast(getContext(), getString(R.string.save_devices_order_success));
        // Posts the node id together with up to the first four devices for subscribers, and then
        // closes the screen.
        EventBus.getDefault().post(new DevListWrapper(nodeId, adapter.getTopItems()));
        getActivity().finish();
    }

    @Override
    public void onLoadFailed(String message) {
        if (message != null && message.length() > 0) {
            ToastUtils.showToast(getActivity(), message);
        }
        // The network error view is shown even when the message is null or empty.
        showNetworkError();
    }

    @Override
    public void showMessage(String message) {
        showProgressMessage(message);
    }

    /**
     * Dismisses the progress dialog. The presenter calls it after each reply and after saving.
     */
    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void showDevicesList(DevListResp resp) {
        if (resp != null && CollectionUtils.isNotEmpty(resp.getDevInfoList())) {
            // A null reply or an empty list shows the empty layout instead.
            renderDevices(resp);
        } else {
            showEmptyView();
        }
        // Any reply, empty or not, hides the network error view.
        hideNetworkError();
    }

    private void renderDevices(DevListResp resp) {
        adapter.setItems(resp.getDevInfoList());
        mRecyclerView.setVisibility(View.VISIBLE);
        mDataEmptyLayout.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        // Clearing the adapter keeps the hidden list from holding stale rows.
        adapter.clearItems();
        mRecyclerView.setVisibility(View.GONE);
        mDataEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The drag starts at once from the touch the adapter passed on.
        itemTouchHelper.startDrag(viewHolder);
    }
}
