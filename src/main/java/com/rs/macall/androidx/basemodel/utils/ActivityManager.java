/*
 * Keeps a static ordered list of live activities and a list of observers that hear only when that
 * list leaves or reaches empty. addActivity announces a start just before the first activity goes
 * into an empty list. removeActivity announces quitting once the list is left empty. The last
 * activity added counts as the top. Both lists are shared static state for the whole process.
 */
package com.rs.macall.androidx.basemodel.utils;

import android.app.Activity;

import com.rs.macall.androidx.basemodel.callback.OnOverallActivityObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：管理所有的Activity
 */
public class ActivityManager {

    /**
     * Observers are notified in the order they were added; null entries are skipped in sendNotice.
     */
    private static List<OnOverallActivityObserver> onOverallActivityObservers;
    /**
     * 定义Activity集合，用来管理所有的Activity
     */
    private static List<Activity> activityList;

    static {
        onOverallActivityObservers = new ArrayList<>();
        activityList = new ArrayList<>();
    }

    /**
     * 将Activity添加到集合当中
     *
     * @param activity Activity
     */
    public static void addActivity(Activity activity) {
        // The check comes before the add, so only the first activity into an empty list triggers
        // onStartActivity. For example, adding A to an empty list notifies, and adding B
        // afterwards does not.
        if (activityList.isEmpty())
            sendNotice(activity, true);
        activityList.add(activity);
    }

    private static void sendNotice(Activity activity, boolean isStart){
        for (final OnOverallActivityObserver onOverallActivityObserver : onOverallActivityObservers) {
            if (onOverallActivityObserver == null) continue;
            if (isStart) {
                onOverallActivityObserver.onStartActivity(activity);
            } else {
                onOverallActivityObserver.onQuitAllActivity(activity);
            }
        }
    }

    /**
     * 将Activity从集合中移除
     *
     * @param activity Activity
     */
    public static void removeActivity(Activity activity) {
        // Removing an activity that is not in the list changes nothing, but if the list is already
        // empty it still sends onQuitAllActivity.
        activityList.remove(activity);
        if (activityList.isEmpty())
            sendNotice(activity, false);
    }

    /**
     * 返回当前栈顶的Activity
     *
     * @return Activity
     */
    public static Activity getTopActivity() {
        if (activityList.isEmpty()) {
            return null;
        }
        // addActivity appends, so the most recently added activity is the last element.
        return activityList.get(activityList.size() - 1);
    }

    /**
     * 结束所有activity
     */
    public static void finishAll() {
        for (Activity activity : activityList) {
            if (null != activity) {
                // Activities already finishing are skipped, so finish is not called twice on the
                // same one.
                if (!activity.isFinishing()) {
                    activity.finish();
                    if (activityList.isEmpty())
                        sendNotice(activity, false);
                }
            }
        }
    }

    /**
     * Duplicates are kept, so an observer added twice is notified twice; remove takes out only one
     * occurrence.
     */
    public static void addOnOverallActivityObserver(OnOverallActivityObserver onOverallActivityObserver){
        onOverallActivityObservers.add(onOverallActivityObserver);
    }

    public static void removeOnOverallActivityObserver(OnOverallActivityObserver onOverallActivityObserver){
        onOverallActivityObservers.remove(onOverallActivityObserver);
    }

    public static void clearOnOverallActivityObserver(){
        onOverallActivityObservers.clear();
    }
}
