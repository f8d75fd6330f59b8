package com.prinodor.monitor.ui.mine.set;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.ui.login.LoginActivity;
import com.prinodor.monitor.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J23 settings: mobile-data reminder, default video quality, log out. */
public class SetJobsTest extends AppTestBase {

    @Test
    public void savesTheReminderAndQualityAndLogsOut() throws Exception {
        login("admin", "admin123");
        Activity set = Robolectric.buildActivity(SetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetActivity.class)).setup().get();

        set.findViewById(R.id.switch_set_remind).performClick();
        assertFalse(PreferenceUtils.getBoolean2(set, "network_remind_switch", true));

        set.findViewById(R.id.tv_set_quility).performClick();
        Dialog quality = ShadowDialog.getLatestDialog();
        quality.findViewById(R.id.tv_dialog_definition_super).performClick();
        waitForText(set, R.id.tv_set_quility, set.getString(R.string.set_definition_super_high));
        assertEquals(1, PreferenceUtils.getInt3(set, "QUILITY_TYPE", 3));

        set.findViewById(R.id.tv_set_quit).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(set).getComponent().getClassName());
        assertTrue(set.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }
}
