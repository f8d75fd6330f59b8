/*
 * Looks up the four account text views in the source view and writes them straight into
 * AcountActivity's fields, and unbind sets them back to null. findRequiredViewAsType fails when an
 * id is absent or its view has the wrong type, and it names the quoted field in the error. After
 * the first unbind the target is null, so a second call throws.
 */
package com.prinodor.monitor.ui.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class AcountActivity_ViewBinding<T extends AcountActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AcountActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text is used only in the error message if this lookup fails; lookups that
        // already succeeded stay assigned.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_acount_name, "field 'mTvName'", TextView.class);
        target.mTvPw = Utils.findRequiredViewAsType(source, R.id.tv_acount_pw, "field 'mTvPw'", TextView.class);
        target.mTvNode = Utils.findRequiredViewAsType(source, R.id.tv_acount_node, "field 'mTvNode'", TextView.class);
        target.mTvAuthrity = Utils.findRequiredViewAsType(source, R.id.tv_acount_authrity, "field 'mTvAuthrity'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and the clearing all use one value.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvName = null;
        target.mTvPw = null;
        target.mTvNode = null;
        target.mTvAuthrity = null;

        this.target = null;
    }
}
