/*
 * Hands out ids cycling from -128 to 126. When the counter reaches 127 it is reset before
 * returning, so 127 is never issued, and synchronized next() gives concurrent callers distinct
 * values.
 */
package com.prinodor.monitor.net.timeout;

/**
 * 字节序列
 */
public class ByteSequence {
    /* 计数器，循环(-128~126) */
    private static volatile Byte counter = Byte.MIN_VALUE;

    public static synchronized Byte next() {
        if (counter.byteValue() >= Byte.MAX_VALUE) {
            counter = Byte.MIN_VALUE;
        }

        Byte result = counter;
        counter = Byte.valueOf((byte) (counter.byteValue() + 1));
        return result;
    }

}
