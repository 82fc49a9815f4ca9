package com.qq.e.comm.plugin.rewardvideo.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.action.target.ActionInfo;
import com.qq.e.comm.plugin.cache5.AdViewListener;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.router.ActionHandler;
import com.qq.e.comm.plugin.router.ActionRouter;
import com.qq.e.comm.plugin.router.RouteRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Reward video through the page bridge: preload keeps an ad under the caller's id and answers at
 * once; show of that id before any ad was loaded answers with the ad's error; an id never
 * preloaded answers 4017.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoRequestHandlerTest {

    private static final String PRELOAD = decrypt_string.decrypt(new int[]{58177, 51, 36, 38, 40, 50, 53, 36, 51, 19, 36, 54, 32, 51, 37, 23, 40, 37, 36, 46, 0, 5});
    private static final String SHOW = decrypt_string.decrypt(new int[]{60525, 30, 5, 2, 26, 63, 8, 26, 12, 31, 9, 59, 4, 9, 8, 2, 44, 41});

    private final List<String> scripts = new ArrayList<>();

    private final PluginContext2 page = new PluginContext2() {
        private final ActionRouter router = new ActionRouter(this);

        @Override
        public View getView() {
            return new View(RuntimeEnvironment.getApplication());
        }

        @Override
        public void runScript(String script) {
            scripts.add(script);
        }

        @Override
        public ActionHandler getRouter() {
            return router;
        }

        @Override
        public void loadPage(ActionInfo target) {
        }

        @Override
        public void loadUrl(String url) {
        }

        @Override
        public void destroy() {
        }

        @Override
        public void setListener(AdViewListener listener) {
        }

        @Override
        public void setInteractive(boolean interactive) {
        }

        public String getConfig() {
            return null;
        }

        public void load() {
        }

        public boolean canGoBack() {
            return false;
        }

        public void goBack() {
        }

        public void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
        }

        public void setCompatMode(boolean compat) {
        }
    };

    private RouteRequest request(String action, String id) throws Exception {
        JSONObject params = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{37099, 130, 133, 152, 159, 138, 133, 136, 142, 180, 130, 143}), id)
                .put(decrypt_string.decrypt(new int[]{33620, 36, 56, 53, 55, 49, 57, 49, 58, 32, 11, 61, 48}), "pos-1")
                .put(decrypt_string.decrypt(new int[]{55612, 89, 68, 72, 99, 73, 78, 80}), "req-1");
        return new RouteRequest("rewardVideo", action, "target", params, "cb", 1L);
    }

    @Test
    public void preloadThenShowAnswersEachRequest() throws Exception {
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34939, 11, 21}), "1110000001")
                .put(decrypt_string.decrypt(new int[]{37789, 237, 235}), SDKStatus.getBuildInPluginVersion());
        PluginManager.getInstance().start(RuntimeEnvironment.getApplication(), data);
        RewardVideoRequestHandler handler = new RewardVideoRequestHandler();

        handler.handle(page, request(PRELOAD, "ad-1"));
        handler.handle(page, request(SHOW, "ad-1"));
        handler.handle(page, request(SHOW, "ad-2"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, scripts.size());
        assertTrue(scripts.get(2).contains("4017"));
    }
}
