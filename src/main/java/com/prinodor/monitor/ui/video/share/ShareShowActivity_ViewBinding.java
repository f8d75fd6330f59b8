/*
 * Connects ShareShowActivity's annotated view fields to the views in its layout and later releases
 * them. The constructor looks up each layout id in the source view, checks it has the expected
 * type and stores it on the target activity. unbind clears every one of those fields and the
 * target reference, and it may be called only once.
 */
package com.prinodor.monitor.ui.video.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.view.RatioFrameLayout;
import com.prinodor.monitor.ui.view.RoundImageView;

public class ShareShowActivity_ViewBinding<T extends ShareShowActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ShareShowActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field text names the field in that error.
        target.mIbQQ = Utils.findRequiredViewAsType(source, R.id.ib_share_show_qq, "field 'mIbQQ'", TextView.class);
        target.mIbWechat = Utils.findRequiredViewAsType(source, R.id.ib_share_show_wechat, "field 'mIbWechat'", TextView.class);
        target.mIbCircle = Utils.findRequiredViewAsType(source, R.id.ib_share_show_circle, "field 'mIbCircle'", TextView.class);
        target.mRflView = Utils.findRequiredViewAsType(source, R.id.rf_share_show_bg, "field 'mRflView'", RatioFrameLayout.class);
        // This field is a plain View, so it is looked up without a type check.
        target.mViewFill = Utils.findRequiredView(source, R.id.view_share_show, "field 'mViewFill'");
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_item_share_name, "field 'mTvName'", TextView.class);
        target.mTvShareTo = Utils.findRequiredViewAsType(source, R.id.tv_share_show_to, "field 'mTvShareTo'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_item_share_count, "field 'mTvCount'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_share_time, "field 'mTvTime'", TextView.class);
        target.mRIBack = Utils.findRequiredViewAsType(source, R.id.item_devices_pic_iv, "field 'mRIBack'", RoundImageView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws here, because the last line of this method sets target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mIbQQ = null;
        target.mIbWechat = null;
        target.mIbCircle = null;
        target.mRflView = null;
        target.mViewFill = null;
        target.mTvName = null;
        target.mTvShareTo = null;
        target.mTvCount = null;
        target.mTvTime = null;
        target.mRIBack = null;
        // Drops the reference to the activity so this binding no longer keeps it alive.
        this.target = null;
    }
}
