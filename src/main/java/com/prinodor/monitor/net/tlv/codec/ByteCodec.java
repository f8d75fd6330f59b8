/*
 * Wraps a Byte as a one-byte array and back, ignoring the width; null stays null.
 */
package com.prinodor.monitor.net.tlv.codec;

public class ByteCodec implements TypeCodec<Byte, byte[]> {
    @Override
    public byte[] encode(Byte src, FieldWidth fieldWidth) {
        byte[] bytes = null;

        if (src != null) {
            bytes = new byte[]{src.byteValue()};
        }

        return bytes;
    }

    @Override
    public Byte decode(byte[] field) {
        // Only field[0] is read, so longer arrays lose the rest and an empty array throws.
        return field != null ? field[0] : null;
    }
}
