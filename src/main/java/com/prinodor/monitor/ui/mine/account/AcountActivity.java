/*
 * Shows the current account's name and node, and opens the password and authority screens when
 * their rows are tapped. Each onStart registers the AccountPresenter with EventBus and then asks
 * for user info; the presenter calls back into this activity through AccountView. onStop
 * unregisters the presenter, so replies posted while the activity is stopped are not delivered to
 * it.
 */
package com.prinodor.monitor.ui.mine.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.UserInfo;
import com.prinodor.monitor.utils.ActivityLauncher;

public class AcountActivity extends BaseActivity implements View.OnClickListener  , AccountContract.AccountView {
    /**
     * These fields are assigned directly by AcountActivity_ViewBinding, so they cannot be private.
     */
    @BindView(R.id.tv_acount_name)
    TextView mTvName;

    @BindView(R.id.tv_acount_pw)
    TextView mTvPw;

    @BindView(R.id.tv_acount_node)
    TextView mTvNode;

    @BindView(R.id.tv_acount_authrity)
    TextView mTvAuthrity;
    private Context context;
    /**
     * First set by the presenter's constructor calling setPresenter, then assigned the same object
     * by onCreate.
     */
    private AccountPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_acount;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_acount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        ButterKnife.bind(this);
        presenter = new AccountPresenter(this);

        bindClickListeners();



    }

    private void bindClickListeners(){
        mTvPw.setOnClickListener(this);
        mTvAuthrity.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every click goes to BaseActivity first; here only the password and authority rows are
        // handled, and other ids fall through the switch.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_acount_pw:
                ActivityLauncher.openUpdatePassword(context);

                break;
            case R.id.tv_acount_authrity:
                ActivityLauncher.openAuthority(context);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // start() registers the presenter with EventBus. It runs before queryUserInfo so that a
        // reply posted on the bus can reach it.
        presenter.start();
        presenter.queryUserInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void setPresenter(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void hideLoading() {
        // dismissProgress comes from BaseActivity and ends any loading indicator before the reply
        // is shown.
        dismissProgress();

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {

        // A null userInfo leaves both text views as they were.
        if(userInfo != null){
            mTvName.setText(userInfo.getAccount());
            mTvNode.setText(userInfo.getNodeName());
        }
    }



}
