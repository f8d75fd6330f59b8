/*
 * Maps a Character to two big-endian bytes through ByteConverter, so 'A' becomes 00 41; null
 * passes through as null both ways.
 */
package com.prinodor.monitor.net.tlv.codec;

public class CharacterCodec implements TypeCodec<Character, byte[]> {
    @Override
    public byte[] encode(Character src, FieldWidth fieldWidth) {
        return src != null ? ByteConverter.toCharBytes(src.charValue()) : null;
    }

    @Override
    public Character decode(byte[] field) {
        return field != null ? ByteConverter.fromCharBytes(field) : null;
    }
}
