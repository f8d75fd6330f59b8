/*
 * Does for Character fields what the other scalar codecs do for their types: a converter from the
 * older codec package, fetched once in the constructor, produces the value bytes, and encoding
 * prefixes them with the tag byte and a 16-bit length.
 */
package com.prinodor.monitor.net.tlv.codec2;

import com.prinodor.monitor.net.tlv.TlvFieldMeta;
import com.prinodor.monitor.net.tlv.TlvRegistry;
import com.prinodor.monitor.net.tlv.codec.ByteConverter;
import com.prinodor.monitor.net.tlv.codec.TypeCodec;
import com.prinodor.monitor.utils.ByteUtils;

public class CharacterCodec implements Codec {
	private TypeCodec<Character, byte[]> converter;

	@Override
	public Object decode(Object data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {
		return decodeValue((byte[]) data, tlvFieldMeta, registry);
	}

	@Override
	public Object encode(Object data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {
		return encodeValue((Character) data, tlvFieldMeta, registry);
	}

	public CharacterCodec() {

		try {
			this.converter = com.prinodor.monitor.net.tlv.codec.CodecFactory
					.forType(Character.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public byte[] encodeValue(Character src, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) {
		// A null character, or a null result from the converter, produces no entry at all rather
		// than an empty one.
		if (src == null)
			return null;
		byte[] value = this.converter.encode(src, tlvFieldMeta.getUnsigned());
		if (value == null)
			return null;

		return ByteUtils.concat(
				ByteUtils.concat(new byte[] { (byte) tlvFieldMeta.getTag() },
						ByteConverter.toInt16Bytes((short) value.length)),
				value);
	}

	public Character decodeValue(byte[] data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) {

		// Decoding is pure delegation; the field metadata and registry are unused.
		return this.converter.decode(data);
	}
}
