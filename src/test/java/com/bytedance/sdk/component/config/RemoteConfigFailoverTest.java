package com.bytedance.sdk.component.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.os.Looper;

import com.bytedance.sdk.component.net.HttpClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Remote config as a host app starts it through HttpClientManager: init registers the host rule
 * with the client's HostGuard and refresh schedules the fetch, which stops at its network check
 * (a hidden service name). Started as that task does once the network is up, the fetcher walks the
 * config hosts in order; its URL scheme and path are hidden strings, so every request fails to
 * build and each host in turn takes the failure path until the list runs out.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigFailoverTest {

    static final class TestRule implements HostRule {
        final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch allTried = new CountDownLatch(2);
        private final Context context;

        TestRule(Context context) {
            this.context = context;
        }

        @Override public Context getContext() { return context; }
        @Override public int getAppId() { return 4711; }
        @Override public int getVersionCode() { return 3; }
        @Override public String getInstanceKey() { return "instance"; }
        @Override public String getString(Context context, String key, String defaultValue) { return defaultValue; }
        @Override public void putAll(Context context, Map<String, ?> values) { }
        @Override public String[] getHostList() { return new String[]{"config-a.example.com", "config-b.example.com"}; }
        @Override public String getChannel() { return "test"; }
        @Override public String getProduct() { return "game"; }

        @Override
        public Address getLocation(Context context) {
            // Asked once for every host the fetcher builds a request for.
            asked.add(Thread.currentThread().getName());
            allTried.countDown();
            return null;
        }
    }

    @Test
    public void everyHostIsTriedInTurn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestRule rule = new TestRule(context);

        HttpClientManager manager = new HttpClientManager.Builder().build();
        manager.init(context, true, rule);
        HostGuard guard = ConfigFactory.getInstance().getGuard(4711);
        assertSame(rule, guard.getRule());
        assertTrue(guard.getEnabled());

        // refresh schedules the fetch; its network check asks for a system service under a hidden
        // name, finds none and starts no request.
        // The fetcher waits 12 hours after its last fetch (none yet, time 0): move the clock past.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(13));
        manager.refresh(context, false);
        java.util.concurrent.ThreadPoolExecutor pool = RemoteConfigFetcher.getExecutor();
        long deadline = System.currentTimeMillis() + 10000;
        while ((pool.getCompletedTaskCount() < 1 || pool.getActiveCount() > 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(1, pool.getCompletedTaskCount());
        assertTrue(rule.asked.isEmpty());

        // What the scheduled task does once the network is up: each host in turn, then the end of
        // the list.
        RemoteConfigFetcher fetcher = ConfigFactory.getInstance().refreshFor(4711, context);
        assertSame(fetcher, guard.getManager());
        fetcher.startFetch(true);
        assertTrue(rule.allTried.await(20, TimeUnit.SECONDS));
        assertEquals(2, rule.asked.size());
    }
}
