/*
 * An organisation node as carried in a TLV message, holding its ID, name, parent node ID and open
 * flag under tags 1 to 4. Both IDs are unsigned 32-bit values kept in Long so they can exceed
 * int's range. upperNodeId has no getter and appears only in toString, and setNodeName is the only
 * setter.
 */
package com.prinodor.monitor.model;

import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.TlvVoMsg;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 组织节点信息
 */
@TlvVoMsg
public class SimpleNodeInfo extends TlvSignal {

    /**
     * 节点id
     */
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long nodeId;

    /**
     * 节点名
     */
    @TlvSignalField(tag = 2)
    private String nodeName;

    /**
     * 上级节点id
     */
    @TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
    private Long upperNodeId;

    /**
     * 开启状态
     */
    @TlvSignalField(tag = 4)
    private Byte open;

    public Long getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public Byte getOpen() {
        return open;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SimpleNodeInfo{");
        sb.append("nodeId=").append(nodeId);
        sb.append("|nodeName=").append(nodeName);
        sb.append("|upperNodeId=").append(upperNodeId);
        sb.append("|open=").append(open);
        sb.append('}');
        return sb.toString();
    }
}
