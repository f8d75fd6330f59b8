/*
 * Five NumberPicker wheels hold the date and time. The day wheel's maximum is worked out again
 * from the year and month whenever either wheel changes and whenever a default date is set, and a
 * confirm click reads all five wheels into one Calendar. The year wheel starts fixed to the
 * current year until setRange widens it.
 */
package com.prinodor.monitor.ui.timepick;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.prinodor.monitor.R;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom dialog that picks a date and time on wheels. Confirming hands the picked time to the
 * OnTimeSelectListener and leaves closing to it; cancelling closes the dialog.
 */
public class TimePickerDialog extends Dialog implements View.OnClickListener {

    public enum PickerType {
        /** year, month, day, hour and minute */
        ALL,
        /** month, day, hour and minute; the year stays that of the default date */
        MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private TextView titleView;
    private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;
    private boolean cyclic = true;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerDialog(Context context, PickerType type) {
        super(context, R.style.user_info_dialog_theme);
        setContentView(R.layout.dialog_time_picker);
        titleView = (TextView) findViewById(R.id.tv_time_picker_title);
        yearPicker = (NumberPicker) findViewById(R.id.np_time_picker_year);
        monthPicker = (NumberPicker) findViewById(R.id.np_time_picker_month);
        dayPicker = (NumberPicker) findViewById(R.id.np_time_picker_day);
        hourPicker = (NumberPicker) findViewById(R.id.np_time_picker_hour);
        minutePicker = (NumberPicker) findViewById(R.id.np_time_picker_minute);
        if (type == PickerType.MONTH_DAY_HOUR_MIN) {
            // Hidden but not removed, so its value still goes into the picked date.
            yearPicker.setVisibility(View.GONE);
        }
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Min and max are both the current year, so the wheel offers only this year until setRange
        // is called.
        yearPicker.setMinValue(year);
        yearPicker.setMaxValue(year);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The day maximum is left to updateDayRange, which setDefaultDate runs at the end of the
        // constructor.
        dayPicker.setMinValue(1);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        // The days on offer follow the month and year.
        NumberPicker.OnValueChangeListener dayRangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(dayRangeListener);
        monthPicker.setOnValueChangedListener(dayRangeListener);
        findViewById(R.id.btn_time_picker_cancel).setOnClickListener(this);
        findViewById(R.id.btn_time_picker_submit).setOnClickListener(this);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_anim);
        // Runs last, after all ranges and listeners are in place, so the day range is worked out
        // from the real year and month.
        setDefaultDate(new Date());
    }

    /**
     * The years the year wheel offers, both included.
     */
    public void setRange(int startYear, int endYear) {
        yearPicker.setMinValue(startYear);
        yearPicker.setMaxValue(endYear);
        // The year wheel keeps the stored cyclic setting across its new bounds.
        yearPicker.setWrapSelectorWheel(cyclic);
    }

    public void setDefaultDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // Runs between month and day so that the day wheel already allows this month's last day,
        // for example 31 in January, when the day is set.
        updateDayRange();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Whether the wheels wrap around from their last value to their first.
     */
    public void setCyclic(boolean cyclic) {
        // Kept so that updateDayRange and setRange can apply it again after they change a wheel's
        // bounds.
        this.cyclic = cyclic;
        yearPicker.setWrapSelectorWheel(cyclic);
        monthPicker.setWrapSelectorWheel(cyclic);
        dayPicker.setWrapSelectorWheel(cyclic);
        hourPicker.setWrapSelectorWheel(cyclic);
        minutePicker.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time of day so only the fields set here count; Calendar
        // months start at 0, hence the minus 1.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // April gives 30, February 29 in a leap year and 28 otherwise; the picker lowers a day
        // above the new maximum to that maximum.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // A new range resets the wrapping, so it is applied again.
        dayPicker.setWrapSelectorWheel(cyclic);
    }

    @Override
    public void onClick(View v) {
        // Any other click, which means the confirm button, reports the time; with no listener it
        // does nothing, and the dialog stays open either way.
        if (v.getId() == R.id.btn_time_picker_cancel) {
            dismiss();
        } else if (timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            // Clearing first leaves seconds and milliseconds at 0, so picking 9:05 yields exactly
            // 09:05:00.000 in the default time zone.
            calendar.clear();
            calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                    hourPicker.getValue(), minutePicker.getValue());
            timeSelectListener.onTimeSelect(calendar.getTime());
        }
    }
}
