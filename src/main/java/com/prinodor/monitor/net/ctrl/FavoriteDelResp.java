/*
 * Reply to FavoriteDelReq at module 12288, code 14, echoing the device id beside the result code
 * and message. devId is an int, so getDevId returns 0 if nothing was filled in, while getResult
 * and getMsg return null in that case.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

@TlvMsg(moduleId = 12288, msgCode = 14)
public class FavoriteDelResp extends TlvSignal {

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public int getDevId() {
        return devId;
    }

    @Override
    public String toString() {
        return "FavoriteDelResp [result=" + result + ", msg=" + msg + ", devId=" + devId
                + "]";
    }

    @TlvSignalField(tag = 1)
    private Integer result;
    @TlvSignalField(tag = 2)
    private String msg;
    @TlvSignalField(tag = 3)
    private int devId;
}
