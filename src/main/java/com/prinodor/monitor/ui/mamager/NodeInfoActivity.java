/*
 * Shows one management node, named by the NODE_NAME and NODE_ID intent extras, and asks the server
 * for its upper node through ProtocolSender. Server replies, and node or name changes from the
 * edit screens it opens, arrive as EventBus events on the main thread. The handlers update the
 * shown names and the stored upNodeId and nodeId. Editing and deleting are gated on whether
 * AccountManager's auth ids for the node contain 2 and on the QUILITY_TYPE extra. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.prinodor.monitor.ui.mamager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.FixNodeEvent;
import com.prinodor.monitor.model.FixNodeNameEvent;
import com.prinodor.monitor.model.IdWrapper;
import com.prinodor.monitor.net.management.DeleteNodeResp;
import com.prinodor.monitor.net.management.QuerySimpleNodeResp;
import com.prinodor.monitor.request.ProtocolSender;
import com.prinodor.monitor.ui.dialog.DeleteDialog;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.TextWidthUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NodeInfoActivity
		extends BaseActivity
		implements DeleteDialog.OnDeleteListener {
	@BindView(R.id.tv_point_name)
	TextView mTvNodeName;
	@BindView(R.id.tv_point_up_name)
	TextView mTvNodeUpName;
	@BindView(R.id.ll_fix_node)
	LinearLayout mllFixNode;
	@BindView(R.id.ll_node_name)
	LinearLayout mllFixNodeName;
	/**
	 * Never reassigned in this class, so getToolbarTitle always returns an empty string and the
	 * visible title comes from setTitleText instead.
	 */
	private String title = "";
	private DeleteDialog deleteDialog;
	private Context context;
	/**
	 * Null until querySimpleNodeResp or fixNodeEvent supplies it. fixNodeName passes it on as it
	 * stands, null included.
	 */
	private Long upNodeId;
	private Long nodeId;
	/**
	 * Only the value 1 lets a successful upper-node reply enable the fix-node row.
	 */
	private int qualityType;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_node_info;
	}


	@Override
	protected String getToolbarTitle() {
		return title;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// EventBus throws if the same subscriber registers twice, hence the guard.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Runs after ButterKnife.bind because initData writes to the bound views.
		initData();
	}

	private void initData() {
		//默认修改所属节点按钮不能点击

		mllFixNode.setEnabled(false);
		String nodeName = getIntent().getStringExtra("NODE_NAME");
		qualityType = getIntent().getIntExtra("QUILITY_TYPE", 0);
		setTitleText(nodeName);//标题

		mTvNodeName.setText(nodeName);
		// A missing extra gives 0. The query below is still sent, but both click handlers refuse
		// ids that are not above 0.
		nodeId = getIntent().getLongExtra("NODE_ID", 0);
		//toolBar中更多按钮点击后的 让其显示 删除按钮dialog
		setAddButton(R.drawable.tool_bar_more, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteDialog();

			}
		});
		// Dismissed by querySimpleNodeResp or deleteNodeResp when the reply arrives.
		showDefaultProgress();
		//查询当前节点的上级节点
		ProtocolSender.querySimpleNode(nodeId);
		//修改节点名的权限
		if (AccountManager.getAuthIds(nodeId) != null && AccountManager.getAuthIds(nodeId).contains(2)) {
			mllFixNodeName.setEnabled(true);
		} else {
			mllFixNodeName.setEnabled(false);
		}

	}

	@OnClick(R.id.ll_node_name)//节点名称
	public void fixNodeName() {
		// The auth ids are re-read at click time rather than relying on the row's enabled state
		// from initData.
		if (nodeId != null && nodeId > 0) {
			LogUtils.d(nodeId + "   authIdList" + AccountManager.getAuthIds(nodeId));
			if (AccountManager.getAuthIds(nodeId) != null && AccountManager.getAuthIds(nodeId).contains(2)) {

				ActivityLauncher.openFixWithSpecialType(context, AccountManager
						.getInstance().getCurrentUserId(), mTvNodeName.getText().toString(), nodeId, upNodeId);

			}

		}

	}

	@OnClick(R.id.ll_fix_node)//上级结点
	public void fixNode() {
		if (nodeId != null && nodeId > 0) {
			LogUtils.d(nodeId + "   authIdList" + AccountManager.getAuthIds(nodeId));
			if (AccountManager.getAuthIds(nodeId) != null && AccountManager.getAuthIds(nodeId).contains(2)) {
				ActivityLauncher.openFixNodeForType(context, nodeId, mTvNodeName.getText().toString(), true, true);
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
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void querySimpleNodeResp(QuerySimpleNodeResp queryNodeResp) {
		LogUtils.d(queryNodeResp);
		dismissProgress();
		// A result code of -1 is dropped without a toast. Any other code falls through to the
		// result check, where 0 means success and anything else shows the server message.
		if (queryNodeResp.getResultCode() != -1) {
			if (queryNodeResp.getResult() == 0) {
				if (TextWidthUtils.isNotBlank(queryNodeResp.getUpperNodeName())) {//有上级名称
					mTvNodeUpName.setText(queryNodeResp.getUpperNodeName());
					upNodeId = queryNodeResp.getUpperNodeId();
					// Example: an upper node exists and qualityType is 0. The name and upNodeId
					// are still shown and stored, but the row stays disabled from initData.
					if (qualityType == 1) {
						mllFixNode.setEnabled(true);
					}

				} else {//没有上级了
					mTvNodeUpName.setText("无上级节点");
					mllFixNode.setEnabled(false);
				}
			} else {
				showToast(queryNodeResp.getMsg());
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void deleteNodeResp(DeleteNodeResp resp) {
		LogUtils.d(resp);
		dismissProgress();
		if (resp.getResultCode() != -1) {
			if (resp.getResult() == 0) {
				showToast("删除节点成功");
				// Posts the deleted node's id wrapped in IdWrapper so other subscribers can react,
				// and then closes the screen.
				EventBus.getDefault().post(new IdWrapper(nodeId));
				finish();
			} else {
				showToast(resp.getMsg());
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void fixNodeEvent(FixNodeEvent event) {
		LogUtils.d(event);
		// Sent after the upper node is changed elsewhere. It overwrites upNodeId so a later
		// fixNodeName passes the new parent.
		upNodeId = event.getNodeId();
		mTvNodeUpName.setText(event.getNodeName());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void fixNodeNameEvent(FixNodeNameEvent event) {
		LogUtils.d(event);
		// Replaces nodeId as well as the name, so later auth checks and a delete use the id
		// carried by the event.
		nodeId = event.getNodeId();
		mTvNodeName.setText(event.getNodeName());
		setTitleText(event.getNodeName());
	}


	private void showDeleteDialog() {
		// Built lazily once and reused, and this activity is its delete listener.
		if (deleteDialog == null) {
			deleteDialog = new DeleteDialog(context, "删除节点");
			deleteDialog.setDeleteListener(this);
		}
		deleteDialog.show();
	}


	@Override
	public void onDelete() {
		showDefaultProgress();
		ProtocolSender.deleteNode(nodeId);
	}


}
