/*
 * Holds what the codec needs for one body field: the reflected Field, its tag, its width and the
 * Codec that converts it. decodeBody finds the meta by the tag it reads and calls transform.decode
 * with this meta and the registry. encodeBody reads the field's value and passes it with this meta
 * to transform.encode.
 */
package com.prinodor.monitor.net.tlv;

import com.prinodor.monitor.net.tlv.codec.FieldWidth;
import com.prinodor.monitor.net.tlv.codec2.Codec;

import java.lang.reflect.Field;

/**
 * Tlv报文字段元数据
 */
public class TlvFieldMeta {
    /**
     * The width from the field's annotation, passed to the transform through this meta.
     */
    private FieldWidth unsigned;

    private Field field;

    /**
     * The tag that decodeBody looks up in the map returned by getFieldMetas.
     */
    private int tag;

    private Codec transform;

    public FieldWidth getUnsigned() {
        return this.unsigned;
    }

    public void setUnsigned(FieldWidth unsigned) {
        this.unsigned = unsigned;
    }

    public Field getField() {
        return this.field;
    }

    public void setField(Field field) {
        this.field = field;
    }

    public int getTag() {
        return this.tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public Codec getTransform() {
        return this.transform;
    }

    public void setTransform(Codec transform) {
        this.transform = transform;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(TlvFieldMeta.class.getSimpleName()
                + "{");
        sb.append("unsigned=").append(this.unsigned);
        sb.append(", field=").append(this.field);
        sb.append(", tag=").append(this.tag);
        sb.append(", transform=").append(this.transform);
        sb.append('}');
        return sb.toString();
    }

}
