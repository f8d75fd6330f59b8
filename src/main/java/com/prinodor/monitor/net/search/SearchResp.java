/*
 * Reply at module 12288, code 26 to SearchReq, returning matched nodes as ShareRef and matched
 * devices as DevInfoVo in two lists, plus a count for each. Fields are filled by tag when read;
 * nothing in the class sets them.
 */
package com.prinodor.monitor.net.search;

import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.model.ShareRef;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

import java.util.List;

@TlvMsg(moduleId = 12288, msgCode = 26)
public class SearchResp extends TlvSignal {

    @TlvSignalField(tag = 1)
    private Integer result;
    @TlvSignalField(tag = 2)
    private String msg;
    @TlvSignalField(tag = 3)
    private List<ShareRef> searchNodeInfo;
    @TlvSignalField(tag = 4)
    private List<DevInfoVo> searchDevInfo;

    @TlvSignalField(tag = 5)
    private int nodeNum;
    @TlvSignalField(tag = 6)
    private int devNum;

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<ShareRef> getSearchNodeInfo() {
        return searchNodeInfo;
    }

    public List<DevInfoVo> getSearchDevInfo() {
        return searchDevInfo;
    }

    /**
     * nodeNum and devNum are separate ints under tags 5 and 6 and read 0 when not filled; the
     * class does not check them against the sizes of the two lists.
     */
    public int getNodeNum() {
        return nodeNum;
    }

    public int getDevNum() {
        return devNum;
    }

    @Override
    public String toString() {
        return "SearchResp [result=" + result
                + "|msg=" + msg
                + "|searchNodeInfo=" + searchNodeInfo
                + "|searchDevInfo=" + searchDevInfo
                + "|nodeNum=" + nodeNum
                + "|devNum=" + devNum + "]";
    }

}
