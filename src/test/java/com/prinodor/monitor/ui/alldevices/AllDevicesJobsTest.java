/*
 * Drives the all-devices path from end to end. It logs in, opens the Warehouse node screen, taps
 * its "all" tile, starts AllDevicesActivity from the intent that tap fired, and then taps a device
 * cover to reach the player. Each screen is built from the intent the previous one started, so the
 * steps must run in this order. Every list check polls with waitUntil because the rows arrive
 * asynchronously.
 */
package com.prinodor.monitor.ui.alldevices;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.nextnode.NextNodeActivity;
import com.prinodor.monitor.ui.video.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The "all" tile of a node with more than four devices opens all of them (no back arrow). */
public class AllDevicesJobsTest extends AppTestBase {

    @Test
    public void allTileShowsEveryDeviceOfTheNode() throws Exception {
        login("admin", "admin123");
        // The node screen gets node 2 under company 1, with node 1 given as the previous node.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NextNodeActivity.class)
                .putExtra("extra_node_name", "Warehouse").putExtra("extra_nodeid", 2L)
                .putExtra("extra_companyid", 1L).putExtra("extra_pre_nodeid", 1L);
        NextNodeActivity warehouse = Robolectric.buildActivity(NextNodeActivity.class, open).setup().get();
        final RecyclerView grid = (RecyclerView) warehouse.findViewById(R.id.next_node_recycler_view);
        waitUntil("four devices and the all tile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowTexts(grid).size() == 7; // search header, 4 devices, all tile, footer
            }
        });
        // With the seven rows counted above laid out, child 0 is the header, children 1 to 4 are
        // the devices and child 5 is the all tile, so index 5 reaches the tile's text view. That
        // index holds only while every row is attached.
        grid.getChildAt(5).findViewById(R.id.item_all_tv).performClick();

        final AllDevicesActivity all = Robolectric.buildActivity(AllDevicesActivity.class,
                nextStarted(warehouse)).setup().get();
        // The back arrow must be gone right after setup; this is asserted without waiting.
        assertEquals("no back arrow", View.GONE, all.findViewById(R.id.title_back_iv).getVisibility());
        final RecyclerView list = (RecyclerView) all.findViewById(R.id.all_devices_recycler_view);
        waitUntil("all devices", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowTexts(list).containsAll(Arrays.asList("Loading bay", "Rack 1", "Rack 2", "Rack 3", "Rack 4"));
            }
        });
        row(list, "Rack 3").findViewById(R.id.item_devices_pic_iv).performClick();
        Intent play = nextStarted(all);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // 107 is the id expected for Rack 3; a missing extra would read as the default 0 and fail.
        assertEquals(107L, play.getLongExtra("MONITOR_ID", 0));
    }
}
