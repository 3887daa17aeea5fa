package com.valsalin.macall.unifyservemodulesdk;

import android.util.Log;

public class LogUtils {
    /**
     * 是否允许打印日志
     */
    public static boolean isDebug;

    /** 错误 日志 */
    public static void e(final String tag, String logStr) {
        if (isDebug) {
            Log.e(tag, log(logStr));
        }
    }

    /** 警告 日志 */
    public static void w(final String tag, String logStr) {
        if (isDebug) {
            Log.w(tag, log(logStr));
        }
    }

    /** 调试 日志 */
    public static void d(final String tag, String logStr) {
        if (isDebug) {
            Log.d(tag, log(logStr));
        }
    }

    /** 信息 日志 */
    public static void i(final String tag, String logStr) {
        if (isDebug) {
            Log.i(tag, log(logStr));
        }
    }

    /** 错误 日志 */
    public static void e(String logStr) {
        e(getClassName(), logStr);
    }

    /** 警告 日志 */
    public static void w(String logStr) {
        w(getClassName(), logStr);
    }

    /** 调试 日志 */
    public static void d(String logStr) {
        d(getClassName(), logStr);
    }

    /** 信息 日志 */
    public static void i(String logStr) {
        i(getClassName(), logStr);
    }


    /**
     * 拼接数据信息
     *
     * @param logStr
     * @return
     */
    private static String log(String logStr) {
        // Index 5 counts frames from getStackTrace through log, the e/w/d/i(tag) method and the
        // one-argument overload, up to the code that logged; calling the tag overloads directly
        // shifts this by one frame.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName
                .lastIndexOf(".") + 1);
        callerClazzName = callerClazzName + ".java";
        int lineNumber = caller.getLineNumber();
        // Native or unknown frames report a negative line number, which is shown as 0.
        lineNumber = lineNumber < 0 ? 0 : lineNumber;
        logStr = "(" + callerClazzName + ":" + lineNumber + ") " + logStr;
        return logStr;
    }

    /**
     * 获取 当前调用者所在的 类名
     *
     * @return
     */
    private static String getClassName() {
        String result;
        // Frame 0 is this method and frame 1 the one-argument e/w/d/i overload, so frame 2 is the
        // caller, the same on Android and on a desktop JVM.
        StackTraceElement thisClazz = new Throwable().getStackTrace()[2];
        result = thisClazz.getClassName();
        int lastIndex = result.lastIndexOf(".");
        result = result.substring(lastIndex + 1);
        // Strips inner and anonymous class suffixes, for example "Outer$1" becomes "Outer".
        int $index = result.indexOf("$");
        if ($index != -1) {
            result = result.substring(0, $index);
        }
        return result;
    }



}
