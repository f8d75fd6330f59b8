/*
 * Routes objects to jump handlers in two stages. dispatch finds a Converter by the object's exact
 * class and converts the object to a JumpInfo. handleJump then picks a handler class by category
 * and type, instantiates it and calls handle. The constructor seeds both registries; the public
 * register methods add more.
 */
package com.prinodor.monitor.event2;

import android.support.annotation.UiThread;

import com.prinodor.monitor.event.convert.Converter;
import com.prinodor.monitor.event.convert.ResponseToJumpConverter;
import com.prinodor.monitor.event.handler.H5JumpHandler;
import com.prinodor.monitor.event.handler.JumpHandler;
import com.prinodor.monitor.net.screen.GetScreenResp;

/**
 * 跳转处理管理类
 */

public class JumpManager {
    private static JumpManager instance = null;
    private HandlerRegistry handlers = new HandlerRegistry();
    private ConverterRegistry converters = new ConverterRegistry();

    private JumpManager () {
        registerConverters();
        registerHandlers();
    }

    public static JumpManager getInstance () {
        if (instance == null) {
            synchronized (JumpManager.class) {
                if (instance == null) {
                    instance = new JumpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 分发跳转事件
     */
    @UiThread
    public void dispatch(Object data) {
        // The exact runtime class is the HashMap key, so a subclass of a registered type finds no
        // converter and is silently ignored. A null data throws NullPointerException here.
        Class<?> c = data.getClass();
        Converter converter = converters.getConverter(c);
        if (converter != null) {
            // The cast assumes the registered converter returns a JumpInfo; any other result
            // throws ClassCastException.
            handleJump((JumpInfo)converter.convert(data));
        }
    }

    private void handleJump(JumpInfo jumpInfo) {
        // An unregistered category throws IllegalArgumentException, while an unknown type returns
        // null and the jump does nothing.
        Class<? extends JumpHandler> handlerClass = handlers.getHandler(jumpInfo.getCategory(), jumpInfo.getType());
        JumpHandler handler = null;
        if (handlerClass != null) {
            try {
                // A new handler is built for each jump. If either caught exception occurs, the
                // trace is printed and handler stays null, so the jump is dropped.
                handler = handlerClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (handler != null) {
                handler.handle(jumpInfo);
            }
        }
    }

    /**
     * 注册处理器
     */
    public void registerHandler(Integer category, Integer type, Class<? extends JumpHandler> handler) {
        handlers.register(category, type, handler);
    }

    /**
     * 注册消息转换器
     */
    public void registerConverter(Class c, Converter converter) {
        converters.register(c, converter);
    }

    /**
     * 注册消息转换器
     */
    private void registerConverters() {
        //注册GetScreenResp
        registerConverter(GetScreenResp.class, new ResponseToJumpConverter());
    }

    /**
     * 注册处理器
     */
    private void registerHandlers() {
        //h5
        registerHandler(JumpCategory.ID, JumpType.ID, H5JumpHandler.class);
    }

}
