/*
 * A TextView subclass with only the XML-inflation constructor, so it is created from layouts.
 */
package com.valsalin.macall.testwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 主页面使用的文本控件
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
