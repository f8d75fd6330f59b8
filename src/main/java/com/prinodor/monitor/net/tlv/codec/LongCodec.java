/*
 * Encodes a Long as 4 bytes for UINT32 and as 8 signed big-endian bytes otherwise; decode chooses
 * by array length.
 */
package com.prinodor.monitor.net.tlv.codec;

public class LongCodec implements TypeCodec<Long, byte[]> {
    @Override
    public byte[] encode(Long src, FieldWidth fieldWidth) {
        byte[] bytes = null;

        if (src != null) {
            // -1 with UINT32 becomes four 0xFF bytes and decodes as 4294967295, because the 4-byte
            // reading is unsigned.
            bytes = fieldWidth.equals(FieldWidth.UINT32) ? ByteConverter.toUint32Bytes(src.longValue()) : ByteConverter.toInt64Bytes(src.longValue());
        }

        return bytes;
    }

    @Override
    public Long decode(byte[] field) {
        Long value = null;

        if (field != null) {
            value = field.length == FieldWidth.length(FieldWidth.UINT32, Long.class) ? ByteConverter.fromUint32Bytes(field) : ByteConverter.fromInt64Bytes(field);
        }

        return value;
    }
}
