/*
 * Click listener that holds a position, a what code and a tag, all fixed at construction. On every
 * click it passes them to onSingleClick together with the clicked view, with no time-based
 * filtering.
 */
package com.rs.macall.androidx.basemodel.callback;

import android.view.View;

import androidx.annotation.Nullable;

public abstract class ViewClickListener implements View.OnClickListener{
    /**
     * These values are fixed for the life of this listener instance.
     */
    private int position,what;
    private Object tag;


    public ViewClickListener(int position, int what, Object msg) {
        this.position = position;
        this.what = what;
        this.tag = msg;
    }

    @Override
    public void onClick(View v) {
        onSingleClick(v,position,what,tag);
    }

    /**
     * 单击事件
     */
    public abstract void onSingleClick(View view, int pointer, int what, @Nullable Object msg);

    /**
     * 快速点击
     */
    public void onFastClick(View v, int position, int what, @Nullable Object msg) {

    }
}
