/*
 * Drives LoginActivity through its form. logIn fills company 1 and user admin with the given
 * password and taps the button. The tests check either the saved account and the main screen, or
 * the two kinds of refusal. AccountManager is read directly to confirm what the login left behind,
 * and a second LoginActivity shows the prefilled fields.
 */
package com.prinodor.monitor.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends AppTestBase {

    private static Activity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    private static TextView field(Activity login, int id) {
        return (TextView) login.findViewById(id);
    }

    /**
     * Company and user stay fixed, so only the password varies between calls.
     */
    private static void logIn(Activity login, String password) {
        field(login, R.id.login_company_id_edt).setText("1");
        field(login, R.id.login_user_name_edt).setText("admin");
        field(login, R.id.login_password_edt).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** A good login is saved, opens the main screen and prefills the next login form. */
    @Test
    public void loginSavesTheUserOpensMainAndPrefillsTheForm() throws Exception {
        final Activity login = openLogin();
        logIn(login, "admin123");
        // The wait covers both the start of the main screen and the saved user, so the checks
        // below see the finished login.
        waitUntil("main opened and the login saved", () -> shadowOf(login).peekNextStartedActivity() != null
                && AccountManager.getInstance().getLastUserInfo() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // 11 is the admin's user id.
        assertEquals(Long.valueOf(11L), AccountManager.getInstance().getCurrentUserId());
        // A fresh login screen reads back the saved company and user name; the password field is
        // not asserted.
        Activity again = openLogin();
        assertEquals("1", field(again, R.id.login_company_id_edt).getText().toString());
        assertEquals("admin", field(again, R.id.login_user_name_edt).getText().toString());
        assertNotLogged("admin123");
    }

    /** The form's length check, then the server's refusal of a wrong password. */
    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() throws Exception {
        Activity login = openLogin();
        logIn(login, "12345");
        // Checked right after the click with no wait, so the length check answers before any
        // request goes out, and "12345" fails it.
        assertEquals(login.getString(R.string.login_user_name_error), ShadowToast.getTextOfLatestToast());
        logIn(login, "wrong-password");
        waitUntil("the error shown", () -> "wrong company, account or password".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no screen was started and no session became active.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(AccountManager.getInstance().isSessionActive());
    }
}
