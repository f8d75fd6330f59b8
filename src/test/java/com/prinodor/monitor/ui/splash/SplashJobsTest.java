/*
 * Shows the splash after a login and checks that it displays the server's ad, and that skip goes
 * straight to MainActivity and finishes the splash.
 */
package com.prinodor.monitor.ui.splash;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashJobsTest extends AppTestBase {

    /** The server's ad (GetScreenResp) is shown with its tap target; skip hands on to main. */
    @Test
    public void showsTheServersAdAndHandsOnToMain() throws Exception {
        // Logging in first is what sends skip to MainActivity. LaunchJobsTest, which has no login,
        // ends on the login screen.
        login("admin", "admin123");
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashActicity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Advancing the main looper by 600 ms lets the splash's timed steps run before the ad is
        // awaited.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        final ImageView adv = (ImageView) splash.findViewById(R.id.splash_adv);
        // A drawable alone is not enough: the ad view must also have its click listener.
        waitUntil("the ad shown", () -> adv.getDrawable() != null && adv.hasOnClickListeners());
        View skip = splash.findViewById(R.id.splash_jump);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
