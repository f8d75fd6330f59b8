/*
 * Drives the Mine-tab screens under Robolectric against the server provided by AppTestBase. Each
 * test logs in, starts an activity, taps its views, then waits for text, a toast, a started intent
 * or a fragment of the server's state JSON. The helpers start screens (start, openMine,
 * enterPassword), check server state (stateHas), confirm bottom dialogs (chooseSecondRow) and find
 * album rows by their PhotoInfo tag (item). Images is registered under MediaStore.AUTHORITY so the
 * image chooser and crop screen see one gallery row, and its static path must be set before the
 * chooser queries it.
 */
package com.prinodor.monitor.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.account.AccountManager;
import com.prinodor.monitor.config.ConfigManager;
import com.prinodor.monitor.net.userinfo.QueryUserSimpleInfoResp;
import com.prinodor.monitor.request.AccountRequests;
import com.prinodor.monitor.ui.login.LoginActivity;
import com.prinodor.monitor.ui.main.MainActivity;
import com.prinodor.monitor.ui.mine.about.AboutActivity;
import com.prinodor.monitor.ui.mine.account.AcountActivity;
import com.prinodor.monitor.ui.mine.account.AuthorityActivity;
import com.prinodor.monitor.ui.mine.account.UpdatePassActivity;
import com.prinodor.monitor.ui.mine.company.CompanyAcitity;
import com.prinodor.monitor.ui.mine.company.photo.CropImageActivity;
import com.prinodor.monitor.ui.mine.company.photo.FileUploader;
import com.prinodor.monitor.ui.mine.company.photo.ImageChooseActivity;
import com.prinodor.monitor.ui.mine.company.photo.PhotoInfo;
import com.prinodor.monitor.ui.mine.company.photo.PhotoPicker;
import com.prinodor.monitor.ui.mine.photo.AlbumActivity;
import com.prinodor.monitor.ui.mine.photo.PhotoInfoActivity;
import com.prinodor.monitor.ui.mine.photo.VideoInfoActivity;
import com.prinodor.monitor.ui.mine.set.SetActivity;
import com.prinodor.monitor.utils.PreferenceUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: company, account and rights, password, settings, about, album. */
public class MineJobsTest extends AppTestBase {

    /**
     * setup() creates, starts and resumes the activity. A null intent is replaced by an explicit
     * one naming the class, so callers pass null when the screen needs no extras.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * A plain substring test on the server's state JSON. Callers must pass the fragment exactly as
     * serialized, with its quotes and field order, e.g. "\"password\":\"secret99\"".
     */
    private boolean stateHas(String json) {
        return server.stateJson().contains(json);
    }

    /** Taps the second row of the open bottom list: DeleteDialog2's item, SelecteDialog's album. */
    private static void chooseSecondRow() {
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_root)).getChildAt(1).performClick();
    }

    /**
     * Logs in as admin, opens MainActivity by explicit class name in the app's package, and
     * switches to the Mine tab. It returns only once the seeded "Demo Company" name is shown, so
     * every test built on it starts from that company.
     */
    private Activity openMine() throws Exception {
        login("admin", "admin123");
        Activity main = start(MainActivity.class, new Intent().setClassName("com.prinodor.monitor", MainActivity.class.getName()));
        main.findViewById(R.id.bottom_tab_mine).performClick();
        waitForText(main, R.id.tv_mine_name, "Demo Company");
        return main;
    }

    /**
     * The whole check is openMine's wait for the company name.
     */
    @Test
    public void minePageShowsTheCompany() throws Exception {
        openMine();
    }

    @Test
    public void minePageTakesACompanyWithoutIconAfterOneWithIcon() throws Exception {
        Activity main = openMine();
        // Company 1 first gets an icon so that the page has shown an icon before the icon-less
        // reply arrives.
        AccountRequests.updateCompanyInfo(1L, "http://127.0.0.1:8081/small/file/logo.png", "Logo Co");
        waitUntil("the icon is saved", () -> stateHas("logo.png"));
        // The re-query delivers the new name and icon through the page's normal reply path.
        AccountRequests.queryUserSimpleInfo();
        waitForText(main, R.id.tv_mine_name, "Logo Co");
        QueryUserSimpleInfoResp noIcon = new QueryUserSimpleInfoResp(); // a reply that names no icon
        // Only result and companyName are set, so the icon field keeps Java's default. Posting on
        // the default EventBus reaches the page's handler the same way a reply would.
        ReflectionHelpers.setField(noIcon, "result", 0);
        ReflectionHelpers.setField(noIcon, "companyName", "Plain Co");
        EventBus.getDefault().post(noIcon);
        waitForText(main, R.id.tv_mine_name, "Plain Co");
        // EventBus logs a subscriber exception under this tag instead of rethrowing it. The name
        // wait alone would therefore pass even if the handler failed after setting the name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            assertFalse(item.msg, item.msg.contains("Could not dispatch")); // the page's handler threw
        }
    }

    @Test
    public void aboutRowOpensTheAboutPage() throws Exception {
        Activity main = openMine();
        main.findViewById(R.id.rl_mine_about).performClick();
        // The intent the About row started is replayed to build the About screen, whose title must
        // be the mine_about string.
        Activity about = start(AboutActivity.class, nextStarted(main));
        waitForText(about, R.id.title_tv, about.getString(R.string.mine_about));
    }

    @Test
    public void picksCropsUploadsAndSavesTheLogo() throws Exception {
        // The picking flow runs with external storage mounted and read permission granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // An 80×60 PNG on disk backs the gallery URI. The supplier opens a new stream on each
        // read, so every read starts at the first byte.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", picked);
        Uri uri = Uri.parse("content://media/external/images/media/7"); // as the gallery hands it over
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                // FileInputStream's FileNotFoundException is checked and the supplier lambda
                // cannot throw it, so it is wrapped unchecked.
                return new FileInputStream(picked);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        login("admin", "admin123");
        Activity company = start(CompanyAcitity.class, null);
        waitForText(company, R.id.et_company_name, "Demo Company");
        company.findViewById(R.id.iv_company_icon).performClick();
        // The icon tap opens the choice dialog, and its second row starts the pick intent. That
        // intent is answered with the content URI, as a gallery would.
        chooseSecondRow();
        Intent pick = nextStarted(company);
        shadowOf(company).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        // After the pick result, the company screen starts the crop screen. The crop screen must
        // show the picture before confirm is tapped.
        Activity crop = start(CropImageActivity.class, nextStarted(company));
        waitUntil("the picture to crop", () -> ((ImageView) crop.findViewById(R.id.iv_clip)).getDrawable() != null);
        crop.findViewById(R.id.btn_confim).performClick();
        // Idling the main looper for one second runs the work the confirm tap posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The put_head_sucess toast is the only sign here that the upload finished.
        waitUntil("the upload", () -> company.getString(R.string.put_head_sucess).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) company.findViewById(R.id.et_company_name)).setText("Acme");
        // Saving must finish the screen and store the new name and an uploaded icon together. The
        // assertion checks that name precedes icon in one object, so both were sent by this save.
        company.findViewById(R.id.btn_company_save).performClick();
        waitUntil("the save", company::isFinishing);
        assertTrue(stateHas("\"name\":\"Acme\",\"icon\":\"http://127.0.0.1:8081/small/file/"));
    }

    @Test
    public void savingBeforeTheCompanyArrivesKeepsTheScreen() throws Exception {
        login("admin", "admin123");
        // Resumed, so the company query is sent, and tapped before its reply is handled.
        Activity company = Robolectric.buildActivity(CompanyAcitity.class).create().start().resume().get();
        ((EditText) company.findViewById(R.id.et_company_name)).setText("Acme");
        // The reply to the company query is still pending, so this tests a save with no company
        // loaded yet.
        company.findViewById(R.id.btn_company_save).performClick();
        assertFalse(company.isFinishing());
    }

    /** Stores the body on the stand-in; a POST to the returned address answers with that body. */
    private static String storedAt(String body) throws IOException {
        // Posts the body raw, with a null media type, to the upload endpoint and returns the "url"
        // field of the JSON answer. Try-with-resources closes the response.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://127.0.0.1:8081/small/file/upload?extName=txt").post(okhttp3.RequestBody.create(null, body)).build()).execute()) {
            return new com.google.gson.JsonParser().parse(r.body().string()).getAsJsonObject().get("url").getAsString();
        }
    }

    @Test
    public void uploaderReportsAMissingFileAnEmptyAnswerAndAnErrorPage() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.txt");
        Files.write(file.toPath(), "logo".getBytes());
        List<String> got = new ArrayList<String>();
        FileUploader.UploadCallback callback = new FileUploader.UploadCallback() {
            @Override public void onResponse(String url) { got.add("url " + url); }
            @Override public void onError(String message) { got.add("error"); }
            @Override public void onQueueEmpty() { }
        };
        // A path that does not exist must end in onError, not onResponse.
        FileUploader.newInstance().upload(new File(file.getParent(), "gone.png").getPath(), callback);
        waitUntil("the missing file's error", () -> got.contains("error"));
        try {
            // Two answers that carry no url, an empty body and an HTML page, are each stored. The
            // uploader's static address is then pointed at the stored body, so the upload receives
            // exactly that answer.
            for (String answer : new String[] {"", "<html>Bad gateway</html>"}) {
                // Cleared so that each round waits for its own error, not one left from the
                // previous round.
                got.clear();
                ReflectionHelpers.setStaticField(FileUploader.class, "uploadUrl", storedAt(answer));
                FileUploader.newInstance().upload(file.getPath(), callback);
                waitUntil("the error for '" + answer + "'", () -> got.contains("error"));
            }
        } finally {
            // Reset in finally, so a failed round does not leave the redirected address for later
            // tests.
            ReflectionHelpers.setStaticField(FileUploader.class, "uploadUrl", null);
        }
    }

    /** The gallery's image index, holding one image; a scanned file keeps its own address. */
    public static class Images extends ContentProvider {
        /**
         * Static because the provider instance is built by Robolectric; the test writes it before
         * registering the provider.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, selection and sort. Every query returns one row with id 7, bucket 1
         * named "Camera", the file in path and zero date and orientation.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(new String[] {"_id", "bucket_id", "bucket_display_name", "_data", "datetaken", "orientation"});
            rows.addRow(new Object[] {7, 1, "Camera", path, 0, 0});
            return rows;
        }
        /**
         * The method name and extras are ignored; only arg is used.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * Type lookup, insert, delete and update do nothing, so the gallery's content never
         * changes during a test.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void imageChooserHandsOnAPreselectedImage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        // The content is 100 zero bytes because only the path is compared.
        Files.write(image.toPath(), new byte[100]);
        Images.path = image.getPath();
        // Registering under MediaStore.AUTHORITY routes the chooser's gallery queries to Images.
        Robolectric.buildContentProvider(Images.class).create(MediaStore.AUTHORITY);
        // Adding to the chooser's static selection list before start makes the image preselected.
        ReflectionHelpers.<List<String>>getStaticField(ImageChooseActivity.class, "selectedPaths").add(image.getPath());
        Activity chooser = start(ImageChooseActivity.class, null);
        List<PhotoInfo> chosen = new ArrayList<PhotoInfo>();
        // The callback collects whatever photos the picker hands back.
        PhotoPicker.startCrop(chooser, false, 1, (max, photos) -> chosen.addAll(photos));
        // Two grid cells are expected when Images holds a single row.
        waitUntil("the image is listed", () -> ((GridView) chooser.findViewById(R.id.gridview)).getAdapter().getCount() == 2);
        // The title's right button confirms, and idling runs the posted delivery. The preselected
        // path must then arrive exactly once.
        chooser.findViewById(R.id.tv_title_right).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, chosen.size());
        assertEquals(image.getPath(), chosen.get(0).getPhotoPath());
    }

    @Test
    public void cropScreenKeepsTheCameraCaptureWhenRecreated() throws Exception {
        // Both extras are set, so the screen opens the camera on start and clips afterwards.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("clip_photo_action", true).putExtra("take_photo_action", true);
        Robolectric.buildContentProvider(Images.class).create(MediaStore.AUTHORITY);
        ActivityController<CropImageActivity> crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup();
        // The camera intent's EXTRA_OUTPUT says where the capture goes, and a JPEG is written
        // there as the camera would.
        Uri output = shadowOf(crop.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        // recreate() destroys the activity and builds a new instance from saved state, so
        // crop.get() now returns that new one.
        crop.recreate();
        assertNull("the camera is opened again", shadowOf(crop.get()).getNextStartedActivityForResult());
        // The result arrives with no data Intent, so only what survived recreation can lead the
        // screen to the capture. The screen must stay open.
        crop.get().onActivityResult(1001, Activity.RESULT_OK, null);
        assertFalse(crop.get().isFinishing());
    }

    @Test
    public void showsMyAccountAndMyRights() throws Exception {
        // The viewer account belongs to node "Shop".
        login("viewer", "viewer123");
        Activity account = start(AcountActivity.class, null);
        waitForText(account, R.id.tv_acount_name, "viewer");
        waitForText(account, R.id.tv_acount_node, "Shop");
        account.findViewById(R.id.tv_acount_authrity).performClick();
        Activity rights = start(AuthorityActivity.class, nextStarted(account));
        waitForText(rights, R.id.tv_auth_node, "Shop");
        int[] ids = {R.id.iv_auth_user, R.id.iv_auth_manager_next, R.id.iv_auth_see_next, R.id.iv_auth_see,
                R.id.iv_auth_manager, R.id.iv_auth_switch, R.id.iv_auth_share}; // rights 1..7
        for (int i = 0; i < ids.length; i++) {
            // getCreatedFromResId gives the drawable resource each icon was set from.
            int mark = shadowOf(((ImageView) rights.findViewById(ids[i])).getDrawable()).getCreatedFromResId();
            // Rights 3, 4 and 6 (indices 2, 3 and 5) must show image_list_sel and the rest
            // image_list_unsel. For example, i = 2 expects the selected mark, labelled "right 3".
            assertEquals("right " + (i + 1), i == 2 || i == 3 || i == 5 ? R.drawable.image_list_sel : R.drawable.image_list_unsel, mark);
        }
    }

    /**
     * Logs in as admin, goes from the account screen to the password screen, types the text and
     * submits with the title's right button. It returns the password screen for the caller to
     * check.
     */
    private Activity enterPassword(String password) throws Exception {
        login("admin", "admin123");
        Activity account = start(AcountActivity.class, null);
        account.findViewById(R.id.tv_acount_pw).performClick();
        Activity pass = start(UpdatePassActivity.class, nextStarted(account));
        ((EditText) pass.findViewById(R.id.et_pass)).setText(password);
        pass.findViewById(R.id.tv_title_right).performClick();
        return pass;
    }

    @Test
    public void changesMyPassword() throws Exception {
        Activity pass = enterPassword("secret99");
        // The screen finishing is not enough; the server must also hold the new password.
        waitUntil("the new password", () -> pass.isFinishing() && stateHas("\"password\":\"secret99\""));
        assertNotLogged("secret99");
    }

    @Test
    public void refusesAPasswordShorterThanSix() throws Exception {
        // " 12345 " is seven characters but only five digits, so the refusal shows the length is
        // counted after trimming.
        Activity pass = enterPassword(" 12345 ");
        assertEquals(pass.getString(R.string.pass_6), ShadowToast.getTextOfLatestToast());
        assertFalse(pass.isFinishing());
        // admin's stored password must still be admin123.
        assertTrue(stateHas("\"account\":\"admin\",\"password\":\"admin123\""));
    }

    @Test
    public void savesTheReminderAndQualityAndLogsOut() throws Exception {
        login("admin", "admin123");
        Activity set = start(SetActivity.class, null);
        // The reminder preference starts at default true and the tap must store false.
        set.findViewById(R.id.switch_set_remind).performClick();
        assertFalse(PreferenceUtils.getBoolean(set, "network_remind_switch", true));
        set.findViewById(R.id.tv_set_quility).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_definition_super).performClick();
        waitForText(set, R.id.tv_set_quility, set.getString(R.string.set_definition_super_high));
        // Read with default 3, so a missing key fails; the super-high choice must store 1.
        assertEquals(1, PreferenceUtils.getInt(set, "QUILITY_TYPE", 3));
        // Quitting must start LoginActivity and clear the logged-in state.
        set.findViewById(R.id.tv_set_quit).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(set).getComponent().getClassName());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    /**
     * Waits until a row's tag is a PhotoInfo with this name and returns it. If several rows match,
     * the last is kept. The one-slot array lets the lambda pass the row out.
     */
    private static View item(RecyclerView list, String name) throws Exception {
        View[] found = new View[1];
        waitUntil(name, () -> {
            for (View row : rows(list)) {
                if (row.getTag() instanceof PhotoInfo && name.equals(((PhotoInfo) row.getTag()).getName())) found[0] = row;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void photoDetailReadsNamesWithOneOrSeveralHyphens() throws Exception {
        PhotoInfo photo = new PhotoInfo();
        // The label itself holds a hyphen. "101-Front-door-<time>.jpg" must read as label
        // "Front-door" with number 101, so only the first and last hyphen-separated parts are
        // split off.
        photo.setName("101-Front-door-1767225600000.jpg");
        photo.setPhotoPath(new File(RuntimeEnvironment.getApplication().getCacheDir(), photo.getName()).getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoInfoActivity.class).putExtra("SHARE_INFO", photo);
        waitForText(start(PhotoInfoActivity.class, intent), R.id.tv_photo_info, "Front-door (101)");
        // A name with a single hyphen is shown whole in tv_photo_name. The same intent is reused
        // with its extra replaced.
        photo.setName("snapshot-1767225600000.jpg");
        waitForText(start(PhotoInfoActivity.class, intent.putExtra("SHARE_INFO", photo)), R.id.tv_photo_name, photo.getName());
    }

    @Test
    public void pausedAlbumVideoResumesFromThePlayButton() throws Exception {
        // Every media source reports a 10000 ms duration and no preparation delay, so playback
        // starts at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        PhotoInfo video = new PhotoInfo();
        // A video name carries two times after the label and must still read as "Front-door
        // (101)".
        video.setPhotoPath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "101-Front-door-1767225600000-1767225660000.mp4").getPath());
        Activity player = start(VideoInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoInfoActivity.class).putExtra("SHARE_INFO", video));
        waitForText(player, R.id.tv_album_video_from, "Front-door (101)");
        View play = player.findViewById(R.id.ib_album_video_play);
        // The play button is hidden while the video plays.
        waitUntil("the video plays", () -> play.getVisibility() == View.GONE);
        // Tapping the surface pauses and shows the button, and tapping the button must hide it
        // again.
        player.findViewById(R.id.surface_album_video).performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertEquals("playing again", View.GONE, play.getVisibility());
    }

    @Test
    public void albumListsByDaySharesAndDeletesPhotosPlaysAndDeletesVideos() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The album folder for today is named in yyyy.MM.dd under the storage directory.
        File day = new File(ConfigManager.getInstance().getStorageDir() + "/album/" + new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
        // mkdirs returns false when the folder already exists, so isDirectory accepts a folder
        // left by an earlier run.
        assertTrue(day.mkdirs() || day.isDirectory());
        File photo = new File(day, "101-Front door-1767225600000.jpg");
        ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        File video = new File(day, "101-Front door-1767225600000-1767225660000.mp4");
        // The video file holds 1024 zero bytes; playback state comes from the MediaInfo provider
        // set above.
        Files.write(video.toPath(), new byte[1024]);
        login("admin", "admin123");
        Activity album = start(AlbumActivity.class, null);
        RecyclerView list = album.findViewById(R.id.recycl_album);
        View photoRow = item(list, photo.getName());
        // Photos are grouped under a header whose text is the day folder's name.
        assertTrue(rowTexts(list).contains(day.getName()));

        photoRow.performClick();
        Activity detail = start(PhotoInfoActivity.class, nextStarted(album));
        waitForText(detail, R.id.tv_photo_info, "Front door");
        // Cleared so the wait below passes only for a request sent by this share tap.
        WXAPIFactory.lastSent = null;
        detail.findViewById(R.id.tv_photo_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.weixin).performClick();
        waitUntil("the photo shared to WeChat", () -> WXAPIFactory.lastSent != null);
        // The shared link must point under the server's file path, so the photo was uploaded
        // before sharing.
        String url = ((WXWebpageObject) ((SendMessageToWX.Req) WXAPIFactory.lastSent).message.mediaObject).webpageUrl;
        assertTrue(url, url.startsWith("http://127.0.0.1:8081/small/file/"));
        detail.findViewById(R.id.tv_photo_delete).performClick();
        // The delete dialog's second row confirms, and the file must be gone from disk.
        chooseSecondRow();
        assertFalse(photo.exists());

        item(list, video.getName()).performClick();
        Activity player = start(VideoInfoActivity.class, nextStarted(album));
        waitUntil("the video plays", () -> player.findViewById(R.id.ib_album_video_play).getVisibility() == View.GONE);
        player.findViewById(R.id.tv_photo_delete).performClick();
        chooseSecondRow();
        assertFalse(video.exists());
        // With both files deleted, the album shows its empty layout.
        assertEquals(View.VISIBLE, album.findViewById(R.id.layout_empty).getVisibility());
    }
}
