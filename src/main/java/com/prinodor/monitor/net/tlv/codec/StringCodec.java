/*
 * Converts strings to NUL-terminated UTF-8 bytes and back, ignoring the field width.
 */
package com.prinodor.monitor.net.tlv.codec;

import com.prinodor.monitor.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringCodec implements TypeCodec<String, byte[]> {
    private final String charset;

    public StringCodec() {
        this.charset = "UTF-8";
    }

    @Override
    public byte[] encode(String src, FieldWidth fieldWidth) {
        byte[] bytes = null;

        try {
            // The terminator is appended only when missing, so "ab" and "ab\0" both encode to 61
            // 62 00; a null string stays null.
            bytes = src != null ? (src.endsWith("\0") ? src.getBytes(charset) : src.concat("\0").getBytes(charset)) : null;
        } catch (UnsupportedEncodingException e) {
            // This fallback uses the platform default charset and appends no terminator.
            bytes = src.getBytes();
        }

        return bytes;
    }

    @Override
    public String decode(byte[] field) {
        // Decodes with the same charset as encode, then strips the NUL suffix through
        // StringUtils.removeSuffix.
        return field != null ? StringUtils.removeSuffix(new String(field, Charset.forName(charset)), "\0") : null;
    }
}
