/*
 * Reply message with a tagged Integer result and String msg. The class has only getters and never
 * assigns either field, so both are only read here. toString separates them with '|' and does not
 * quote msg.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

/**
 * 修改用户登陆密码 应答
 */
@TlvMsg(moduleId = 8192, msgCode = 36)
public class UpdatePasswordResp extends TlvSignal {

    @TlvSignalField(tag = 1)
    private Integer result;

    @TlvSignalField(tag = 2)
    private String msg;


    /**
     * 得到结果
     */
    public Integer getResult() {
        return result;
    }

    /**
     * 得到结果性结果
     */
    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UpdatePasswordResp{");
        sb.append("result=").append(result);
        sb.append("|msg=").append(msg);
        sb.append('}');
        return sb.toString();
    }
}
