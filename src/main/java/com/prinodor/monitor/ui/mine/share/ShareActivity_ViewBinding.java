/*
 * Binds ShareActivity's list and empty-view fields from the inflated view tree and nulls them on
 * unbind.
 */
package com.prinodor.monitor.ui.mine.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.R;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T mTarget;

  @UiThread
  public ShareActivity_ViewBinding(T target, View source) {
    this.mTarget = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_share, "field 'mRecycleView'", XRecyclerView.class);
    // The empty view is bound as a plain View, so no type check is applied to it.
    target.mEmptyView = Utils.findRequiredView(source, R.id.layout_share_empty, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.mTarget;
    // Calling unbind twice throws, because mTarget is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleView = null;
    target.mEmptyView = null;

    this.mTarget = null;
  }
}
