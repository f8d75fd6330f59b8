/*
 * Opens AllResultActivity for one section of the search "a" under node 1, with type 1 for devices
 * or type 0 for nodes plus that section's count, and checks its paged list. Subscribers record
 * each DevSearchResp page and flag the server's answers to a node or device rename, so tests wait
 * on replies instead of fixed delays. The change tests rename through the request layer and wait
 * for the server. They then post the event an edit screen posts and check whether the list is
 * fetched again from its first page.
 */
package com.prinodor.monitor.ui.search.allresult;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.model.ClearCacheEvent;
import com.prinodor.monitor.model.ModifyDevEvent;
import com.prinodor.monitor.net.ctrl.DevModifyResp;
import com.prinodor.monitor.net.management.UpdateNodeResp;
import com.prinodor.monitor.net.search.DevSearchResp;
import com.prinodor.monitor.request.DeviceRequests;
import com.prinodor.monitor.request.ProtocolSender;
import com.prinodor.monitor.ui.video.VideoPlayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

public class AllResultJobsTest extends AppTestBase {
    /**
     * A concurrent list, because the wait conditions read its size while pages are added from
     * whichever thread EventBus delivers on.
     */
    private final List<DevSearchResp> pages = new CopyOnWriteArrayList<DevSearchResp>();

    /**
     * Set only by the subscribers below when the server's rename answer arrives. Nothing resets
     * them within a test.
     */
    private boolean nodeRenamed;
    private boolean deviceRenamed;

    @Subscribe
    public void onPage(DevSearchResp resp) {
        pages.add(resp);
    }

    @Subscribe
    public void onNodeRenamed(UpdateNodeResp resp) {
        nodeRenamed = true;
    }

    @Subscribe
    public void onDeviceRenamed(DevModifyResp resp) {
        deviceRenamed = true;
    }

    /**
     * count feeds the title: opening with 6 gives the title checked in the first test.
     */
    private Activity open(int type, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllResultActivity.class)
                .putExtra("extra_type", type).putExtra("extra_keyword", "a").putExtra("extra_nodeid", 1L)
                .putExtra("extra_companyid", 1L).putExtra("extra_count", count);
        return Robolectric.buildActivity(AllResultActivity.class, intent).setup().get();
    }

    /** All devices found, a page at a time: the next page appends nothing twice; a device opens the player. */
    @Test
    public void allDevicesFoundArePagedAndOpenThePlayer() throws Exception {
        login("admin", "admin123");
        Activity all = open(1, 6);
        waitForText(all, R.id.title_tv, all.getString(R.string.search_result_title, 6));
        final RecyclerView list = (RecyclerView) all.findViewById(R.id.search_recycler_view);
        waitUntil("the first page", () -> rowTexts(list).size() > 1);
        List<String> firstPage = Arrays.asList("Loading bay", "Aisle", "Rack 1", "Rack 2", "Rack 3", "Rack 4", "");
        assertEquals(firstPage, rowTexts(list));

        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // at the end of the list
        // A second DevSearchResp means the next page was requested and answered. The unchanged
        // rows show that its answer appended no row twice.
        waitUntil("the next page", () -> pages.size() == 2);
        assertEquals(firstPage, rowTexts(list));

        row(list, "Rack 2").findViewById(R.id.item_devices_pic_iv).performClick();
        Intent player = nextStarted(all);
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // Rack 2 has id 106, so the player opened for the row that was tapped.
        assertEquals(106L, player.getLongExtra("MONITOR_ID", 0));
    }

    /** A device renamed elsewhere: the found devices are asked for again from the first page. */
    @Test
    public void aDeviceChangeReloadsTheFirstPage() throws Exception {
        login("admin", "admin123");
        final RecyclerView list = (RecyclerView) open(1, 6).findViewById(R.id.search_recycler_view);
        waitUntil("the first page", () -> rowTexts(list).contains("Rack 1"));

        // Rack 1 (id 105) becomes "Rack A", which still contains "a", so the reloaded first page
        // keeps it in place under its new name.
        DeviceRequests.modifyDev("Rack A", null, 105L, 2L, 0L); // as the edit screen renames it
        waitUntil("renamed", () -> "Rack A".equals(server.state().device(105).getDevName()));
        EventBus.getDefault().post(new ModifyDevEvent());
        waitUntil("the first page again", () -> Arrays.asList("Loading bay", "Aisle", "Rack A", "Rack 2",
                "Rack 3", "Rack 4", "").equals(rowTexts(list)));
    }

    /** A node renamed elsewhere: the found nodes are asked for again from the first page. */
    @Test
    public void aNodeChangeReloadsTheFirstPage() throws Exception {
        login("admin", "admin123");
        final RecyclerView list = (RecyclerView) open(0, 2).findViewById(R.id.search_recycler_view);
        waitUntil("the first page", () -> rowTexts(list).contains("Warehouse"));

        ProtocolSender.updateNode(2L, 1L, "Main store"); // as the node screen renames it
        waitUntil("renamed", () -> nodeRenamed);
        // The node list reloads on ClearCacheEvent, not on ModifyDevEvent. Node 2, Warehouse, is
        // now "Main store", which still matches "a".
        EventBus.getDefault().post(new ClearCacheEvent());
        waitUntil("the first page again", () -> Arrays.asList("Head office", "Main store", "")
                .equals(rowTexts(list)));
    }

    /** A device changed while the found nodes are shown leaves the node list as it is. */
    @Test
    public void aDeviceChangeLeavesTheFoundNodes() throws Exception {
        login("admin", "admin123");
        final RecyclerView list = (RecyclerView) open(0, 2).findViewById(R.id.search_recycler_view);
        waitUntil("the nodes", () -> rowTexts(list).contains("Warehouse"));

        EventBus.getDefault().post(new ModifyDevEvent()); // as the edit screen posts it
        DeviceRequests.modifyDev("Front gate", null, 101L, 1L, 0L); // answered after any search
        // Waiting for the rename's answer lets any search the earlier event set off finish first.
        // A node list that is still unchanged then means the event did not replace it.
        waitUntil("renamed", () -> deviceRenamed);
        assertEquals(Arrays.asList("Head office", "Warehouse", ""), rowTexts(list));
    }
}
