/*
 * Encodes an Integer as 2 bytes for UINT16 and as 4 signed big-endian bytes otherwise; decode
 * chooses by array length alone.
 */
package com.prinodor.monitor.net.tlv.codec;

public class IntegerCodec implements TypeCodec<Integer, byte[]> {
    @Override
    public byte[] encode(Integer src, FieldWidth fieldWidth) {
        byte[] bytes = null;

        if (src != null) {
            // UINT16 keeps only the low 16 bits: 70000 (0x11170) becomes 11 70 and decodes as
            // 4464, and -1 decodes as 65535.
            bytes = fieldWidth.equals(FieldWidth.UINT16) ? ByteConverter.toUint16Bytes(src.intValue()) : ByteConverter.toInt32Bytes(src.intValue());
        }

        return bytes;
    }

    @Override
    public Integer decode(byte[] field) {
        Integer value = null;

        if (field != null) {
            value = field.length == FieldWidth.length(FieldWidth.UINT16, Integer.class) ? ByteConverter.fromUint16Bytes(field) : ByteConverter.fromInt32Bytes(field);
        }

        return value;
    }
}
