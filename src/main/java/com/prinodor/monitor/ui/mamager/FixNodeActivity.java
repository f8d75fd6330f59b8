/*
 * Shows a list of nodes returned by the server and lets the user pick one. The pick is either
 * saved as a new upper or target node, or handed back through an EventBus event. On create it
 * registers on EventBus, reads the intent extras and sends one of two list queries tagged with
 * queryRequestCode. The matching response handler fills nodeList and builds one checkbox row per
 * entry, keeping nodeCheckBoxes and moreImageViews index-aligned with nodeList. Row clicks set
 * selectedIndex from the view tag. Saving sends an update tagged with updateRequestCode, and a
 * successful reply posts FixNodeEvent and ClearCacheEvent, which this activity also subscribes to
 * and which close it.
 */
package com.prinodor.monitor.ui.mamager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.ClearCacheEvent;
import com.prinodor.monitor.model.FixNodeEvent;
import com.prinodor.monitor.model.SimpleNodeInfo;
import com.prinodor.monitor.net.management.UpdateNodeResp;
import com.prinodor.monitor.net.management.UpdateTargetNodeResp;
import com.prinodor.monitor.net.management.UpdateUpperNodeResp;
import com.prinodor.monitor.net.management.QueryNodeListForChangeResp;
import com.prinodor.monitor.net.management.QueryNodeListResp;
import com.prinodor.monitor.net.timeout.ByteSequence;
import com.prinodor.monitor.request.ProtocolSender;
import com.prinodor.monitor.utils.ActivityLauncher;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改节点
 *
 */
public class FixNodeActivity extends BaseActivity implements View.OnClickListener {

    private String title = "修改所属节点";

    @BindView(R.id.ll_root)
    LinearLayout mRoot;

    @BindView(R.id.tv_fix_node_up_name)
    TextView mUpNodeName;

    private Context mContext;
    private Long nodeId;//当前节点ID
    private Long accountId;
    /**
     * Also overwritten with nodeId when a QueryNodeListResp contains an entry with that id.
     */
    private Long fixNodeId;//当前修改的节点 ID

    private List<SimpleNodeInfo> nodeList;// 服务器返回的节点 列表
    /**
     * Indices in both arrays match nodeList and the integer tags set on each row, checkbox and
     * more icon.
     */
    private CheckBox[] nodeCheckBoxes;
    private ImageView[] moreImageViews;
    /**
     * -1 means nothing is picked yet; the save button refuses to send while it is negative.
     */
    private int selectedIndex = -1;//选中的节点
    /**
     * When true, a save button sends the pick to the server; when false, a pick is posted as
     * FixNodeEvent and the screen closes at once. Defaults to true when the SHARED_ID extra is
     * missing.
     */
    private boolean isSaveMode = true;//保存或选择
    private boolean isMonitorNode = false;//是否节点修改
    /**
     * Chooses the update call on save: 0 updates the upper node of nodeId, 2 updates the target
     * node of accountId.
     */
    private int fixType = -1;

    private int qualityType = 0;


    /**
     * Response handlers compare their header msgId with these codes and drop replies to other
     * requests; queryRequestCode is drawn again just before the query is sent.
     */
    private byte queryRequestCode = ByteSequence.next();
    private byte updateRequestCode = ByteSequence.next();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fix_node;
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ButterKnife.bind(this);
        // Registered before loadIntentData sends the query, so its response can reach this
        // instance; the isRegistered check avoids a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadIntentData();
    }

    private void loadIntentData() {
        // Missing extras fall back to 0 for ids and quality type, and -1 for the fix type.
        qualityType = getIntent().getIntExtra("QUILITY_TYPE",0);
        nodeId = getIntent().getLongExtra("NODE_ID", 0);
        fixNodeId = getIntent().getLongExtra("NODE_ID_FIX", 0);
        mUpNodeName.setText(getIntent().getStringExtra("NODE_NAME"));
        accountId = getIntent().getLongExtra("YUNVA_ID", 0);
        isMonitorNode = getIntent().getBooleanExtra("MONITOR_NODE_TYPE", false);
        fixType = getIntent().getIntExtra("NODE_FIX_TYPE", -1);
        isSaveMode = getIntent().getBooleanExtra("SHARED_ID", true);
        if (isSaveMode) {
            setRightButton(getString(R.string.save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedIndex is only set by row clicks, which are wired in a query response
                    // handler, so a non-negative index means nodeList is already filled.
                    if (selectedIndex < 0) {
                        showToast("请选择节点");
                    } else {
                        showDefaultProgress();
                        if (fixType == 0) {
                            ProtocolSender.updateUpperNode(nodeId, nodeList.get(selectedIndex).getNodeId(), updateRequestCode);
                        } else if (fixType == 2) {
                            ProtocolSender.updateTargetNode(accountId, nodeList.get(selectedIndex).getNodeId(), updateRequestCode);
                        }
                    }
                }
            });
        }


        // Drawn just before sending, so the handlers accept only the reply to this query.
        queryRequestCode = ByteSequence.next();
        LogUtils.d("chang=" + isMonitorNode);
        // Monitor mode asks for the change list around fixNodeId, or nodeId when no fix id was
        // passed. Otherwise the plain list is requested with nodeId and either fixNodeId or the
        // logged-in user's node id. Example: fixNodeId 0 and isMonitorNode false sends
        // queryNodeList(nodeId, user's node id, code).
        if (isMonitorNode) {
            if (fixNodeId > 0) {
                ProtocolSender.queryNodeListForChange(fixNodeId, queryRequestCode);
            } else {
                ProtocolSender.queryNodeListForChange(nodeId, queryRequestCode);
            }
        } else {
            if (fixNodeId > 0) {
                ProtocolSender.queryNodeList(nodeId, fixNodeId, queryRequestCode);
            } else {
                ProtocolSender.queryNodeList(nodeId, AccountManager.getInstance().getLoggedInUser().getNodeId(), queryRequestCode);
            }
        }

    }

    //更多点击
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        // The clicked icon's tag is the row index, used to read the node's id and name; the
        // current mode flags are passed on so the opened screen keeps the same behaviour.
        @Override
        public void onClick(View v) {
            ActivityLauncher.openFixNodeFull(mContext,nodeId,accountId,nodeList.get((Integer) v.getTag()).getNodeId(), nodeList.get((Integer) v.getTag()).getNodeName(), isSaveMode, isMonitorNode, fixType);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Rows and checkboxes carry their index in nodeList as the tag; every box is cleared
        // before the clicked one is checked, so at most one stays checked.
        selectedIndex = (int) v.getTag();
        for (CheckBox checkBox : nodeCheckBoxes) {
            checkBox.setChecked(false);
        }

        if (nodeCheckBoxes[selectedIndex].isChecked()) {
            LogUtils.d("fixed0");
            selectedIndex = -1;
            nodeCheckBoxes[selectedIndex].setChecked(false);

        } else {
            nodeCheckBoxes[selectedIndex].setChecked(true);
            LogUtils.d("fixed1");
        }

        // Outside save mode the pick is returned at once as a FixNodeEvent and the screen closes;
        // in save mode it waits for the save button.
        if (selectedIndex > -1 && !isSaveMode) {
            EventBus.getDefault().post(new FixNodeEvent(nodeList.get(selectedIndex).getNodeId(), nodeList.get(selectedIndex).getNodeName(),nodeId == nodeList.get(selectedIndex).getNodeId() ? 0 : 1));
            if (!isSaveMode){
                finish();
            }
        }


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
        // Unregistering here stops the response handlers from running on a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 查询节点列表回调
     *
     * @param queryNodeListResp
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryNodeListResp(QueryNodeListResp queryNodeListResp) {

        LogUtils.d(queryNodeListResp);
        // Replies whose msgId differs from queryRequestCode belong to another request and are
        // dropped before the progress dialog is touched.
        if (queryNodeListResp.getHeader().getMsgId() != queryRequestCode) {
            return;
        }
        dismissProgress();
        // A resultCode of -1 shows its result message and stops; otherwise result 0 builds the
        // list, and any other result shows the message and closes the screen.
        if (queryNodeListResp.getResultCode() == -1) {
            showToast(queryNodeListResp.getResultMsg());
            return;
        }
        if (queryNodeListResp.getResult() == 0) {

            nodeList = queryNodeListResp.getNodes();
            nodeCheckBoxes = new CheckBox[nodeList.size()];
            moreImageViews = new ImageView[nodeList.size()];
            for (int i = 0; i < nodeList.size(); i++) {
                SimpleNodeInfo node = nodeList.get(i);
                // Outside monitor mode the first entry fills the fixed upper-node row already in
                // the layout, with its more icon hidden and its row made visible; every other
                // entry gets a freshly inflated row appended to mRoot.
                if (i == 0 && !isMonitorNode) {
                    nodeCheckBoxes[0] = findViewById(R.id.cb_fix_node_up);
                    moreImageViews[0] = findViewById(R.id.im_fix_up_node_more);
                    mUpNodeName.setText(node.getNodeName());
                    moreImageViews[0].setVisibility(View.INVISIBLE);
                    nodeCheckBoxes[0].setChecked(false);
                    ((LinearLayout) nodeCheckBoxes[0].getParent()).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_fix_node_up).setTag(0);
                    findViewById(R.id.ll_fix_node_up).setOnClickListener(this);
                } else {
                    View row = LayoutInflater.from(mContext).inflate(R.layout.view_fix_node, null);
                    TextView nameView = row.findViewById(R.id.tv_fix_node_name);
                    nameView.setText(node.getNodeName());
                    nodeCheckBoxes[i] = row.findViewById(R.id.cb_fix_node);
                    moreImageViews[i] = row.findViewById(R.id.im_fix_node_more);


                    // The more icon is shown only outside monitor mode and only for nodes whose
                    // open value is 1.
                    if (isMonitorNode) {
                        moreImageViews[i].setVisibility(View.INVISIBLE);
                    } else if (node.getOpen() == 1) {
                        moreImageViews[i].setVisibility(View.VISIBLE);
                    } else {
                        moreImageViews[i].setVisibility(View.INVISIBLE);
                    }
                    mRoot.addView(row);
                    row.findViewById(R.id.ll_view_fix_node).setTag(i);
                    row.findViewById(R.id.ll_view_fix_node).setOnClickListener(this);
                }
                // Tags hold the index so onClick and moreClickListener can find the node in
                // nodeList.
                nodeCheckBoxes[i].setTag(i);
                nodeCheckBoxes[i].setOnClickListener(this);

                moreImageViews[i].setTag(i);
                moreImageViews[i].setOnClickListener(moreClickListener);

                // The entry matching the current node starts checked and becomes fixNodeId;
                // selectedIndex stays -1 until the user clicks.
                if (nodeId.equals(node.getNodeId())) {
                    LogUtils.d("mNodeId = " + nodeId + "=   " + node.getNodeId());
                    fixNodeId = nodeId;
                    nodeCheckBoxes[i].setChecked(true);
                }
            }
        } else {
            showToast(queryNodeListResp.getMsg());
            this.finish();
        }

    }

    /**
     * 查询节点列表回调
     *
     * @param queryNodeListResp
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryNodeListResp(QueryNodeListForChangeResp queryNodeListResp) {
        // Same flow as the QueryNodeListResp handler, except that the fixed upper row's parent is
        // not made visible and no entry is pre-checked for the current node.
        LogUtils.d(queryNodeListResp);
        if (queryNodeListResp.getHeader().getMsgId() != queryRequestCode) {
            return;
        }

        dismissProgress();
        if (queryNodeListResp.getResultCode() == -1) {
            showToast(queryNodeListResp.getResultMsg());
            return;
        }
        if (queryNodeListResp.getResult() == 0) {

            nodeList = queryNodeListResp.getNodes();
            nodeCheckBoxes = new CheckBox[nodeList.size()];
            moreImageViews = new ImageView[nodeList.size()];
            for (int i = 0; i < nodeList.size(); i++) {
                SimpleNodeInfo node = nodeList.get(i);
                if (i == 0 && !isMonitorNode) {
                    nodeCheckBoxes[0] = findViewById(R.id.cb_fix_node_up);
                    moreImageViews[0] = findViewById(R.id.im_fix_up_node_more);
                    mUpNodeName.setText(node.getNodeName());
                    moreImageViews[0].setVisibility(View.INVISIBLE);
                    nodeCheckBoxes[0].setChecked(false);
                    findViewById(R.id.ll_fix_node_up).setTag(0);
                    findViewById(R.id.ll_fix_node_up).setOnClickListener(this);
                } else {
                    View row = LayoutInflater.from(mContext).inflate(R.layout.view_fix_node, null);
                    TextView nameView = row.findViewById(R.id.tv_fix_node_name);
                    nameView.setText(node.getNodeName());
                    nodeCheckBoxes[i] = row.findViewById(R.id.cb_fix_node);
                    moreImageViews[i] = row.findViewById(R.id.im_fix_node_more);


                    if (isMonitorNode) {
                        moreImageViews[i].setVisibility(View.INVISIBLE);
                    } else if (node.getOpen() == 1) {
                        moreImageViews[i].setVisibility(View.VISIBLE);
                    } else {
                        moreImageViews[i].setVisibility(View.INVISIBLE);
                    }
                    mRoot.addView(row);
                    row.findViewById(R.id.ll_view_fix_node).setTag(i);
                    row.findViewById(R.id.ll_view_fix_node).setOnClickListener(this);
                }
                nodeCheckBoxes[i].setTag(i);
                nodeCheckBoxes[i].setOnClickListener(this);

                moreImageViews[i].setTag(i);
                moreImageViews[i].setOnClickListener(moreClickListener);
            }
        } else {
            showToast(queryNodeListResp.getMsg());
            this.finish();
        }

    }

    /**
     * 修改节点回调
     *
     * @param updateNodeResp
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNodeResp(UpdateNodeResp updateNodeResp) {
        LogUtils.d(updateNodeResp);
        // Replies to requests other than the pending update are ignored.
        if (updateNodeResp.getHeader().getMsgId() != updateRequestCode) {
            return;
        }
        dismissProgress();
        if (updateNodeResp.getResultCode() == -1) {
            showToast(updateNodeResp.getResultMsg());
            return;
        }
        if (updateNodeResp.getResult() == 0) {

            showToast("修改成功");
            // Every registered instance of this activity, this one included, finishes on either
            // posted event.
            EventBus.getDefault().post(new FixNodeEvent(nodeList.get(selectedIndex).getNodeId(), nodeList.get(selectedIndex).getNodeName()));
            EventBus.getDefault().post(new ClearCacheEvent());
            this.finish();
        } else {
            showToast(updateNodeResp.getMsg());
        }

    }

    /**
     * Same flow as the UpdateNodeResp handler, for replies to updateTargetNode, which is sent when
     * fixType is 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNodeResp(UpdateTargetNodeResp updateNodeResp) {
        if (updateNodeResp.getHeader().getMsgId() != updateRequestCode) {
            return;
        }
        LogUtils.d(updateNodeResp);
        dismissProgress();
        if (updateNodeResp.getResultCode() == -1) {
            showToast(updateNodeResp.getResultMsg());
            return;
        }
        if (updateNodeResp.getResult() == 0) {

            showToast("修改成功");
            EventBus.getDefault().post(new FixNodeEvent(nodeList.get(selectedIndex).getNodeId(), nodeList.get(selectedIndex).getNodeName()));
            EventBus.getDefault().post(new ClearCacheEvent());
            this.finish();
        } else {
            showToast(updateNodeResp.getMsg());
        }

    }

    /**
     * Same flow as the other update handlers, for replies to updateUpperNode, which is sent when
     * fixType is 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNodeResp(UpdateUpperNodeResp updateNodeResp) {
        LogUtils.d(updateNodeResp);
        if (updateNodeResp.getHeader().getMsgId() != updateRequestCode) {
            return;
        }


        dismissProgress();
        if (updateNodeResp.getResultCode() == -1) {
            showToast(updateNodeResp.getResultMsg());
            return;
        }
        if (updateNodeResp.getResult() == 0) {

            showToast("修改成功");
            EventBus.getDefault().post(new FixNodeEvent(nodeList.get(selectedIndex).getNodeId(), nodeList.get(selectedIndex).getNodeName()));
            EventBus.getDefault().post(new ClearCacheEvent());
            this.finish();
        } else {
            showToast(updateNodeResp.getMsg());
        }

    }

    /**
     * Any ClearCacheEvent on the bus, from this screen or another, hides the progress dialog and
     * closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fixNodeSuccesEvent(ClearCacheEvent clearCacheEvent) {
        LogUtils.d(clearCacheEvent);
        dismissProgress();
        this.finish();
    }


    /**
     * Any FixNodeEvent closes this screen too, including the one this screen posts from onClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fixNodeEvent(FixNodeEvent fixNodeEvent) {
        LogUtils.d(fixNodeEvent);
        this.finish();
    }

}
