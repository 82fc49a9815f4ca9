package com.qq.e.comm.plugin.apkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.files.FileUriProvider;
import com.qq.e.comm.plugin.files.FileUris;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * APK install: ApkInstaller opens the system installer on a downloaded APK through a content URI
 * (FileUris) that the SDK's FileUriProvider serves read-only; without an installer on the device it
 * takes its error path. The SDK's download service serves its plugin side.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {

    @Test
    public void installerGetsReadableContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34939, 11, 21}), "1110000001")
                .put(decrypt_string.decrypt(new int[]{37789, 237, 235}), SDKStatus.getBuildInPluginVersion());
        PluginManager.getInstance().start(app, data);
        Robolectric.setupContentProvider(FileUriProvider.class, FileUris.getAuthority(app));
        File apk = new File(app.getFilesDir(), "dl/game.apk");
        apk.getParentFile().mkdirs();
        byte[] bytes = {'P', 'K', 3, 4, 1, 2, 3};
        Files.write(apk.toPath(), bytes);
        ApkInstaller installer = new ApkInstaller(app, new ApkDownloadTask("com.example.game"));

        // no installer app: nothing opens
        assertFalse(installer.launchInstall(apk));

        // with the system installer present
        Uri uri = FileUris.getFileUri(app, apk);
        Intent expected = new Intent(decrypt_string.decrypt(new int[]{3741, 252, 243, 249, 239, 242, 244, 249, 179, 244, 243, 233, 248, 243, 233, 179, 252, 254, 233, 244, 242, 243, 179, 203, 212, 216, 202}))
                .setDataAndType(uri, decrypt_string.decrypt(new int[]{41709, 140, 157, 157, 129, 132, 142, 140, 153, 132, 130, 131, 194, 155, 131, 137, 195, 140, 131, 137, 159, 130, 132, 137, 195, 157, 140, 142, 134, 140, 138, 136, 192, 140, 159, 142, 133, 132, 155, 136}));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.packageinstaller";
        info.activityInfo.name = "InstallStart";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(expected, info);

        assertTrue(installer.launchInstall(apk));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("content", started.getData().getScheme());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the provider serves that file (name and size) to the installer
        try (Cursor cursor = app.getContentResolver().query(started.getData(), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("game.apk", cursor.getString(0));
            assertEquals(bytes.length, cursor.getLong(1));
        }
    }

    /**
     * An APK download starts the SDK's download service (declared in the manifest), which serves
     * its plugin side's binder.
     */
    @Test
    public void downloadStartsTheDownloadService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().start(app, new JSONObject());

        ApkManager.getInstance().startTask(new ApkDownloadTask("com.example.game"));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveService(started, 0));
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().get();
        assertTrue(service.onBind(started) instanceof IApkDownloadManager);
    }
}
