/*
 * Finds FixActivity's required views by id, assigns them to its mName and ll_fix fields, and
 * clears both fields again in unbind.
 */
package com.prinodor.monitor.ui.mamager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.view.CustemEditTextView;

public class FixActivity_ViewBinding<T extends FixActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FixActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mName = Utils.findRequiredViewAsType(source, R.id.edt_accont_name, "field 'mName'", CustemEditTextView.class);
        target.ll_fix = Utils.findRequiredViewAsType(source, R.id.ll_fix, "field 'll_fix'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind has already run, so a second call throws. The target is
        // cleared last to mark the binding as cleared.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mName = null;
        target.ll_fix = null;

        this.target = null;
    }
}
