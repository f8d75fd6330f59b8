/*
 * Reply to the paged share-list query, code 46, carrying a result code, a message, a page count
 * and a list of ShareInfo entries under tag 4. pageCount is shown only through toString.
 */
package com.prinodor.monitor.net.share;

import com.prinodor.monitor.model.ShareInfo;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

import java.util.List;

@TlvMsg(moduleId = 0x2000, msgCode = 46)
public class QueryShareInfoListResp extends TlvSignal {

    // 消息
    @TlvSignalField(tag = 2)
    private String msg;

    // 异常码
    @TlvSignalField(tag = 1)
    private Integer result;

    // 页数
    @TlvSignalField(tag = 3)
    private Integer pageCount;

    // 分享信息
    @TlvSignalField(tag = 4)
    private List<ShareInfo> shareList;

    @Override
    public String toString() {
        return "QueryShareInfoListResp{" + "msg='"
                + msg + '\'' + ", result=" + result + ", pageCount=" + pageCount + ", shareList=" + shareList + '}';
    }

    public String getMsg() {
        return msg;
    }

    public Integer getResult() {
        return result;
    }

    /**
     * Returns the held list reference itself, so changes made by the caller reach this object; it
     * is null if the field was never filled.
     */
    public List<ShareInfo> getShareList() {
        return shareList;
    }

}
