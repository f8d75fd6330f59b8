/*
 * Request message with three tagged fields, filled through setters and carrying module and message
 * codes in its @TlvMsg annotation; each field gets its tag number from @TlvSignalField. The two
 * numeric fields are Long because they are declared UINT32, whose values up to 4294967295 do not
 * fit in int. toString prints all three, separated by '|'.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 8192, msgCode = 37)
public class AddNodeReq extends DefaultTlvSignal {

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long yunvaId;

    @TlvSignalField(tag = 2, unsigned = FieldWidth.UINT32)
    private Long upperNodeId;

    @TlvSignalField(tag = 3)
    private String nodeName;

    public void setYunvaId(Long yunvaId) {
        this.yunvaId = yunvaId;
    }

    public void setUpperNodeId(Long upperNodeId) {
        this.upperNodeId = upperNodeId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AddNodeReq{");
        sb.append("yunvaId=").append(yunvaId);
        sb.append("|upperNodeId=").append(upperNodeId);
        sb.append("|nodeName=").append(nodeName);
        sb.append('}');
        return sb.toString();
    }
}
