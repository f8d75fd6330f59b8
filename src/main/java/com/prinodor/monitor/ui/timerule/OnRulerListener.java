/*
 * Lets whoever owns a TimeRulerView hear of each time the ruler settles on and of each time it
 * refused.
 */
package com.prinodor.monitor.ui.timerule;

/**
 * Callbacks of TimeRulerView, on the main thread.
 */
public interface OnRulerListener {

    /**
     * time is "HH:mm". isFromHand is true when the user dragged the ruler there, false when
     * setTime moved it.
     */
    void onRulerTimeChanged(String time, boolean isFromHand);

    void onRulerError(RulerError error);
}
