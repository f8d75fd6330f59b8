/*
 * Maps a GetVersionResp into an UpdateInfo: with version data it copies content, URL and version
 * and marks a new version when result is 0; without it, it only sets isNewVersion to false.
 */
package com.prinodor.monitor.update;

import com.prinodor.monitor.net.management.GetVersionResp;

public class UpdateInfoParser{


    public UpdateInfo parse(GetVersionResp response) {
        UpdateInfo info = new UpdateInfo();
        if (response.getVersionInfo() != null) {
            info.setDescription(response.getVersionInfo().getContent());
            info.setDownloadUrl(response.getVersionInfo().getUrl());
            // The version text: 42 becomes "42".
            info.setNewVersion(response.getVersionInfo().getVersionNo()+"");
            info.setIsNewVersion(response.getResult() ==0);
            // isForce is true exactly when isUse equals 0.
            info.setForce(response.getIsUse() ==0);
        } else {
            info.setIsNewVersion(false);  //设置没有新版本
        }
        return info;
    }
}
