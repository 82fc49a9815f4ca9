/*
 * Reports click and render events for an ad. AdSlotParams are built once from the handler's touch
 * data and view geometry, and flags read from the extras map decide which of up to three
 * reportEvent calls run; the main one always runs. The extraInfo map gathers link codes, integer
 * duration values and a play duration computed from a stored start time. firstState and endState
 * are markers set through markFirstState and markEndState and captured when the slot params are
 * built.
 */
package com.bytedance.sdk.openadsdk.core.render.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.frequency.DailyLimiter;
import com.bytedance.sdk.openadsdk.core.config2.AdSlotParams;
import com.bytedance.sdk.openadsdk.core.config2.VideoProgress;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.ComponentManager;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.video.controller.VideoController;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class RenderInfoHandler extends BaseRenderHandler {
    protected String type;
    protected boolean enabled;
    protected AdSlotParams adInfo;
    protected Map<String, Object> extraInfo;
    /**
     * Minus one means unset and 1 means marked; handle turns an unset value into 0 for certain
     * types. buildAdInfo takes the value and resets it to minus one.
     */
    private int firstState = -1;
    private String targetUrl;
    /**
     * Stays minus one until markEndState, and unlike firstState it is not reset when read.
     */
    private int endState = -1;
    private VideoController videoController;

    public RenderInfoHandler() {

    }

    public RenderInfoHandler(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
        this.extraInfo = new HashMap<>();
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void markFirstState() {
        this.firstState = 1;
    }

    public void markEndState() {
        this.endState = 1;
    }

    public void setTargetUrl(String url) {
        this.targetUrl = url;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setAdInfo(AdSlotParams adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public boolean handle(Map<String, Object> extras) {
        // An empty ClickInfo stands in when no handler was set, so the getters used below and in
        // buildAdInfo have an object to call.
        if (handler == null) {
            handler = new ClickInfo();
        }

        // For three specific type values, an unmarked firstState (minus one) becomes 0 while a
        // marked 1 is kept; any other type leaves it unchanged. This runs before buildAdInfo, so
        // that 0 reaches the slot params.
        if (decrypt_string.decrypt(new int[]{18641,162,161,189,176,162,185,142,176,181})
                .equals(type)) {
            firstState = firstState == 1 ? 1 : 0;
        } else if (decrypt_string
                .decrypt(new int[]{28713,74,72,74,65,76,118,90,89,69,72,90,65,118,72,77})
                .equals(type)) {
            firstState = firstState == 1 ? 1 : 0;
        } else if (decrypt_string
                .decrypt(new int[]{56888,75,72,84,89,75,80,103,89,92,103,84,89,86,92,81,86,95,72,89,95,93})
                .equals(type)) {
            firstState = firstState == 1 ? 1 : 0;
        }

        Object sucToServerValue =
                extras.get(decrypt_string.decrypt(new int[]{38387,144,156,157,133,150,129,135,172,129,150,128}));
        // A missing or non-Boolean value counts as false; the same rule applies to each flag read
        // from extras below.
        boolean sucToServer = sucToServerValue instanceof Boolean ? (Boolean) sucToServerValue : false;

        // Slot params are built only on the first call. Later calls reuse the same touch data and
        // firstState unless setAdInfo replaces them.
        if (this.adInfo == null) {
            this.adInfo = buildAdInfo();
        }

        Object reportDurationValue =
                extras.get(decrypt_string
                        .decrypt(new int[]{9302,63,37,9,36,51,33,55,36,50,9,58,63,32,51}));
        if (reportDurationValue instanceof Boolean ? (Boolean) reportDurationValue : false) {
            reportPlayDuration();
        }

        Object jsLoadedValue =
                extras.get(decrypt_string
                        .decrypt(new int[]{64705,168,178,158,175,164,164,165,158,179,164,177,174,179,181,158,162,173,168,162,170,158,163,180,181,181,174,175}));
        boolean isJsLoaded = jsLoadedValue instanceof Boolean ? (Boolean) jsLoadedValue : false;

        // The event carries 1 when the handler reports a native video and 2 otherwise.
        int hasNativeVideo = handler.isNativeVideo() ? 1 : 2;

        // This extra event is reported with success forced to true, independent of sucToServer.
        if (isJsLoaded) {
            AdEventReporter.reportEvent(
                    decrypt_string.decrypt(new int[]{25449,10,5,0,10,2,54,11,28,29,29,6,7}),
                    adModel,
                    adInfo,
                    type,
                    true,
                    extraInfo,
                    hasNativeVideo,
                    enabled);
        }

        Object mappedReportValue =
                extras.get(decrypt_string
                        .decrypt(new int[]{52889,240,234,198,247,252,252,253,198,235,252,233,246,235,237,198,250,245,240,250,242,198,250,248,245,245}));
        if (mappedReportValue instanceof Boolean ? (Boolean) mappedReportValue : false) {
            // An empty tag from mapType means no mapped event is sent.
            String tag = mapType(type);

            if (!TextUtils.isEmpty(tag)) {
                AdEventReporter.reportEvent(
                        decrypt_string.decrypt(new int[]{61347,192,207,202,192,200,252,192,194,207,207}),
                        adModel,
                        adInfo,
                        tag,
                        true,
                        extraInfo,
                        hasNativeVideo,
                        enabled);
            }
        }

        // Only the presence of the key matters; its value is ignored.
        if (extras.containsKey(
                decrypt_string.decrypt(new int[]{49235,33,54,36,50,33,55,12,49,33,60,36,32,54,12,49,50,61,61,54,33,12,53,33,60,62}))) {
            extraInfo.put(
                    decrypt_string.decrypt(new int[]{39363,177,166,165,166,177}),
                    decrypt_string.decrypt(new int[]{7530,8,11,4,4,15,24}));
        }

        // The link code is added only for video-type ads whose subtype has not reached its daily
        // limit and whose link info exists.
        if (VideoProgress.isVideoType(adModel)) {
            if (!DailyLimiter.isLimitReached(String.valueOf(AppLaunchUtils.getSubType(this.adModel)))) {
                if (this.adModel.getLinkInfo() != null) {
                    extraInfo.put(
                            decrypt_string.decrypt(new int[]{42035,65,86,85,65,86,64,91,108,93,70,94}),
                            this.adModel.getLinkInfo().getCode());
                }
            }
        }

        String tag = decrypt_string.decrypt(new int[]{52223,156,147,150,156,148,160,140,158,158,140,160,158,156,139,150,144,145});
        Object duration = extras.get(tag);
        // Only Integer values are copied, under the same key; other types are dropped.
        if (duration != null && duration instanceof Integer) {
            extraInfo.put(tag, duration);
        }

        String tag1 = decrypt_string.decrypt(new int[]{60508,63,48,53,63,55,3,47,61,61,47,3,61,46,57,61});
        Object duration1 = extras.get(tag1);
        if (duration1 != null && duration1 instanceof Integer) {
            extraInfo.put(tag1, duration1);
        }

        // The main event is sent on every call, with the success flag taken from extras.
        AdEventReporter.reportEvent(
                decrypt_string.decrypt(new int[]{53089,2,13,8,2,10}),
                adModel,
                adInfo,
                type,
                sucToServer,
                extraInfo,
                hasNativeVideo,
                enabled);

        return false;
    }

    /**
     * Captures the current touch, view and display state into a new AdSlotParams.
     */
    protected AdSlotParams buildAdInfo() {
        // the first state is consumed once and then reset
        int firstState = -1;
        if (this.firstState != -1) {
            firstState = this.firstState;
            this.firstState = -1;
        }

        // The sdk state field becomes 1 when SdkManager is initialized and 2 otherwise.
        final float density = ViewUtils.getDensity(context);
        final int densityDpi = ViewUtils.getDensityDpi(context);
        final float scaledDensity = ViewUtils.getScaledDensity(context);
        final View videoView = handler.getAdView();
        final View imageView = handler.getClickView();
        final AdSlotParams adInfo =
                new AdSlotParams.Builder()
                        .setDownX(handler.getDownX())
                        .setDownY(handler.getDownY())
                        .setUpX(handler.getUpX())
                        .setUpY(handler.getUpY())
                        .setDownTime(handler.getDownTime())
                        .setUpTime(handler.getUpTime())
                        .setAdViewLocation(ViewUtils.getVisibleLocationOnScreen(videoView))
                        .setClickViewLocation(ViewUtils.getVisibleLocationOnScreen(imageView))
                        .setAdViewSize(ViewUtils.getViewSize(videoView))
                        .setClickViewSize(ViewUtils.getViewSize(imageView))
                        .setToolType(handler.getToolType())
                        .setDeviceId(handler.getDeviceId())
                        .setSource(handler.getSource())
                        .setPointers(handler.getPointers())
                        .setSdkState(SdkManager.getInstance().isInitialized() ? 1 : 2)
                        .setTargetUrl(targetUrl)
                        .setDensity(density)
                        .setDensityDpi(densityDpi)
                        .setScaledDensity(scaledDensity)
                        .setFirstState(firstState)
                        .setEndState(endState)
                        .setAreaType(handler.getAreaType())
                        .setAreaExtra(handler.getAreaExtra())
                        .build();

        return adInfo;
    }

    /**
     * The first map passed in is adopted by assignment rather than merged, so later merges write
     * into it.
     */
    public void mergeExtraInfo(Map<String, Object> extraInfo) {
        if (this.extraInfo == null) {
            this.extraInfo = extraInfo;
            return;
        }
        this.extraInfo.putAll(extraInfo);
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    /**
     * Reads a stored start time. Zero means nothing to report, and any earlier duration entry is
     * removed. Otherwise the elapsed milliseconds are merged into extraInfo: a start of 10000 read
     * at 12500 gives 2500.
     */
    private void reportPlayDuration() {
        PreferenceStore preferenceStore = ComponentManager.getPreferenceStore();
        long startTime =
                preferenceStore
                        .getLong(
                                decrypt_string.decrypt(new int[]{53156,199,200,205,199,207,251,208,203,251,200,205,210,193,251,192,209,214,197,208,205,203,202}),
                                0L);
        final String key =
                decrypt_string.decrypt(new int[]{19366,197,202,207,197,205,249,202,207,208,195,199,194,249,194,211,212,199,210,207,201,200});
        if (startTime == 0) {
            if (extraInfo != null) {
                extraInfo.remove(key);
            }
            return;
        }
        long extra = System.currentTimeMillis() - startTime;
        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put(key, extra);
        mergeExtraInfo(extraInfo);
        preferenceStore.getLong(decrypt_string.decrypt(new int[]{53156,199,200,205,199,207,251,208,203,251,200,205,210,193,251,192,209,214,197,208,205,203,202}), 0L);
    }

    /**
     * Maps an event type to the tag used for the mapped report. Several types share one tag, one
     * type maps to itself, and any unmatched type falls through to a fixed fallback string.
     */
    private String mapType(String type) {
        String tag;

        if (type.equals(decrypt_string.decrypt(new int[]{48745,11,8,7,7,12,27,54,8,13}))) {
            tag = decrypt_string.decrypt(new int[]{50039,21,22,25,25,18,5,40,20,22,27,27});
        } else if (type.equals(decrypt_string
                .decrypt(new int[]{20005,64,72,71,64,65,64,65,122,68,65}))) {
            tag = decrypt_string.decrypt(new int[]{61000,46,45,45,44,23,43,41,36,36});
        } else if (type.equals(decrypt_string.decrypt(new int[]{55517,185,175,188,170,130,188,185}))) {
            tag = decrypt_string.decrypt(new int[]{61000,46,45,45,44,23,43,41,36,36});
        } else if (type.equals(decrypt_string.decrypt(new int[]{5938,65,66,94,83,65,90,109,83,86}))) {
            tag = decrypt_string.decrypt(new int[]{5938,65,66,94,83,65,90,109,83,86});
        } else if (type.equals(decrypt_string
                .decrypt(new int[]{7043,240,239,234,231,230,220,225,226,237,237,230,241,220,226,231}))) {
            tag = decrypt_string.decrypt(new int[]{50039,21,22,25,25,18,5,40,20,22,27,27});
        } else if (type.equals(decrypt_string.decrypt(new int[]{51903,214,209,203,218,205,222,220,203,214,208,209}))) {
            tag = decrypt_string
                    .decrypt(new int[]{62767,70,65,91,74,93,78,76,91,70,64,65,112,76,78,67,67});
        } else {
            tag =
                    decrypt_string.decrypt(new int[]{61150});
        }

        return tag;
    }

    public void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }
}
