/*
 * Request to remove a device from a user's favourites, module 12288, code 13, paired with
 * FavoriteDelResp at code 14. userId goes under tag 1 as a Long, devId under tag 2 as an int that
 * defaults to 0 when not set.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 12288, msgCode = 13)
public class FavoriteDelReq extends DefaultTlvSignal {


    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setDevId(int devId) {
        this.devId = devId;
    }

    @Override
    public String toString() {
        return "FavoriteDelReq [userId=" + userId + ", devId=" + devId
                + "]";
    }

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long userId;
    @TlvSignalField(tag = 2)
    private int devId;

}
