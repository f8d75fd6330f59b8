/*
 * Outgoing notify (module 16384, code 39) that asks for a device's clarity to be changed. It
 * carries the device ID under tag 1, the clarity level in ctrlType under tag 2, and yunvaId as an
 * unsigned 32-bit value under tag 3; the class defines no setters, only toString.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 16384, msgCode = 39)
public class SwitchClarityNotify extends DefaultTlvSignal {
    /**
     * 设备ID
     */
    @TlvSignalField(tag = 1)
    private String deviceId;
    /**
     * 清晰度
     */
    @TlvSignalField(tag = 2)
    private Byte ctrlType;
    /**
     * 优娃ID
     */
    @TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
    private Long yunvaId;

    /**
     * Prints the fields in tag order for log output.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SwitchClarityNotify{");
        sb.append("deviceId='").append(deviceId).append('\'');
        sb.append(", ctrlType=").append(ctrlType);
        sb.append(", yunvaId=").append(yunvaId);
        sb.append('}');
        return sb.toString();
    }
}
