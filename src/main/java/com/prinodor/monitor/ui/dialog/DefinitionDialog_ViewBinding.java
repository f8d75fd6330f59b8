/*
 * Fills and clears the four text-view fields of a DefinitionDialog. The constructor looks each
 * view up in source by id and checks its type, and the description string names the field in the
 * error raised when one is absent. unbind nulls the fields and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.prinodor.monitor.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class DefinitionDialog_ViewBinding<T extends DefinitionDialog> implements Unbinder {
  protected T target;

  @UiThread
  public DefinitionDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mHigh = Utils.findRequiredViewAsType(source, R.id.tv_dialog_definition_high, "field 'mHigh'", TextView.class);
    target.mStand = Utils.findRequiredViewAsType(source, R.id.tv_dialog_definition_standard, "field 'mStand'", TextView.class);
    target.mSuper = Utils.findRequiredViewAsType(source, R.id.tv_dialog_definition_super, "field 'mSuper'", TextView.class);
    target.mCancle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_definition_cancle, "field 'mCancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHigh = null;
    target.mStand = null;
    target.mSuper = null;
    target.mCancle = null;

    this.target = null;
  }
}
