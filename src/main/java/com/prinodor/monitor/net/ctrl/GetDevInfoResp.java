/*
 * Reply to GetDevInfoReq at module 12288, code 32, holding a device's full record: result and
 * message, identifiers, name, model, type, icon, owning node, open and online status, a creation
 * time, and several CDN stream addresses. Nothing in the class sets fields; they are filled by tag
 * when read and most are exposed by getters. Tags run 1 to 19 in declaration order.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 12288, msgCode = 32)
public class GetDevInfoResp extends TlvSignal {

    /**
     * Lists every field, including cdnHdlLurl, cdnHlsLurl, createTime and onlineStatus, which have
     * no getter, so this is the only way to see them from outside.
     */
    @Override
    public String toString() {
        return "GetDevInfoResp{" +
                "cdnHdlLurl='" + cdnHdlLurl + '\'' +
                ", result=" + result + "" +
                ", msg='" + msg + '\'' +
                ", devId=" + devId + "" +
                ", devUuid='" + devUuid + '\'' +
                ", openStatus=" + openStatus + "" +
                ", cdnRtmpLurl='" + cdnRtmpLurl + '\'' +
                ", cdnHlsLurl='" + cdnHlsLurl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", devName='" + devName + '\'' +
                ", devModel='" + devModel + '\'' +
                ", devType='" + devType + '\'' +
                ", devIcon='" + devIcon + '\'' +
                ", nodeName='" + nodeName + '\'' +
                ", onlineStatus=" + onlineStatus +
                ", nodeId='" + nodeId + '\'' +
                ", cdnRtmpLurl360='" + cdnRtmpLurl360 + '\'' +
                ", cdnRtmpLurl720='" + cdnRtmpLurl720 + '\'' +
                ", cdnRtmpLurl1080='" + cdnRtmpLurl1080 + '\'' +
                '}';
    }

    /**
     * The 360, 720 and 1080 variants of the RTMP address use tags 17, 18 and 19, alongside the
     * base cdnRtmpLurl at tag 6.
     */
    public String getCdnRtmpLurl1080() {
        return cdnRtmpLurl1080;
    }

    public String getCdnRtmpLurl360() {
        return cdnRtmpLurl360;
    }

    public String getCdnRtmpLurl720() {
        return cdnRtmpLurl720;
    }

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * devId is a Long declared with FieldWidth.UINT32, where the request sends an int, so it can
     * hold values above 2147483647.
     */
    public Long getDevId() {
        return devId;
    }

    public String getDevUuid() {
        return devUuid;
    }

    /**
     * openStatus and onlineStatus are Integers, so they read null when not filled in; their value
     * codes are not defined in this class.
     */
    public Integer getOpenStatus() {
        return openStatus;
    }

    public String getCdnRtmpLurl() {
        return cdnRtmpLurl;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getDevType() {
        return devType;
    }

    public String getDevIcon() {
        return devIcon;
    }

    public String getNodeName() {
        return nodeName;
    }

    /**
     * nodeId is a String here; callers comparing it with a Long node id from a request must
     * convert it first.
     */
    public String getNodeId() {
        return nodeId;
    }

    @TlvSignalField(tag = 1)
    private Integer result;
    @TlvSignalField(tag = 2)
    private String msg;
    @TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
    private Long devId;
    @TlvSignalField(tag = 4)
    private String devUuid;
    @TlvSignalField(tag = 5)
    private Integer openStatus;
    @TlvSignalField(tag = 6)
    private String cdnRtmpLurl;
    @TlvSignalField(tag = 7)
    private String cdnHlsLurl;
    @TlvSignalField(tag = 8)
    private String cdnHdlLurl;
    @TlvSignalField(tag = 9)
    private String createTime;
    @TlvSignalField(tag = 10)
    private String devName;
    @TlvSignalField(tag = 11)
    private String devModel;
    @TlvSignalField(tag = 12)
    private String devType;
    @TlvSignalField(tag = 13)
    private String devIcon;
    @TlvSignalField(tag = 14)
    private String nodeName;

    @TlvSignalField(tag = 15)
    private Integer onlineStatus;
    @TlvSignalField(tag = 16)
    private String nodeId;

    @TlvSignalField(tag = 17)
    private String cdnRtmpLurl360;

    @TlvSignalField(tag = 18)
    private String cdnRtmpLurl720;

    @TlvSignalField(tag = 19)
    private String cdnRtmpLurl1080;
}
