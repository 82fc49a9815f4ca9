package com.qq.e.comm.plugin.p0.cache;

import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.download.DownloadListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * PageCache joins a second load of the same key to the task already registered for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PageCacheTest {

    @Test
    public void secondLoadOfAQueuedTaskGetsItsCallbacks() throws Exception {
        final CountDownLatch busy = new CountDownLatch(1);
        final CountDownLatch gate = new CountDownLatch(1);
        final CountDownLatch prepared = new CountDownLatch(1);
        // Urgent loads run one at a time; the first holds the thread until the gate opens.
        PageCache.getInstance().load(new BaseRequest.DownloadRequestBuilder().setUrl("http://localhost/a")
                .setForceDownload(true).build(), new DownloadListener() {
            @Override
            public void onPrepared() {
                busy.countDown();
                try {
                    gate.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        assertTrue(busy.await(5, TimeUnit.SECONDS));
        BaseRequest request = new BaseRequest.DownloadRequestBuilder().setUrl("http://localhost/b")
                .setForceDownload(true).build();
        PageCache.getInstance().load(request, null);
        PageCache.getInstance().load(request, new DownloadListener() {
            @Override
            public void onPrepared() {
                prepared.countDown();
            }
        });
        gate.countDown();

        assertTrue(prepared.await(5, TimeUnit.SECONDS));
    }
}
