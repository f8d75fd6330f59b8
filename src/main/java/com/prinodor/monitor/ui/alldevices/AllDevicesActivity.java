/*
 * Hosts the device list screen. It reads the node id, company id and node name from the launching
 * intent, closes with a toast if any is missing, and otherwise adds an AllDevicesFragment built
 * from them.
 */
package com.prinodor.monitor.ui.alldevices;

import android.os.Bundle;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.ToastUtils;

public class AllDevicesActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        long nodeId = getIntent().getLongExtra("extra_nodeid", -1);
        long companyId = getIntent().getLongExtra("extra_companyid", -1);
        String nodeName = getIntent().getStringExtra("extra_node_name");

        // -1 is the default returned for an absent id extra, so it marks a missing argument;
        // return stops before any fragment is added.
        if (nodeId == -1 || companyId == -1 || nodeName == null) {
            ToastUtils.showToast(this, "参数错误.");
            finish();
            return;
        }

        // After a configuration change the fragment manager restores the existing fragment, so a
        // new one is added only when none is found.
        AllDevicesFragment fragment = (AllDevicesFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);

        if (fragment == null) {
            fragment = AllDevicesFragment.newInstance(nodeId, companyId, nodeName);
            ActivityLauncher.addFragment(getSupportFragmentManager(), fragment, R.id.content_container);
        }
    }
}
