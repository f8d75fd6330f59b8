package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (not served by any registry): a reply with its error code.
 */
public class BaseResp {

    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
