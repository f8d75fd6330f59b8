/*
 * Binds an inflated layout to a FixUserPowerActivity: the constructor looks up each view by id,
 * stores it on the activity's fields, and wires the seven check boxes cb_0 to cb_6 so that a tap
 * calls the same-named method on the activity. unbind undoes this in reverse. It nulls the
 * activity's view fields, detaches every click listener and drops the target, so a second unbind
 * call throws IllegalStateException.
 */
package com.prinodor.monitor.ui.mamager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class FixUserPowerActivity_ViewBinding<T extends FixUserPowerActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here as its "already cleared"
   * marker.
   */
  protected T target;

  /**
   * Each cbNView field keeps the raw view that got a listener, so unbind can detach that listener
   * after the typed fields on the target are cleared.
   */
  private View cb0View;

  private View cb1View;

  private View cb2View;

  private View cb3View;

  private View cb4View;

  private View cb5View;

  private View cb6View;

  /**
   * Must run on the UI thread. A missing id makes findRequiredView throw, with the quoted
   * field/method text in the message, so the layout has to contain every id used here.
   */
  @UiThread
  public FixUserPowerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mNodeName = Utils.findRequiredViewAsType(source, R.id.tv_node_acount, "field 'mNodeName'", TextView.class);
    target.ll_manager_user = Utils.findRequiredViewAsType(source, R.id.ll_manager_user, "field 'll_manager_user'", LinearLayout.class);
    // The same view is both stored as a CheckBox field and given a click handler, so its
    // description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.cb_0, "field 'cb0' and method 'cb0'");
    target.cb0 = Utils.castView(view, R.id.cb_0, "field 'cb0'", CheckBox.class);
    cb0View = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so cb0() runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cb0();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_1, "field 'cb1' and method 'cb1'");
    target.cb1 = Utils.castView(view, R.id.cb_1, "field 'cb1'", CheckBox.class);
    cb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cb1();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_2, "field 'cb2' and method 'cb2'");
    target.cb2 = Utils.castView(view, R.id.cb_2, "field 'cb2'", CheckBox.class);
    cb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cb2();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_3, "field 'cb3' and method 'cb3'");
    target.cb3 = Utils.castView(view, R.id.cb_3, "field 'cb3'", CheckBox.class);
    cb3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cb3();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_4, "field 'cb4' and method 'cb4'");
    target.cb4 = Utils.castView(view, R.id.cb_4, "field 'cb4'", CheckBox.class);
    cb4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cb4();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_5, "field 'cb5' and method 'cb5'");
    target.cb5 = Utils.castView(view, R.id.cb_5, "field 'cb5'", CheckBox.class);
    cb5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cb5();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_6, "field 'cb6' and method 'cb6'");
    target.cb6 = Utils.castView(view, R.id.cb_6, "field 'cb6'", CheckBox.class);
    cb6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cb6();
      }
    });
  }

  /**
   * Callers must invoke this at most once per binding; the null check turns a repeat into an
   * explicit IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNodeName = null;
    target.ll_manager_user = null;
    target.cb0 = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.cb5 = null;
    target.cb6 = null;

    // Removing the listener breaks the reference from the view back to the target through the
    // anonymous listener.
    cb0View.setOnClickListener(null);
    cb0View = null;
    cb1View.setOnClickListener(null);
    cb1View = null;
    cb2View.setOnClickListener(null);
    cb2View = null;
    cb3View.setOnClickListener(null);
    cb3View = null;
    cb4View.setOnClickListener(null);
    cb4View = null;
    cb5View.setOnClickListener(null);
    cb5View = null;
    cb6View.setOnClickListener(null);
    cb6View = null;

    this.target = null;
  }
}
