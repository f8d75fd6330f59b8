/*
 * Round-trips TLV messages through the encoder and MessageDecoder, using the registry that
 * MonitorService builds. One test compares a login request's exact wire bytes and decodes them
 * back. The other decodes a login reply and checks its fields. decode feeds a byte array to the
 * decoder with a MINA DummySession and returns the messages the decoder emitted.
 */
package com.prinodor.monitor.net;

import com.apkfuns.logutils.LogUtils;
import com.prinodor.monitor.net.connection.MessageDecoder;
import com.prinodor.monitor.net.login.LoginReq;
import com.prinodor.monitor.net.login.LoginResp;
import com.prinodor.monitor.net.tlv.TlvCodec;
import com.prinodor.monitor.net.tlv.TlvHelper;
import com.prinodor.monitor.net.tlv.TlvStore;
import com.prinodor.monitor.service.MonitorService;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter.NextFilter;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.AbstractProtocolDecoderOutput;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.Queue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Encodes with the registry MonitorService builds and decodes through the connection's decoder.
 */
public class TlvCodecTest {

    @BeforeClass
    public static void initTlvStore() throws Exception {
        // The decoder logs each message through LogUtils, which would reach android.util.Log;
        // App turns it off the same way outside test mode.
        LogUtils.getLogConfig().configAllowLog(false);
        // What MonitorService.initTlvStore does.
        MonitorService.tlvStore = new TlvStore();
        // Registering every message type is what lets encode and decode find each class's module
        // id and message code. The field is static, so this one setup serves every test in the
        // class.
        TlvHelper.registerAll((TlvStore) MonitorService.tlvStore);
    }

    @Test
    public void loginReqComesBackWithTheSameFields() throws Exception {
        LoginReq req = new LoginReq();
        req.setCompanyId(1L);
        req.setAccount("a");
        req.setPassword("b");
        // The header takes the module id and message code registered for LoginReq, plus message id
        // 5, which the decoded copy must keep.
        req.setHeader(TlvHelper.newMessage(TlvHelper.getModuleId(req), TlvHelper.getMsgCode(req), (byte) 5));

        byte[] bytes = TlvCodec.encodeMessage(null, req, MonitorService.tlvStore);

        // The exact expected wire form; any change to field order, field widths or header layout
        // breaks this assertion.
        assertArrayEquals(bytes("01 00002000 00 00 001E 0001 01 05 01 0004 00000001 02 0002 6100 03 0002 6200"), bytes);
        Queue<Object> messages = decode(bytes);
        assertEquals(1, messages.size());
        LoginReq back = (LoginReq) messages.poll();
        // Compared by toString, so only the fields toString shows are checked; the message id is
        // checked separately below.
        assertEquals(req.toString(), back.toString());
        assertEquals(Byte.valueOf((byte) 5), back.getHeader().getMsgId());
    }

    @Test
    public void loginReplyDecodesToLoginResp() throws Exception {
        // result 0, msg "ok", authIdList [1, 5], userId 42, nodeId 3; msgId 7.
        Queue<Object> messages = decode(bytes("01 00002000 00 00 0036 0002 02 07 01 0004 00000000 02 0003 6F6B00"
                + " 03 0004 00000001 03 0004 00000005 04 0004 0000002A 05 0004 00000003"));

        LoginResp resp = (LoginResp) messages.poll();
        assertEquals(Integer.valueOf(0), resp.getResult());
        assertEquals("ok", resp.getMsg());
        assertEquals(Arrays.asList(1, 5), resp.getAuthIdList());
        assertEquals(Long.valueOf(42), resp.getUserId());
        assertEquals(Long.valueOf(3), resp.getNodeId());
        assertEquals(Byte.valueOf((byte) 7), resp.getHeader().getMsgId());
        // The buffer holds exactly one message, so nothing else may be decoded from it.
        assertTrue(messages.isEmpty());
    }

    private static Queue<Object> decode(byte[] bytes) throws Exception {
        // flush does nothing; decoded messages stay in the queue that getMessageQueue returns.
        AbstractProtocolDecoderOutput out = new AbstractProtocolDecoderOutput() {
            @Override
            public void flush(NextFilter nextFilter, IoSession session) {
            }
        };
        // The whole message is passed in a single buffer; if the decoder emits nothing, the queue
        // is empty and the tests' checks fail.
        new MessageDecoder().decode(new DummySession(), IoBuffer.wrap(bytes), out);
        return out.getMessageQueue();
    }

    private static byte[] bytes(String hex) {
        // Spaces are only for reading; each remaining pair of hex digits becomes one byte, so "0A
        // FF" gives {10, -1}.
        hex = hex.replace(" ", "");
        // Integer division, so a trailing odd digit is ignored.
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }
}
