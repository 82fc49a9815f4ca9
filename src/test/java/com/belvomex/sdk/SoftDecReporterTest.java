package com.belvomex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.belvomex.sdk.ces.out.PglSSCallBack;
import com.belvomex.sdk.ces.out.PglSSManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Properties;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class SoftDecReporterTest {

    /** The APK aapt built from the app's own manifest and resources, as the test config names it. */
    private static File appApk() throws Exception {
        Properties config = new Properties();
        InputStream in = SoftDecReporterTest.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties");
        try {
            config.load(in);
        } finally {
            in.close();
        }
        return new File(config.getProperty("android_resource_apk"));
    }

    @Test
    public void readsTheAppsApkAndReportsThroughTheHostCallback() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File apk = appApk();
        app.getApplicationInfo().sourceDir = apk.getAbsolutePath();

        // the ZIP reader finds the archive's central directory over the APK's bytes
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        ZipRecord zip;
        ZipFile zipFile = new ZipFile(apk);
        try {
            ByteSource source = ByteSourceFactory.open(file, 0, file.length());
            zip = ApkSignatures.findZipRecord(source);
            assertEquals(zipFile.size(), zip.getFlags());
            // an APK aapt left unsigned has no signing block
            try {
                ApkSignatures.readSigningBlock(source, zip, 0x7109871a);
                fail();
            } catch (ApkSignatures.SigningBlockException expected) {
            }
        } finally {
            zipFile.close();
            file.close();
        }

        final String[] reported = new String[2];
        PglSSManager.init(app, "key", "uid", new PglSSCallBack() {
            @Override
            public void reportSoftDecData(String type, String data) {
                reported[0] = type;
                reported[1] = data;
            }
        });
        SoftDecReporter.maxIntervalSeconds = 0;
        SoftDecReporter.sampleRatePercent = 100;

        SoftDecReporter.report();

        assertNotNull(reported[1]);
        JSONObject data = new JSONObject(reported[1]);
        assertTrue(data.toString().contains(AppInfo.getAppLabel(app)));
    }

    @Test
    public void reportToHiddenAddressTakesTheFailurePath() {
        Context app = RuntimeEnvironment.getApplication();
        int failedBefore = CommandRunner.getFailedCount(app);

        // what MetaTask sends once the native action 222 has produced a body
        new ReportRequest(app, 222).send(1, 2, new byte[]{1, 2, 3});

        // the server address is a hidden text, so no answer comes and the failure is counted
        assertEquals(failedBefore + 1, CommandRunner.getFailedCount(app));
    }
}
