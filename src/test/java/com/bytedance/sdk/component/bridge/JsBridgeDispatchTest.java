package com.bytedance.sdk.component.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bytedance.sdk.component.webview.WebViewHost;
import com.common.decrypt_string;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The JS bridge as a page reaches it: a call message given to WebJsBridge.invokeMethod is parsed,
 * routed by its method name to the handler registered on the RequestManager, and answered with a
 * script evaluated in the host page (ConfigInfo's builder stores the method value as the call's
 * token, which the dispatcher looks handlers up by). The message keys are the bridge's hidden strings, written
 * here as the stand-in returns them.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeDispatchTest {

    /** A page host that records what the bridge does to it. */
    static final class RecordingHost implements WebViewHost {
        final WebView webView = new WebView(RuntimeEnvironment.getApplication());
        final List<String> scripts = new ArrayList<>();
        final List<String> interfaces = new ArrayList<>();

        @Override public View getView() { return webView; }
        @Override public WebView getWebView() { return webView; }
        @Override public String getUrl() { return "https://page.example.com/landing"; }
        @Override public void loadUrl(String url) { scripts.add(url); }
        @Override public void evaluateJavascript(String script, ValueCallback<String> callback) { scripts.add(script); }
        @Override public void addJavascriptInterface(Object object, String name) { interfaces.add(name); }
        @Override public void removeJavascriptInterface(String name) { interfaces.remove(name); }
    }

    /** Answers with the "size" the page sent, doubled. */
    static final class SizeHandler extends SyncMethod<JSONObject, JSONObject> {
        JSONObject received;

        @Override
        public JSONObject invoke(JSONObject data, CallContext context) throws Exception {
            received = data;
            return new JSONObject().put("doubled", data.getInt("size") * 2);
        }
    }

    static final class GsonConverter implements ConverterConfig {
        private final Gson gson = new Gson();

        @Override public <T> T fromJson(String json, Type type) { return gson.fromJson(json, type); }
        @Override public <T> String toJson(T value) { return gson.toJson(value); }
    }

    @Test
    public void callIsRoutedToItsHandlerAndAnswered() throws Exception {
        RecordingHost host = new RecordingHost();
        SizeHandler handler = new SizeHandler();
        RequestManager manager = RequestManager.builder(host)
                .setConfig(new GsonConverter())
                .markStarted()
                .build();
        manager.add("getSize", handler);
        assertEquals(1, host.interfaces.size());

        JSONObject call = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{881, 46, 46, 28, 2, 22, 46, 5, 8, 1, 20}), "call")
                .put(decrypt_string.decrypt(new int[]{59883, 161, 184, 184, 175, 160}), "bridge")
                .put(decrypt_string.decrypt(new int[]{10854, 0, 19, 8, 5}), "getSize")
                .put(decrypt_string.decrypt(new int[]{41601, 222, 222, 226, 224, 237, 237, 227, 224, 226, 234, 222, 232, 229}), "cb_7")
                .put(decrypt_string.decrypt(new int[]{42164, 196, 213, 198, 213, 217, 199}), new JSONObject().put("size", 21));

        WebJsBridge bridge = (WebJsBridge) handlerOf(manager);
        bridge.invokeMethod(call.toString());
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(handler.received);
        assertEquals(21, handler.received.getInt("size"));
        assertEquals(1, host.scripts.size());
        assertTrue(host.scripts.get(0).contains("cb_7"));

        manager.execute();
        assertTrue(host.interfaces.isEmpty());
    }

    @Test
    public void sharedRegistryMakesOneRuleStorePerName() throws Exception {
        final List<String> saved = new ArrayList<>();
        ConfigProvider provider = new ConfigProvider() {
            @Override public int getConfigSource() { return 8; }
            @Override public Storage getRuleExecutor() {
                return new Storage() {
                    @Override public void save(String key, Object value) { saved.add(key); }
                };
            }
            @Override public java.util.concurrent.Executor getRuleStorage() { return Runnable::run; }
        };
        BridgeBuilder builder = RequestManager.builder(new RecordingHost()).setConfig(new GsonConverter()).markStarted();
        builder.skipCheck = true;
        RequestManager.sharedFactory = new MethodRegistry(provider, java.util.Collections.singleton(builder.defaultName));
        try {
            builder.build();
            builder.build();
        } finally {
            RequestManager.sharedFactory = null;
        }
        // The first manager's store is made (saving its empty config); the second reuses it.
        assertEquals(1, saved.size());
    }

    private static BaseJsBridge handlerOf(RequestManager manager) throws Exception {
        java.lang.reflect.Field field = RequestManager.class.getDeclaredField("handler");
        field.setAccessible(true);
        return (BaseJsBridge) field.get(manager);
    }
}
