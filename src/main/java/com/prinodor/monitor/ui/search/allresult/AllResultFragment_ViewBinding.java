/*
 * Connects an AllResultFragment to its views: the constructor finds the empty-results layout and
 * the result list by id in the given root view and stores them in the fragment's fields, and
 * unbind clears both.
 */
package com.prinodor.monitor.ui.search.allresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.R;

public class AllResultFragment_ViewBinding<T extends AllResultFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AllResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the view is missing or of another
    // type.
    target.mSearhEmptyLayout = Utils.findRequiredViewAsType(source, R.id.searh_empty_layout, "field 'mSearhEmptyLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearhEmptyLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
