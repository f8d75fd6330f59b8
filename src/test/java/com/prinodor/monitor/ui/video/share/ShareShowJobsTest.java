/*
 * Opens ShareShowActivity for a device after a login and follows the two ways a share goes out.
 * For device 102, which has no share yet, the WeChat button opens ShareSetActivity, where the time
 * picker and password create a share on the server before the link goes to a WeChat chat. For
 * device 101, whose share exists, the QQ and Moments buttons send it directly. Requests handed to
 * WeChat are read from WXAPIFactory.lastSent, and ShareResult events show when QQ or WeChat has
 * answered.
 */
package com.prinodor.monitor.ui.video.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.share.ShareResult;
import com.prinodor.monitor.ui.mine.share.set.ShareSetActivity;
import com.prinodor.monitor.ui.timepick.TimePickerDialog;
import com.prinodor.monitor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sharing a device for a time span, and sharing it to QQ / WeChat / Moments. */
public class ShareShowJobsTest extends AppTestBase {
    /**
     * Holds every ShareResult posted during a test. The last test clears it so it can wait for
     * WeChat's answer apart from QQ's.
     */
    private final List<ShareResult> results = new ArrayList<ShareResult>();

    @Subscribe
    public void onShareResult(ShareResult result) {
        results.add(result);
    }

    private Activity openShareShow(long devId, String name) throws Exception {
        login("admin", "admin123");
        return Robolectric.buildActivity(ShareShowActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShareShowActivity.class).putExtra("MONITOR_ID", devId).putExtra("MONITOR_NAME", name)
                .putExtra("MONITOR_NODE_NAME", "CAM")).setup().get();
    }

    private Activity openShareSet() throws Exception {
        Activity show = openShareShow(102, "Loading bay");
        show.findViewById(R.id.ib_share_show_wechat).performClick();
        // On an unshared device the WeChat button starts the share settings screen instead of
        // sending, and that started intent builds it.
        return Robolectric.buildActivity(ShareSetActivity.class, nextStarted(show)).setup().get();
    }

    /** Turns the picker's wheels to the time and confirms. */
    private static TimePickerDialog pick(Activity set, Calendar time) {
        set.findViewById(R.id.tv_share_set_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Puts the wheels on the given time before submit. The returned dialog is still showing
        // only when the time was refused.
        picker.setDefaultDate(time.getTime());
        picker.findViewById(R.id.btn_time_picker_submit).performClick();
        return picker;
    }

    private static String sentUrl(int scene) {
        // Fails unless the last request went to the expected scene. The link is read from its web
        // page object.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastSent;
        assertEquals(scene, req.scene);
        return ((WXWebpageObject) req.message.mediaObject).webpageUrl;
    }

    @Test
    public void sharesAnUnsharedDeviceUntilThePickedTime() throws Exception {
        final Activity set = openShareSet();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.HOUR_OF_DAY, 20);
        // Seconds and milliseconds are zeroed so that end / 1000 can equal the end the server
        // stores.
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        assertFalse(pick(set, end).isShowing());
        ((EditText) set.findViewById(R.id.et_share_set_pass)).setText("2468");
        // Cleared first so the wait sees a request sent by this click, not an earlier one.
        WXAPIFactory.lastSent = null;
        set.findViewById(R.id.btn_share_set_sure).performClick();
        waitUntil("WeChat gets the new share", () -> set.isFinishing() && WXAPIFactory.lastSent != null);
        JsonObject share = null;
        // The server's state JSON has a shares array. The entry for device 102 is the one made
        // here, holding the end in seconds and the password.
        for (JsonElement e : new JsonParser().parse(server.stateJson()).getAsJsonObject().getAsJsonArray("shares")) {
            if (e.getAsJsonObject().get("devId").getAsLong() == 102) share = e.getAsJsonObject();
        }
        assertEquals(end.getTimeInMillis() / 1000, share.get("end").getAsLong());
        assertEquals("2468", share.get("password").getAsString());
        assertEquals("http://127.0.0.1:8081/share/" + share.get("id"), sentUrl(SendMessageToWX.Req.WXSceneSession));
    }

    @Test
    public void refusesAnEndTimeBeyond48Hours() throws Exception {
        Activity set = openShareSet();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.HOUR_OF_DAY, 50);
        // 50 hours is over the 48-hour limit, so the picker stays open and a toast refuses the
        // time.
        assertTrue(pick(set, end).isShowing());
        assertEquals("分享时间不能超过48小时", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesAnActiveShareToQqAndMoments() throws Exception {
        final Activity show = openShareShow(101, "Front door");
        // The share-to text shows only once 101's existing share has loaded, so the buttons act on
        // that share.
        waitUntil("the active share is shown", () -> show.findViewById(R.id.tv_share_show_to).isShown());
        show.findViewById(R.id.ib_share_show_qq).performClick();
        waitUntil("QQ's result", () -> !results.isEmpty());
        WXAPIFactory.lastSent = null;
        show.findViewById(R.id.ib_share_show_circle).performClick();
        waitUntil("WeChat gets the share", () -> WXAPIFactory.lastSent != null);
        // 201 is that existing share's id. Moments uses the timeline scene.
        assertEquals("http://127.0.0.1:8081/share/201", sentUrl(SendMessageToWX.Req.WXSceneTimeline));
        // WeChat's answer comes back through the app's entry activity.
        results.clear();
        // WeChat's reply arrives as extras to WXEntryActivity. A user-cancel code must still
        // produce a ShareResult.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent()
                .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
        waitUntil("WeChat's result", () -> !results.isEmpty());
    }
}
