/*
 * Holds the app-wide server settings: setEnvironment picks a ServerConfig by name and reads an
 * optional host override, and the getters delegate to that config, so setEnvironment must run
 * before any getter.
 */
package com.prinodor.monitor.config;

import com.prinodor.monitor.application.App;
import com.prinodor.monitor.utils.DeviceUtils;

public class ConfigManager {
    private static ConfigManager instance;


    private ServerConfig config;
    /**
     * The manifest meta-data SERVER_HOST, when set, replaces the config's host (and the upload
     * URL's), e.g. 127.0.0.1 for the stand-in server on this machine.
     */
    private String serverHost;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void setEnvironment(String value) {
        getInstance().serverHost = DeviceUtils.getMetaData(App.getAppContext(), "SERVER_HOST");
        // Only "test", in any case, chooses TestConfig; null, "product" and every other value
        // choose ProductionConfig.
        if (value == null) {
            getInstance().config = new ProductionConfig();
        } else if ("test".equalsIgnoreCase(value)) {
            getInstance().config = new TestConfig();
        } else if ("product".equalsIgnoreCase(value)) {
            getInstance().config = new ProductionConfig();
        }else{
            getInstance().config = new ProductionConfig();// 不配置就按正式来
        }
    }

    private ConfigManager() {
    }

    public String getHost() {
        return serverHost != null ? serverHost : config.getHost();
    }

    public int getPort() {
        return config.getPort();
    }

    public String getStorageDir() {
        return config.getStorageDir();
    }

    public boolean isTestMode() {
        return config.isTestMode();
    }

    public String getUploadUrl() {
        return serverHost != null ? config.getUploadUrl().replaceFirst("//[^:/]+", "//" + serverHost) : config.getUploadUrl();
    }
}
