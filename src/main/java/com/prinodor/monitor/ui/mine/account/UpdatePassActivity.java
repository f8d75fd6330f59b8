/*
 * Lets the user type a new password and save it by tapping the right-hand text in the title bar.
 * Saving trims the input, rejects anything under six characters, and otherwise sends it through
 * AccountRequests. The outcome arrives as an UpdatePasswordResp event, which reaches this activity
 * only while it is registered with the default EventBus, between onStart and onStop. Success
 * closes the screen, while timeouts and other results are shown as toasts.
 */
package com.prinodor.monitor.ui.mine.account;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.net.login.user.UpdatePasswordResp;
import com.prinodor.monitor.request.AccountRequests;
import com.prinodor.monitor.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdatePassActivity extends BaseActivity  {
    private static final String TAG = UpdatePassActivity.class.getSimpleName();
    @BindView(R.id.et_pass)
    EditText mEtPass;

    private Context context;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pass;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.set_new_pass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        ButterKnife.bind(this);

        // The right-hand title text set here is the save trigger that onClick handles.
        setRightText(getString(R.string.save));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard keeps a repeat onStart from registering twice, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click goes to BaseActivity first; here only the title bar's right text is handled.
        switch (v.getId()){
            case R.id.tv_title_right:
                submitPassword();
                break;
        }
    }

    private void submitPassword(){

        // This toast appears on every tap, before validation runs.
        showToast("保存");
        String pass = mEtPass.getText().toString().trim();

        // Length is measured after trimming, so "  abc12  " counts as 5 and is rejected, while
        // exactly 6 characters passes.
        if(pass.length() < 6){
            showToast(getString(R.string.pass_6));
            return;
        }

        AccountRequests.updatePassword(pass);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePasswordResp(UpdatePasswordResp resp) {

        Log.d(TAG, " UpdatePasswordResp= [" + resp + "]");
        // A resultCode of -1 is tested first and reported as a timeout; after that, result 0 means
        // success.
        if (-1 == resp.getResultCode()) {
            showToast(getString(R.string.request_data_timeout));
        } else if (resp.getResult() == 0) {

            showToast(getString(R.string.update_success));
            // The screen closes only on success, so after a failed attempt the typed password is
            // still in the field.
            finish();

        }else{
            showToast(resp.getMsg());
        }


    }

    /**
     * Shows the message through ToastUtils, with this activity as the context.
     */
    public void showToast(String msg){
        ToastUtils.showToast(msg,context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



}
