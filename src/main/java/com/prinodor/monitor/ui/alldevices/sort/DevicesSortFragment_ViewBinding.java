/*
 * Binds the fragment's list and empty-layout fields to views found by id, and sets them back to
 * null on unbind.
 */
package com.prinodor.monitor.ui.alldevices.sort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

/**
 * DevicesSortFragment view绑定类
 */
public class DevicesSortFragment_ViewBinding<T extends DevicesSortFragment> implements Unbinder {

    /**
     * Set to null by unbind; that null state is what marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public DevicesSortFragment_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife throws at bind time if a view is missing or has the wrong type, and names
        // the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_devices_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mDataEmptyLayout = Utils.findRequiredViewAsType(source, R.id.data_empty_layout, "field 'mDataEmptyLayout'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mDataEmptyLayout = null;

        this.target = null;
    }
}
