/*
 * Outgoing signal (module 16384, code 51) carrying a device ID, a control type, a yunvaId and a
 * node ID under TLV tags 1 to 4. yunvaId and nodeId are sent as unsigned 32-bit values, so they
 * must fit in 0 to 4294967295. The class offers only setters plus a toString for logging.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * This module and code pair selects the class on the wire; code 52 in the same module belongs to
 * OnoffCtrlNotifyResp.
 */
@TlvMsg(moduleId = 16384, msgCode = 51)
public class OnoffCtrlNotify extends DefaultTlvSignal {
    /**
     * 设备ID
     */
    @TlvSignalField(tag = 1)
    private String deviceId;
    /**
     * 控制类型
     */
    @TlvSignalField(tag = 2)
    private Byte ctrlType;
    /**
     * 优娃ID
     */
    @TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
    private Long yunvaId;
    /**
     * 节点Id
     */
    @TlvSignalField(tag = 4, unsigned = FieldWidth.UINT32)
    private Long nodeId;

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCtrlType(Byte ctrlType) {
        this.ctrlType = ctrlType;
    }

    public void setYunvaId(Long yunvaId) {
        this.yunvaId = yunvaId;
    }

    /**
     * Prints fields in a different order from their tags: ctrlType first, then deviceId.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OnoffCtrlNotify{");
        sb.append("ctrlType=").append(ctrlType);
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", yunvaId=").append(yunvaId);
        sb.append(", nodeId=").append(nodeId);
        sb.append('}');
        return sb.toString();
    }
}
