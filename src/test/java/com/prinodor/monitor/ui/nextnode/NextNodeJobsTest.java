/*
 * Drives NextNodeActivity for node 3 under Robolectric after a login. openShop builds the launch
 * intent with name, node, company and parent-node extras and brings the activity up. The first
 * test waits for the grid's rows, then clicks a device, a sub-node and the search button and reads
 * each started intent. The other two put the screen through a device order: one handed back from
 * the sort screen, one already stored. Exceptions thrown inside EventBus subscribers are collected
 * so a test can assert that none happened.
 */
package com.prinodor.monitor.ui.nextnode;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.dao.DaoManager;
import com.prinodor.monitor.dao.DevicesIdOrder;
import com.prinodor.monitor.model.DevInfoVo;
import com.prinodor.monitor.model.DevListWrapper;
import com.prinodor.monitor.ui.search.SearchActivity;
import com.prinodor.monitor.ui.video.VideoPlayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** A sub-node opened from the grid shows its own devices and sub-nodes, and searches the user's node. */
public class NextNodeJobsTest extends AppTestBase {
    /**
     * Filled by onFailure. It stays empty unless some subscriber throws while an event is handled,
     * which the last two tests assert.
     */
    private final List<Throwable> failures = new ArrayList<Throwable>();

    @Subscribe
    public void onFailure(SubscriberExceptionEvent event) {
        failures.add(event.throwable);
    }

    private NextNodeActivity openShop() {
        // as the Monitor tab opens "Shop" (node 3) of "Head office" (node 1)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NextNodeActivity.class)
                .putExtra("extra_node_name", "Shop").putExtra("extra_nodeid", 3L)
                .putExtra("extra_companyid", 1L).putExtra("extra_pre_nodeid", 1L);
        // setup() takes the activity through create, start and resume, so the grid exists and its
        // first load is under way before the test looks.
        return Robolectric.buildActivity(NextNodeActivity.class, open).setup().get();
    }

    @Test
    public void subNodeShowsItsDevicesAndSubNodesAndOpensThem() throws Exception {
        login("admin", "admin123");
        final NextNodeActivity shop = openShop();
        final RecyclerView grid = (RecyclerView) shop.findViewById(R.id.next_node_recycler_view);
        waitUntil("Till and Shop floor", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowTexts(grid).containsAll(Arrays.asList("Till", "Shop floor"));
            }
        });
        assertEquals("Shop", ((TextView) shop.findViewById(R.id.title_tv)).getText().toString());

        // Till's picture, not its name, starts the player. 103 is Till's device id, the same id
        // the sort test hands back.
        row(grid, "Till").findViewById(R.id.item_devices_pic_iv).performClick();
        Intent play = nextStarted(shop);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(103L, play.getLongExtra("MONITOR_ID", 0));

        // A sub-node row opens another NextNodeActivity one level down: Shop floor's node 4
        // becomes the node, and the current node 3 becomes its parent.
        row(grid, "Shop floor").findViewById(R.id.item_node_name_tv).performClick();
        Intent next = nextStarted(shop);
        assertEquals(NextNodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4L, next.getLongExtra("extra_nodeid", 0));
        assertEquals(3L, next.getLongExtra("extra_pre_nodeid", 0));

        ((EditText) shop.findViewById(R.id.search_view_edt)).setText("rack");
        // The search is expected to run on node 1, given to this screen as parent and company,
        // rather than on the opened node 3.
        shop.findViewById(R.id.search_view_tv).performClick();
        Intent search = nextStarted(shop);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1L, search.getLongExtra("extra_nodeid", 0));
    }

    /** The sort screen hands back the order of a node with fewer than four devices. */
    @Test
    public void aSmallNodesSortedDevicesAreShown() throws Exception {
        login("admin", "admin123");
        final RecyclerView grid = (RecyclerView) openShop().findViewById(R.id.next_node_recycler_view);
        waitUntil("Till", () -> rowTexts(grid).contains("Till"));

        DevInfoVo till = new DevInfoVo();
        till.setDevId(103L);
        till.setDevName("Till");
        // Node 3 and a list of one device, as the sort screen posts for a small node. Handling it
        // must throw nothing and leave Till at index 1 of the row texts.
        EventBus.getDefault().post(new DevListWrapper(3L, new ArrayList<DevInfoVo>(Collections.singletonList(till))));
        assertEquals(Collections.emptyList(), failures);
        assertEquals("Till", rowTexts(grid).get(1));
    }

    /** The sort screen saved an empty order while the node had no devices; it has Till now. */
    @Test
    public void anEmptySavedOrderLeavesTheDevicesShown() throws Exception {
        // Stored before login and before the screen opens, so the first load finds an order for
        // node 3 whose id list is empty while the server reports Till.
        DevicesIdOrder empty = new DevicesIdOrder();
        empty.setNodeId(3L);
        empty.setDevicesIdOrder("");
        DaoManager.getInstance().getDaoSession().getDevicesIdOrderDao().save(empty);
        login("admin", "admin123");
        final RecyclerView grid = (RecyclerView) openShop().findViewById(R.id.next_node_recycler_view);
        waitUntil("Till", () -> rowTexts(grid).contains("Till"));
        assertEquals(Collections.emptyList(), failures);
    }
}
