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

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** J13: the favourites in MainActivity's Like tab. */
public class LikeJobsTest extends AppTestBase {
    private MainActivity main;

    private XRecyclerView openLikeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_tab_like).performClick();
        View like = main.getSupportFragmentManager().findFragmentByTag("TAG_LIKE").getView();
        return (XRecyclerView) like.findViewById(R.id.recycle_like);
    }

    private void waitForRows(final XRecyclerView list, final String... names) throws Exception {
        waitUntil("rows " + Arrays.toString(names), () -> rowTexts(list).containsAll(Arrays.asList(names)));
    }

    /** The list shows the favourites, a pull refreshes it, and a tap opens the player. */
    @Test
    public void favouritesRefreshAndOpenThePlayer() throws Exception {
        login("admin", "admin123");
        XRecyclerView list = openLikeTab();
        waitForRows(list, "Front door", "Till");

        DeviceRequests.reportRecord("Front gate", null, 101L, 1L, 0L); // renamed elsewhere
        list.setRefreshing(true);
        waitForRows(list, "Front gate", "Till");

        row(list, "Front gate").findViewById(R.id.item_devices_pic_iv).performClick();
        Intent play = nextStarted(main);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(101L, play.getLongExtra("MONITOR_ID", 0));
    }

    /** A favourite whose device the server no longer knows: the dialog's button removes it. */
    @Test
    public void aFavouriteOfADeviceTheServerDoesNotKnowIsRemovedFromTheDialog() throws Exception {
        login("admin", "admin123");
        DeviceRequests.reportMetric(103, 3L); // deleted elsewhere
        XRecyclerView list = openLikeTab();
        waitForRows(list, "Front door");
        rows(list).get(1).findViewById(R.id.item_devices_pic_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
        waitUntil("removed", () -> server.state().favoriteIds(11).equals(Collections.singletonList(101L)));
        waitUntil("its cell emptied", () -> rows(list).get(1).findViewById(R.id.item_devices_pic_iv).getVisibility() == View.INVISIBLE);
    }
}
