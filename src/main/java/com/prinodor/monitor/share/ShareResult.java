/*
 * Carries a share outcome, as a result code and a message, for posting on EventBus.
 */
package com.prinodor.monitor.share;

public class ShareResult {
    private int code;
    private String message;

    public ShareResult(int code, String msg) {
        this.code = code;
        this.message = msg;
    }
}
