package com.prinodor.monitor.ui.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.config.ConfigManager;
import com.prinodor.monitor.ui.view.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11, J12, J14: the player screen against the server stand-in. */
public class VideoJobsTest extends AppTestBase {
    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
    private VideoPlayActivity play;
    private VideoView video;

    @Before
    public void anyStreamPlaysOnWifi() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void open(long devId, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("MONITOR_ID", devId).putExtra("MONITOR_NAME", name).putExtra("MONITOR_NODE_ID", 1L);
        play = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        video = (VideoView) play.findViewById(R.id.view_video);
    }

    private DataSource playing() throws Exception {
        waitUntil("the stream prepared", video::getIsPrepare);
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isReallyPlaying());
        return player.getDataSource();
    }

    private String text(int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    /** J11: the device info gives the streams; quality, screenshot, mute and full screen act on the player. */
    @Test
    public void liveVideoPlaysInTheChosenQuality() throws Exception {
        login("admin", "admin123");
        open(101L, "Front door");
        assertEquals(DataSource.toDataSource("rtmp://127.0.0.1:1935/live/CAM-0001_360"), playing());
        assertEquals("Front door", text(R.id.title_tv));

        play.findViewById(R.id.tv_video_definition).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_definition_high).performClick();
        assertEquals(DataSource.toDataSource("rtmp://127.0.0.1:1935/live/CAM-0001_720"), playing());
        assertEquals(play.getString(R.string.set_definition_high), text(R.id.tv_video_definition));

        ShadowMediaPlayer hd = players.get(players.size() - 1);
        ShadowMediaMetadataRetriever.addFrame(hd.getDataSource(), hd.getCurrentPositionRaw() * 1000L,
                Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        play.findViewById(R.id.iv_video_capture).performClick();
        File[] days = new File(ConfigManager.getInstance().getStorageDir(), "album").listFiles();
        assertTrue(days[0].list()[0].endsWith(".jpg"));
        play.findViewById(R.id.iv_video_mute).performClick();
        assertEquals(0f, hd.getLeftVolume(), 0f);
        play.findViewById(R.id.iv_video_full).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
    }

    /** J12: a drag to a time without recording says so; the previous day plays its recording. */
    @Test
    public void recordedVideoPlaysOrTellsThereIsNone() throws Exception {
        assumeTrue("a later minute left today", LocalTime.now().isBefore(LocalTime.of(23, 55)));
        login("admin", "admin123");
        open(101L, "Front door");
        playing();
        View ruler = play.findViewById(R.id.timerule_video);
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5000, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 10, 0));
        assertEquals("23:59", text(R.id.tv_video_histioy_minute));
        waitUntil("no recording: the ruler back at now", () -> !"23:59".equals(text(R.id.tv_video_histioy_minute)));
        assertTrue(video.getVideoIsLive());

        play.findViewById(R.id.ib_video_left).performClick();
        waitUntil("a recording found", () -> !video.getVideoIsLive());
        String day = text(R.id.tv_video_day);
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day + " " + text(R.id.tv_video_histioy_minute))
                .getTime() / 1000;
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8081/vod/CAM-0001.m3u8?start=" + start), playing());
    }

    /** J14: the heart unmarks the favourite on the server, and marks it again. */
    @Test
    public void theHeartUnmarksAndMarksTheFavourite() throws Exception {
        login("admin", "admin123");
        open(101L, "Front door");
        final ImageView heart = (ImageView) play.findViewById(R.id.iv_video_like);
        waitUntil("marked", () -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.icon_like_on);
        heart.performClick();
        waitUntil("unmarked", () -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.icon_like_off);
        assertFalse(server.state().favoriteIds(11).contains(101L));
        heart.performClick();
        waitUntil("marked again", () -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.icon_like_on);
        assertTrue(server.state().favoriteIds(11).contains(101L));
    }

    /** A device the server does not know: its message is shown and nothing can be played. */
    @Test
    public void aDeviceTheServerDoesNotKnowCannotBePlayed() throws Exception {
        login("admin", "admin123");
        open(999L, "Gone");
        waitUntil("the server's message", () -> "no such device".equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("DBG pos=" + players.get(players.size() - 1).getCurrentPositionRaw() + " state=" + players.get(players.size() - 1).getState() + " n=" + players.size());
        play.findViewById(R.id.iv_video_capture).performClick();
        assertEquals(play.getString(R.string.can_not_play), ShadowToast.getTextOfLatestToast());
        assertFalse(video.getIsPrepare());
    }
}
