package com.prinodor.monitor.ui.mine.company;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinodor.monitor.AppTestBase;
import com.prinodor.monitor.R;
import com.prinodor.monitor.ui.mine.company.photo.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20 edit the company name and logo. */
public class CompanyJobsTest extends AppTestBase {

    private JsonObject company() {
        return new JsonParser().parse(server.stateJson()).getAsJsonObject().getAsJsonArray("companies").get(0).getAsJsonObject();
    }

    @Test
    public void picksCropsUploadsAndSavesTheLogo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        BufferedImage image = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(10, 10, 40, 30);
        ImageIO.write(image, "png", picked);
        // the gallery hands the picture over as a content URI of its own
        Uri pickedUri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(pickedUri, () -> {
            try {
                return new FileInputStream(picked);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });

        login("admin", "admin123");
        final Activity company = Robolectric.buildActivity(CompanyAcitity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyAcitity.class)).setup().get();
        waitForText(company, R.id.et_company_name, "Demo Company");
        company.findViewById(R.id.iv_company_icon).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_root)).getChildAt(1).performClick();
        Intent pick = nextStarted(company);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(company).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pickedUri));

        Intent crop = nextStarted(company);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        final Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        waitUntil("the picture is shown for cropping", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) cropper.findViewById(R.id.iv_clip)).getDrawable() != null;
            }
        });
        cropper.findViewById(R.id.btn_confim).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(cropper.isFinishing());
        waitUntil("the logo is uploaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return company.getString(R.string.put_head_sucess).equals(ShadowToast.getTextOfLatestToast());
            }
        });

        ((EditText) company.findViewById(R.id.et_company_name)).setText("Acme Monitoring");
        company.findViewById(R.id.btn_company_save).performClick();
        waitUntil("the company is saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return company.isFinishing();
            }
        });
        assertEquals("Acme Monitoring", company().get("name").getAsString());
        String icon = company().get("icon").getAsString();
        assertTrue(icon, icon.startsWith("http://127.0.0.1:8081/small/file/"));
        try (InputStream in = new URL(icon).openStream()) {
            assertTrue("the uploaded logo is served", in.read() >= 0);
        }
    }
}
