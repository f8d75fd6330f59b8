/*
 * Request for one share's details, code 59, naming the share and the asking user by id;
 * QueryShareInfoResp replies with code 60.
 */
package com.prinodor.monitor.net.share;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 查询分享
 *
 */
@TlvMsg(moduleId = 0x2000, msgCode = 59)
public class QueryShareInfoReq extends DefaultTlvSignal {

    // 分享ID
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long shareId;

    // 用户云吖ID
    @TlvSignalField(tag = 2, unsigned = FieldWidth.UINT32)
    private Long yunvaId;

    public void setYunvaId(Long yunvaId) {
        this.yunvaId = yunvaId;
    }

    /**
     * Both ids are Long because they are marked UINT32, whose top value 4294967295 exceeds
     * Integer.MAX_VALUE.
     */
    public void setShareId(Long shareId) {
        this.shareId = shareId;
    }

    @Override
    public String toString() {
        return "QueryShareInfoReq{" + "shareId=" + shareId + ", yunvaId=" + yunvaId + '}';
    }
}
