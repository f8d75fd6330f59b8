/*
 * Connects SearchFragment's recycler view and empty layout fields to views in a layout, keeping
 * the fragment in target until unbind.
 */
package com.prinodor.monitor.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.R;

/**
 * Looks each view up by ID when constructed. unbind() drops the references.
 */
public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SearchFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the lookup fails.
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.mSearhEmptyLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.searh_empty_layout, "field 'mSearhEmptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mSearhEmptyLayout = null;

        this.target = null;
    }
}
