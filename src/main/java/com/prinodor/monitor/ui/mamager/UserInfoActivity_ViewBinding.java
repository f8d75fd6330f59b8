/*
 * Connects a UserInfoActivity to its layout. The constructor finds three text views by resource id
 * and stores them on the activity. It also wires seven clickable views to the activity's matching
 * no-argument action methods. Each clickable view is kept in a private field so unbind can detach
 * its listener later. After unbind, neither the activity nor any view is referenced, and a second
 * call fails.
 */
package com.prinodor.monitor.ui.mamager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set in the constructor; the same holds for the six
   * view fields below.
   */
  private View viewFixPswd;

  private View viewFixPswd2;

  private View viewFixName;

  private View viewDeleteUser;

  private View viewNodeAccont;

  private View viewUserPower;

  private View viewUserStutas;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView;
    // the quoted text names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_mine_acount_name, "field 'name'", TextView.class);
    target.node = Utils.findRequiredViewAsType(source, R.id.tv_mine_node, "field 'node'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.tv_user_statut, "field 'status'", TextView.class);
    // The local view is reused for each clickable view in turn; every listener ignores the clicked
    // view and calls one activity method.
    view = Utils.findRequiredView(source, R.id.rl_mine_acount_pswd, "method 'fixPswd'");
    viewFixPswd = view;
    // ButterKnife's debouncing listener forwards a click to doClick and filters clicks repeated in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fixPswd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_acount_pswd, "method 'fixPswd2'");
    viewFixPswd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fixPswd2();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_acount, "method 'fixName'");
    viewFixName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fixName();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete_user, "method 'deleteUser'");
    viewDeleteUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_node_acount, "method 'nodeAccont'");
    viewNodeAccont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nodeAccont();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_power, "method 'userPower'");
    viewUserPower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userPower();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_stutas, "method 'userStutas'");
    viewUserStutas = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userStutas();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.node = null;
    target.status = null;

    // Each listener is removed before its field is cleared, because afterwards the view could no
    // longer be reached.
    viewFixPswd.setOnClickListener(null);
    viewFixPswd = null;
    viewFixPswd2.setOnClickListener(null);
    viewFixPswd2 = null;
    viewFixName.setOnClickListener(null);
    viewFixName = null;
    viewDeleteUser.setOnClickListener(null);
    viewDeleteUser = null;
    viewNodeAccont.setOnClickListener(null);
    viewNodeAccont = null;
    viewUserPower.setOnClickListener(null);
    viewUserPower = null;
    viewUserStutas.setOnClickListener(null);
    viewUserStutas = null;

    this.target = null;
  }
}
