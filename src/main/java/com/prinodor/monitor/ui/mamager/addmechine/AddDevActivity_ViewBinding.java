/*
 * Binds the activity's annotated fields to views in the inflated layout and connects three
 * clickable views to addIcon, addDev and node. Every lookup uses Butter Knife's required-view
 * helpers, which throw an exception naming the field or method when the id is missing or has the
 * wrong type. unbind reverses all of this, and can run only once.
 */
package com.prinodor.monitor.ui.mamager.addmechine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.view.CustemEditTextView;
import com.prinodor.monitor.ui.view.RoundImageView;

public class AddDevActivity_ViewBinding<T extends AddDevActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View addIconView;

  private View addDevView;

  private View nodeView;

  @UiThread
  public AddDevActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view in turn.
    View view;
    target.mDevName = Utils.findRequiredViewAsType(source, R.id.edt_dev_name, "field 'mDevName'", CustemEditTextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.edt_dev_type, "field 'mType'", CustemEditTextView.class);
    target.mMode = Utils.findRequiredViewAsType(source, R.id.edt_dev_mode, "field 'mMode'", CustemEditTextView.class);
    target.mNodeName = Utils.findRequiredViewAsType(source, R.id.tv_node_name, "field 'mNodeName'", TextView.class);
    target.mDevId = Utils.findRequiredViewAsType(source, R.id.tv_dev_id, "field 'mDevId'", TextView.class);
    target.mDevType = Utils.findRequiredViewAsType(source, R.id.tv_dev_type, "field 'mDevType'", TextView.class);
    target.mDevMode = Utils.findRequiredViewAsType(source, R.id.tv_dev_mode, "field 'mDevMode'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.rimg_add_dev_bg, "field 'mIcon'", RoundImageView.class);
    target.mAddDev = Utils.findRequiredViewAsType(source, R.id.fl_add_dev, "field 'mAddDev'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rf_add_dev, "method 'addIcon'");
    addIconView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a double tap
    // calls addIcon only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.but_add_dev_next, "method 'addDev'");
    addDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDev();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_node, "method 'node'");
    nodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.node();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDevName = null;
    target.mType = null;
    target.mMode = null;
    target.mNodeName = null;
    target.mDevId = null;
    target.mDevType = null;
    target.mDevMode = null;
    target.mIcon = null;
    target.mAddDev = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // into the activity.
    addIconView.setOnClickListener(null);
    addIconView = null;
    addDevView.setOnClickListener(null);
    addDevView = null;
    nodeView.setOnClickListener(null);
    nodeView = null;

    this.target = null;
  }
}
