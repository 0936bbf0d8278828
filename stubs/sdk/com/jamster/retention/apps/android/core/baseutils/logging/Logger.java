package com.jamster.retention.apps.android.core.baseutils.logging;

import android.util.Log;

/** Stand-in for the ad SDK's logger: writes to android.util.Log while logging is started. */
public class Logger {
    private static boolean enabled = false;

    public static void startLogging() {
        enabled = true;
    }

    public static void stopLogging() {
        enabled = false;
    }

    public static boolean isLocalLoggingEnabled() {
        return enabled;
    }

    public static void i(String tag, String message) {
        if (enabled) Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        if (enabled) Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        if (enabled) Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        if (enabled) Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (enabled) Log.e(tag, message, throwable);
    }
}
