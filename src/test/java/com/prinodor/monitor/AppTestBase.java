/*
 * Robolectric base for tests that run MonitorService against an in-process MonitorServer. Before
 * each test it resets EventBus, starts the server, registers itself as a subscriber and starts the
 * service. It then blocks until the first NetEvent shows that the link is up. LoginResp events are
 * collected, so the login helpers can send a request and wait for its reply by running the main
 * looper. Other helpers lay out lists and read their texts. After each test, teardown undoes these
 * steps and logs the account out.
 */
package com.prinodor.monitor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.net.event.NetEvent;
import com.prinodor.monitor.net.login.LoginResp;
import com.prinodor.monitor.request.NameRequestSender;
import com.prinodor.monitor.server.MonitorServer;
import com.prinodor.monitor.service.MonitorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as App starts it (MonitorService with its connection) against the server
 * stand-in, started afresh in this process on 127.0.0.1:6666 for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MonitorServer server;
    private ServiceController<MonitorService> service;
    /**
     * Counted down by the first NetEvent; later events leave it at zero.
     */
    private final CountDownLatch connected = new CountDownLatch(1);
    /**
     * Every LoginResp delivered while registered lands here; loginReply clears it first, so entry
     * 0 is the reply to that request.
     */
    private final List<LoginResp> logins = new ArrayList<LoginResp>();

    @Subscribe
    public void onNetEvent(NetEvent event) {
        // Any NetEvent counts as the link being up.
        connected.countDown();
    }

    @Subscribe
    public void onLoginResp(LoginResp resp) {
        logins.add(resp);
    }

    @Before
    public void startServerAndService() throws Exception {
        // A fresh EventBus for each test: the screens of earlier tests stay subscribed to the old
        // one, whose main-thread poster stalls for good if its message was dropped with the looper.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // The server is started before the service, so the service's first connection attempt
        // finds a listener.
        server = new MonitorServer().start(6666, 8081);
        // Registered before the service starts, because a NetEvent posted earlier would not reach
        // this subscriber and the latch would never open.
        EventBus.getDefault().register(this);
        service = Robolectric.buildService(MonitorService.class).create().startCommand(0, 0);
        // Fails the test if no NetEvent arrives within 30 s.
        assertTrue("the app connects", connected.await(30, TimeUnit.SECONDS));
    }

    @After
    public void stopServerAndService() throws Exception {
        // Unregisters first, so events from the service as it shuts down do not reach this test.
        EventBus.getDefault().unregister(this);
        service.destroy();
        server.stop();
        // Leaves no logged-in account behind for the next test.
        AccountManager.getInstance().logout();
    }

    /** Runs the main looper until the condition holds (15 s at most). */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Each pass runs the pending main-looper tasks and then checks the condition. The 20 ms
        // sleep gives other threads time to post their work.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            // A null result counts as false, not as a failure.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting: " + what);
    }

    /** Sends the login request as the login screen's presenter does, and returns the reply. */
    protected LoginResp loginReply(String account, String password) throws Exception {
        // Cleared before sending, so a reply from an earlier request cannot be taken for this one.
        logins.clear();
        NameRequestSender.login(1L, account, password);
        return nextLoginReply();
    }

    /** Waits for the next reply to a login request. */
    protected LoginResp nextLoginReply() throws Exception {
        waitUntil("login reply", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !logins.isEmpty();
            }
        });
        // The first reply after the clear; any later ones are ignored.
        return logins.get(0);
    }

    /** Logs in as the login screen's presenter does, and returns the server's reply. */
    protected LoginResp login(String account, String password) throws Exception {
        LoginResp resp = loginReply(account, password);
        // Result 0 is the accepted login; anything else fails here with the account in the
        // message.
        assertEquals("login of " + account, Integer.valueOf(0), resp.getResult());
        // Copies the company, name and password the login used onto the reply. It then stores the
        // reply as the current user and marks the session active.
        resp.setCompanyId(1L);
        resp.setUserName(account);
        resp.setPwd(password);
        AccountManager.getInstance().saveUserInfo(resp);
        AccountManager.getInstance().setSessionActive(true);
        return resp;
    }

    /** Waits until the view with this id in the activity shows the text (by substring). */
    protected static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        waitUntil("text '" + text + "'", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = activity.findViewById(id);
                // A missing view, or one that is not a TextView, counts as not yet; the match is
                // by substring, so "ad" also matches "admin".
                return view instanceof TextView && ((TextView) view).getText().toString().contains(text);
            }
        });
    }

    /** The activity the given one started last, or fails. */
    protected static Intent nextStarted(Activity activity) {
        // getNextStartedActivity consumes the intent it returns, so a second call sees a different
        // intent or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("an activity was started", intent != null);
        return intent;
    }

    /** Lays the list out on a tall screen, so that every row is bound, and returns its rows. */
    protected static List<View> rows(android.support.v7.widget.RecyclerView list) {
        // An exact 1080 x 20000 px measure gives the list room to create a child for every row it
        // holds. A RecyclerView lays out only the rows that fit, so rows beyond that height would
        // be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of the list's rows, in order, one per row ("" for a row without text). */
    protected static List<String> rowTexts(android.support.v7.widget.RecyclerView list) {
        List<String> texts = new ArrayList<String>();
        for (View row : rows(list)) {
            texts.add(textOf(row));
        }
        return texts;
    }

    /** Fails if the app's log holds the text, as it must not hold a password. */
    protected static void assertNotLogged(String secret) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only the message is searched; the tag and any attached throwable are not.
            assertFalse(item.msg, item.msg != null && item.msg.contains(secret));
        }
    }

    /** The list's row that shows this text, or fails. */
    protected static View row(android.support.v7.widget.RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (text.equals(textOf(row))) {
                return row;
            }
        }
        fail("no row shows '" + text + "'");
        // fail always throws; Java still requires a return statement here.
        return null;
    }

    /**
     * Depth-first search in child order: a TextView returns its own text, even when empty, and a
     * group returns the first non-empty text among its descendants. For a row holding an empty
     * TextView and then one showing "Name", the result is "Name".
     */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((android.view.ViewGroup) view).getChildAt(i));
                // Empty texts are skipped, so blank labels ahead of the real one do not hide it.
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }
}
