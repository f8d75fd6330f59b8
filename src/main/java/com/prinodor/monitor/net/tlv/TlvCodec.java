/*
 * Encodes and decodes messages as a fixed header followed by a body of tag-length-value items,
 * using metadata from a TlvRegistry. On encode, encodeMessage encodes the body first, stores the
 * total length in the header and then encodes the header in index order. On decode, decodeHeader
 * reads the header from the start of a buffer, and decodeMessage uses the header's module id and
 * message code to pick the body class. decodeBody then fills that class from the body bytes.
 */
package com.prinodor.monitor.net.tlv;

import com.prinodor.monitor.net.tlv.codec.FieldWidth;
import com.prinodor.monitor.net.tlv.codec.ShortCodec;
import com.prinodor.monitor.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * Tlv协议，编码、解码
 */
public class TlvCodec {
    /**
     * The length codec decodes the 2-byte length of each body item.
     */
    private static ShortCodec lengthCodec = new ShortCodec();

    /**
     * The tag codec decodes the 1-byte tag of each body item.
     */
    private static ShortCodec tagCodec = new ShortCodec();

    /**
     * Walks the header fields in ascending index order from offset 0, taking a run of
     * FieldWidth.length bytes for each field and advancing by that width. The buffer must
     * therefore begin with the header.
     */
    public static <T extends TlvAccessHeader> T decodeHeader(Class<T> clazz, byte[] in, TlvRegistry registry)
            throws IllegalAccessException, InstantiationException {

        SortedSet<TlvHeaderFieldMeta> fieldMetas = registry.getHeaderFieldMetas(clazz);

        T instance = clazz.newInstance();

        int i = 0;
        for (TlvHeaderFieldMeta fieldMeta : fieldMetas) {
            int fieldLength = FieldWidth.length(fieldMeta.getUnsigned(), fieldMeta.getField().getType());
            byte[] fieldValueBuf = ByteUtils.subBytes(in, i, i + fieldLength);
            fieldMeta.getField().setAccessible(true);
            fieldMeta.getField().set(instance, fieldMeta.getTransform().decode(fieldValueBuf));
            i += fieldLength;
        }

        return instance;
    }

    /**
     * Returns null when no class is registered for the moduleId and msgCode pair. The buffer is
     * read from offset 0, so it must hold only the body.
     */
    public static TlvSignal decodeMessage(TlvAccessHeader header, byte[] in, TlvRegistry registry) throws Exception {
        Integer moduleId = header.getModuleId();
        Integer msgCode = header.getMsgCode();
        Class<? extends TlvSignal> messageClass = registry.findMessageClass(moduleId, msgCode);

        if (messageClass != null) {
            Map<Integer, TlvFieldMeta> fieldMetas = registry.getFieldMetas(messageClass);

            return decodeBody(in, messageClass, fieldMetas, registry);
        }
        return null;
    }

    public static <T extends TlvSignal> T decodeBody(byte[] in, Class<T> clazz,
            Map<Integer, TlvFieldMeta> fieldMetas, TlvRegistry registry) throws Exception {
        T instance = clazz.newInstance();

        // Fewer than 3 bytes cannot hold one tag and length, so a fresh instance with default
        // field values is returned.
        if (in == null || in.length < 3) { return instance; }

        if (fieldMetas == null || fieldMetas.size() <= 0) { return instance; }

        int i = 0;
        // Each item is a 1-byte tag, a 2-byte length and the value. For bytes tag 5, a length
        // decoding to 2, then AA BB: the value is taken from offsets 3 and 4, and i ends at 5.
        while (i < in.length) {
            // Trailing bytes too short for a tag and length are ignored.
            if (in.length - i < 3) {
                break;
            }
            short tag = tagCodec.decode(ByteUtils.subBytes(in, i, i + 1));
            i++;

            short fieldLength = lengthCodec.decode(ByteUtils.subBytes(in, i, i + 2));
            i += 2;

            // A zero or negative length skips only the 3 tag and length bytes already consumed.
            if (fieldLength <= 0) {
                continue;
            }

            // A value that runs past the buffer ends decoding, and the fields already set are
            // kept.
            if (fieldLength > in.length - i) {
                break;
            }

            TlvFieldMeta tlvFieldMeta = fieldMetas.get((int) tag);
            // Tags with no registered field are skipped by their length, so unknown items do not
            // stop decoding.
            if (tlvFieldMeta == null) {
                i = i + fieldLength;
                continue;
            }

            Object object = tlvFieldMeta.getTransform().decode(ByteUtils.subBytes(in, i, i + fieldLength), tlvFieldMeta,
                    registry);
            i = i + fieldLength;

            // When the transform yields null, the field keeps its previous value.
            if (object == null) {
                continue;
            }
            tlvFieldMeta.getField().setAccessible(true);

            // List fields collect each repeated tag in arrival order, while a scalar field keeps
            // the last occurrence of its tag.
            if (List.class.isAssignableFrom(tlvFieldMeta.getField().getType())) {
                @SuppressWarnings("unchecked")
                List<Object> holderList = (List<Object>) tlvFieldMeta.getField().get(instance);

                if (holderList == null) {
                    holderList = new ArrayList<Object>();
                    holderList.add(object);

                    tlvFieldMeta.getField().set(instance, holderList);
                } else {
                    holderList.add(object);
                    tlvFieldMeta.getField().set(instance, holderList);
                }
            } else {
                tlvFieldMeta.getField().set(instance, object);
            }
        }

        return instance;
    }

    /**
     * 编码Body报文
     */
    public static byte[] encodeBody(Object body, Map<Integer, TlvFieldMeta> fieldMetas,
            TlvRegistry registry)
            throws Exception {
        // Stays null when no field produces bytes. The transforms must emit complete items, since
        // this method adds no tag or length itself.
        byte[] result = null;

        if (fieldMetas == null || fieldMetas.size() == 0) { return null; }

        // Fields are written in the iteration order of the map that the registry returns.
        for (Map.Entry<Integer, TlvFieldMeta> entry : fieldMetas.entrySet()) {
            TlvFieldMeta tlvFieldMeta = entry.getValue();
            tlvFieldMeta.getField().setAccessible(true);

            Object value = tlvFieldMeta.getField().get(body);
            if (value == null) {
                continue;
            }

            byte[] byteArray;
            if (List.class.isAssignableFrom(tlvFieldMeta.getField().getType())) {
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) value;
                // Each list element is encoded on its own, matching decodeBody, which rebuilds a
                // list from repeated items.
                for (Object element : list) {
                    byteArray = (byte[]) tlvFieldMeta.getTransform().encode(element, tlvFieldMeta, registry);
                    result = (byteArray != null ? ByteUtils.concat(result, byteArray) : result);
                }
            } else {
                byteArray = (byte[]) tlvFieldMeta.getTransform().encode(value, tlvFieldMeta, registry);
                if (byteArray != null) {
                    result = ByteUtils.concat(result, byteArray);
                }
            }
        }

        return result;
    }

    /**
     * 编码Header报文
     */
    public static byte[] encodeHeader(TlvAccessHeader header, TlvRegistry registry)
            throws IllegalAccessException {
        // Header fields are concatenated in ascending index order, and null values are still
        // passed to their transform together with the field's width.
        byte[] result = null;
        byte[] byteArray;
        for (TlvHeaderFieldMeta fieldMeta : registry.getHeaderFieldMetas(header.getClass())) {
            fieldMeta.getField().setAccessible(true);
            Object value = fieldMeta.getField().get(header);
            byteArray = (byte[]) fieldMeta.getTransform().encode(value, fieldMeta.getUnsigned());

            result = ByteUtils.concat(result, byteArray);
        }
        return result;
    }

    /**
     * 编码
     */
    public static byte[] encodeMessage(byte[] in, TlvSignal body, TlvRegistry registry) {
        // The body must be encoded before the header, because the header's length depends on it. A
        // 20-byte body gives a length of 33.
        try {
            byte[] messageBuffer = encodeBody(
                    body,
                    registry.getFieldMetas(body.getClass()),
                    registry);
            // 总长度 = Body长度 + 13字节头部
            int totalLength = (messageBuffer == null ? 0 : messageBuffer.length) + 13;
            body.getHeader().setLength(totalLength);
            byte[] headerBuffer = encodeHeader(body.getHeader(), registry);
            return ByteUtils.concat(headerBuffer, messageBuffer);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
