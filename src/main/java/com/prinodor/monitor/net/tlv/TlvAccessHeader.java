/*
 * Holds the fixed header that precedes every message body. Each field's TlvHeaderField index gives
 * its position in the header. TlvCodec reads and writes these fields by reflection in the sorted
 * order that the registry supplies, and encodeMessage counts the header as 13 bytes.
 */
package com.prinodor.monitor.net.tlv;

import com.prinodor.monitor.net.tlv.codec.FieldWidth;

/**
 * The field declaration order does not matter to the codec, since the index values alone set the
 * wire order.
 */
public class TlvAccessHeader {
    @TlvHeaderField(index = 1)
    /** 协议版本 */
    private Byte version;

    @TlvHeaderField(index = 2)
    /** 模块id */
    private Integer moduleId;

    /**
     * Values for the encrypted flag: 0x00 means not encrypted and 0x01 means encrypted.
     */
    public static final Byte ENCRYPTED_NO = (byte) 0x00;

    public final static Byte ENCRYPTED_YES = (byte) 0x01;
    @TlvHeaderField(index = 3)
    /** 是否加密 */
    private Byte encrypted;

    /**
     * Value for the compressed flag when the body is not compressed.
     */
    public static final Byte COMPRESSED_NO = (byte) 0x00;

    @TlvHeaderField(index = 4)
    /** 是否压缩 */
    private Byte compressed;

    /**
     * Encoded at UINT16 width; encodeMessage fills it with the body length plus 13 before the
     * header is encoded.
     */
    @TlvHeaderField(index = 5, unsigned = FieldWidth.UINT16)
    /** 总长度 */
    private Integer length;

    /**
     * Together with moduleId, this selects the body class through TlvRegistry.findMessageClass
     * during decodeMessage.
     */
    @TlvHeaderField(index = 6, unsigned = FieldWidth.UINT16)
    /** 消息 */
    private Integer msgCode;

    /** Resoponse or Request */
    @TlvHeaderField(index = 7)
    private Byte type;

    @TlvHeaderField(index = 8)
    /** 消息Id */
    private Byte msgId;

    public Byte getVersion() {
        return this.version;
    }

    public void setVersion(Byte version) {
        this.version = version;
    }

    public Integer getModuleId() {
        return this.moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public Byte getEncrypted() {
        return this.encrypted;
    }

    public void setEncrypted(Byte encrypted) {
        this.encrypted = encrypted;
    }

    public Byte getCompressed() {
        return this.compressed;
    }

    public void setCompressed(Byte compressed) {
        this.compressed = compressed;
    }

    public Integer getLength() {
        return this.length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getMsgCode() {
        return this.msgCode;
    }

    public void setMsgCode(Integer msgCode) {
        this.msgCode = msgCode;
    }

    public Byte getMsgId() {
        return this.msgId;
    }

    public void setMsgId(Byte msgId) {
        this.msgId = msgId;
    }

    /**
     * There is no getter for type, but encodeHeader still writes it, because the codec reads
     * fields by reflection.
     */
    public void setType(Byte type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TlvAccessHeader{" +
                "version=" + this.version +
                ", moduleId=" + this.moduleId +
                ", encrypted=" + this.encrypted +
                ", compresed=" + this.compressed +
                ", length=" + this.length +
                ", msgCode=" + this.msgCode +
                ", type=" + this.type +
                ", msgId=" + this.msgId +
                '}';
    }
}
