/*
 * Connects ShareSetActivity's four @BindView fields to views from the given root and clears them
 * again on unbind. The constructor looks up each view by id with its expected type, and unbind
 * nulls the same fields and the stored target.
 */
package com.prinodor.monitor.ui.mine.share.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class ShareSetActivity_ViewBinding<T extends ShareSetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name goes into that error.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_share_set_back, "field 'mIvBack'", ImageView.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_share_set_pass, "field 'mEtPass'", EditText.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_share_set_time, "field 'mTvTime'", TextView.class);
    target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.btn_share_set_sure, "field 'mBtnSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mEtPass = null;
    target.mTvTime = null;
    target.mBtnSure = null;

    // Dropping the target reference makes any later unbind fail at the check above.
    this.target = null;
  }
}
