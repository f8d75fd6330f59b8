/*
 * Holds the version response in module 0x3000 with message code 20, one above GetVersionReq's 19.
 * It carries a result, a message, an isUse value and a VersionInfoVo under tags 1 to 4.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.model.VersionInfoVo;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

@TlvMsg(moduleId = 0x3000, msgCode = 20)
public class GetVersionResp extends TlvSignal {

    @TlvSignalField(tag = 1)
    private Integer result;

    @TlvSignalField(tag = 2)
    private String msg;

    /**
     * A primitive int, so getIsUse returns 0 when nothing was populated, whereas the other three
     * getters return null.
     */
    @TlvSignalField(tag = 3)
    private int isUse;

    @TlvSignalField(tag = 4)
    private VersionInfoVo versionInfo;


    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public int getIsUse() {
        return isUse;
    }

    public VersionInfoVo getVersionInfo() {
        return versionInfo;
    }

    @Override
    public String toString() {
        // msg is wrapped in single quotes, so an empty message shows as '' and cannot be mistaken
        // for a missing one.
        return "GetVersionResp{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", isUse=" + isUse +
                ", versionInfo=" + versionInfo +
                '}';
    }
}
