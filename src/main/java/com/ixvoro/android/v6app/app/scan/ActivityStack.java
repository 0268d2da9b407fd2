/*
 * Keeps a static, app-wide list of activities that register and unregister themselves, so
 * finishAll can finish every listed activity that is not already finishing.
 */
package com.ixvoro.android.v6app.app.scan;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理活动的Activity栈
 */
public final class ActivityStack {
    private static List<Activity> activities = new ArrayList<>();
    public static void register(Activity activity){
        activities.add(activity);
    }
    public static void unregister(Activity activity){
        activities.remove(activity);
    }
    public static void finishAll(){
        for(Activity activity:activities){
            if (!activity.isFinishing()){
                activity.finish();
            }
        }
    }
}
