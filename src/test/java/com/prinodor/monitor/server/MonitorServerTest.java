package com.prinodor.monitor.server;

import android.content.Intent;

import com.prinodor.monitor.application.App;
import com.prinodor.monitor.net.event.NetEvent;
import com.prinodor.monitor.net.login.LoginResp;
import com.prinodor.monitor.receiver.MonitorReceiver;
import com.prinodor.monitor.request.NameRequestSender;
import com.prinodor.monitor.service.MonitorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's MonitorService, started as App starts it, talks to the stand-in server started in
 * this process on 6666 (the manifest's SERVER_HOST points the app at 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorServerTest {
    private final BlockingQueue<LoginResp> logins = new LinkedBlockingQueue<LoginResp>();
    private final CountDownLatch connected = new CountDownLatch(1);
    private MonitorServer server;
    private ServiceController<MonitorService> service;

    @Subscribe
    public void onLoginResp(LoginResp resp) {
        logins.add(resp);
    }

    @Subscribe
    public void onNetEvent(NetEvent event) {
        connected.countDown();
    }

    @Before
    public void setUp() throws Exception {
        server = new MonitorServer().start(6666, 8081);
        EventBus.getDefault().register(this);
        service = Robolectric.buildService(MonitorService.class).create().startCommand(0, 0);
        assertTrue("the app connects", connected.await(30, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        service.destroy();
        if (server != null) {
            server.stop();
        }
        // EventBus's main-thread poster stalls for good if its message is dropped with the looper.
        shadowOf(getMainLooper()).idle();
    }

    /** Sends the login again while the first may have gone out before the session was set. */
    private LoginResp login(String password) throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            NameRequestSender.sendStringPair(1L, "admin", password);
            LoginResp resp = next(2000);
            if (resp != null) {
                return resp;
            }
        }
        return null;
    }

    private LoginResp next(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            LoginResp resp = logins.poll(50, TimeUnit.MILLISECONDS);
            if (resp != null) {
                return resp;
            }
        }
        return null;
    }

    @Test
    public void loginComesBackWithTheUsersId() throws Exception {
        LoginResp resp = login("admin123");
        assertNotNull(resp);
        assertEquals(Integer.valueOf(0), resp.getResult());
        assertEquals(Long.valueOf(11L), resp.getUserId());
        assertEquals(7, resp.getAuthIdList().size());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginResp resp = login("wrong-password");
        assertNotNull(resp);
        assertNotEquals(Integer.valueOf(0), resp.getResult());
        assertEquals(0, resp.getResultCode());
    }

    @Test
    public void unansweredRequestTimesOut() throws Exception {
        // With the server gone the request goes nowhere; TimeoutManager's placeholder answers.
        server.stop();
        server = null;
        Thread.sleep(500);
        NameRequestSender.sendStringPair(1L, "admin", "admin123");
        Thread.sleep(10500);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        // What the alarm TimeoutManager set sends when it goes off.
        App.getAppContext().sendBroadcast(new Intent(App.getAppContext(), MonitorReceiver.class)
                .setAction("yaya.check.timeout.heartbeat"));
        LoginResp resp = next(5000);
        assertNotNull(resp);
        assertEquals(-1, resp.getResultCode());
    }
}
