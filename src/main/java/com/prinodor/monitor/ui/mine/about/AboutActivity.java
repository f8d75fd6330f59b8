/*
 * Gives BaseActivity the about-screen layout resource and a title string read from resources, and
 * adds no other behavior.
 */
package com.prinodor.monitor.ui.mine.about;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_about);
    }
}
