/*
 * Maps a Java field type to one of ten shared codec instances, all created when the class is
 * initialised. Lookup is a chain of type tests in which the first match wins, and an unsupported
 * type raises an exception instead of returning null.
 */
package com.prinodor.monitor.net.tlv.codec2;

import com.prinodor.monitor.net.tlv.TlvSignal;

public class CodecFactory {

	private static ByteCodec byteCodec;
	private static ShortCodec shortCodec;
	private static CharacterCodec charCodec;
	private static IntegerCodec intCodec;
	private static LongCodec longCodec;
	private static FloatCodec floatCodec;
	private static DoubleCodec doubleCodec;
	private static MessageCodec messageCodec;
	private static StringCodec stringCodec;
	private static ByteArrayCodec byteArrayCodec;
	
	
	

	static {
		// Every caller of codecFor receives these same instances.
		byteCodec = new ByteCodec();
		shortCodec = new ShortCodec();
		charCodec = new CharacterCodec();
		intCodec = new IntegerCodec();
		longCodec = new LongCodec();
		floatCodec = new FloatCodec();
		doubleCodec = new DoubleCodec();
		messageCodec = new MessageCodec();
		stringCodec = new StringCodec();
		byteArrayCodec = new ByteArrayCodec();
	}

	/**
	 * Wrapper and primitive forms share a codec, so int.class and Integer.class both return
	 * intCodec.
	 */
	public static Codec codecFor(Class type) throws Exception {
		Codec codec = null;

		if (Byte.class.isAssignableFrom(type) || type.equals(byte.class)) {
			codec = byteCodec;
		} else if (Character.class.isAssignableFrom(type)
				|| type.equals(char.class)) {
			codec = charCodec;
		} else if (Short.class.isAssignableFrom(type) || type.equals(short.class)) {
			codec = shortCodec;
		} else if (Integer.class.isAssignableFrom(type) || type.equals(int.class)) {
			codec = intCodec;
		} else if (Long.class.isAssignableFrom(type) || type.equals(long.class)) {
			codec = longCodec;
		} else if (Float.class.isAssignableFrom(type) || type.equals(float.class)) {
			codec = floatCodec;
		} else if (Double.class.isAssignableFrom(type) || type.equals(double.class)) {
			codec = doubleCodec;
		} else if (String.class.isAssignableFrom(type)) {
			codec = stringCodec;
		} else if (TlvSignal.class.isAssignableFrom(type)) {
			codec = messageCodec;
		}else if(type.isArray()&&type.getComponentType().equals(byte.class)){
			codec = byteArrayCodec;
		} else {
			
			throw new Exception("type:"+type+" isn't implement.");
		}

		return codec;
	}
}
