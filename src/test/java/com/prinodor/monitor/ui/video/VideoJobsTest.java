/*
 * Opens VideoPlayActivity for a device after a login and checks, through Robolectric's MediaPlayer
 * shadows, which stream URL the current player was given and whether it plays. Before each test
 * every data source gets an hour-long media description with no prepare delay. Each new player's
 * shadow is recorded in creation order, so the last entry is the newest player. Tests click the
 * quality, mute, full-screen, day, record and edit controls, drag the time ruler, or post events
 * as other screens do. They then compare the player, the screen's texts and the server's state.
 */
package com.prinodor.monitor.ui.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.model.FixNodeEvent;
import com.prinodor.monitor.net.ctrl.OnoffCtrlNotifyResp;
import com.prinodor.monitor.net.ctrl.GetDevInfoResp;
import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;
import com.prinodor.monitor.ui.video.edit.VideoEditActivity;
import com.prinodor.monitor.ui.view.VideoView;
import com.prinodor.monitor.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player, and the editor it opens, against the server stand-in. */
public class VideoJobsTest extends AppTestBase {
    /**
     * Filled by the create listener. The last element is the newest player, which playing() and
     * the reload test read.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
    /**
     * Kept so one test can pause and resume the same activity.
     */
    private ActivityController<VideoPlayActivity> screen;
    private VideoPlayActivity play;
    private VideoView video;

    @Before
    public void anyStreamPlaysAndMobileDataWasAccepted() {
        // MediaInfo(3600000, 0) gives every source a one-hour duration and no preparation delay,
        // so any URL, live or recorded, prepares.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            player.setVolume(1f, 1f); // a new MediaPlayer plays at full volume; the shadow starts at 0
            players.add(shadow);
        });
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "network_remind_switch", false);
    }

    private void open(long devId) throws Exception {
        login("admin", "admin123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("MONITOR_ID", devId).putExtra("MONITOR_NAME", "Front door").putExtra("MONITOR_NODE_ID", 1L);
        screen = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        play = screen.get();
        video = (VideoView) play.findViewById(R.id.view_video);
    }

    /** Taps the previous-day button and waits until a recording of that day plays. */
    private void playTheDayBefore() throws Exception {
        play.findViewById(R.id.ib_video_left).performClick();
        waitUntil("a recording plays", () -> !video.getVideoIsLive());
    }

    /**
     * Waits for the view to report prepared, then checks the newest shadow. It must follow the
     * step that creates the player for url, or it reads an older player. It returns the shadow so
     * callers can check its volume.
     */
    private ShadowMediaPlayer playing(String url) throws Exception {
        waitUntil("the stream prepared", video::getIsPrepare);
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(url), player.getDataSource());
        assertTrue(player.isReallyPlaying());
        return player;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The device info gives the streams; quality, mute and full screen act on the player. */
    @Test
    public void liveVideoPlaysInTheChosenQuality() throws Exception {
        open(101L);
        // The first player gets the 360 stream. Choosing high in the quality popup makes a new
        // player on the 720 stream.
        playing("rtmp://127.0.0.1:1935/live/CAM-0001_360");
        play.findViewById(R.id.tv_video_definition).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_definition_high).performClick();
        ShadowMediaPlayer hd = playing("rtmp://127.0.0.1:1935/live/CAM-0001_720");
        assertEquals(play.getString(R.string.set_definition_high), text(play, R.id.tv_video_definition));
        play.findViewById(R.id.iv_video_mute).performClick();
        // The create listener set the volume to 1, so 0 shows that mute changed it.
        assertEquals(0f, hd.getLeftVolume(), 0f);
        play.findViewById(R.id.iv_video_full).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
    }

    /**
     * Sends down, move and up at height 10 with one timestamp. As the test's own drags show, a
     * leftward drag moves the ruler to a later time and a rightward one to an earlier time.
     */
    private void drag(float fromX, float toX) {
        View ruler = play.findViewById(R.id.timerule_video);
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    /**
     * A drag to a time without recording goes back to now; ten minutes back plays its recording and the
     * drag back to now is live again; the previous day plays its recording.
     */
    @Test
    public void recordedVideoPlaysOrTellsThereIsNone() throws Exception {
        LocalTime now = LocalTime.now();
        // Skipped near midnight: ten minutes back must still fall today, and a later minute must
        // remain, so the drag to the day's end lands after now.
        assumeTrue("ten minutes past and a later minute left today",
                now.isAfter(LocalTime.of(0, 15)) && now.isBefore(LocalTime.of(23, 55)));
        open(101L);
        playing("rtmp://127.0.0.1:1935/live/CAM-0001_360");
        // Dragging 5000 px left runs past the day's end and stops at 23:59. With no recording
        // there, the minute label then returns to the current time.
        drag(5000, 0);
        assertEquals("23:59", text(play, R.id.tv_video_histioy_minute));
        waitUntil("no recording: back at now", () -> !"23:59".equals(text(play, R.id.tv_video_histioy_minute)));

        // The test takes the ruler as 2 dp per minute. With a density of 1.5, ten minutes is 10 ×
        // 2 × 1.5 = 30 px.
        float tenMinutes = 10 * 2 * play.getResources().getDisplayMetrics().density;
        drag(0, tenMinutes);
        waitUntil("ten minutes back plays", () -> !video.getVideoIsLive());
        drag(tenMinutes, 0);
        // Dragging back to now switches to live at once, so this is checked without waiting.
        assertTrue(video.getVideoIsLive());
        playing("rtmp://127.0.0.1:1935/live/CAM-0001_360");

        playTheDayBefore();
        // The expected start is the shown day and minute, parsed in the JVM's default time zone
        // and divided into seconds since the epoch. The recording URL must carry exactly the
        // minute on screen.
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text(play, R.id.tv_video_day) + " "
                + text(play, R.id.tv_video_histioy_minute)).getTime() / 1000;
        playing("http://127.0.0.1:8081/vod/CAM-0001.m3u8?start=" + start);
    }

    /** The heart unmarks the favourite on the server, and marks it again. */
    @Test
    public void theHeartUnmarksAndMarksTheFavourite() throws Exception {
        open(101L);
        final ImageView heart = (ImageView) play.findViewById(R.id.iv_video_like);
        // Each pass waits for the icon, then checks that 101 is among the server's favourites for
        // 11 exactly when the icon is on, and then taps. The tap after the third check is not
        // verified.
        for (int icon : new int[] {R.drawable.icon_like_on, R.drawable.icon_like_off, R.drawable.icon_like_on}) {
            waitUntil("heart " + icon, () -> shadowOf(heart.getDrawable()).getCreatedFromResId() == icon);
            assertEquals(icon == R.drawable.icon_like_on, server.state().favoriteIds(11).contains(101L));
            heart.performClick();
        }
    }

    /** "Edit" opens the editor: rename, new cover and node, switch off; then delete. */
    @Test
    public void editRenamesMovesSwitchesOffAndDeletesTheDevice() throws Exception {
        open(101L);
        // The title bar's right button opens VideoEditActivity. Its intent is reused later to open
        // a second editor.
        play.findViewById(R.id.tv_title_right).performClick();
        Intent editing = nextStarted(play);
        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class, editing).setup().get();
        waitForText(edit, R.id.edt_dev_name, "Front door");
        edit.findViewById(R.id.btn_edit_switch).performClick();
        // After the tap the button shows the dev_on label, and the server holds open status 0 for
        // the device.
        waitForText(edit, R.id.btn_edit_switch, edit.getString(R.string.dev_on));
        assertEquals(Integer.valueOf(0), server.state().device(101).getOpenStatus());

        EventBus.getDefault().post(new FixNodeEvent(2L, "Warehouse")); // as the node picker does
        PhotoInfo photo = new PhotoInfo();
        // A one-byte temp file serves as the chosen photo. The cover view turning visible is taken
        // as the upload being done.
        photo.setPhotoPath(Files.write(File.createTempFile("cover", ".jpg").toPath(), new byte[] {1}).toString());
        edit.onPhotosChosen(1001, Collections.singletonList(photo)); // as the crop does
        View cover = edit.findViewById(R.id.iv_edit_back);
        waitUntil("the cover uploaded", () -> cover.getVisibility() == View.VISIBLE);
        ((EditText) edit.findViewById(R.id.edt_dev_name)).setText("Front gate");
        edit.findViewById(R.id.btn_edit_save).performClick();
        waitUntil("saved", edit::isFinishing);
        GetDevInfoResp saved = server.state().device(101);
        // Name and node are checked in one string: the new name with node 2, from the
        // FixNodeEvent.
        assertEquals("Front gate 2", saved.getDevName() + " " + saved.getNodeId());
        assertTrue(saved.getDevIcon(), saved.getDevIcon().startsWith("http://127.0.0.1:8081/small/file/"));
        // The open player's title also shows the new name, so the save reaches it.
        assertEquals("Front gate", text(play, R.id.title_tv));

        VideoEditActivity again = Robolectric.buildActivity(VideoEditActivity.class, editing).setup().get();
        waitForText(again, R.id.edt_dev_name, "Front gate");
        // Deleting goes through the title's add icon, the delete button, then the first choice in
        // the confirmation list. Afterwards the server has no device 101, and the player finishes
        // as well.
        again.findViewById(R.id.title_add_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_root)).getChildAt(0).performClick();
        waitUntil("deleted", again::isFinishing);
        assertNull(server.state().device(101));
        assertTrue(play.isFinishing());
    }

    /** A stored mute holds for the first player and for the one a quality change makes. */
    @Test
    public void aStoredMuteHoldsForEveryPlayer() throws Exception {
        // Stored before opening, so the first player is muted from the start. Each shadow is set
        // to 1 on creation, so 0 means the screen muted it.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "AUDEO_MUTE", true);
        open(101L);
        assertEquals(0f, playing("rtmp://127.0.0.1:1935/live/CAM-0001_360").getLeftVolume(), 0f);
        play.findViewById(R.id.tv_video_definition).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_definition_high).performClick();
        assertEquals(0f, playing("rtmp://127.0.0.1:1935/live/CAM-0001_720").getLeftVolume(), 0f);
    }

    /** Coming back to the screen plays live again, and the day buttons count from today. */
    @Test
    public void comingBackPlaysLiveAndCountsDaysFromToday() throws Exception {
        open(101L);
        playing("rtmp://127.0.0.1:1935/live/CAM-0001_360");
        playTheDayBefore();
        String yesterday = text(play, R.id.tv_video_day);
        // Pausing and resuming the same activity leaves the recording and plays live again.
        screen.pause().resume();
        waitUntil("live again", video::getVideoIsLive);
        playing("rtmp://127.0.0.1:1935/live/CAM-0001_360");
        play.findViewById(R.id.ib_video_left).performClick();
        // After resuming, the day button counts from today: one tap shows the same day as the
        // earlier single tap, not the day before that.
        assertEquals(yesterday, text(play, R.id.tv_video_day));
    }

    /** A reload during the second recording played reloads that recording. */
    @Test
    public void aReloadPlaysTheRecordingShown() throws Exception {
        open(101L);
        playing("rtmp://127.0.0.1:1935/live/CAM-0001_360");
        playTheDayBefore();
        int before = players.size();
        // A second tap goes two days back. The wait on the player count ensures the new player
        // exists before it is read.
        play.findViewById(R.id.ib_video_left).performClick();
        waitUntil("the day before plays", () -> players.size() > before);
        ShadowMediaPlayer second = players.get(players.size() - 1);
        DataSource shown = second.getDataSource();
        second.invokeInfoListener(40020, 0); // the player asks to reload its source
        // After the reload request, the source must still be the recording of two days back, not
        // the first day back or live.
        assertEquals(shown, second.getDataSource());
    }

    /** A day change while recording ends the recording before the player is replaced. */
    @Test
    public void aDayChangeEndsTheRecording() throws Exception {
        open(101L);
        playing("rtmp://127.0.0.1:1935/live/CAM-0001_360");
        play.findViewById(R.id.iv_video_record).performClick();
        assertTrue(video.getRecordStutas());
        // Recording starts on the live stream. Moving to the previous day replaces the player, and
        // recording must be off by then.
        playTheDayBefore();
        assertFalse(video.getRecordStutas());
    }

    /** Without the right to switch devices (auth id 6) a reported switch state shows no switch. */
    @Test
    public void noSwitchWithoutTheRightToSwitch() throws Exception {
        // The rights list that login returns loses 6 before the editor opens.
        login("viewer", "viewer123").getAuthIdList().remove(Integer.valueOf(6)); // rights 3 and 4 left
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class)
                .putExtra("MONITOR_ID", 103L).putExtra("MONITOR_NODE_ID", 3L);
        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        waitForText(edit, R.id.edt_dev_name, "Till");
        OnoffCtrlNotifyResp report = new OnoffCtrlNotifyResp();
        // The report's fields are set by reflection. Result 0 with status 1 makes a successful
        // switch-state report, which must still not reveal the button.
        ReflectionHelpers.setField(report, "result", 0);
        ReflectionHelpers.setField(report, "status", (byte) 1);
        EventBus.getDefault().post(report); // as the connection posts a switch state report
        View button = edit.findViewById(R.id.btn_edit_switch);
        assertEquals(View.INVISIBLE, button.getVisibility());
        // performClick runs the listener even on an invisible view, so the click still reaches the
        // check that shows no_authority.
        button.performClick();
        assertEquals(edit.getString(R.string.no_authority), ShadowToast.getTextOfLatestToast());
    }

    /** A device the server does not know: its message is shown and nothing can be played. */
    @Test
    public void aDeviceTheServerDoesNotKnowCannotBePlayed() throws Exception {
        open(999L);
        // Device 999 is unknown to the server, whose error text appears as a toast.
        waitUntil("the server's message", () -> "no such device".equals(ShadowToast.getTextOfLatestToast()));
        play.findViewById(R.id.iv_video_capture).performClick();
        // With no stream, the capture button answers can_not_play and the view never reports
        // prepared.
        assertEquals(play.getString(R.string.can_not_play), ShadowToast.getTextOfLatestToast());
        assertFalse(video.getIsPrepare());
    }
}
