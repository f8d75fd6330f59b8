/*
 * Opens the all-results search screen: it reads the keyword, node id, company id, result type and
 * count from the launching intent, closes with a toast when any is absent, and otherwise hosts one
 * AllResultFragment that carries those values.
 */
package com.prinodor.monitor.ui.search.allresult;

import android.os.Bundle;

import com.prinodor.monitor.R;
import com.prinodor.monitor.base.BaseActivity;
import com.prinodor.monitor.utils.ActivityLauncher;
import com.prinodor.monitor.utils.ToastUtils;

public class AllResultActivity extends BaseActivity {

  private static final String TAG = AllResultActivity.class.getSimpleName();


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String keyword = getIntent().getStringExtra(AllResultFragment.EXTRA_KEYWORD);
    long nodeId = getIntent().getLongExtra(AllResultFragment.EXTRA_NODE_ID, -1L);
    long companyId = getIntent().getLongExtra(AllResultFragment.EXTRA_COMPANY_ID, -1L);
    int type = getIntent().getIntExtra(AllResultFragment.EXTRA_TYPE, -1);
    int count = getIntent().getIntExtra(AllResultFragment.EXTRA_COUNT, -1);

    // -1 and null mark a missing extra, so a real id, type or count of -1 is also rejected and the
    // screen closes at once.
    if (keyword == null
        || nodeId == -1L
        || companyId == -1L
        || type == -1
        || count == -1) {
      ToastUtils.showToast(this, "参数错误.");
      finish();
      return;
    }

    AllResultFragment fragment = (AllResultFragment) getSupportFragmentManager().findFragmentById(
        R.id.content_container);
    // After recreation the fragment manager has already restored the fragment into the container,
    // so only a first launch creates and adds one.
    if (fragment == null) {
      fragment = AllResultFragment.newInstance(type, keyword, nodeId, companyId, count);
      ActivityLauncher.addFragment(getSupportFragmentManager(), fragment, R.id.content_container);
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_all_result_layout;
  }

  @Override protected String getToolbarTitle() {
    return null;
  }
}
