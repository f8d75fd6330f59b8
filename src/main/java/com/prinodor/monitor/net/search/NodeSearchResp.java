/*
 * Reply at module 12288, code 22 to NodeSearchReq, holding a result code, a message and the
 * matched nodes as a list of ShareRef under tag 3.
 */
package com.prinodor.monitor.net.search;

import com.prinodor.monitor.model.ShareRef;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

import java.util.List;

@TlvMsg(moduleId = 12288, msgCode = 22)
public class NodeSearchResp extends TlvSignal {

    @TlvSignalField(tag = 1)
    private Integer result;
    @TlvSignalField(tag = 2)
    private String msg;
    @TlvSignalField(tag = 3)
    private List<ShareRef> searchNodeInfo;

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, so edits through it change this response; null when tag 3
     * was not filled in.
     */
    public List<ShareRef> getSearchNodeInfo() {
        return searchNodeInfo;
    }

    @Override
    public String toString() {
        return "DevSearchResp [result=" + result
                + ", msg=" + msg
                + ", searchDevInfo=" + searchNodeInfo + "]";
    }

}
