package com.ss.android.filedigest;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The downloader's stored-file check (ReportSender.verify): no expected digest gives 2, a missing
 * file gives 5, and a digest that cannot be computed gives 6. The digest algorithm's
 * name is a hidden string (its stand-in text names no algorithm), so a present file takes that
 * error path here.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportSenderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void verifyAnswersEachFailureWithItsCode() throws Exception {
        File file = tmp.newFile("app.apk");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[64 * 1024]);
        out.close();

        assertEquals(2, ReportSender.verify("", file));
        assertEquals(5, ReportSender.verify("abc", new File(tmp.getRoot(), "missing.apk")));
        assertEquals(6, ReportSender.verify("abc", file));
    }
}
