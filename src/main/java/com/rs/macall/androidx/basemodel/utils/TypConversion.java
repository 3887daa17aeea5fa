/*
 * Converts strings to numbers with a fallback default, and reads typed values out of org.json
 * objects and arrays without letting JSON or parse exceptions escape. Blank checks come from
 * StringUtil.isNullOrEmpty, and getJsonInt chains deleteNullStr into strToInt, so a missing,
 * blank, "null" or unparsable value all end at the caller's default. Parse failures print a
 * message and a stack trace to standard output before the default is returned.
 */
package com.rs.macall.androidx.basemodel.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类型转换及JSON取值工具
 */
public class TypConversion {

    public static double strToDouble(String data) {
        return strToDouble(data, 0);
    }

    public static double strToDouble(String data, double defaultData) {
        if (StringUtil.isNullOrEmpty(data)) {
            return defaultData;
        }
        try {
            // The text is trimmed first; Double.valueOf also accepts forms such as "1e3" and
            // "NaN".
            return Double.valueOf(data.trim());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(data + " to double Errot");
        }
        return defaultData;
    }

    public static int strToInt(String coun) {
        return strToInt(coun, 0);
    }

    public static int strToInt(String coun, int defaultData) {
        if (StringUtil.isNullOrEmpty(coun)) {
            return defaultData;
        }
        try {
            // Decimals and out-of-range text fail: "3.5" and "2147483648" both give defaultData.
            return Integer.valueOf(coun.trim());
        } catch (Exception e) {
            System.out.println(coun + " to int Errot");
            e.printStackTrace();
        }
        return defaultData;
    }

    public static long strToLong(String coun) {
        return strToLong(coun, 0);
    }

    public static long strToLong(String coun, long defaultData) {
        if (StringUtil.isNullOrEmpty(coun)) {
            return defaultData;
        }
        try {
            return Long.valueOf(coun.trim());
        } catch (Exception e) {
            System.out.println(coun + " to Long Errot");
            e.printStackTrace();
        }
        return defaultData;
    }

    public static String getJSONArrayIndexStr(JSONArray jsonArray, int index, String defStr) {
        if (jsonArray == null) {
            return defStr;
        }
        // Both bounds are checked before get, so an index of -1 or of length() returns defStr
        // without an exception.
        if (jsonArray.length() <= index) {
            return defStr;
        }
        if (index < 0) {
            return defStr;
        }
        String value;
        try {
            Object mObject = jsonArray.get(index);
            if (mObject == null) {
                return defStr;
            } else {
                // A JSON null element becomes the text null here, not defStr.
                value = String.valueOf(mObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = defStr;
        }
        return value;
    }

    public static String getJSONArrayIndexStr(JSONArray jsonArray, int index) {
        return getJSONArrayIndexStr(jsonArray, index, "");
    }

    public static JSONObject getJSONObject(JSONArray jsonArray, int index) {
        JSONObject jobject = null;
        try {
            // A missing index or a non-object element gives null; a null jsonArray throws a
            // NullPointerException, which the JSONException catch does not take.
            jobject = jsonArray.getJSONObject(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobject;
    }

    public static JSONArray getJSONArray(JSONArray jsonArray, int index) {
        JSONArray jobject = null;
        try {
            jobject = jsonArray.getJSONArray(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobject;
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key) {
        JSONObject jobject = null;
        try {
            jobject = jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobject;
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
        JSONArray jobject = null;
        try {
            jobject = jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobject;
    }

    public static String getJsonStr(JSONObject object, String jsonName) {
        return getJsonStr(object, jsonName, "");
    }

    public static String getJsonStr(JSONObject object, String jsonName, String defStr) {
        String str;
        if (object == null || StringUtil.isNullOrEmpty(jsonName)) {
            return defStr;
        }
        try {
            // getString turns numbers and booleans into text, e.g. 12 into "12"; a missing key
            // lands in the catch and yields defStr.
            str = object.getString(jsonName);
            // Blank text, or text reading null in any letter case, is replaced by defStr.
            str = StringUtil.deleteNullStr(str, defStr);
        } catch (JSONException e) {
            str = defStr;
        }
        return str;
    }

    public static int getJsonInt(JSONObject object, String jsonName, int defStr) {
        int str;
        if (object == null || StringUtil.isNullOrEmpty(jsonName)) {
            return defStr;
        }
        try {
            String string = object.getString(jsonName);
            // Example: {"n":"12"} gives 12; {"n":1.5} reads "1.5", which strToInt cannot parse, so
            // defStr comes back.
            string = StringUtil.deleteNullStr(string, String.valueOf(defStr));
            str = strToInt(string, defStr);
        } catch (JSONException e) {
            str = defStr;
        }
        return str;
    }

    public static boolean getJsonBoolean(JSONObject object, String jsonName) {
        boolean str;
        if (object == null || StringUtil.isNullOrEmpty(jsonName)) {
            return false;
        }
        try {
            // org.json also accepts the strings "true" and "false" in any case here; other values
            // and missing keys give false.
            str = object.getBoolean(jsonName);
        } catch (JSONException e) {
            e.printStackTrace();
            str = false;
        }
        return str;
    }

    public static String getJsonStrDelZero(JSONObject object, String jsonName) {
        String str;
        if (object == null || StringUtil.isNullOrEmpty(jsonName)) {
            return "";
        }
        try {
            str = object.getString(jsonName);
            // A value of 0 or "0" reads as "0" and becomes ""; 0.0 reads as "0.0" and is kept.
            str = StringUtil.deleteNullVOZero(str);
        } catch (JSONException e) {
            str = "";
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 字符串转数字
     */
    public static float strToFloat(String flt) {
        return strToFloat(flt, 0);
    }

    public static float strToFloat(String flt, float defaultData) {
        if (StringUtil.isNullOrEmpty(flt)) {
            return defaultData;
        }
        try {
            // Same steps as strToDouble, but at float precision.
            return Float.valueOf(flt.trim());
        } catch (Exception e) {
            System.out.println(flt + " to float Errot");
            e.printStackTrace();
        }
        return defaultData;
    }

}
