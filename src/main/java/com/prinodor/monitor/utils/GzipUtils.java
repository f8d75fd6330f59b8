/*
 * Decompresses gzip data held in memory. gunzip wraps the byte array in a stream, and gunzipTo
 * copies the inflated bytes through a 1 KB buffer into an in-memory output, which is returned as a
 * new array.
 */
package com.prinodor.monitor.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtils {
    /**
     * 字节byte[]解压缩
     * @param data 原字节数据
     * @return byte[] 解压后的字节数据
     * @throws Exception 解压缩异常
     */
    public static byte[] gunzip(byte[] data) throws Exception{
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        gunzipTo(bis, bos);
        byte[] byteArray = bos.toByteArray();
        bos.flush();
        bos.close();
        bis.close();
        return byteArray;
    }
    /**
     * 数据流解压缩
     * @param is 原数据流
     * @param os 解压后的数据缓存流
     * @throws Exception 解压缩异常
     */
    private static void gunzipTo(InputStream is,OutputStream os) throws Exception{
        // The constructor reads the gzip header at once, so input that is not gzip throws here
        // before any output is written.
        GZIPInputStream gunzip = new GZIPInputStream(is);
        byte[] buffer = new byte[1024];
        int count = -1;
        // Copies until read returns -1 at the end of the decompressed data.
        while((count = gunzip.read(buffer, 0, buffer.length)) != -1){
            os.write(buffer, 0, count);
        }
        gunzip.close();
    }

}
