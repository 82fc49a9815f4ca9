/*
 * Carries out an ad click by opening a deep link, and hands the click to the next AdActionHandler
 * in the chain when it cannot. handle first tries a URL mapped in ItemConfigMap, then the click
 * config's full URL through tryOpenUrl. tryOpenUrl adds app tracking parameters, checks permission
 * and whether the intent opens directly, and then launchIntent starts the activity and reports
 * events. Failures go through onLaunchFailed, which reports them, may pass the event to the SDK
 * bridge and records a result code. The setters only take effect if called before handle, and
 * prepareIntent offers a reopen dialog when the host resumes within three seconds.
 */
package com.bytedance.sdk.openadsdk.core.download.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.openadsdk.core.ComponentManager;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdInteractionHelper;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdUrlInfo;
import com.bytedance.sdk.openadsdk.core.config2.ItemConfigMap;
import com.bytedance.sdk.openadsdk.core.device.ActivityTracker;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.device.UrlUtils;
import com.bytedance.sdk.openadsdk.core.click.action.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.lb.jump.PageJumper;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.event.AdEventTracker;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 功能描述 处理深链接操作
 */
public class DeepLinkHandler implements AdActionHandler {

    /**
     * Handler that handle delegates to when the deep link cannot be opened; it may be null, and
     * then handle returns false instead.
     */
    private AdActionHandler nextHandler;
    private AdModel adModel;
    private String url;
    private String slotId;
    private Context context;
    /**
     * Click configuration given by the caller; when null, handle uses the model's own AdConfig.
     */
    private AdConfig clickInfo;
    /**
     * Bridge captured once at construction; callBridge treats null as "not handled" and falls back
     * to local reporting.
     */
    private Bridge bridge;
    /**
     * When true, extra scheme and click events are reported, and launch tracking is told reporting
     * is on.
     */
    private boolean reportEnabled = false;
    /**
     * When true, events go to the bridge first, and a failed open in handle continues to
     * nextHandler instead of returning.
     */
    private boolean fallbackEnabled = false;
    /**
     * When true, onLaunchFailed stops after its event reporting and sends no failure click event.
     */
    private boolean autoClose;
    private ClickCallback clickCallback;
    /**
     * Set once a failure event had to be reported locally because the bridge did not take it, so
     * later failures skip both the bridge call and the report.
     */
    private boolean hasRetried;

    public DeepLinkHandler(AdActionHandler nextHandler, AdModel adModel, String slotId, AdConfig clickInfo, Context context) {
        this.nextHandler = nextHandler;
        this.adModel = adModel;
        this.slotId = slotId;
        this.context = context;
        this.clickInfo = clickInfo;
        // Fetched here, so a bridge installed later in SdkManager is not seen by this instance.
        bridge = SdkManager.getInstance().getBridge();
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public void setFallbackEnabled(boolean fallbackEnabled) {
        this.fallbackEnabled = fallbackEnabled;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private AdConfig getClickInfo() {
        // Never returns null; an empty AdConfig stands in when no click info was given.
        return clickInfo == null ? new AdConfig() : clickInfo;
    }


    /**
     * Returns true or false from launchIntent, or null when the link is empty or cannot be opened
     * directly, and handle treats null as "not opened".
     */
    public Boolean tryOpenUrl(Map<String, Object> event, String deepLink) {
        // Decorates the link with app id and name when the model allows it; an empty or null link
        // comes back unchanged and ends the call below.
        deepLink = buildTrackedUrl(deepLink);
        if (TextUtils.isEmpty(deepLink)) {
            return null;
        }
        AdConfig.setBaseUrl(null);
        Uri uri = Uri.parse(deepLink);
        // The intent action comes from a decoded constant, and the parsed deep link is set as its
        // data.
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{50500, 37, 42, 32, 54, 43, 45, 32, 106, 45, 42, 48,
                33, 42, 48, 106, 37, 39, 48, 45, 43, 42, 106, 18, 13, 1, 19}));
        intent.setData(uri);

        if (reportEnabled) {
            // The scheme is reported in lower case, or as the fixed fallback when the link has
            // none.
            AdEventReporter.report(adModel, slotId,
                    decrypt_string.decrypt(new int[]{61630, 210, 206, 225, 209, 206, 219, 208, 225, 218, 206, 210}),
                    getScheme(deepLink));
        }
        // Without this permission the intent is launched without the direct-open check, and
        // isOpenDeep is false so a failure also sends the fallback-only event.
        if (!AppLaunchUtils.checkStoragePermission(context)) {
            return launchIntent(event, intent, false);
        }

        // 尝试直接打开deeplink
        if (AppLaunchUtils.openIntentDirect(context, intent)) {
            return launchIntent(event, intent, true);
        }
        // The direct-open check failed, so failure handling runs with isOpenDeep true, result code
        // 1 is recorded and null is returned.
        onLaunchFailed(true);
        reportResult(1);
        return null;
    }

    /**
     * Returns null when there is no URL or ItemConfigMap has no entry for it, so handle moves on
     * to the click config.
     */
    private Boolean tryOpenAdUrl() {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!ItemConfigMap.hasItem(adModel, url)) {
            return null;
        }
        // Type 1 entries go to a landing page; any other type is treated as a deep link and uses
        // the entry's label as the link.
        if (ItemConfigMap.getItemType(adModel, url) != 1) {
            String itemVal = ItemConfigMap.getLabel(adModel, url);
            return tryOpenUrl(new HashMap<>(), itemVal);
        } else {
            return openWithLandingPage();
        }
    }

    private boolean openWithLandingPage() {
        String val = ItemConfigMap.getLabel(adModel, url);
        // The jumper is built for direct open, so it opens the label URL at once; its boolean
        // result is never null, so handle returns true when it succeeds.
        PageJumper pageJumper = new PageJumper(adModel, context, slotId, AppLaunchUtils.getTypeFromName(slotId));
        pageJumper.setDirectOpen(true);
        pageJumper.setUrl(val);
        return pageJumper.handle(new HashMap<String, Object>());
    }

    /**
     * 使用intent打开deeplink
     *
     * @param eventData  事件数据
     * @param intent     intent对象
     * @param isOpenDeep 启动失败时传给onLaunchFailed
     */
    private Boolean launchIntent(Map<String, Object> eventData, Intent intent, boolean isOpenDeep) {
        // Flags and the resume listener are set up before the launch so that a quick return to the
        // host can be detected.
        AppLaunchUtils.addIntentFlags(intent);
        prepareIntent(intent);

        String eventType = decrypt_string.decrypt(new int[]{37819, 212, 203, 222, 213, 228, 206, 201, 215, 228, 218, 203, 203});
        // With fallback on, the open event is reported locally only when the bridge does not
        // accept it.
        if (fallbackEnabled) {
            if (!callBridge(slotId, decrypt_string.decrypt(new int[]{64678, 201, 214, 195, 200, 249, 192, 199, 202, 202,
                    196, 199, 197, 205, 249, 211, 212, 202}), this.adModel)) {
                AdEventReporter.reportEvent(adModel, slotId, eventType, null);
            }
        } else {
            AdEventReporter.reportEvent(adModel, slotId, eventType, null);
        }

        // Holds the outcome set by the callback; the method returns true only if onSuccess has run
        // by the time launch returns.
        AtomicBoolean launchResult = new AtomicBoolean(false);
        // 启动intent
        ActivityLauncher.launch(context, intent, new ActivityLauncher.LaunchCallback() {
            @Override
            public void onSuccess() {
                launchResult.set(true);
                // With reporting on, two click events are sent; otherwise a single different one
                // is sent.
                if (reportEnabled) {
                    AdEventReporter.reportClick(adModel, slotId,
                            decrypt_string.decrypt(new int[]{50838, 250, 230, 201, 249, 230, 243, 248, 227, 228, 250}));
                    AdEventReporter.reportClick(adModel, slotId,
                            decrypt_string.decrypt(new int[]{26394, 118, 106, 69, 126, 127, 127, 106, 118, 115, 116,
                            113, 69, 105, 111, 121, 121, 127, 105, 105, 69, 104, 127, 123, 118, 110, 115, 119, 127}));
                } else {
                    AdEventReporter.reportClick(adModel, slotId,
                            decrypt_string.decrypt(new int[]{49047, 243, 242, 242, 231, 251, 254, 249, 252, 200, 228,
                            226, 244, 244, 242, 228, 228, 200, 229, 242, 246, 251, 227, 254, 250, 242}));
                }

                AdEventTracker.getInstance().track(adModel, slotId, reportEnabled);
                // Result code 0 marks success; 1 marks a failed direct-open check and 3 marks a
                // launch error.
                reportResult(0);
            }

            @Override
            public void onError(Throwable e) {
                launchResult.set(false);
                onLaunchFailed(isOpenDeep);
                reportResult(3);
            }
        });
        return launchResult.get();
    }

    private void reportResult(int result) {
        // Result codes are recorded only for models whose type is 1, and nothing is recorded for a
        // null model.
        if (adModel != null && adModel.getType() == 1) {
            AdEventReporter.reportResult(adModel, slotId, 1, 1, result, SdkConfig.getSdkInfo());
        }
    }

    private void onLaunchFailed(boolean isOpenDeep) {
        // This extra event is sent only when the intent was launched without the direct-open
        // check.
        if (fallbackEnabled && !isOpenDeep) {
            AdEventReporter.report(adModel, slotId,
                    decrypt_string.decrypt(new int[]{135, 232, 247, 226, 233, 216, 225, 230, 235, 235, 229, 230, 228,
                    236, 216, 227, 232, 240, 233, 235, 232, 230, 227}));
        }

        String type = decrypt_string.decrypt(new int[]{40021, 58, 37, 48, 59, 10, 51, 52, 57, 57, 55, 52, 54, 62, 10, 32,
                39, 57});
        if (fallbackEnabled) {
            AdEventReporter.report(adModel, slotId,
                    decrypt_string.decrypt(new int[]{3907, 47, 51, 28, 44, 51, 38, 45, 54, 49, 47, 28, 37, 34, 42, 47,
                    38, 39}));
            // 只上报一次
            if (!hasRetried && !callBridge(slotId, type, this.adModel)) {
                hasRetried = true;
                AdEventReporter.reportEvent(adModel, slotId, type, null);
            }
        } else {
            AdEventReporter.reportEvent(adModel, slotId, type, null);
        }

        // With auto-close the failure click event below is skipped; the events above have already
        // been sent.
        if (autoClose) {
            return;
        }

        String url = decrypt_string.decrypt(new int[]{1365, 49, 48, 48, 37, 57, 60, 59, 62, 10, 51, 52, 60, 57, 10, 39,
                48, 52, 57, 33, 60, 56, 48});
        // A different click label is used when fallback and reporting are both on.
        if (this.fallbackEnabled && reportEnabled) {
            url = decrypt_string.decrypt(new int[]{22577, 93, 65, 110, 85, 84, 84, 65, 93, 88, 95, 90, 110, 87, 80, 88,
                    93, 110, 67, 84, 80, 93, 69, 88, 92, 84});
        }
        AdEventReporter.reportClick(adModel, slotId, url);

    }

    private boolean callBridge(String slotId, String type, AdModel adModel) {
        if (bridge == null) {
            return false;
        }
        // Packs the slot id, the event type and the model's JSON into the parameters passed to
        // bridge call 2, whose Boolean reply says whether the bridge handled the event.
        ParamBuilder params = new ParamBuilder()
                .put(decrypt_string.decrypt(new int[]{34464, 212, 193, 199, 233, 206, 212, 197, 210, 195, 197, 208, 212}),
                        slotId)
                .put(decrypt_string.decrypt(new int[]{57447, 11, 6, 5, 2, 11}), type);
        String modelJson = adModel.toJson().toString();
        params = params.put(decrypt_string.decrypt(new int[]{53975, 186, 178, 163, 182}), modelJson);
        return bridge.call(2, BridgeParams.create().add(0, params).build(), Boolean.class).booleanValue();
    }

    protected String getScheme(String url) {
        boolean empty = TextUtils.isEmpty(url);
        // Returned when the URL is empty or has no scheme, so callers always get a non-null value.
        String fallback = decrypt_string.decrypt(new int[]{7266});
        if (empty) {
            return fallback;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return fallback;
        }
        if (TextUtils.isEmpty(uri.getScheme())) {
            return fallback;
        } else {
            // Locale.US keeps lower-casing independent of the device language, for example the
            // Turkish dotted and dotless i.
            return uri.getScheme().toLowerCase(Locale.US);
        }
    }

    public void prepareIntent(final Intent intent) {
        // Captured before the guards, so the three-second window runs from this call rather than
        // from the actual launch.
        final long startTime = System.currentTimeMillis();
        if (adModel == null || intent == null || context == null) {
            return;
        }

        // Only models with deep link enabled get the resume listener.
        if (!adModel.isDeepLinkEnabled()) {
            return;
        }
        ActivityTracker activityTracker = SdkManager.getInstance().getActivityTracker();
        if (activityTracker == null) {
            return;
        }

        final ActivityTracker tracker = activityTracker;
        tracker.addAdViewRef(new ActivityTracker.ActivityStateListener() {
            @Override
            public void onCreated() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onResumed() {
                // 3秒内回到前台时弹出打开提示
                long time = System.currentTimeMillis() - startTime;
                // Example: a resume 2500 ms after prepareIntent shows the dialog, while one at
                // 4000 ms does not.
                if (time <= 3000) {
                    openAppDownload(intent);
                }

                if (tracker != null) {
                    // Called after every resume, whether or not the dialog was shown.
                    tracker.onPaused();
                }

            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onDestroyed() {
            }
        });
    }



    private void openAppDownload(Intent intent) {
        if (adModel == null || context == null) {
            return;
        }

        if (intent == null) {
            return;
        }

        String title;
        // The dialog title is the model's deep link URL when present, otherwise a fixed decoded
        // default.
        if (adModel.getDeepLink() != null) {
            title = adModel.getDeepLink().getUrl();
        } else {
            title = decrypt_string.decrypt(new int[]{21245});
        }

        String notice;
        // An empty title selects a standalone notice; otherwise the title is appended to a notice
        // prefix.
        if (TextUtils.isEmpty(title)) {
            notice = decrypt_string.decrypt(new int[]{61507, 104044, 107621, 101000, 107312, 102928, 110403, 110295,
                    99691});
        } else {
            notice = decrypt_string.decrypt(new int[]{22879, 81776, 68985, 74644, 68140, 80652, 67167}) + title;
        }

        String pkgName = adModel.getPackageName();
        Context c = context;
        DelegateLauncher.LaunchCallback callback = new DelegateLauncher.LaunchCallback() {
            @Override
            public void onOpen() {
                AdEventReporter.reportEvent(adModel, slotId,
                        decrypt_string.decrypt(new int[]{56518, 169, 182, 163, 168, 153, 179, 180, 170, 153, 167,
                        182, 182}), null);
                // Confirming the dialog launches the same prepared intent again, and tracks it
                // with reporting off whatever reportEnabled is.
                ActivityLauncher.launch(context, intent, new ActivityLauncher.LaunchCallback() {
                    @Override
                    public void onSuccess() {
                        AdEventTracker.getInstance().track(adModel, slotId, false);
                        AdEventReporter.reportClick(adModel, slotId,
                                decrypt_string.decrypt(new int[]{64699, 223, 222, 222, 203, 215, 210, 213, 208, 228,
                                200, 206, 216, 216, 222, 200, 200, 228, 201, 222, 218, 215, 207, 210, 214, 222}));
                    }

                    @Override
                    public void onError(Throwable e) {
                        AdEventReporter.reportClick(adModel, slotId,
                                decrypt_string.decrypt(new int[]{4420, 32, 33, 33, 52, 40, 45, 42, 47, 27, 34, 37,
                                45, 40, 27, 54, 33, 37, 40, 48, 45, 41, 33}));
                    }
                });
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onClose() {

            }
        };
        DelegateLauncher.openFullDialog(c, pkgName, title, notice,
                decrypt_string.decrypt(new int[]{43178, 119393, 130009, 117497, 128938}),
                decrypt_string.decrypt(new int[]{38763, 67435, 116369}), callback);
    }

    private String buildTrackedUrl(String source) {
        // Returns the source unchanged on empty input, a null model, disabled interaction or
        // missing URL info, so callers can always use the result.
        if (TextUtils.isEmpty(source) || adModel == null) {
            return source;
        }
        if (!AdInteractionHelper.isEnabled(adModel)) {
            return source;
        }
        AdUrlInfo urlInfo = adModel.getUrlInfo();
        if (urlInfo == null) {
            return source;
        }
        try {
            String appId = urlInfo.getAppId();
            String appName = urlInfo.getAppName();
            Map<String, String> params = UrlUtils.parseParams(source);
            params.put(decrypt_string.decrypt(new int[]{15329, 141, 136, 151, 132, 190, 146, 137, 142, 147,
                    149, 190, 149, 142, 148, 130, 137, 190, 145, 128, 147, 128, 140, 146}), appId);
            params.put(decrypt_string.decrypt(new int[]{47295, 218, 199, 203, 205, 222, 224, 207, 222, 209,
                    216, 211, 218, 224, 204, 220, 215, 218, 210, 218, 224, 207, 222, 205, 222, 210, 204}), appName);
            // The existing query parameters plus app id and name are written back onto the link.
            String urlWithAppInfo = UrlUtils.appendParams(source, params);
            // A preference flag records that a decorated link was built; it is set only when
            // building succeeds.
            ComponentManager.getPreferenceStore().putBoolean(decrypt_string.decrypt(new int[]{42339, 10, 16, 60, 17,
                    6, 20, 2, 17, 7, 60, 7, 6, 6, 19, 60, 15, 10, 13, 8, 60, 23, 12, 60, 15, 10, 21, 6}), true);
            return urlWithAppInfo;
        } catch (Exception ignore) {
        }
        return source;
    }

    @Override
    public boolean handle(Map<String, Object> eventData) {
        // 尝试打开广告链接后，直接返回
        Boolean result = tryOpenAdUrl();
        // A successful mapped URL ends the click; null or false continues with the click config.
        if (result != null && result) {
            return true;
        }

        // When no click info was given, the model's own config stands in.
        AdConfig clickInfo = getClickInfo();
        if (this.clickInfo == null && adModel != null) {
            clickInfo = adModel.getAdConfig();
        }

        // Without a full URL the click goes straight to the next handler.
        if (clickInfo != null && !TextUtils.isEmpty(clickInfo.getFullUrl())) {
            result = tryOpenUrl(eventData, clickInfo.getFullUrl());
            if (clickInfo.getLevel() == 2) {
                // Example: a level-2 click whose link returned null, with fallback off and a
                // callback set, is handed to the host and counted as handled.
                if (clickCallback != null && !fallbackEnabled && (result == null || !result)) {
                    clickCallback.onFallback(false);
                    clickCallback.onAction(adModel, adModel.getId());
                    return true;
                }
            }

            // With fallback off, a non-null result is returned as is; a null result falls through
            // to false.
            if (result != null && !fallbackEnabled) {
                return result;
            }

            // With fallback on, only a failed or null open reaches nextHandler; a successful open
            // falls through to false.
            if (fallbackEnabled && (result == null || !result)) {
                return nextHandler != null && nextHandler.handle(eventData);
            }
        } else {
            return nextHandler != null && nextHandler.handle(eventData);
        }
        return false;
    }

    /** Told when a level-2 click did not open its link and fallback is off: the click goes to the host instead. */
    public interface ClickCallback {
        /**
         * handle calls this with false before onAction when a level-2 link was not opened.
         */
        void onFallback(boolean fallback);

        void onAction(AdModel adModel, String id);
    }
}
