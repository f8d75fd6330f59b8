/*
 * Binds the crop screen's views for ButterKnife. The constructor finds the title, confirm button,
 * crop view and result image by id in the source view and assigns them to the activity's fields; a
 * missing view or a wrong type fails immediately. unbind nulls the same four fields and the
 * target, and calling unbind a second time throws.
 */
package com.prinodor.monitor.ui.mine.company.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.view.ClipImageView;

public class CropImageActivity_ViewBinding<T extends CropImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CropImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.btn_confim = Utils.findRequiredViewAsType(source, R.id.btn_confim, "field 'btn_confim'", Button.class);
    target.iv_clip = Utils.findRequiredViewAsType(source, R.id.iv_clip, "field 'iv_clip'", ClipImageView.class);
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a repeated call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.btn_confim = null;
    target.iv_clip = null;
    target.iv_result = null;

    this.target = null;
  }
}
