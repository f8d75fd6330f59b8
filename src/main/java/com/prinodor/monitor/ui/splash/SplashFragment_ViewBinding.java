/*
 * Looks up SplashFragment's ad image and skip label by id in a given root view. Each view must
 * exist and be of the expected type. unbind clears both fields and then the target itself, so a
 * second unbind throws IllegalStateException.
 */
package com.prinodor.monitor.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class SplashFragment_ViewBinding<T extends SplashFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SplashFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSplashAdv = Utils.findRequiredViewAsType(source, R.id.splash_adv, "field 'mSplashAdv'", ImageView.class);
    target.mSplashJump = Utils.findRequiredViewAsType(source, R.id.splash_jump, "field 'mSplashJump'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSplashAdv = null;
    target.mSplashJump = null;

    this.target = null;
  }
}
