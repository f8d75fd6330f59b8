/*
 * Writes each outbound message, which must already be a byte[] such as TlvCodec output, unchanged
 * into an IoBuffer and flushes it; no framing or length prefix is added here.
 */
package com.prinodor.monitor.net.connection;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class MessageEncoder implements ProtocolEncoder {
    @Override
    public void dispose(IoSession ioSession) throws Exception {

    }

    @Override
    public void encode(IoSession ioSession, Object message, ProtocolEncoderOutput protocolEncoderOutput) throws Exception {
        // Any other message type fails this cast with a ClassCastException.
        byte[] bytes = (byte[]) message;
        IoBuffer buffer = IoBuffer.allocate(bytes.length + 1);
        buffer.setAutoExpand(true);
        buffer.put(bytes);
        // Flipping sets the limit to the bytes written, so only the message is sent, not the spare
        // byte.
        buffer.flip();
        protocolEncoderOutput.write(buffer);
        protocolEncoderOutput.flush();
        buffer.free();
    }
}
