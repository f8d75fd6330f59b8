/*
 * Type code 1, paired with JumpCategory.ID to select H5JumpHandler.
 */
package com.prinodor.monitor.event2;

/**
 * 跳转类型
 */

public final class JumpType {
    public static final Integer ID = 1; //h5跳转
}
