/*
 * Reply at module 12288, code 12 to DevSearchReq, holding a result code, a message and the matched
 * devices as a list of DevInfoVo under tag 3.
 */
package com.prinodor.monitor.net.search;

import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

import java.util.List;

@TlvMsg(moduleId = 12288, msgCode = 12)
public class DevSearchResp extends TlvSignal {

    @TlvSignalField(tag = 1)
    private Integer result;
    @TlvSignalField(tag = 2)
    private String msg;
    @TlvSignalField(tag = 3)
    private List<DevInfoVo> searchDevInfo;

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through it affect this object; it is
     * null if nothing was filled in.
     */
    public List<DevInfoVo> getSearchDevInfo() {
        return searchDevInfo;
    }

    @Override
    public String toString() {
        return "DevSearchResp [result=" + result
                + ", msg=" + msg
                + ", searchDevInfo=" + searchDevInfo + "]";
    }

}
