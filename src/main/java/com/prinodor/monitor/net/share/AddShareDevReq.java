/*
 * Outgoing message that asks to open a share for one device, sent under module 0x2000 with code
 * 41; AddShareDevResp carries the reply as code 42. A caller fills the five tagged fields through
 * the setters. The class has no getters and no checks, so any field left unset stays null.
 */
package com.prinodor.monitor.net.share;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 开启分享
 *
 */
@TlvMsg(moduleId = 0x2000, msgCode = 41)
public class AddShareDevReq extends DefaultTlvSignal {

    // 用户云吖ID
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long yunvaId;

    // 设备ID
    @TlvSignalField(tag = 2, unsigned = FieldWidth.UINT32)
    private Long devId;

    // 分享图标
    @TlvSignalField(tag = 3)
    private String shareIcon;

    // 结束时间
    @TlvSignalField(tag = 4)
    private Long endTime;

    // 访问密码
    @TlvSignalField(tag = 5)
    private String sharePassword;

    /**
     * Long is needed because a UINT32 value can reach 4294967295, which is above Integer's
     * maximum.
     */
    public void setYunvaId(Long yunvaId) {
        this.yunvaId = yunvaId;
    }

    public void setDevId(Long devId) {
        this.devId = devId;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setSharePassword(String sharePassword) {
        this.sharePassword = sharePassword;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, so a log line shows which of the five tags were
        // never set.
        final StringBuffer sb = new StringBuffer("AddShareDevReq{");
        sb.append("yunvaId=").append(yunvaId);
        sb.append("|devId=").append(devId);
        sb.append("|shareIcon=").append(shareIcon);
        sb.append("|endTime=").append(endTime);
        sb.append("|sharePassword=").append(sharePassword);
        sb.append('}');
        return sb.toString();
    }
}
