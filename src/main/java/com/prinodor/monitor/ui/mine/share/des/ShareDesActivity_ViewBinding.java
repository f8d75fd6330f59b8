/*
 * Binds ShareDesActivity's image, two text views and two buttons from the inflated view tree, and
 * nulls all five on unbind.
 */
package com.prinodor.monitor.ui.mine.share.des;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class ShareDesActivity_ViewBinding<T extends ShareDesActivity> implements Unbinder {
  protected T mTarget;

  @UiThread
  public ShareDesActivity_ViewBinding(T target, View source) {
    this.mTarget = target;

    // Each lookup throws when its id is missing or has another view type, naming the field in the
    // message, so a layout lacking any of these views fails on creation.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_share_des_back, "field 'mIvBack'", ImageView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_share_des_count, "field 'mTvCount'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_share_des_time, "field 'mTvTime'", TextView.class);
    target.mBtnEdit = Utils.findRequiredViewAsType(source, R.id.btn_share_des_edit, "field 'mBtnEdit'", Button.class);
    target.mBtnStop = Utils.findRequiredViewAsType(source, R.id.btn_share_des_stop, "field 'mBtnStop'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.mTarget;
    // mTarget is cleared at the end, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mTvCount = null;
    target.mTvTime = null;
    target.mBtnEdit = null;
    target.mBtnStop = null;

    this.mTarget = null;
  }
}
