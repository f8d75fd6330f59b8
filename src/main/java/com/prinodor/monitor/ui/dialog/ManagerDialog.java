/*
 * Bottom-anchored picker, as wide as the screen, that shows one SelectTextView row per string and
 * reports the tapped string. The constructor inflates the layout, binds the views, sizes the
 * window and builds the rows, in that order. The item list must therefore be given up front, and
 * the rows are never rebuilt. Tapping a row passes its string to the listener and closes the
 * dialog; the cancel view only closes it.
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

public class ManagerDialog extends Dialog implements View.OnClickListener {

    private OnItemSelectListener listener;
    private List<String> items;
    private Context context;
    @BindView(R.id.tv_dialog_definition_cancle)
    TextView mCancle;
    private Window window;
    @BindView(R.id.ll_select_root)
    LinearLayout mLlRoot;

    /**
     * setContentView must run before ButterKnife.bind, because binding looks up the annotated
     * views in the inflated content, and initViews then uses those bound fields.
     */
    public ManagerDialog(Context context, List<String> selects) {
        super(context, R.style.user_info_dialog_theme);
        this.context = context;
        this.items = selects;
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.dialog_manager, null));
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setupWindow();
        initViews();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each row keeps its own index in a final local so the click handler reads the right element
     * later. addView at position 0 puts each new row before the earlier ones, so the order shown
     * is reversed: items [A, B, C] appear as C, B, A. When CollectionUtils reports the list as
     * empty, no rows are added.
     */
    private void initViews() {
        mCancle.setOnClickListener(this);
        if (CollectionUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                SelectTextView selectTextView = new SelectTextView(context, items.get(i), i);
                selectTextView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // The listener is read at tap time, so it may be set after construction.
                        // Without one, a tap does nothing and the dialog stays open.
                        if (listener != null) {
                            listener.onItemSelected(items.get(index));
                            dismiss();
                        }
                    }
                });
                mLlRoot.addView(selectTextView, 0);
            }
        }
    }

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

    public void setItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(String item);
    }
}
