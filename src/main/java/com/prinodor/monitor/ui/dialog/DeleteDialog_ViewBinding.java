/*
 * Binds a DeleteDialog's single button from source by id and checks that it is a Button. unbind
 * nulls it and forgets the target, and a repeat call throws IllegalStateException.
 */
package com.prinodor.monitor.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class DeleteDialog_ViewBinding<T extends DeleteDialog> implements Unbinder {
  protected T target;

  @UiThread
  public DeleteDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'delete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.delete = null;

    this.target = null;
  }
}
