package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (not served by any registry): base of the requests.
 */
public abstract class BaseReq {

    public String transaction;
}
