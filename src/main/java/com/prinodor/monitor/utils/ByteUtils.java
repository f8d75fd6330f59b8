/*
 * Byte-array helpers that always return a new array and never change their inputs: concat joins
 * two arrays, and subBytes copies a half-open range.
 */
package com.prinodor.monitor.utils;

import java.util.Arrays;

public class ByteUtils {
    /**
     * Returns a new array holding a then b; a null array counts as empty.
     */
    public static byte[] concat(byte[] a, byte[] b) {
        if (a == null) {
            a = new byte[0];
        }
        if (b == null) {
            b = new byte[0];
        }
        // copyOf pads with zeros up to the full length, and arraycopy then fills that tail; a of 2
        // bytes and b of 3 give a 5-byte result with b starting at index 2.
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /**
     * Bytes from index from up to, not including, index to.
     */
    public static byte[] subBytes(byte[] in, int from, int to) {
        // copyOfRange throws when from is past in.length or from > to; a to beyond the end pads
        // the copy with zeros.
        return Arrays.copyOfRange(in, from, to);
    }
}
