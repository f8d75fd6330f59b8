/*
 * Binds MineFragment's eighteen view fields from a root view and clears them again. The
 * constructor does all the lookups at once. unbind may run only once: afterwards target is null
 * and a second call throws.
 */
package com.prinodor.monitor.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so a subclass of MineFragment can reuse the same bindings.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts it. If the view is absent or of
    // another type, it throws an IllegalStateException that names the quoted field.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_mine_logo, "field 'mIvLogo'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'mTvName'", TextView.class);
    target.mIvAcount = Utils.findRequiredViewAsType(source, R.id.iv_mine_acout, "field 'mIvAcount'", ImageView.class);
    target.mTvAcount = Utils.findRequiredViewAsType(source, R.id.tv_mine_acount, "field 'mTvAcount'", TextView.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_mine_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_mine_photo, "field 'mTvPhoto'", TextView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_mine_share, "field 'mIvShare'", ImageView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_mine_share, "field 'mTvShare'", TextView.class);
    target.mIvSet = Utils.findRequiredViewAsType(source, R.id.iv_mine_set, "field 'mIvSet'", ImageView.class);
    target.mTvSet = Utils.findRequiredViewAsType(source, R.id.tv_mine_set, "field 'mTvSet'", TextView.class);
    target.mIvAbout = Utils.findRequiredViewAsType(source, R.id.iv_mine_about, "field 'mIvAbout'", ImageView.class);
    target.mTvAbout = Utils.findRequiredViewAsType(source, R.id.tv_mine_about, "field 'mTvAbout'", TextView.class);
    target.mRlLogo = Utils.findRequiredViewAsType(source, R.id.rl_mine_logo, "field 'mRlLogo'", RelativeLayout.class);
    target.mRlAcount = Utils.findRequiredViewAsType(source, R.id.rl_mine_acount, "field 'mRlAcount'", RelativeLayout.class);
    target.mRlPhoto = Utils.findRequiredViewAsType(source, R.id.rl_mine_photo, "field 'mRlPhoto'", RelativeLayout.class);
    target.mRlShare = Utils.findRequiredViewAsType(source, R.id.rl_mine_share, "field 'mRlShare'", RelativeLayout.class);
    target.mRlSet = Utils.findRequiredViewAsType(source, R.id.rl_mine_set, "field 'mRlSet'", RelativeLayout.class);
    target.mRlAbout = Utils.findRequiredViewAsType(source, R.id.rl_mine_about, "field 'mRlAbout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with a clear message instead of a null dereference below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the views, so the old view tree can be
    // garbage-collected.
    target.mIvLogo = null;
    target.mTvName = null;
    target.mIvAcount = null;
    target.mTvAcount = null;
    target.mIvPhoto = null;
    target.mTvPhoto = null;
    target.mIvShare = null;
    target.mTvShare = null;
    target.mIvSet = null;
    target.mTvSet = null;
    target.mIvAbout = null;
    target.mTvAbout = null;
    target.mRlLogo = null;
    target.mRlAcount = null;
    target.mRlPhoto = null;
    target.mRlShare = null;
    target.mRlSet = null;
    target.mRlAbout = null;

    // Cleared last, which marks the binding as released for the check above.
    this.target = null;
  }
}
