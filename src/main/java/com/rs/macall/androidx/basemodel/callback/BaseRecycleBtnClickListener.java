/*
 * Filters out rapid repeat clicks on buttons inside list items. onClickView sends a click to
 * onSingleClick only when more than timeInterval milliseconds have passed since the last accepted
 * click, and sends it to onFastClick otherwise.
 */
package com.rs.macall.androidx.basemodel.callback;

import android.view.View;

import androidx.annotation.Nullable;

public abstract class BaseRecycleBtnClickListener {
    /**
     * Starts at 0, so with the default interval the first click is accepted.
     */
    private long mLastClickTime;
    private long timeInterval = 1000L;

    // 不设置间隔时间
    public BaseRecycleBtnClickListener() { }


    // 设置点击间隔时间
    public BaseRecycleBtnClickListener(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void onClickView(View v,int pointer,int what,@Nullable Object msg) {
        long nowTime = System.currentTimeMillis();
        // The comparison is strict: with 1000 ms, clicks at t and t+1000 make the second one fast.
        // Only accepted clicks move the stamp, and only after onSingleClick returns.
        if (nowTime - mLastClickTime > timeInterval) {
            onSingleClick(v,pointer,what,msg);
            mLastClickTime = nowTime;
        } else {
            onFastClick(v,pointer,what,msg);
        }
    }

    /**
     * 单击事件
     */
    public abstract void onSingleClick(View view, int pointer, int what,@Nullable Object msg);

    /**
     * 快速点击
     */
    public void onFastClick(View view, int pointer, int what,@Nullable Object msg) {

    }
}
