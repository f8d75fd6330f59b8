/*
 * Category code 1, which JumpManager seeds its handler registry with.
 */
package com.prinodor.monitor.event2;

/**
 * 跳转分类
 */

public class JumpCategory {
    public static final Integer ID = 1; //H5页面跳转
}
