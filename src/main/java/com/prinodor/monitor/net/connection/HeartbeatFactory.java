/*
 * Builds keep-alive traffic for the KeepAliveFilter in ConnectionThread. Each request is an
 * encoded ValueReq carrying the current CounterUtils count, and any decoded ValueResp counts as
 * its reply. The client never answers server pings, because isRequest is always false and
 * getResponse returns null.
 */
package com.prinodor.monitor.net.connection;

import android.util.Log;

import com.prinodor.monitor.net.value.ValueReq;
import com.prinodor.monitor.net.value.ValueResp;
import com.prinodor.monitor.net.tlv.TlvAccessHeader;
import com.prinodor.monitor.net.tlv.TlvCodec;
import com.prinodor.monitor.net.tlv.TlvHelper;
import com.prinodor.monitor.service.MonitorService;
import com.prinodor.monitor.utils.CounterUtils;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class HeartbeatFactory implements KeepAliveMessageFactory {
    private static final String TAG = HeartbeatFactory.class.getSimpleName();

    @Override
    public Object getRequest(IoSession session) {
        ValueReq valueReq = new ValueReq();
        valueReq.setValue(CounterUtils.getCount());
        // The module id and message code come from the ValueReq class, and the last argument is
        // passed as 0x01.
        TlvAccessHeader header = TlvHelper.newMessage(TlvHelper.getModuleId(valueReq), TlvHelper.getMsgCode(valueReq), (byte) 0x01);
        valueReq.setHeader(header);
        // Returns a byte[] and not a signal, because MessageEncoder only accepts byte arrays.
        return TlvCodec.encodeMessage(null, valueReq, MonitorService.tlvStore);
    }

    @Override
    public Object getResponse(IoSession session, Object request) {
        return null;
    }

    @Override
    public boolean isRequest(IoSession session, Object message) {
        return false;
    }

    @Override
    public boolean isResponse(IoSession session, Object message) {
        // Any ValueResp, whatever its value, resets the heartbeat timeout.
        if (message instanceof ValueResp) {
            Log.d(TAG, message.toString());
            return true;
        }
        return false;
    }
}
