/*
 * Binds AuthorityActivity's node label and its seven permission icons by id, writing each view
 * straight into the activity's package-visible fields, and unbind clears them all. Each lookup
 * fails with the quoted field name if its id is missing from the source view or belongs to a
 * different widget type. The binding keeps its target only until unbind; a second unbind finds it
 * null and throws IllegalStateException.
 */
package com.prinodor.monitor.ui.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class AuthorityActivity_ViewBinding<T extends AuthorityActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AuthorityActivity_ViewBinding(T target, View source) {
        this.target = target;

        // All eight lookups must succeed for construction to finish; if one fails partway, the
        // fields assigned before it stay set.
        target.mTvNode = Utils.findRequiredViewAsType(source, R.id.tv_auth_node, "field 'mTvNode'", TextView.class);
        target.mIvSee = Utils.findRequiredViewAsType(source, R.id.iv_auth_see, "field 'mIvSee'", ImageView.class);
        target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.iv_auth_switch, "field 'mIvSwitch'", ImageView.class);
        target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_auth_share, "field 'mIvShare'", ImageView.class);
        target.mIvManager = Utils.findRequiredViewAsType(source, R.id.iv_auth_manager, "field 'mIvManager'", ImageView.class);
        target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_auth_user, "field 'mIvUser'", ImageView.class);
        target.mIvSeeNext = Utils.findRequiredViewAsType(source, R.id.iv_auth_see_next, "field 'mIvSeeNext'", ImageView.class);
        target.mIvManagerNext = Utils.findRequiredViewAsType(source, R.id.iv_auth_manager_next, "field 'mIvManagerNext'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Setting the fields to null lets the views be released even if the activity object is
        // still referenced.
        target.mTvNode = null;
        target.mIvSee = null;
        target.mIvSwitch = null;
        target.mIvShare = null;
        target.mIvManager = null;
        target.mIvUser = null;
        target.mIvSeeNext = null;
        target.mIvManagerNext = null;

        this.target = null;
    }
}
