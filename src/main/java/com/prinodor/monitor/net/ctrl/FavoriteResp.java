/*
 * Reply at module 12288, code 24 to FavoriteReq, giving a result code, a message, the device id
 * and a status value. devId and status are primitive ints, so they read 0 when not filled, while
 * result and msg read null.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

@TlvMsg(moduleId = 12288, msgCode = 24)
public class FavoriteResp extends TlvSignal {

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public int getDevId() {
        return devId;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "FavoriteResp [result=" + result
                + "|msg=" + msg
                + "|devId=" + devId
                + "|status=" + status + "]";
    }

    @TlvSignalField(tag = 1)
    private Integer result;
    @TlvSignalField(tag = 2)
    private String msg;
    @TlvSignalField(tag = 3)
    private int devId;
    @TlvSignalField(tag = 4)
    private int status;
}
