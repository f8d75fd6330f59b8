/*
 * Lazily created singleton holding fixed app ids, secrets and keys for the share platforms. The
 * values are set once in the private constructor, and only the WeChat and QQ ids have getters.
 */
package com.prinodor.monitor.share;

public class ShareConfig {

    private static ShareConfig instance;
    private String wechatAppId;
    private String wechatAppSecret;
    private String weiboAppKey;
    private String weiboRedirectUrl;
    private String weiboAppSecret;
    private String qqAppId;
    private String apiKey;

    public static ShareConfig getInstance() {
        if (instance == null) {
            instance = new ShareConfig();
        }
        return instance;
    }

    /**
     * Every field is filled here with a fixed string, so the one instance always holds the same
     * values.
     */
    private ShareConfig() {

        wechatAppId = "YOUR_WECHAT_APP_ID";
        wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
        weiboAppKey = "YOUR_WEIBO_APP_KEY";
        weiboRedirectUrl = "https://api.weibo.com/oauth2/default.html";
        weiboAppSecret = "YOUR_WEIBO_APP_SECRET";
        qqAppId = "YOUR_QQ_APP_ID";
        apiKey = "YOUR_API_KEY";

    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }
}
