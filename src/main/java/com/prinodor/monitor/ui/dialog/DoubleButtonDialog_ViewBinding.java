/*
 * Assigns the six views a DoubleButtonDialog uses, each looked up in source by id. Five are
 * type-checked, while the divider is fetched as a plain View because its field is declared as
 * View. The description strings name the field in the error raised when a view is absent. unbind
 * clears all six and the target, and a second call throws IllegalStateException.
 */
package com.prinodor.monitor.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class DoubleButtonDialog_ViewBinding<T extends DoubleButtonDialog> implements Unbinder {
  protected T target;

  @UiThread
  public DoubleButtonDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.dialogRoot = Utils.findRequiredViewAsType(source, R.id.dialog_root, "field 'dialogRoot'", RelativeLayout.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.btn_confim = Utils.findRequiredViewAsType(source, R.id.btn_confim, "field 'btn_confim'", Button.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogRoot = null;
    target.btn_cancel = null;
    target.viewLine = null;
    target.btn_confim = null;
    target.tv_content = null;
    target.tvTitle = null;

    this.target = null;
  }
}
