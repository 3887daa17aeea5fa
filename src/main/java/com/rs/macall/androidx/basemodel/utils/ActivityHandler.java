/*
 * Handler that passes each message to a BaseActivity held only through a weak reference, so queued
 * messages do not keep the activity in memory.
 */
package com.rs.macall.androidx.basemodel.utils;

import android.os.Handler;
import android.os.Message;

import com.rs.macall.androidx.basemodel.base.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Handler
 *
 */
public class ActivityHandler<E extends BaseActivity> extends Handler {

    private WeakReference<E> weakReference;

    public ActivityHandler(E mainActivity) {
        weakReference = new WeakReference<>(mainActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseActivity mainActivity = weakReference.get();
        // Once the activity has been collected, messages are silently dropped.
        if (mainActivity == null) {
            return;
        }
        mainActivity.handleMessage(msg);
    }
}
