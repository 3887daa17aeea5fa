package com.rs.macall.androidx.basemodel.utils;

import android.os.Handler;

import com.rs.macall.androidx.basemodel.base.BaseViewBindActivity;

/**
 * Handler 工具类
 */
public class HandlerUtils {

    /**
     * 获取把消息交给 activity.handleMessage 处理的 Handler（只持有 Activity 的弱引用）
     */
    public static <E extends BaseViewBindActivity> Handler getActivity(E activity) {
        // Each call builds a new Handler; pending messages can only be removed through the one
        // that sent them.
        return new ActivityViewBindHandler<>(activity);
    }
}
