/*
 * Outgoing request (module 8192, code 55) asking for share data of a device. Both yunvaId and
 * devId go under tags 1 and 2 as unsigned 32-bit values, set through the two setters.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 8192, msgCode = 55)
public class QueryShareForDevIdReq extends DefaultTlvSignal {
    /**
     * 优娃id
     */
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long yunvaId;
    /**
     * 设备ID
     */
    @TlvSignalField(tag = 2, unsigned = FieldWidth.UINT32)
    private Long devId;

    public void setYunvaId(Long yunvaId) {
        this.yunvaId = yunvaId;
    }

    public void setDevId(Long devId) {
        this.devId = devId;
    }

    /**
     * Uses "|" between fields, for example "QueryShareForDevIdReq{yunvaId=7|devId=9}".
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer("QueryShareForDevIdReq{");
        buffer.append("yunvaId=").append(yunvaId);
        buffer.append("|devId=").append(devId);
        buffer.append('}');
        return buffer.toString();
    }
}
