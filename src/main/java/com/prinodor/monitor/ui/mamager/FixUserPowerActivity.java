/*
 * Edits a user's permissions through seven checkboxes and sends the result to the server.
 * loadIntentData reads the UserInfo from the intent, checks the boxes matching its auth ids and
 * sets a flag per box; each box handler then updates its flag and the user's auth id list
 * together. All seven flags go to updateTargetAuth on save. cb0 is a parent of cb1, cb2 and cb3,
 * and cb5 a parent of cb6: granting a child grants its parent, and revoking a parent revokes its
 * children. A successful reply posts the edited UserInfo and closes the screen.
 */
package com.prinodor.monitor.ui.mamager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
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
import com.prinodor.monitor.model.UserInfo;
import com.prinodor.monitor.net.management.UpdatePasswordResp;
import com.prinodor.monitor.request.ProtocolSender;
import com.prinodor.monitor.utils.CollectionUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改用户权限
 *
 */
public class FixUserPowerActivity extends BaseActivity {


    private Context mContext;
    @BindView(R.id.tv_node_acount)
    TextView mNodeName;
    @BindView(R.id.ll_manager_user)
    LinearLayout ll_manager_user;

    @BindView(R.id.cb_0)
    CheckBox cb0;

    @BindView(R.id.cb_1)
    CheckBox cb1;

    @BindView(R.id.cb_2)
    CheckBox cb2;

    @BindView(R.id.cb_3)
    CheckBox cb3;

    @BindView(R.id.cb_4)
    CheckBox cb4;

    @BindView(R.id.cb_5)
    CheckBox cb5;

    @BindView(R.id.cb_6)
    CheckBox cb6;

    /**
     * Each flag is -1 until its box is granted at load or toggled, then 1 for granted and 0 for
     * revoked; all seven are sent as they stand.
     */
    private int cb0Flag = -1;
    private int cb1Flag = -1;
    private int cb2Flag = -1;
    private int cb3Flag = -1;
    private int cb4Flag = -1;
    private int cb5Flag = -1;
    private int cb6Flag = -1;

    private UserInfo userInfo;
    private int qualityType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fix_user_power;
    }

    @Override
    protected String getTitleText() {
        return "用户权限";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadIntentData();
    }

    private void loadIntentData() {
        // The monitor_sp extra must hold a UserInfo, since the lines below read it without a null
        // check.
        userInfo = (UserInfo) getIntent().getSerializableExtra("monitor_sp");
        qualityType = getIntent().getIntExtra("QUILITY_TYPE",0);
        mNodeName.setText("用户所在节点：" + userInfo.getNodeName());
        // A quality type of 0 hides the manager section.
        if (qualityType == 0){
            ll_manager_user.setVisibility(View.GONE);
        }
        setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDefaultProgress();
                ProtocolSender.updateTargetAuth(userInfo.getPlatformId(), cb0Flag, cb1Flag, cb2Flag, cb3Flag, cb4Flag, cb5Flag, cb6Flag, userInfo.getNodeId());
            }
        });

        if (CollectionUtils.isNotEmpty(userInfo.getAuthIdList())) {

            // Auth ids map to boxes as 1 cb4, 2 cb6, 3 cb5, 4 cb0, 5 cb3, 6 cb1, 7 cb2, and ids
            // outside 1 to 7 are skipped. cb4 is checked for id 1 in any case, but its flag
            // becomes 1 only when the quality type is 1.
            for (Integer authId : userInfo.getAuthIdList()) {
                switch (authId) {

                    case 1:
                        cb4.setChecked(true);
                        if (qualityType ==1){
                            cb4Flag = 1;
                        }
                        break;
                    case 2:
                        cb6.setChecked(true);
                        cb6Flag = 1;
                        break;
                    case 3:
                        cb5.setChecked(true);
                        cb5Flag = 1;
                        break;
                    case 4:
                        cb0.setChecked(true);
                        cb0Flag = 1;
                        break;
                    case 5:
                        cb3.setChecked(true);
                        cb3Flag = 1;
                        break;
                    case 6:
                        cb1.setChecked(true);
                        cb1Flag = 1;
                        break;
                    case 7:
                        cb2.setChecked(true);
                        cb2Flag = 1;
                        break;
                }
            }

        } else {
            // Otherwise the list is replaced by a new ArrayList so the box handlers below can add
            // and remove ids on it.
            userInfo.setAuthIdList(new ArrayList<Integer>());
        }


    }

    @OnClick(R.id.cb_0)
    public void cb0() {
        // Checking grants only cb0, adding id 4; unchecking also revokes its children cb1, cb2 and
        // cb3, removing ids 4, 6, 7 and 5.
        if (cb0.isChecked()) {
            cb0Flag = 1;
            userInfo.getAuthIdList().add(4);
        } else {
            cb0Flag = 0;
            cb1Flag = 0;
            cb2Flag = 0;
            cb3Flag = 0;
            cb1.setChecked(false);
            cb2.setChecked(false);
            cb3.setChecked(false);
            // Casting to Integer selects List.remove(Object), so the id value is removed rather
            // than the element at that index.
            userInfo.getAuthIdList().remove((Integer) 4);
            userInfo.getAuthIdList().remove((Integer) 6);
            userInfo.getAuthIdList().remove((Integer) 7);
            userInfo.getAuthIdList().remove((Integer) 5);
        }
    }

    @OnClick(R.id.cb_1)
    public void cb1() {
        // Checking adds id 6; unchecking removes only id 6 and leaves cb0 granted.
        if (cb1.isChecked()) {
            cb1Flag = 1;


            // Granting a child of cb0 also grants cb0, adding id 4 only if cb0 was not yet checked.
            if (cb0.isChecked()) {
                cb0Flag = 1;
            } else {
                cb0Flag = 1;
                cb0.setChecked(true);
                userInfo.getAuthIdList().add(4);
            }


            userInfo.getAuthIdList().add(6);
        } else {
            cb1Flag = 0;
            userInfo.getAuthIdList().remove((Integer) 6);
        }
    }

    @OnClick(R.id.cb_2)
    public void cb2() {
        // Checking also grants cb0, adding id 4 when cb0 was unchecked, then adds id 7; unchecking
        // removes only id 7.
        if (cb2.isChecked()) {
            cb2Flag = 1;


            if (cb0.isChecked()) {
                cb0Flag = 1;
            } else {
                cb0.setChecked(true);
                cb0Flag = 1;
                userInfo.getAuthIdList().add(4);
            }

            userInfo.getAuthIdList().add(7);
        } else {
            cb2Flag = 0;
            userInfo.getAuthIdList().remove((Integer) 7);
        }
    }


    @OnClick(R.id.cb_3)
    public void cb3() {
        // Checking also grants cb0, adding id 4 when cb0 was unchecked, then adds id 5; unchecking
        // removes only id 5.
        if (cb3.isChecked()) {
            cb3Flag = 1;

            if (cb0.isChecked()) {
                cb0Flag = 1;
            } else {
                cb0.setChecked(true);
                cb0Flag = 1;
                userInfo.getAuthIdList().add(4);
            }

            userInfo.getAuthIdList().add(5);
        } else {
            cb3Flag = 0;
            userInfo.getAuthIdList().remove((Integer) 5);
        }
    }


    @OnClick(R.id.cb_4)
    public void cb4() {
        // cb4 stands alone with id 1 and has no parent or children.
        if (cb4.isChecked()) {
            cb4Flag = 1;
            userInfo.getAuthIdList().add(1);
        } else {
            cb4Flag = 0;
            userInfo.getAuthIdList().remove((Integer) 1);
        }
    }

    @OnClick(R.id.cb_5)
    public void cb5() {
        // Unchecking cb5 also revokes cb6, removing ids 3 and 2.
        if (cb5.isChecked()) {
            cb5Flag = 1;
            userInfo.getAuthIdList().add(3);
        } else {
            cb5Flag = 0;
            cb6Flag = 0;
            cb6.setChecked(false);

            userInfo.getAuthIdList().remove((Integer) 3);
            userInfo.getAuthIdList().remove((Integer) 2);

        }


    }

    @OnClick(R.id.cb_6)
    public void cb6() {
        // Checking also grants cb5, adding id 3 when cb5 was unchecked, then adds id 2; unchecking
        // removes only id 2.
        if (cb6.isChecked()) {
            cb6Flag = 1;

            if (cb5.isChecked()) {
                cb5Flag = 1;
            } else {
                cb5.setChecked(true);
                cb5Flag = 1;
                userInfo.getAuthIdList().add(3);
            }


            userInfo.getAuthIdList().add(2);
        } else {
            cb6Flag = 0;
            userInfo.getAuthIdList().remove((Integer) 2);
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
        // Unregistering here stops the response handler from running on a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 修改权限回调
     *
     * @param updatePasswordResp
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTargetAuthResp(UpdatePasswordResp updatePasswordResp) {
        // Reacts to any UpdatePasswordResp delivered while registered, with no request code check.
        LogUtils.d(updatePasswordResp);
        dismissProgress();
        if (updatePasswordResp.getResultCode() == -1) {
            showToast(updatePasswordResp.getResultMsg());
            return;
        }


        if (updatePasswordResp.getResult() == 0) {

            showToast("修改权限成功");
            // The posted UserInfo carries the auth id list as edited on this screen.
            EventBus.getDefault().post(userInfo);
            finish();
        } else {
            showToast(updatePasswordResp.getMsg());
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fixNodeEvent(FixNodeEvent fixNodeEvent) {
        LogUtils.d(fixNodeEvent);
        // The label becomes the bare node name, without the prefix set in loadIntentData.
        mNodeName.setText(fixNodeEvent.getNodeName());
        // The manager section is hidden when the new node id equals the current user's node id
        // and shown otherwise.
        if (fixNodeEvent.getNodeId().equals(AccountManager.getInstance().getCurrentNodeId())){
            ll_manager_user.setVisibility(View.GONE);
        }else {
            ll_manager_user.setVisibility(View.VISIBLE);
        }
    }

}
