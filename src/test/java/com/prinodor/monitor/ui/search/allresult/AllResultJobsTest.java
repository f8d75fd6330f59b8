package com.prinodor.monitor.ui.search.allresult;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.net.search.DevSearchResp;
import com.prinodor.monitor.ui.video.VideoPlayActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

public class AllResultJobsTest extends AppTestBase {
    private final List<DevSearchResp> pages = new CopyOnWriteArrayList<DevSearchResp>();

    @Subscribe
    public void onPage(DevSearchResp resp) {
        pages.add(resp);
    }

    /** J10: all devices found, a page at a time: the next page appends nothing twice; a device opens the player. */
    @Test
    public void allDevicesFoundArePagedAndOpenThePlayer() throws Exception {
        login("admin", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllResultActivity.class)
                .putExtra("extra_type", 1).putExtra("extra_keyword", "a").putExtra("extra_nodeid", 1L)
                .putExtra("extra_companyid", 1L).putExtra("extra_count", 6);
        Activity all = Robolectric.buildActivity(AllResultActivity.class, intent).setup().get();
        waitForText(all, R.id.title_tv, all.getString(R.string.search_result_title, 6));
        final RecyclerView list = (RecyclerView) all.findViewById(R.id.search_recycler_view);
        waitUntil("the first page", () -> rowTexts(list).size() > 1);
        List<String> firstPage = Arrays.asList("Loading bay", "Aisle", "Rack 1", "Rack 2", "Rack 3", "Rack 4", "");
        assertEquals(firstPage, rowTexts(list));

        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // at the end of the list
        waitUntil("the next page", () -> pages.size() == 2);
        assertEquals(firstPage, rowTexts(list));

        row(list, "Rack 2").findViewById(R.id.item_devices_pic_iv).performClick();
        Intent player = nextStarted(all);
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(106L, player.getLongExtra("MONITOR_ID", 0));
    }
}
