/*
 * Reports whether a running app process's name equals the given package name; a null process list
 * from ActivityManager counts as not running.
 */
package com.cynezo.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {

    /**
     * 判断应用是否在运行
     */
    public static boolean isAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only an exact match counts, so a process named "pkg:remote" does not match
                // "pkg".
                if (info.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
