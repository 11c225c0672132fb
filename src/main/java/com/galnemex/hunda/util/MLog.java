/*
 * Wraps android.util.Log with one method per level. Each method passes its level constant to a
 * filter before writing, and the error level appends a newline to the message.
 */
package com.galnemex.hunda.util;

import android.util.Log;

//日志实现类

public class MLog {
    /**
     * Levels rise from VERBOSE at 2 to ERROR at 6, with ALL and NONE below them.
     */
    private final static int PRIORITY_ALL = 0;
    private final static int PRIORITY_NONE = 1;
    private final static int PRIORITY_VERBOSE = 2;
    private final static int PRIORITY_DEBUG = 3;
    private final static int PRIORITY_INFO = 4;
    private final static int PRIORITY_WARN = 5;
    private final static int PRIORITY_ERROR = 6;

    public static void i(String tag, String msg) {
        if (isPrintLog(PRIORITY_INFO)) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isPrintLog(PRIORITY_VERBOSE)) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isPrintLog(PRIORITY_DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isPrintLog(PRIORITY_WARN)) {
            Log.w(tag, msg);
        }
    }


    public static void e(String tag, String msg) {
        if (isPrintLog(PRIORITY_ERROR)) {
            Log.e(tag, msg + "\n");
        }
    }



    /**
     * Returns true for every priority, so each call reaches Log whatever the level constant.
     */
    private static boolean isPrintLog(int priority) {
        return true;
    }

}
