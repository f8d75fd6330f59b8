/*
 * Encodes a Short as 1 byte for UINT8 and as 2 signed big-endian bytes otherwise; decode chooses
 * by array length.
 */
package com.prinodor.monitor.net.tlv.codec;

public class ShortCodec implements TypeCodec<Short, byte[]> {
    @Override
    public byte[] encode(Short src, FieldWidth fieldWidth) {
        byte[] bytes = null;

        if (src != null) {
            // UINT8 keeps only the low byte: 300 becomes 0x2C and decodes as 44, and -1 decodes as
            // 255.
            bytes = fieldWidth.equals(FieldWidth.UINT8) ? ByteConverter.toUint8Bytes(src.shortValue()) : ByteConverter.toInt16Bytes(src.shortValue());
        }

        return bytes;
    }

    @Override
    public Short decode(byte[] field) {
        Short value = null;

        if (field != null) {
            value = field.length == FieldWidth.length(FieldWidth.UINT8, Short.class) ? ByteConverter.fromUint8Bytes(field) : ByteConverter.fromInt16Bytes(field);
        }

        return value;
    }
}
