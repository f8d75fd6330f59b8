/*
 * Thread-safe counter that starts at 0; nextValue raises it by one through a compare-and-set loop.
 * Each call returns a distinct value, so from 0 the first call returns 1.
 */
package com.prinodor.monitor.utils;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.LockSupport;

public class SequenceCounter {
    private final AtomicLong value = new AtomicLong(0);

    public long getValue() {
        return value.get();
    }

    public long nextValue() {
        while (true) {
            long current = getValue();
            long next = current + 1;
            // If another thread changed the value between the read and the update, the
            // compare-and-set fails and the loop reads again. For example, if two threads both
            // read 5, one sets 6 and the other retries and gets 7.
            if (tryUpdate(current, next)) {
                return next;
            }
        }
    }

    public boolean tryUpdate(long current, long next) {
        if (value.compareAndSet(current, next)) {
            return true;
        }
        // Parks for a moment after a failed compare-and-set, as a short back-off before the caller
        // retries.
        LockSupport.parkNanos(1L);
        return false;
    }
}
