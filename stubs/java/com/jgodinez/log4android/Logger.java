/*
 * Stand-in for the log4android Logger (not served by any registry): logs through android.util.Log
 * only while enabled; null messages are accepted.
 */
package com.jgodinez.log4android;

import android.content.Context;
import android.util.Log;

public class Logger {

    private static final Logger INSTANCE = new Logger();
    private static boolean sEnabled = true;

    public static Logger init(Context context) {
        return INSTANCE;
    }

    public Logger setIsLogEnabled(boolean enabled) {
        sEnabled = enabled;
        return this;
    }

    public static void d(String tag, String message) {
        if (sEnabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void i(String tag, String message) {
        if (sEnabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, String message) {
        if (sEnabled) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
