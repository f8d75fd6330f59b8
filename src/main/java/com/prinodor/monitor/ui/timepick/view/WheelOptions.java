/*
 * Reads the current values of an options picker by taking the NumberPickers among the direct
 * children of one view, in child order.
 */
package com.prinodor.monitor.ui.timepick.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

/**
 * The wheels of an options picker: the NumberPickers directly inside its view, in order.
 */
public class WheelOptions<T> {

    private View view;

    public WheelOptions(View view) {
        this.view = view;
    }

    /**
     * The selected value of the first three wheels; a missing wheel gives 0.
     */
    public int[] getCurrentItems() {
        int[] items = new int[3];
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // n counts only pickers, so other children are skipped; a view that is not a ViewGroup
            // gives {0, 0, 0}, and a fourth picker is never read.
            for (int i = 0, n = 0; i < group.getChildCount() && n < items.length; i++) {
                if (group.getChildAt(i) instanceof NumberPicker) {
                    items[n++] = ((NumberPicker) group.getChildAt(i)).getValue();
                }
            }
        }
        return items;
    }
}
