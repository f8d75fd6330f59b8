/*
 * Request to set a new password for a user, carrying the user id as a UINT32 tag in a Long and the
 * new password as a string; both are set only through the setters.
 */
package com.prinodor.monitor.net.login.user;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * 修改用户密码
 */
@TlvMsg(moduleId = 8192, msgCode = 11)
public class UpdatePasswordReq extends DefaultTlvSignal {

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long userId;

    @TlvSignalField(tag = 2)
    private String newPassword;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public String toString() {
        // The new password never appears in the text: any non-null value prints as ******, and
        // null prints as null.
        return "UpdatePasswordReq{" +
                "userId=" + userId +
                ", newPassword=" + (newPassword == null ? null : "******") +
                '}';
    }
}
