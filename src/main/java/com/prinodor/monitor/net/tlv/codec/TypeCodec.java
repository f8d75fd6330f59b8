/*
 * Codec contract: encode may use a width hint, while decode sees only the bytes.
 */
package com.prinodor.monitor.net.tlv.codec;

public interface TypeCodec<SRC, TARGET> {
    TARGET encode(SRC src, FieldWidth fieldWidth);

    SRC decode(TARGET field);
}
