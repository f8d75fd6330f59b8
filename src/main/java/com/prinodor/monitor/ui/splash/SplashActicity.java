/*
 * A full-screen activity that holds the splash fragment in its content container. It adds a fresh
 * fragment only when none is attached there yet.
 */
package com.prinodor.monitor.ui.splash;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.utils.ActivityLauncher;

/**
 * @description: 闪屏页面
 */

public class SplashActicity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flags are set ahead of super.onCreate, because
        // requestWindowFeature must run before any content view is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置全屏
        super.onCreate(savedInstanceState);
        // After the activity is recreated, the fragment manager restores the fragment it had.
        // Looking it up first keeps a second copy from being added on top.
        SplashFragment fragment = (SplashFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment == null) {
            fragment = SplashFragment.newInstance();
            ActivityLauncher.addFragment(getSupportFragmentManager(), fragment, R.id.content_container);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
