/*
 * Request to change an organization's name and icon, code 9, naming the user and the organization
 * by unsigned 32-bit ids; UpdateCompanyInfoResp replies with code 10. Callers fill the four fields
 * through setters, and nothing checks them, so a field left unset stays null.
 */
package com.prinodor.monitor.net.userinfo;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 更新组织名称和 组织图标的Req
 * 
 */
@TlvMsg(moduleId = 0x2000, msgCode = 9)
public class UpdateCompanyInfoReq extends DefaultTlvSignal {

    // 用户云吖ID
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long yunvaId;
    // 组织ID
    @TlvSignalField(tag = 2, unsigned = FieldWidth.UINT32)
    private Long companyId;
    // 组织名称
    @TlvSignalField(tag = 3)
    private String companyName;
    // 组织图标
    @TlvSignalField(tag = 4)
    private String companyIcon;

    public void setYunvaId(Long yunvaId) {
        this.yunvaId = yunvaId;
    }

    /**
     * Long holds every UINT32 value, while Integer would overflow above 2147483647.
     */
    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyIcon(String companyIcon) {
        this.companyIcon = companyIcon;
    }

    @Override
    public String toString() {
        // Lists all four fields in tag order, joined by |.
        final StringBuffer sb = new StringBuffer("UpdateCompanyInfoReq{");
        sb.append("yunvaId=").append(yunvaId);
        sb.append("|companyId=").append(companyId);
        sb.append("|companyName=").append(companyName);
        sb.append("|companyIcon=").append(companyIcon);
        sb.append('}');
        return sb.toString();
    }
}
