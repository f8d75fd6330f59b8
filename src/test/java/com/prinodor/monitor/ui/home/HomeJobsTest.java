/*
 * Exercises the Monitor tab of MainActivity. Rows of the home fragment's XRecyclerView are polled
 * until the admin's node shows its device and sub-nodes. A rename sent through DeviceRequests is
 * awaited via an EventBus event, and a refresh shows it. Taps on a device cover and on a sub-node
 * then open the player and the next node. A second test turns the network off through the
 * ConnectivityManager shadow to reach the error layout, then restores it and reloads. The fields
 * main and home are set by openMonitorTab and read afterwards, so it must be called first.
 */
package com.prinodor.monitor.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.net.ctrl.DevModifyResp;
import com.prinodor.monitor.request.DeviceRequests;
import com.prinodor.monitor.ui.main.MainActivity;
import com.prinodor.monitor.ui.nextnode.NextNodeActivity;
import com.prinodor.monitor.ui.video.VideoPlayActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Monitor tab shows the devices and sub-nodes of the user's node. */
public class HomeJobsTest extends AppTestBase {

    private MainActivity main;
    private View home;
    private boolean renamed;

    /**
     * Sets the flag when a DevModifyResp event is delivered through EventBus; the rename wait
     * below ends only if this object receives that event.
     */
    @Subscribe
    public void onRenamed(DevModifyResp resp) {
        renamed = true;
    }

    private XRecyclerView openMonitorTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab is found by its fragment tag; its view exists only because setup() has
        // taken the activity through its lifecycle.
        home = main.getSupportFragmentManager().findFragmentByTag("TAG_HOME").getView();
        return (XRecyclerView) home.findViewById(R.id.home_recycler_view);
    }

    /**
     * Order-insensitive: passes once every text is present, whatever other rows there are.
     */
    private static void waitForRows(final RecyclerView grid, final String... texts) throws Exception {
        waitUntil("rows " + Arrays.toString(texts), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowTexts(grid).containsAll(Arrays.asList(texts));
            }
        });
    }

    @Test
    public void myNodeShowsItsDevicesAndSubNodesRefreshesAndOpensThem() throws Exception {
        login("admin", "admin123");
        XRecyclerView grid = openMonitorTab();
        waitForRows(grid, "Front door", "Warehouse", "Shop");
        assertEquals("Head office", ((TextView) home.findViewById(R.id.title_tv)).getText().toString());

        // renamed meanwhile (as the edit screen sends it); a pull on the grid shows the new name
        DeviceRequests.modifyDev("Front gate", null, 101L, 1L, 0L);
        waitUntil("renamed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return renamed;
            }
        });
        // Starting a refresh on the XRecyclerView acts as the user's pull; the new name appears
        // only once the reload comes back.
        grid.setRefreshing(true);
        waitForRows(grid, "Front gate", "Warehouse", "Shop");

        row(grid, "Front gate").findViewById(R.id.item_devices_pic_iv).performClick();
        Intent play = nextStarted(main);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(101L, play.getLongExtra("MONITOR_ID", 0));

        row(grid, "Shop").findViewById(R.id.item_node_name_tv).performClick();
        Intent next = nextStarted(main);
        assertEquals(NextNodeActivity.class.getName(), next.getComponent().getClassName());
        // Node 3 is the id expected for the sub-node "Shop".
        assertEquals(3L, next.getLongExtra("extra_nodeid", 0));
    }

    @Test
    public void offlineShowsTheNetworkErrorAndReloadLoads() throws Exception {
        login("admin", "admin123");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network info can be restored after the offline part; setting it to
        // null makes the device look disconnected before the tab is built.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        XRecyclerView grid = openMonitorTab();
        View error = home.findViewById(R.id.network_error_layout);
        // Asserted without waiting, so the error layout must already be shown when the tab
        // finishes setting up.
        assertEquals(View.VISIBLE, error.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        error.findViewById(R.id.empty_reload_btn).performClick();
        waitForRows(grid, "Front door", "Warehouse", "Shop");
        // The error layout is hidden again once the reload has filled the grid.
        assertEquals(View.GONE, error.getVisibility());
    }
}
