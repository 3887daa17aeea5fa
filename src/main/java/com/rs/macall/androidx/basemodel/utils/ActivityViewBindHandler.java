/*
 * Handler that hands each message to a BaseViewBindActivity reached through a weak reference, so
 * pending messages do not hold the activity in memory. Messages that arrive after it is collected
 * are ignored.
 */
package com.rs.macall.androidx.basemodel.utils;

import android.os.Handler;
import android.os.Message;

import com.rs.macall.androidx.basemodel.base.BaseViewBindActivity;

import java.lang.ref.WeakReference;

/**
 * ViewBind Activity Handler
 */
public class ActivityViewBindHandler<E extends BaseViewBindActivity> extends Handler
{
    private WeakReference<E> eWeakReference;

    public ActivityViewBindHandler(E activity)
    {
        eWeakReference = new WeakReference<>(activity);
    }


    @Override
    public void handleMessage(Message msg)
    {
        if (eWeakReference != null)
        {
            BaseViewBindActivity baseViewBindActivity = eWeakReference.get();
            // A null result means the activity has been garbage-collected, so the message is
            // dropped.
            if (baseViewBindActivity != null)
            {
                baseViewBindActivity.handleMessage(msg);
            }
        }
    }
}
