/*
 * Confirm or cancel dialog with a title and a message, reporting the choice through a listener
 * passed at construction. Unlike the other dialogs here, it sets and binds its layout in onCreate,
 * so the view fields stay null until the dialog is first shown. Every click dismisses the dialog
 * before reporting: confirm sends true, while cancel or a tap on the root layout sends false.
 */
package com.prinodor.monitor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;

public class DoubleButtonDialog extends Dialog implements
        View.OnClickListener {
    @BindView(R.id.dialog_root)
    RelativeLayout dialogRoot;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.btn_confim)
    Button btn_confim;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private OnDialogResultListener listener;
    private String cancelText;
    private String confirmText;
    private String title;
    private String content;

    public interface OnDialogResultListener {
        // result代表操作内容，true为确定，false为取消
        void onDialogResult(Dialog dialog, boolean result);
    }

    public DoubleButtonDialog(Context context, String cencelText, String confimText,String title, String content,
                              OnDialogResultListener listener) {
        super(context, R.style.user_info_dialog_theme);
        this.cancelText = cencelText;
        this.confirmText = confimText;
        this.title = title;
        this.content = content;
        this.listener = listener;
    }
    /**
     * This form takes both button labels from string resources; only the six-argument form lets a
     * caller pass null or empty cancel text to hide the cancel button.
     */
    public DoubleButtonDialog(Context context,String title, String content,
                              OnDialogResultListener listener) {
        super(context, R.style.user_info_dialog_theme);
        this.content = content;
        this.cancelText = context.getString(R.string.cancel);
        this.confirmText = context.getString(R.string.sure);
        this.title = title;
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_double_button);
        ButterKnife.bind(this);
        setWindowSize();
        // Outside taps do not close it; a tap on the root layout instead goes to onClick and is
        // reported as a cancel.
        setCanceledOnTouchOutside(false);
        // Null or empty cancel text hides the cancel button together with viewLine.
        if (TextUtils.isEmpty(cancelText)) {
            btn_cancel.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        btn_confim.setText(confirmText);
        tv_content.setText(content);
        tvTitle.setText(title);
        btn_cancel.setText(cancelText);
        btn_cancel.setOnClickListener(this);
        btn_confim.setOnClickListener(this);
        dialogRoot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the listener runs with the dialog already closing; it receives
        // the dialog itself as its first argument.
        this.dismiss();
        switch (v.getId()) {
            case R.id.btn_confim:
                if (this.listener != null) {
                    this.listener.onDialogResult(this, true);
                }
                break;
            case R.id.dialog_root:
            case R.id.btn_cancel:
                if (this.listener != null) {
                    this.listener.onDialogResult(this, false);
                }
                break;
        }
    }

    public void setWindowSize() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Display display = window.getWindowManager().getDefaultDisplay();
        // Width and height come from the default display, making the window as large as the
        // screen.
        params.width = display.getWidth();
        params.height = display.getHeight();
        window.setAttributes(params);
    }

}
