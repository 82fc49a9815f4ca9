package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ss.android.downloadlib.addownload.cache.DownloadResult;
import com.ss.android.downloadlib.install.AdJumpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Ad download orchestration: DownloadCore wires the ad layer (post-download API, download config,
 * task dispatcher), and a market open of a package no store answers takes the failure result.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCoreTest {

    @Test
    public void wiresTheAdLayerAndReportsAnUnansweredMarketOpen() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadCore core = DownloadCore.getInstance(context);

        assertTrue(core.getAdApi() instanceof AdDownloadManager2);
        assertSame(AdDownloadManager.getInstance(), core.getAdConfig());
        assertSame(core, DownloadCore.getInstance(context));

        DownloadResult result = AdJumpHelper.openUrl(context, "com.example.nostore");
        assertEquals(6, result.getType());
    }
}
