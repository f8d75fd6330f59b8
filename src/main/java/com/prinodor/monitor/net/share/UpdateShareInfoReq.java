/*
 * Request to change an open share, code 49. The share id picks the share, and the icon, end time
 * and password give the new values, each set through its own setter.
 */
package com.prinodor.monitor.net.share;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 修改开启分享信息
 *
 */
@TlvMsg(moduleId = 0x2000, msgCode = 49)
public class UpdateShareInfoReq extends DefaultTlvSignal {
    // 分享ID
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long shareId;

    // 分享图标
    @TlvSignalField(tag = 2)
    private String shareIcon;

    // 结束时间
    @TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
    private Long shareEndTime;

    // 访问密码
    @TlvSignalField(tag = 4)
    private String sharePassword;

    public void setShareId(Long shareId) {
        this.shareId = shareId;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    /**
     * The end time is marked UINT32 here, while AddShareDevReq sends its endTime in tag 4 without
     * that mark, so the two messages send the same kind of value with different field settings.
     */
    public void setShareEndTime(Long shareEndTime) {
        this.shareEndTime = shareEndTime;
    }

    public void setSharePassword(String sharePassword) {
        this.sharePassword = sharePassword;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UpdateShareInfoReq{");
        sb.append("shareId=").append(shareId);
        sb.append("|shareIcon=").append(shareIcon);
        sb.append("|shareEndTime=").append(shareEndTime);
        sb.append("|sharePassword=").append(sharePassword);
        sb.append('}');
        return sb.toString();
    }
}
