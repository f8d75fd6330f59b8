package com.prinodor.monitor.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashJobsTest extends AppTestBase {

    /** J1: the splash shows the server's ad (GetScreenResp) with its tap target; skip hands on to main. */
    @Test
    public void showsTheServersAdAndHandsOnToMain() throws Exception {
        login("admin", "admin123");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActicity.class, launcher).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        final ImageView adv = (ImageView) splash.findViewById(R.id.splash_adv);
        waitUntil("the ad shown", () -> adv.getDrawable() != null && adv.hasOnClickListeners());
        View skip = splash.findViewById(R.id.splash_jump);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
