/*
 * Binds AllDevicesFragment's three view fields to views looked up by id in the given root. It
 * fails if a required view is missing or has the wrong type, and unbind sets the fields back to
 * null.
 */
package com.prinodor.monitor.ui.alldevices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.R;

public class AllDevicesFragment_ViewBinding<T extends AllDevicesFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AllDevicesFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_devices_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", LinearLayout.class);
        target.mDataEmptyLayout = Utils.findRequiredViewAsType(source, R.id.data_empty_layout, "field 'mDataEmptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mDataLayout = null;
        target.mDataEmptyLayout = null;

        // Clearing target releases the fragment and marks the binding as cleared.
        this.target = null;
    }
}
