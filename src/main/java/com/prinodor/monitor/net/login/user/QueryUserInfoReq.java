/*
 * Request for one user's information by user id, a single UINT32 tag held in a Long;
 * QueryUserInfoResp uses the same module id with message code 8 against this class's 7.
 */
package com.prinodor.monitor.net.login.user;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 查询用户信息
 */
@TlvMsg(moduleId = 8192, msgCode = 7)
public class QueryUserInfoReq extends DefaultTlvSignal {

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long userId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("QueryUserInfoReq{");
        sb.append("userId=").append(userId);
        sb.append('}');
        return sb.toString();
    }
}
