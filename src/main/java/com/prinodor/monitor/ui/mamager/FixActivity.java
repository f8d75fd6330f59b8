/*
 * Edits one value of a monitored account or node, either the login name, the password or the node
 * name, as chosen by an intent extra. initData reads the ids and the mode, adapts the title, hint
 * and prefilled text, and installs a Save button. Save checks that the text is not blank, shows
 * progress and sends the request for the current mode. The reply arrives on the main thread
 * through an EventBus subscriber, which dismisses the progress and shows a toast. On success the
 * account and node subscribers post an update event, and every subscriber closes the screen.
 * EventBus registration in onCreate and unregistration in onDestroy bound the period in which
 * replies can arrive.
 */
package com.prinodor.monitor.ui.mamager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.FixNodeNameEvent;
import com.prinodor.monitor.model.UserInfo;
import com.prinodor.monitor.model.UserInfoWrapper;
import com.prinodor.monitor.net.management.UpdateNodeResp;
import com.prinodor.monitor.net.management.UpdateTargetAccountResp;
import com.prinodor.monitor.net.management.UpdateTargetPasswordResp;
import com.prinodor.monitor.request.ProtocolSender;
import com.prinodor.monitor.ui.view.CustemEditTextView;
import com.prinodor.monitor.utils.KeyboardUtils;
import com.prinodor.monitor.utils.TextWidthUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改登录名、密码或节点名称
 */

public class FixActivity extends BaseActivity {

    @BindView(R.id.ll_fix)
    LinearLayout ll_fix;

    @BindView(R.id.edt_accont_name)
    CustemEditTextView mName;

    private Context context;

    /**
     * This is the edit mode from the QUILITY_TYPE extra: 0 is login name, 1 is password and 2 is
     * node name. Any other value leaves the title unset and makes Save do nothing.
     */
    int qualityType = 0;
    /**
     * The ids come from intent extras and become 0 when an extra is absent, because the
     * getLongExtra default is autoboxed into the Long.
     */
    private Long nodeId;
    private Long userId;
    private Long fixNodeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fix;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initData, which uses mName. Registration is guarded
        // because EventBus throws when the same subscriber registers twice.
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        qualityType = getIntent().getIntExtra("QUILITY_TYPE", 0);
        nodeId = getIntent().getLongExtra("NODE_ID", 0);
        fixNodeId = getIntent().getLongExtra("NODE_ID_FIX", 0);
        userId = getIntent().getLongExtra("YUNVA_ID", 0);
        switch (qualityType) {
            // Login-name mode prefills the current name from the monitor_sp extra and puts the
            // cursor after its last character.
            case 0://修改用户名
                setTitleText("修改登录名");
                mName.setText(getIntent().getStringExtra("monitor_sp"));
                mName.setSelection(mName.getText().toString().length());
                break;
            // Password and node-name modes start with an empty field and only change the hint.
            case 1://设置新密碼
                setTitleText("设置新密码");
                mName.setHint("请输入新密码");
                break;
            case 2://设置节点名称
                setTitleText("修改节点名称");
                mName.setHint("请输入新节点名称");
                break;
        }

        // The progress shown here stays up until the matching response subscriber below dismisses
        // it. Blank input only shows a mode-specific toast and sends nothing.
        setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (qualityType) {
                    case 0:
                        if (TextWidthUtils.isNotBlank(mName.getText().toString())) {
                            showDefaultProgress();
                            // The account change sends the userId, the new name and the nodeId.
                            ProtocolSender.updateTargetAccount(userId, mName.getText().toString(), nodeId);
                        } else {
                            showToast("请输入登录名");
                        }
                        break;
                    case 1:
                        if (TextWidthUtils.isNotBlank(mName.getText().toString())) {
                            showDefaultProgress();
                            ProtocolSender.updateTargetPassword(userId, mName.getText().toString(), nodeId);
                        } else {
                            showToast("请输入新密码");
                        }
                        break;
                    case 2:
                        if (TextWidthUtils.isNotBlank(mName.getText().toString())) {
                            showDefaultProgress();
                            // The node rename passes both nodeId and fixNodeId together with the
                            // new name.
                            ProtocolSender.updateNode(nodeId, fixNodeId, mName.getText().toString());
                        } else {
                            showToast("请输入新节点名称");
                        }
                        break;
                }

            }
        });
        // These steps are posted 200 ms later on the main thread, so focus and the soft keyboard
        // are requested only after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mName.setFocusable(true);
                mName.setFocusableInTouchMode(true);
                mName.requestFocus();
                KeyboardUtils.showKeyboard(mName);
            }
        },200);

    }

    @Override
    protected void onResume() {
        super.onResume();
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
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * All three subscribers follow one rule. A resultCode of -1 shows resultMsg; otherwise a
     * result of 0 means success, and any other result shows msg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTargetAcountResp(UpdateTargetAccountResp updateTargetAccountResp) {
        LogUtils.d(updateTargetAccountResp);
        dismissProgress();
        if (updateTargetAccountResp.getResultCode() == -1) {
            showToast(updateTargetAccountResp.getResultMsg());
        } else if (updateTargetAccountResp.getResult().intValue() == 0) {
            showToast("修改成功");
            // On success, the new account name is published with userId as the platform id, for
            // other EventBus subscribers, before the screen finishes.
            UserInfo userInfo = new UserInfo();
            userInfo.setPlatformId(userId);
            userInfo.setAccount(mName.getText().toString());
            EventBus.getDefault().post(new UserInfoWrapper(userInfo));
            finish();
        } else {
            showToast(updateTargetAccountResp.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTargetPasswrodResp(UpdateTargetPasswordResp updateTargetPasswordResp) {
        LogUtils.d(updateTargetPasswordResp);
        dismissProgress();
        if (updateTargetPasswordResp.getResultCode() == -1) {
            showToast(updateTargetPasswordResp.getResultMsg());
        } else if (updateTargetPasswordResp.getResult().intValue() == 0) {
            showToast("修改成功");
            // Password success only shows a toast and closes the screen; nothing is posted on the
            // bus.
            finish();
        } else {
            showToast(updateTargetPasswordResp.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNodeResp(UpdateNodeResp updateNodeResp) {
        LogUtils.d(updateNodeResp);
        dismissProgress();
        if (updateNodeResp.getResultCode() == -1) {
            showToast(updateNodeResp.getResultMsg());
        } else if (updateNodeResp.getResult().intValue() == 0) {
            showToast("修改成功");
            // The event carries nodeId, not fixNodeId, together with whatever text mName holds
            // when the reply arrives.
            EventBus.getDefault().post(new FixNodeNameEvent(nodeId, mName.getText().toString()));
            finish();
        } else {
            showToast(updateNodeResp.getMsg());
        }
    }


}
