/*
 * Binds the required flipView field from the layout, throwing when the id is missing or has the
 * wrong type. unbind clears the field, and a second unbind throws IllegalStateException.
 */
package com.prinodor.monitor.ui.mamager.addmechine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class AddMechineActivity_ViewBinding<T extends AddMechineActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddMechineActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.flipView = Utils.findRequiredViewAsType(source, R.id.flipview, "field 'flipView'", FlipView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flipView = null;

    this.target = null;
  }
}
