package com.prinodor.monitor.ui.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.main.MainActivity;
import com.prinodor.monitor.ui.splash.SplashActicity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tap on the splash ad opens the ad's link in the web page. */
public class WebJobsTest extends AppTestBase {

    @Test
    public void tapOnTheSplashAdOpensItsLink() throws Exception {
        login("admin", "admin123");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActicity splash = Robolectric.buildActivity(SplashActicity.class, launcher).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        final View adv = splash.findViewById(R.id.splash_adv);
        waitUntil("the ad's reply", adv::hasOnClickListeners);
        adv.performClick();
        Intent web = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        WebView view = (WebView) page.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:8081/", shadowOf(view).getLastLoadedUrl());
        assertTrue(splash.isFinishing());
    }
}
