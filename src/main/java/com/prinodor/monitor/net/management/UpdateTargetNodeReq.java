/*
 * Request message with three tagged UINT32 ids set through setters, held as Long so unsigned
 * values above Integer.MAX_VALUE, such as 3000000000, fit. The class has no getters, and fields
 * left unset stay null. toString prints all three.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 请求修改target 节点组
 */
@TlvMsg(moduleId = 8192, msgCode = 27)
public class UpdateTargetNodeReq extends DefaultTlvSignal {

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long yunvaId;

    @TlvSignalField(tag = 2, unsigned = FieldWidth.UINT32)
    private Long targetYunvaId;

    @TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
    private Long targetNodeId;

    public void setYunvaId(Long yunvaId) {
        this.yunvaId = yunvaId;
    }

    public void setTargetYunvaId(Long targetYunvaId) {
        this.targetYunvaId = targetYunvaId;
    }

    public void setTargetNodeId(Long targetNodeId) {
        this.targetNodeId = targetNodeId;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UpdateTargetNodeReq{");
        sb.append("yunvaId=").append(yunvaId);
        sb.append(", targetYunvaId=").append(targetYunvaId);
        sb.append(", targetNodeId=").append(targetNodeId);
        sb.append('}');
        return sb.toString();
    }
}
