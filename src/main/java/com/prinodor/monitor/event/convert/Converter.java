package com.prinodor.monitor.event.convert;

/**
 * 消息转换器
 */
public interface Converter<T, R> {
    /**
     * 转化T为R
     */
    R convert(T t);
}
