/*
 * Checks the manager menu of the home tab. openMenu taps the title button and returns the rows of
 * the latest dialog, and texts reads each row's label. The test compares those labels with the
 * logged-in user's rights and taps each one to see which screen it starts. The menu is opened
 * afresh before every tap. The second login builds a new MainActivity, so the viewer's rights are
 * read.
 */
package com.prinodor.monitor.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ManagerMenuJobsTest extends AppTestBase {

    private static MainActivity openMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps the home tab's "manager" button and returns the menu's rows, top first. */
    private static ViewGroup openMenu(MainActivity main) {
        View home = main.getSupportFragmentManager().findFragmentByTag("TAG_HOME").getView();
        TextView manager = (TextView) home.findViewById(R.id.tv_title_right);
        // Confirms that the right title button was found before tapping it.
        assertEquals(main.getString(R.string.manager), manager.getText().toString());
        manager.performClick();
        // The menu is whichever dialog was shown last, so it must be read right after the tap.
        Dialog menu = ShadowDialog.getLatestDialog();
        return (ViewGroup) menu.findViewById(R.id.ll_select_root);
    }

    private static List<String> texts(ViewGroup rows) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row's first child is taken as its label; a row whose first child is not a
            // TextView would throw ClassCastException.
            texts.add(((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    /** The manager menu lists what the user's rights allow, and each item opens its screen. */
    @Test
    public void managerMenuFollowsTheRightsAndOpensEachScreen() throws Exception {
        login("admin", "admin123");
        MainActivity main = openMain();
        List<String> items = texts(openMenu(main));
        assertEquals(Arrays.asList("节点信息", "用户列表", "添加设备", "添加用户", "添加下级节点"), items);
        List<String> opened = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            // getChildAt(i) is the i-th row in the order just read, so the opened screens line up
            // with the labels.
            openMenu(main).getChildAt(i).performClick();
            // getShortClassName drops the app package and leaves a leading dot, as the expected
            // names below show.
            opened.add(nextStarted(main).getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList(".ui.mamager.NodeInfoActivity", ".ui.mamager.UserListActivity",
                ".ui.mamager.addmechine.AddMechineActivity", ".ui.mamager.AddUserActivity",
                ".ui.mamager.AddNodeActivity"), opened);

        login("viewer", "viewer123");
        // The viewer's menu holds only the first entry.
        assertEquals(Arrays.asList("节点信息"), texts(openMenu(openMain())));
    }
}
