/*
 * A favourite device as carried in a TLV message, with fields bound to tags 1 to 15 through
 * TlvSignalField. It holds much the same data as DevInfoVo but under different tag numbers, e.g.
 * devName is tag 5 here and tag 8 there, so the two types are not interchangeable when reading a
 * message. devStatus exists only here. Apart from setDevId, fields are exposed through getters
 * only.
 */
package com.prinodor.monitor.model;

import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.TlvVoMsg;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvVoMsg
public class FavoritesInfo extends TlvSignal {

    /**
     * Unsigned 32-bit ID held in a Long so values above int's range fit.
     */
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long devId;

    @TlvSignalField(tag = 2)
    private String createTime;

    @TlvSignalField(tag = 3)
    private String nodeName;

    @TlvSignalField(tag = 4)
    private Integer openStatus;

    @TlvSignalField(tag = 5)
    private String devName;

    @TlvSignalField(tag = 6)
    private String cdnRtmpLurl;

    @TlvSignalField(tag = 7)
    private String cdnHlsLurl;

    @TlvSignalField(tag = 8)
    private String cdnHdlLurl;

    @TlvSignalField(tag = 9)
    private String devUuid;

    @TlvSignalField(tag = 10)
    private String devIcon;

    @TlvSignalField(tag = 11)
    private Integer onlineStatus;

    /**
     * Node ID is a String, matching DevInfoVo rather than the Long node IDs elsewhere.
     */
    @TlvSignalField(tag = 12)
    private String nodeId;

    @TlvSignalField(tag = 13)
    private String devModel;

    @TlvSignalField(tag = 14)
    private String devType;

    @TlvSignalField(tag = 15)
    private Integer devStatus;


    public String getNodeId() {
        return nodeId;
    }

    public String getCdnRtmpLurl() {
        return cdnRtmpLurl;
    }

    public Long getDevId() {
        return devId;
    }

    public void setDevId(Long devId) {
        this.devId = devId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevUuid() {
        return devUuid;
    }

    public String getDevIcon() {
        return devIcon;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getDevType() {
        return devType;
    }

    public Integer getDevStatus() {
        return devStatus;
    }

    @Override
    public String toString() {
        // Prints every field, including those without getters, separated by "|".
        return "FavoritesInfo [devId=" + devId + "|createTime=" + createTime + "|nodeName=" + nodeName + "|openStatus=" + openStatus + "|devName="
                + devName + "|cdnRtmpLurl=" + cdnRtmpLurl + "|cdnHlsLurl=" + cdnHlsLurl + "|cdnHdlLurl=" + cdnHdlLurl + "|devUuid=" + devUuid
                + "|devIcon=" + devIcon + "|onlineStatus=" + onlineStatus + "|nodeId=" + nodeId + "|devModel=" + devModel + "|devType=" + devType
                + "|devStatus=" + devStatus + "]";
    }
}
