/*
 * Covers the Like tab of MainActivity. After a device is deleted elsewhere, the tab's
 * XRecyclerView lists the favourites and a refresh picks up a rename. The deleted device's dialog
 * then removes it from the favourites on the server, and a tap on a remaining device opens the
 * player. Each step waits on either the list rows or the server's state, since both change
 * asynchronously.
 */
package com.prinodor.monitor.ui.like;

import android.content.Intent;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.request.DeviceRequests;
import com.prinodor.monitor.ui.main.MainActivity;
import com.prinodor.monitor.ui.video.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LikeJobsTest extends AppTestBase {

    /**
     * The Like tab lists the favourites; a pull refreshes them; a deleted device's dialog
     * removes it; a tap on one that is fine opens the player.
     */
    @Test
    public void favouritesRefreshDropTheDeletedAndOpenThePlayer() throws Exception {
        login("admin", "admin123");
        DeviceRequests.deleteDev(103, 3L); // deleted elsewhere
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_tab_like).performClick();
        // The tab's fragment is added after the click is handled, so it is looked up only once its
        // tag exists.
        waitUntil("the Like tab", () -> main.getSupportFragmentManager().findFragmentByTag("TAG_LIKE") != null);
        View like = main.getSupportFragmentManager().findFragmentByTag("TAG_LIKE").getView();
        XRecyclerView list = (XRecyclerView) like.findViewById(R.id.recycle_like);
        waitUntil("the list", () -> rowTexts(list).contains("Front door"));

        DeviceRequests.modifyDev("Front gate", null, 101L, 1L, 0L); // renamed elsewhere
        // Waits on the server's record instead of the screen, so the refresh below is sure to
        // fetch the new name.
        waitUntil("renamed", () -> "Front gate".equals(server.state().device(101).getDevName()));
        list.setRefreshing(true);
        waitUntil("refreshed", () -> rowTexts(list).contains("Front gate"));

        // Row 1 is taken as the deleted device's cell; tapping it shows the dialog whose button
        // removes the device.
        rows(list).get(1).findViewById(R.id.item_devices_pic_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        waitUntil("its cell emptied", () -> rows(list).get(1).findViewById(R.id.item_devices_pic_iv)
                .getVisibility() == View.INVISIBLE);
        // User 11 is the admin's id, as the login test asserts, so only device 101 remains among
        // that user's favourites.
        assertEquals(Collections.singletonList(101L), server.state().favoriteIds(11));

        row(list, "Front gate").findViewById(R.id.item_devices_pic_iv).performClick();
        // The player starts only after the device's state has been checked, so the start is
        // awaited before it is read.
        waitUntil("the device's state checked", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent play = nextStarted(main);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(101L, play.getLongExtra("MONITOR_ID", 0));
    }
}
