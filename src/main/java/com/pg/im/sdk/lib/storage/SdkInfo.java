/*
 * Mutable bean holding a device id string and an integer version id; both start as null and 0
 * until their setters are called.
 */
package com.pg.im.sdk.lib.storage;

/**
 * What the update check tells the server about this install.
 */
public class SdkInfo {

    private String deviceId;
    private int versionId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }
}
