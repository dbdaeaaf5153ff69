/*
 * Brings the app back to the foreground when this broadcast arrives. If the activity stack holds
 * any activity, it looks for a running task whose top activity belongs to this package, moves that
 * task to the front and broadcasts DATA_REFRESH. If the stack is empty, or no such task is found,
 * it starts WelcomeActivity in a new task kept out of recents. Exceptions are caught and printed.
 */
package com.quadalio.hjf.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalio.hjf.common.base.ActivityStack;
import com.quadalio.hjf.ui.activity.common.WelcomeActivity;

import java.util.List;

/**
 * 从后台激活程序广播接收者
 *
 */

public class BringActivityToFrontReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (ActivityStack.getInstance().getActivityCount() > 0) {
                ActivityManager ac = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only up to 100 running tasks are checked, and a task matches only when its top
                // activity comes from this package.
                List<ActivityManager.RunningTaskInfo> appTask = ac.getRunningTasks(100);
                for (ActivityManager.RunningTaskInfo info : appTask) {
                    if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                        //把本应用的任务呼出来，界面就显示了；
                        ac.moveTaskToFront(info.id, 0);
                        // DATA_REFRESH is sent only after the task has been moved forward, and the
                        // return keeps WelcomeActivity from also being started.
                        context.sendBroadcast(new Intent("DATA_REFRESH"));
                        return;
                    }
                }
                Intent i = new Intent();
                i.setClass(context, WelcomeActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // Activity, so startActivity would otherwise throw.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(i);
            } else {
                Intent i = new Intent();
                i.setClass(context, WelcomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
