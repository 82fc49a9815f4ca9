/*
 * Opens an app through a deep link taken from the media info's tag. When there is no media info,
 * no link, or the open fails, it falls back to an optional next handler. openWithScheme launches
 * directly when a storage permission check fails, and otherwise only when the app is reported
 * installed. After a successful open, an app-open event is sent through bridge call 2, and a click
 * is reported when the bridge is absent or that call returns false. With tracking enabled, the
 * attempt, success, not-installed and failure cases each report a deep link event.
 */
package com.bytedance.sdk.openadsdk.core.download.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MediaInfo;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.click.action.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.event.AdEventTracker;
import com.common.decrypt_string;

import java.util.Map;

public class DeepLinkOpener2 implements AdActionHandler {
    private Bridge bridge;
    private Context context;
    private MediaInfo mediaInfo;
    private AdModel adModel;
    private String adId;
    /**
     * Null when the three-argument constructor is used, and in that case every fallback returns
     * false.
     */
    private AdActionHandler nextHandler;
    /**
     * Off by default; BaseAdHandler sets it from openInAppDetail.
     */
    private boolean shouldTrack;

    public DeepLinkOpener2(MediaInfo appInfo, Context context, String adId) {
        this.mediaInfo = appInfo;
        this.context = context;
        this.adId = adId;
        bridge = SdkManager.getInstance().getBridge();
    }

    public DeepLinkOpener2(AdActionHandler nextHandler, MediaInfo appInfo, Context context, String adId) {
        this.nextHandler = nextHandler;
        this.mediaInfo = appInfo;
        this.context = context;
        this.adId = adId;
        bridge = SdkManager.getInstance().getBridge();
    }

    /**
     * Needed before handle whenever a link is present, because sendAppOpenEvent and the click
     * report both use the ad model.
     */
    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setTrackEnabled(boolean enabled) {
        shouldTrack = enabled;
    }

    @Override
    public boolean handle(Map<String, Object> params) {
        if (mediaInfo == null) {
            return nextHandler != null && nextHandler.handle(params);
        }
        String deeplink = mediaInfo.getTag();
        if (TextUtils.isEmpty(deeplink)) {
            return nextHandler != null ? nextHandler.handle(params) : false;
        }
        if (openWithScheme(deeplink)) {
            // Whether the event is sent or a click is reported instead, a successful open counts
            // as handled and returns true.
            if (!sendAppOpenEvent(adId, decrypt_string.decrypt(new int[]{14941,62,49,52,62,54,2,50,45,56,51}), adModel)) {
                String buttonText = AppLaunchUtils.getButtonText(adModel);
                AdEventReporter.reportClick(adModel, adId, buttonText, null);
            }
            return true;
        } else {
            return nextHandler != null ? nextHandler.handle(params) : false;
        }
    }

    private boolean sendAppOpenEvent(String adId, String event, AdModel adModel) {
        if (bridge == null) {
            return false;
        }
        ParamBuilder cb = new ParamBuilder()
                .put(decrypt_string.decrypt(new int[]{12882,38,51,53,27,60,38,55,32,49,55,34,38}), adId).put(decrypt_string.decrypt(new int[]{18128,188,177,178,181,188}), event);
        // The full ad model JSON is sent as a string entry.
        String value = adModel.toJson().toString();
        cb = cb.put(decrypt_string.decrypt(new int[]{18846,243,251,234,255}), value);
        // The Boolean result of bridge call 2 decides whether the caller also reports a click.
        return bridge.call(2, BridgeParams.create().add(0, cb).build(), Boolean.class);
    }

    public boolean openWithScheme(String deeplink) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(deeplink)) {
            return false;
        }
        if (shouldTrack) {
            AdEventReporter.reportDeepLink(adModel, adId, decrypt_string.decrypt(new int[]{8089,245,233,198,246,233,252,247,198,253,233,245}), deeplink);
        }
        // Without the permission, the install check is skipped and the launch is attempted
        // directly.
        if (!AppLaunchUtils.checkStoragePermission(context)) {
            return launchIntent(deeplink);
        }
        try {
            // An exception from the install check is caught below and ends in false, with no
            // report.
            if (AppLaunchUtils.isAppInstalled(context, deeplink)) {
                return launchIntent(deeplink);
            }

            // When the app is not installed, this is reported if tracking is on, and no launch is
            // tried.
            if (shouldTrack)
                AdEventReporter.reportDeepLink(adModel, adId, decrypt_string.decrypt(new int[]{47584,140,144,191,143,144,133,142,149,146,140,191,134,129,137,140,133,132}));
            return false;
        } catch (Throwable ignore) {
            // ignore
        }
        return false;
    }

    private boolean launchIntent(String deeplink) {
        try {
            Intent intent = AppLaunchUtils.getLaunchIntent(context, deeplink);
            // A null intent returns false without any report.
            if (intent == null) {
                return false;
            }
            intent.putExtra(decrypt_string.decrypt(new int[]{36486,213,210,199,212,210,217,201,200,202,223,217,192,201,212,217,199,200,194,212,201,207,194}), true);

            context.startActivity(intent);
            // The success report and open tracking come after startActivity, so they happen only
            // when the launch did not throw.
            if (shouldTrack)
                AdEventReporter.reportDeepLink(adModel, adId, decrypt_string.decrypt(new int[]{59601,189,161,142,190,161,180,191,164,163,189}));
            if (shouldTrack) {
                AdEventTracker.getInstance().trackOpen(adModel, adId, true);
            }
            return true;
        } catch (Exception ignore) {
            // A launch that throws is reported as a failure when tracking is on and is turned into
            // a false result.
            if (shouldTrack)
                AdEventReporter.reportDeepLink(adModel, adId, decrypt_string.decrypt(new int[]{49945,117,105,70,118,105,124,119,108,107,117,70,127,120,112,117,124,125}));
        }
        return false;
    }

}
