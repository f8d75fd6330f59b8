/*
 * Drives the share list, share detail and share edit screens against the server, reading share 201
 * back from the state JSON after each step. One test walks list to detail, then play, edit and
 * stop. The other checks that restarting the list after an empty next page does not show rows
 * twice.
 */
package com.prinodor.monitor.ui.mine.share;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.request.AccountRequests;
import com.prinodor.monitor.ui.mine.share.des.ShareDesActivity;
import com.prinodor.monitor.ui.mine.share.set.ShareSetActivity;
import com.prinodor.monitor.ui.video.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** My shares: the list, a share's detail, edit and stop. */
public class ShareJobsTest extends AppTestBase {

    /** Share 201's field on the server. */
    private String share201(String field) {
        // Parses the whole state on each call and scans "shares" for id 201, returning null if it
        // is absent. getAsString turns numbers into text, which is why status is compared with
        // "0".
        for (JsonElement e : new JsonParser().parse(server.stateJson()).getAsJsonObject().getAsJsonArray("shares")) {
            if (e.getAsJsonObject().get("id").getAsLong() == 201) return e.getAsJsonObject().get(field).getAsString();
        }
        return null;
    }

    @Test
    public void listsDetailsEditsAndStopsMyShare() throws Exception {
        login("admin", "admin123");
        String cover = "http://127.0.0.1:8081/small/file/cover.png";
        // A cover is set before the list opens, so the edit can later be shown to keep it.
        AccountRequests.updateShareInfo(201L, 0L, cover, "");
        waitUntil("the share has a cover", () -> server.stateJson().contains(cover));
        Activity list = Robolectric.buildActivity(ShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle_share);
        waitUntil("my share is listed", () -> rowTexts(rows).contains("Front door"));
        row(rows, "Front door").findViewById(R.id.iv_item_share_bk).performClick();
        Activity des = Robolectric.buildActivity(ShareDesActivity.class, nextStarted(list)).setup().get();
        waitForText(des, R.id.tv_share_des_time, "2100-01-01 00:00:00");

        // The back image starts VideoPlayActivity for monitor 101 on node 1.
        des.findViewById(R.id.iv_share_des_back).performClick();
        Intent play = nextStarted(des);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(101L, play.getLongExtra("MONITOR_ID", 0));
        assertEquals(1L, play.getLongExtra("MONITOR_NODE_ID", 0));

        des.findViewById(R.id.btn_share_des_edit).performClick();
        Activity set = Robolectric.buildActivity(ShareSetActivity.class, nextStarted(des)).setup().get();
        ((EditText) set.findViewById(R.id.et_share_set_pass)).setText("4321");
        set.findViewById(R.id.btn_share_set_sure).performClick();
        // The new password must reach the server, and the edit screen must close.
        waitUntil("the password is saved", () -> "4321".equals(share201("password")) && set.isFinishing());
        // Editing the password must leave the cover unchanged.
        assertEquals(cover, share201("icon"));

        des.findViewById(R.id.btn_share_des_stop).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_root)).getChildAt(1).performClick();
        waitUntil("the share is stopped", () -> "0".equals(share201("status")) && des.isFinishing());
    }

    @Test
    public void aRestartAfterAnEmptyNextPageShowsTheListOnce() throws Exception {
        login("admin", "admin123");
        ActivityController<ShareActivity> list = Robolectric.buildActivity(ShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)).setup();
        RecyclerView rows = list.get().findViewById(R.id.recycle_share);
        waitUntil("my share is listed", () -> rowTexts(rows).contains("Front door"));
        // onLoadMore is called directly. The next page is empty, which the no_data toast confirms.
        list.get().onLoadMore();
        waitUntil("the empty next page", () -> list.get().getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));
        // Restarting reloads the list. The three log lines under the ShareActivity tag are the
        // sign that the reload finished.
        list.pause().stop().restart().resume();
        waitUntil("the list is reloaded", () -> ShadowLog.getLogsForTag("ShareActivity").size() == 3);
        // "Front door" must appear once: the reload replaces the rows rather than appending to
        // those already shown.
        assertEquals(1, Collections.frequency(rowTexts(rows), "Front door"));
    }
}
