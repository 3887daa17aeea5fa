/*
 * Click listener that filters out repeated taps. onClick compares the current time with the last
 * accepted click and calls onSingleClick only when the gap exceeds timeInterval milliseconds,
 * otherwise onFastClick.
 */
package com.rs.macall.androidx.basemodel.callback;

import android.view.View;

/**
 * <pre>
 *      对OnClickListener的封装实现防止重复点击事件
 *      1.自定义时间来决定点击间隔
 *      2.通过抽象方法来拦截快速点击事件
 * </pre>
 */
public abstract class CustomClickListener implements View.OnClickListener{
    private long mLastClickTime;
    private long timeInterval = 1000;

    // 不设置间隔时间
    public CustomClickListener() { }


    // 设置点击间隔时间
    public CustomClickListener(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // Rejected taps leave mLastClickTime unchanged, so the wait is always measured from the
        // last accepted click, not from the latest tap.
        if (nowTime - mLastClickTime > timeInterval) {
            onSingleClick(v);
            mLastClickTime = nowTime;
        } else {
            onFastClick(v);
        }
    }

    /**
     * 单击事件
     */
    public abstract void onSingleClick(View v);

    /**
     * 快速点击，可以不处理
     */
    public void onFastClick(View v) {

    }
}
