/*
 * ButterKnife view binding for VideoEditActivity. The constructor looks up each bound id in the
 * source view and assigns it to the matching activity field, and findRequiredViewAsType fails with
 * the given field description when a view is absent or of another type. unbind sets the same
 * eleven fields to null and then clears its own target reference.
 */
package com.prinodor.monitor.ui.video.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class VideoEditActivity_ViewBinding<T extends VideoEditActivity> implements Unbinder{
    /**
     * Activity whose fields are filled; set to null by unbind, which marks the bindings as
     * cleared.
     */
    protected T target;

    @UiThread
    public VideoEditActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The order follows the @BindView fields in the activity, and each lookup is typed to the
        // field's declared class.
        target.mEtDevName = Utils.findRequiredViewAsType(source, R.id.edt_dev_name, "field 'mEtDevName'", EditText.class);
        target.mTvNodeName = Utils.findRequiredViewAsType(source, R.id.tv_node_name, "field 'mTvNodeName'", TextView.class);
        target.mTvDevId = Utils.findRequiredViewAsType(source, R.id.tv_dev_id, "field 'mTvDevId'", TextView.class);
        target.mTvDevMode = Utils.findRequiredViewAsType(source, R.id.tv_dev_mode, "field 'mTvDevMode'", TextView.class);
        target.mTvDevType = Utils.findRequiredViewAsType(source, R.id.tv_dev_type, "field 'mTvDevType'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_edit_back, "field 'mIvBack'", ImageView.class);
        target.mLlModle = Utils.findRequiredViewAsType(source, R.id.ll_video_edit_modle, "field 'mLlModle'", LinearLayout.class);
        target.mLlType = Utils.findRequiredViewAsType(source, R.id.ll_video_edit_type, "field 'mLlType'", LinearLayout.class);
        target.mFlAddBack = Utils.findRequiredViewAsType(source, R.id.fl_add_dev, "field 'mFlAddBack'", FrameLayout.class);
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_edit_save, "field 'mBtnSave'", Button.class);
        target.mBtnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_edit_switch, "field 'mBtnSwitch'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so this binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtDevName=null;
        target.mTvNodeName=null;
        target.mTvDevId=null;
        target.mTvDevMode=null;
        target.mTvDevType=null;
        target.mIvBack=null;
        target.mLlModle=null;
        target.mLlType=null;
        target.mFlAddBack=null;
        target.mBtnSave=null;
        target.mBtnSwitch=null;

        // Dropping the reference keeps the binding from holding on to the activity after release.
        this.target = null;
    }
}
