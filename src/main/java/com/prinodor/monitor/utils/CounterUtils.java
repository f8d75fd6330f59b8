/*
 * getCount returns firstCounter.nextValue(), from a static counter shared by all callers in the
 * process.
 */
package com.prinodor.monitor.utils;

public class CounterUtils {
    private static SequenceCounter firstCounter = new SequenceCounter();
    private static SequenceCounter secondCounter = new SequenceCounter();

    public static long getCount() {
        return firstCounter.nextValue();
    }
}
