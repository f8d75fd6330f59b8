/*
 * Hosts the search results screen: it checks the keyword, node ID and company ID extras and, when
 * all are present, adds a SearchFragment built from them to the content container.
 */
package com.prinodor.monitor.ui.search;

import android.os.Bundle;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.ToastUtils;

public class SearchActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String keyword =getIntent().getStringExtra("extra_keyword");
        // -1 is the default for a missing extra, so a real ID of -1 is rejected as well.
        long nodeId = getIntent().getLongExtra("extra_nodeid", -1L);
        long companyId = getIntent().getLongExtra("extra_companyid", -1L);

        // Any missing argument shows an error toast and closes the activity before a fragment is
        // made.
        if (keyword == null || nodeId ==-1L || companyId==-1L){
            ToastUtils.showToast(this,"\u53c2\u6570\u9519\u8bef.");
            finish();
            return;
        }

        SearchFragment fragment = (SearchFragment) getSupportFragmentManager().findFragmentById(
                R.id.content_container);
        // When a fragment was restored into the container, no second one is added.
        if (fragment == null) {
            fragment = SearchFragment.newInstance(keyword,nodeId,companyId);
            ActivityLauncher.addFragment(getSupportFragmentManager(), fragment, R.id.content_container);
        }

    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }
}
