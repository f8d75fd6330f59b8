/*
 * Binds SetActivity's annotated view fields by looking up their ids in the given view tree, and
 * clears them again on unbind.
 */
package com.prinodor.monitor.ui.mine.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  protected T mTarget;

  @UiThread
  public SetActivity_ViewBinding(T target, View source) {
    this.mTarget = target;

    // findRequiredViewAsType fails with an exception when the id is absent or the view is not of
    // the given type, naming the field in the message.
    target.mTvQuility = Utils.findRequiredViewAsType(source, R.id.tv_set_quility, "field 'mTvQuility'", TextView.class);
    target.mTvQuit = Utils.findRequiredViewAsType(source, R.id.tv_set_quit, "field 'mTvQuit'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_set_remind, "field 'mSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.mTarget;
    // A second unbind finds mTarget already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvQuility = null;
    target.mTvQuit = null;
    target.mSwitch = null;

    this.mTarget = null;
  }
}
