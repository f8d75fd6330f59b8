/*
 * Reply at module 12288, code 18, carrying a result code, a message, an images string, a URL and
 * an end time, all boxed or String values that are null unless filled in by tag.
 */
package com.prinodor.monitor.net.screen;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

@TlvMsg(moduleId = 12288, msgCode = 18)
public class GetScreenResp extends TlvSignal {

    @TlvSignalField(tag = 1)
    private Integer result;
    @TlvSignalField(tag = 2)
    private String msg;
    @TlvSignalField(tag = 3)
    private String images;
    @TlvSignalField(tag = 4)
    private String url;
    @TlvSignalField(tag = 5)
    private String endTime;

    /**
     * msg has no getter and is visible only through toString.
     */
    public Integer getResult() {
        return result;
    }

    public String getImages() {
        return images;
    }

    public String getUrl() {
        return url;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return "GetScreenResp [result=" + result
                + "|msg=" + msg
                + "|images=" + images
                + "|url=" + url
                + "|endTime=" + endTime + "]";
    }

}
