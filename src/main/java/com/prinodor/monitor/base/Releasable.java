package com.prinodor.monitor.base;

/**
 * start() subscribes to the event bus, and starts any work of the implementation, as its screen or
 * service starts; stop() unsubscribes again.
 */
public interface Releasable {
    void stop();

    void start();
}
