/*
 * Request under module 4096, code 1 carrying a single Long under tag 1, declared with
 * FieldWidth.UINT32; ValueResp pairs with it at code 2.
 */
package com.prinodor.monitor.net.value;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 4096, msgCode = 1)
public class ValueReq extends DefaultTlvSignal {

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long value;

    public void setValue(Long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints only the number, or "null" when value was never set.
        return value + "";
    }

}
