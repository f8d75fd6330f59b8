/*
 * Settings screen that shows two stored preferences, the network-reminder switch and the
 * definition quality, and lets the user log out. The switch is read from PreferenceUtils on
 * creation and written back on every toggle. The quality row opens a DefinitionDialog, which
 * reports the chosen label back through onQuilityType. Logging out clears the account, posts a
 * LogoutEvent on EventBus, closes other screens, opens login and finishes this one.
 */
package com.prinodor.monitor.ui.mine.set;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.LogoutEvent;
import com.prinodor.monitor.ui.dialog.DefinitionDialog;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面
 */

public class SetActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DefinitionDialog.OnQualityTypeListener {
    @BindView(R.id.switch_set_remind)
    SwitchCompat mSwitch;
    @BindView(R.id.tv_set_quility)
    TextView mTvQuility;
    @BindView(R.id.tv_set_quit)
    TextView mTvQuit;

    private Context mContext;
    private DefinitionDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_set);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTvQuility.setOnClickListener(this);
        mTvQuit.setOnClickListener(this);

        // If the key has never been saved, the default of true shows the switch as on.
        boolean isOpen = PreferenceUtils.getBoolean(mContext, "network_remind_switch", true);
        mSwitch.setChecked(isOpen);
        // The listener is attached after setChecked, so restoring the saved state does not write
        // the same value straight back.
        mSwitch.setOnCheckedChangeListener(this);

        // Stored values map 3 to standard, 1 to super high and 2 to high; 3 is also the default
        // when nothing is saved. Any other value leaves the label as the layout set it.
        int type = PreferenceUtils.getInt(mContext, "QUILITY_TYPE", 3);
        if (type == 3) {
            mTvQuility.setText(getString(R.string.set_definition_standard));
        } else if (type == 1) {
            mTvQuility.setText(getString(R.string.set_definition_super_high));
        } else if (type == 2) {
            mTvQuility.setText(getString(R.string.set_definition_high));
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set_quility:
                showQualityDialog();
                break;
            case R.id.tv_set_quit:
                //                退出登录
                AccountManager.getInstance().logout();
                //                发出登出事件
                EventBus.getDefault().post(new LogoutEvent());
                //关闭所有activity
                App.finishActivitiesExceptSet();
                // Login is opened before finish(), so this screen is closed after the launch and
                // Back from login does not return here.
                ActivityLauncher.openLogin(mContext);
                finish();
                break;
        }
    }

    private void showQualityDialog() {
        if (mDialog == null) {
            // One dialog instance is created lazily and reused on later clicks.
            mDialog = new DefinitionDialog(mContext);
        }
        // The show() call is skipped when the dialog is already visible; the listener is set again
        // on every call.
        if (!mDialog.isShowing()) mDialog.show();
        mDialog.setQualityTypeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle is saved at once, with no separate save step.
        PreferenceUtils.putBoolean(mContext, "network_remind_switch", isChecked);
    }

    @Override
    public void onQuilityType(String qutilityText) {
        // The label is only updated while the bound field is not null; unbind sets it to null.
        if (mTvQuility != null) mTvQuility.setText(qutilityText);
    }

}
