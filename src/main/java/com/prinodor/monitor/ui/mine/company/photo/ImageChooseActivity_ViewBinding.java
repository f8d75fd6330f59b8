/*
 * Butter Knife binding that looks up the grid, title and right-button views by id on the
 * activity's fields, and nulls them again on unbind.
 */
package com.prinodor.monitor.ui.mine.company.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prinodor.monitor.R;

public class ImageChooseActivity_ViewBinding<T extends ImageChooseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageChooseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.gridView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    target.mTitleTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mRightBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mRightBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridView = null;
    target.mTitleTv = null;
    target.mRightBtn = null;

    this.target = null;
  }
}
