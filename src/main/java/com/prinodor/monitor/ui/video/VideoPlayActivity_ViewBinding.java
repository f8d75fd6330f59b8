/*
 * Binds each of the activity's ten annotated view fields by id and clears them again. The
 * constructor looks up every view in the given source view by its resource id and assigns it, with
 * a name string for error messages when the view is missing or of the wrong type. unbind sets all
 * ten fields to null and drops the target, so a second call throws IllegalStateException.
 */
package com.prinodor.monitor.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.timerule.TimeRulerView;
import com.prinodor.monitor.ui.view.VideoView;

public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoPlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails here, before the
    // activity uses the field.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.view_video, "field 'mVideoView'", VideoView.class);
    target.mIvCapture = Utils.findRequiredViewAsType(source, R.id.iv_video_capture, "field 'mIvCapture'", ImageView.class);
    target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.iv_video_record, "field 'mIvRecord'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.root_view_ll, "field 'mLlTitle'", LinearLayout.class);
    target.mIbLeft = Utils.findRequiredViewAsType(source, R.id.ib_video_left, "field 'mIbLeft'", ImageButton.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_video_day, "field 'mTvDay'", TextView.class);
    target.mIbRight = Utils.findRequiredViewAsType(source, R.id.ib_video_right, "field 'mIbRight'", ImageButton.class);
    target.mTrView = Utils.findRequiredViewAsType(source, R.id.timerule_video, "field 'mTrView'", TimeRulerView.class);
    target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_video_histioy_minute, "field 'mTvMinute'", TextView.class);
    target.mIvRecordAnim = Utils.findRequiredViewAsType(source, R.id.iv_video_record_anim, "field 'mIvRecordAnim'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this guard keeps unbind to a single call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mIvCapture = null;
    target.mIvRecord = null;
    target.mLlTitle = null;
    target.mIbLeft = null;
    target.mTvDay = null;
    target.mIbRight = null;
    target.mTrView = null;
    target.mTvMinute = null;
    target.mIvRecordAnim = null;

    this.target = null;
  }
}
