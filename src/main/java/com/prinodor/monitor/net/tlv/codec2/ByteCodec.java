/*
 * Encodes and decodes Byte fields by handing the value bytes to the Byte converter from the older
 * codec package, adding a TLV header on encode. The converter is looked up once per instance in
 * the constructor.
 */
package com.prinodor.monitor.net.tlv.codec2;

import com.prinodor.monitor.net.tlv.TlvFieldMeta;
import com.prinodor.monitor.net.tlv.TlvRegistry;
import com.prinodor.monitor.net.tlv.codec.ByteConverter;
import com.prinodor.monitor.net.tlv.codec.TypeCodec;
import com.prinodor.monitor.utils.ByteUtils;

public class ByteCodec implements Codec {
	/**
	 * Left null if the factory lookup throws, since the constructor only prints the exception.
	 */
	private TypeCodec<Byte, byte[]> converter;

	@Override
	public Object decode(Object data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {
		return decodeValue((byte[]) data, tlvFieldMeta, registry);
	}

	@Override
	public Object encode(Object data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {
		return encodeValue((Byte) data, tlvFieldMeta, registry);

	}

	public ByteCodec() {

		try {
			this.converter = com.prinodor.monitor.net.tlv.codec.CodecFactory
					.forType(Byte.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public byte[] encodeValue(Byte src, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) {

		if (src == null)
			return null;
		// The field's unsigned flag is handed to the converter, which picks the byte form.
		byte[] value = this.converter.encode(src, tlvFieldMeta.getUnsigned());
		if (value == null)
			return null;

		return ByteUtils.concat(
				ByteUtils.concat(new byte[] { (byte) tlvFieldMeta.getTag() },
						ByteConverter.toInt16Bytes((short) value.length)),
				value);
	}

	public Byte decodeValue(byte[] data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) {

		// No header is parsed here; data goes to the converter as given.
		return this.converter.decode(data);
	}
}
