/*
 * Request asking for a device's recorded video from a start time, module 12288, code 27;
 * DevFileResp pairs with it at code 28 and carries vodUrl and vodStartDatetime.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;

/**
 * 客户端获取设备录像请求
 */
@TlvMsg(moduleId = 12288, msgCode = 27)
public class DevFileReq extends DefaultTlvSignal {

    public void setDevUuid(String devUuid) {
        this.devUuid = devUuid;
    }

    /**
     * startTime travels as a string under tag 2; nothing here checks its format.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "DevFileReq [devUuid=" + devUuid + "|startTime=" + startTime + "]";
    }

    @TlvSignalField(tag = 1)
    private String devUuid;
    /** 查询起始时间 */
    @TlvSignalField(tag = 2)
    private String startTime;

}
