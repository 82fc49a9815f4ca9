package com.bytedance.sdk.component.adexpress.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.adexpress.webpool.WebViewRender;
import com.common.decrypt_string;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web view render whose page never reports its size is ended by the render timeout: the failure
 * is reported with code 107 and the chain's listener hears it.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderTimeoutTest {

    static class PageRender extends WebViewRender {
        PageRender(Context context, AdMaterial material) {
            super(context, material, new ThemeStatusBroadcastReceiver());
            adJson = new JSONObject();
            try {
                adJson.put(decrypt_string.decrypt(new int[]{47216, 4, 21, 29, 0, 28, 17, 4, 21, 47, 32, 28, 5, 23, 25, 30}), "page");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onVisibilityChanged(int visibility) {
        }

        @Override
        public void onRelease() {
        }
    }

    /** A load callback that is never cancelled and hands the load's result to the listener. */
    private static Renderer.Callback callbackFor(final RenderListener listener) {
        return new Renderer.Callback() {
            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public RenderListener getListener() {
                return listener;
            }

            @Override
            public void setHandled(boolean handled) {
            }

            @Override
            public boolean tryClaim(Renderer renderer) {
                return false;
            }

            @Override
            public void release(Renderer renderer) {
            }
        };
    }

    @Test
    public void renderThatNeverMeasuresTimesOut() throws Exception {
        AdContextHolder.init(RuntimeEnvironment.getApplication(), false);
        AdMaterial material = new AdMaterial();
        material.setTimeout(100);
        final AtomicReference<String> reported = new AtomicReference<>();
        material.setReporter(new RenderReporter() {
            @Override
            public void report(int code, String reason) {
                reported.set(code + " " + reason);
            }
        });
        PageRender render = new PageRender(RuntimeEnvironment.getApplication(), material);
        render.setUrl("about:blank");
        RenderTimeout timeout = new RenderTimeout(RuntimeEnvironment.getApplication(), material, render, null);

        final CountDownLatch failed = new CountDownLatch(1);
        final AtomicInteger failCode = new AtomicInteger();
        final RenderListener listener = new RenderListener() {
            @Override
            public void onRendered(MaterialProvider r, SizeInfo sizeInfo) {
            }

            @Override
            public void onRenderFailed(int code) {
                failCode.set(code);
                failed.countDown();
            }
        };
        assertTrue(timeout.startLoad(callbackFor(listener)));

        assertTrue(failed.await(5, TimeUnit.SECONDS));
        assertEquals(107, failCode.get());
        assertEquals("107 null", reported.get());
        assertTrue(material.getStatistics().getLoadStart() > 0);
    }

    /** A page whose render succeeds only after the timeout failed the load is not also reported as rendered. */
    @Test
    public void successAfterTheTimeoutIsNotReported() throws Exception {
        AdContextHolder.init(RuntimeEnvironment.getApplication(), false);
        AdMaterial material = new AdMaterial();
        material.setTimeout(50);
        material.setReporter(new RenderReporter() {
            @Override
            public void report(int code, String reason) {
            }
        });
        final AtomicReference<RenderCallback> page = new AtomicReference<>();
        PageRender render = new PageRender(RuntimeEnvironment.getApplication(), material) {
            @Override
            public void loadContent(RenderCallback callback) {
                page.set(callback);
            }
        };
        final CountDownLatch failed = new CountDownLatch(1);
        final AtomicInteger rendered = new AtomicInteger();
        final RenderListener listener = new RenderListener() {
            @Override
            public void onRendered(MaterialProvider r, SizeInfo sizeInfo) {
                rendered.incrementAndGet();
            }

            @Override
            public void onRenderFailed(int code) {
                failed.countDown();
            }
        };
        new RenderTimeout(RuntimeEnvironment.getApplication(), material, render, null).startLoad(callbackFor(listener));

        assertTrue(failed.await(5, TimeUnit.SECONDS));
        page.get().onRenderSuccess(null, new SizeInfo());
        assertEquals(0, rendered.get());
    }
}
