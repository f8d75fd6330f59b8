/*
 * Turns Integer fields into TLV entries and back. Value bytes come from an Integer converter in
 * the older codec package, fetched once in the constructor; encoding adds a one-byte tag and a
 * 16-bit length, while decoding gives the bytes to the converter unchanged.
 */
package com.prinodor.monitor.net.tlv.codec2;

import com.prinodor.monitor.net.tlv.TlvFieldMeta;
import com.prinodor.monitor.net.tlv.TlvRegistry;
import com.prinodor.monitor.net.tlv.codec.ByteConverter;
import com.prinodor.monitor.net.tlv.codec.TypeCodec;
import com.prinodor.monitor.utils.ByteUtils;

public class IntegerCodec implements Codec {
	private TypeCodec<Integer, byte[]> converter;

	@Override
	public Object decode(Object data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {
		return decodeValue((byte[]) data, tlvFieldMeta, registry);
	}

	@Override
	public Object encode(Object data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {
		return encodeValue((Integer) data, tlvFieldMeta, registry);
	}

	public IntegerCodec() {

		try {
			this.converter = com.prinodor.monitor.net.tlv.codec.CodecFactory
					.forType(Integer.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public byte[] encodeValue(Integer src, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) {
		if (src == null)
			return null;
		// The unsigned flag from the field metadata decides how the converter writes the number.
		byte[] value = this.converter.encode(src, tlvFieldMeta.getUnsigned());
		if (value == null)
			return null;

		return ByteUtils.concat(
				ByteUtils.concat(new byte[] { (byte) tlvFieldMeta.getTag() },
						ByteConverter.toInt16Bytes((short) value.length)),
				value);
	}

	public Integer decodeValue(byte[] data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) {

		// Field metadata and registry play no part in decoding.
		return this.converter.decode(data);
	}
}
