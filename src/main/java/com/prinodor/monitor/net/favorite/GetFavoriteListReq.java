/*
 * Request for one page of a user's favorites list; its three tagged fields are filled only through
 * the setters, and GetFavoriteListResp shares its module id with message code 16 against this
 * class's 15.
 */
package com.prinodor.monitor.net.favorite;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 12288, msgCode = 15)
public class GetFavoriteListReq extends DefaultTlvSignal {

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long userId;

    @TlvSignalField(tag = 2)
    private int page;

    /**
     * page and pageSize are primitive ints, so a request whose setters are never called keeps both
     * at 0 rather than null.
     */
    @TlvSignalField(tag = 3)
    private int pageSize;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "GetFavoriteListReq [userId=" + userId + ", page=" + page + ", pageSize=" + pageSize + "]";
    }
}
