/*
 * Bottom sheet listing caller-supplied choices; each row reports its original list index to the
 * power-select listener and then closes the dialog. Rows are built in the constructor from the
 * list given there, and the cancel view only dismisses. Two specific item strings get their own
 * text colour resource, while every other item keeps the default look.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.view.SelectTextView;
import com.prinodor.monitor.utils.CollectionUtils;
import com.prinodor.monitor.utils.ScreenUtils;

import java.util.List;

public class FixUserPowerDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Window window;
    private List<String> items;

    private OnPowerSelectListener listener;
    @BindView(R.id.ll_select_root)
    LinearLayout mLlRoot;

    @BindView(R.id.tv_dialog_definition_cancle)
    TextView mCancle;

    public FixUserPowerDialog(Context context, List<String> items) {
        super(context, R.style.user_info_dialog_theme);
        this.context = context;
        this.items = items;
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.dialog_manager, null));
        ButterKnife.bind(this);

        // Tapping outside closes the sheet without notifying the listener.
        setCanceledOnTouchOutside(true);

        setupWindow();

        bindItems();

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void bindItems() {
        mCancle.setOnClickListener(this);
        // A null or empty list builds no rows, leaving only the cancel view wired.
        if (CollectionUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                SelectTextView view;
                // Exact, case-sensitive string matches choose the colour: one fixed string maps to
                // color_3697d8, another to viewfinder_laser, and any other text uses the
                // three-argument SelectTextView constructor.
                if (items.get(i).equals("\u6b63\u5e38")) {
                    view = new SelectTextView(context, items.get(i), i, R.color.color_3697d8);
                } else if (items.get(i).equals("\u7981\u7528")) {
                    view = new SelectTextView(context, items.get(i), i, R.color.viewfinder_laser);
                } else {
                    view = new SelectTextView(context, items.get(i), i);
                }
                // Final copy so each row's listener keeps its own index.
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener a row tap does nothing, and the dialog stays open.
                        if (listener != null) {
                            listener.onPowerSelect(position);
                            dismiss();
                        }
                    }
                });
                // Insertion at index 0 reverses the order on screen: items X, Y show as Y above X,
                // yet X still reports 0 and Y reports 1.
                mLlRoot.addView(view, 0);
            }
        }
    }

    public void setupWindow() {
        window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_definition_cancle:
                dismiss();
                break;
        }
    }

    public void setPowerSelectListener(OnPowerSelectListener listener) {
        this.listener = listener;
    }
    public interface OnPowerSelectListener {
        void onPowerSelect(int position);
    }
}
