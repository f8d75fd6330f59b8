/*
 * Shows one node's users as a paged list and keeps it in step with events from elsewhere in the
 * app. Pull-to-refresh and load-more call ProtocolSender.queryUserManagers with the node id and
 * current page. The reply arrives on the main thread through EventBus as a QueryUserManagersResp,
 * which either replaces or extends the adapter's rows and advances pageIndex. Other events remove
 * a row, change a row's account or status, or trigger a full reload; each row is found by platform
 * id. Tapping a row opens that user's details, and the right button opens the add-user screen;
 * both carry the node id, node name and quality type from the launching intent.
 */
package com.prinodor.monitor.ui.mamager;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.ExitEvent;
import com.prinodor.monitor.model.IdStatusEvent;
import com.prinodor.monitor.model.SimpleUserInfoVo;
import com.prinodor.monitor.model.UserInfo;
import com.prinodor.monitor.model.UserInfoWrapper;
import com.prinodor.monitor.model.UserNodeChangedEvent;
import com.prinodor.monitor.net.management.QueryUserManagersResp;
import com.prinodor.monitor.request.ProtocolSender;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.CollectionUtils;
import com.prinodor.monitor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserListActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.xrc_user_list)
    XRecyclerView mRecyclerView;
    private Adapter adapter;
    private Context context;
    /**
     * Zero-based page to request next. A reload resets it to 0, and it rises by one only after a
     * successful reply, so a failed load-more asks for the same page again.
     */
    private int pageIndex = 0;
    /**
     * Rows per request; a load-more reply with fewer rows than this marks the end of the list.
     */
    private int pageSize = 12;
    /**
     * Read from the QUILITY_TYPE extra, default 0, and only passed on to the screens this activity
     * opens.
     */
    int qualityType;
    /**
     * Read from the NODE_ID extra, default 0; it selects which node's users are queried.
     */
    private Long nodeId;
    private String nodeName;

    @Override
    protected String getTitleText() {
        return getString(R.string.home_manager_1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        // The isRegistered check avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    private void initViews() {
        // The extras are read before the list starts loading, because the first query, started
        // below, needs nodeId.
        nodeId = getIntent().getLongExtra("NODE_ID", 0L);
        nodeName = getIntent().getStringExtra("NODE_NAME");
        qualityType = getIntent().getIntExtra("QUILITY_TYPE", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.refreshComplete();
        // With pull refresh enabled and the listener already set, setRefreshing(true) shows the
        // header and calls onRefresh, which requests the first page.
        mRecyclerView.setRefreshing(true);
        adapter = new Adapter(context);
        mRecyclerView.setAdapter(adapter);
        setRightButton("\u6dfb\u52a0", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openAddUser(context, nodeId, nodeName, qualityType);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps replies and events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg, context);
    }

    /**
     * This is the reply to queryUserManagers. One of the list's completion calls runs before any
     * result check, so it also runs on error replies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryUserListResp(QueryUserManagersResp queryUserManagersResp) {
        LogUtils.d(queryUserManagersResp);
        // pageIndex still names the page just requested, so 0 means this reply answers a reload
        // and any other value answers a load-more.
        if (pageIndex == 0) {
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
        }
        // A result code of -1 shows getResultMsg and leaves pageIndex unchanged.
        if (queryUserManagersResp.getResultCode() == -1) {
            showToast(queryUserManagersResp.getResultMsg());
            return;
        }
        // Result 0 means success; any other result shows getMsg instead. Example: after a reload,
        // page 0 fills the list and pageIndex becomes 1, so the next load-more requests page 1.
        if (queryUserManagersResp.getResult().intValue() == 0) {
            if (pageIndex == 0) {
                setUserList(queryUserManagersResp.getSimpleUserInfoList());
            } else {
                appendUserList(queryUserManagersResp.getSimpleUserInfoList());
            }
            pageIndex++;
            return;
        }
        showToast(queryUserManagersResp.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfo(UserInfo userInfo) {
        LogUtils.d(userInfo);
        adapter.removeUserById(userInfo.getPlatformId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userAccountChanged(UserInfoWrapper wrapper) {
        LogUtils.d(wrapper);
        adapter.updateUserInfo(wrapper.getUserInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userNodeChanged(UserNodeChangedEvent userNodeChangedEvent) {
        LogUtils.d(userNodeChangedEvent);
        // Rows are matched by comparing their platform id with the event's getYunvaId.
        adapter.removeUserByNode(userNodeChangedEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fixUserStatusSucess(IdStatusEvent statusEvent) {
        LogUtils.d(statusEvent);
        adapter.updateUserStatus(statusEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addUser(ExitEvent event) {
        LogUtils.d(event);
        // Any ExitEvent reloads from page 0.
        onRefresh();
    }

    /**
     * Replaces all rows with the first page. When CollectionUtils reports the page empty, the rows
     * are cleared and the list is marked as having no more pages.
     */
    private void setUserList(List<SimpleUserInfoVo> userInfoList) {
        if (CollectionUtils.isNotEmpty(userInfoList)) {
            adapter.setItems(userInfoList);
            if (userInfoList.size() == 0) {
                mRecyclerView.setNoMore(true);
                return;
            }
            return;
        }
        adapter.clearItems();
        mRecyclerView.setNoMore(true);
    }

    /**
     * Appends a later page. Example: with pageSize 12, a page of 12 rows leaves load-more active,
     * while a page of 5 rows, or an empty one, marks the list as having no more pages.
     */
    private void appendUserList(List<SimpleUserInfoVo> userInfoList) {
        if (CollectionUtils.isNotEmpty(userInfoList)) {
            adapter.addItems(userInfoList);
            if (userInfoList.size() == 0 || userInfoList.size() < pageSize) {
                mRecyclerView.setNoMore(true);
                return;
            }
            return;
        }
        mRecyclerView.setNoMore(true);
    }

    /**
     * pageIndex is reset before sending so that the reply is handled as a fresh first page.
     */
    private void reloadUsers() {
        pageIndex = 0;
        ProtocolSender.queryUserManagers(nodeId, pageIndex, pageSize);
    }

    private void loadMoreUsers() {
        ProtocolSender.queryUserManagers(nodeId, pageIndex, pageSize);
    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled because a reload starts paging over from the first page.
        mRecyclerView.setLoadingMoreEnabled(true);
        // The isLoadingData check skips a new request while the list is already loading.
        if (!mRecyclerView.isLoadingData()) {
            reloadUsers();
        }
    }

    @Override
    public void onLoadMore() {
        if (!mRecyclerView.isLoadingData()) {
            loadMoreUsers();
        }
    }

    /**
     * Holds its own list of rows; every change calls notifyDataSetChanged, which redraws all rows
     * rather than only the changed ones.
     */
    class Adapter extends RecyclerView.Adapter {
        private Context context;
        private List<SimpleUserInfoVo> items;

        public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.tv_item_status)
            public TextView mTvStatus;
            @BindView(R.id.tv_item)
            public TextView mTvTitle;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bind(SimpleUserInfoVo item) {
                this.mTvTitle.setText(item.getAccount());
                // Status 1 shows the first label in one colour; any other value shows the second
                // label in the other colour.
                if (item.getStatus()==1) {
                    mTvStatus.setTextColor(getContext().getResources().getColor(R.color.color_3697d8));
                    mTvStatus.setText("正常");
                } else {
                    mTvStatus.setTextColor(getContext().getResources().getColor(R.color.viewfinder_laser));
                    mTvStatus.setText("禁用");
                }
                // The row's data is stored as the view's tag so that onClick reads the platform id
                // and account of whichever item the recycled view currently shows.
                this.itemView.setTag(item);
                this.itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // nodeId, nodeName and qualityType come from the enclosing activity, not from the
                // row.
                ActivityLauncher.openUserInfo(Adapter.this.context, nodeId,
                        nodeName,
                        ((SimpleUserInfoVo) v.getTag()).getPlatformId(),
                        ((SimpleUserInfoVo) v.getTag()).getAccount(),
                        qualityType);
            }
        }

        public Adapter(Context context) {
            this.context = context;
            this.items = new ArrayList();
        }

        public Holder createHolder(ViewGroup parent, int viewype) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is still
            // passed so the row's layout parameters are applied.
            return new Holder(LayoutInflater.from(this.context).inflate(R.layout.layout_userlist_item, parent, false));
        }

        public void bindHolder(Holder holder, int position) {
            holder.bind(this.items.get(position));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((Holder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewype) {
            return createHolder(parent, viewype);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public void setItems(List<SimpleUserInfoVo> items) {
            this.items.clear();
            // addAll copies the elements, so later changes to the caller's list do not alter the
            // rows.
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void addItems(List<SimpleUserInfoVo> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void clearItems() {
            this.items.clear();
            notifyDataSetChanged();
        }

        /**
         * Only the first matching row is removed; the loop ends right after the removal, so the
         * iterator never steps over the changed list.
         */
        public void removeUserById(Long userId) {
            for (SimpleUserInfoVo vo : items) {
                if (vo.getPlatformId().equals(userId)) {
                    items.remove(vo);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * Changes the status in place on the first row whose platform id matches; bind then picks
         * the label and colour from it.
         */
        public void updateUserStatus(IdStatusEvent statusEvent) {
            for (SimpleUserInfoVo user : this.items) {
                if (user.getPlatformId().equals(statusEvent.getId())) {
                    user.setStatus(statusEvent.getStatus());
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * Only the account name is copied from the UserInfo; the row's other fields stay as they
         * were.
         */
        public void updateUserInfo(UserInfo userInfo) {
            for (SimpleUserInfoVo user : this.items) {
                if (user.getPlatformId().equals(userInfo.getPlatformId())) {
                    user.setAccount(userInfo.getAccount());
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * Works like removeUserById, but matches on the event's getYunvaId and ends with return
         * instead of break.
         */
        public void removeUserByNode(UserNodeChangedEvent nodeChangedEvent) {
            for (SimpleUserInfoVo user : this.items) {
                if (user.getPlatformId().equals(nodeChangedEvent.getYunvaId())) {
                    this.items.remove(user);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
