/*
 * Filters out rapid repeat item clicks behind BaseRecycleViewItemClick. onItemClickListener passes
 * the view and pointer to onSingleClick only when more than timeInterval milliseconds (1000 by
 * default) have passed since the last accepted click, and passes them to onFastClick otherwise.
 */
package com.rs.macall.androidx.basemodel.callback;

import android.view.View;

public abstract class SimpleListClickListener implements BaseRecycleViewItemClick{
    private long mLastClickTime;
    private long timeInterval = 1000L;

    public SimpleListClickListener(){}

    public SimpleListClickListener(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public void onItemClickListener(View view, int pointer) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - mLastClickTime > timeInterval) {
            onSingleClick(view, pointer);
            // The stamp moves only on the accepted path, so rejected taps do not lengthen the
            // wait.
            mLastClickTime = nowTime;
        } else {
            onFastClick(view, pointer);
        }
    }

    /**
     * 单击事件
     */
    public abstract void onSingleClick(View view, int pointer);

    /**
     * 快速点击
     */
    public void onFastClick(View view, int pointer) {

    }
}
