package com.prinodor.monitor.net.event;

/**
 * Request id, deadline and payload are fixed at construction. The request id is a boxed Byte and
 * may be null.
 */
public class NetPacket {
    private final Byte requestId;
    private final long deadline;
    private final Object payload;


    public NetPacket(Byte requestId, long deadline, Object payload) {
        this.deadline = deadline;
        this.payload = payload;
        this.requestId = requestId;
    }

    public long getDeadline() {
        return deadline;
    }

    public Object getPayload() {
        return payload;
    }

    public Byte getRequestId() {
        return requestId;
    }

}
