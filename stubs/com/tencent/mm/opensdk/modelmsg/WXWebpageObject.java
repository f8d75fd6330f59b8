package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK (not served by any registry): a web page link to share.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
