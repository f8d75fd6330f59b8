/*
 * Writes String fields as TLV entries using a String converter from the older codec package for
 * the character bytes and reads them back through the same converter. The converter is resolved
 * once when the codec is constructed.
 */
package com.prinodor.monitor.net.tlv.codec2;

import com.prinodor.monitor.net.tlv.TlvFieldMeta;
import com.prinodor.monitor.net.tlv.TlvRegistry;
import com.prinodor.monitor.net.tlv.codec.ByteConverter;
import com.prinodor.monitor.net.tlv.codec.TypeCodec;
import com.prinodor.monitor.utils.ByteUtils;

public class StringCodec implements Codec {
	private TypeCodec<String, byte[]> converter;

	@Override
	public Object decode(Object data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {
		return decodeValue((byte[]) data, tlvFieldMeta, registry);
	}

	@Override
	public Object encode(Object data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {
		return encodeValue((String) data, tlvFieldMeta, registry);
	}

	public StringCodec() {

		try {
			this.converter = com.prinodor.monitor.net.tlv.codec.CodecFactory
					.forType(String.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public byte[] encodeValue(String src, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {

		// Unlike the numeric codecs there is no null check first; a null string goes to the
		// converter, and only a null result from it suppresses the entry.
		byte[] value = this.converter.encode(src, tlvFieldMeta.getUnsigned());
		if (value == null)
			return null;

		return ByteUtils.concat(
				ByteUtils.concat(new byte[] { (byte) tlvFieldMeta.getTag() },
						ByteConverter.toInt16Bytes((short) value.length)),
				value);
	}

	public String decodeValue(byte[] data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {

		return this.converter.decode(data);
	}
}
