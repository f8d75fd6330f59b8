/*
 * Links LikeFragment's two @BindView fields to views in the inflated layout, then clears them
 * again. The constructor looks up each id in the source view and checks its type. unbind nulls
 * both fields and the target, so a second unbind throws IllegalStateException.
 */
package com.prinodor.monitor.ui.like;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.R;

public class LikeFragment_ViewBinding<T extends LikeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LikeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_like, "field 'mRecyclerView'", XRecyclerView.class);
    target.mFavoriteEmptyLayout = Utils.findRequiredViewAsType(source, R.id.favorite_empty_layout, "field 'mFavoriteEmptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mFavoriteEmptyLayout = null;

    this.target = null;
  }
}
