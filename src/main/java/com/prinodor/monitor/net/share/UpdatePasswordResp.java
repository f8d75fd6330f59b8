/*
 * Reply to a password change, code 50, one above the 49 of UpdateShareInfoReq, which carries a
 * sharePassword; it holds only a result code and a message.
 */
package com.prinodor.monitor.net.share;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

/**
 * 设置访问密码回复信息
 *
 */
@TlvMsg(moduleId = 0x2000, msgCode = 50)
public class UpdatePasswordResp extends TlvSignal {

    // 结果
    @TlvSignalField(tag = 1)
    private Integer result;
    // 消息
    @TlvSignalField(tag = 2)
    private String msg;

    /**
     * Null unless filled; compare only after a null check, since unboxing null throws
     * NullPointerException.
     */
    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UpdatePasswordResp{");
        sb.append("result=").append(result);
        sb.append("|msg=").append(msg);
        sb.append('}');
        return sb.toString();
    }
}
