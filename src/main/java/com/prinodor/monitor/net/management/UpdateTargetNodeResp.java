/*
 * Reply message with a tagged Integer result and String msg. It has only getters and never assigns
 * either field, so both are only read within this class. toString quotes msg.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

/**
 * 修改target 节点组 应答
 */
@TlvMsg(moduleId = 8192, msgCode = 28)
public class UpdateTargetNodeResp extends TlvSignal {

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
        final StringBuffer sb = new StringBuffer("UpdateTargetNodeResp{");
        sb.append("result=").append(result);
        sb.append(", msg='").append(msg).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
