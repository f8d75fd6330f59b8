/*
 * Reply to the organization update, code 10, holding only a result code and a message, each read
 * through a getter.
 */
package com.prinodor.monitor.net.userinfo;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

/**
 * 更新组织名称和 组织图标的Resp
 * 
 */
@TlvMsg(moduleId = 0x2000, msgCode = 10)
public class UpdateCompanyInfoResp extends TlvSignal {

    // 结果
    @TlvSignalField(tag = 1)
    private Integer result;
    // 消息
    @TlvSignalField(tag = 2)
    private String msg;

    /**
     * Returns the stored Integer; a result never filled stays null, so check it before unboxing.
     */
    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UpdateCompanyInfoResp{");
        sb.append("result=").append(result);
        sb.append("|msg=").append(msg);
        sb.append('}');
        return sb.toString();
    }

}
