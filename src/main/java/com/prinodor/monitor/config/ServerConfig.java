/*
 * Settings one server environment supplies; ConfigManager delegates to a chosen implementation.
 */
package com.prinodor.monitor.config;

interface ServerConfig {

    public String getHost();

    public int getPort();

    public String getStorageDir();

    public boolean isTestMode();

    String getUploadUrl();
}
