/*
 * Launches the app and prints each screen it reaches. open builds an activity from an explicit
 * intent and runs the main looper so replies can arrive. It then lays the window out at 1080 x
 * 1920 and walks the view tree. next advances looper time until the current activity starts
 * another one. A dialog can still be listed as shown on a later screen, so the static set makes
 * sure each one is printed only once.
 */
package com.prinodor.monitor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, the way Android would: the Application (App.onCreate),
 * the server stand-in and MonitorService (AppTestBase), then the manifest's MAIN/LAUNCHER activity;
 * it follows each screen the app opens (splash, login filled in as admin of company 1, main) and
 * prints its class and the texts (or hints) its visible text views show. Not a test: surefire's
 * default includes skip it. Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTestBase {
    /**
     * Static, so it persists across open calls; a dialog is matched by identity through Dialog's
     * default equals.
     */
    private static final Set<Dialog> PRINTED = new HashSet<Dialog>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application " + app.getClass().getName());
        // The launch intent names the MAIN/LAUNCHER activity explicitly, which open needs.
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity login = open(next(splash));
        ((TextView) login.findViewById(R.id.login_company_id_edt)).setText("1");
        ((TextView) login.findViewById(R.id.login_user_name_edt)).setText("admin");
        ((TextView) login.findViewById(R.id.login_password_edt)).setText("admin123");
        System.out.println("   (login as admin / admin123 / company 1, press the login button)");
        // The click only runs the button's handler; the login reply and the next screen come while
        // next idles the looper below.
        login.findViewById(R.id.login_btn).performClick();
        open(next(login));
    }

    /** Lets the screen's timers run until it opens another screen, and returns that intent. */
    private static Intent next(final Activity from) throws Exception {
        // A one-element array, because the lambda can only write through an effectively final
        // reference.
        final Intent[] next = new Intent[1];
        waitUntil(from.getClass().getSimpleName() + " opens a screen", () -> {
            // Each check advances the looper clock by 250 ms, so delayed posts such as a splash
            // timer come due; waitUntil also idles between checks.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent intent = shadowOf(from).getNextStartedActivity();
            // An intent without a component is an implicit request, such as the permission prompt.
            // It is printed and skipped, and the waiting goes on.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("   (asks the system: " + intent.getAction() + " " + Arrays.toString(
                        intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")) + ")");
            } else {
                next[0] = intent;
            }
            // True once an explicit intent has arrived; a null intent leaves next[0] null and
            // keeps the loop going.
            return next[0] != null;
        });
        return next[0];
    }

    /** Starts the intent's activity, lets its replies arrive, and prints what it shows. */
    private static Activity open(Intent intent) throws Exception {
        // Needs an explicit component; an implicit intent here throws a NullPointerException.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the screen is resumed and
        // attached.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // First 600 ms of looper time for delayed posts. Then 2 s of real time, idling every 50
        // ms, so work posted from other threads, such as server replies, also runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(getMainLooper()).idle();
        }
        // Lays the window out at 1080 x 1920, so lists and other layout-built views have created
        // their children before printing.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== screen " + screen.getName());
        print(root);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // add is false for a dialog already printed, so each dialog is printed once, under the
            // first screen where it shows.
            if (dialog.isShowing() && PRINTED.add(dialog)) {
                System.out.println("== dialog " + dialog.getClass().getName());
                print(dialog.getWindow().getDecorView());
            }
        }
        return activity;
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, or when it is not
        // attached; the whole subtree is then skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text comes first; only an empty field prints its hint, in brackets, so an empty
            // field with hint "Password" prints as [Password].
            if (text.getText().length() > 0) {
                System.out.println("   " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("   [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
