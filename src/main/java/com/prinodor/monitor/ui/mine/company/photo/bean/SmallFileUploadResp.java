/*
 * Holds an upload response that Gson fills from the JSON keys "result" and "url", with getters for
 * both and a toString that prints them.
 */
package com.prinodor.monitor.ui.mine.company.photo.bean;

import com.google.gson.annotations.SerializedName;

public class SmallFileUploadResp {

    @SerializedName("result")
    private Integer result;
    @SerializedName("url")
    private String url;

    public Integer getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "SmallFileUploadResp [result=" + result + ", url=" + url + "]";
    }
}
