/*
 * Static helpers for null-tolerant string checks, joining, cutting, splitting and number
 * formatting, plus a JSON text unescaper and digit and letter extractors. Most checks treat null
 * and whitespace-only text alike through isNullOrEmpty and hasContent, which several helpers here
 * and TypConversion build on. No state is kept beyond the constant code table that getCharNum
 * reads.
 */
package com.rs.macall.androidx.basemodel.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 一些常用字符串方法
 */
public class StringUtil {

    public static final String TAG = "TAG";

    /**
     * <p>Checks if a CharSequence is empty (""), null or whitespace only.</p>
     * <p>
     * <p>Whitespace is defined by {@link Character#isWhitespace(char)}.</p>
     * <p>
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank("")        = true
     * StringUtils.isBlank(" ")       = true
     * StringUtils.isBlank("bob")     = false
     * StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is null, empty or whitespace only
     */
    public static boolean isBlank(final CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    public static boolean isNotBlank(final CharSequence cs) {
        return !isBlank(cs);
    }

    /**
     * Falls back when value is null or only whitespace, e.g. get("  ", "x") gives "x"; a non-blank
     * value comes back untrimmed.
     */
    public static String get(String value,String newvalue){
        return isNullOrEmpty(value)?newvalue:value;
    }

    /**
     * Appends value2 only when value has content: get("5", "kg", "-") gives "5kg", and get(null,
     * "kg", "-") gives "-".
     */
    public static String get(String value,String value2,String newvalue){
        return !isNullOrEmpty(value)? value+value2 : newvalue;
    }



    /**
     * One optional sign, then digits only: "+12" and "-3" match, "1.5" and " 7" do not; there is
     * no length limit, so values beyond the long range still match.
     */
    public static boolean isInteger( String str ) {
        // At least one digit is needed, so "", "+" and "-" do not match; a null argument throws.
        return Pattern.compile("^[-\\+]?[\\d]+$").matcher(str).matches();
    }

    /**
     * Null and "" give false; any other text must be all ASCII digits with no trimming, so " 1" is
     * false.
     */
    public static boolean isNum(String val) {
        return val == null || "".equals(val) ? false : val.matches("^[0-9]*$");
    }

    /**
     * 截取字符串中数字
     */
    public static String getStringForNum(String value) {
        // Each character is tested on its own through isNum, so "a1b2" gives "12"; a null value
        // throws here.
        char[] c = value.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char s : c) {
            String chartoS = String.valueOf(s);
            if (isNum(chartoS)) {
                sb.append(chartoS);
            }
        }
        return sb.toString();
    }

    /***
     * json校正
     */
    public static String toJsonParaphrase(String jsonString) {
        // Blank input returns "". The passes below run in a fixed order, and each repeats its
        // replace until the pattern is gone: drop doubled backslashes, turn escaped quotes into
        // plain quotes, then strip quotes next to braces and brackets.
        if (isNullOrEmpty(jsonString))
            return "";
        boolean tag = true;
        while (tag) {
            if (jsonString.contains("\\\\")) {
                jsonString = jsonString.replace("\\\\", "");
                tag = true;
            } else {
                tag = false;
            }
        }
        tag = true;
        while (tag) {
            if (jsonString.contains("\\\"")) {

                jsonString = jsonString.replace("\\\"", "\"");
                tag = true;
            } else {
                tag = false;
            }
        }
        tag = true;
        // Example: "{\"a\":1}" with its outer quotes becomes "{"a":1}" after the quote pass, then
        // this pass and the next strip the outer quotes, leaving {"a":1}.
        while (tag) {
            if (jsonString.contains("\"{")) {

                jsonString = jsonString.replace("\"{", "{");
                tag = true;
            } else {
                tag = false;
            }
        }
        tag = true;
        while (tag) {
            if (jsonString.contains("}\"")) {
                jsonString = jsonString.replace("}\"", "}");
                tag = true;
            } else {
                tag = false;
            }
        }
        tag = true;
        while (tag) {
            if (jsonString.contains("\"[")) {
                jsonString = jsonString.replace("\"[", "[");
                tag = true;
            } else {
                tag = false;
            }
        }
        tag = true;
        while (tag) {
            if (jsonString.contains("]\"")) {
                jsonString = jsonString.replace("]\"", "]");
                tag = true;
            } else {
                tag = false;
            }
        }
        return jsonString;
    }

    /**
     * 将数组用分隔符连接  joinArray(",", ["1","2","3"])
     */
    public static <T> String joinArray(String delimiter, T[] tokens) {
        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;
        // A null array gives "", while null elements are appended as the text null; the flag puts
        // the delimiter only between items.
        if (null == tokens) {
            return "";
        }
        for (T token : tokens) {
            sb.append(firstTime ? "" : delimiter);
            sb.append(token);
            firstTime = false;
        }
        return sb.toString();
    }

    /**
     * 将List用分隔符连接  join(",", List )
     */
    public static <T> String join(String delimiter, Iterable<T> stringList) {
        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;
        // Unlike joinArray, a null iterable is not checked and throws; an empty one gives "".
        for (T string : stringList) {
            sb.append(firstTime ? "" : delimiter);
            sb.append(string);
            firstTime = false;
        }
        return sb.toString();
    }

    public static <T> String joinExceptNull(String delimiter, T[] tokens) {
        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;
        // Null entries are skipped without adding a delimiter, so ["a", null, "b"] with "," gives
        // "a,b"; a null array throws.
        for (T token : tokens) {
            if (token != null) {
                sb.append(firstTime ? "" : delimiter);
                sb.append(token);
                firstTime = false;
            }
        }
        return sb.toString();
    }

    /**
     * 连接list成string,跳过null元素
     */
    public static <T> String joinExceptNull(String delimiter, List<T> tokens) {
        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;
        for (T token : tokens) {
            if (token != null) {
                sb.append(firstTime ? "" : delimiter);
                sb.append(token);
                firstTime = false;
            }
        }
        return sb.toString();
    }

    public static long[] asLongArr(String str) {
        if ((str == null) || (str.length() == 0)) {
            return new long[0];
        }
        String tmp = str.trim();
        // split drops trailing empty pieces, so "1,2," gives two slots, while "1,,3" keeps an
        // empty middle piece.
        String[] tmpArr = tmp.split("\\,");
        long[] result = new long[tmpArr.length];
        for (int i = 0; i < tmpArr.length; i++) {
            try {
                result[i] = Long.parseLong(tmpArr[i].trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * True for a null array or no arguments; false as soon as one value has non-whitespace
     * content.
     */
    public static boolean isNullOrEmptyAll(String... values) {
        if (values == null) {
            return true;
        }
        for (String v : values) {
            if (hasContent(v)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for a null array or when any single value is null or blank; no arguments give false.
     */
    public static boolean isContainEmpty(String... values) {
        if (values == null) {
            return true;
        }
        for (String v : values) {
            if (isNullOrEmpty(v)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNullOrEmpty(String value) {
        // trim strips every character up to the space code, so tabs and newlines also count as
        // empty.
        return value == null || value.trim().length() == 0;
    }

    public static String deleteNullStr(String dataStr) {
        return deleteNullStr(dataStr, "");
    }

    public static String deleteNullStr(String dataStr, String defStr) {
        if (isNullOrEmpty(dataStr)) {
            return defStr;
        } else if (dataStr.toLowerCase().equals("null")) {
            return defStr;
        } else {
            return dataStr;
        }
    }

    public static boolean hasContent(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static boolean isStringEquality(String str1, String str2) {
        // Two blank values count as equal even when they differ, e.g. null and "  "; non-blank
        // values must match exactly, so "a" and "a " are unequal.
        if (isNullOrEmpty(str1) && isNullOrEmpty(str2)) {
            return true;
        }
        if (hasContent(str1) && hasContent(str2) && str1.equals(str2)) {
            return true;
        }

        return false;
    }

    /**
     * 左侧截取，输入为空时原样返回
     *
     * @return 不足则返回原始字符串
     */
    public static String left(String value, int len) {
        // Blank input comes back as is, which may be null; len must not be negative, or substring
        // throws.
        return isNullOrEmpty(value) || value.length() <= len ? value : value.substring(0, len);
    }

    public static String[] split(String value, String splid) {
        if (isNullOrEmpty(value)) {
            return new String[0];
        }
        // splid is a regular expression, so characters such as . or | need escaping to split on
        // them literally.
        return value.split(splid);
    }

    public static String areaOf(BigDecimal area) {
        if (area == null) {
            return "";
        }
        //0.00表示两位小数 0.0000四位小数 以此类推...
        DecimalFormat df = new DecimalFormat("0.00");
        // Two decimals with the default HALF_EVEN rounding and the locale's separator: 1.5 gives
        // 1.50, and 2.345 gives 2.34.
        return df.format(area);
    }

    public static String currencyOf(BigDecimal area) {
        if (area == null) {
            return "";
        }
        //0.00表示两位小数 0.0000四位小数 以此类推...
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(area);
    }

    /**
     * The result is 32 hexadecimal characters.
     */
    public static String getUUID() {
        //去掉"-"符号
        return UUID.randomUUID().toString().
                replaceAll("-", "");
    }

    /**
     * 删除值为null 或 0的字符串
     */
    public static String deleteNullVOZero(String dataStr) {
        if (isNullOrEmpty(dataStr)) {
            return "";
        } else if ("0".equals(dataStr)) {
            return "";
        } else if (dataStr.toLowerCase().equals("null")) {
            return "";
        } else {
            return dataStr;
        }
    }

   /**
    * Decimal character codes held as strings, which getCharNum compares with each character's
    * code.
    */
   static String[] strings={"19968","19971","19977","20061","20108","20113",
           "20116","20140","20843","20845","20864","21488",
           "21513","22235","23425","24029","24186","26032",
           "26187","26690","27818","27941","27993","28189",
           "28207","28248","28595","29756","29976","30358",
           "31908","33487","33945","34255","35947","36149",
           "36195","36797","37122","38397","38485","38646",
           "38738","40065","40657"};
    /**
     * 提取字符串中数字
     */
    public static String getStrNum(String str) {
        if (isNullOrEmpty(str)) {
            return "";
        }
        String tempStr = str.trim();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tempStr.length(); i++) {
            // 48 to 57 are the ASCII codes of '0' to '9', so "A1-2b" gives "12".
            if (tempStr.charAt(i) >= 48 && tempStr.charAt(i) <= 57)
                stringBuilder.append(tempStr.charAt(i));
        }
        return stringBuilder.toString();
    }

    /**
     * 提取字符串中字母+数字（以及strings中列出的汉字），转为大写
     */
    public static String getCharNum(String str) {
        if (isNullOrEmpty(str)) {
            return "";
        }
        String tempStr = str.trim();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tempStr.length(); i++) {
            // Character.hashCode equals the char value, so z is the character code.
            int z = Character.valueOf(tempStr.charAt(i)).hashCode();
            // 48 to 122 covers digits and both letter cases but also the symbols between them,
            // such as '@' and '_', so "a_b-1" gives "A_B1".
            if (z >= 48 && z <= 122) {
                stringBuilder.append(tempStr.charAt(i));
            } else if(Arrays.asList(strings).contains(""+z)) {
                stringBuilder.append(tempStr.charAt(i));
            }
        }
        return stringBuilder.toString().toUpperCase();
    }
}
