package com.bytedance.sdk.component.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.component.database.DatabaseProvider;
import com.bytedance.sdk.component.event.api.ConfigReporter;
import com.bytedance.sdk.component.events.api.net.HttpRequest;
import com.bytedance.sdk.component.events.api.net.ResponseData;
import com.bytedance.sdk.component.stats.api.BatchPolicy;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.stats.api.RequestConfig;
import com.bytedance.sdk.component.stats.api.StatsConfig;
import com.bytedance.sdk.component.stats.api.net.NetClient;
import com.bytedance.sdk.component.x.model.item.JsonCacheItem;
import com.bytedance.sdk.component.x.range.IntRange;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The event log as the ad SDK's EventService runs it: a log registered on RequestManagerHub with
 * the host's policy takes an item, its upload thread queues and batches it, and the batch goes out
 * through the request the policy's client makes.
 */
@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {

    static final class Upload implements HttpRequest {
        final List<String> bodies;
        final CountDownLatch sent;

        Upload(List<String> bodies, CountDownLatch sent) {
            this.bodies = bodies;
            this.sent = sent;
        }

        @Override public void setUrl(String url) { bodies.add(url); }
        @Override public void addHeader(String name, String value) { }
        @Override public void setBody(String body) { bodies.add(body); }

        @Override
        public ResponseData execute() {
            sent.countDown();
            return new ResponseData() {
                @Override public boolean isSuccess() { return true; }
                @Override public String getMessage() { return "ok"; }
                @Override public int getCode() { return 200; }
                @Override public String getBody() { return "{}"; }
                @Override public Map<String, String> getHeaders() { return new HashMap<>(); }
            };
        }
    }

    static final class HostPolicy implements BatchPolicy {
        final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch sent = new CountDownLatch(1);
        final Executor executor = Executors.newSingleThreadExecutor();

        @Override public CacheItem createItem(JSONObject json) { return new JsonCacheItem("id", json); }
        @Override public boolean isNetworkAvailable(Context context) { return true; }
        @Override public String getIdentifier() { return "device"; }
        @Override public boolean isEnabled() { return true; }
        @Override public void onNetworkChanged(boolean connected) { }
        @Override public Executor getIoExecutor() { return executor; }
        @Override public Executor getExecutor() { return executor; }
        @Override public boolean isReady() { return true; }
        @Override public String getSdkName() { return "test"; }
        @Override public String decode(String value) { return value; }
        @Override public String encode(String value) { return value; }
        @Override public RequestConfig getRequestConfig() { return null; }
        @Override public void onUploadResult(boolean success, int code, String message, String channel, long duration) { }
        @Override public int getRetryCount() { return 0; }
        @Override public boolean isDebug() { return false; }
        @Override public boolean isRetryEnabled() { return true; }
        @Override public boolean isTestMode() { return false; }
        @Override public boolean isCompressEnabled() { return false; }
        @Override public void onFlush() { }
        @Override public ContentDelegate getContentDelegate() { return null; }
        @Override public String getUploadUrl() { return "http://127.0.0.1/" + this.hashCode(); }

        @Override
        public NetClient createNetClient() {
            return new NetClient() {
                @Override
                public HttpRequest newRequest() {
                    return new Upload(bodies, sent);
                }
            };
        }
    }

    static StatsConfig config(String channel, HostPolicy policy) {
        return new StatsConfig.Builder()
                .setContext(RuntimeEnvironment.getApplication())
                .setChannel(channel)
                .setBatchPolicy(policy)
                .setDatabase(DatabaseProvider.instance)
                .setBatchRange(IntRange.of(1, 10))
                .setCacheRange(IntRange.of(1, 10))
                .setRetryRange(IntRange.of(1, 10))
                .build();
    }

    /** A second channel registered later does not take the first channel's uploads. */
    @Test
    public void itemIsBatchedAndUploaded() throws Exception {
        HostPolicy policy = new HostPolicy();
        HostPolicy other = new HostPolicy();
        ConfigReporter reporter = RequestManagerHub.getOrCreateManager(config("stats_test", policy));
        assertNotNull(reporter);
        RequestManagerHub.getOrCreateManager(config("stats_other", other));
        reporter.load();

        JsonCacheItem item = new JsonCacheItem("event-1", new JSONObject().put("label", "show"));
        item.setKey("event-1");
        item.setPriority((byte) 2);
        item.setType((byte) 1);
        RequestManagerHub.dispatch(item, "stats_test");

        assertTrue(policy.sent.await(20, TimeUnit.SECONDS));
        assertEquals(2, policy.bodies.size());
        assertEquals(policy.getUploadUrl(), policy.bodies.get(0));
        assertTrue(policy.bodies.get(1).contains("show"));
        assertTrue(other.bodies.isEmpty());
    }
}
