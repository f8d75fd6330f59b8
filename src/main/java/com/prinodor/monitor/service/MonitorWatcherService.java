/*
 * Started service that, from onCreate on, checks every second on a Timer thread whether
 * MonitorService is running and starts it when it is not; onDestroy cancels the Timer, which ends
 * the checks.
 */
package com.prinodor.monitor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.prinodor.monitor.utils.ApkInstaller;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keep-alive partner of MonitorService: each watches the other every second and starts it again
 * when it is not running.
 */
public class MonitorWatcherService extends Service {
    private Timer timer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        // With a delay of 0 and a period of 1000 ms, the first check runs at once.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!ApkInstaller.isServiceRunning(MonitorWatcherService.this, MonitorService.class.getName())) {
                    startService(new Intent(MonitorWatcherService.this, MonitorService.class));
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
