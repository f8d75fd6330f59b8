/*
 * Binds NodeInfoActivity's two text views and two row layouts by id. It routes taps on the rows to
 * fixNode and fixNodeName through debouncing listeners. unbind nulls those fields, detaches both
 * listeners and throws IllegalStateException if called again.
 */
package com.prinodor.monitor.ui.mamager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class NodeInfoActivity_ViewBinding<T extends NodeInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the ll_fix_node row.
   */
  private View fixNodeView;

  private View fixNodeNameView;

  @UiThread
  public NodeInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvNodeName = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'mTvNodeName'", TextView.class);
    target.mTvNodeUpName = Utils.findRequiredViewAsType(source, R.id.tv_point_up_name, "field 'mTvNodeUpName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fix_node, "field 'mllFixNode' and method 'fixNode'");
    target.mllFixNode = Utils.castView(view, R.id.ll_fix_node, "field 'mllFixNode'", LinearLayout.class);
    fixNodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fixNode();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_node_name, "field 'mllFixNodeName' and method 'fixNodeName'");
    target.mllFixNodeName = Utils.castView(view, R.id.ll_node_name, "field 'mllFixNodeName'", LinearLayout.class);
    fixNodeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fixNodeName();
      }
    });
  }

  /**
   * The listeners are removed only after the target's fields are nulled. Both view fields are
   * therefore still set here, because only the constructor assigns them.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNodeName = null;
    target.mTvNodeUpName = null;
    target.mllFixNode = null;
    target.mllFixNodeName = null;

    fixNodeView.setOnClickListener(null);
    fixNodeView = null;
    fixNodeNameView.setOnClickListener(null);
    fixNodeNameView = null;

    this.target = null;
  }
}
