package com.prinodor.monitor.ui.mine.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J21 my account and my rights, J22 change my password. */
public class AccountJobsTest extends AppTestBase {

    private Activity openAccount(String user, String password) throws Exception {
        login(user, password);
        Activity account = Robolectric.buildActivity(AcountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcountActivity.class)).setup().get();
        waitForText(account, R.id.tv_acount_name, user);
        return account;
    }

    private String passwordOf(String account) {
        for (JsonElement e : new JsonParser().parse(server.stateJson()).getAsJsonObject().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (account.equals(u.get("account").getAsString())) return u.get("password").getAsString();
        }
        return null;
    }

    private static int mark(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Activity openPasswordScreen() throws Exception {
        Activity account = openAccount("admin", "admin123");
        account.findViewById(R.id.tv_acount_pw).performClick();
        return Robolectric.buildActivity(UpdatePassActivity.class, nextStarted(account)).setup().get();
    }

    @Test
    public void showsMyAccountAndMyRights() throws Exception {
        Activity account = openAccount("viewer", "viewer123");
        waitForText(account, R.id.tv_acount_node, "Shop");
        account.findViewById(R.id.tv_acount_authrity).performClick();
        Activity rights = Robolectric.buildActivity(AuthorityActivity.class, nextStarted(account)).setup().get();
        waitForText(rights, R.id.tv_auth_node, "Shop");
        int[] granted = {R.id.iv_auth_see_next, R.id.iv_auth_see, R.id.iv_auth_switch};
        int[] denied = {R.id.iv_auth_user, R.id.iv_auth_manager_next, R.id.iv_auth_manager, R.id.iv_auth_share};
        for (int id : granted) assertEquals(R.drawable.image_list_sel, mark(rights, id));
        for (int id : denied) assertEquals(R.drawable.image_list_unsel, mark(rights, id));
    }

    @Test
    public void changesMyPassword() throws Exception {
        final Activity pass = openPasswordScreen();
        ((EditText) pass.findViewById(R.id.et_pass)).setText("secret99");
        pass.findViewById(R.id.tv_title_right).performClick();
        waitUntil("the password is changed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pass.isFinishing() && "secret99".equals(passwordOf("admin"));
            }
        });
    }

    @Test
    public void refusesAPasswordShorterThanSix() throws Exception {
        Activity pass = openPasswordScreen();
        ((EditText) pass.findViewById(R.id.et_pass)).setText(" 12345 ");
        pass.findViewById(R.id.tv_title_right).performClick();
        assertEquals(pass.getString(R.string.pass_6), ShadowToast.getTextOfLatestToast());
        assertFalse(pass.isFinishing());
        assertEquals("admin123", passwordOf("admin"));
    }
}
