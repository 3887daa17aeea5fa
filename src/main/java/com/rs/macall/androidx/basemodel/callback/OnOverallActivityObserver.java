/*
 * Observer told of an activity starting and of quitting all activities.
 */
package com.rs.macall.androidx.basemodel.callback;

import android.app.Activity;

public interface OnOverallActivityObserver {

    void onStartActivity(Activity activity);

    void onQuitAllActivity(Activity activity);

}
