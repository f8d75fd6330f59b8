/*
 * Bottom-anchored chooser, as wide as the screen, with three image buttons. Tapping any of them
 * closes the dialog and then reports a fixed integer code to the ShareTargetListener: 0 for the
 * weixin view, 1 for pyq and 2 for qq. Touching outside cancels the dialog without reporting
 * anything.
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;
import com.prinodor.monitor.utils.ScreenUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private ShareTargetListener listener;
    private Context context;
    @BindView(R.id.weixin)
    ImageView wx;
    @BindView(R.id.pyq)
    ImageView pyq;
    @BindView(R.id.qq)
    ImageView qq;
    private Window window;

    /**
     * The steps run as inflate, bind, size the window, then attach click handlers. The handlers
     * need the bound ImageView fields, so binding must come first.
     */
    public ShareDialog(Context context) {
        super(context, R.style.user_info_dialog_theme);
        this.context = context;
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.dialog_share, null));
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setupWindow();
        initListeners();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initListeners() {
        wx.setOnClickListener(this);
        pyq.setOnClickListener(this);
        qq.setOnClickListener(this);
    }

    public void setupWindow() {
        window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        attributes.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(attributes);
    }

    /**
     * The listener is called with no null check, so setListener must be called before the user can
     * tap. dismiss() is called before the callback in every branch, so the dialog is closed when
     * the callback runs.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weixin:
                dismiss();
                listener.onShareTarget(0);
                break;
            case R.id.pyq:
                dismiss();
                listener.onShareTarget(1);
                break;
            case R.id.qq:
                dismiss();
                listener.onShareTarget(2);
                break;
        }
    }

    public void setListener(ShareTargetListener listener) {
        this.listener = listener;
    }

    public interface ShareTargetListener {
        void onShareTarget(int target);
    }
}
