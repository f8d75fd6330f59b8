/*
 * Fieldless marker type; an instance carries only its class as meaning.
 */
package com.prinodor.monitor.model;

public class ExitEvent {

    public ExitEvent() {
    }
}
