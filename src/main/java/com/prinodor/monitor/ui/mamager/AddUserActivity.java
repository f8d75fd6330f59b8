/*
 * Screen for creating a user under a node. It reads the parent node and a quality type from the
 * intent, collects a login name, a password and seven permission flags, and sends them. Checkbox
 * clicks keep the flags consistent, so flags 1 to 3 require flag 0 and flag 6 requires flag 5. A
 * FixNodeEvent changes the target node and shows or hides the permission panel. A successful reply
 * posts an ExitEvent and finishes the screen.
 */
package com.prinodor.monitor.ui.mamager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.prinodor.monitor.model.ExitEvent;
import com.prinodor.monitor.model.FixNodeEvent;
import com.prinodor.monitor.net.management.AddUserResult;
import com.prinodor.monitor.request.ProtocolSender;
import com.prinodor.monitor.ui.view.CustemEditTextView;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.KeyboardUtils;
import com.prinodor.monitor.utils.TextWidthUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddUserActivity extends BaseActivity {


    private Context context;

    @BindView(R.id.edt_accont_name)
    CustemEditTextView mName;
    @BindView(R.id.tv_node_name)
    TextView mNodeName;
    @BindView(R.id.edt_accont_pswd)
    CustemEditTextView mPswd;


    // 节点
    private Long nodeId;
    // 当前操作的目标节点
    private Long currentNodeId;
    // 0 hides the permission settings
    private int qualityType;
    // 权限设置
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
     * Each flag is 0 or 1 and is passed to addUser in this order. Flag 0 starts set and the rest
     * start clear. They keep their values while the permission panel is hidden and are still sent.
     */
    private int permissionFlag0 = 1;
    private int permissionFlag1 = 0;
    private int permissionFlag2 = 0;
    private int permissionFlag3 = 0;
    private int permissionFlag4 = 0;
    private int permissionFlag5 = 0;
    private int permissionFlag6 = 0;

    @Override
    protected int getLayoutId() {
      return R.layout.activity_add_user;
    }

    @Override
    protected String getTitleText() {
        return "添加用户";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    private void initData(){
        String nodeName = getIntent().getStringExtra("NODE_NAME");
        mNodeName.setText(nodeName);
        nodeId = getIntent().getLongExtra("NODE_ID", 0);
        currentNodeId = nodeId;
        // A missing extra gives 0, so by default the permission panel is hidden.
        qualityType = getIntent().getIntExtra("QUILITY_TYPE", 0);
        if (qualityType == 0){
            ll_manager_user.setVisibility(View.GONE);
        }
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

    @OnClick(R.id.ll_add_user_location)
    public void fixNode(){
        // Opens the picker on the chosen node when its id is positive, otherwise on the intent's
        // node.
        ActivityLauncher.openFixNodeWithYunva(context, currentNodeId > 0 ?currentNodeId : nodeId, mNodeName.getText().toString(), false, 0L);
    }

   @OnClick(R.id.but_add_user)
    public void addUser() {
        // The name is checked before the password, so with both blank only the name tip shows. No
        // progress dialog is shown for this request.
        if (TextWidthUtils.isNotBlank(mName.getText().toString())) {
            if (TextWidthUtils.isNotBlank(mPswd.getText().toString())) {
                ProtocolSender.addUser(currentNodeId, mName.getText().toString(), mPswd.getText().toString(), permissionFlag0, permissionFlag1
                , permissionFlag2, permissionFlag3, permissionFlag4, permissionFlag5, permissionFlag6);
            } else {
                showToast("请设置密码");
            }
        } else {
            showToast("请输入登录名");
        }
    }


   // clearing the first flag also clears the flags 1 to 3 that depend on it
   @OnClick(R.id.cb_0)
   public void cb0(){
       // isChecked already holds the new state, because a checkbox toggles before its click
       // listener runs. setChecked on the other boxes does not fire their click handlers, so the
       // cascade goes only one level deep.
       if (cb0.isChecked()){
           permissionFlag0 = 1;
       }else {
           permissionFlag0 = 0;
           permissionFlag1 = 0;
           permissionFlag2 = 0;
           permissionFlag3 = 0;
           cb1.setChecked(false);
           cb2.setChecked(false);
           cb3.setChecked(false);
       }
   }

    @OnClick(R.id.cb_1)
    public void cb1(){
        // Checking box 1 forces flag 0 and its box on, while unchecking it leaves flag 0 alone.
        // Boxes 2 and 3 follow the same rule.
        if (cb1.isChecked()){
            permissionFlag1 = 1;
            permissionFlag0 = 1;
            cb0.setChecked(true);
        }else {
            permissionFlag1 = 0;
        }
    }

    @OnClick(R.id.cb_2)
    public void cb2(){
        if (cb2.isChecked()){
            permissionFlag2 = 1;
            permissionFlag0 = 1;
            cb0.setChecked(true);
        }else {
            permissionFlag2 = 0;
        }
    }

    @OnClick(R.id.cb_3)
    public void cb3(){
        if (cb3.isChecked()){
            permissionFlag3 = 1;
            permissionFlag0 = 1;
            cb0.setChecked(true);
        }else {
            permissionFlag3 = 0;
        }
    }

    @OnClick(R.id.cb_4)
    public void cb4(){
        // Flag 4 has no dependency on any other flag.
        if (cb4.isChecked()){
            permissionFlag4 = 1;
        }else {
            permissionFlag4 = 0;
        }
    }

    @OnClick(R.id.cb_5)
    public void cb5(){
        // Unchecking box 5 also clears flag 6, mirroring how checking box 6 forces box 5 on.
        if (cb5.isChecked()){
            permissionFlag5 = 1;
        }else {
            permissionFlag5 = 0;
            permissionFlag6 = 0;
            cb6.setChecked(false);
        }
    }

    @OnClick(R.id.cb_6)
    public void cb6(){
        if (cb6.isChecked()){
            permissionFlag6 = 1;
            permissionFlag5 = 1;
            cb5.setChecked(true);
        }else {
            permissionFlag6 = 0;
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
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addUserResp(AddUserResult ev) {
        LogUtils.d(ev);

        if (ev.getResultCode() == -1){
            showToast(ev.getResultMsg());
        }else {
            if (ev.getResult() == 0){
                showToast("添加用户成功");
                EventBus.getDefault().post(new ExitEvent());
                finish();
            }else {
                showToast(ev.getMsg());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fixNodeEvent(FixNodeEvent ev) {
        LogUtils.d(ev);
        mNodeName.setText(ev.getNodeName());
        currentNodeId = ev.getNodeId();
        if (ev.getNodeId().equals(AccountManager.getInstance().getCurrentNodeId())){
            ll_manager_user.setVisibility(View.GONE);
        }else {
            ll_manager_user.setVisibility(View.VISIBLE);
        }
    }


}
