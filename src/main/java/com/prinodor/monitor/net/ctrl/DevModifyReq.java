/*
 * Request to change a device's name, icon and node placement for a user, built with six setters
 * and written as tagged TLV fields. It is module 12288, code 9, paired with DevModifyResp at code
 * 10. Tags run 1 to 6 in the order the fields are declared.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 客户端修改设备请求
 */
@TlvMsg(moduleId = 12288, msgCode = 9)
public class DevModifyReq extends DefaultTlvSignal {


    /**
     * upNodeId and nodeId are separate tags, 6 and 5; both are Long declared with
     * FieldWidth.UINT32, so values above 2147483647 fit without wrapping negative.
     */
    public void setUpNodeId(Long upNodeId) {
        this.upNodeId = upNodeId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * devId is the only primitive here, so it reads 0 when not set.
     */
    public void setDevId(int devId) {
        this.devId = devId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevIcon(String devIcon) {
        this.devIcon = devIcon;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public String toString() {
        return "DevModifyReq{" +
                "devIcon='" + devIcon + '\'' +
                ", userId=" + userId +
                ", devId=" + devId +
                ", devName='" + devName + '\'' +
                ", nodeId=" + nodeId +
                ", upNodeId=" + upNodeId +
                '}';
    }

    /** userId */
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long userId ;
    /** devId */
    @TlvSignalField(tag = 2)
    private int devId ;
    /** 设备名称 */
    @TlvSignalField(tag = 3)
    private String devName;
    /** 设备图标 */
    @TlvSignalField(tag = 4)
    private String devIcon;
    /** 隶属节点ID*/
    @TlvSignalField(tag = 5, unsigned = FieldWidth.UINT32)
    private Long nodeId ;
    /** 上级节点ID */
    @TlvSignalField(tag = 6, unsigned = FieldWidth.UINT32)
    private Long upNodeId ;


}
