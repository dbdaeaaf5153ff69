/*
 * Keeps a process-wide list of live activities so any code can close every screen of one class,
 * every screen but one class, or all of them. Class checks compare exact runtime classes, so
 * subclasses do not match. The finish loops walk a copy of the list, because finishActivity
 * removes entries from the list while they run.
 */
package com.quadalio.hjf.common.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, in start order; BaseActivity adds and removes itself.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    /**
     * Holds strong references, so an activity stays reachable until removeActivity or
     * finishActivity drops it.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public int getActivityCount() {
        return activities.size();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            // A screen that is already closing is only dropped from the list; it is not finished a
            // second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every open screen of the given class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }

    /**
     * finishAllActivities, finishAll and exitApp all behave exactly like finishAllActivity.
     * exitApp does not end the process; it only finishes the screens in the list.
     */
    public void finishAllActivities() {
        finishAllActivity();
    }

    public void finishAll() {
        finishAllActivity();
    }

    public void exitApp() {
        finishAllActivity();
    }
}
