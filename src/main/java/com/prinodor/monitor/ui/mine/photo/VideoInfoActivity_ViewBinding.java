/*
 * Binds VideoInfoActivity's eight annotated view fields for ButterKnife from the given root view.
 * It attaches no listeners, since the activity wires them itself in bindListeners. unbind sets the
 * fields back to null and throws if called a second time.
 */
package com.prinodor.monitor.ui.mine.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class VideoInfoActivity_ViewBinding<T extends VideoInfoActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public VideoInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the layout or the view has another
        // type, naming the field in the message.
        target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.ib_album_video_play, "field 'mBtnPlay'", ImageButton.class);
        target.mSurface = Utils.findRequiredViewAsType(source, R.id.surface_album_video, "field 'mSurface'", SurfaceView.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_photo_save, "field 'mTvSave'", TextView.class);
        target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_photo_delete, "field 'mTvDelete'", TextView.class);
        target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_album_video_share, "field 'mTvShare'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_album_video_time, "field 'mTvTime'", TextView.class);
        target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_album_video_from, "field 'mTvFrom'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'mIvBack'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the fields were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBtnPlay = null;
        target.mSurface = null;
        target.mTvSave = null;
        target.mTvDelete = null;
        target.mTvShare = null;
        target.mTvTime = null;
        target.mTvFrom = null;
        // After this the activity's view fields are null, so any later use of them fails.
        target.mIvBack = null;

        this.target = null;
    }
}
