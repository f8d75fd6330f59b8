/*
 * Reply to DevAddFavoriteReq (code 1), registered as code 2 in module 12288; nothing here assigns
 * its fields, so they hold whatever is filled in by tag when the message is read.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

/**
 * 设备添加收藏响应
 */
@TlvMsg(moduleId = 12288, msgCode = 2)
public class DevAddFavoriteResp extends TlvSignal {


    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }


    @Override
    public String toString() {
        return "DevAddFavoriteResp [result=" + result
                + ", msg=" + msg
                + ", devId=" + devId + "]";
    }

    /**
     * result and msg are boxed, so they stay null until filled.
     */
    @TlvSignalField(tag = 1)
    private Integer result ;
    @TlvSignalField(tag = 2)
    private String msg ;
    /** 设备id */
    @TlvSignalField(tag = 3)
    private int devId ;
}
