package com.prinodor.monitor.config;

public class ConfigManager {
    private static ConfigManager instance;


    private ServerConfig config;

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

    /**
     * Call this before any getter, since config starts null. Only "test" (any case) selects
     * TestConfig; null or any other value selects production. Each call replaces the config.
     */
    public void setEnvironment(String value) {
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

    /**
     * The getters delegate to the config chosen by the latest setEnvironment call.
     */
    public String getHost() {
        return config.getHost();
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
        return config.getUploadUrl();
    }
}
