/*
 * A share as carried in a TLV message: ID, device name, icon, play count and start and end times
 * bound to tags 1 to 6. There are no setters, so code here only reads these fields.
 */
package com.prinodor.monitor.model;

import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.tlv.TlvSignalField;
import com.prinodor.monitor.net.tlv.TlvVoMsg;
import com.prinodor.monitor.net.tlv.codec.FieldWidth;

@TlvVoMsg
public class ShareInfo extends TlvSignal {

    /**
     * Unsigned 32-bit ID, kept in a Long because it may exceed int's range.
     */
    @TlvSignalField(tag = 1, unsigned = FieldWidth.UINT32)
    private Long shareId;

    @TlvSignalField(tag = 2)
    private String devName;

    @TlvSignalField(tag = 3)
    private String shareIcon;

    @TlvSignalField(tag = 4)
    private Integer playAmount;

    /**
     * Start and end times stay as strings; nothing here parses them.
     */
    @TlvSignalField(tag = 5)
    private String shareStartTime;

    @TlvSignalField(tag = 6)
    private String shareEndTime;

    public Long getShareId() {
        return shareId;
    }

    public String getDevName() {
        return devName;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public Integer getPlayAmount() {
        return playAmount;
    }

    public String getShareStartTime() {
        return shareStartTime;
    }

    public String getShareEndTime() {
        return shareEndTime;
    }

    @Override
    public String toString() {
        // Builds a single-line, "|"-separated form of all six fields.
        final StringBuffer sb = new StringBuffer("ShareInfo{");
        sb.append("shareId=").append(shareId);
        sb.append("|devName=").append(devName);
        sb.append("|shareIcon=").append(shareIcon);
        sb.append("|playAmount=").append(playAmount);
        sb.append("|shareStartTime=").append(shareStartTime);
        sb.append("|shareEndTime=").append(shareEndTime);
        sb.append('}');
        return sb.toString();
    }
}
