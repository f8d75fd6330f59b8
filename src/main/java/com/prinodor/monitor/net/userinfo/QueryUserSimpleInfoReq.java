/*
 * Request for a user's basic info, code 13, carrying only the user's id as an unsigned 32-bit
 * value; QueryUserSimpleInfoResp replies with code 14.
 */
package com.prinodor.monitor.net.userinfo;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 获取用户信息Req
 * 
 */
@TlvMsg(moduleId = 0x2000, msgCode = 13)
public class QueryUserSimpleInfoReq extends DefaultTlvSignal {

    // 用户云吖ID
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long yunvaId;

    /**
     * Long fits any UINT32 id up to 4294967295.
     */
    public void setYunvaId(Long yunvaId) {
        this.yunvaId = yunvaId;
    }

    @Override
    public String toString() {
        // With no id set, the text is QueryUserSimpleInfoReq{yunvaId=null}.
        final StringBuffer sb = new StringBuffer("QueryUserSimpleInfoReq{");
        sb.append("yunvaId=").append(yunvaId);
        sb.append('}');
        return sb.toString();
    }
}
