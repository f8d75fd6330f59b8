/*
 * Sets and cancels one-shot AlarmManager alarms that deliver a broadcast with a given action to a
 * given receiver class. Both methods build the PendingIntent the same way: the same component, the
 * same action and request code 0. A cancel call with the same class and action therefore refers to
 * the alarm that scheduleBroadcast set earlier.
 */
package com.prinodor.monitor.net.timeout;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 定时器工具
 */
public class AlarmUtil {

    private static String logTag = "SecheduleUtil";

    /**
     * 取消定时器
     */
    public static void cancelBroadcast(Context context, Class<?> cls, String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // FLAG_CANCEL_CURRENT drops any existing matching PendingIntent before a new one is made,
        // and cancel then removes alarms whose intent matches this component and action.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pi);
    }

    /**
     * 定时器
     */
    public static void scheduleBroadcast(Context context, Class<?> cls, String action, long delay) {
        Log.d(logTag, "secheduleBroadcast action:" + action);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        // 触发服务的起始时间
        long delayIntervalMills = delay;

        // Wall-clock milliseconds, so with RTC_WAKEUP a delay of 10000 fires ten seconds from now
        // and wakes the device if it is asleep.
        long firstime = System.currentTimeMillis();

        // 开始时间转化
        firstime = firstime + delayIntervalMills;

        // 进行闹铃注册
        alarmManager.set(AlarmManager.RTC_WAKEUP, firstime, pi);
    }

}
