/*
 * Reply to the open-share request, code 42 under module 0x2000, read through getters; result holds
 * the outcome, msg a text and shareUrl the link.
 */
package com.prinodor.monitor.net.share;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

/**
 * 用户开启云分享回复信息
 *
 */
@TlvMsg(moduleId = 0x2000, msgCode = 42)
public class AddShareDevResp extends TlvSignal {

    // 结果
    @TlvSignalField(tag = 1)
    private Integer result;
    // 消息
    @TlvSignalField(tag = 2)
    private String msg;
    // 分享链接
    @TlvSignalField(tag = 3)
    private String shareUrl;

    /**
     * Returns the boxed Integer as stored, so a field never filled gives null; unbox only after a
     * null check.
     */
    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AddShareDevResp{");
        sb.append("result=").append(result);
        sb.append("|msg=").append(msg);
        sb.append("|shareUrl=").append(shareUrl);
        sb.append('}');
        return sb.toString();
    }
}
