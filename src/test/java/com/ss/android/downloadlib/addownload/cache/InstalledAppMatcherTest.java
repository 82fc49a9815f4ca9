package com.ss.android.downloadlib.addownload.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Pair;

import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Ad download layer: an app installed after an ad download is matched back to the ad by its
 * label (code 3101), by package name containment (3103), and not at all once removed.
 */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppMatcherTest {

    private static AdDownloadInfo ad(String appName, String packageName) {
        AdDownloadModel model = new AdDownloadModel.Builder()
                .setDownloadUrl("http://127.0.0.1/app.apk")
                .setAppName(appName)
                .setPackageName(packageName)
                .build();
        return new AdDownloadInfo(model, new AdDownloadEventConfig.Builder().build(),
                new AdDownloadController.Builder().build());
    }

    @Test
    public void matchesAnInstalledAppToTheAd() {
        Context context = RuntimeEnvironment.getApplication();
        AdGlobals.initAppContextIfAbsent(context);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.spacegame";
        info.versionName = "1.2";
        info.versionCode = 12;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.name = "Space Game";
        info.applicationInfo.nonLocalizedLabel = "Space Game";
        shadowOf(context.getPackageManager()).installPackage(info);

        InstalledAppMatcher matcher = InstalledAppMatcher.getInstance();
        matcher.addPackage("com.example.spacegame");

        Pair<InstalledAppMatcher.CacheEntry, Integer> byLabel = matcher.match(ad("space game", null));
        assertEquals("com.example.spacegame", byLabel.first.packageName);
        assertEquals(3101, (int) byLabel.second);

        Pair<InstalledAppMatcher.CacheEntry, Integer> byPackage = matcher.match(ad("Other", "com.example.spacegame.pro"));
        assertEquals(3103, (int) byPackage.second);

        matcher.removePackage("com.example.spacegame");
        assertNull(matcher.match(ad("space game", null)));
    }

    @Test
    public void matchesAMixedCasePackageNameByContainment() {
        Context context = RuntimeEnvironment.getApplication();
        AdGlobals.initAppContextIfAbsent(context);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.Example.MixedGame";
        info.versionName = "3.4";
        info.versionCode = 34;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Mixed Game";
        shadowOf(context.getPackageManager()).installPackage(info);

        InstalledAppMatcher matcher = InstalledAppMatcher.getInstance();
        matcher.addPackage("com.Example.MixedGame");
        try {
            Pair<InstalledAppMatcher.CacheEntry, Integer> byPackage = matcher.match(ad("Other", "com.Example.MixedGame"));
            assertEquals("com.Example.MixedGame", byPackage.first.packageName);
            assertEquals(3103, (int) byPackage.second);
        } finally {
            matcher.removePackage("com.Example.MixedGame");
        }
    }
}
