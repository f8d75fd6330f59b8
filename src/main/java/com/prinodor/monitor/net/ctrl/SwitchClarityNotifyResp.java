/*
 * Incoming reply (module 16384, code 40) to SwitchClarityNotify, decoded from tags 1 to 4 into a
 * result, a message, a device ID and a yunvaId. Only result and msg are exposed.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 16384, msgCode = 40)
public class SwitchClarityNotifyResp extends TlvSignal {
    /**
     * 执行结果
     */
    @TlvSignalField(tag = 1)
    private Integer result;
    /**
     * 错误信息
     */
    @TlvSignalField(tag = 2)
    private String msg;
    /**
     * 设备ID
     */
    @TlvSignalField(tag = 3)
    private String deviceId;
    /**
     * 优娃ID
     */
    @TlvSignalField(tag = 4, unsigned = FieldWidth.UINT32)
    private Long yunvaId;

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A result of 40035 prints as "SwitchClarityNotifyResp{result=40035, ...", which matches the
     * kick check in ConnectionThread.messageReceived.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SwitchClarityNotifyResp{");
        sb.append("result=").append(result);
        sb.append(", msg='").append(msg).append('\'');
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", yunvaId=").append(yunvaId);
        sb.append('}');
        return sb.toString();
    }
}
