/*
 * Converts dp to pixels by display density with rounding: 10.3 dp at density 2.0 gives 20.6 + 0.5
 * = 21.1, so 21.
 */
package com.rs.macall.androidx.basemodel.utils;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DimensionConvert {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
