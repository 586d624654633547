/* Stand-in for the Aliyun player's Logger (com.cicada.player.utils, not served by any registry):
 * the player's log settings. It keeps them (isConsoleLogEnabled, getLogLevel are the stand-in's
 * own getters); the player stand-in writes no log. */
package com.cicada.player.utils;

import android.content.Context;

public class Logger {

    public enum LogLevel {
        AF_LOG_LEVEL_NONE,
        AF_LOG_LEVEL_ERROR,
        AF_LOG_LEVEL_INFO,
        AF_LOG_LEVEL_DEBUG,
        AF_LOG_LEVEL_TRACE
    }

    private static Logger instance;

    private boolean consoleLogEnabled;
    private LogLevel logLevel = LogLevel.AF_LOG_LEVEL_INFO;

    private Logger() {
    }

    public static synchronized Logger getInstance(Context context) {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void enableConsoleLog(boolean enable) {
        consoleLogEnabled = enable;
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public boolean isConsoleLogEnabled() {
        return consoleLogEnabled;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }
}
