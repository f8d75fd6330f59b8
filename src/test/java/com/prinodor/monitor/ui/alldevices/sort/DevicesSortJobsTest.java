/*
 * Checks the device order screen of a node. Its list is dragged and saved through the done button,
 * and AllDevicesActivity is reopened to read the saved order back. A second test saves an empty
 * order twice for a node with no devices. The drag calls ItemTouchHelperCallback.onMove directly,
 * with the list's adapter as the move target, instead of sending touch events. Every step that
 * depends on the network waits with waitUntil.
 */
package com.prinodor.monitor.ui.alldevices.sort;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.request.ProtocolSender;
import com.prinodor.monitor.ui.alldevices.AllDevicesActivity;
import com.prinodor.monitor.ui.alldevices.sort.callback.ItemMoveCallback;
import com.prinodor.monitor.ui.alldevices.sort.callback.ItemTouchHelperCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Dragging a device to the top and pressing done keeps that order in all devices. */
public class DevicesSortJobsTest extends AppTestBase {

    /**
     * Polls until the list holds all the given texts, in any order, then returns the rows as they
     * stand so callers can assert the order separately. Extra rows, such as a header, stay in the
     * result.
     */
    private static List<String> waitForList(final RecyclerView list, final List<String> texts) throws Exception {
        waitUntil("list " + texts, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowTexts(list).containsAll(texts);
            }
        });
        return rowTexts(list);
    }

    @Test
    public void draggedOrderIsSavedAndShownInAllDevices() throws Exception {
        login("admin", "admin123");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AllDevicesActivity.class)
                .putExtra("extra_nodeid", 2L).putExtra("extra_companyid", 1L).putExtra("extra_node_name", "Warehouse");
        AllDevicesActivity all = Robolectric.buildActivity(AllDevicesActivity.class, open).setup().get();
        // Waiting for "Rack 4" only confirms that the list has loaded before the sort button is
        // tapped.
        waitForList((RecyclerView) all.findViewById(R.id.all_devices_recycler_view), Arrays.asList("Rack 4"));
        all.findViewById(R.id.title_sort_iv).performClick();

        DevicesSortActivity sort = Robolectric.buildActivity(DevicesSortActivity.class, nextStarted(all)).setup().get();
        RecyclerView list = (RecyclerView) sort.findViewById(R.id.all_devices_recycler_view);
        List<String> before = Arrays.asList("Loading bay", "Rack 1", "Rack 2", "Rack 3", "Rack 4");
        assertEquals(before, waitForList(list, before));
        // drag "Rack 4" up, one row at a time, as ItemTouchHelper does
        ItemTouchHelperCallback drag = new ItemTouchHelperCallback((ItemMoveCallback) list.getAdapter());
        // Each pass swaps adjacent positions i and i-1 (4↔3, 3↔2, 2↔1, 1↔0). "Rack 4" rises from
        // index 4 to 0 and the others shift down one, giving Rack 4, Loading bay, Rack 1, Rack 2,
        // Rack 3.
        for (int i = 4; i > 0; i--) {
            drag.onMove(list, list.findViewHolderForAdapterPosition(i), list.findViewHolderForAdapterPosition(i - 1));
            rows(list);
        }
        // The title's right button saves the order, and the screen finishing marks that the save
        // came back.
        sort.findViewById(R.id.tv_title_right).performClick();
        final DevicesSortActivity saving = sort;
        waitUntil("saved and closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saving.isFinishing();
            }
        });

        // The same intent opens a fresh AllDevicesActivity, so the order shown is read back from
        // what was saved, not kept by the sort screen.
        AllDevicesActivity again = Robolectric.buildActivity(AllDevicesActivity.class, open).setup().get();
        RecyclerView shown = (RecyclerView) again.findViewById(R.id.all_devices_recycler_view);
        // The wait ignores order, so it passes for any arrangement. subList(1, 6) then skips row
        // 0, which is not a device, and compares the five devices in place.
        assertEquals(Arrays.asList("Rack 4", "Loading bay", "Rack 1", "Rack 2", "Rack 3"), waitForList(shown, before).subList(1, 6));
    }

    @Test
    public void theEmptyOrderOfANodeWithoutDevicesOpensAgain() throws Exception {
        login("admin", "admin123");
        ProtocolSender.addNode(3L, "Store room"); // a node with no devices
        // A one-element array lets the lambda below write the found id, since captured locals must
        // be effectively final; 0 means not found yet.
        final long[] id = {0};
        waitUntil("node added", () -> {
            // Re-parses the server's state on each poll and takes the id of the node named "Store
            // room"; if that name occurred twice, the last match would win.
            for (JsonElement e : new JsonParser().parse(server.stateJson()).getAsJsonObject().getAsJsonArray("nodes")) {
                if ("Store room".equals(e.getAsJsonObject().get("name").getAsString())) id[0] = e.getAsJsonObject().get("id").getAsLong();
            }
            return id[0] != 0;
        });
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DevicesSortActivity.class)
                .putExtra("extra_nodeid", id[0]).putExtra("extra_companyid", 1L);
        for (int i = 0; i < 2; i++) { // the second time, the empty order saved the first time is read
            final DevicesSortActivity sort = Robolectric.buildActivity(DevicesSortActivity.class, open).setup().get();
            // The empty layout becoming visible marks that the node's device list has loaded with
            // nothing in it.
            waitUntil("empty list", () -> sort.findViewById(R.id.data_empty_layout).getVisibility() == View.VISIBLE);
            sort.findViewById(R.id.tv_title_right).performClick();
            waitUntil("saved and closed", sort::isFinishing);
        }
    }
}
