/*
 * Fills a DeleteDialog2's row container and cancel view from source by id with type checks, and
 * names the field in the error for a missing view. unbind clears both fields and the target;
 * calling it again throws IllegalStateException.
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

public class DeleteDialog2_ViewBinding<T extends DeleteDialog2> implements Unbinder {
  protected T target;

  @UiThread
  public DeleteDialog2_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_select_root, "field 'mLlRoot'", LinearLayout.class);
    target.mCancle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_definition_cancle, "field 'mCancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlRoot = null;
    target.mCancle = null;

    this.target = null;
  }
}
