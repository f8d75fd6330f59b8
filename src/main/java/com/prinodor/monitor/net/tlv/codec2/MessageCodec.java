/*
 * Encodes and decodes fields that hold nested TlvSignal objects, or lists of them, by calling
 * TlvCodec to handle the nested body with field metadata taken from the registry. Encoding wraps
 * the body in a tag byte and 16-bit length; decoding expects the bare body bytes. For List fields
 * the class used is the list's generic element type, read by reflection.
 */
package com.prinodor.monitor.net.tlv.codec2;

import android.util.Log;

import com.prinodor.monitor.net.tlv.TlvCodec;
import com.prinodor.monitor.net.tlv.TlvFieldMeta;
import com.prinodor.monitor.net.tlv.TlvRegistry;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.codec.ByteConverter;
import com.prinodor.monitor.utils.ByteUtils;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public class MessageCodec implements Codec {

	@Override
	public Object decode(Object data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {
		return decodeValue((byte[]) data, tlvFieldMeta, registry);
	}

	@Override
	public Object encode(Object data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception {
		return encodeValue((TlvSignal) data, tlvFieldMeta, registry);
	}

	/**
	 * Handles one signal per call; for a List field, signal is a single element, not the list.
	 */
	public byte[] encodeValue(TlvSignal signal, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception
	{
		
		
		if(signal == null) return null;
		
		
		Log.d("","decode-3-"+signal.getHeader());
		
		// The branch depends on the declared field type, not on the runtime class of signal.
		if (List.class.isAssignableFrom(tlvFieldMeta.getField().getType())) {
			
			// List fields are encoded using the metadata of their element type
			Class<?> fieldType = (Class<?>) ((ParameterizedType) tlvFieldMeta
					.getField().getGenericType()).getActualTypeArguments()[0];
			
			// The body is built from the field metas the registry holds for the element class.
			byte[] value = TlvCodec.encodeBody(signal, registry.getFieldMetas(fieldType),registry);
			
			if(value == null) return null;
			
		
			
			// A 10-byte body becomes a 13-byte entry: tag, two length bytes, body.
			return ByteUtils.concat(ByteUtils.concat(
					new byte[] { (byte) tlvFieldMeta.getTag() },
					ByteConverter.toInt16Bytes((short) value.length)), value);
		} else {
			
			byte[] value = TlvCodec.encodeBody(signal,
					registry.getFieldMetas(tlvFieldMeta.getField().getType()),registry);
			
			if(value == null) return null;
			
			return ByteUtils.concat(ByteUtils.concat(
					new byte[] { (byte) tlvFieldMeta.getTag() },
					ByteConverter.toInt16Bytes((short) value.length)), value);
		}
		
		
		
	}

	public TlvSignal decodeValue(byte[] data, TlvFieldMeta tlvFieldMeta,
			TlvRegistry registry) throws Exception
	{

		if (data == null)
			return null;

		
		// Returns one element, never a List; e.g. a List<Foo> field decodes the data as a single
		// Foo.
		if (List.class.isAssignableFrom(tlvFieldMeta.getField().getType())) {
			
			
			Class<?> fieldType = (Class<?>) ((ParameterizedType) tlvFieldMeta
					.getField().getGenericType()).getActualTypeArguments()[0];
			return TlvCodec.decodeBody(data, (Class<? extends TlvSignal>) fieldType,
					registry.getFieldMetas(fieldType),registry);

		} else {
			// Plain signal fields decode into their declared class.
			return TlvCodec.decodeBody(data, (Class<? extends TlvSignal>) tlvFieldMeta.getField().getType(),
					registry.getFieldMetas(tlvFieldMeta.getField().getType()),registry);
		}
	}
}
