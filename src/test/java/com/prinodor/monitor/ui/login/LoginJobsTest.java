package com.prinodor.monitor.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.dao.SimpleUserInfo;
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void fill(Activity login, String company, String user, String password) {
        ((EditText) login.findViewById(R.id.login_company_id_edt)).setText(company);
        ((EditText) login.findViewById(R.id.login_user_name_edt)).setText(user);
        ((EditText) login.findViewById(R.id.login_password_edt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /** J3: a good login is saved, opens the main screen, and prefills the next login form. */
    @Test
    public void loginSavesTheUserOpensMainAndPrefillsTheForm() throws Exception {
        final Activity login = openLogin();
        fill(login, "1", "admin", "admin123");
        waitUntil("main opened", () -> shadowOf(login).peekNextStartedActivity() != null
                && AccountManager.getInstance().getLastUserInfo2() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(Long.valueOf(11L), AccountManager.getInstance().getCurrentUserId());
        SimpleUserInfo saved = AccountManager.getInstance().getLastUserInfo2();
        assertEquals("admin", saved.getUserName());

        Activity again = openLogin();
        assertEquals("1", text(again, R.id.login_company_id_edt));
        assertEquals("admin", text(again, R.id.login_user_name_edt));
    }

    /** J3 error path: the form's length check, then the server's refusal of a wrong password. */
    @Test
    public void wrongPasswordShowsTheServersErrorAndStays() throws Exception {
        final Activity login = openLogin();
        fill(login, "1", "admin", "12345");
        assertEquals(login.getString(R.string.login_user_name_error), ShadowToast.getTextOfLatestToast());
        fill(login, "1", "admin", "wrong-password");
        waitForToast("wrong company, account or password");
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance().isSessionActive());
    }

    private static void waitForToast(final String text) throws Exception {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
