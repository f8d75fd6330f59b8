/*
 * Fills FixNodeActivity's two view fields with views found by id in the source view, failing with
 * a message naming the field when a required view is absent.
 */
package com.prinodor.monitor.ui.mamager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class FixNodeActivity_ViewBinding<T extends FixNodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FixNodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mUpNodeName = Utils.findRequiredViewAsType(source, R.id.tv_fix_node_up_name, "field 'mUpNodeName'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUpNodeName = null;
    target.mRoot = null;

    this.target = null;
  }
}
