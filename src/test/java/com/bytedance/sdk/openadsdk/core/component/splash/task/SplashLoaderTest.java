package com.bytedance.sdk.openadsdk.core.component.splash.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.api.splash.listener.callback.SplashAdListener;
import com.bytedance.sdk.openadsdk.bridge.ad.base.BaseSplashAd;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashPreloader;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashRequestManager;
import com.bytedance.sdk.openadsdk.core.component.splash.data.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashResult;
import com.bytedance.sdk.openadsdk.core.config2.AdLoadResult;
import com.bytedance.sdk.openadsdk.core.nativeexpress.SplashExpressBackupView;
import com.bytedance.sdk.openadsdk.mediation.splash.proxy.MediationAdapterError;
import com.bytedance.sdk.openadsdk.mediation.splash.proxy.MediationSplashAd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A splash start takes the reply loaded ahead for its code id. The preload asks the ad host (a
 * hidden text, so it fails and keeps nothing): the start then fails as "nothing kept" (flag 0,
 * marked cached). A reply kept for the code id is handed to the start once, and only once.
 * The host's loadSplashAd shows a kept reply through SplashAdView: loaded, rendered (its template
 * is missing, so the native backup renders), shown in the host's container, clicked, and closed
 * by its countdown (3 s).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLoaderTest {

    @Test
    public void splashLoadTakesTheKeptReplyOrFails() throws Exception {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        AdSlot slot = new AdSlot.Builder().setCodeId("887654321").setAdType(3).build();
        final List<Object> outcomes = new ArrayList<>();
        LoadCallback<SplashLoadResult, SplashResult> callback = new LoadCallback<SplashLoadResult, SplashResult>() {
            @Override
            public void onSuccess(SplashLoadResult result) {
                outcomes.add(result);
            }

            @Override
            public void onFail(SplashResult failure) {
                outcomes.add(failure.getFlag() + "/" + failure.getType() + "/" + failure.isCached());
            }
        };

        SplashPreloader.preload(RuntimeEnvironment.getApplication(), slot);
        new SplashLoader(SplashRequestManager.getInstance()).loadSplash(new SplashRequest(slot, null), callback);
        assertEquals("[0/1/true]", outcomes.toString());

        SplashLoadResult kept = new SplashLoadResult(AdLoadResult.parse(new JSONObject()
                .put("ads", new JSONArray().put(new JSONObject()))), false);
        SplashRequestManager.getInstance().put("887654321", kept);
        new SplashLoader(SplashRequestManager.getInstance()).loadSplash(new SplashRequest(slot, null), callback);
        new SplashLoader(SplashRequestManager.getInstance()).loadSplash(new SplashRequest(slot, null), callback);
        assertEquals(3, outcomes.size());
        assertSame(kept, outcomes.get(1));
        assertEquals("0/1/true", outcomes.get(2));
    }

    @Test
    public void hostLoadsAndShowsSplashThroughSplashAdView() throws Exception {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdSlot slot = new AdSlot.Builder().setCodeId("887654322").setAdType(3).setExpressViewSize(360, 640).build();
        SplashRequestManager.getInstance().put("887654322", new SplashLoadResult(AdLoadResult.parse(new JSONObject()
                .put("ads", new JSONArray().put(new JSONObject()))), false));
        final List<String> events = new ArrayList<>();
        final SplashAdListener adListener = new SplashAdListener() {
            @Override
            public void onAdShow(BaseSplashAd ad) {
                events.add("show");
            }

            @Override
            public void onAdClicked(BaseSplashAd ad) {
                events.add("click");
            }

            @Override
            public void onAdClose(BaseSplashAd ad, int closeType) {
                events.add("close" + closeType);
            }

            @Override
            public void onAdFinished(BaseSplashAd ad, int finishType) {
                events.add("finish" + finishType);
            }
        };
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot, hostListener(events, adListener, container));
        shadowOf(Looper.getMainLooper()).idle();
        find(container, SplashExpressBackupView.class).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals("[loaded, rendered, show, click, close2]", events.toString());

        // Nothing kept any more: the ad host is asked (a hidden text), and the load fails.
        events.clear();
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot, hostListener(events, adListener, container));
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[loadFail]", events.toString());
    }

    /** The host's listener: shows a rendered ad in the container with the ad listener. */
    private static TTAdNative.CSJSplashAdListener hostListener(final List<String> events, final SplashAdListener adListener, final ViewGroup container) {
        return new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(MediationSplashAd ad) {
                events.add("loaded");
            }

            @Override
            public void onSplashLoadFail(MediationAdapterError error) {
                events.add("loadFail");
            }

            @Override
            public void onSplashRenderSuccess(MediationSplashAd ad) {
                events.add("rendered");
                ad.setSplashAdListener(adListener);
                ad.showSplashView(container);
            }

            @Override
            public void onSplashRenderFail(MediationSplashAd ad, MediationAdapterError error) {
                events.add("renderFail");
            }
        };
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
