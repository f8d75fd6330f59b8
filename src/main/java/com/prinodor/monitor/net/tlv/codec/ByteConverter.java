package com.prinodor.monitor.net.tlv.codec;

/**
 * All multi-byte layouts are big-endian, so index 0 holds the most significant byte.
 */
public class ByteConverter {
    /**
     * Java long 转 uint32 字节数组
     *
     * @param src long
     * @return byte数组
     */
    public static byte[] toUint32Bytes(long src) {
        // Only the low 32 bits are kept. For example, 0x100000001 gives 00 00 00 01, and -1 gives
        // FF FF FF FF.
        byte[] data = new byte[4];

        data[3] = (byte) (src & 0x0ff);
        data[2] = (byte) ((src >> 8) & 0xff);
        data[1] = (byte) ((src >> 16) & 0xff);
        data[0] = (byte) ((src >> 24) & 0xff);

        return data;
    }

    /**
     * uint32 转 Java long
     *
     * @param b byte数组
     * @return long
     */
    public static long fromUint32Bytes(byte[] b) {
        // Each byte is masked before shifting, so the result is always 0 to 4294967295. For
        // example, FF FF FF FF gives 4294967295, not -1.
        long l[] = new long[4];

        l[0] = b[0] & 0xFF;
        l[1] = b[1] & 0xFF;
        l[2] = b[2] & 0xFF;
        l[3] = b[3] & 0xFF;

        return (l[0] << 24) | (l[1] << 16) | (l[2] << 8) | (l[3]);
    }

    /**
     * Java short 转 uint8 字节数组
     *
     * @param src short( 0-255 )
     * @return byte数组
     */
    public static byte[] toUint8Bytes(short src) {
        byte[] data = new byte[1];

        // Only the low 8 bits are kept. For example, 300 gives 44, and -1 gives 255.
        data[0] = (byte) (src & 0xff);

        return data;
    }

    /**
     * uint8 转 Java short
     *
     * @param b byte数组
     * @return short( 0-255 )
     */
    public static short fromUint8Bytes(byte[] b) {
        short s[] = new short[1];

        s[0] = (short) (b[0] & 0xFF);

        return s[0];
    }

    /**
     * Java int 转 uint16 字节数组
     *
     * @param src int
     * @return byte数组
     */
    public static byte[] toUint16Bytes(int src) {
        byte[] data = new byte[2];

        data[1] = (byte) (src & 0xff);
        data[0] = (byte) ((src >> 8) & 0xff);

        return data;
    }

    /**
     * uint16 转 Java int
     *
     * @param b byte数组
     * @return int
     */
    public static int fromUint16Bytes(byte[] b) {
        int s[] = new int[2];

        // The bytes are masked, so the result is 0 to 65535. For example, FF FE gives 65534.
        s[0] = b[0] & 0xFF;
        s[1] = b[1] & 0xFF;

        return (int)(s[1] | (s[0] << 8));
    }

    /**
     * 字节数组 转 Java char
     *
     * @param b byte数组
     * @return char
     */
    public static char fromCharBytes(byte[] b) {
        // b[0] is not masked. The cast to char keeps only the low 16 bits, so its sign extension
        // drops away.
        return (char) (((b[1] & 0xFF) << 0) +
                (b[0] << 8));
    }

    /**
     * 字节数组 转 Java short
     *
     * @param b byte数组
     * @return short
     */
    public static short fromInt16Bytes(byte[] b) {
        // b[0] is left unmasked on purpose so its sign carries through. For example, FF FE gives
        // (254 + (-1 << 8)) = -2.
        return (short) (((b[1] & 0xFF) << 0) +
                (b[0] << 8));
    }

    /**
     * 字节数组 转 Java int
     *
     * @param b byte数组
     * @return int
     */
    public static int fromInt32Bytes(byte[] b) {
        // Only b[0] is left signed, so the top byte decides the sign. For example, FF FF FF FF
        // gives -1.
        return (int) (((b[3] & 0xFF) << 0) +
                ((b[2] & 0xFF) << 8) +
                ((b[1] & 0xFF) << 16) +
                ((b[0]) << 24));
    }

    /**
     * 字节数组 转 Java float
     *
     * @param b byte数组
     * @return float
     */
    public static float fromFloatBytes(byte[] b) {
        return Float.intBitsToFloat(
                ((b[3] & 0xFF) << 0) +
                        ((b[2] & 0xFF) << 8) +
                        ((b[1] & 0xFF) << 16) +
                        (b[0] << 24));
    }

    /**
     * 字节数组 转 Java long
     *
     * @param b byte数组
     * @return long
     */
    public static long fromInt64Bytes(byte[] b) {
        // Casting b[0] to long keeps its sign at bit 63, while the lower seven bytes are masked as
        // unsigned.
        return (long) (((b[7] & 0xFFL) << 0) +
                ((b[6] & 0xFFL) << 8) +
                ((b[5] & 0xFFL) << 16) +
                ((b[4] & 0xFFL) << 24) +
                ((b[3] & 0xFFL) << 32) +
                ((b[2] & 0xFFL) << 40) +
                ((b[1] & 0xFFL) << 48) +
                (((long) b[0]) << 56));
    }

    /**
     * 字节数组 转 Java double
     *
     * @param b byte数组
     * @return double
     */
    public static double fromDoubleBytes(byte[] b) {
        long value = ((b[7] & 0xFFL) << 0) +
                ((b[6] & 0xFFL) << 8) +
                ((b[5] & 0xFFL) << 16) +
                ((b[4] & 0xFFL) << 24) +
                ((b[3] & 0xFFL) << 32) +
                ((b[2] & 0xFFL) << 40) +
                ((b[1] & 0xFFL) << 48) +
                (((long) b[0]) << 56);

        return Double.longBitsToDouble(value);
    }

    /**
     * Java char 转 字节数组
     *
     * @param v char
     * @return byte数组
     */
    public static byte[] toCharBytes(char v) {
        byte[] b = new byte[2];

        // Each cast to byte keeps only the low 8 bits, so using >>> rather than >> changes nothing
        // in the result.
        b[1] = (byte) (v >>> 0);
        b[0] = (byte) (v >>> 8);

        return b;
    }

    /**
     * Java short 转 字节数组
     *
     * @param v short
     * @return byte数组
     */
    public static byte[] toInt16Bytes(short v) {
        byte[] b = new byte[2];

        b[1] = (byte) (v >>> 0);
        b[0] = (byte) (v >>> 8);

        return b;
    }

    /**
     * Java int 转 字节数组
     *
     * @param v int
     * @return byte数组
     */
    public static byte[] toInt32Bytes(int v) {
        byte[] b = new byte[4];

        b[3] = (byte) (v >>> 0);
        b[2] = (byte) (v >>> 8);
        b[1] = (byte) (v >>> 16);
        b[0] = (byte) (v >>> 24);

        return b;
    }

    /**
     * Java float 转 字节数组
     *
     * @param v float
     * @return byte数组
     */
    public static byte[] toFloatBytes(float v) {
        byte[] b = new byte[4];
        int value = Float.floatToIntBits(v);

        b[3] = (byte) (value >>> 0);
        b[2] = (byte) (value >>> 8);
        b[1] = (byte) (value >>> 16);
        b[0] = (byte) (value >>> 24);

        return b;
    }

    /**
     * Java long 转 字节数组
     *
     * @param v long
     * @return byte数组
     */
    public static byte[] toInt64Bytes(long v) {
        byte[] b = new byte[8];

        b[7] = (byte) (v >>> 0);
        b[6] = (byte) (v >>> 8);
        b[5] = (byte) (v >>> 16);
        b[4] = (byte) (v >>> 24);

        b[3] = (byte) (v >>> 32);
        b[2] = (byte) (v >>> 40);
        b[1] = (byte) (v >>> 48);
        b[0] = (byte) (v >>> 56);

        return b;
    }

    /**
     * Java double 转 字节数组
     *
     * @param v double
     * @return byte数组
     */
    public static byte[] toDoubleBytes(double v) {
        byte[] b = new byte[8];
        long value = Double.doubleToLongBits(v);

        b[7] = (byte) (value >>> 0);
        b[6] = (byte) (value >>> 8);
        b[5] = (byte) (value >>> 16);
        b[4] = (byte) (value >>> 24);

        b[3] = (byte) (value >>> 32);
        b[2] = (byte) (value >>> 40);
        b[1] = (byte) (value >>> 48);
        b[0] = (byte) (value >>> 56);

        return b;
    }
}
