/*
 * Reply to the user-information query with a result code, a message and one UserInfo object under
 * tags 1 to 3. The class defines getters only, and toString joins the fields with | separators,
 * printing the nested object through String.valueOf so a null userInfo shows as null.
 */
package com.prinodor.monitor.net.login.user;

import com.prinodor.monitor.model.UserInfo;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

@TlvMsg(moduleId = 8192, msgCode = 8)
public class QueryUserInfoResp extends TlvSignal {

    @TlvSignalField(tag = 1)
    private Integer result;

    @TlvSignalField(tag = 2)
    private String msg;

    @TlvSignalField(tag = 3)
    private UserInfo userInfo;

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("QueryUserInfoResp{");
        sb.append("result=").append(result);
        sb.append("|msg=").append(msg);
        sb.append("|userInfo=").append(userInfo);
        sb.append('}');
        return sb.toString();
    }
}
