/*
 * Formats a Date as yyyy-MM-dd HH:mm:ss in the default time zone, using a new SimpleDateFormat per
 * call because instances are not thread-safe.
 */
package com.rs.macall.androidx.basemodel.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUitls {

    /**
     * 日期转字符串，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String date2Str(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
