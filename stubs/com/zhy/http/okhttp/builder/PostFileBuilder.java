package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: builds a POST of one
 * file as the raw request body.
 */
public class PostFileBuilder {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private File file;
    private String url;
    private int id;
    private Object tag;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    public PostFileBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** Handed back to the callback, to tell requests apart. */
    public PostFileBuilder id(int id) {
        this.id = id;
        return this;
    }

    public PostFileBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestCall build() {
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .post(RequestBody.create(OCTET_STREAM, file))
                .build();
        return new RequestCall(request, id);
    }
}
