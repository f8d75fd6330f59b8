package com.prinodor.monitor.base;

/**
 * Implementations define what reset and release each do.
 */
public interface Releasable {
    void reset();

    void release();
}
