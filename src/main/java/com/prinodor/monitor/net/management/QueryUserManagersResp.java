/*
 * Paged reply listing a user's managers: result and message, a list of SimpleUserInfoVo entries
 * under tag 3 and a page count under tag 4. Getters cover the result, the message and the list,
 * while pageCount is read only by toString.
 */
package com.prinodor.monitor.net.management;

import com.prinodor.monitor.model.SimpleUserInfoVo;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

import java.util.List;

/**
 * 查询用户管理员列表
 */
@TlvMsg(moduleId = 8192, msgCode = 6)
public class QueryUserManagersResp extends TlvSignal {

    @TlvSignalField(tag = 1)
    private Integer result;

    @TlvSignalField(tag = 2)
    private String msg;

    //管理员列表信息
    @TlvSignalField(tag = 3)
    private List<SimpleUserInfoVo> simpleUserInfoList;


    /**
     * Integer, so a page count that was never assigned stays null instead of 0.
     */
    @TlvSignalField(tag = 4)
    private Integer pageCount;

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<SimpleUserInfoVo> getSimpleUserInfoList() {
        return simpleUserInfoList;
    }

    @Override
    public String toString() {
        // Each value goes through String.valueOf, so a null list or page count prints as null
        // instead of throwing.
        final StringBuffer sb = new StringBuffer("QueryUserManagersResp{");
        sb.append("result=").append(result);
        sb.append("|msg=").append(msg);
        sb.append("|simpleUserInfoList=").append(simpleUserInfoList);
        sb.append("|pageCount=").append(pageCount);
        sb.append('}');
        return sb.toString();
    }
}
