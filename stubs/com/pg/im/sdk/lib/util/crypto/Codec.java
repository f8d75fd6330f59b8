package com.pg.im.sdk.lib.util.crypto;

/**
 * Stand-in for the sign-in SDK's body encoding (com.pg.im.sdk.lib.util.crypto), which no registry
 * serves and whose server can't be had. It implements no cipher: the text passes through
 * unchanged both ways.
 */
public final class Codec {

    private Codec() {
    }

    public static String encrypt(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }
}
