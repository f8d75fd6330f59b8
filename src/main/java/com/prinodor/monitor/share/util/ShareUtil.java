/*
 * Two static helpers for sharing: one makes a message id unique by appending the current time in
 * milliseconds, the other encodes a bitmap as PNG bytes.
 */
package com.prinodor.monitor.share.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * <p>分享相关操作的辅助类</p>
 */
public class ShareUtil {
    /**
     * 在消息id后拼接当前时间戳，消息id为空时直接使用当前时间戳
     *
     * @param msgId 消息id
     * @return 拼接后的新消息id
     */
    public static String appendTimestamp(String msgId) {
        // Example: "msg" with a clock of 123 ms becomes "msg123". A null id gives just "123".
        if (msgId == null)
            msgId = String.valueOf(System.currentTimeMillis());
        else
            msgId += System.currentTimeMillis();
        return msgId;
    }

    // 转成PNG byte[]
    public static byte[] toPngBytes(Bitmap bitmap) {
        try {
            if (null != bitmap) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // PNG is lossless, so the encoder ignores the quality value 80.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, output);
                return output.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null for a null bitmap or when compression throws.
        return null;
    }
}
