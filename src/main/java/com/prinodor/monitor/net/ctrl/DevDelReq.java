/*
 * Request to delete a device on behalf of a user within a node, filled through its setters and
 * written as TLV fields keyed by tag. Registered as module 12288, code 5; DevDelResp pairs with it
 * at code 6.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 设备删除请求
 */
@TlvMsg(moduleId = 12288, msgCode = 5)
public class DevDelReq extends DefaultTlvSignal{


    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * devId is an int, so leaving it unset yields 0, unlike the Long ids, which stay null.
     */
    public void setDevId(int devId) {
        this.devId = devId;
    }

    @Override
    public String toString() {
        return "DevDelReq{" +
                "devId=" + devId +
                ", userId=" + userId +
                ", nodeId=" + nodeId +
                '}';
    }

    /** 设备id */
    @TlvSignalField(tag = 2)
    private int devId ;
    /** 用户ID */
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long userId ;
    /** 隶属节点ID */
    @TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
    private Long nodeId ;

}
