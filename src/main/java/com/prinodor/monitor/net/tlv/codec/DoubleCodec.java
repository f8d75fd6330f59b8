/*
 * Stores a Double as its 8 big-endian IEEE 754 bits through ByteConverter and reverses that on
 * decode; null stays null.
 */
package com.prinodor.monitor.net.tlv.codec;

public class DoubleCodec implements TypeCodec<Double, byte[]> {
    @Override
    public byte[] encode(Double src, FieldWidth fieldWidth) {
        return src != null ? ByteConverter.toDoubleBytes(src.doubleValue()) : null;
    }

    @Override
    public Double decode(byte[] field) {
        return field != null ? ByteConverter.fromDoubleBytes(field) : null;
    }
}
