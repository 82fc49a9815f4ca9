package com.bytedance.sdk.openadsdk.core.endcard.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.bytedance.sdk.component.bridge.WebJsBridge;
import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.component.workflow.callback.ResultListener;
import com.bytedance.sdk.component.workflow.dispatch.RequestDispatcher;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An end-card page asks for an action by name: the permission popup opens in TTDelegateActivity
 * and the user's answer reaches the page's listener; open-url shows the landing page; the end card
 * page's JS bridge routes a call by method name to its handler.
 */
@RunWith(RobolectricTestRunner.class)
public class EndCardPopupActionTest {

    /** The names AppLaunchUtils registers the actions under (hidden texts as the stand-in gives them). */
    private static final String PERMISSION_POPUP = "23889_33_52_35_60_56_34_34_56_62_63_14_33_62_33_36_33";
    private static final String END_CARD = "23578_127_116_126_69_121_123_104_126";
    private static final String OPEN_URL = "48420_75_84_65_74_123_72_69_74_64_77_74_67_123_84_69_67_65";

    @Test
    public void permissionPopupAnswerReachesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        AppLaunchUtils.registerComponents();
        final List<String> answers = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("context", app);
        params.put("ad_id", "ad-7");
        params.put("app_manage_model", "camera, storage");
        params.put("permission_popup_listener", new DelegateLauncher.LaunchCallback() {
            @Override
            public void onFail() {
                answers.add("fail");
            }

            @Override
            public void onOpen() {
                answers.add("open");
            }

            @Override
            public void onClose() {
                answers.add("close");
            }
        });
        final boolean[] dispatched = new boolean[1];
        RequestDispatcher.getInstance().dispatch(PERMISSION_POPUP, new Request2(new StringBuilder("page"), null, params),
                new ResultListener() {
                    @Override
                    public void onSuccess() {
                        dispatched[0] = true;
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        assertTrue(dispatched[0]);

        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), popup.getComponent().getClassName());
        Robolectric.buildActivity(TTDelegateActivity.class, popup).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("open"), answers);
    }

    @Test
    public void openUrlShowsTheLandingPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppLaunchUtils.registerComponents();
        Map<String, Object> params = new HashMap<>();
        params.put("context", app);
        AdModel ad = new AdModel();
        ad.setDefaultTag("interaction");
        ad.setRawJson("{}");
        params.put("material_meta", ad);
        params.put("activity_type", 0);
        params.put("url", "https://landing.test/page");
        RequestDispatcher.getInstance().dispatch(OPEN_URL, new Request2(new StringBuilder("page"), null, params), null);

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(TTWebPageActivity.class.getName(), page.getComponent().getClassName());
        TTWebPageActivity activity = Robolectric.buildActivity(TTWebPageActivity.class, page).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://landing.test/page", shadowOf(webView).getLastLoadedUrl());
    }

    /** The end card's page calls a JS method by name: its bridge routes it to the handler, which acts on the web view. */
    @Test
    public void endCardPageCallReachesItsHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLaunchUtils.registerComponents();
        SSWebView webView = new SSWebView(app);
        AdModel ad = new AdModel();
        ad.setRawJson("{}");
        Map<String, Object> params = new HashMap<>();
        params.put("material_meta", ad);
        params.put("web_view", new WeakReference<>(webView));
        params.put("event_tag", "rewarded_video");
        RequestDispatcher.getInstance().dispatch(END_CARD, new Request2(new StringBuilder("page"), null, params), null);

        EndCardWebPresenter presenter = (EndCardWebPresenter) field(RequestDispatcher.getInstance(), END_CARD);
        java.lang.reflect.Field handler = com.bytedance.sdk.component.bridge.RequestManager.class.getDeclaredField("handler");
        handler.setAccessible(true);
        WebJsBridge bridge = (WebJsBridge) handler.get(presenter.jsBridge);
        JSONObject call = new JSONObject()
                .put("881_46_46_28_2_22_46_5_8_1_20", "call")
                .put("59883_161_184_184_175_160", "bridge")
                .put("10854_0_19_8_5", "52227_115_113_102_117_102_109_119_87_108_118_96_107_70_117_102_109_119")
                .put("41601_222_222_226_224_237_237_227_224_226_234_222_232_229", "cb_1")
                .put("42164_196_213_198_213_217_199", new JSONObject().put("15391_118_108_79_109_122_105_122_113_107", true));
        webView.loadUrl("https://endcard.test/page");
        bridge.invokeMethod(call.toString());
        shadowOf(Looper.getMainLooper()).idle();

        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(webView.onInterceptTouchEvent(down));
    }

    private static Object field(RequestDispatcher dispatcher, String name) throws Exception {
        for (java.lang.reflect.Field f : RequestDispatcher.class.getDeclaredFields()) {
            f.setAccessible(true);
            Object v = f.get(dispatcher);
            if (v instanceof Map && ((Map<?, ?>) v).get(name) != null) {
                return ((Map<?, ?>) v).get(name);
            }
        }
        return null;
    }
}
