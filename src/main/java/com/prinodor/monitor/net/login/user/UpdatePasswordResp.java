/*
 * Reply to the password change with only a result code and a message under tags 1 and 2, the same
 * pair every response class here begins with; result is an Integer, so it stays null when never
 * assigned.
 */
package com.prinodor.monitor.net.login.user;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;

@TlvMsg(moduleId = 8192, msgCode = 12)
public class UpdatePasswordResp extends TlvSignal {

    @TlvSignalField(tag = 1)
    private Integer result;

    @TlvSignalField(tag = 2)
    private String msg;

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "UpdatePasswordResp{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                '}';
    }
}
