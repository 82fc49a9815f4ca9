package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.vivo.unionsdk.open.ChannelInfoCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Channel detection: the channel the game's APK was packed with is read from the installed
 * APK and handed to the channel callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void channelIsReadFromTheInstalledApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = folder.newFile("game.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.write(new byte[]{1, 2, 3});
        zip.closeEntry();
        zip.setComment("channel-77");
        zip.close();

        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = app.getPackageName();
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);

        final String[] channel = new String[1];
        final CountDownLatch read = new CountDownLatch(1);
        ChannelLoader.loadChannel(app, new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelInfo) {
                channel[0] = channelInfo;
                read.countDown();
            }
        });
        read.await(10, TimeUnit.SECONDS);
        assertEquals("channel-77", channel[0]);
    }
}
