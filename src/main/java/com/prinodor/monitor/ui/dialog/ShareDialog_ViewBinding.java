/*
 * Fills ShareDialog's three ImageView fields from views found by id in the inflated content, and
 * sets them back to null on unbind.
 */
package com.prinodor.monitor.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ShareDialog_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type raises an exception naming the field, so a layout
    // mismatch fails during binding.
    target.wx = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'wx'", ImageView.class);
    target.pyq = Utils.findRequiredViewAsType(source, R.id.pyq, "field 'pyq'", ImageView.class);
    target.qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'qq'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeat unbinds throw, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wx = null;
    target.pyq = null;
    target.qq = null;

    this.target = null;
  }
}
