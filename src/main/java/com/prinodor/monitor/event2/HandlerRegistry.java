/*
 * Two-level table from category to type to handler class, built on SparseArray. Integer keys are
 * unboxed to int, and registering an existing pair replaces its class.
 */
package com.prinodor.monitor.event2;

import android.util.SparseArray;

import com.prinodor.monitor.event.handler.JumpHandler;

/**
 * 处理器注册表
 */

public class HandlerRegistry {
    private SparseArray<SparseArray<Class<? extends JumpHandler>>> handlers = new SparseArray<>();

    public void register(Integer category, Integer type, Class<? extends JumpHandler> handler) {
        SparseArray<Class<? extends JumpHandler>> types = handlers.get(category);
        if (types == null) {
            types = new SparseArray<>();
            handlers.put(category, types);
        }

        types.put(type, handler);
    }

    public Class<? extends JumpHandler> getHandler(Integer category, Integer type) {
        SparseArray<Class<? extends JumpHandler>> types = handlers.get(category);
        // An unknown category throws, but an unknown type in a known category returns null. For
        // example, after register(1,1,h), getHandler(1,2) is null and getHandler(2,1) throws.
        if (types == null) {
            throw new IllegalArgumentException("The Category is not register");
        }

        return types.get(type);
    }

}
