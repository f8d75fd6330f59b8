/*
 * Request under module 12288, code 23, carrying a user id (tag 1) and device id (tag 2) in the
 * same layout as FavoriteDelReq; FavoriteResp pairs with it at code 24 and adds a status field.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 12288, msgCode = 23)
public class FavoriteReq extends DefaultTlvSignal {


    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setDevId(int devId) {
        this.devId = devId;
    }

    @Override
    public String toString() {
        return "FavoriteReq [userId=" + userId + ", devId=" + devId + "]";
    }

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long userId;
    @TlvSignalField(tag = 2)
    private int devId;
}
