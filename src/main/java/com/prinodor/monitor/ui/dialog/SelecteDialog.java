/*
 * Bottom-anchored picker, as wide as the screen, that shows one SelectTextView row per string and
 * reports the tapped row's position in the given list. The constructor inflates, binds, sizes the
 * window and builds the rows, in that order, so the items are fixed at construction. The title
 * strip stays as the layout defines it until setTitle makes it visible and fills in the text. The
 * cancel view only closes the dialog.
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

public class SelecteDialog extends Dialog implements View.OnClickListener {

    private ItemSelectListener listener;
    private List<String> items;
    private Context context;
    @BindView(R.id.tv_dialog_definition_cancle)
    TextView mCancle;
    private Window window;
    @BindView(R.id.ll_select_root)
    LinearLayout mLlRoot;
    @BindView(R.id.ll_select_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_select_title)
    TextView mTvTitle;

    public SelecteDialog(Context context, List<String> selects) {
        super(context, R.style.user_info_dialog_theme);
        this.context = context;
        this.items = selects;
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.dialog_select, null));
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setupWindow();
        initViews();
    }

    /**
     * Relies on the views the constructor has already bound. Each call makes the title strip
     * visible and replaces its text.
     */
    public void setTitle(String title) {
        mLlTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Rows are added at position 0, so they appear in reverse order, but each click reports the
     * original list index. For items [A, B, C], the top row shows C, and tapping it reports 2.
     */
    private void initViews() {
        mCancle.setOnClickListener(this);
        if (CollectionUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                SelectTextView selectTextView = new SelectTextView(context, items.get(i), i);
                selectTextView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // With no listener set, a tap neither reports nor dismisses.
                        if (listener != null) {
                            listener.onItemSelected(index);
                            dismiss();
                        }
                    }
                });
                mLlRoot.addView(selectTextView, 0);
            }
        }
    }

    /**
     * Anchors the window to the bottom and stretches it to the screen width that ScreenUtils
     * reports.
     */
    public void setupWindow() {
        window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        attributes.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(attributes);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_definition_cancle:
                dismiss();
                break;
        }
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }
}
