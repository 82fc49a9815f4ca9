package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.mobilead.download.AppDownloadController;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.countdown.CountdownListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Downloading and installing the app of an app ad: the ad's button follows the download, the
 * finished apk goes to the installer through the SDK's file provider, and the controller finishes
 * once the app is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {

    static class Button implements CountdownListener {
        CharSequence text = "";

        @Override
        public void setInstallText(String text) {
            this.text = text;
        }

        @Override
        public CharSequence getText() {
            return text;
        }
    }

    @Test
    public void appAdDownloadsInstallsAndFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().applicationInit(app, new VAdConfig.Builder().setMediaId("media-1").build(), null);
        JSONObject appJson = new JSONObject();
        appJson.put(decrypt_string.decrypt(new int[]{7364, 167, 172, 165, 170, 170, 161, 168, 144, 173, 167, 175, 161, 176}), "com.example.game");
        JSONObject json = new JSONObject();
        json.put(decrypt_string.decrypt(new int[]{0xaf12, 115, 98, 98}), appJson);
        AppDownloadController controller = new AppDownloadController(new AdData(json));
        Button button = new Button();
        controller.a(button);

        // progress: the button shows the downloading text
        controller.a(25L, 200L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(decrypt_string.decrypt(new int[]{1743, 84164, 100786, 84194}), button.text.toString());

        // a failed download shows the error text
        controller.a(495);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(decrypt_string.decrypt(new int[]{61679, 90402, 97082, 114370}), button.text.toString());

        // the cached apk goes to the installer as a content uri with a read grant
        controller.g();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(decrypt_string.decrypt(new int[]{4117, 84892, 104656, 89656}), button.text.toString());
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertNotNull(installer);
        assertEquals("content", installer.getData().getScheme());
        assertTrue(installer.getData().getPath().startsWith("/root" + app.getCacheDir().getAbsolutePath()));
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // once the app is installed the button shows the installed text and hears no more
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(installed);
        controller.q();
        shadowOf(Looper.getMainLooper()).idle();
        String installedText = decrypt_string.decrypt(new int[]{44450, 120681, 130769, 118769, 127650});
        assertEquals(installedText, button.text.toString());
        controller.a(50L, 200L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(installedText, button.text.toString());
    }
}
