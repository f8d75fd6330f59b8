/*
 * Paged request for the managers of a user, scoped by a node id: tags 1 and 4 are UINT32 ids held
 * in Long, and tags 2 and 3 give the page number and the number of entries per page. Every field
 * is set only through its setter.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 8192, msgCode = 5)
public class QueryUserManagersReq extends DefaultTlvSignal {

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long userId;

    //页码
    @TlvSignalField(tag = 2)
    private Integer page;

    //每页返回量
    @TlvSignalField(tag = 3)
    private Integer length;

    @TlvSignalField(tag = 4, unsigned = FieldWidth.UINT32)
    private Long nodeId;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * page and length are Integer, unlike the primitive ints of GetFavoriteListReq, so a setter
     * left uncalled leaves null rather than 0.
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("QueryUserManagersReq{");
        sb.append("userId=").append(userId);
        sb.append("|page=").append(page);
        sb.append("|lenght=").append(length);
        sb.append("|nodeId=").append(nodeId);
        sb.append('}');
        return sb.toString();
    }
}
