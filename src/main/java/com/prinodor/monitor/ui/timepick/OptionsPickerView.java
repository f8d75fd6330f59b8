/*
 * A picker dialog built on BasePickerView. It inflates a wheel options layout into
 * contentContainer and adds submit and cancel buttons. Either button closes the dialog. Submit
 * first passes the three current wheel indexes to the listener, if one has been set.
 */
package com.prinodor.monitor.ui.timepick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.timepick.view.BasePickerView;
import com.prinodor.monitor.ui.timepick.view.WheelOptions;

/**
 * Options选择器
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener{


    private OnOptionsSelectListener optionsSelectListener;

    private View submitButton;
    private View cancelButton;
    private TextView titleView;

    WheelOptions wheelOptions;

    /**
     * Receives one selected index for each of the three wheels.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3);
    }


    public OptionsPickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);

        // -----确定和取消按钮
        submitButton = findViewById(R.id.btnSubmit);
        // Tags tell the two buttons apart in the shared onClick; any tag other than "cancel" is
        // treated as submit.
        submitButton.setTag("submit");
        cancelButton = findViewById(R.id.btnCancel);
        cancelButton.setTag("cancel");
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // ----转轮
        titleView=(TextView) findViewById(R.id.tvTitle);
        final View optionsView = findViewById(R.id.optionspicker);
        // Wraps the inflated optionspicker view. onClick reads indexes 0 to 2 of its
        // getCurrentItems result.
        wheelOptions=new WheelOptions<>(optionsView);

    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        optionsSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals("cancel")) {
            dismiss();
        } else {
            if (optionsSelectListener != null) {
                // The indexes are read at the moment of the tap, so they reflect wherever the
                // wheels were left.
                int[] optionsCurrentItems = wheelOptions.getCurrentItems();
                optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
            }
            dismiss();
        }
    }

}
