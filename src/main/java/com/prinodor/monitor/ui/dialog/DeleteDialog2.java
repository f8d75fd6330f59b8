/*
 * Bottom sheet that lists caller-supplied strings under a title row; each clickable row reports
 * its list index to the listener and closes the dialog. The constructor builds every row right
 * away, so the items and the title must be passed in up front. The cancel view only dismisses.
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

public class DeleteDialog2 extends Dialog implements View.OnClickListener {
    private Context context;
    private Window window;
    private List<String> items;
    private String title;

    private OnItemClickListener listener;
    @BindView(R.id.ll_select_root)
    LinearLayout mLlRoot;

    @BindView(R.id.tv_dialog_definition_cancle)
    TextView mCancle;

    public DeleteDialog2(Context context, List<String> items,String title) {
        super(context, R.style.user_info_dialog_theme);
        this.context = context;
        this.items = items;
        this.title = title;
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.dialog_manager, null));
        ButterKnife.bind(this);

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
        // A null or empty list skips the loop, leaving just the title row added below.
        if (CollectionUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                SelectTextView view = new SelectTextView(context, items.get(i), i);
                // Copied into a final local so each anonymous listener captures its own index
                // rather than the loop variable.
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener registered, a tap on a row neither reports nor
                        // dismisses.
                        if (listener != null) {
                            listener.onItemClick(position);
                            dismiss();
                        }
                    }
                });
                // Each row is inserted at index 0, so rows appear in reverse list order: for items
                // A, B, C the root reads C, B, A, while the reported positions stay the original
                // indices, C 2, B 1, A 0.
                mLlRoot.addView(view, 0);
            }
        }
        // The title row is inserted last at index 0, so it sits above every item; it gets position
        // -1 and no click listener.
        SelectTextView view = new SelectTextView(context, title, -1);
        mLlRoot.addView(view, 0);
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

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
