/*
 * Carries one readable message; TimeRulerView puts the rejected input into it.
 */
package com.prinodor.monitor.ui.timerule;

/**
 * Reported by TimeRulerView when it cannot show a time, e.g. one that is not "HH:mm".
 */
public class RulerError {

    public String message;

    public RulerError(String message) {
        this.message = message;
    }
}
