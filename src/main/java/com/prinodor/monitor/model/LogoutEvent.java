/*
 * Fieldless marker type whose class alone is its whole content.
 */
package com.prinodor.monitor.model;

public class LogoutEvent {
    public LogoutEvent() {
    }
}
