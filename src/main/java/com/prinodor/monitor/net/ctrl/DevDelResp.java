/*
 * Reply to DevDelReq, registered at module 12288, code 6; its private fields have no setters here,
 * so they carry only what is filled in by tag when the message is read.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

@TlvMsg(moduleId = 12288, msgCode = 6)
public class DevDelResp extends TlvSignal{

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "DevDelResp [result=" + result
                + ", msg=" + msg
                + ", devId=" + devId + "]";
    }
    /**
     * result is an Integer, so getResult can return null when no value was filled in.
     */
    @TlvSignalField(tag = 1)
    private Integer result ;
    @TlvSignalField(tag = 2)
    private String msg ;
    /** 设备id */
    @TlvSignalField(tag = 3)
    private int devId ;


}
