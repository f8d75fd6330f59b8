package com.tencent.connect.auth;

/**
 * Stand-in for the QQ open SDK (com.tencent.*), which no registry serves: the app's credentials.
 */
public class QQToken {

    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
