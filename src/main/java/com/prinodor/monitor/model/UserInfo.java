/*
 * A user profile as carried in a TLV message: platform ID, account, node ID and name, permission
 * ID list and status under tags 1 to 6. Only platformId is marked unsigned 32-bit; nodeId under
 * tag 3 has no width given. The type also implements Serializable.
 */
package com.prinodor.monitor.model;

import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.TlvVoMsg;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

import java.io.Serializable;
import java.util.List;

@TlvVoMsg
public class UserInfo extends TlvSignal implements Serializable {

    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long platformId;

    @TlvSignalField(tag = 2)
    private String account;

    @TlvSignalField(tag = 3)
    private Long nodeId;

    @TlvSignalField(tag = 4)
    private String nodeName;

    /**
     * The permission IDs are held as a list under a single tag.
     */
    @TlvSignalField(tag = 5)
    private List<Integer> authIdList;

    @TlvSignalField(tag = 6)
    private Integer status;

    public Long getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Long platformId) {
        this.platformId = platformId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Long getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    /**
     * Returns the stored list itself, so changes by the caller show up in this object.
     */
    public List<Integer> getAuthIdList() {
        return authIdList;
    }

    public void setAuthIdList(List<Integer> authIdList) {
        this.authIdList = authIdList;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Writes each name and value joined by "|", e.g. platformId 5 prints as "platformId|5".
        final StringBuffer sb = new StringBuffer("UserInfo{");
        sb.append("platformId|").append(platformId);
        sb.append(",account|").append(account);
        sb.append(",nodeId|").append(nodeId);
        sb.append(",nodeName|").append(nodeName);
        sb.append(",authIdList|").append(authIdList);
        sb.append(",status|").append(status);
        sb.append('}');
        return sb.toString();
    }
}
