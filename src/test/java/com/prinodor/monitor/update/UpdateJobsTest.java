package com.prinodor.monitor.update;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.net.management.GetVersionResp;
import com.prinodor.monitor.ui.dialog.UpdateDialog;
import com.prinodor.monitor.ui.main.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen checks the server's version, downloads the newer one and installs it. */
public class UpdateJobsTest extends AppTestBase {
    private final List<GetVersionResp> versions = new ArrayList<GetVersionResp>();

    @Subscribe
    public void onVersion(GetVersionResp resp) {
        versions.add(resp);
    }

    private MainActivity openMain() throws Exception {
        login("admin", "admin123");
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        MainActivity main = openMain();
        waitUntil("the update dialog", () -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Fixes and improvements", ((TextView) dialog.findViewById(R.id.tv_update_des)).getText().toString());
        dialog.findViewById(R.id.btn_update_yes).performClick();
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf(manager).getRequest(0));
        assertEquals("http://127.0.0.1:8081/small/file/monitor-1.1.apk", download.getUri().toString());
        // Robolectric's download manager reports no sizes (getInt gives 0), so the finished
        // download, an archive signed as the installed app, is reported as SystemDownloader's poll does.
        Signature[] signer = {new Signature("0a0b0c")};
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        packages.getInternalMutablePackageInfo(main.getPackageName()).signatures = signer;
        PackageInfo archive = new PackageInfo();
        archive.packageName = main.getPackageName();
        archive.signatures = signer;
        String apk = download.getDestination().getPath();
        packages.setPackageArchiveInfo(apk, archive);
        UpdateManager.getInstance().onFinish(apk, 5);
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk, install.getData().getPath());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadThatTheSystemGivesUpOnClosesTheDialog() throws Exception {
        MainActivity main = openMain();
        waitUntil("the update dialog", () -> updateDialog() != null);
        Dialog dialog = updateDialog();
        dialog.findViewById(R.id.btn_update_yes).performClick();
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        shadowOf(shadowOf(manager).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // SystemDownloader's next poll
        assertFalse(dialog.isShowing());
    }

    @Test
    public void versionThatIsNotNewerShowsNoDialog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        openMain();
        waitUntil("the version reply", () -> !versions.isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals(Integer.valueOf(6), versions.get(0).getResult());
        assertNull(updateDialog());
    }
}
