/*
 * Mutable bean filled through its setters, whose getters return the stored values unchanged, so an
 * unset result reads 0, which the class comment treats as success, and an unset url reads null.
 */
package com.pg.im.sdk.lib.storage;

/**
 * The server's answer to the update check: result 0 is success, note the newest version and url
 * where it is downloaded from.
 */
public class UpdateResponse {

    private int result;
    private int note;
    private String url;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
