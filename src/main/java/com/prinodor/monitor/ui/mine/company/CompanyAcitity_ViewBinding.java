/*
 * Binds the company screen's views for ButterKnife. The constructor looks up the icon, name field
 * and save button by id in the given view and writes them into the activity's fields; a missing
 * view or a wrong type fails at once. unbind clears those fields and drops the target, so the
 * binding can be released only once.
 */
package com.prinodor.monitor.ui.mine.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompanyAcitity_ViewBinding<T extends CompanyAcitity> implements Unbinder {
  protected T target;

  @UiThread
  public CompanyAcitity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_company_icon, "field 'mIvIcon'", CircleImageView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtName'", EditText.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_company_save, "field 'mBtnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvIcon = null;
    target.mEtName = null;
    target.mBtnSave = null;

    this.target = null;
  }
}
