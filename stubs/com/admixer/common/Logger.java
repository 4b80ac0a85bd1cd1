// Stand-in for AdMixer's log switch: the ad stand-ins log nothing, so the level is ignored.
package com.admixer.common;

public final class Logger {
    public enum LogLevel { None, Error, Warn, Info, Debug, Verbose }

    private Logger() {
    }

    public static void setLogLevel(LogLevel logLevel) {
    }
}
