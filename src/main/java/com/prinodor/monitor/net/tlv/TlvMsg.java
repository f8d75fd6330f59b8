/*
 * Tags a message class with a module id and message code, the same pair the header carries and
 * that findMessageClass takes.
 */
package com.prinodor.monitor.net.tlv;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TlvMsg {
    /** 模块id */
    int moduleId();

    /** 消息 */
    int msgCode();
}
