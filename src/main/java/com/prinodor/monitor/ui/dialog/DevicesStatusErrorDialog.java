/*
 * Dialog that shows a description and one button; pressing the button passes the view, along with
 * the tag stored with the last description, to the listener and then closes the dialog. Views are
 * inflated and looked up in the constructor, so setDescription can be called before show.
 */
package com.prinodor.monitor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinodor.monitor.R;

public class DevicesStatusErrorDialog extends Dialog {
    private TextView descText;
    private Button button;
    private int tag;

    private OnButtonClickListener listener;

    public DevicesStatusErrorDialog(Context context) {
        // A theme id of 0 makes Dialog use the default dialog theme of the context.
        this(context, 0);
    }

    public DevicesStatusErrorDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_devices_status_error, null, false));
        bindViews();
        bindListener();
    }

    private void bindViews() {
        descText = (TextView) findViewById(R.id.dialog_desc_tv);
        button = (Button) findViewById(R.id.dialog_btn);
    }

    private void bindListener() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onButtonClick(v, tag);
                if (isShowing())
                    dismiss();
            }
        });
    }

    public void setDescription(String desc, int tag){
        // A null description is ignored entirely: neither the tag nor the text changes, so the
        // button keeps reporting the previous tag, or 0 if none was ever set.
        if (desc != null){
            this.tag = tag;
            descText.setText(desc);
        }
    }

    /**
     * 自定义按钮监听器
     */
    public interface OnButtonClickListener{
        void onButtonClick(View v, int tag);
    }

    /**
     * 设置自定义的按钮监听器
     * @param listener
     */
    public void setButtonClickListener(OnButtonClickListener listener){
        this.listener = listener;
    }
}
