package com.prinodor.monitor.ui.video.edit;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.model.FixNodeEvent;
import com.prinodor.monitor.net.ctrl.GetDevInfoResp;
import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;
import com.prinodor.monitor.ui.video.VideoPlayActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J15: from the player, edit the device's name, cover and node, switch it off, delete it. */
public class VideoEditJobsTest extends AppTestBase {

    @Test
    public void editRenamesMovesSwitchesOffAndDeletesTheDevice() throws Exception {
        login("admin", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("MONITOR_ID", 101L).putExtra("MONITOR_NAME", "Front door").putExtra("MONITOR_NODE_ID", 1L);
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        play.findViewById(R.id.tv_title_right).performClick();
        Intent editing = nextStarted(play);
        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class, editing).setup().get();
        waitForText(edit, R.id.edt_dev_name, "Front door");

        edit.findViewById(R.id.btn_edit_switch).performClick();
        waitForText(edit, R.id.btn_edit_switch, edit.getString(R.string.dev_on));
        assertEquals(Integer.valueOf(0), server.state().device(101).getOpenStatus());

        EventBus.getDefault().post(new FixNodeEvent(2L, "Warehouse")); // as the node picker does
        File photo = File.createTempFile("cover", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(photo.getPath());
        edit.onPhotosChosen(1001, Collections.singletonList(info)); // as the crop does
        final View cover = edit.findViewById(R.id.iv_edit_back);
        waitUntil("the cover uploaded", () -> cover.getVisibility() == View.VISIBLE);
        ((EditText) edit.findViewById(R.id.edt_dev_name)).setText("Front gate");
        edit.findViewById(R.id.btn_edit_save).performClick();
        waitUntil("saved", edit::isFinishing);
        GetDevInfoResp saved = server.state().device(101);
        assertEquals("Front gate", saved.getDevName());
        assertEquals("2", saved.getNodeId());
        assertTrue(saved.getDevIcon(), saved.getDevIcon().startsWith("http://127.0.0.1:8081/small/file/"));
        assertEquals("Front gate", ((TextView) play.findViewById(R.id.title_tv)).getText().toString());

        edit = Robolectric.buildActivity(VideoEditActivity.class, editing).setup().get();
        waitForText(edit, R.id.edt_dev_name, "Front gate");
        edit.findViewById(R.id.title_add_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_root)).getChildAt(0).performClick();
        waitUntil("deleted", edit::isFinishing);
        assertNull(server.state().device(101));
        assertTrue(play.isFinishing());
    }
}
