package com.prinodor.monitor.net.event;

/**
 * Type, id and payload are fixed at construction. The type is a boxed Byte and may be null.
 */
public class NetPacket {
    private final Byte type;
    private final long id;
    private final Object payload;


    public NetPacket(Byte type, long id, Object payload) {
        this.id = id;
        this.payload = payload;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public Object getPayload() {
        return payload;
    }

    public Byte getType() {
        return type;
    }

}
