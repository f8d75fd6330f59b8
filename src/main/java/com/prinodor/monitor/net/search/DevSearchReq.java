/*
 * Paged device search request for a user, narrowed by name, node and company, sent as module
 * 12288, code 11 and paired with DevSearchResp at code 12. The caller fills the six fields through
 * setters before sending.
 */
package com.prinodor.monitor.net.search;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 12288, msgCode = 11)
public class DevSearchReq extends DefaultTlvSignal {

    /**
     * page and pageSize are ints that default to 0, so both need setting to ask for a non-zero
     * page or size.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * companyId, like userId and nodeId, is a Long declared with FieldWidth.UINT32 and stays null
     * until set.
     */
    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    @Override
    public String toString() {
        return "DevSearchReq [userId=" + userId + "|devName=" + devName
                + "|nodeId=" + nodeId + "|companyId=" + companyId
                + "|page=" + page + "|pageSize=" + pageSize + "]";
    }

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long userId;
    @TlvSignalField(tag = 2)
    private String devName;
    @TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
    private Long nodeId;
    @TlvSignalField(tag = 4, unsigned = FieldWidth.UINT32)
    private Long companyId;

    /** 页 */
    @TlvSignalField(tag = 5)
    private int page;

    /** 每页包含多少条记录 */
    @TlvSignalField(tag = 6)
    private int pageSize;

}
