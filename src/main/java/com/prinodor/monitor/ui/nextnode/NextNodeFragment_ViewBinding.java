/*
 * Assigns the fragment's recycler view and data layout from the inflated view, and clears them
 * again on unbind.
 */
package com.prinodor.monitor.ui.nextnode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.R;

public class NextNodeFragment_ViewBinding<T extends NextNodeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NextNodeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type, and
        // names the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.next_node_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mDataLayout = null;

        this.target = null;
    }
}
