/*
 * Incoming reply (module 8192, code 56) holding share data under tags 1 to 11: a result code, a
 * message, the share id, icon and URL, start and end times as text, the start time in seconds, a
 * play count, a password and a status. Only shareId is marked unsigned 32-bit; tag 8 is a plain
 * Long. Getters cover status, result, shareId, icon, URL, both text times and the play count,
 * while msg, shareStartTimeSecond and sharePassword appear only in toString.
 */
package com.prinodor.monitor.net.ctrl;

import com.prinodor.monitor.net.tlv.TlvMsg;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvMsg(moduleId = 8192, msgCode = 56)
public class QueryShareForDevIdResp extends TlvSignal {
    /**
     * 执行结果
     */
    @TlvSignalField(tag = 1)
    private Integer result;
    /**
     * 错误信息
     */
    @TlvSignalField(tag = 2)
    private String msg;
    /**
     * 分享ID
     */
    @TlvSignalField(tag = 3, unsigned = FieldWidth.UINT32)
    private Long shareId;
    /**
     * 分享icon
     */
    @TlvSignalField(tag = 4)
    private String shareIcon;
    /**
     * 分享连接
     */
    @TlvSignalField(tag = 5)
    private String shareUrl;
    /**
     * 分享开始时间
     */
    @TlvSignalField(tag = 6)
    private String shareStartTime;
    /**
     * 分享结束时间
     */
    @TlvSignalField(tag = 7)
    private String shareEndTime;
    /**
     * 分享开始时间(秒数)
     */
    @TlvSignalField(tag = 8)
    private Long shareStartTimeSecond;
    /**
     * 分享播放次数
     */
    @TlvSignalField(tag = 9)
    private Integer playAmount;
    /**
     * 分享密码
     */
    @TlvSignalField(tag = 10)
    private String sharePassword;
    /**
     * 分享状态
     */
    @TlvSignalField(tag = 11)
    private Integer status;

    @Override
    public String toString() {
        // msg comes first, but the text still contains "result=" followed by the code, for example
        // "..., result=40035, ...", so this reply also matches the kick check in
        // ConnectionThread.messageReceived.
        final StringBuilder sb = new StringBuilder("QueryShareForDevIdResp{");
        sb.append("msg='").append(msg).append('\'');
        sb.append(", result=").append(result);
        sb.append(", shareId=").append(shareId);
        sb.append(", shareIcon='").append(shareIcon).append('\'');
        sb.append(", shareUrl='").append(shareUrl).append('\'');
        sb.append(", shareStartTime='").append(shareStartTime).append('\'');
        sb.append(", shareEndTime='").append(shareEndTime).append('\'');
        sb.append(", shareStartTimeSecond=").append(shareStartTimeSecond);
        sb.append(", playAmount=").append(playAmount);
        sb.append(", sharePassword='").append(sharePassword).append('\'');
        sb.append(", status=").append(status);
        sb.append('}');
        return sb.toString();
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getResult() {
        return result;
    }

    public Long getShareId() {
        return shareId;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareStartTime() {
        return shareStartTime;
    }

    public String getShareEndTime() {
        return shareEndTime;
    }

    public Integer getPlayAmount() {
        return playAmount;
    }
}
