/*
 * Account tab screen that shows the company name and icon and opens other screens from six rows.
 * On start it registers its presenter on the event bus and has it request user info. The reply
 * comes back through UserInfoPresenter as showUserInfo or showError. On pause the presenter
 * unregisters, so replies arriving while the screen is hidden are dropped. Each row has a
 * container, an icon and a text view, and all three lead to the same ActivityLauncher call.
 */
package com.prinodor.monitor.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseFragment;
import com.prinodor.monitor.net.userinfo.QueryUserSimpleInfoResp;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.IconCacheUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment implements View.OnClickListener, MineContract.MineView {
    // Fields
    private static final String TAG = MineFragment.class.getSimpleName();

    /**
     * Filled by MineFragment_ViewBinding, which looks up each id in the inflated layout.
     */
    @BindView(R.id.iv_mine_logo)
    CircleImageView mIvLogo;
    @BindView(R.id.tv_mine_name)
    TextView mTvName;
    @BindView(R.id.iv_mine_acout)
    ImageView mIvAcount;
    @BindView(R.id.tv_mine_acount)
    TextView mTvAcount;
    @BindView(R.id.iv_mine_photo)
    ImageView mIvPhoto;
    @BindView(R.id.tv_mine_photo)
    TextView mTvPhoto;
    @BindView(R.id.iv_mine_share)
    ImageView mIvShare;
    @BindView(R.id.tv_mine_share)
    TextView mTvShare;
    @BindView(R.id.iv_mine_set)
    ImageView mIvSet;
    @BindView(R.id.tv_mine_set)
    TextView mTvSet;
    @BindView(R.id.iv_mine_about)
    ImageView mIvAbout;
    @BindView(R.id.tv_mine_about)
    TextView mTvAbout;
    @BindView(R.id.rl_mine_logo)
    RelativeLayout mRlLogo;
    @BindView(R.id.rl_mine_acount)
    RelativeLayout mRlAcount;
    @BindView(R.id.rl_mine_photo)
    RelativeLayout mRlPhoto;
    @BindView(R.id.rl_mine_share)
    RelativeLayout mRlShare;
    @BindView(R.id.rl_mine_set)
    RelativeLayout mRlSet;
    @BindView(R.id.rl_mine_about)
    RelativeLayout mRlAbout;
    /**
     * Taken in onCreate and passed to every ActivityLauncher call and to the icon loader.
     */
    private Activity activity;
    /**
     * Assigned through setPresenter, which the UserInfoPresenter constructor calls.
     */
    private UserInfoPresenter presenter;
    /**
     * The URL of the icon last loaded into mIvLogo, used to skip reloading the same image.
     */
    private String avatarUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_mine);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        ButterKnife.bind(activity);
        // The result is not stored here, because the constructor hands itself back through
        // setPresenter. That makes presenter non-null before onStart uses it.
        new UserInfoPresenter(this);
    }

    private void bindClickListeners() {
        mIvLogo.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        mIvAcount.setOnClickListener(this);
        mTvAcount.setOnClickListener(this);
        mIvPhoto.setOnClickListener(this);
        mTvPhoto.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvSet.setOnClickListener(this);
        mTvSet.setOnClickListener(this);
        mIvAbout.setOnClickListener(this);
        mTvAbout.setOnClickListener(this);
        mRlLogo.setOnClickListener(this);
        mRlAcount.setOnClickListener(this);
        mRlShare.setOnClickListener(this);
        mRlPhoto.setOnClickListener(this);
        mRlSet.setOnClickListener(this);
        mRlAbout.setOnClickListener(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // titleBackImage is inherited from BaseFragment; this tab hides its back arrow.
        titleBackImage.setVisibility(View.GONE);

        // Runs on every start; setting the same listener again just replaces it.
        bindClickListeners();

        //注册本地订阅
        presenter.start();

        // Sent after registration so the response event can reach the presenter.
        presenter.queryCompanyInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面不可见时，注销订阅，以免无用
        presenter.stop();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Each of the six rows handles three ids, its container, icon and text, with the same
        // action; an id not listed does nothing.
        switch (v.getId()) {
            case R.id.rl_mine_acount:
            case R.id.iv_mine_acout:
            case R.id.tv_mine_acount:
                ActivityLauncher.openAccount(activity);
                break;
            case R.id.rl_mine_logo:
            case R.id.iv_mine_logo:
            case R.id.tv_mine_name:
                ActivityLauncher.openCompany(activity);
                break;
            case R.id.rl_mine_photo:
            case R.id.iv_mine_photo:
            case R.id.tv_mine_photo:
                ActivityLauncher.openAlbum(activity);
                break;
            case R.id.rl_mine_share:
            case R.id.iv_mine_share:
            case R.id.tv_mine_share:
                ActivityLauncher.openShare(activity);
                break;
            case R.id.rl_mine_set:
            case R.id.iv_mine_set:
            case R.id.tv_mine_set:
                ActivityLauncher.openSettings(activity);
                break;
            case R.id.rl_mine_about:
            case R.id.iv_mine_about:
            case R.id.tv_mine_about:
                ActivityLauncher.openAbout(activity);
                break;
        }
    }

    // MineContract.MineView
    @Override
    public void setPresenter(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideLoading() {
        // The presenter calls this before it shows either outcome.
        dismissProgress();
    }

    @Override
    public void showUserInfo(QueryUserSimpleInfoResp resp) {
        // A null response changes nothing.
        if (resp != null) {
            mTvName.setText(resp.getCompanyName());
            String newIconUrl = resp.getCompanyIcon();
            //只有当用户Icon路径和上次不一样时，才加载，这样可以避免加载重复的图片
            if (avatarUrl == null || !avatarUrl.equals(newIconUrl)) {
                // The first call always loads because avatarUrl starts null. A repeated URL, such
                // as the same icon on every onStart, only refreshes the name.
                avatarUrl = newIconUrl;
                IconCacheUtils.loadIcon(activity, avatarUrl, mIvLogo, R.drawable.ic_placeholder);
            }
        }
    }

    @Override
    public void showError(String message) {
        // Errors are only logged; the presenter passes an empty message when resultCode is -1.
        Log.d(TAG, "queryUserSimpleInfoRespFaied-" + message);
    }
}
