/*
 * Hosts the three-tab main screen, where a bottom bar drives a fragment tab host and switching to
 * the like or home tab asks that fragment to refresh. On creation it binds views, registers as the
 * connection thread's listener and on the EventBus, warns when no network is available, and starts
 * the version check. When the session is kicked it sends a user info query. A main-thread handler
 * for the user info reply moves the home fragment to a changed node and merges the new values into
 * the stored logged-in user. Back must be pressed twice within three seconds to close every
 * activity.
 */
package com.prinodor.monitor.ui.main;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TabHost;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;
import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.model.LogoutEvent;
import com.prinodor.monitor.model.UserInfo;
import com.prinodor.monitor.net.connection.ConnectionThread;
import com.prinodor.monitor.net.login.LoginResp;
import com.prinodor.monitor.net.login.user.QueryUserInfoResp;
import com.prinodor.monitor.request.AccountRequests;
import com.prinodor.monitor.ui.home.HomeFragment;
import com.prinodor.monitor.ui.like.LikeFragment;
import com.prinodor.monitor.ui.mine.MineFragment;
import com.prinodor.monitor.ui.widget.FFragmentTabHost;
import com.prinodor.monitor.update.UpdateManager;
import com.prinodor.monitor.utils.CollectionUtils;
import com.prinodor.monitor.utils.NetworkUtils;
import com.prinodor.monitor.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself through the static ConnectionThread.setListener in onCreate, so onSessionKicked
 * is called on this instance.
 */
public class MainActivity extends BaseActivity implements ConnectionThread.ConnectionListener {

    /**
     * Each tag serves as tab id, indicator text and the key the change listener uses with
     * findFragmentByTag, so all three uses must stay in step.
     */
    private static final String TAG_LIKE = "TAG_LIKE";
    private static final String TAG_HOME = "TAG_HOME";
    private static final String TAG_MINE = "TAG_MINE";

    @BindView(R.id.tab_host)
    FFragmentTabHost mTabHost;

    @BindView(R.id.bottom_bar)
    BottomBar mBottomBar;


    /**
     * Wall-clock time of the last back press, compared against the 3000 ms exit window.
     */
    private long lastBackPressTime = 0;

    /**
     * Back presses counted in the current exit window; the timer's onFinish resets it to 0, so the
     * next press starts a new window.
     */
    private int backPressCount = 0;

    private Unbinder unbinder;
    /**
     * Runs once for 3000 ms. Because the tick interval equals the total, onTick has nothing to do
     * and only onFinish matters, ending the exit window.
     */
    private CountDownTimer exitTimer = new CountDownTimer(3000, 3000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            backPressCount = 0;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        unbinder = ButterKnife.bind(this);
        ConnectionThread.setListener(this);
        EventBus.getDefault().register(this);
        // The missing-network toast is only a warning; setup continues either way.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(getString(R.string.no_net), MainActivity.this);
        }

        // The tab host must be set up with the fragment manager and the content container before
        // any addTab call.
        mTabHost.setup(getContext(), getSupportFragmentManager(), android.R.id.tabcontent);
        mTabHost.addTab(mTabHost.newTabSpec(TAG_LIKE).setIndicator(TAG_LIKE), LikeFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(TAG_HOME).setIndicator(TAG_HOME), HomeFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(TAG_MINE).setIndicator(TAG_MINE), MineFragment.class, null);
        // Switching to the like tab reloads its data and switching to home requests user info,
        // while the mine tab gets no refresh. A fragment the host has not created yet comes back
        // null, fails the instanceof check, and the call is skipped.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (TAG_LIKE.equals(tabId)) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_LIKE);
                    if (fragment instanceof LikeFragment) {
                        LikeFragment likeFragment = (LikeFragment) fragment;
                        likeFragment.reloadData();
                    }
                } else if (TAG_HOME.equals(tabId)) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_HOME);
                    if (fragment instanceof HomeFragment) {
                        HomeFragment homeFragment = (HomeFragment) fragment;
                        homeFragment.requestUserInfo();
                    }
                }
            }
        });

        // Bottom bar ids map one-to-one onto tab host tags; an id outside the three cases leaves
        // the current tab unchanged.
        mBottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.bottom_tab_like:
                        mTabHost.setCurrentTabByTag(TAG_LIKE);
                        break;
                    case R.id.bottom_tab_monitor:
                        mTabHost.setCurrentTabByTag(TAG_HOME);
                        break;
                    case R.id.bottom_tab_mine:
                        mTabHost.setCurrentTabByTag(TAG_MINE);
                        break;
                }

            }
        });
        // Selecting position 1 at start fires the listener above, which switches the tab host, so
        // the second bar entry is the opening tab.
        mBottomBar.selectTabAtPosition(1);

        UpdateManager.getInstance().start(this).checkVersion();
    }

    /**
     * On logout the bar moves to position 0, and its select listener switches the tab host along
     * with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginExit(LogoutEvent ev) {
        mBottomBar.selectTabAtPosition(0);
    }

    /**
     * Unbinds the views and leaves the EventBus, so no further events reach this destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * A result code of -1, or any result other than 0, ends handling. Only a reply for the current
     * user id is applied. If its node id differs from the stored one, the home fragment is moved
     * to the new node first, and then updateUserInfo merges the fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryUserInfoResp(QueryUserInfoResp resp) {
        LogUtils.d(resp);
        if (-1 == resp.getResultCode()) {
            return;
        }
        if (0 != resp.getResult()) {
            return;
        }

        if (resp.getUserInfo().getPlatformId().equals(AccountManager.getInstance().getCurrentUserId())) {
            if (!resp.getUserInfo().getNodeId().equals(AccountManager.getInstance().getCurrentNodeId())) {
                LogUtils.d("onRefresh 0");
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_HOME);
                if (fragment instanceof HomeFragment) {
                    HomeFragment homeFragment = (HomeFragment) fragment;
                    homeFragment.refreshNode(resp.getUserInfo().getNodeId(), resp.getUserInfo().getNodeName());
                }
            }
            updateUserInfo(resp.getUserInfo());

        }

    }

    /**
     * Merges only fields that carry a value into the logged-in user. An empty account or node
     * name, a node id of 0, or an empty auth list keeps the stored value. For example, a reply
     * with an account set and node id 0 updates only the user name. The result is then saved both
     * directly and asynchronously.
     */
    private void updateUserInfo(UserInfo userinfo) {
        if (userinfo != null) {
            Log.d("MainActivity", "update userinfo-[" + userinfo + "]");
            LoginResp user = AccountManager.getInstance().getLoggedInUser();
            if (!TextUtils.isEmpty(userinfo.getAccount())) {
                user.setUserName(userinfo.getAccount());
            }

            if (userinfo.getNodeId() != 0) {
                user.setNodeId(userinfo.getNodeId());
            }

            if (!TextUtils.isEmpty(userinfo.getNodeName())) {
                user.setNodeName(userinfo.getNodeName());
            }

            if (CollectionUtils.isNotEmpty(userinfo.getAuthIdList())) {
                user.setAuthIdList(userinfo.getAuthIdList());
            }

            AccountManager.getInstance().saveUserInfo(user);
            AccountManager.getInstance().saveUserInfoAsync(user);
        }
    }

    @Override
    public void onSessionKicked() {
        Log.d("MainActivity", "update userinfo-start");
        AccountRequests.queryUserInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press of a window is consumed by returning true, shows the tip and starts
        // the timer. A later press within 3000 ms (for example at 1500 ms) cancels the timer and
        // finishes every activity, while a press after more than 3000 ms resets the count. Any
        // press after the first, and every other key, then falls through to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long now = System.currentTimeMillis();
            if (0 == backPressCount) {
                lastBackPressTime = now;
                backPressCount++;
                ToastUtils.showToast(getContext(), getString(R.string.exit_interval_tip));
                exitTimer.start();
                return true;
            } else {
                long interval = now - lastBackPressTime;
                if (interval <= 3000) {
                    exitTimer.cancel();
                    super.onKeyDown(keyCode, event);
                    App.finishAllActivities();
                } else {
                    backPressCount = 0;
                }
                lastBackPressTime = now;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
