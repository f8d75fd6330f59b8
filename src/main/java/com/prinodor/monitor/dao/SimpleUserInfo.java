/*
 * Mutable entity holding a user's platform and company ids, user name, password string as given
 * and last login time; SimpleUserInfoDao maps it to six columns.
 */
package com.prinodor.monitor.dao;

/**
 * A user who logged in on this device, kept so the login screen can offer the last one.
 * Stored by SimpleUserInfoDao.
 */
public class SimpleUserInfo {
    /**
     * Null until inserted; the DAO then sets it to the row id.
     */
    private Long id;
    private Long platformId;
    private Long companyId;
    private String userName;
    private String pwd;
    /**
     * Primitive, so it reads 0 when never set and is always stored, matching the NOT NULL column.
     */
    private long lastLoginTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Long platformId) {
        this.platformId = platformId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
