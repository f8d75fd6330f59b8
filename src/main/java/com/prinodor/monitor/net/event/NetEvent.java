/*
 * Wraps one int event code set at construction, returned by getEvent and printed by toString.
 */
package com.prinodor.monitor.net.event;

public class NetEvent {
    int event;

    public NetEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    @Override
    public String toString() {
        return "NetEvent{" +
                "event=" + event +
                '}';
    }
}
