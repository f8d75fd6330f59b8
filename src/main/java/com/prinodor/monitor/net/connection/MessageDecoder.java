/*
 * Splits the inbound byte stream into frames, each a 13-byte header followed by a body whose size
 * is the header's total length minus 13. Compressed bodies are gunzipped, and each frame becomes a
 * TlvSignal passed to the next filter. CumulativeProtocolDecoder keeps unread bytes between reads
 * and calls doDecode again while it returns true. Each decoded signal gets a copy of the header
 * with type 2, and its message id is cleared from TimeoutManager.
 */
package com.prinodor.monitor.net.connection;

import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.net.tlv.TlvAccessHeader;
import com.prinodor.monitor.net.tlv.TlvCodec;
import com.prinodor.monitor.net.tlv.TlvSignal;
import com.prinodor.monitor.net.timeout.TimeoutManager;
import com.prinodor.monitor.service.MonitorService;
import com.prinodor.monitor.utils.GzipUtils;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class MessageDecoder extends CumulativeProtocolDecoder {
    private static final String TAG = MessageDecoder.class.getSimpleName();
    /**
     * Holds the header only within one doDecode call; it is reset to null after each frame.
     */
    private TlvAccessHeader header = null;

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in,
                               ProtocolDecoderOutput out) throws Exception {

        boolean result = false;
        // 先获取消息头Header 解析出后面包体的长度
        if (in.remaining() >= 13) {
            // Marks the header start so an incomplete frame can be rewound and read again in full.
            in.mark();
            byte[] headerBytes = new byte[13];
            in.get(headerBytes, 0, 13);
            // 解析出消息头
            header = TlvCodec.decodeHeader(TlvAccessHeader.class,
                    headerBytes, MonitorService.tlvStore);

            // 长度不够，就返回
            int payloadLegth = header.getLength() - 13;
            if (payloadLegth < 0) {
                this.header = null;
                // A length below 13 cannot hold the header itself, so the frame is rejected with
                // an exception.
                throw new ProtocolDecoderException("invalid message length: " + (payloadLegth + 13));
            }
            if (in.remaining() < payloadLegth) {
                // Rewinds to the header; returning false leaves the bytes buffered until the rest
                // of the body arrives.
                in.reset();
            } else {
                byte[] bodyData = new byte[payloadLegth];
                in.get(bodyData);
                // 需要解压缩
                if (header.getCompressed() == 1 && bodyData != null && bodyData.length > 0) {
                    bodyData = GzipUtils.gunzip(bodyData);
                }
                // 生成tlvSignal对象
                TlvSignal tlvSignal = TlvCodec.decodeMessage(header, bodyData, MonitorService.tlvStore);
                // Null means no signal class matches this module and code; the frame is still
                // consumed and dropped.
                if (tlvSignal != null) {
                    TlvAccessHeader responseHeader = new TlvAccessHeader();
                    responseHeader.setVersion(this.header.getVersion());
                    // The copy is always marked type 2; every other field is taken from the
                    // received header.
                    responseHeader.setType((byte) 2);
                    responseHeader.setModuleId(this.header.getModuleId());
                    responseHeader.setMsgCode(this.header.getMsgCode());
                    responseHeader.setCompressed(this.header.getCompressed());
                    responseHeader.setEncrypted(this.header.getEncrypted());
                    responseHeader.setMsgId(this.header.getMsgId());
                    responseHeader.setLength(this.header.getLength());
                    tlvSignal.setHeader(responseHeader);
                    // Clears the pending entry for this message id before the signal is passed on.
                    TimeoutManager.removePendingRequest(header.getMsgId());
                    // 交给下一个filter处理
                    out.write(tlvSignal);
                    LogUtils.d(responseHeader);
                    header = null;
                } else {
                    Log.d(TAG, "tlvSignal isn't implement msgCode=" + header.toString());
                    this.header = null;
                }
                // True tells the cumulative decoder a frame was consumed, so it calls again for
                // any bytes left.
                result = true;
            }
        }
        return result;
    }
}
