/*
 * Reply at module 4096, code 2 carrying one Long under tag 1; with no getter, the value is
 * reachable only through toString, which prints it bare or as "null".
 */
package com.prinodor.monitor.net.value;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 4096, msgCode = 2)
public class ValueResp extends TlvSignal {

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long value;

    @Override
    public String toString() {
        return value + "";
    }
}
