/*
 * Connects UpdateDialog's nine annotated view fields (three texts, two panels, the progress bar
 * and three buttons) to views found by id in the inflated content, and clears them on unbind.
 * UpdateDialog reads these fields in initViews, onClick and updateProgress, so they must be bound
 * before any of those run.
 */
package com.prinodor.monitor.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class UpdateDialog_ViewBinding<T extends UpdateDialog> implements Unbinder {
  protected T target;

  @UiThread
  public UpdateDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required. An absent id or a view of the wrong class throws with the quoted
    // field name, so changing an id in the dialog's layout breaks construction of the dialog.
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_update_des, "field 'mTvDes'", TextView.class);
    target.mBtnNo = Utils.findRequiredViewAsType(source, R.id.btn_update_no, "field 'mBtnNo'", TextView.class);
    target.mBtnYes = Utils.findRequiredViewAsType(source, R.id.btn_update_yes, "field 'mBtnYes'", TextView.class);
    target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'mPbProgress'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_update_progress, "field 'mTvProgress'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_update_title, "field 'mTvTitle'", TextView.class);
    target.mBtnDismiss = Utils.findRequiredViewAsType(source, R.id.btn_update_dismiss, "field 'mBtnDismiss'", TextView.class);
    target.mRlProgress = Utils.findRequiredViewAsType(source, R.id.rl_update_progress, "field 'mRlProgress'", RelativeLayout.class);
    target.mRlSelecte = Utils.findRequiredViewAsType(source, R.id.rl_update_selecte, "field 'mRlSelecte'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDes = null;
    target.mBtnNo = null;
    target.mBtnYes = null;
    target.mPbProgress = null;
    target.mTvProgress = null;
    target.mTvTitle = null;
    target.mBtnDismiss = null;
    target.mRlProgress = null;
    target.mRlSelecte = null;

    this.target = null;
  }
}
