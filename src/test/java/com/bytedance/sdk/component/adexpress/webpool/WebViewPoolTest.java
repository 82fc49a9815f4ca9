package com.bytedance.sdk.component.adexpress.webpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bytedance.sdk.component.widget.SSWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Express ads render in pooled web views: a view an ad is done with is reset and kept for the next
 * ad, handed out again first-in first-out, and released instead once the pool is full.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewPoolTest {

    @Test
    public void destroyedViewIsRecycledUntilThePoolIsFull() {
        WebViewPool pool = WebViewPool.getInstance();
        pool.clearAll();
        SSWebView first = new SSWebView(RuntimeEnvironment.getApplication());

        pool.destroyWebView(first);
        for (int i = 0; i < 10; i++) {
            pool.destroyWebView(new SSWebView(RuntimeEnvironment.getApplication()));
        }

        assertEquals(10, pool.getRecycledCount());
        assertSame(first, pool.obtainRecycledWebView(RuntimeEnvironment.getApplication(), "ad"));
        assertEquals(9, pool.getRecycledCount());

        pool.clearAll();
        assertNull(pool.obtainRecycledWebView(RuntimeEnvironment.getApplication(), "ad"));
    }
}
