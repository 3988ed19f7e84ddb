/*
 * Static wrappers over android.util.Log that write only when DEBUG is true and otherwise return -1
 * without logging; DEBUG is a static boolean that Java starts as false.
 */
package org.cocos2dx.javascript;

import android.util.Log;

public class Logger {
    private static boolean DEBUG;

    public static int e(String tag, String msg) {
        // A return of -1 means nothing was written; when logging is on, the value returned by the
        // Log call is passed back.
        if (!DEBUG) {
            return -1;
        }
        return Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (!DEBUG) {
            return -1;
        }
        return Log.e(tag, msg, tr);
    }

    public static int d(String tag, String msg) {
        if (!DEBUG) {
            return -1;
        }
        return Log.d(tag, msg);
    }

    public static int w(String tag, String msg) {
        if (!DEBUG) {
            return -1;
        }
        return Log.w(tag, msg);
    }

    public static int v(String tag, String msg) {
        if (!DEBUG) {
            return -1;
        }
        return Log.v(tag, msg);
    }

    public static int i(String tag, String msg) {
        if (!DEBUG) {
            return -1;
        }
        return Log.i(tag, msg);
    }
}
