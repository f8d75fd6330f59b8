/*
 * Paged node search request, the node-side twin of DevSearchReq: the same six tags with nodeName
 * in place of devName, sent as module 12288, code 21 and paired with NodeSearchResp at code 22.
 */
package com.prinodor.monitor.net.search;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 12288, msgCode = 21)
public class NodeSearchReq extends DefaultTlvSignal {
    /**
     * page and pageSize default to 0 as ints, while the Long ids and nodeName stay null until
     * their setters run.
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

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * companyId goes under tag 4 with FieldWidth.UINT32; a Long keeps values above 2147483647
     * non-negative.
     */
    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    @Override
    public String toString() {
        return "NodeSearchReq [userId=" + userId + "|nodeName=" + nodeName
                + "|nodeId=" + nodeId + "|companyId=" + companyId
                + "|page=" + page + "|pageSize=" + pageSize + "]";
    }

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long userId;
    @TlvSignalField(tag = 2)
    private String nodeName;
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
