/*
 * One device as carried in a TLV message. Each field is bound to a numeric tag through
 * TlvSignalField, so the tag numbers rather than field order or names identify each value, and
 * changing a tag changes which value a field matches. devId is an unsigned 32-bit value held in a
 * Long. Only some fields have getters or setters; the rest appear only in toString.
 */
package com.prinodor.monitor.model;

import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.TlvVoMsg;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvVoMsg
public class DevInfoVo extends TlvSignal {

    /**
     * Unsigned 32-bit values run from 0 to 4294967295, beyond int's range, hence a Long.
     */
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long devId;
    @TlvSignalField(tag = 2)
    private String devUuid;  //设备UUID
    @TlvSignalField(tag = 3)
    private Integer openStatus;  //开启状态
    @TlvSignalField(tag = 4)
    private String cdnRtmpLurl;  //RTMP低清地址
    @TlvSignalField(tag = 5)
    private String cdnHlsLurl;   //HLS低清地址
    @TlvSignalField(tag = 6)
    private String cdnHdlLurl;   //HDL低清地址
    @TlvSignalField(tag = 7)
    private String createTime;  //设备创建时间
    @TlvSignalField(tag = 8)
    private String devName;     //设备名称
    @TlvSignalField(tag = 9)
    private String devModel;  //设备型号
    @TlvSignalField(tag = 10)
    private String devType;   //设备类型
    @TlvSignalField(tag = 11)
    private String playback;  //设备重播地址
    @TlvSignalField(tag = 12)
    private String devIcon;   //设备图标名称
    @TlvSignalField(tag = 13)
    private String devDefinition; //分辨率
    @TlvSignalField(tag = 14)
    private String nodeName; //节点名称
    @TlvSignalField(tag = 15)
    private Integer onlineStatus; //在线状态
    /**
     * Node ID is a String here, unlike the Long node IDs in FixNodeEvent and UserInfo, so
     * comparisons need a conversion.
     */
    @TlvSignalField(tag = 16)
    private String nodeId; //节点ID

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public Long getDevId() {
        return devId;
    }

    public void setDevId(Long devId) {
        this.devId = devId;
    }


    public void setDevUuid(String devUuid) {
        this.devUuid = devUuid;
    }


    public void setCdnRtmpLurl(String cdnRtmpLurl) {
        this.cdnRtmpLurl = cdnRtmpLurl;
    }


    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }


    public void setDevType(String devType) {
        this.devType = devType;
    }


    public String getDevIcon() {
        return devIcon;
    }

    public void setDevIcon(String devIcon) {
        this.devIcon = devIcon;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }


    @Override
    public String toString() {
        // The printed label is "DevInfoListVo", which is what this type shows up as in logs.
        return "DevInfoListVo{" +
                "cdnHdlLurl='" + cdnHdlLurl + '\'' +
                ", devId=" + devId +
                ", devUuid='" + devUuid + '\'' +
                ", openStatus=" + openStatus +
                ", cdnRtmpLurl='" + cdnRtmpLurl + '\'' +
                ", cdnHlsLurl='" + cdnHlsLurl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", devName='" + devName + '\'' +
                ", devModel='" + devModel + '\'' +
                ", devType='" + devType + '\'' +
                ", playback='" + playback + '\'' +
                ", devIcon='" + devIcon + '\'' +
                ", devDefinition='" + devDefinition + '\'' +
                ", nodeName='" + nodeName + '\'' +
                ", onlineStatus=" + onlineStatus +
                ", nodeId='" + nodeId + '\'' +
                '}';
    }
}
