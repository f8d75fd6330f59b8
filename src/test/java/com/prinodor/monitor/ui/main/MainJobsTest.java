/*
 * Tests MainActivity's bottom tabs and their fragments, found by the tags TAG_HOME, TAG_MINE and
 * TAG_LIKE. assertShown idles the main looper before looking a fragment up, so transactions posted
 * by a click have run. The first test changes the logged-in user's node, calls onSessionKicked and
 * waits for the reload to restore it, then quits from SetActivity. The second removes the Mine
 * fragment and adds the same instance back to check that its click handler still works.
 */
package com.prinodor.monitor.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.net.login.LoginResp;
import com.prinodor.monitor.ui.login.LoginActivity;
import com.prinodor.monitor.ui.mine.set.SetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainJobsTest extends AppTestBase {

    private static void assertShown(MainActivity main, String tag) {
        shadowOf(getMainLooper()).idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that exists but is hidden also fails, since isVisible is required.
        assertTrue(tag + " shown", fragment != null && fragment.isVisible());
    }

    /** The tabs switch fragments; a kick reloads the user; logout goes to the first tab. */
    @Test
    public void tabsSwitchKickReloadsTheUserAndLogoutGoesToTheFirstTab() throws Exception {
        login("admin", "admin123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        assertShown(main, "TAG_HOME");
        main.findViewById(R.id.bottom_tab_mine).performClick();
        assertShown(main, "TAG_MINE");
        main.findViewById(R.id.bottom_tab_like).performClick();
        assertShown(main, "TAG_LIKE");

        // The same LoginResp instance is changed here and read in the wait, so the reload must
        // update this object in place for the wait to end.
        final LoginResp me = AccountManager.getInstance().getLoggedInUser();
        me.setNodeId(3L);
        me.setNodeName("Shop");
        main.onSessionKicked(); // as the connection does on a 40035 reply
        // Node 1 named "Head office" is what the reload must bring back for the admin, undoing the
        // values set above.
        waitUntil("the user reloaded", () -> "Head office".equals(me.getNodeName()) && me.getNodeId() == 1L);

        main.findViewById(R.id.bottom_tab_mine).performClick();
        // SetActivity is built directly from an intent instead of through the Mine tab's row.
        Activity set = Robolectric.buildActivity(SetActivity.class, new Intent(main, SetActivity.class)).setup().get();
        set.findViewById(R.id.tv_set_quit).performClick();
        assertShown(main, "TAG_LIKE");
        // Quitting finishes MainActivity while SetActivity starts LoginActivity.
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(set).getComponent().getClassName());
    }

    /** A tab fragment removed without the back stack and added again still answers its rows. */
    @Test
    public void aFragmentRemovedAndAddedAgainIsBoundAgain() throws Exception {
        login("admin", "admin123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.bottom_tab_mine).performClick();
        assertShown(main, "TAG_MINE");
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment mine = fm.findFragmentByTag("TAG_MINE");
        // commitNow runs each transaction at once, so the removal completes before the same
        // instance is added back to the tab container.
        fm.beginTransaction().remove(mine).commitNow();
        fm.beginTransaction().add(android.R.id.tabcontent, mine, "TAG_MINE").commitNow();
        assertShown(main, "TAG_MINE");
        // The row's click must lead to an activity start, which shows that the re-added fragment's
        // views are bound again.
        mine.getView().findViewById(R.id.rl_mine_set).performClick();
        assertEquals(SetActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
