/*
 * Screen-wide dialog pinned to the top that shows one button labelled with caller text; pressing
 * it notifies the delete listener and closes the dialog. Tapping outside closes it without
 * notifying.
 */
package com.prinodor.monitor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;
import com.prinodor.monitor.utils.ScreenUtils;

public class DeleteDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Window window;
    private String text;

    private OnDeleteListener listener;

    @BindView(R.id.btn_delete)
    Button delete;

    public DeleteDialog(Context context,String text) {
        super(context, R.style.user_info_dialog_theme);
        this.context = context;
        // Kept until setupWindow copies it into the button; changing this field later has no
        // effect on the label.
        this.text = text;
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.dialog_delete_node, null));
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(true);

        // setupWindow writes the label into the bound button, so it has to run after
        // ButterKnife.bind has filled that field.
        setupWindow();

        bindClickListener();

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void bindClickListener() {
        delete.setOnClickListener(this);
    }

    public void setupWindow() {
        window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Top-centre gravity, unlike the bottom sheets elsewhere in this package, places the
        // button at the top edge of the screen.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(layoutParams);
        delete.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // Needs a listener set through setDeleteListener; it is notified before the dialog
                // dismisses.
                listener.onDelete();
                dismiss();
                break;
        }
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
