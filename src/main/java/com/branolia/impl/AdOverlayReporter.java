/*
 * Reports two kinds of integrity event to the event tracker. One is an ad view that can draw
 * overlays or sits in an overlay window. The other is a fullscreen activity whose package name, as
 * returned by either of two AdDownloadController2 lookups, differs from getPackageName(). Each
 * report starts from the ad's parameter map, adds two boolean flags as strings and tracks it as
 * INTEGRITY_ISSUE under its own event name. The class holds no state; both entry points are
 * static.
 */
package com.branolia.impl;

import android.content.Context;
import android.provider.Settings;

import com.branolia.adview.AppLovinFullscreenActivity;
import com.branolia.impl.adview.AdViewController;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import java.util.Map;

public abstract class AdOverlayReporter
{
    /**
     * A null controller makes this a no-op. The event is sent when either condition holds, and
     * both flags are sent so the receiver can tell which one fired.
     */
    public static void reportOverlayPermission(final AdViewController adView, final SdkCore sdk)
    {
        if (adView != null)
        {
            final boolean isOverlayWindow = AdViewUtils.isOverlayWindow(adView.getAdView());
            final Context context = adView.getContext();
            final boolean canDrawOverlay = canDrawOverlay(context);

            if (canDrawOverlay || isOverlayWindow)
            {
                // The controller's current ad must be an AppLovinAdImpl, or the cast throws.
                final Map params = AdParamsUtils.buildAdParams((AppLovinAdImpl) adView.getCurrentAd());
                params.put(decrypt_string.decrypt(new int[]{60182, 117, 119, 120, 73, 114, 100, 119, 97, 73, 121, 96, 115, 100, 122, 119, 111, 101}), String.valueOf(canDrawOverlay));
                params.put(decrypt_string.decrypt(new int[]{55562, 99, 121, 85, 107, 110, 85, 124, 99, 111, 125, 85, 101, 124, 111, 120, 102, 107, 99, 110}), String.valueOf(isOverlayWindow));
                sdk.getEventTracker().trackAdEvent(EventType.INTEGRITY_ISSUE, decrypt_string.decrypt(new int[]{41711, 128, 153, 138, 157, 131, 142, 150, 185, 134, 128, 131, 142, 155, 134, 128, 129}), params);
            }
        }
    }

    public static void reportPackageMismatch(final Ad ad, final AppLovinFullscreenActivity activity, final SdkCore sdk)
    {
        final String webViewPackageName = AdDownloadController2.getWebViewPackageName(activity);
        final String packageManagerPackageName = AdDownloadController2.getPackageManagerPackageName(activity);
        final String realPackageName = activity.getPackageName();

        // A lookup that returns no valid string counts as no mismatch. Only a name that is present
        // and differs sets a flag. For example, if the WebView lookup gives nothing and the
        // package-manager lookup gives a different name, only the second flag is true and the
        // event is still sent.
        final boolean webViewPackageMismatch = StringUtils.isValidString(webViewPackageName) && !webViewPackageName.equals(realPackageName);
        final boolean managerPackageMismatch = StringUtils.isValidString(packageManagerPackageName) && !packageManagerPackageName.equals(realPackageName);

        if (webViewPackageMismatch || managerPackageMismatch)
        {
            final Map params = AdParamsUtils.buildAdParams((AppLovinAdImpl) ad);

            params.put(decrypt_string.decrypt(new int[]{1975, 214, 212, 195, 222, 193, 222, 195, 206, 232, 195, 214, 196, 220, 232, 214, 209, 209, 222, 217, 222, 195, 206, 232, 218, 222, 196, 218, 214, 195, 212, 223}), String.valueOf(webViewPackageMismatch));
            params.put(decrypt_string.decrypt(new int[]{36845, 143, 140, 158, 136, 178, 140, 142, 153, 132, 155, 132, 153, 148, 178, 153, 140, 158, 134, 178, 140, 139, 139, 132, 131, 132, 153, 148, 178, 128, 132, 158, 128, 140, 153, 142, 133}), String.valueOf(managerPackageMismatch));
            sdk.getEventTracker().trackAdEvent(EventType.INTEGRITY_ISSUE, decrypt_string.decrypt(new int[]{3460, 240, 229, 247, 239, 197, 226, 226, 237, 234, 237, 240, 253, 201, 237, 247, 233, 229, 240, 231, 236}), params);
        }
    }

    /**
     * When AdValidator.isAlwaysAvailable() returns true, it asks the platform's
     * Settings.canDrawOverlays. Otherwise it falls back to AdValidator's check for a named
     * permission.
     */
    private static boolean canDrawOverlay(final Context context)
    {
        if (AdValidator.isAlwaysAvailable()) {
            return Settings.canDrawOverlays(context);
        } else {
            return AdValidator.hasPermission(decrypt_string.decrypt(new int[]{49947, 122, 117, 127, 105, 116, 114, 127, 53, 107, 126, 105, 118, 114, 104, 104, 114, 116, 117, 53, 72, 66, 72, 79, 94, 86, 68, 90, 87, 94, 73, 79, 68, 76, 82, 85, 95, 84, 76}), context);
        }
    }
}
