/*
 * Reply describing a node and its parent: result and message, then the node's id and name and the
 * upper node's id and name under tags 3 to 6. Ids are UINT32 values held in Long. Getters cover
 * the result, the message and the two upper node fields, while nodeId and nodeName are read only
 * by toString.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 8192, msgCode = 22)
public class QuerySimpleNodeResp extends TlvSignal {

    @TlvSignalField(tag = 1)
    private Integer result;

    @TlvSignalField(tag = 2)
    private String msg;

    @TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
    private Long nodeId;

    @TlvSignalField(tag = 4)
    private String nodeName;

    /**
     * Long rather than long, so an upper node id that was never assigned stays null; check it
     * before unboxing.
     */
    @TlvSignalField(tag = 5, unsigned = FieldWidth.UINT32)
    private Long upperNodeId;

    @TlvSignalField(tag = 6)
    private String upperNodeName;


    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public Long getUpperNodeId() {
        return upperNodeId;
    }

    public String getUpperNodeName() {
        return upperNodeName;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("QuerySimpleNodeResp{");
        sb.append("result=").append(result);
        sb.append("|msg=").append(msg);
        sb.append("|nodeId=").append(nodeId);
        sb.append("|nodeName=").append(nodeName);
        sb.append("|upperNodeId=").append(upperNodeId);
        sb.append("|upperNodeName=").append(upperNodeName);
        sb.append('}');
        return sb.toString();
    }
}
