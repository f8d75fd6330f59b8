/*
 * Opens SearchActivity with a keyword under node 1 of company 1 and reads its result title and
 * list rows. The first test checks the section layout for the keyword "a", and where a device row
 * and the view-all row lead. The second renames the only matching device on the server and posts
 * ModifyDevEvent. It then checks that the search runs again and drops the emptied device section.
 */
package com.prinodor.monitor.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.model.ModifyDevEvent;
import com.prinodor.monitor.request.DeviceRequests;
import com.prinodor.monitor.ui.search.allresult.AllResultActivity;
import com.prinodor.monitor.ui.video.VideoPlayActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class SearchJobsTest extends AppTestBase {

    /** The search screen as the Monitor tab opens it, for the admin's node 1 of company 1. */
    private static Activity openSearch(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("extra_keyword", keyword).putExtra("extra_nodeid", 1L).putExtra("extra_companyid", 1L);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** A search shows node and device sections with counts; a device opens the player, "view all" the full list. */
    @Test
    public void searchShowsSectionsWithCountsAndHandsOn() throws Exception {
        login("admin", "admin123");
        Activity search = openSearch("a");
        // The title count is the sum of both sections: 2 nodes plus 6 devices gives 8.
        waitForText(search, R.id.title_tv, search.getString(R.string.search_result_title, 8));
        RecyclerView list = (RecyclerView) search.findViewById(R.id.search_recycler_view);
        String all = search.getString(R.string.label_view_all);
        // Each section starts with a header row carrying its count. All six devices are listed and
        // a view-all row still follows, then a row with empty text.
        assertEquals(Arrays.asList("相关节点(2)", "Head office", "Warehouse", "相关设备(6)", "Loading bay", "Aisle",
                "Rack 1", "Rack 2", "Rack 3", "Rack 4", all, ""), rowTexts(list));

        row(list, "Aisle").findViewById(R.id.item_devices_pic_iv).performClick();
        Intent player = nextStarted(search);
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(104L, player.getLongExtra("MONITOR_ID", 0));

        // View all hands on the device section as type 1 with its count of 6, the same values
        // AllResultJobsTest uses to open the device list.
        row(list, all).findViewById(R.id.item_all_tv).performClick();
        Intent more = nextStarted(search);
        assertEquals(AllResultActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("extra_type", -1));
        assertEquals(6, more.getIntExtra("extra_count", -1));
    }

    /** A search run again after a change that leaves no device found shows no device section. */
    @Test
    public void aSectionEmptiedByAChangeIsCleared() throws Exception {
        login("admin", "admin123");
        Activity search = openSearch("oor");
        waitForText(search, R.id.title_tv, search.getString(R.string.search_result_title, 2));
        RecyclerView list = (RecyclerView) search.findViewById(R.id.search_recycler_view);
        // With "oor", one node and one device match, so the title count is 2.
        assertEquals(Arrays.asList("相关节点(1)", "Shop floor", "相关设备(1)", "Front door", ""), rowTexts(list));

        DeviceRequests.modifyDev("Front gate", null, 101L, 1L, 0L); // as the edit screen renames it
        // Waiting for the server to hold the new name before posting the event means the repeated
        // search already sees "Front gate", which no longer contains "oor".
        waitUntil("renamed", () -> "Front gate".equals(server.state().device(101).getDevName()));
        EventBus.getDefault().post(new ModifyDevEvent());
        waitForText(search, R.id.title_tv, search.getString(R.string.search_result_title, 1));
        // The device header goes as well; it is not left with a count of zero.
        assertEquals(Arrays.asList("相关节点(1)", "Shop floor", ""), rowTexts(list));
    }
}
