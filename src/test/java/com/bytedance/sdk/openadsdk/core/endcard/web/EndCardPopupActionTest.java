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

import com.bytedance.sdk.component.oe.request.Request2;
import com.bytedance.sdk.component.workflow.callback.ResultListener;
import com.bytedance.sdk.component.workflow.dispatch.RequestDispatcher;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An end-card page asks for an action by name: the permission popup opens in TTDelegateActivity
 * and the user's answer reaches the page's listener; open-url shows the landing page.
 */
@RunWith(RobolectricTestRunner.class)
public class EndCardPopupActionTest {

    /** The names AppLaunchUtils registers the actions under (hidden texts as the stand-in gives them). */
    private static final String PERMISSION_POPUP = "23889_33_52_35_60_56_34_34_56_62_63_14_33_62_33_36_33";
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
}
