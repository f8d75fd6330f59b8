/*
 * Maps a class to its converter in a HashMap. Registering a class again replaces its converter,
 * and an unknown class returns null.
 */
package com.prinodor.monitor.event2;

import com.prinodor.monitor.event.convert.Converter;

import java.util.HashMap;

/**
 * 转化注册表
 */

public class ConverterRegistry {
    private HashMap<Class, Converter> converters = new HashMap<>();

    public void register(Class c, Converter converter) {
        converters.put(c, converter);
    }

    public Converter getConverter(Class c) {
        return converters.get(c);
    }

}
