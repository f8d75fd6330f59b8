/*
 * Reply with a user's basic info, code 14: a result code and a message, then the user id and the
 * organization's id, name and icon. Both ids are marked UINT32 and held as Long. Getters cover
 * result, msg and the three organization fields, while yunvaId appears only in toString.
 */
package com.prinodor.monitor.net.userinfo;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 获取用户信息Resp
 * 
 *
 */
@TlvMsg(moduleId = 0x2000, msgCode = 14)
public class QueryUserSimpleInfoResp extends TlvSignal {

    // 结果
    @TlvSignalField(tag = 1)
    private Integer result;
    // 消息
    @TlvSignalField(tag = 2)
    private String msg;
    // 用户云吖ID
    @TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
    private Long yunvaId;
    // 组织Id
    @TlvSignalField(tag = 4, unsigned = FieldWidth.UINT32)
    private Long companyId;
    // 组织名称
    @TlvSignalField(tag = 5)
    private String companyName;
    // 组织图标
    @TlvSignalField(tag = 6)
    private String companyIcon;

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Same UINT32 Long type as companyId in UpdateCompanyInfoReq, so the value fits that setter
     * without conversion.
     */
    public Long getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyIcon() {
        return companyIcon;
    }

    @Override
    public String toString() {
        // Nulls print as null, so the log shows which of the six fields were filled.
        final StringBuffer sb = new StringBuffer("QueryUserSimpleInfoResp{");
        sb.append("result=").append(result);
        sb.append("|msg=").append(msg);
        sb.append("|yunvaId=").append(yunvaId);
        sb.append("|companyId=").append(companyId);
        sb.append("|companyName=").append(companyName);
        sb.append("|companyIcon=").append(companyIcon);
        sb.append('}');
        return sb.toString();
    }

}
