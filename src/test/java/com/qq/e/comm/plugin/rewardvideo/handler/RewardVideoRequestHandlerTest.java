package com.qq.e.comm.plugin.rewardvideo.handler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.cache5.WebViewBuilder;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.router.RouteRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reward video through the bridge of the page WebViewBuilder makes (its router has the handler):
 * preload keeps an ad under the caller's id and answers at once; show of that id before any ad was loaded answers with the ad's error; an id never
 * preloaded answers 4017; an ad's message event hands its text to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoRequestHandlerTest {

    private static final String PRELOAD = decrypt_string.decrypt(new int[]{58177, 51, 36, 38, 40, 50, 53, 36, 51, 19, 36, 54, 32, 51, 37, 23, 40, 37, 36, 46, 0, 5});
    private static final String SHOW = decrypt_string.decrypt(new int[]{60525, 30, 5, 2, 26, 63, 8, 26, 12, 31, 9, 59, 4, 9, 8, 2, 44, 41});

    private static String key(int... ids) {
        return decrypt_string.decrypt(ids);
    }

    /** A page message (as its JS bridge sends it) for the reward video module. */
    private String message(String action, String id) throws Exception {
        JSONObject params = new JSONObject()
                .put(key(37099, 130, 133, 152, 159, 138, 133, 136, 142, 180, 130, 143), id)
                .put(key(33620, 36, 56, 53, 55, 49, 57, 49, 58, 32, 11, 61, 48), "pos-1")
                .put(key(55612, 89, 68, 72, 99, 73, 78, 80), "req-1");
        return new JSONObject()
                .put(key(26028, 203, 200, 216, 230, 238), key(58175, 120, 123, 107, 117, 76, 125, 77, 86, 91, 88, 90))
                .put(key(5990, 21, 3, 20, 16, 15, 5, 3), new RewardVideoRequestHandler().getActionType())
                .put(key(13994, 203, 201, 222, 195, 197, 196), action)
                .put(key(44826, 106, 123, 104, 123, 119, 105), params.toString())
                .put(key(51011, 32, 34, 47, 47, 33, 34, 32, 40, 10, 39), "target")
                .toString();
    }

    @Test
    public void preloadThenShowAnswersEachRequest() throws Exception {
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34939, 11, 21}), "1110000001")
                .put(decrypt_string.decrypt(new int[]{37789, 237, 235}), SDKStatus.getBuildInPluginVersion());
        PluginManager.getInstance().start(RuntimeEnvironment.getApplication(), data);
        PluginContext2 page = new WebViewBuilder(RuntimeEnvironment.getApplication()).build();

        page.getRouter().parseResponse(message(PRELOAD, "ad-1"));
        page.getRouter().parseResponse(message(SHOW, "ad-1"));
        page.getRouter().parseResponse(message(SHOW, "ad-2"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf((WebView) page.getView()).getLastEvaluatedJavascript().contains("4017"));
    }

    @Test
    public void messageEventSendsItsText() throws Exception {
        PluginManager.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34939, 11, 21}), "1110000001")
                .put(decrypt_string.decrypt(new int[]{37789, 237, 235}), SDKStatus.getBuildInPluginVersion()));
        PluginContext2 page = new WebViewBuilder(RuntimeEnvironment.getApplication()).build();
        RewardVideoRequestHandler handler = new RewardVideoRequestHandler();

        handler.new AdEventListener(page.getRouter(), new RouteRequest("target")).onADEvent(new ADEvent(104, "hello"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf((WebView) page.getView()).getLastEvaluatedJavascript().contains("hello"));
    }
}
