/*
 * Callback for a click on a list item, given the view and pointer.
 */
package com.rs.macall.androidx.basemodel.callback;

import android.view.View;

/**
 * 类说明：
 * RecycleView中Item的点击回调
 */

public interface BaseRecycleViewItemClick {
    public void onItemClickListener(View view, int pointer);
}
