/*
 * Combined search request taking one search name for a user, node and company, without paging;
 * sent as module 12288, code 25 and paired with SearchResp at code 26, which returns both nodes
 * and devices.
 */
package com.prinodor.monitor.net.search;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 12288, msgCode = 25)
public class SearchReq extends DefaultTlvSignal {
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * searchName takes tag 2, the slot that devName and nodeName use in the paged searches.
     */
    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Unset fields here stay null, since none is primitive.
     */
    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    @Override
    public String toString() {
        return "NodeSearchReq [userId=" + userId + "|searchName=" + searchName
                + "|nodeId=" + nodeId + "|companyId=" + companyId + "]";
    }

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long userId;
    @TlvSignalField(tag = 2)
    private String searchName;
    @TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
    private Long nodeId;
    @TlvSignalField(tag = 4, unsigned = FieldWidth.UINT32)
    private Long companyId;
}
