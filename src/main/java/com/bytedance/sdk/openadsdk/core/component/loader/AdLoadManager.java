/*
 * Loads ads through three entry points that pass different request codes to
 * AdRequestHelper.request (5, 6 or 9) and build different per-ad wrappers. Each load method stamps
 * an EventRecord, sends the request, and on success goes through ThreadUtils2.runOnMainOrPost into
 * its matching handler. On failure the error goes straight to the callback and is reported. Each
 * handler wraps the video ads, starts video preloads for ads that pass the URL and settings
 * checks, and ends with onAdsLoaded, error -3 (no ads in the response) or error -4 (no ad was
 * wrapped).
 */
package com.bytedance.sdk.openadsdk.core.component.loader;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bytedance.sdk.openadsdk.model.api.ad.AdDownloadController2;
import com.bytedance.sdk.openadsdk.model.api.ad.FeedAdModel;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdErrorCodes;
import com.bytedance.sdk.openadsdk.core.AdRequestHelper;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdLoadResult;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.config2.EventReport;
import com.bytedance.sdk.openadsdk.core.device.AdTypes;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.video.loader.VideoLoader;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge.FeedAdListenerBridge;
import com.bytedance.sdk.openadsdk.proxy.listener.ad.bridge.DownloadControllerListenerBridge;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载管理器
 * <p>
 * 核心功能：提供 `loadNativeAds` / `loadExpressAds` / `loadFeedAds` 三种加载入口，
 * 内部通过 `AdRequestHelper.request` 发起请求，成功后构造 Controller 列表并触发视频预加载。
 * <p>
 * 阅读建议：先看 `loadNativeAds` 主流程，再看请求成功后的 Controller 构造规则。
 */
public class AdLoadManager {
    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance never sees a
     * half-constructed instance.
     */
    private static volatile AdLoadManager sInstance;
    /**
     * Request client fetched once from AppContextHolder.get() at construction; all three load
     * methods send their requests through it.
     */
    private final AdRequestHelper requestManager;

    public static AdLoadManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (AdLoadManager.class) {
                if (sInstance == null) {
                    sInstance = new AdLoadManager();
                }
            }
        }
        return sInstance;
    }

    private AdLoadManager() {
        this.requestManager = AppContextHolder.get();
    }

    /**
     * Requests ads with code 5 and delivers NativeVideoAdController objects. The callback is
     * called on both the success and failure paths, so it must be non-null.
     */
    public void loadNativeAds(final Context context, final AdSlot slot, final DownloadControllerListenerBridge callback) {
        // Captured before the request is sent, so the time later passed to reportShow covers the
        // network round trip as well as the result handling.
        final long startTime = System.currentTimeMillis();

        com.bytedance.sdk.openadsdk.core.config2.EventRecord event = new com.bytedance.sdk.openadsdk.core.config2.EventRecord();
        // Only a MainThreadCallback supplies a creation time. For any other callback type,
        // event.updatedAt keeps whatever value EventRecord starts with.
        if (callback != null && callback instanceof com.bytedance.sdk.openadsdk.core.mainthread.MainThreadCallback) {
            event.updatedAt = ((com.bytedance.sdk.openadsdk.core.mainthread.MainThreadCallback) callback).getCreatedAt();

        }

        requestManager.request(slot, event, 5, new AdRequestHelper.Callback() {
            @Override
            public void onSuccess(final AdLoadResult response, final EventReport eventReport) {
                // Only the success path is routed through ThreadUtils2.runOnMainOrPost. onFailure
                // runs the callback on whatever thread AdRequestHelper uses to deliver the
                // failure.
                ThreadUtils2.runOnMainOrPost(new Runnable() {
                    @Override
                    public void run() {
                        handleNativeResult(response, context, slot, startTime, callback, eventReport);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String message, EventReport eventReport) {
                // The caller is notified before the error code is written into the report and
                // sent.
                callback.onError(errorCode, message);
                eventReport.setCode(errorCode);
                EventReport.report(eventReport);
            }
        });
    }

    private void handleNativeResult(AdLoadResult response, Context context, AdSlot slot,
                                    long startTime, DownloadControllerListenerBridge callback, EventReport eventReport) {

        // A null or empty ad list ends the load with -3. No wrappers are built and no video is
        // preloaded.
        if (response.getAds() == null || response.getAds().isEmpty()) {
            callback.onError(-3, AdErrorCodes.getMessage(-3));
            eventReport.setCode(-3);
            EventReport.report(eventReport);
            return;
        }

        List<AdModel> list = response.getAds();
        // 构建 Controller
        List<AdDownloadController2> controllers = new ArrayList<>(list.size());
        // Wrapping and preloading are decided separately for each ad. A video ad is wrapped even
        // if it then fails every preload check, and a non-video ad that has a video URL can still
        // be preloaded. For example, for [video without URL, non-video with URL], the first ad is
        // wrapped and the second is preloaded.
        for (AdModel variant : list) {
            if (variant.isVideoAd()) {
                controllers.add(new NativeVideoAdController(context, variant, 5, slot));
            }

            // Template ads are preloaded only when they are in the special render mode.
            if (AdTypes.isTemplateAd(variant) && !variant.isSpecialRenderMode()) {
                continue;
            }
            String url = VideoModelHolder.getVideoUrl(variant);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // The ad's sub type, turned into a string, is the key used to ask the settings whether
            // preloading is enabled for this kind of ad.
            int csjPuidType = AppLaunchUtils.getSubType(variant);
            boolean isEnabledAd = AppContextHolder.getSettings().isAdEnabled(String.valueOf(csjPuidType));
            if (!isEnabledAd) {
                continue;
            }
            // Readiness is checked for each ad after the enable check. If the settings are not
            // ready, every ad skips its preload, but wrapping is unaffected.
            boolean isSdkSettingReady = AppContextHolder.getSettings().isReady();
            if (!isSdkSettingReady) {
                continue;
            }
            // Both the main and the second video info are set to state 1 before the preload
            // request is built. Each is touched only when present.
            if (VideoModelHolder.getOrCreateMainVideoInfo(variant) != null) {
                VideoModelHolder.getOrCreateMainVideoInfo(variant).setState(1);
            }
            if (VideoModelHolder.getSecondVideoInfo(variant) != null) {
                VideoModelHolder.getSecondVideoInfo(variant).setState(1);
            }
            // The play request is built with mode 4. The ad model and the slot's ad type are
            // attached as extras, and the ad type falls back to 0 when the slot is null.
            VideoParams videoParams = VideoModelHolder.buildVideoPlayRequest(4, variant);
            videoParams.putExtra(decrypt_string.decrypt(new int[]{55854, 67, 79, 90, 75, 92, 71, 79, 66, 113, 67, 75, 90, 79}),
                    variant);
            Integer adType = slot != null ? slot.getAdType() : 0;
            videoParams.putExtra(decrypt_string.decrypt(new int[]{49317, 196, 193, 250, 214, 201, 202, 209}), adType);
            // The preload is started with a null listener, so its outcome does not affect which
            // wrappers are returned.
            VideoLoader.loadVideo(videoParams, null);
        }

        // -4 is returned when the response held no video ad, even if preloads were started in the
        // loop above.
        if (controllers.isEmpty()) {
            callback.onError(-4, AdErrorCodes.getMessage(-4));
            eventReport.setCode(-4);
            EventReport.report(eventReport);
            return;
        }

        // The show report uses the first ad in the response, not the first wrapped one. For
        // [non-video, video], one controller is returned but the report describes the non-video
        // ad. The slot must be non-null here.
        AdEventReporter.reportShow(list.get(0), AppLaunchUtils.getTypeName2(slot.getAdType()), startTime);
        callback.onAdsLoaded(controllers);
    }


    /**
     * Same sequence as loadNativeAds, but with request code 6. The handler passes 6 to each
     * NativeVideoAdController.
     */
    public void loadExpressAds(final Context context, final AdSlot slot, final DownloadControllerListenerBridge callback) {
        final long startTime = System.currentTimeMillis();

        com.bytedance.sdk.openadsdk.core.config2.EventRecord event = new com.bytedance.sdk.openadsdk.core.config2.EventRecord();
        if (callback != null && callback instanceof com.bytedance.sdk.openadsdk.core.mainthread.MainThreadCallback) {
            event.updatedAt = ((com.bytedance.sdk.openadsdk.core.mainthread.MainThreadCallback) callback).getCreatedAt();

        }

        requestManager.request(slot, event, 6, new AdRequestHelper.Callback() {
            @Override
            public void onSuccess(final AdLoadResult response, final EventReport eventReport) {
                ThreadUtils2.runOnMainOrPost(new Runnable() {
                    @Override
                    public void run() {
                        handleExpressResult(response, context, slot, startTime, callback, eventReport);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String message, EventReport eventReport) {
                callback.onError(errorCode, message);
                eventReport.setCode(errorCode);
                EventReport.report(eventReport);
            }
        });
    }

    /**
     * Builds the express result. It follows the same empty-list, wrap, preload and -4 rules as
     * handleNativeResult.
     */
    private void handleExpressResult(AdLoadResult response, Context context, AdSlot slot,
                                     long startTime, DownloadControllerListenerBridge callback, EventReport eventReport) {
        if (response.getAds() == null || response.getAds().isEmpty()) {
            callback.onError(-3, AdErrorCodes.getMessage(-3));
            eventReport.setCode(-3);
            EventReport.report(eventReport);
            return;
        }

        List<AdModel> list = response.getAds();
        // 构建 Controller
        List<AdDownloadController2> controllers = new ArrayList<>(list.size());
        for (AdModel variant : list) {
            if (variant.isVideoAd()) {
                // Controllers are tagged with 6 so they match the request code used in
                // loadExpressAds.
                controllers.add(new NativeVideoAdController(context, variant, 6, slot));
            }

            if (AdTypes.isTemplateAd(variant) && !variant.isSpecialRenderMode()) {
                continue;
            }
            String url = VideoModelHolder.getVideoUrl(variant);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            int csjPuidType = AppLaunchUtils.getSubType(variant);
            boolean isEnabledAd = AppContextHolder.getSettings().isAdEnabled(String.valueOf(csjPuidType));
            if (!isEnabledAd) {
                continue;
            }
            boolean isSdkSettingReady = AppContextHolder.getSettings().isReady();
            if (!isSdkSettingReady) {
                continue;
            }
            if (VideoModelHolder.getOrCreateMainVideoInfo(variant) != null) {
                VideoModelHolder.getOrCreateMainVideoInfo(variant).setState(1);
            }
            if (VideoModelHolder.getOrCreateMainVideoInfo(variant) != null) {
                VideoModelHolder.getOrCreateMainVideoInfo(variant).setState(1);
            }
            VideoParams videoParams = VideoModelHolder.buildVideoPlayRequest(4, variant);
            videoParams.putExtra(decrypt_string.decrypt(new int[]{14989, 224, 236, 249, 232, 255, 228, 236, 225, 210, 224, 232,
                    249, 236}), variant);
            Integer adType = slot != null ? slot.getAdType() : 0;
            videoParams.putExtra(decrypt_string.decrypt(new int[]{15024, 209, 212, 239, 195, 220, 223, 196}), adType);
            VideoLoader.loadVideo(videoParams, null);
        }

        if (controllers.isEmpty()) {
            callback.onError(-4, AdErrorCodes.getMessage(-4));
            eventReport.setCode(-4);
            EventReport.report(eventReport);
            return;
        }

        // The report is taken from list.get(0) whether or not that ad was wrapped.
        AdEventReporter.reportShow(list.get(0), AppLaunchUtils.getTypeName2(slot.getAdType()), startTime);
        callback.onAdsLoaded(controllers);
    }

    /**
     * Same flow with code 9, but each video ad is wrapped in a FeedAdWrapper and handed to a
     * FeedAdListenerBridge.
     */
    public void loadFeedAds(final Context context, final AdSlot slot, final FeedAdListenerBridge callback) {
        final long startTime = System.currentTimeMillis();

        com.bytedance.sdk.openadsdk.core.config2.EventRecord event = new com.bytedance.sdk.openadsdk.core.config2.EventRecord();
        if (callback != null && callback instanceof com.bytedance.sdk.openadsdk.core.mainthread.MainThreadCallback) {
            event.updatedAt = ((com.bytedance.sdk.openadsdk.core.mainthread.MainThreadCallback) callback).getCreatedAt();

        }

        requestManager.request(slot, event, 9, new AdRequestHelper.Callback() {
            @Override
            public void onSuccess(final AdLoadResult response, final EventReport eventReport) {
                ThreadUtils2.runOnMainOrPost(new Runnable() {
                    @Override
                    public void run() {
                        handleFeedResult(response, context, slot, startTime, callback, eventReport);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String message, EventReport eventReport) {
                callback.onError(errorCode, message);
                eventReport.setCode(errorCode);
                EventReport.report(eventReport);
            }
        });
    }

    /**
     * Feed version of the result handling. It has no template-ad check, so template ads with a
     * video URL are preloaded as well.
     */
    private void handleFeedResult(AdLoadResult response, Context context, AdSlot slot,
                                  long startTime, FeedAdListenerBridge callback, EventReport eventReport) {
        if (response.getAds() == null || response.getAds().isEmpty()) {
            callback.onError(-3, AdErrorCodes.getMessage(-3));
            eventReport.setCode(-3);
            EventReport.report(eventReport);
            return;
        }

        List<AdModel> list = response.getAds();
        List<FeedAdModel> items = new ArrayList<>(list.size());

        for (AdModel variant : list) {
            if (variant.isVideoAd()) {
                // Video ads become FeedAdWrapper items tagged with 9, matching the code used in
                // loadFeedAds.
                items.add(new FeedAdWrapper(context, variant, 9, slot));
            }
            String url = VideoModelHolder.getVideoUrl(variant);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            int csjPuidType = AppLaunchUtils.getSubType(variant);
            boolean isEnabledAd = AppContextHolder.getSettings().isAdEnabled(String.valueOf(csjPuidType));
            if (!isEnabledAd) {
                continue;
            }
            boolean isSdkSettingReady = AppContextHolder.getSettings().isReady();
            if (!isSdkSettingReady) {
                continue;
            }
            if (VideoModelHolder.getOrCreateMainVideoInfo(variant) != null) {
                VideoModelHolder.getOrCreateMainVideoInfo(variant).setState(1);
            }
            if (VideoModelHolder.getSecondVideoInfo(variant) != null) {
                VideoModelHolder.getSecondVideoInfo(variant).setState(1);
            }
            VideoParams videoParams = VideoModelHolder.buildVideoPlayRequest(4, variant);
            videoParams.putExtra(decrypt_string.decrypt(new int[]{16499, 30, 18, 7, 22, 1, 26, 18, 31, 44, 30, 22, 7, 18}),
                    variant);
            Integer adType = slot != null ? slot.getAdType() : 0;
            videoParams.putExtra(decrypt_string.decrypt(new int[]{20704, 129, 132, 191, 147, 140, 143, 148}), adType);
            VideoLoader.loadVideo(videoParams, null);
        }

        // Without any video ad the feed load fails with -4, even if the loop started preloads.
        if (items.isEmpty()) {
            callback.onError(-4, AdErrorCodes.getMessage(-4));
            eventReport.setCode(-4);
            EventReport.report(eventReport);
            return;
        }

        // As in the other handlers, the report uses the first ad in the response and dereferences
        // the slot.
        AdEventReporter.reportShow(list.get(0), AppLaunchUtils.getTypeName2(slot.getAdType()), startTime);

        callback.onAdsLoaded(items);
    }

}
