/*
 * Binds views for LoginActivity. The constructor looks up each of the nine annotated views by id
 * in the source hierarchy and assigns it to the activity's field. unbind nulls every one of those
 * fields and can succeed only once.
 */
package com.prinodor.monitor.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.view.RoundImageView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {

    protected T target;

    @UiThread
    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the view is missing or of the wrong class. The quoted
        // field name identifies which binding failed.
        target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.login_logo_iv, "field 'mLogoIv'",RoundImageView.class);
        target.mCompanyIdEdt = Utils.findRequiredViewAsType(source, R.id.login_company_id_edt, "field 'mCompanyIdEdt'", EditText.class);
        target.mCompanyIdClearIv = Utils.findRequiredViewAsType(source, R.id.login_company_id_clear_iv, "field 'mCompanyIdClearIv'", ImageView.class);
        target.mUserNameEdt = Utils.findRequiredViewAsType(source, R.id.login_user_name_edt, "field 'mUserNameEdt'", EditText.class);
        target.mUserNameClearIv = Utils.findRequiredViewAsType(source, R.id.login_user_name_clear_iv, "field 'mUserNameClearIv'", ImageView.class);
        target.mPasswordEdt = Utils.findRequiredViewAsType(source, R.id.login_password_edt, "field 'mPasswordEdt'", EditText.class);
        target.mPasswordShowIv = Utils.findRequiredViewAsType(source, R.id.login_password_show_iv, "field 'mPasswordShowIv'", ImageView.class);
        target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginBtn'", Button.class);
        // mContainerView is a plain View, so no type check is needed.
        target.mContainerView = Utils.findRequiredView(source, R.id.login_container_view, "field 'mContainerView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mLogoIv = null;
        target.mCompanyIdEdt = null;
        target.mCompanyIdClearIv = null;
        target.mUserNameEdt = null;
        target.mUserNameClearIv = null;
        target.mPasswordEdt = null;
        target.mPasswordShowIv = null;
        target.mLoginBtn = null;
        target.mContainerView = null;

        this.target = null;
    }
}
