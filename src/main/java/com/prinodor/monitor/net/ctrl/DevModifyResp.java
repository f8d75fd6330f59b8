/*
 * Reply to DevModifyReq at module 12288, code 10, carrying a result code, a message and the device
 * id. No setters exist, so field values come only from tag-based filling when read.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

/**
 * 服务器设备修改响应
 */
@TlvMsg(moduleId = 12288, msgCode = 10)
public class DevModifyResp extends TlvSignal {
    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Includes devId, which no getter exposes.
     */
    @Override
    public String toString() {
        return "DevModifyResp [result=" + result
                + ", msg=" + msg
                + ", devId=" + devId + "]";
    }
    @TlvSignalField(tag = 1)
    private Integer result ;
    @TlvSignalField(tag = 2)
    private String msg ;
    /** 设备id */
    @TlvSignalField(tag = 3)
    private int devId ;
}
