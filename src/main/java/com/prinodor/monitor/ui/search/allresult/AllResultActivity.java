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
    long mNodeId = getIntent().getLongExtra(AllResultFragment.EXTRA_NODE_ID, -1L);
    long mCompanyId = getIntent().getLongExtra(AllResultFragment.EXTRA_COMPANY_ID, -1L);
    int mType = getIntent().getIntExtra(AllResultFragment.EXTRA_TYPE, -1);
    int mCount = getIntent().getIntExtra(AllResultFragment.EXTRA_COUNT, -1);

    // -1 (or null for the keyword) marks an extra that was not supplied; any missing value shows a
    // toast and finishes the activity.
    if (keyword == null
        || mNodeId == -1L
        || mCompanyId == -1L
        || mType == -1
        || mCount == -1) {
      ToastUtils.showToast(this, "参数错误.");
      finish();
      return;
    }

    // After recreation the fragment manager restores the fragment in content_container, so a new
    // one is added only when none is there; otherwise two copies would stack.
    AllResultFragment fragment = (AllResultFragment) getSupportFragmentManager().findFragmentById(
        R.id.content_container);
    if (fragment == null) {
      fragment = AllResultFragment.newInstance(mType, keyword, mNodeId, mCompanyId, mCount);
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
