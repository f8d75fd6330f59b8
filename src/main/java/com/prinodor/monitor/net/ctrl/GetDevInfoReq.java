/*
 * Request for one device's details, module 12288, code 31, paired with GetDevInfoResp at code 32.
 * Unlike DevDelReq, nodeId takes tag 2 and devId tag 3 here.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 12288, msgCode = 31)
public class GetDevInfoReq extends DefaultTlvSignal {

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * devId is an int and is sent as 0 if this setter is never called.
     */
    public void setDevId(int devId) {
        this.devId = devId;
    }

    @Override
    public String toString() {
        return "GetDevInfoReq [userId=" + userId
                + "|nodeId=" + nodeId
                + "|devId=" + devId + "]";
    }

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long userId;
    @TlvSignalField(tag = 2, unsigned = FieldWidth.UINT32)
    private Long nodeId;
    @TlvSignalField(tag = 3)
    private int devId;
}
