/*
 * Fieldless marker type; an instance carries nothing beyond its class.
 */
package com.prinodor.monitor.model;

public class ResetEvent {

    public ResetEvent() {
    }
}
