/*
 * Describes one header field: the reflected Field, its width, its index and the TypeCodec that
 * converts it. compareTo orders metas by index, which gives the SortedSet that TlvCodec iterates
 * its header order.
 */
package com.prinodor.monitor.net.tlv;

import com.prinodor.monitor.net.tlv.codec.FieldWidth;
import com.prinodor.monitor.net.tlv.codec.TypeCodec;

import java.lang.reflect.Field;

public class TlvHeaderFieldMeta
        implements Comparable {
    private FieldWidth unsigned;
    private Field field;
    private int index;
    private TypeCodec transform;

    @Override
    public int compareTo(Object obj) {
        // Casts its argument, so comparing with any object other than a TlvHeaderFieldMeta throws
        // ClassCastException.
        return compareIndex((TlvHeaderFieldMeta) obj);
    }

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

    public void setIndex(int index) {
        this.index = index;
    }

    public TypeCodec getTransform() {
        return this.transform;
    }

    public void setTransform(TypeCodec transform) {
        this.transform = transform;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(TlvHeaderFieldMeta.class.getSimpleName()
                + "{");
        sb.append("unsigned=").append(this.unsigned);
        sb.append(", field=").append(this.field);
        sb.append(", index=").append(this.index);
        sb.append(", transform=").append(this.transform);
        sb.append('}');
        return sb.toString();
    }

    public int compareIndex(TlvHeaderFieldMeta tlvHeaderFieldMeta) {
        // Compares without subtraction: index 3 against 5 gives -1. Equal indexes give 0, so a
        // SortedSet keeps only one of two fields that share an index.
        return (this.index == tlvHeaderFieldMeta.index ? 0 : (this.index > tlvHeaderFieldMeta.index ? 1 : -1));
    }

}
