/*
 * Marks a header field with its position and optional unsigned width. Runtime retention lets the
 * registry's metadata be built by reflection.
 */
package com.prinodor.monitor.net.tlv;

import com.prinodor.monitor.net.tlv.codec.FieldWidth;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TlvHeaderField {
    /** 顺序 */
    int index();

    /** 无符号 */
    FieldWidth unsigned() default FieldWidth.NONE;
}
