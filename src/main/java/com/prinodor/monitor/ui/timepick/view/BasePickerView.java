/*
 * Owns a dialog whose whole content is contentContainer, a FrameLayout made in the constructor;
 * subclasses add their views to that container, find them with findViewById, which searches only
 * inside it, and close the dialog through dismiss.
 */
package com.prinodor.monitor.ui.timepick.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prinodor.monitor.R;

/**
 * Base of the pickers: a dialog whose content the subclass inflates into contentContainer.
 */
public class BasePickerView {

    protected ViewGroup contentContainer;
    private Dialog dialog;

    public BasePickerView(Context context) {
        contentContainer = new FrameLayout(context);
        dialog = new Dialog(context, R.style.user_info_dialog_theme);
        dialog.setContentView(contentContainer);
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
