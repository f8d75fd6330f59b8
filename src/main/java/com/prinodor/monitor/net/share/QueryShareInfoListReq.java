/*
 * Paged request for a user's share list, code 45: the caller sets the user id, the page number and
 * the page size, and QueryShareInfoListResp answers with code 46.
 */
package com.prinodor.monitor.net.share;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 0x2000, msgCode = 45)
public class QueryShareInfoListReq extends DefaultTlvSignal {
    // 每页条数
    @TlvSignalField(tag = 3)
    private Integer length;

    // 用户id
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long yunvaId;

    // 第几页
    @TlvSignalField(tag = 2)
    private Integer page;

    public void setLength(Integer length) {
        this.length = length;
    }

    /**
     * Takes a primitive int, so page is boxed and can never be set to null this way, unlike
     * length, whose setter accepts null.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setYunvaId(Long yunvaId) {
        this.yunvaId = yunvaId;
    }

    @Override
    public String toString() {
        return "QueryShareInfoListReq{" + "lenght="
                + length + ", yunvaId=" + yunvaId + ", page=" + page + '}';
    }
}
