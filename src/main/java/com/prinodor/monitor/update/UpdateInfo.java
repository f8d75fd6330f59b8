/*
 * Plain holder for one version-check result, filled by UpdateInfoParser and read by UpdateManager
 * and SystemDownloader. The defaults matter: isNewVersion starts false and newVersion starts as
 * the string "0". So a result with no version data shows no dialog, and its version still parses
 * as 0.
 */
package com.prinodor.monitor.update;

public class UpdateInfo {
    private boolean isNewVersion = false;
    private String title;
    private String description; // 软件介绍
    private boolean isForce; //是否是强制升级
    private String downloadUrl;
    /**
     * Kept as a string: showUpdate parses it with Integer.parseInt, and SystemDownloader puts it
     * into the file name.
     */
    private String newVersion = "0";//如果是true,是多少


    public boolean isNewVersion() {
        return isNewVersion;
    }

    public void setIsNewVersion(boolean newVersion) {
        isNewVersion = newVersion;
    }

    /**
     * Nothing in the class assigns title, so this returns null.
     */
    public String getTitle() {
        return title;
    }



    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CheckerInfo{");
        sb.append("isNewVersion=").append(isNewVersion);
        sb.append(", title='").append(title).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", isForce=").append(isForce);
        sb.append(", downloadUrl='").append(downloadUrl).append('\'');
        sb.append(", newVersion='").append(newVersion).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
