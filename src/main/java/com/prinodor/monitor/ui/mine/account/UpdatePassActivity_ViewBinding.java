/*
 * Finds the password EditText by id and stores it in UpdatePassActivity's package-visible mEtPass,
 * failing with the quoted field name if it is missing or is not an EditText. unbind clears the
 * field, and because it also drops the target, calling unbind a second time throws
 * IllegalStateException.
 */
package com.prinodor.monitor.ui.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class UpdatePassActivity_ViewBinding<T extends UpdatePassActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UpdatePassActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtPass = null;

        this.target = null;
    }
}
