/* Stand-in for the Aliyun player's Logger (com.cicada.player.utils, not served by any registry):
 * the player's log settings. The player stand-in writes no log, so they are accepted and unused. */
package com.cicada.player.utils;

import android.content.Context;

public class Logger {

    public enum LogLevel {
        AF_LOG_LEVEL_TRACE
    }

    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance(Context context) {
        return INSTANCE;
    }

    public void enableConsoleLog(boolean enable) {
    }

    public void setLogLevel(LogLevel level) {
    }
}
