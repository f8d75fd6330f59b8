package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK (not served by any registry): a message with its media object.
 */
public class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
