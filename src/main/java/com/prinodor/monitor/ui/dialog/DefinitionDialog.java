/*
 * Bottom-anchored, screen-wide sheet offering three quality choices plus cancel. The constructor
 * inflates the layout, binds the four text views, sizes the window and wires the clicks, so the
 * dialog is ready before show(). A choice writes a numeric code to preferences, passes the
 * matching localized label to the registered listener, then dismisses; cancel only dismisses.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;
import com.prinodor.monitor.utils.PreferenceUtils;
import com.prinodor.monitor.utils.ScreenUtils;

public class DefinitionDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Window window;
    private OnQualityTypeListener listener;

    @BindView(R.id.tv_dialog_definition_high)
    TextView mHigh;
    @BindView(R.id.tv_dialog_definition_standard)
    TextView mStand;
    @BindView(R.id.tv_dialog_definition_super)
    TextView mSuper;
    @BindView(R.id.tv_dialog_definition_cancle)
    TextView mCancle;

    public DefinitionDialog(Context context) {
        super(context, R.style.user_info_dialog_theme);
        this.context = context;
        // Inflating with a null parent drops the layout params of the layout file's root, so width
        // and gravity are set on the window in setupWindow instead.
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.dialog_definition, null));
        // Must follow setContentView, because binding looks the views up in the content just set;
        // the listeners wired below depend on these fields.
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(true);

        setupWindow();

        bindClickListeners();

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void bindClickListeners() {
        mHigh.setOnClickListener(this);
        mStand.setOnClickListener(this);
        mSuper.setOnClickListener(this);
        mCancle.setOnClickListener(this);
    }

    public void setupWindow() {
        window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Width is set to the screen width returned by the helper, and the gravity above pins the
        // window to the bottom centre.
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_definition_super:
                // The preference is written only when a listener is registered; with no listener a
                // choice just dismisses and stores nothing. Codes under the same key: super 1,
                // high 2, standard 3.
                if (listener != null) {
                    PreferenceUtils.putInt(context,"QUILITY_TYPE",1);
                    listener.onQuilityType(context.getString(R.string.set_definition_super_high));
                }
                dismiss();
                break;
            case R.id.tv_dialog_definition_high:
                if (listener != null) {
                    PreferenceUtils.putInt(context,"QUILITY_TYPE",2);
                    listener.onQuilityType(context.getString(R.string.set_definition_high));
                }
                dismiss();
                break;
            case R.id.tv_dialog_definition_standard:
                if (listener != null) {
                    PreferenceUtils.putInt(context,"QUILITY_TYPE",3);
                    listener.onQuilityType(context.getString(R.string.set_definition_standard));
                }
                dismiss();
                break;
            case R.id.tv_dialog_definition_cancle:
                dismiss();
                break;
        }
    }

    public void setQualityTypeListener(OnQualityTypeListener listener) {
        this.listener = listener;
    }

    public interface OnQualityTypeListener {
        void onQuilityType(String text);
    }

}
