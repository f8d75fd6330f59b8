/*
 * Names the wire width of a numeric field; NONE means the width follows the Java type.
 */
package com.prinodor.monitor.net.tlv.codec;

public enum FieldWidth {
    NONE,
    UINT8,
    UINT16,
    UINT32;

    /**
     * An explicit UINT width wins whatever the type, so length(UINT16, Long.class) is 2. NONE
     * gives 1, 2, 4 or 8 for byte, short, int or long, boxed or primitive; any other type throws,
     * and a null width throws at the first equals.
     */
    public static int length(FieldWidth fieldWidth, Class type) {
        int len = 0;

        if (fieldWidth.equals(FieldWidth.UINT8)) {
            len = 1;
        } else if (fieldWidth.equals(FieldWidth.UINT16)) {
            len = 2;
        } else if (fieldWidth.equals(FieldWidth.UINT32)) {
            len = 4;
        } else {
            if (Byte.class.isAssignableFrom(type) || type.equals(byte.class)) {
                len = 1;
            } else if (Short.class.isAssignableFrom(type) || type.equals(short.class)) {
                len = 2;
            } else if (Integer.class.isAssignableFrom(type) || type.equals(int.class)) {
                len = 4;
            }  else if (Long.class.isAssignableFrom(type) || type.equals(long.class)) {
                len = 8;
            } else {
                throw new RuntimeException("not support type:" + type);
            }
        }

        return len;
    }
}
