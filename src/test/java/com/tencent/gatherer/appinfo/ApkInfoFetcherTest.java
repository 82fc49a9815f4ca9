package com.tencent.gatherer.appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ApkInfoFetcherTest {

    private static final String DEFAULT_VERSION = decrypt_string.decrypt(new int[]{27297, 212, 207, 202, 207, 206, 214});

    /**
     * The package to look up is found through a hidden class name, so the lookup falls back to a
     * hidden package name that is not installed, and the default version comes back; a toggle
     * that forbids reading returns it before any lookup.
     */
    @Test
    public void versionLookupFallsBackToTheDefault() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(DEFAULT_VERSION, ApkInfoFetcher.getAppVersion(context, null));
        assertEquals(DEFAULT_VERSION, ApkInfoFetcher.getAppVersion(context, new FeatureToggle() {
            @Override
            public boolean shouldReadVersion() {
                return false;
            }

            @Override
            public boolean shouldReadApk() {
                return true;
            }
        }));
    }

    /** An APK without the table entry gives no buffer. */
    @Test
    public void apkWithoutTableGivesNoBuffer() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.write(new byte[]{1, 2, 3});
        zip.closeEntry();
        zip.close();
        assertNull(ApkInfoFetcher.readZipEntry(apk.getAbsolutePath()));
        apk.delete();
    }
}
