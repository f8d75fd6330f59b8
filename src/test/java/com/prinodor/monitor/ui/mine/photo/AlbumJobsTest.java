package com.prinodor.monitor.ui.mine.photo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.config.ConfigManager;
import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J25 the album: the list by day, a photo's detail (share, delete), a video's detail (play, delete). */
public class AlbumJobsTest extends AppTestBase {

    /** The album's row for the file, once the list shows it. */
    private static View item(final RecyclerView list, final String name) throws Exception {
        final View[] found = new View[1];
        waitUntil(name + " listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (View row : rows(list)) {
                    if (row.getTag() instanceof PhotoInfo && name.equals(((PhotoInfo) row.getTag()).getName())) found[0] = row;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static void confirmDelete(Activity detail) {
        detail.findViewById(R.id.tv_photo_delete).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_root)).getChildAt(1).performClick();
    }

    @Test
    public void listsSharesPlaysAndDeletesByDay() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        File day = new File(ConfigManager.getInstance().getStorageDir() + "/album/" + new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
        assertTrue(day.mkdirs() || day.isDirectory());
        final File photo = new File(day, "101-Front door-1767225600000.jpg");
        ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        final File video = new File(day, "101-Front door-1767225600000-1767225660000.mp4");
        Files.write(video.toPath(), new byte[1024]);
        login("admin", "admin123");

        Activity album = Robolectric.buildActivity(AlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)).setup().get();
        final RecyclerView list = (RecyclerView) album.findViewById(R.id.recycl_album);
        View photoRow = item(list, photo.getName());
        assertTrue(rowTexts(list).contains(day.getName()));
        photoRow.performClick();
        Activity detail = Robolectric.buildActivity(PhotoInfoActivity.class, nextStarted(album)).setup().get();
        waitForText(detail, R.id.tv_photo_info, "Front door");
        WXAPIFactory.lastSent = null;
        detail.findViewById(R.id.tv_photo_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.weixin).performClick();
        waitUntil("the photo is shared to WeChat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return WXAPIFactory.lastSent != null;
            }
        });
        String url = ((WXWebpageObject) ((SendMessageToWX.Req) WXAPIFactory.lastSent).message.mediaObject).webpageUrl;
        assertTrue(url, url.startsWith("http://127.0.0.1:8081/small/file/"));
        confirmDelete(detail);
        assertFalse(photo.exists());
        assertTrue(detail.isFinishing());

        item(list, video.getName()).performClick();
        final Activity player = Robolectric.buildActivity(VideoInfoActivity.class, nextStarted(album)).setup().get();
        waitUntil("the video plays", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.findViewById(R.id.ib_album_video_play).getVisibility() == View.GONE;
            }
        });
        confirmDelete(player);
        assertFalse(video.exists());
        assertEquals(View.VISIBLE, album.findViewById(R.id.layout_empty).getVisibility());
    }
}
