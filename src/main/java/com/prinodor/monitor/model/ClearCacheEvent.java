/*
 * Fieldless marker type; an instance carries no data beyond its class.
 */
package com.prinodor.monitor.model;

public class ClearCacheEvent {

    public ClearCacheEvent() {
    }
}
