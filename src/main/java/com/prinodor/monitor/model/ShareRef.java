/*
 * Minimal share reference from a TLV message: an unsigned 32-bit share ID under tag 1 and a title
 * under tag 2, exposed through getters only.
 */
package com.prinodor.monitor.model;

import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.TlvVoMsg;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvVoMsg
public class ShareRef extends TlvSignal{

    /**
     * 分享ID
     */
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long shareId;
    /**
     * 主题
     */
    @TlvSignalField(tag = 2)
    private String title;

    public Long getShareId() {
        return shareId;
    }

    public String getTitle() {
        return title;
    }
}
