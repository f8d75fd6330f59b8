/*
 * Writes a byte array field as one TLV entry and reads it back by returning the bytes unchanged.
 * The Object-typed encode and decode from Codec cast their argument and delegate to the typed
 * methods.
 */
package com.prinodor.monitor.net.tlv.codec2;

import com.prinodor.monitor.net.tlv.TlvFieldMeta;
import com.prinodor.monitor.net.tlv.TlvRegistry;
import com.prinodor.monitor.net.tlv.codec.ByteConverter;
import com.prinodor.monitor.utils.ByteUtils;

public class ByteArrayCodec implements Codec {

	@Override
	public Object decode(Object data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {
		return decodeValue((byte[]) data, tlvFieldMeta, registry);
	}

	@Override
	public Object encode(Object data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {
		return encodeValue((byte[]) data, tlvFieldMeta, registry);
	}

	// Layout: one tag byte, a 16-bit length, then the raw value.
	public byte[] encodeValue(byte[] src, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {
		// Null or empty input yields null, so no entry is written; otherwise a 3-byte array under
		// tag 5 becomes 1+2+3 = 6 bytes.
		return src == null || src.length==0 ? null : src == null ? null : ByteUtils.concat(
				ByteUtils.concat(new byte[] { (byte) tlvFieldMeta.getTag() },
						ByteConverter.toInt16Bytes((short) src.length)), src);
	}

	public byte[] decodeValue(byte[] data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {

		// Returns the same array instance it was given.
		return data;
	}
}
