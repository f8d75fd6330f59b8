/*
 * Binds a list row's holder to its title and status text views, each required to exist in the row
 * view. unbind clears both references and the holder, and throws IllegalStateException if it is
 * called again.
 */
package com.prinodor.monitor.ui.mamager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class UserListActivity$Adapter$Holder_ViewBinding<T extends UserListActivity.Adapter.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public UserListActivity$Adapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'mTvTitle'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvStatus = null;

    this.target = null;
  }
}
