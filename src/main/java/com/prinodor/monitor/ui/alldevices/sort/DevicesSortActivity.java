/*
 * Opens the device sort screen: it checks that the launch intent carries node and company ids,
 * then adds a DevicesSortFragment for them to the content container.
 */
package com.prinodor.monitor.ui.alldevices.sort;

import android.os.Bundle;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.ToastUtils;

public class DevicesSortActivity extends BaseActivity {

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
        // -1 is the default when an extra is missing, so it marks the id as absent.
        long nodeId = getIntent().getLongExtra("extra_nodeid", -1);
        long companyId = getIntent().getLongExtra("extra_companyid", -1);
        if (nodeId == -1 || companyId == -1) {
            ToastUtils.showToast(this, "参数错误.");
            finish();
            return;
        }
        // After the activity is recreated the fragment manager already holds the fragment, so a
        // second one is not added.
        DevicesSortFragment fragment = (DevicesSortFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment == null) {
            fragment = DevicesSortFragment.newInstance(nodeId, companyId);
            ActivityLauncher.addFragment(getSupportFragmentManager(), fragment, R.id.content_container);
        }
    }
}
