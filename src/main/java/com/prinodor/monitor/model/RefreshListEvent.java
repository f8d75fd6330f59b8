/*
 * Empty type with no fields; its class is the only information.
 */
package com.prinodor.monitor.model;

public class RefreshListEvent {
}
