/*
 * Null-safe emptiness check: true only for a non-null collection that has elements.
 */
package com.prinodor.monitor.utils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNotEmpty(Collection c) {
        return !(c == null || c.isEmpty());
    }
}
