/*
 * Abstract content that the share channels read; WechatShareManager uses the URL, title, content
 * and image URL.
 */
package com.prinodor.monitor.share.content;

/**
 * 分享的消息内容，由各分享渠道读取
 */
public abstract class ShareContent {

    public abstract String getContent();

    public abstract String getTitle();

    public abstract String getUrl();

    public abstract int getType();

    public abstract String getImageUrl();

    public abstract String getExtra();

}
