/*
 * Callback that JumpManager creates fresh for each jump and hands the JumpInfo.
 */
package com.prinodor.monitor.event.handler;

import com.prinodor.monitor.event2.JumpInfo;

/**
 * 跳转处理
 */

public interface JumpHandler {
    void handle(JumpInfo info);
}
