/*
 * Stores a Float as its 4 big-endian IEEE 754 bits and reads them back; null stays null.
 */
package com.prinodor.monitor.net.tlv.codec;

public class FloatCodec implements TypeCodec<Float, byte[]> {
    @Override
    public byte[] encode(Float src, FieldWidth fieldWidth) {
        return src != null ? ByteConverter.toFloatBytes(src.floatValue()) : null;
    }

    @Override
    public Float decode(byte[] field) {
        return field != null ? ByteConverter.fromFloatBytes(field) : null;
    }
}
