/*
 * Reply to DevFileReq at module 12288, code 28, giving a result, a message and, for the recording,
 * a playback URL plus its start datetime. All four fields are boxed or String, so any not filled
 * in read as null through the getters.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

@TlvMsg(moduleId = 12288, msgCode = 28)
public class DevFileResp extends TlvSignal {

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getVodUrl() {
        return vodUrl;
    }

    public String getVodStartDatetime() {
        return vodStartDatetime;
    }

    @Override
    public String toString() {
        return "DevFileResp [result=" + result
                + "|msg=" + msg
                + "|vodUrl=" + vodUrl
                + "|vodStartDatetime=" + vodStartDatetime + "]";
    }

	@TlvSignalField(tag = 1)
	private Integer result;
	@TlvSignalField(tag = 2)
	private String msg;
	@TlvSignalField(tag = 3)
    private String vodUrl;
	@TlvSignalField(tag = 4)
	private String vodStartDatetime;
}
