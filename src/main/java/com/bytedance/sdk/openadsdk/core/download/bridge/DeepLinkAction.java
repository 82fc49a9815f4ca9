/*
 * Opens an ad's deep link in an external activity and reports the attempt, success or failure as
 * events. tryOpenLandingPage builds an intent from the deep link URL and starts it. It adds
 * FLAG_ACTIVITY_NEW_TASK when the controller's context is not an Activity, and returns true on
 * success. When the URL is empty or starting fails, it may send a fallback event, guarded by
 * inherited state and triggered flags, and returns false. isSkippable and isBlocked always return
 * false.
 */
package com.bytedance.sdk.openadsdk.core.download.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.config2.AdConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.activity.base.TTMiddlePageActivity;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.event.AdEventTracker;
import com.common.decrypt_string;

/**
 * 使用 deep link 打开应用
 */
public class DeepLinkAction extends MiddlePageController {
    public DeepLinkAction(Context context, AdModel adModel, String codeId) {
        super(context, adModel, codeId);
    }

    @Override
    public boolean tryOpenLandingPage() {
        AdModel adModel = adInfo;
        // This label is sent before the launch unless isAllowedByBridge accepts it for this
        // codeId.
        String eventLabel = decrypt_string.decrypt(new int[]{54932, 251, 228, 241, 250, 203, 225, 230, 248, 203, 245, 228, 228});
        // A missing deep link object returns false straight away, with no events.
        if (adModel.getDeepLink() != null) {
            final String deepLinkUrl = adModel.getDeepLink().getUrl();
            if (!TextUtils.isEmpty(deepLinkUrl)) {

                // The base URL in AdConfig is cleared before every launch attempt that has a
                // non-empty URL.
                AdConfig.setBaseUrl(null);

                final Uri uri = Uri.parse(deepLinkUrl);
                final Intent intent = new Intent(decrypt_string.decrypt(new int[]{14398, 95, 80, 90, 76, 81, 87, 90, 16, 87, 80, 74, 91, 80, 74, 16, 95, 93, 74, 87, 81, 80, 16, 104, 119, 123, 105}));
                intent.setData(uri);

                // Auto-play launches also report the URL's scheme before the intent is started.
                if (isAutoPlay) {
                    AdEventReporter.sendEventWithValue(adModel, codeId, decrypt_string.decrypt(new int[]{58295, 219, 199, 232, 216, 199, 210, 217, 232, 211, 199, 219}), extractScheme(deepLinkUrl));
                }

                try {
                    Context context = getContext();

                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    if (!isAllowedByBridge(codeId, eventLabel, adModel)) {
                        AdEventReporter.sendLabelEvent(adModel, codeId, eventLabel, null);
                    }

                    AppLaunchUtils.tryOpenDeepLink(isAutoPlay, TTMiddlePageActivity.isMiddlePageAd(adModel), adModel, codeId);

                    // Any Throwable from this block, such as no activity matching the intent,
                    // lands in the catch. So success events are sent only after startActivity
                    // returns.
                    context.startActivity(intent);
                    AdEventTracker.getInstance().track(adModel, codeId, isAutoPlay);

                    // Auto-play and user-started launches report success under different event
                    // names.
                    if (isAutoPlay) {
                        AdEventReporter.sendEvent(adModel, codeId, decrypt_string.decrypt(new int[]{8076, 224, 252, 211, 227, 252, 233, 226, 249, 254, 224}));
                        AdEventReporter.sendResultEvent(adModel, codeId, decrypt_string.decrypt(new int[]{55132, 48, 44, 3, 56, 57, 57, 44, 48, 53, 50, 55, 3, 47, 41, 63, 63, 57, 47, 47, 3, 46, 57, 61, 48, 40, 53, 49, 57}));
                    } else {
                        AdEventReporter.sendResultEvent(adModel, codeId, decrypt_string.decrypt(new int[]{21767, 99, 98, 98, 119, 107, 110, 105, 108, 88, 116, 114, 100, 100, 98, 116, 116, 88, 117, 98, 102, 107, 115, 110, 106, 98}));
                    }
                    return true;
                } catch (Throwable e) {
                    // Failure is reported, then control falls through to the fallback check
                    // instead of returning.
                    AdEventReporter.sendEvent(adModel, codeId, decrypt_string.decrypt(new int[]{65040, 127, 96, 117, 126, 79, 118, 113, 124, 124, 114, 113, 115, 123, 79, 116, 127, 103, 126, 124, 127, 113, 116}));

                    if (isAutoPlay) {
                        AdEventReporter.sendEvent(adModel, codeId, decrypt_string.decrypt(new int[]{31404, 192, 220, 243, 195, 220, 201, 194, 217, 222, 192, 243, 202, 205, 197, 192, 201, 200}));
                        reportEventIfNotBridge(adModel, codeId, decrypt_string.decrypt(new int[]{16785, 253, 225, 206, 245, 244, 244, 225, 253, 248, 255, 250, 206, 247, 240, 248, 253, 206, 227, 244, 240, 253, 229, 248, 252, 244}));
                    } else {
                        reportEventIfNotBridge(adModel, codeId, decrypt_string.decrypt(new int[]{28907, 143, 142, 142, 155, 135, 130, 133, 128, 180, 141, 138, 130, 135, 180, 153, 142, 138, 135, 159, 130, 134, 142}));
                    }
                }
            }

            // Reached when the URL is empty or the launch failed. The fallback event is skipped
            // while state is 3 or 4. After it first fires, triggered stays true, so it fires again
            // only while hasPendingClose is set.
            if (state.get() != 4 && state.get() != 3 && (!triggered || hasPendingClose.get())) {
                triggered = true;

                String fallbackLabel = decrypt_string.decrypt(new int[]{33906, 29, 2, 23, 28, 45, 20, 19, 30, 30, 16, 19, 17, 25, 45, 7, 0, 30});
                if (!isAllowedByBridge(codeId, fallbackLabel, adModel)) {
                    AdEventReporter.sendLabelEvent(adModel, codeId, fallbackLabel, null);
                }
            }
        }

        return false;
    }

    /**
     * Always false, so isBlocked below also always reports false.
     */
    public boolean isSkippable() {
        return false;
    }

    @Override
    public boolean isBlocked() {
        return isSkippable();
    }
}
