/*
 * Request message with two UINT32 ids, a String new password under tag 3 and a UINT32 node id
 * under tag 4, each set through a setter. The UINT32 fields are Long so unsigned values above
 * Integer.MAX_VALUE fit. The class has no getters; toString hides the password.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 请求修改target 密码
 */
@TlvMsg(moduleId = 8192, msgCode = 25)
public class UpdateTargetPasswordReq extends DefaultTlvSignal {

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long yunvaId;

    @TlvSignalField(tag = 2, unsigned = FieldWidth.UINT32)
    private Long targetYunvaId;

    @TlvSignalField(tag = 3)
    private String newPassword;


    @TlvSignalField(tag = 4, unsigned = FieldWidth.UINT32)
    private Long targetNodeId;

    public void setYunvaId(Long yunvaId) {
        this.yunvaId = yunvaId;
    }

    public void setTargetYunvaId(Long targetYunvaId) {
        this.targetYunvaId = targetYunvaId;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setTargetNodeId(Long targetNodeId) {
        this.targetNodeId = targetNodeId;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UpdateTargetPasswrodReq{");
        sb.append("yunvaId=").append(yunvaId);
        sb.append(", targetYunvaId=").append(targetYunvaId);
        // Prints "null" when no password is set and six asterisks otherwise, so the password text
        // never appears in this string.
        sb.append(", newPassword=").append(newPassword == null ? null : "******");
        sb.append(", targetNodeId=").append(targetNodeId);
        sb.append('}');
        return sb.toString();
    }
}
