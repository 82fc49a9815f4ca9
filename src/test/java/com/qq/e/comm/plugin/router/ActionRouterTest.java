package com.qq.e.comm.plugin.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.action.target.ActionInfo;
import com.qq.e.comm.plugin.cache5.AdViewListener;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.cache5.WebViewBuilder;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * JS bridge: a page url and a page message reach the ActionRouter; the page gets its answer as
 * script on the main thread, and the built page's prompt that is not JSON is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionRouterTest {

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

        // the rest of the page's members (no page here)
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

    @Test
    public void pageUrlIsAnsweredWithScript() {
        page.getRouter().handleUrl("bridge://host/module/action/target?p=1");
        assertTrue(scripts.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, scripts.size());
    }

    /**
     * A page message for the batch action carries its actions as a JSON array in params: each is
     * dispatched, and an action with no handler is answered with an error script.
     */
    @Test
    public void batchMessageDispatchesItsActions() throws Exception {
        JSONObject message = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{26028, 203, 200, 216, 230, 238}),
                        decrypt_string.decrypt(new int[]{58175, 120, 123, 107, 117, 76, 125, 77, 86, 91, 88, 90}))
                .put(decrypt_string.decrypt(new int[]{5990, 21, 3, 20, 16, 15, 5, 3}),
                        decrypt_string.decrypt(new int[]{16616, 156, 141, 133, 152, 132, 137, 156, 141}))
                .put(decrypt_string.decrypt(new int[]{13994, 203, 201, 222, 195, 197, 196}),
                        decrypt_string.decrypt(new int[]{43990, 187, 163, 186, 162, 191, 151, 181, 162, 191, 185, 184}))
                .put(decrypt_string.decrypt(new int[]{44826, 106, 123, 104, 123, 119, 105}),
                        new JSONArray().put(new JSONObject().put(
                                decrypt_string.decrypt(new int[]{39701, 116, 118, 97, 124, 122, 123}), "unknown")).toString());

        page.getRouter().parseResponse(message.toString());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, scripts.size());
    }

    /** The page WebViewBuilder makes answers a JS prompt through its router: not JSON, code -1. */
    @Test
    public void landingPagePromptIsAnsweredByItsRouter() throws Exception {
        PluginManager.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        PluginContext2 landing = new WebViewBuilder(RuntimeEnvironment.getApplication()).build();
        WebView view = (WebView) landing.getView();
        final String[] answer = new String[1];
        final JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                answer[0] = ((JsPromptResult) r).getStringResult();
            }
        });

        assertTrue(shadowOf(view).getWebChromeClient().onJsPrompt(view, "about:blank", "not json", "", result));

        assertTrue(answer[0].endsWith("-1"));
    }
}
