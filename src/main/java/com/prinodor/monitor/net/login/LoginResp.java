/*
 * Login reply: tags 1 to 8 carry the result, message, permission ids, user and node identity and
 * an admin flag, while companyId, userName and pwd have no tag annotation and are filled only
 * through their setters. Setters also exist for the tagged authIdList, nodeId and nodeName, so
 * those values can be replaced after the object is built. getIsAdmin turns the nullable flag into
 * an int, and toString masks the stored password.
 */
package com.prinodor.monitor.net.login;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

import java.util.List;

@TlvMsg(moduleId = 8192, msgCode = 2)
public class LoginResp extends TlvSignal {

    @TlvSignalField(tag = 1)
    private Integer result;

    @TlvSignalField(tag = 2)
    private String msg;

    //登录用户的权限列表
    @TlvSignalField(tag = 3)
    private List<Integer> authIdList;

    @TlvSignalField(tag = 4, unsigned = FieldWidth.UINT32)
    private Long userId;

    @TlvSignalField(tag = 5, unsigned = FieldWidth.UINT32)
    private Long nodeId;

    @TlvSignalField(tag = 6)
    private String nodeName;

    @TlvSignalField(tag = 7, unsigned = FieldWidth.UINT32)
    private Long upperNodeId;

    /**
     * Integer so an absent flag stays null; read it through getIsAdmin, which maps null to 0.
     */
    @TlvSignalField(tag = 8)
    private Integer isAdmin;

    /**
     * These three have no TlvSignalField annotation, so unlike the fields above they carry no tag.
     */
    private Long companyId;
    private String userName;
    private String pwd;

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<Integer> getAuthIdList() {
        return authIdList;
    }

    public void setAuthIdList(List<Integer> authIdList) {
        this.authIdList = authIdList;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getIsAdmin() {
        // Unboxing a null Integer would throw NullPointerException, so null returns 0; any stored
        // value, for example 1, is returned as is.
        return isAdmin == null ? 0 : isAdmin;
    }

    @Override
    public String toString() {
        // pwd is masked as in LoginReq, ****** when set and null when not; upperNodeId, which has
        // no getter, is visible here.
        return "LoginResp{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", authIdList=" + authIdList +
                ", userId=" + userId +
                ", nodeId=" + nodeId +
                ", nodeName='" + nodeName + '\'' +
                ", upperNodeId=" + upperNodeId +
                ", isAdmin=" + isAdmin +
                ", companyId=" + companyId +
                ", userName='" + userName + '\'' +
                ", pwd=" + (pwd == null ? null : "******") +
                '}';
    }
}
