package com.apkfuns.logutils;

import android.util.Log;

/**
 * Stand-in for LogUtils (com.apkfuns.logutils), which no registry serves: only the members the
 * app calls, named by what they do. getLogConfig() is the log configuration, d(..) logs at debug
 * level and e(..) at error level, through android.util.Log when the configuration allows it.
 */
public final class LogUtils {

    private static final LogConfig CONFIG = new LogConfig();

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    public static void d(Object msg) {
        log(Log.DEBUG, String.valueOf(msg));
    }

    /**
     * The app passes a tag, then the message.
     */
    public static void d(String tag, Object... msgs) {
        StringBuilder text = new StringBuilder(tag);
        for (Object msg : msgs) {
            text.append(msg);
        }
        log(Log.DEBUG, text.toString());
    }

    public static void e(Object msg) {
        log(Log.ERROR, String.valueOf(msg));
    }

    private static void log(int priority, String msg) {
        // The levels count from 1 (verbose), one below android.util.Log's priorities.
        if (!CONFIG.allowLog || priority - 1 < CONFIG.level) {
            return;
        }
        Log.println(priority, CONFIG.tagPrefix, msg);
    }

    /**
     * Settings of the log output. Borders and the format pattern are not drawn: the output is the
     * plain message under the tag prefix.
     */
    public static final class LogConfig {
        private boolean allowLog = true;
        private String tagPrefix = "LogUtils";
        private int level = 1;

        /** Whether anything is logged at all. */
        public LogConfig configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        /** The tag every line is logged under. */
        public LogConfig configTagPrefix(String tagPrefix) {
            if (tagPrefix != null && !tagPrefix.isEmpty()) {
                this.tagPrefix = tagPrefix;
            }
            return this;
        }

        public LogConfig configShowBorders(boolean showBorders) {
            return this;
        }

        public LogConfig configFormatTag(String formatTag) {
            return this;
        }

        /** The lowest level logged: 1 verbose, 2 debug, 3 info, 4 warn, 5 error. */
        public LogConfig configLevel(int level) {
            this.level = level;
            return this;
        }
    }
}
