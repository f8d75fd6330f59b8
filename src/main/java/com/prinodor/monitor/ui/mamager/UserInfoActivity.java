/*
 * Shows one user account, given by intent extras, and requests its full record through
 * AccountRequests.queryUserInfo. Rename, password, node, power, status and delete actions are
 * offered, each gated on AccountManager's auth ids for the current nodeId (1 for most, 2 for the
 * node change). Server replies and changes made on other screens arrive as EventBus events on the
 * main thread. These update userInfoData, nodeId and the three text views. Some replies post
 * further events so that other screens can follow the change. The activity registers with EventBus
 * in onCreate and unregisters in onDestroy.
 */
package com.prinodor.monitor.ui.mamager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.ClearCacheEvent;
import com.prinodor.monitor.model.FixNodeEvent;
import com.prinodor.monitor.model.IdStatusEvent;
import com.prinodor.monitor.model.UserInfo;
import com.prinodor.monitor.model.UserInfoWrapper;
import com.prinodor.monitor.model.UserNodeChangedEvent;
import com.prinodor.monitor.net.login.user.QueryUserInfoResp;
import com.prinodor.monitor.net.management.UpdatePasswordResp2;
import com.prinodor.monitor.net.management.UpdatePasswordResult;
import com.prinodor.monitor.request.ProtocolSender;
import com.prinodor.monitor.request.AccountRequests;
import com.prinodor.monitor.ui.dialog.DeleteDialog;
import com.prinodor.monitor.ui.dialog.DeleteDialog2;
import com.prinodor.monitor.ui.dialog.FixUserPowerDialog;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity
		extends BaseActivity
		implements DeleteDialog.OnDeleteListener, DeleteDialog2.OnItemClickListener, FixUserPowerDialog
		.OnPowerSelectListener {
	private Context context;
	private DeleteDialog deleteDialog;
	private FixUserPowerDialog powerDialog;
	/**
	 * Read from the YUNVA_ID extra, with 0 when it is absent. It is fixed for the life of the
	 * screen and sent with every request here.
	 */
	private Long userId;
	/**
	 * Starts from the NODE_ID extra and is replaced by fixNodeEvent, so later permission checks
	 * and requests use the user's new node.
	 */
	private Long nodeId;
	private String accountName;
	private String nodeName;
	private List<String> dialogItems = new ArrayList<String>();

	private DeleteDialog2 deleteUserDialog;
	@BindView(R.id.tv_mine_acount_name)
	TextView name;
	@BindView(R.id.tv_mine_node)
	TextView node;
	@BindView(R.id.tv_user_statut)
	TextView status;
	/**
	 * Set only by queryUserInfoResp and userInfo(). fixName, userPower, the status handlers, the
	 * delete dialog and the delete reply read it, so their taps do nothing until one has arrived.
	 */
	UserInfo userInfoData;
	/**
	 * Not read here; it is only forwarded to the power-editing screen.
	 */
	private int qualityType;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_info;
	}

	@Override
	protected String getToolbarTitle() {
		return "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ButterKnife.bind(this);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initData();
		// Sent after initData so userId is already read from the intent. The reply is handled by
		// queryUserInfoResp.
		AccountRequests.queryUserInfo(userId);
	}

	private void initData() {
		userId = getIntent().getLongExtra("YUNVA_ID", 0);
		nodeId = getIntent().getLongExtra("NODE_ID", 0);
		accountName = getIntent().getStringExtra("monitor_sp");
		nodeName = getIntent().getStringExtra("NODE_NAME");
		qualityType = getIntent().getIntExtra("QUILITY_TYPE", 0);
		// The intent values are shown at once and are replaced by the account and node name from
		// the server reply when it succeeds.
		setTitleText(accountName);
		name.setText(accountName);
		node.setText(nodeName);
		setAddButton(R.drawable.tool_bar_more, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteDialog();

			}
		});

	}

	//toolBar中更多按钮点击后的 让其显示 删除按钮dialog
	private void showDeleteDialog() {
		if (userInfoData == null) return;
		if (deleteDialog == null) {
			deleteDialog = new DeleteDialog(context, "删除用户");
			deleteDialog.setDeleteListener(this);
		}
		deleteDialog.show();
	}

	@OnClick(R.id.tv_user_pswd)//修改登陆密码
	public void fixPswd() {
		LogUtils.d(nodeId + "   authIdList" + AccountManager.getAuthIds(nodeId));
		// fixPswd and fixPswd2 behave identically; both open the same password screen for userId
		// when auth id 1 is present.
		if (AccountManager.getAuthIds(nodeId) != null && AccountManager.getAuthIds(nodeId).contains(1)) {
			ActivityLauncher.openFixByYunva(context, userId);//修改登陆密码
		} else {
			showToast("无修改登录密码权限");
		}
	}

	@OnClick(R.id.tv_user_pswd2)
	public void fixPswd2() {
		LogUtils.d(nodeId + "   authIdList" + AccountManager.getAuthIds(nodeId));
		if (AccountManager.getAuthIds(nodeId) != null && AccountManager.getAuthIds(nodeId).contains(1)) {
			ActivityLauncher.openFixByYunva(context, userId);
		} else {
			showToast("无修改登录密码权限");
		}
	}

	@OnClick(R.id.ll_user_name)//修改账户名称
	public void fixName() {
		if (userInfoData == null) return;
		LogUtils.d(nodeId + "   authIdList" + AccountManager.getAuthIds(nodeId));
		if (AccountManager.getAuthIds(nodeId) != null && AccountManager.getAuthIds(nodeId).contains(1)) {
			// The current account name comes from the server record, which is why this waits for
			// userInfoData.
			ActivityLauncher.openFix(context, userId, userInfoData.getAccount(),  nodeId);//修改 账户名称
		} else {
			showToast("无修改登录名权限");
		}
	}

	@OnClick(R.id.tv_delete_user)//删除用户
	public void deleteUser() {
		if (userInfoData == null) return;

		LogUtils.d(nodeId + "   authIdList" + AccountManager.getAuthIds(nodeId));
		if (AccountManager.getAuthIds(nodeId) != null && AccountManager.getAuthIds(nodeId).contains(1)) {
			showDeleteUserDialog();//只要有这个权限就可以删除
		} else {
			showToast("无删除用户权限");
		}
	}

	@OnClick(R.id.ll_node_accont)//所属节点
	public void nodeAccont() {
		LogUtils.d(nodeId + "   authIdList" + AccountManager.getAuthIds(nodeId));
		// Unlike the other actions this needs auth id 2, and it does not wait for userInfoData
		// because it uses only intent values.
		if (AccountManager.getAuthIds(nodeId) != null && AccountManager.getAuthIds(nodeId).contains(2)) {
			ActivityLauncher.openFixNodeWithYunva(context, nodeId, nodeName, true, userId);
		} else {
			showToast("无修改所属节点权限");
		}
	}

	@OnClick(R.id.ll_user_power)//用户权限
	public void userPower() {
		if (userInfoData == null) return;
		LogUtils.d(nodeId + "   authIdList" + AccountManager.getAuthIds(nodeId));
		if (AccountManager.getAuthIds(nodeId) != null && AccountManager.getAuthIds(nodeId).contains(1)) {
			ActivityLauncher.openFixUserPower(context, userInfoData,qualityType);
		} else {
			showToast("无修改用户权限的权限");
		}
	}
	//状态选择
	@OnClick(R.id.ll_user_statut)//用户状态
	public void userStutas() {
		if (userInfoData == null) return;

		LogUtils.d(nodeId + "   authIdList" + AccountManager.getAuthIds(nodeId));
		if (AccountManager.getAuthIds(nodeId) != null && AccountManager.getAuthIds(nodeId).contains(1)) {
			showStatusDialog();
		} else {
			showToast("无修改用户当前状态权限");
		}

	}

	private void showStatusDialog() {
		if (powerDialog == null) {
			// The items are filled only when the dialog is first built. Index 0 is 禁用 and 1 is 正常,
			// matching the cases in onPowerSelect.
			dialogItems.clear();
			dialogItems.add("禁用");
			dialogItems.add("正常");
			powerDialog = new FixUserPowerDialog(context, dialogItems);
			powerDialog.setPowerSelectListener(this);
		}
		powerDialog.show();
	}

	private void showDeleteUserDialog() {
		// Built once, so its message keeps the account name current at that moment.
		if (deleteUserDialog == null) {
			dialogItems.clear();
			dialogItems.add("删除");
			deleteUserDialog = new DeleteDialog2(context, dialogItems, "确定要删除用户" + "\"" +
					userInfoData.getAccount() + "\"" + "吗?");
			deleteUserDialog.setItemClickListener(this);
		}
		deleteUserDialog.show();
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


	/**
	 * Routes toasts through ToastUtils with the stored context instead of the base class version.
	 */
	@Override
	public void showToast(String msg) {
		ToastUtils.showToast(msg, context);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void queryUserInfoResp(QueryUserInfoResp queryUserInfoResp) {


		LogUtils.d(queryUserInfoResp);
		// A result code of -1 shows resultMsg. Otherwise a result of 0 is success and anything
		// else shows msg.
		if (queryUserInfoResp.getResultCode() == -1) {
			showToast(queryUserInfoResp.getResultMsg());
		} else {
			if (queryUserInfoResp.getResult() == 0) {
				userInfoData = queryUserInfoResp.getUserInfo();
				name.setText(userInfoData.getAccount());
				node.setText(userInfoData.getNodeName());
				// Status 1 is shown as 正常 in blue. Any other value is shown as 禁用, in
				// R.color.viewfinder_laser.
				if (1==userInfoData.getStatus()) {
					status.setTextColor(getContext().getResources().getColor(R.color.color_3697d8));
					status .setText("正常");
				} else {
					status.setTextColor(getContext().getResources().getColor(R.color.viewfinder_laser));
					status .setText("禁用");
				}
			} else {
				showToast(queryUserInfoResp.getMsg());
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void deleteTargetUserResp(UpdatePasswordResult result) {
		LogUtils.d(result);
		dismissProgress();
		if (result.getResultCode() == -1) {
			showToast(result.getResultMsg());
		} else {
			if (result.getResult() == 0) {//删除用户成功
				showToast("删除用户成功");
				// Posts the deleted user's record on the bus before closing, so other subscribers
				// learn which user was removed.
				EventBus.getDefault().post(userInfoData);//消息回传返回上一页面
				finish();
			} else {
				showToast(result.getMsg());
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateTargetUserStatusResp(UpdatePasswordResp2 result) {
		LogUtils.d(result);
		dismissProgress();
		if (result.getResultCode() == -1) {
			showToast(result.getResultMsg());
		} else {
			if (result.getResult() == 0) {
				// Flips the shown status from the cached one rather than reading it from the
				// reply. Example: a cached status of 1 becomes 2 and is shown as 禁用; anything else
				// becomes 1. IdStatusEvent tells other screens the user's new status.
				if (userInfoData.getStatus() == 1) {
					status.setTextColor(getContext().getResources().getColor(R.color.viewfinder_laser));
					userInfoData.setStatus(2);
					status .setText("禁用");
					EventBus.getDefault().post(new IdStatusEvent(userId, 2));//用户状态有改变
				} else {
					userInfoData.setStatus(1);
					status.setTextColor(getContext().getResources().getColor(R.color.color_3697d8));
					status.setText("正常");
					EventBus.getDefault().post(new IdStatusEvent(userId, 1));
				}
			} else {
				showToast(result.getMsg());
			}

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void fixNodeSuccesEvent(ClearCacheEvent event) {
		LogUtils.d(event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void fixNodeEvent(FixNodeEvent event) {
		LogUtils.d(event);
		node.setText(event.getNodeName());
		// The event is posted before nodeId is overwritten, so UserNodeChangedEvent carries both
		// the old node and the new one.
		if (nodeId != event.getNodeId()) {
			EventBus.getDefault().post(new UserNodeChangedEvent(userId, nodeId, event.getNodeId()));
			nodeId = event.getNodeId();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void userAccountChanged(UserInfoWrapper wrapper) {
		LogUtils.d(wrapper);
		// Only the shown name changes; userInfoData keeps its old account.
		name.setText(wrapper.getUserInfo().getAccount());
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void userInfo(UserInfo userInfo) {
		LogUtils.d(userInfo);
		// Any UserInfo posted on the bus replaces the cached record, including the one this
		// activity posts after a successful delete.
		userInfoData = userInfo;
	}


	@Override
	public void onPowerSelect(int position) {
		// The positions follow dialogItems as filled in showStatusDialog. A request is sent only
		// when it would change the status. Example: a cached status of 1 and a tap on 0 sends 2; a
		// tap on 1 does nothing.
		switch (position) {
			case 0://禁用
				if (userInfoData.getStatus() == 1) {//当前状态为正常
					showDefaultProgress();
					ProtocolSender.updateTargetUserStatus(userId, 2, nodeId);
				}

				break;
			case 1://正常
				if (userInfoData.getStatus() == 2) {//当前为禁用
					showDefaultProgress();
					ProtocolSender.updateTargetUserStatus(userId, 1, nodeId);
				}

				break;
		}
	}

	@Override
	public void onItemClick(int position) {
		// The position is ignored because the dialog holds only 删除. deleteUser already checked
		// auth id 1 before showing it, and deleteTargetUserResp handles the reply.
		ProtocolSender.deleteTargetUser(userId,  nodeId);
	}

	@Override
	public void onDelete() {//删除用户
		// The toolbar dialog is opened without a permission check, so auth id 1 is checked here
		// before the delete request is sent.
		if (AccountManager.getAuthIds(nodeId) != null && AccountManager.getAuthIds(nodeId).contains(1)) {
			showDefaultProgress();
			ProtocolSender.deleteTargetUser(userId,  nodeId);
		} else {
			showToast("无删除用户权限");
		}

	}
}
