/*
 * Validates the node extras from the launching intent and hosts one NextNodeFragment built from
 * them in the content container.
 */
package com.prinodor.monitor.ui.nextnode;

import android.os.Bundle;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.ToastUtils;

public class NextNodeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_next_node_layout;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing long extras come back as -1, so -1 marks an absent id. Any absent id or a
        // missing name shows the parameter-error toast and closes the screen before any fragment
        // is added.
        String nodeName = getIntent().getStringExtra("extra_node_name");
        long nodeId = getIntent().getLongExtra("extra_nodeid", -1);
        long companyId = getIntent().getLongExtra("extra_companyid", -1);
        long preNodeId = getIntent().getLongExtra("extra_pre_nodeid", -1);

        if (nodeName == null || nodeId == -1 || companyId == -1 || preNodeId == -1) {
            ToastUtils.showToast(this, "参数错误.");
            finish();
            return;
        }
        // After recreation the fragment manager restores the fragment it already holds, so a new
        // one is created and added only when none is found, which keeps one fragment in the
        // container.
        NextNodeFragment nextNodeFragment = (NextNodeFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);

        if (nextNodeFragment == null) {
            // Create the fragment
            nextNodeFragment = NextNodeFragment.newInstance(nodeName, nodeId, companyId, preNodeId);
            ActivityLauncher.addFragment(getSupportFragmentManager(), nextNodeFragment,
                    R.id.content_container);
        }
    }

}
