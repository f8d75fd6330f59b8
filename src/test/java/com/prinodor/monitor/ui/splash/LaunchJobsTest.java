/*
 * Starts the app the way the launcher does, with no login first, follows the splash screen to the
 * login screen, and checks the login form's labels.
 */
package com.prinodor.monitor.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts: the launcher activity, with no saved login, leads to the login screen. */
public class LaunchJobsTest extends AppTestBase {

    @Test
    public void launcherWithNoSavedLoginOpensLoginScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be SplashActicity, spelled as the class is.
        assertEquals(SplashActicity.class.getName(), launcher.getComponent().getClassName());
        final SplashActicity splash = Robolectric.buildActivity(SplashActicity.class, launcher).setup().get();
        final Intent[] started = new Intent[1];
        // Each poll advances the main looper by 250 ms so the splash's delayed steps run, then
        // takes any intent that was started.
        waitUntil("the splash hands on", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next = shadowOf(splash).getNextStartedActivity();
            // getNextStartedActivity removes the intent it returns. The first intent with a
            // component is therefore kept in the array, which the lambda can write to, so later
            // empty polls don't lose it.
            if (next != null && next.getComponent() != null) {
                started[0] = next; // not the system's permission request for the ad's image
            }
            return started[0] != null;
        });
        Intent next = started[0];
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        int[] ids = {R.id.login_company_id_edt, R.id.login_user_name_edt, R.id.login_password_edt, R.id.login_btn};
        int[] texts = {R.string.label_company_id, R.string.label_user_name, R.string.label_password, R.string.label_login};
        for (int i = 0; i < ids.length; i++) {
            TextView field = (TextView) login.findViewById(ids[i]);
            assertTrue(field.isShown());
            // The three edit fields are checked by their hints, and the login button, index 3, by
            // its text.
            assertEquals(login.getString(texts[i]), String.valueOf(i < 3 ? field.getHint() : field.getText()));
        }
    }
}
