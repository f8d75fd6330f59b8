/*
 * Integration tests of MonitorService against the in-process MonitorServer that AppTestBase
 * starts. They cover a successful login, reconnection after a server restart, a refused password,
 * and a request that gets no answer. A second NetEvent subscriber counts link openings, alongside
 * the base class's latch.
 */
package com.prinodor.monitor.server;

import android.content.Intent;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.application.App;
import com.prinodor.monitor.net.event.NetEvent;
import com.prinodor.monitor.net.login.LoginResp;
import com.prinodor.monitor.net.tlv.TlvHelper;
import com.prinodor.monitor.receiver.MonitorReceiver;
import com.prinodor.monitor.request.NameRequestSender;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's MonitorService, started as App starts it, talks to the stand-in server started in
 * this process on 6666 (the manifest's SERVER_HOST points the app at 127.0.0.1).
 */
public class MonitorServerTest extends AppTestBase {
    /**
     * Volatile because the subscriber can write it from the posting thread while waitUntil reads
     * it on the test thread.
     */
    private volatile int linksOpened;

    @Subscribe
    public void onLinkOpened(NetEvent event) {
        linksOpened++;
    }

    @Test
    public void loginComesBackWithTheUsersId() throws Exception {
        LoginResp resp = login("admin", "admin123");
        assertEquals(Long.valueOf(11L), resp.getUserId());
        assertEquals(7, resp.getAuthIdList().size());
        // The decoder hands the reply on with its own module and message code.
        assertEquals(TlvHelper.getModuleId(resp), resp.getHeader().getModuleId());
        assertEquals(TlvHelper.getMsgCode(resp), resp.getHeader().getMsgCode());
    }

    @Test
    public void reconnectsWhenTheServerDropsTheLink() throws Exception {
        server.stop();
        // Reset after the stop, so only openings of the new link are counted.
        linksOpened = 0;
        Thread.sleep(500); // the listener's port is freed once its accept returns
        server = new MonitorServer().start(6666, 8081);
        // The service must reopen the link on its own; the login after it proves the new link
        // carries requests.
        waitUntil("the link opened again", () -> linksOpened > 0);
        assertEquals(Long.valueOf(11L), login("admin", "admin123").getUserId());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginResp resp = loginReply("admin", "wrong-password");
        assertNotEquals(Integer.valueOf(0), resp.getResult());
        // A refusal still comes back from the server, with a non-zero result but result code 0,
        // unlike the -1 of the timed-out request below.
        assertEquals(0, resp.getResultCode());
    }

    @Test
    public void unansweredRequestTimesOut() throws Exception {
        // With the server gone the request goes nowhere; TimeoutManager's placeholder answers.
        server.stop();
        Thread.sleep(500);
        NameRequestSender.login(1L, "admin", "admin123");
        // More than 10 s of real time, then 11 s of looper time, so deadlines on either clock have
        // passed before the check broadcast.
        Thread.sleep(10500);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        // What the alarm TimeoutManager set sends when it goes off.
        App.getAppContext().sendBroadcast(new Intent(App.getAppContext(), MonitorReceiver.class)
                .setAction("yaya.check.timeout.heartbeat"));
        // Result code -1 marks a reply made locally for the unanswered request rather than one
        // from the server.
        assertEquals(-1, nextLoginReply().getResultCode());
    }
}
