/*
 * Request message for editing a node (per the class comment), with four tagged fields that callers
 * fill through setters; the class has no getters. The three UINT32 fields are Long so values above
 * Integer.MAX_VALUE, such as 3000000000, still fit. Fields left unset stay null.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 修改节点
 */
@TlvMsg(moduleId = 8192, msgCode = 39)
public class UpdateNodeReq extends DefaultTlvSignal {

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long yunvaId;

    @TlvSignalField(tag = 2, unsigned = FieldWidth.UINT32)
    private Long nodeId; //子节点id

    @TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
    private Long upperNodeId; //父节点id

    @TlvSignalField(tag = 4)
    private String nodeName;//新节点名称


    public UpdateNodeReq() {

    }

    public void setYunvaId(Long yunvaId) {
        this.yunvaId = yunvaId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public void setUpperNodeId(Long upperNodeId) {
        this.upperNodeId = upperNodeId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UpdateNodeReq{");
        sb.append("yunvaId=").append(yunvaId);
        sb.append(", nodeId=").append(nodeId);
        sb.append(", upperNodeId=").append(upperNodeId);
        // nodeName is wrapped in single quotes, so an unset name prints as 'null'.
        sb.append(", nodeName='").append(nodeName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
