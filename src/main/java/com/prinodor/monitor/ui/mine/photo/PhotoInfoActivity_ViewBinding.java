/*
 * Binds PhotoInfoActivity's views for ButterKnife. The constructor looks up the three annotated
 * views, stores them in the activity's fields and attaches debounced click listeners that call
 * save, share and delete. unbind undoes all of this: it clears the fields and listeners, and it
 * may run only once.
 */
package com.prinodor.monitor.ui.mine.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinodor.monitor.R;

public class PhotoInfoActivity_ViewBinding<T extends PhotoInfoActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    private View saveView;
    private View shareView;
    private View deleteView;

    @UiThread
    public PhotoInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // ButterKnife's required lookup throws if the id is missing or the view has another type.
        // The quoted text names the field in that error.
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_photo_name, "field 'mName'", TextView.class);
        target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_photo_info, "field 'mInfo'", TextView.class);
        target.mPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhoto'", ImageView.class);
        saveView = Utils.findRequiredView(source, R.id.tv_photo_save, "method 'save'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a double tap does not open two dialogs.
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
        shareView = Utils.findRequiredView(source, R.id.tv_photo_share, "method 'share'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        deleteView = Utils.findRequiredView(source, R.id.tv_photo_delete, "method 'delete'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mName = null;
        target.mInfo = null;
        target.mPhoto = null;

        // Removing the listeners stops the views from holding the activity through their click
        // handlers.
        saveView.setOnClickListener(null);
        saveView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;

        this.target = null;
    }
}
