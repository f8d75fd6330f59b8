/*
 * Application entry point that sets up process-wide services and tracks open activities. onCreate
 * stores the static context, creates the thread pool behind runInBackground, applies the build
 * channel to ConfigManager, configures logging from test mode, initialises the database and starts
 * two monitor services; anything reading appContext or backgroundExecutor relies on it having run.
 * Activities are added and removed through pushActivity and popActivity, and the list's last
 * element is treated as the top. The finish helpers walk that list, call finish on matching
 * activities and drop them from it.
 */
package com.prinodor.monitor.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import butterknife.ButterKnife;

import com.pg.im.sdk.lib.YvLoginInit;
import com.prinodor.monitor.config.ConfigManager;
import com.prinodor.monitor.dao.DaoManager;
import com.prinodor.monitor.service.MonitorService;
import com.prinodor.monitor.service.MonitorWatcherService;
import com.prinodor.monitor.ui.mine.set.SetActivity;
import com.prinodor.monitor.utils.CollectionUtils;
import com.prinodor.monitor.utils.DeviceUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * App全局入口
 */
public class App extends MultiDexApplication {

    public static Context appContext;
    public static App instance;

    /**
     * Plain LinkedList in push order, so the last element is the most recently pushed activity.
     */
    private static List<Activity> activityStack = new LinkedList<>();
    private static Executor backgroundExecutor = null;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this;
        // A cached pool reuses idle threads and creates new ones when all are busy.
        backgroundExecutor = Executors.newCachedThreadPool();

        String channelName = DeviceUtils.getChannelName(this);
        //设置打包的渠道号
        ConfigManager.getInstance().setEnvironment(channelName);
        YvLoginInit.initApplicationOnCreate(this, "YOUR_APP_ID");
        //初始化Log(日志输入为[时间 线程 类:行]：日志内容)
        com.apkfuns.logutils.LogUtils.getLogConfig()
                .configAllowLog(ConfigManager.getInstance().isTestMode())
                .configTagPrefix("monitor")  //日志TAG
                .configShowBorders(true)
                .configFormatTag("%d{HH:mm:ss:SSS} %t %c{-5}")
                .configLevel(1);
        //初始化数据库连接
        DaoManager.getInstance().init(getApplicationContext());
        startService(new Intent(appContext, MonitorService.class));
        startService(new Intent(getApplicationContext(), MonitorWatcherService.class));

        ButterKnife.setDebug(ConfigManager.getInstance().isTestMode());
    }

    /**
     * 销毁所有页面。
     */
    public static void finishAllActivities() {
        // Every tracked activity is finished, then the list is emptied.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    public static void finishActivitiesExceptSet() {
        // Every SetActivity is left running, but only the last one found is put back into the
        // list.
        Activity setActivity = null;
        for (Activity activity : activityStack) {
            if (!(activity instanceof SetActivity)) {
                activity.finish();
            } else {
                setActivity = activity;
            }
        }

        activityStack.clear();

        activityStack.add(setActivity);
    }

    /**
     * push activity 到栈中
     */
    public static void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中pop activity
     */
    public static void popActivity(Activity activity) {
        // Returns early when nothing is tracked.
        if (activityStack == null || activityStack.size() <= 0) {
            return;
        }
        // Removes the first matching entry; nothing happens if the activity is not in the list.
        activityStack.remove(activity);
    }

    /**
     * 结束activity栈中所有的指定类的Activities
     */
    public static void finishActivitiesOf(Class<?> clazz) {
        if (activityStack != null) {
            // Removing through the iterator lets the list change during the walk without a
            // ConcurrentModificationException.
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (null != activity
                        && activity.getClass().equals(clazz)) {
                    activity.finish();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 在后台执行任务
     */
    public static void runInBackground(Runnable r) {
        // Before onCreate the executor is null and the task is not run.
        if (null != backgroundExecutor) {
            backgroundExecutor.execute(r);
        }
    }

    /**
     * 获取当前Activity
     */
    public static Context getCurrentContext() {
        // Falls back to the application context when no activity is tracked.
        if (CollectionUtils.isNotEmpty(activityStack)) {
            return activityStack.get(activityStack.size() - 1);
        } else {
            return getAppContext();
        }
    }

    /**
     * 获取应用的上下文
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 获取栈顶Activity
     */
    public static Activity getTopActivity() {
        // Returns null when no activity is tracked.
        if (CollectionUtils.isNotEmpty(activityStack)) {
            return activityStack.get(activityStack.size() - 1);
        } else {
            return null;
        }
    }
}
