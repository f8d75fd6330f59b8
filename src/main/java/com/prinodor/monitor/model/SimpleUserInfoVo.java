/*
 * A user entry from a TLV message: unsigned 32-bit platform ID under tag 1, account under tag 2
 * and status under tag 3. Account and status can be reassigned; the platform ID only has a getter.
 */
package com.prinodor.monitor.model;

import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.TlvVoMsg;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvVoMsg
public class SimpleUserInfoVo extends TlvSignal {

    /**
     * 用户ID
     */
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long platformId;

    /**
     * 账号
     */
    @TlvSignalField(tag = 2)
    private String account;

    /**
     * 状态
     */
    @TlvSignalField(tag = 3)
    private Integer status;

    public Long getPlatformId() {
        return platformId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The printed label is "SimpleUserInfo", the same name as the database entity, so log
        // lines from the two types look alike.
        return "SimpleUserInfo{" +
                "platformId=" + platformId +
                ", account='" + account + '\'' +
                ", status=" + status +
                '}';
    }
}
