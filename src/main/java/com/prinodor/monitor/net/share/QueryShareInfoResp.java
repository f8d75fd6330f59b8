/*
 * Reply to the single-share query, code 60. It carries a result and a message, plus the share's
 * id, icon, link, start and end times as text, start time in seconds, play count and password, and
 * the node and device the share belongs to. It also implements Serializable, and every field type
 * here, Long, Integer and String, is itself serializable.
 */
package com.prinodor.monitor.net.share;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

import java.io.Serializable;

/**
 * 查询云分享回复信息
 *
 */
@TlvMsg(moduleId = 0x2000, msgCode = 60)
public class QueryShareInfoResp extends TlvSignal implements Serializable {

    // 设备ID
    @TlvSignalField(tag = 12, unsigned = FieldWidth.UINT32)
    private Long devId;

    public Long getDevId() {
        return devId;
    }

    /**
     * nodeId and devId are declared next to these getters, but their tags, 11 and 12, are the
     * highest in the class, above sharePassword at 10.
     */
    public Long getNodeId() {
        return nodeId;
    }

    public String getSharePassword() {
        return sharePassword;
    }

    @TlvSignalField(tag = 11, unsigned = FieldWidth.UINT32)
    private Long nodeId;

    // 结果
    @TlvSignalField(tag = 1)
    private Integer result;
    // 消息
    @TlvSignalField(tag = 2)
    private String msg;

    // 分享ID
    @TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
    private Long shareId;
    // 分享图标
    @TlvSignalField(tag = 4)
    private String shareIcon;
    // 分享链接
    @TlvSignalField(tag = 5)
    private String shareUrl;
    // 开始时间
    @TlvSignalField(tag = 6)
    private String shareStartTime;
    // 结束时间
    @TlvSignalField(tag = 7)
    private String shareEndTime;
    // 开始时间 时间戳
    @TlvSignalField(tag = 8)
    private Long shareStartTimeSecond;
    // 播放量
    @TlvSignalField(tag = 9)
    private Integer playAmount;

    // 访问密码
    @TlvSignalField(tag = 10)
    private String sharePassword;

    public Integer getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public Long getShareId() {
        return shareId;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    /**
     * Start and end arrive as strings in tags 6 and 7. The start also comes as a number in tag 8,
     * shareStartTimeSecond, which is not marked UINT32.
     */
    public String getShareStartTime() {
        return shareStartTime;
    }

    public String getShareEndTime() {
        return shareEndTime;
    }

    public Integer getPlayAmount() {
        return playAmount;
    }

    @Override
    public String toString() {
        return "QueryShareInfoResp{" + "devId=" + devId +
                ", result=" + result + ", msg='" + msg + '\'' +
                ", shareId=" + shareId + ", shareIcon='" + shareIcon + '\'' +
                ", shareUrl='" + shareUrl + '\'' + ", shareStartTime='" + shareStartTime + '\'' +
                ", shareEndTime='" + shareEndTime + '\'' + ", shareStartTimeSecond=" + shareStartTimeSecond +
                ", playAmount=" + playAmount + ", sharePassword='" + sharePassword + '\'' +
                ", nodeId=" + nodeId + '}';
    }
}
