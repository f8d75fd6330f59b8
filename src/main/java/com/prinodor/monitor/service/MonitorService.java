/*
 * Android service that hosts the monitor's network side. On each start command it builds the
 * shared TLV registry once, registers the heartbeat receiver, starts one ConnectionThread and one
 * AccessPresenter, and asks to be restarted if killed. From creation it also checks every second
 * whether MonitorWatcherService is running and starts it if not. onDestroy tears all of this down:
 * it closes the connection, unsubscribes the presenter, unregisters the receiver and cancels the
 * heartbeat broadcast.
 */
package com.prinodor.monitor.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.prinodor.monitor.net.connection.ConnectionThread;
import com.prinodor.monitor.net.tlv.TlvHelper;
import com.prinodor.monitor.net.tlv.TlvRegistry;
import com.prinodor.monitor.net.tlv.TlvStore;
import com.prinodor.monitor.net.timeout.AlarmUtil;
import com.prinodor.monitor.receiver.MonitorReceiver;
import com.prinodor.monitor.utils.ApkInstaller;

import java.util.Timer;
import java.util.TimerTask;

public class MonitorService extends Service {
    private static final String TAG = MonitorService.class.getSimpleName();
    /**
     * Static, so the registry outlives a single service instance; it is built only while still
     * null.
     */
    public static TlvRegistry tlvStore;

    private ConnectionThread connection = null;
    private AccessPresenter presenter;
    private MonitorReceiver receiver;
    private final Timer watchTimer = new Timer();


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding returns no interface.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The thread only schedules the watch timer and then ends; the checks themselves run on
        // the Timer's own thread, first at once and then every 1000 ms.
        watchThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        initTlvStore();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(Integer.MAX_VALUE);
        intentFilter.addAction("yaya.check.timeout.heartbeat");

        intentFilter.addDataScheme("package");

        // onStartCommand can run many times; these null checks keep a single receiver, connection
        // and presenter per service instance.
        if (receiver == null) {
            receiver = new MonitorReceiver();
            registerReceiver(receiver, intentFilter);
        }

        if (connection == null) {
            connection = new ConnectionThread();
            connection.start();
        }

        if (presenter == null) {
            presenter = new AccessPresenter(connection);
        }

        // Called on every start; AccessPresenter.start skips registering again.
        presenter.start();

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    private void initTlvStore() {

        try {
            if (tlvStore == null) {
            tlvStore = new TlvStore();
            TlvHelper.registerAll((TlvStore) tlvStore);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initial tlv store failure." + "exception:" + e.getStackTrace());
        }
    }


    public void cancelHeartbeat() {
        AlarmUtil.cancelBroadcast(this, MonitorReceiver.class, "yaya.check.timeout.heartbeat");
    }

    // 每秒检查守护服务是否在运行，不在则启动
    Thread watchThread = new Thread(new Runnable() {
        @Override
        public void run() {
        watchTimer.schedule(new TimerTask() {
        @Override
        public void run() {
        if (!ApkInstaller.isServiceRunning(MonitorService.this,MonitorWatcherService.class.getName())) {
        Intent intent = new Intent(MonitorService.this,MonitorWatcherService.class);
        MonitorService.this.startService(intent);
        Log.e(TAG,"Start HaiLiTVWatchService");
        }
        }
        },0,1000);
        }
    });



    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"onDestroy");
        // Stops the every-second watcher checks before the rest of the teardown.
        watchTimer.cancel();

        //connection
        if (connection != null) {
            connection.close(false);
            connection = null;
        }

        presenter.stop();   //取消订阅
        presenter = null;

        unregisterReceiver(receiver);
        receiver = null;

        // Cancels the heartbeat broadcast aimed at MonitorReceiver with the same action the
        // receiver filters on.
        cancelHeartbeat();
    }
}
