/*
 * Request message with ten tagged fields, all set one by one through setters and all null until
 * set. Tags 1, 2 and 10 are UINT32 ids held as Long, so unsigned values above Integer.MAX_VALUE
 * fit. Tags 3 through 9 are seven Byte fields with no width override. The class has no getters;
 * toString prints every field in tag order.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 更新target 权限
 */
@TlvMsg(moduleId = 8192, msgCode = 35)
public class UpdateTargetAuthReq extends DefaultTlvSignal {
    /**
     * Public no-argument constructor; it assigns nothing, so every field starts null.
     */
    public UpdateTargetAuthReq() {
    }

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long yunvaId;

    @TlvSignalField(tag = 2, unsigned = FieldWidth.UINT32)
    private Long targetYunvaId;

    /**
     * As a boxed Byte, each of these seven fields can stay null when its setter is never called,
     * unlike a primitive byte that would default to 0.
     */
    @TlvSignalField(tag = 3)
    private Byte devShow;

    @TlvSignalField(tag = 4)
    private Byte devOpen;

    @TlvSignalField(tag = 5)
    private Byte devShare;

    @TlvSignalField(tag = 6)
    private Byte devManager;

    @TlvSignalField(tag = 7)
    private Byte userManager;

    @TlvSignalField(tag = 8)
    private Byte nodeShow;

    @TlvSignalField(tag = 9)
    private Byte nodeManager;

    /**
     * Tag 10 is declared last, after the seven Byte fields, and is the third UINT32 id.
     */
    @TlvSignalField(tag = 10, unsigned = FieldWidth.UINT32)
    private Long targetNodeId;

    public void setYunvaId(Long yunvaId) {
        this.yunvaId = yunvaId;
    }

    public void setTargetYunvaId(Long targetYunvaId) {
        this.targetYunvaId = targetYunvaId;
    }

    public void setDevShow(Byte devShow) {
        this.devShow = devShow;
    }

    public void setDevOpen(Byte devOpen) {
        this.devOpen = devOpen;
    }

    public void setDevShare(Byte devShare) {
        this.devShare = devShare;
    }

    public void setDevManager(Byte devManager) {
        this.devManager = devManager;
    }

    public void setUserManager(Byte userManager) {
        this.userManager = userManager;
    }

    public void setNodeShow(Byte nodeShow) {
        this.nodeShow = nodeShow;
    }

    public void setNodeManager(Byte nodeManager) {
        this.nodeManager = nodeManager;
    }

    public void setTargetNodeId(Long targetNodeId) {
        this.targetNodeId = targetNodeId;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("UpdateTargetAuthReq{");
        sb.append("yunvaId=").append(yunvaId);
        sb.append(", targetYunvaId=").append(targetYunvaId);
        sb.append(", devShow=").append(devShow);
        sb.append(", devOpen=").append(devOpen);
        sb.append(", devShare=").append(devShare);
        sb.append(", devManager=").append(devManager);
        sb.append(", userManager=").append(userManager);
        sb.append(", nodeShow=").append(nodeShow);
        sb.append(", nodeManager=").append(nodeManager);
        sb.append(", targetNodeId=").append(targetNodeId);
        sb.append('}');
        return sb.toString();
    }
}
