/* Stand-in for RxTool's RxActivityTool (not served by any registry): a stack of tracked activities. */
package com.tamsiree.rxkit;

import android.app.Activity;

import java.util.Stack;

public class RxActivityTool {

    /** Tracked activities, newest last. Finished ones stay until finishActivity/finishAllActivity. */
    private static final Stack<Activity> activityStack = new Stack<>();

    private RxActivityTool() {
    }

    public static void addActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * Finishes the newest tracked activity and stops tracking it; nothing when none is tracked.
     */
    public static void finishActivity() {
        if (activityStack.isEmpty()) {
            return;
        }
        Activity activity = activityStack.pop();
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every tracked activity and clears the list.
     */
    public static void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
