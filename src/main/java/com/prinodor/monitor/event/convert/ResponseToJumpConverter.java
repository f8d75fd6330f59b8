/*
 * Turns a screen response into an H5 jump. Category and type are both fixed to 1, and the response
 * URL becomes the jump data.
 */
package com.prinodor.monitor.event.convert;

import com.prinodor.monitor.event2.JumpCategory;
import com.prinodor.monitor.event2.JumpInfo;
import com.prinodor.monitor.event2.JumpType;
import com.prinodor.monitor.net.screen.GetScreenResp;

/**
 * 将返回消息转成跳转消息
 */

public final class ResponseToJumpConverter implements Converter<GetScreenResp, JumpInfo> {
    @Override
    public JumpInfo convert(GetScreenResp resp) {
        return new JumpInfo(JumpCategory.ID, JumpType.ID, resp.getUrl());
    }
}
