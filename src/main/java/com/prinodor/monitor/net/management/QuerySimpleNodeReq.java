/*
 * Request for the node the caller belongs to, identified by a node id and a user id, both UINT32
 * tags held in Long; QuerySimpleNodeResp answers with code 22 under the same module id.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 自己查看自己所在节点的信息
 */
@TlvMsg(moduleId = 8192, msgCode = 21)
public class QuerySimpleNodeReq extends DefaultTlvSignal {
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long nodeId;

    @TlvSignalField(tag = 2, unsigned = FieldWidth.UINT32)
    private Long userId;

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Fields are joined with | rather than commas, matching the other StringBuffer-built
        // toString methods here.
        final StringBuffer sb = new StringBuffer("QuerySimpleNodeReq{");
        sb.append("nodeId=").append(nodeId);
        sb.append("|userId=").append(userId);
        sb.append('}');
        return sb.toString();
    }
}
