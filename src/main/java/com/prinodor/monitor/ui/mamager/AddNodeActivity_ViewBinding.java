/*
 * Binds AddNodeActivity's name field and node label, and wires the two clickable views to addNode
 * and nodeAccont. The click views are kept in fields so unbind can detach their listeners before
 * every reference is cleared. A second unbind throws.
 */
package com.prinodor.monitor.ui.mamager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.view.CustemEditTextView;

public class AddNodeActivity_ViewBinding<T extends AddNodeActivity> implements Unbinder {
    protected T target;
    /**
     * Held only so unbind can remove this view's click listener.
     */
    private View addNodeButton;
    private View nodeAccountButton;

    @UiThread
    public AddNodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mName = Utils.findRequiredViewAsType(source, R.id.edt_accont_name, "field 'mName'", CustemEditTextView.class);
        target.mNodeName = Utils.findRequiredViewAsType(source, R.id.tv_node_name, "field 'mNodeName'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.but_add_node, "method 'addNode'");
        addNodeButton = view;
        // ButterKnife's debouncing listener drops a click that follows another too closely, which
        // limits repeated addNode sends.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addNode();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_node_accont, "method 'nodeAccont'");
        nodeAccountButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.nodeAccont();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mName = null;
        target.mNodeName = null;

        addNodeButton.setOnClickListener(null);
        addNodeButton = null;
        nodeAccountButton.setOnClickListener(null);
        nodeAccountButton = null;

        this.target = null;
    }
}
