/*
 * Connects SelecteDialog's four annotated fields (row container, cancel view, title strip and
 * title text) to views found by id in the inflated content, and clears them again on unbind.
 */
package com.prinodor.monitor.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class SelecteDialog_ViewBinding<T extends SelecteDialog> implements Unbinder {
  protected T target;

  @UiThread
  public SelecteDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so a layout change surfaces when binding rather than at first use.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_select_root, "field 'mLlRoot'", LinearLayout.class);
    target.mCancle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_definition_cancle, "field 'mCancle'", TextView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_select_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlRoot = null;
    target.mCancle = null;
    target.mLlTitle = null;
    target.mTvTitle = null;

    this.target = null;
  }
}
