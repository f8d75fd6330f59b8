/*
 * Marks a body field with its tag and optional unsigned width. decodeBody reads each tag as a
 * single byte, and runtime retention allows reflection.
 */
package com.prinodor.monitor.net.tlv;

import com.prinodor.monitor.net.tlv.codec.FieldWidth;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TlvSignalField {
    /** 标识 */
    int tag();

    /** 无符号 */
    FieldWidth unsigned() default FieldWidth.NONE;

}
