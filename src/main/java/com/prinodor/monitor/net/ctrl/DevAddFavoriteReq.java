/*
 * Request to add a device to a user's favourites: the caller fills it through the setters and the
 * TLV layer writes each field under its tag. @TlvMsg gives it module 12288, code 1; the matching
 * DevAddFavoriteResp uses code 2.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 设备添加收藏请求
 */
@TlvMsg(moduleId = 12288, msgCode = 1)
public class DevAddFavoriteReq extends DefaultTlvSignal {


    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * devId is a primitive int, so an unset id goes out as 0 rather than null, unlike the two Long
     * ids.
     */
    public void setDevId(int devId) {
        this.devId = devId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }


    @Override
    public String toString() {
        return "DevAddFavoriteReq{" +
                "devId=" + devId +
                ", userId=" + userId +
                ", nodeId=" + nodeId +
                '}';
    }

    /** 设备id */
    @TlvSignalField(tag = 2)
    private int devId ;
    /** nodeId */
    @TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
    private Long nodeId ;
    /** userId */
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long userId ;


}
