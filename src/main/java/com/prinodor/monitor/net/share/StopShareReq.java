/*
 * Request to stop one share, code 43, identified only by its share id as an unsigned 32-bit value;
 * StopShareResp answers with code 44.
 */
package com.prinodor.monitor.net.share;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 停止分享
 *
 */
@TlvMsg(moduleId = 0x2000, msgCode = 43)
public class StopShareReq extends DefaultTlvSignal {
    // 分享ID
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long shareId;

    /**
     * Held as Long so the full UINT32 range fits.
     */
    public void setShareId(Long shareId) {
        this.shareId = shareId;
    }

    @Override
    public String toString() {
        // An unset shareId prints as StopShareReq{shareId=null}.
        final StringBuffer sb = new StringBuffer("StopShareReq{");
        sb.append("shareId=").append(shareId);
        sb.append('}');
        return sb.toString();
    }
}
