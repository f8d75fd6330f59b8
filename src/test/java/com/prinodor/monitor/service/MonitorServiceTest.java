/*
 * Checks that destroying MonitorService ends what it started, with no server listening: the thread
 * held in its connection field keeps trying to connect, and the service repeatedly starts another
 * service, the watcher. After destroy, the thread must end and no further service start may
 * appear.
 */
package com.prinodor.monitor.service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** MonitorService without a server: what it starts ends with it. */
@RunWith(RobolectricTestRunner.class)
public class MonitorServiceTest {

    @Test
    public void destroyStopsTheWatcherAndTheConnectionAttempts() throws Exception {
        ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class).create().startCommand(0, 0);
        // Read by reflection before destroy, so the test still holds the thread and can join it
        // afterwards.
        Thread connection = ReflectionHelpers.getField(service.get(), "connection");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // 1.5 s gives the service time to start the watcher at least once.
        Thread.sleep(1500);
        assertNotNull("the watcher is started", app.peekNextStartedService());
        service.destroy();
        // Waits up to 7 s for the thread to end; if it is still alive after that, the attempts are
        // going on.
        connection.join(7000);
        assertFalse("connection attempts go on", connection.isAlive());
        // The record of started services is cleared first, so only starts made after destroy are
        // seen in the next 1.5 s.
        app.clearStartedServices();
        Thread.sleep(1500);
        assertNull("the watcher is started after destroy", app.peekNextStartedService());
    }
}
