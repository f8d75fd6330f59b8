/*
 * Hands out one shared codec instance per wrapper type or String, so every request for the same
 * type returns the same object; this works because the codecs shown keep no mutable state. forType
 * tests the types in a fixed chain and throws a checked Exception for anything it does not handle.
 */
package com.prinodor.monitor.net.tlv.codec;

public class CodecFactory {
    private static ByteCodec BYTE_CODEC = new ByteCodec();
    private static CharacterCodec CHARACTER_CODEC = new CharacterCodec();
    private static ShortCodec SHORT_CODEC = new ShortCodec();
    private static IntegerCodec INTEGER_CODEC = new IntegerCodec();
    private static LongCodec LONG_CODEC = new LongCodec();
    private static FloatCodec FLOAT_CODEC = new FloatCodec();
    private static DoubleCodec DOUBLE_CODEC = new DoubleCodec();
    private static StringCodec STRING_CODEC = new StringCodec();

    /**
     * isAssignableFrom matches only the boxed classes: forType(Integer.class) returns the integer
     * codec, while forType(int.class) falls through to the exception, as Boolean does.
     */
    public static TypeCodec forType(Class type) throws Exception {
        TypeCodec typeCodec = null;

        if (Byte.class.isAssignableFrom(type)) {
            typeCodec = BYTE_CODEC;
        } else if (Character.class.isAssignableFrom(type)) {
            typeCodec = CHARACTER_CODEC;
        } else if (Short.class.isAssignableFrom(type)) {
            typeCodec = SHORT_CODEC;
        } else if (Integer.class.isAssignableFrom(type)) {
            typeCodec = INTEGER_CODEC;
        } else if (Long.class.isAssignableFrom(type)) {
            typeCodec = LONG_CODEC;
        } else if (Float.class.isAssignableFrom(type)) {
            typeCodec = FLOAT_CODEC;
        } else if (Double.class.isAssignableFrom(type)) {
            typeCodec = DOUBLE_CODEC;
        } else if (String.class.isAssignableFrom(type)) {
            typeCodec = STRING_CODEC;
        } else {
            throw new Exception("type:" + type + " isn't implement.");
        }

        return typeCodec;
    }
}
