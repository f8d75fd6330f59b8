/*
 * Declares an empty public class with no fields or methods.
 */
package com.prinodor.monitor.net.event;

public class NetEventBase {
}
