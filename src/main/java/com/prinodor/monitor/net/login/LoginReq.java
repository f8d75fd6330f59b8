/*
 * Login request carrying a company id, an account and a password under tags 1 to 3; the fields are
 * written only through the setters and read back only by toString, which hides the password.
 */
package com.prinodor.monitor.net.login;

import com.prinodor.monitor.net.tlv.DefaultTlvSignal;
import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 8192, msgCode = 1)
public class LoginReq extends DefaultTlvSignal {

    /**
     * Declared UINT32 and held in a Long, so values from 2147483648 up to 4294967295 fit, which an
     * int could not hold.
     */
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long companyId;

    @TlvSignalField(tag = 2)
    private String account;

    @TlvSignalField(tag = 3)
    private String password;


    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("LoginReq{");
        sb.append("companyId=").append(companyId);
        sb.append("|account=").append(account);
        // A non-null password prints as ****** whatever its content and a null one prints as null,
        // so logs show only whether one was set.
        sb.append("|password=").append(password == null ? null : "******");
        sb.append('}');
        return sb.toString();
    }
}
