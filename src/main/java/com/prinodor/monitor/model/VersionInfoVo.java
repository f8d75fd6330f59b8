/*
 * A version entry from a TLV message: versionName, versionNo, content, url, createTime and size
 * under tags 1 to 6. No field is marked unsigned. createTime is a Long while size is a String.
 * Only versionNo, content and url have getters.
 */
package com.prinodor.monitor.model;

import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.TlvVoMsg;

@TlvVoMsg
public class VersionInfoVo extends TlvSignal {
    @TlvSignalField(tag = 1)
    private String versionName;

    @TlvSignalField(tag = 2)
    private Integer versionNo;

    @TlvSignalField(tag = 3)
    private String content;

    @TlvSignalField(tag = 4)
    private String url;

    @TlvSignalField(tag = 5)
    private Long createTime;

    @TlvSignalField(tag = 6)
    private String size;

    public Integer getVersionNo() {
        return versionNo;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "VersionInfoVo [versionName=" + versionName + "|versionNo=" + versionNo + "|content=" + content + "|url=" + url + "|createTime="
                + createTime + "|size=" + size + "]";
    }
}
