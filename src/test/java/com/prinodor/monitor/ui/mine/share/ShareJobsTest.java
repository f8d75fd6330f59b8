package com.prinodor.monitor.ui.mine.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.mine.share.des.ShareDesActivity;
import com.prinodor.monitor.ui.mine.share.set.ShareSetActivity;
import com.prinodor.monitor.ui.video.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** J17 my shares: the list, a share's detail, edit and stop. */
public class ShareJobsTest extends AppTestBase {

    /** Waits until share 201 on the server has the field with this value. */
    private void waitForShare(final String field, final String value) throws Exception {
        waitUntil("share " + field + " " + value, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (JsonElement e : new JsonParser().parse(server.stateJson()).getAsJsonObject().getAsJsonArray("shares")) {
                    JsonObject x = e.getAsJsonObject();
                    if (x.get("id").getAsLong() == 201 && value.equals(x.get(field).getAsString())) return true;
                }
                return false;
            }
        });
    }

    @Test
    public void listsDetailsEditsAndStopsMyShare() throws Exception {
        login("admin", "admin123");
        final Activity list = Robolectric.buildActivity(ShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycle_share);
        waitUntil("my share is listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowTexts(rows).contains("Front door");
            }
        });
        row(rows, "Front door").findViewById(R.id.iv_item_share_bk).performClick();
        Intent detail = nextStarted(list);
        assertEquals(201L, detail.getLongExtra("SHARED_ID", 0));

        Activity des = Robolectric.buildActivity(ShareDesActivity.class, detail).setup().get();
        waitForText(des, R.id.tv_share_des_time, "2100-01-01 00:00:00");
        des.findViewById(R.id.iv_share_des_back).performClick();
        Intent play = nextStarted(des);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(101L, play.getLongExtra("MONITOR_ID", 0));
        assertEquals(1L, play.getLongExtra("MONITOR_NODE_ID", 0));

        des.findViewById(R.id.btn_share_des_edit).performClick();
        Activity set = Robolectric.buildActivity(ShareSetActivity.class, nextStarted(des)).setup().get();
        ((EditText) set.findViewById(R.id.et_share_set_pass)).setText("4321");
        set.findViewById(R.id.btn_share_set_sure).performClick();
        waitForShare("password", "4321");

        des.findViewById(R.id.btn_share_des_stop).performClick();
        Dialog stop = ShadowDialog.getLatestDialog();
        ((ViewGroup) stop.findViewById(R.id.ll_select_root)).getChildAt(1).performClick();
        waitForShare("status", "0");
    }
}
