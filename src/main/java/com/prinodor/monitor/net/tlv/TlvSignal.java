/*
 * Serves as the base for every message object: it carries the header plus a result code and
 * message that start as 0 and empty. TimeoutManager sets the code to -1 and sets the timeout
 * message on a request that receives no response. TlvCodec reads and writes the header through
 * getHeader, and instantiates subclasses by reflection, so they need a no-argument constructor.
 */
package com.prinodor.monitor.net.tlv;

/**
 * Tlv协议VO
 */
public abstract class TlvSignal {

    /** 头 */
    protected TlvAccessHeader header;

    /** 结果值 */
    private byte resultCode = 0;

    /**
     * Starts as an empty string, so it is never null unless set to null.
     */
    private String resultMsg = "";

    public TlvAccessHeader getHeader() {
        return this.header;
    }

    public void setHeader(TlvAccessHeader header) {
        this.header = header;
    }

    public byte getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(byte resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return this.resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(TlvSignal.class.getSimpleName() + "{");
        sb.append("header=").append(this.header);
        sb.append(", resultCode=").append(this.resultCode);
        sb.append(", resultMsg='").append(this.resultMsg).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
