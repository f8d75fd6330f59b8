/*
 * Computes the MD5 of a string's default-charset bytes once, in the constructor, as 32 lowercase
 * hex characters.
 */
package com.prinodor.monitor.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hash {
    private String md5;

    private String shortMd5;

    public Md5Hash(String uniqueStr) {
        if (!TextUtils.isEmpty(uniqueStr)) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(uniqueStr.getBytes());

                md5 = bytesToHex(messageDigest.digest());
                // The short form is hex characters 8 to 23, the middle 16 of the 32.
                shortMd5 = md5.substring(8, 24);
            } catch (NoSuchAlgorithmException e) {
                // With no MD5 provider, md5 falls back to the decimal hashCode and shortMd5 stays
                // null. Null or empty input leaves both fields null.
                md5 = String.valueOf(uniqueStr.hashCode());
            }
        }
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer("");
        int value;
        for (int i = 0; i < bytes.length; i++) {
            value = bytes[i];
            // Bytes are signed, so -1 becomes 255. Values below 16 get a leading zero, so 10 gives
            // "0a" and every byte becomes two hex digits.
            if (value < 0) {
                value += 256;
            }
            if (value < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(value));
        }
        return md5str.toString();
    }

    public String getMd5() {
        return md5;
    }
}
