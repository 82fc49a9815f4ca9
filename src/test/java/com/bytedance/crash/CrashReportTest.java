package com.bytedance.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.crash.handler.CrashHandler;
import com.bytedance.crash.util.CommonUtils;
import com.bytedance.init.AppConfig;
import com.bytedance.init.AppInitializer;
import com.bytedance.init.CrashFilter;
import com.bytedance.url.params.UrlSigner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Crash SDK front as the openadsdk reporter calls it: init installs the uncaught-exception handler,
 * a claimed crash is written as a report file, an unclaimed one is not.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private static AppConfig config() {
        return new AppConfig() {
            @Override public String getEndpoint() { return null; }
            @Override public List<String> getPaths() { return null; }
            @Override public Map<String, Object> getParams() {
                Map<String, Object> m = new HashMap<>();
                m.put("channel", "test");
                return m;
            }
            @Override public String getDeviceId() { return "device-1"; }
            @Override public String getAppId() { return "5001"; }
            @Override public Map<String, Object> getHeaderParams() { return new HashMap<>(); }
            @Override public Map<String, Integer> getIntParams() { return Collections.emptyMap(); }
        };
    }

    private static File[] reports(Context context) {
        File dir = new File(CommonUtils.getStorageDir(context), CommonUtils.getReportDirName());
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void claimedCrashIsWrittenAndChainedToPreviousHandler() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final AtomicReference<Throwable> chained = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> chained.set(e));

        final List<Boolean> claims = new ArrayList<>();
        AppInitializer.addListener(new CrashFilter() {
            @Override
            public boolean filter(Throwable throwable, Thread thread) {
                boolean mine = throwable.getMessage() != null && throwable.getMessage().startsWith("sdk");
                claims.add(mine);
                return mine;
            }

            @Override
            public boolean isSdkMainThread() {
                return false;
            }
        });
        AppInitializer.init(context, config(), true, true);

        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        // The handler ignores crashes within 20 s of uptime of the last one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        RuntimeException other = new RuntimeException("host crash");
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), other);
        assertEquals(0, reports(context).length);
        assertSame(other, chained.get());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        RuntimeException mine = new IllegalStateException("sdk failure");
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), mine);
        assertEquals(2, claims.size());
        assertSame(mine, chained.get());

        // No endpoint is configured, so the post fails and the saved report stays on disk.
        File[] files = reports(context);
        assertEquals(1, files.length);
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8));
        String body = saved.getJSONObject("body").toString();
        assertTrue(body.contains("sdk failure"));
        assertEquals("java", saved.getJSONObject("body").getString("crash_type"));
        assertTrue(saved.getString("url").contains("aid=5001"));
    }

    @Test
    public void urlSignerLeavesUrlWithoutConfigAndTakesHiddenCharsetPathWithOne() {
        String url = "https://example.invalid/api?a=1";
        assertEquals(url, UrlSigner.signUrl(url, null));
        UrlSigner.setConfig(new UrlSigner.SignConfig() {
            @Override public boolean isPrimaryEnabled() { return true; }
            @Override public boolean isSecondaryEnabled() { return true; }
            @Override public boolean isKeepSource() { return false; }
        });
        List<Pair<String, String>> extra = new ArrayList<>();
        // The protected keys and the charset name are hidden strings: the signer returns the URL
        // unchanged on that path.
        String hidden = "https://example.invalid/api?20471_147_146_129_158_148_146_168_158_147=x";
        assertEquals(hidden, UrlSigner.signUrl(hidden, extra));
        assertTrue(extra.isEmpty());
    }
}
