/*
 * Request message with four tagged fields set through setters: two UINT32 ids, a String account
 * under tag 3 and a UINT32 node id under tag 4. The UINT32 fields are Long so unsigned values
 * above Integer.MAX_VALUE, such as 4000000000, fit. The class has no getters, and fields left
 * unset stay null.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 修改target 帐号
 */
@TlvMsg(moduleId = 8192, msgCode = 23)
public class UpdateTargetAccountReq extends DefaultTlvSignal {

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long yunvaId;

    @TlvSignalField(tag = 2, unsigned = FieldWidth.UINT32)
    private Long targetYunvaId;

    @TlvSignalField(tag = 3)
    private String targetAccount;


    /**
     * Tag 4 follows the account string; tag numbers, not field order in the class, identify each
     * field.
     */
    @TlvSignalField(tag = 4, unsigned = FieldWidth.UINT32)
    private Long targetNodeId;

    public void setYunvaId(Long yunvaId) {
        this.yunvaId = yunvaId;
    }

    public void setTargetYunvaId(Long targetYunvaId) {
        this.targetYunvaId = targetYunvaId;
    }

    public void setTargetAccount(String targetAccount) {
        this.targetAccount = targetAccount;
    }

    public void setTargetNodeId(Long targetNodeId) {
        this.targetNodeId = targetNodeId;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UpdateTargetAcountReq{");
        sb.append("yunvaId=").append(yunvaId);
        sb.append(", targetYunvaId=").append(targetYunvaId);
        sb.append(", targetAccount='").append(targetAccount).append('\'');
        sb.append(", targetNodeId=").append(targetNodeId);
        sb.append('}');
        return sb.toString();
    }
}
