/*
 * Request message with two UINT32 ids, an Integer status under tag 3 and a UINT32 node id under
 * tag 4, each set through a setter. The UINT32 fields are Long so unsigned values above
 * Integer.MAX_VALUE fit, while status carries no width override. Unset fields stay null.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 请求修改target 用户状态
 */
@TlvMsg(moduleId = 8192, msgCode = 29)
public class UpdateTargetUserStatusReq extends DefaultTlvSignal {

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long yunvaId;

    @TlvSignalField(tag = 2, unsigned = FieldWidth.UINT32)
    private Long targetYunvaId;

    @TlvSignalField(tag = 3)
    private Integer status;

    @TlvSignalField(tag = 4, unsigned = FieldWidth.UINT32)
    private Long targetNodeId;

    public void setYunvaId(Long yunvaId) {
        this.yunvaId = yunvaId;
    }

    public void setTargetYunvaId(Long targetYunvaId) {
        this.targetYunvaId = targetYunvaId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTargetNodeId(Long targetNodeId) {
        this.targetNodeId = targetNodeId;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UpdateTargetUserStatusReq{");
        sb.append("yunvaId=").append(yunvaId);
        sb.append(", targetYunvaId=").append(targetYunvaId);
        sb.append(", status=").append(status);
        sb.append(", targetNodeId=").append(targetNodeId);
        sb.append('}');
        return sb.toString();
    }
}
