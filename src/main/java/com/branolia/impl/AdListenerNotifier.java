/*
 * Delivers ad lifecycle events (load, display, click, hide, reward, revenue, expiry, native-ad,
 * ad-view, bid-token and postback callbacks) to listeners supplied by callers. Each notification
 * method checks its required arguments on the calling thread and then hands the listener call to
 * runOnUiThread. Most methods that take a primary boolean read one of two static flags inside that
 * runnable. When the flag is set, the listener call is wrapped in a catch of Throwable that logs
 * through Logger2 and reports a tracked error to SdkCore.instance. When it is cleared, the
 * listener is called with no catch. Methods receiving an AppLovinAd pass it through resolveAd, so
 * listeners may receive a substitute ad instead of the one given.
 */
package com.branolia.impl;

import com.branolia.adview.AppLovinAdView;
import com.branolia.adview.AppLovinAdViewDisplayErrorCode;
import com.branolia.adview.AppLovinAdViewEventListener;
import com.branolia.impl.sdk.AppLovinError;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.branolia.impl.sdk.nativeAd.AppLovinNativeAd;
import com.branolia.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.branolia.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.mediation.MaxAd;
import com.branolia.mediation.MaxAdExpirationListener;
import com.branolia.mediation.MaxAdListener;
import com.branolia.mediation.MaxAdRequestListener;
import com.branolia.mediation.MaxAdRevenueListener;
import com.branolia.mediation.MaxAdReviewListener;
import com.branolia.mediation.MaxAdViewAdListener;
import com.branolia.mediation.MaxError;
import com.branolia.mediation.MaxReward;
import com.branolia.mediation.MaxRewardedAdListener;
import com.branolia.mediation.nativeAds.MaxNativeAdListener;
import com.branolia.mediation.nativeAds.MaxNativeAdView;
import com.branolia.sdk.AppLovinAd;
import com.branolia.sdk.AppLovinAdClickListener;
import com.branolia.sdk.AppLovinAdDisplayListener;
import com.branolia.sdk.AppLovinAdRewardListener;
import com.branolia.sdk.AppLovinAdVideoPlaybackListener;
import com.branolia.sdk.AppLovinBidTokenCollectionListener;
import com.branolia.sdk.AppLovinPostbackListener;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;
import com.safedk.android.internal.special.SpecialsBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members and is abstract, so it is used purely through the class name and never
 * as an instance; all state lives in the two flags below and is shared by every caller in the
 * process.
 */
public abstract class AdListenerNotifier {

    /**
     * Guard switch for notifications flagged as primary. When true, listener exceptions are
     * caught, logged through logErrorToSdk and reported; when false, the listener runs unguarded.
     * It starts out true and changes only through setPrimaryEnabled.
     */
    private static boolean primaryEnabled = true;

    /**
     * Guard switch for notifications flagged as non-primary. Every short overload passes false, so
     * this flag governs them. When true, exceptions are caught and logged through logError; when
     * false, they escape the runnable.
     */
    private static boolean fallbackEnabled = true;

    /**
     * Swaps in the dummy ad attached to an ad implementation, if there is one, so listeners see
     * that object instead of the one passed in. With no dummy the original reference comes back
     * unchanged.
     */
    private static AppLovinAd resolveAd(final AppLovinAd ad) {
        // The unchecked cast throws ClassCastException for any AppLovinAd that is not an
        // AppLovinAdImpl. Every caller invokes this inside its try block, so such a failure is
        // caught and logged like a listener exception rather than crashing the runnable.
        AppLovinAdImpl adImpl = (AppLovinAdImpl) ad;
        // getDummyAd is called twice, once for the test and once for the result; both calls must
        // agree for the ternary to return a non-null dummy.
        return adImpl.getDummyAd() != null ? adImpl.getDummyAd() : ad;
    }

    /**
     * Both the ad and the listener must be non-null or the event is dropped silently before any
     * thread hop; adView is passed through as given and may be null.
     */
    public static void notifyAdLeftApplication(final AppLovinAdViewEventListener listener,
                                               final AppLovinAd ad, final AppLovinAdView adView) {
        if (ad == null || listener == null) return;

        // Everything inside the lambda runs later under runOnUiThread. The null checks above run
        // on the caller's thread, and the captured final parameters carry the values across.
        AppLovinSdkUtils.runOnUiThread(() -> {
            // Catching Throwable also traps Errors and the ClassCastException from resolveAd, so a
            // failing listener never breaks the caller's event flow; the failure is only logged
            // here and not reported as a tracked event.
            try {
                listener.adLeftApplication(resolveAd(ad), adView);
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{39495, 11, 46, 52, 51, 34, 41, 34, 53, 4, 38, 43, 43, 37, 38, 36, 44, 14, 41, 49, 40, 44, 34, 53}),
                        decrypt_string.decrypt(new int[]{23572, 65, 122, 117, 118, 120, 113, 52, 96, 123, 52, 122, 123, 96, 125, 114, 109, 52, 117, 112, 52, 113, 98, 113, 122, 96, 52, 120, 125, 103, 96, 113, 122, 113, 102, 52, 117, 118, 123, 97, 96, 52, 117, 100, 100, 120, 125, 119, 117, 96, 125, 123, 122, 52, 120, 113, 117, 98, 113, 52, 113, 98, 113, 122, 96}),
                        th);
            }
        });
    }

    /**
     * Only ad and listener are checked; errorCode and adView go to the listener exactly as
     * received, null included.
     */
    public static void notifyAdFailedToDisplay(final AppLovinAdViewEventListener listener,
                                               final AppLovinAd ad, final AppLovinAdView adView, final AppLovinAdViewDisplayErrorCode errorCode) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                listener.adFailedToDisplay(resolveAd(ad), adView, errorCode);
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{23063, 91, 126, 100, 99, 114, 121, 114, 101, 84, 118, 123, 123, 117, 118, 116, 124, 94, 121, 97, 120, 124, 114, 101}),
                        decrypt_string.decrypt(new int[]{46894, 123, 64, 79, 76, 66, 75, 14, 90, 65, 14, 64, 65, 90, 71, 72, 87, 14, 79, 74, 14, 75, 88, 75, 64, 90, 14, 66, 71, 93, 90, 75, 64, 75, 92, 14, 79, 76, 65, 91, 90, 14, 74, 71, 93, 94, 66, 79, 87, 14, 72, 79, 71, 66, 75, 74, 14, 75, 88, 75, 64, 90}),
                        th);
            }
        });
    }

    /**
     * Same pattern as the other ad-view events: drop on a null ad or listener, then resolve the ad
     * and call the listener from the UI-thread runnable under a Throwable catch that only logs.
     */
    public static void notifyAdClosedFullscreen(AppLovinAdViewEventListener listener, AppLovinAd ad, AppLovinAdView adView) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                listener.adClosedFullscreen(resolveAd(ad), adView);
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{37193, 5, 32, 58, 61, 44, 39, 44, 59, 10, 40, 37, 37, 43, 40, 42, 34, 0, 39, 63, 38, 34, 44, 59}),
                        decrypt_string.decrypt(new int[]{16938, 127, 68, 75, 72, 70, 79, 10, 94, 69, 10, 68, 69, 94, 67, 76, 83, 10, 75, 78, 10, 79, 92, 79, 68, 94, 10, 70, 67, 89, 94, 79, 68, 79, 88, 10, 75, 72, 69, 95, 94, 10, 76, 95, 70, 70, 89, 73, 88, 79, 79, 68, 10, 73, 70, 69, 89, 79, 78, 10, 79, 92, 79, 68, 94}),
                        th);
            }
        });
    }

    /**
     * Mirrors notifyAdClosedFullscreen, but the listener is reached through SpecialsBridge instead
     * of a direct call.
     */
    public static void notifyAdOpenedFullscreen(AppLovinAdViewEventListener listener, AppLovinAd ad, AppLovinAdView adView) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                // The bridge receives the listener, the resolved ad and the view. Whatever it
                // throws is handled by the surrounding catch, like a direct listener failure.
                SpecialsBridge.appLovinAdViewEventListenerAdOpenedFullscreen(listener, resolveAd(ad), adView);
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{43807, 83, 118, 108, 107, 122, 113, 122, 109, 92, 126, 115, 115, 125, 126, 124, 116, 86, 113, 105, 112, 116, 122, 109}),
                        decrypt_string.decrypt(new int[]{23147, 62, 5, 10, 9, 7, 14, 75, 31, 4, 75, 5, 4, 31, 2, 13, 18, 75, 10, 15, 75, 14, 29, 14, 5, 31, 75, 7, 2, 24, 31, 14, 5, 14, 25, 75, 10, 9, 4, 30, 31, 75, 13, 30, 7, 7, 24, 8, 25, 14, 14, 5, 75, 4, 27, 14, 5, 14, 15, 75, 14, 29, 14, 5, 31}),
                        th);
            }
        });
    }

    /**
     * Requires the expired ad, the replacement ad and the listener to be non-null; if any is
     * missing, nothing is scheduled.
     */
    public static void notifyExpiredAdReloaded(final MaxAdExpirationListener listener, final MaxAd expiredAd, final MaxAd nextAd, final boolean isPrimaryAd) {
        if (expiredAd == null || nextAd == null || listener == null) return;

        // The mode boolean is also handed to the runOnUiThread overload, so the scheduling call
        // receives the same primary/fallback distinction as the guard check.
        AppLovinSdkUtils.runOnUiThread(isPrimaryAd, () -> {
            // The flag is read when the runnable executes, not when this method is called. A
            // setPrimaryEnabled or setFallbackEnabled call made in between changes how an
            // already-queued notification is guarded.
            if (isEnabled(isPrimaryAd)) {
                try {
                    listener.onExpiredAdReloaded(expiredAd, nextAd);
                } catch (Throwable th) {
                    // Logging is routed by mode: primary goes to logErrorToSdk and fallback goes
                    // to logError, each with its own tag for this callback.
                    logErrorByMode(decrypt_string.decrypt(new int[]{6175, 112, 113, 90, 103, 111, 118, 109, 122, 123, 94, 123, 77, 122, 115, 112, 126, 123, 122, 123}), th, isPrimaryAd);
                    // Besides the log line, a tracked error carrying the mode as data goes to the
                    // event tracker, but only if an SdkCore instance exists at that moment.
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{17379, 142, 130, 155, 166, 155, 147, 138, 145, 134, 135, 162, 135, 177, 134, 143, 140, 130, 135, 134, 135}), th, isPrimaryAd);
                }
            } else {
                // Unguarded branch: the same listener call without a catch, so any exception
                // propagates out of the runnable into whatever runOnUiThread runs it on.
                listener.onExpiredAdReloaded(expiredAd, nextAd);
            }
        });
    }

    /**
     * Convenience form that passes false, so the fallback flag decides whether listener exceptions
     * are caught.
     */
    public static void adDisplayed(final MaxAdListener listener, final MaxAd ad) {
        adDisplayed(listener, ad, false);
    }

    /**
     * Drops the event when the ad or listener is null; otherwise it follows the same guarded or
     * unguarded split as every other mode-aware method here.
     */
    public static void adDisplayed(final MaxAdListener listener, final MaxAd ad, final boolean isPrimaryAd) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryAd, () -> {
            if (isEnabled(isPrimaryAd)) {
                try {
                    listener.onAdDisplayed(ad);
                } catch (Throwable th) {
                    logErrorByMode(decrypt_string.decrypt(new int[]{48929, 78, 79, 96, 69, 101, 72, 82, 81, 77, 64, 88, 68, 69}), th, isPrimaryAd);
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{43754, 135, 139, 146, 171, 142, 174, 131, 153, 154, 134, 139, 147, 143, 142}), th, isPrimaryAd);
                }
            } else {
                listener.onAdDisplayed(ad);
            }
        });
    }

    /**
     * Short form declared ahead of its three-argument overload further down; it passes false,
     * selecting fallback mode.
     */
    public static void adClicked(final MaxAdListener listener, final MaxAd ad) {
        adClicked(listener, ad, false);
    }

    /**
     * Short form that passes false; the error argument is forwarded untouched and may be null.
     */
    public static void adDisplayFailed(final MaxAdListener listener, final MaxAd ad, final MaxError error) {
        adDisplayFailed(listener, ad, error, false);
    }

    /**
     * Only ad and listener are checked. A null error still reaches onAdDisplayFailed.
     */
    public static void adDisplayFailed(final MaxAdListener listener, final MaxAd ad, final MaxError error, final boolean isPrimaryAd) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryAd, () -> {
            if (isEnabled(isPrimaryAd)) {
                try {
                    listener.onAdDisplayFailed(ad, error);
                } catch (Throwable th) {
                    logErrorByMode(decrypt_string.decrypt(new int[]{8739, 76, 77, 98, 71, 103, 74, 80, 83, 79, 66, 90, 101, 66, 74, 79, 70, 71}), th, isPrimaryAd);
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{15297, 172, 160, 185, 128, 165, 133, 168, 178, 177, 173, 160, 184, 135, 160, 168, 173, 164, 165}), th, isPrimaryAd);
                }
            } else {
                listener.onAdDisplayFailed(ad, error);
            }
        });
    }

    /**
     * Short form that passes false, so fallbackEnabled governs exception handling for the reward
     * callback.
     */
    public static void userRewarded(final MaxAdListener listener, final MaxAd ad, final MaxReward reward) {
        userRewarded(listener, ad, reward, false);
    }

    public static void userRewarded(final MaxAdListener listener, final MaxAd ad, final MaxReward reward, final boolean isPrimaryAd) {
        // The instanceof test returns false for null too, so it rejects a missing listener and
        // also any MaxAdListener that is not a MaxRewardedAdListener; in both cases the reward
        // notice is dropped silently.
        if (ad == null || !(listener instanceof MaxRewardedAdListener)) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryAd, () -> {
            if (isEnabled(isPrimaryAd)) {
                try {
                    ((MaxRewardedAdListener) listener).onUserRewarded(ad, reward);
                } catch (Throwable th) {
                    logErrorByMode(decrypt_string.decrypt(new int[]{61874, 221, 220, 231, 193, 215, 192, 224, 215, 197, 211, 192, 214, 215, 214}), th, isPrimaryAd);
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{43501, 128, 140, 149, 191, 136, 154, 140, 159, 137, 136, 137, 184, 158, 136, 159}), th, isPrimaryAd);
                }
            } else {
                ((MaxRewardedAdListener) listener).onUserRewarded(ad, reward);
            }
        });
    }

    /**
     * Full click notification. The ad and listener must be non-null, and the mode picks the flag,
     * the log route and the reported mode value.
     */
    public static void adClicked(final MaxAdListener listener, final MaxAd ad, final boolean isPrimaryAd) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryAd, () -> {
            if (isEnabled(isPrimaryAd)) {
                try {
                    listener.onAdClicked(ad);
                } catch (Throwable th) {
                    logErrorByMode(decrypt_string.decrypt(new int[]{4356, 107, 106, 69, 96, 71, 104, 109, 103, 111, 97, 96}), th, isPrimaryAd);
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{36030, 211, 223, 198, 255, 218, 253, 210, 215, 221, 213, 219, 218}), th, isPrimaryAd);
                }
            } else {
                listener.onAdClicked(ad);
            }
        });
    }

    /**
     * Short form passing false; the collapse event applies only to ad-view listeners, which the
     * overload below checks.
     */
    public static void adCollapsed(final MaxAdListener listener, final MaxAd ad) {
        adCollapsed(listener, ad, false);
    }

    public static void adCollapsed(final MaxAdListener listener, final MaxAd ad, final boolean isPrimaryAd) {
        // As in userRewarded, instanceof doubles as the null check; a plain MaxAdListener that is
        // not a MaxAdViewAdListener never receives collapse events.
        if (ad == null || !(listener instanceof MaxAdViewAdListener)) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryAd, () -> {
            if (isEnabled(isPrimaryAd)) {
                try {
                    ((MaxAdViewAdListener) listener).onAdCollapsed(ad);
                } catch (Throwable th) {
                    logErrorByMode(decrypt_string.decrypt(new int[]{1603, 44, 45, 2, 39, 0, 44, 47, 47, 34, 51, 48, 38, 39}), th, isPrimaryAd);
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{55298, 111, 99, 122, 67, 102, 65, 109, 110, 110, 99, 114, 113, 103, 102}), th, isPrimaryAd);
                }
            } else {
                ((MaxAdViewAdListener) listener).onAdCollapsed(ad);
            }
        });
    }

    /**
     * Short form passing false for the expand event.
     */
    public static void adExpanded(final MaxAdListener listener, final MaxAd ad) {
        adExpanded(listener, ad, false);
    }

    public static void adExpanded(final MaxAdListener listener, final MaxAd ad, final boolean isPrimaryAd) {
        if (ad == null || !(listener instanceof MaxAdViewAdListener)) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryAd, () -> {
            if (isEnabled(isPrimaryAd)) {
                try {
                    // Expansion is delivered through SpecialsBridge with the listener already
                    // cast. The instanceof guard above guarantees the cast succeeds, so the catch
                    // handles only failures from the bridge or the listener.
                    SpecialsBridge.appLovinMaxAdViewAdListenerOnAdExpanded((MaxAdViewAdListener) listener, ad);
                } catch (Throwable th) {
                    logErrorByMode(decrypt_string.decrypt(new int[]{62146, 173, 172, 131, 166, 135, 186, 178, 163, 172, 166, 167, 166}), th, isPrimaryAd);
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{40342, 251, 247, 238, 215, 242, 211, 238, 230, 247, 248, 242, 243, 242}), th, isPrimaryAd);
                }
            } else {
                // Same bridge call in the unguarded branch; exceptions from it are not caught
                // here.
                SpecialsBridge.appLovinMaxAdViewAdListenerOnAdExpanded((MaxAdViewAdListener) listener, ad);
            }
        });
    }

    /**
     * Short form passing false for the hide event.
     */
    public static void adHidden(final MaxAdListener listener, final MaxAd ad) {
        adHidden(listener, ad, false);
    }

    /**
     * Delivers onAdHidden. A null ad or listener drops the call, and the mode flag chooses between
     * caught and uncaught listener failures.
     */
    public static void adHidden(final MaxAdListener listener, final MaxAd ad, final boolean isPrimaryAd) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryAd, () -> {
            if (isEnabled(isPrimaryAd)) {
                try {
                    listener.onAdHidden(ad);
                } catch (Throwable th) {
                    logErrorByMode(decrypt_string.decrypt(new int[]{33283, 108, 109, 66, 103, 75, 106, 103, 103, 102, 109}), th, isPrimaryAd);
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{2917, 8, 4, 29, 36, 1, 45, 12, 1, 1, 0, 11}), th, isPrimaryAd);
                }
            } else {
                listener.onAdHidden(ad);
            }
        });
    }

    /**
     * Short form passing false, so loaded-ad notifications from callers that omit the mode always
     * use the fallback flag.
     */
    public static void adLoaded(final MaxAdListener listener, final MaxAd ad) {
        adLoaded(listener, ad, false);
    }

    /**
     * Delivers onAdLoaded under the same null checks and mode rules as the display and click
     * methods.
     */
    public static void adLoaded(final MaxAdListener listener, final MaxAd ad, final boolean isPrimaryAd) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryAd, () -> {
            if (isEnabled(isPrimaryAd)) {
                try {
                    listener.onAdLoaded(ad);
                } catch (Throwable th) {
                    logErrorByMode(decrypt_string.decrypt(new int[]{44413, 18, 19, 60, 25, 49, 18, 28, 25, 24, 25}), th, isPrimaryAd);
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{53515, 102, 106, 115, 74, 111, 71, 100, 106, 111, 110, 111}), th, isPrimaryAd);
                }
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }

    /**
     * Short form passing false; load failures are keyed by ad unit id because there is no ad
     * object to pass.
     */
    public static void adLoadFailed(final MaxAdListener listener, final String adUnitId, final MaxError error) {
        adLoadFailed(listener, adUnitId, error, false);
    }

    public static void adLoadFailed(final MaxAdListener listener, final String adUnitId, final MaxError error, final boolean isPrimaryAdUnit) {
        // The ad unit id takes the place of the ad in the null check; error is not checked and may
        // reach the listener as null.
        if (adUnitId == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryAdUnit, () -> {
            if (isEnabled(isPrimaryAdUnit)) {
                try {
                    listener.onAdLoadFailed(adUnitId, error);
                } catch (Throwable th) {
                    logErrorByMode(decrypt_string.decrypt(new int[]{28586, 197, 196, 235, 206, 230, 197, 203, 206, 236, 203, 195, 198, 207, 206}), th, isPrimaryAdUnit);
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{35554, 143, 131, 154, 163, 134, 174, 141, 131, 134, 164, 131, 139, 142, 135, 134}), th, isPrimaryAdUnit);
                }
            } else {
                listener.onAdLoadFailed(adUnitId, error);
            }
        });
    }

    /**
     * Short form passing false for the request-started event.
     */
    public static void adRequestStarted(final MaxAdRequestListener listener, final String adUnitId) {
        adRequestStarted(listener, adUnitId, false);
    }

    /**
     * Notifies that a request began for an ad unit. It needs a non-null ad unit id and listener,
     * and it routes failures by the primary flag like the ad-object methods.
     */
    public static void adRequestStarted(final MaxAdRequestListener listener, final String adUnitId, final boolean isPrimaryAdUnit) {
        if (adUnitId == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryAdUnit, () -> {
            if (isEnabled(isPrimaryAdUnit)) {
                try {
                    listener.onAdRequestStarted(adUnitId);
                } catch (Throwable th) {
                    logErrorByMode(decrypt_string.decrypt(new int[]{38691, 76, 77, 98, 71, 113, 70, 82, 86, 70, 80, 87, 112, 87, 66, 81, 87, 70, 71}), th, isPrimaryAdUnit);
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{46260, 217, 213, 204, 245, 208, 230, 209, 197, 193, 209, 199, 192, 231, 192, 213, 198, 192, 209, 208}), th, isPrimaryAdUnit);
                }
            } else {
                listener.onAdRequestStarted(adUnitId);
            }
        });
    }

    /**
     * Short form passing false for revenue notifications.
     */
    public static void adRevenuePaid(final MaxAdRevenueListener listener, final MaxAd ad) {
        adRevenuePaid(listener, ad, false);
    }

    /**
     * Delivers onAdRevenuePaid under the standard checks. Which flag applies follows the
     * isPrimaryAdUnit argument.
     */
    public static void adRevenuePaid(final MaxAdRevenueListener listener, final MaxAd ad, final boolean isPrimaryAdUnit) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryAdUnit, () -> {
            if (isEnabled(isPrimaryAdUnit)) {
                try {
                    listener.onAdRevenuePaid(ad);
                } catch (Throwable th) {
                    logErrorByMode(decrypt_string.decrypt(new int[]{21774, 97, 96, 79, 106, 92, 107, 120, 107, 96, 123, 107, 94, 111, 103, 106}), th, isPrimaryAdUnit);
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{48551, 202, 198, 223, 230, 195, 247, 198, 206, 195, 245, 194, 209, 194, 201, 210, 194}), th, isPrimaryAdUnit);
                }
            } else {
                listener.onAdRevenuePaid(ad);
            }
        });
    }

    /**
     * Short form passing false.
     */
    public static void creativeIdGenerated(final MaxAdReviewListener listener, final String creativeId, final MaxAd ad) {
        creativeIdGenerated(listener, creativeId, ad, false);
    }

    /**
     * Unlike its siblings, this method checks only the listener, so creativeId and ad may both be
     * null. The boolean is handed to runOnUiThread but never read by isEnabled, so this callback
     * is guarded regardless of either flag.
     */
    public static void creativeIdGenerated(final MaxAdReviewListener listener, final String creativeId, final MaxAd ad, final boolean isPrimaryCreativeId) {
        if (listener == null) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryCreativeId, () -> {
            try {
                // Always inside the catch. A failure here is logged with logErrorDetailed and
                // reported through reportError, without mode data.
                listener.onCreativeIdGenerated(creativeId, ad);
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{30181, 169, 140, 150, 145, 128, 139, 128, 151, 166, 132, 137, 137, 135, 132, 134, 142, 172, 139, 147, 138, 142, 128, 151}),
                        decrypt_string.decrypt(new int[]{32793, 76, 119, 120, 123, 117, 124, 57, 109, 118, 57, 119, 118, 109, 112, 127, 96, 57, 88, 125, 57, 75, 124, 111, 112, 124, 110, 57, 122, 107, 124, 120, 109, 112, 111, 124, 57, 112, 125, 57, 126, 124, 119, 124, 107, 120, 109, 124, 125}),
                        th);
                // Reported through the mode-less path, so the tracked event carries no primary or
                // fallback data even though the method received a mode.
                reportError(decrypt_string.decrypt(new int[]{34350, 79, 74, 124, 75, 88, 71, 75, 89, 109, 92, 75, 79, 90, 71, 88, 75, 103, 74, 105, 75, 64, 75, 92, 79, 90, 75, 74}), th);
            }
        });
    }

    /**
     * Native-ad methods have no short overloads; callers must always state the mode, which selects
     * the flag, the log route and the reported value.
     */
    public static void nativeAdClicked(final MaxNativeAdListener listener, final MaxAd ad, final boolean isPrimaryAdUnit) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryAdUnit, () -> {
            if (isEnabled(isPrimaryAdUnit)) {
                try {
                    listener.onNativeAdClicked(ad);
                } catch (Throwable th) {
                    logErrorByMode(decrypt_string.decrypt(new int[]{56354, 77, 76, 108, 67, 86, 75, 84, 71, 99, 70, 97, 78, 75, 65, 73, 71, 70}), th, isPrimaryAdUnit);
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{2695, 234, 230, 255, 201, 230, 243, 238, 241, 226, 198, 227, 196, 235, 238, 228, 236, 226, 227}), th, isPrimaryAdUnit);
                }
            } else {
                listener.onNativeAdClicked(ad);
            }
        });
    }

    /**
     * Delivers the native expiry callback with the standard ad and listener checks and mode-based
     * guarding.
     */
    public static void nativeAdExpired(final MaxNativeAdListener listener, final MaxAd ad, final boolean isPrimaryAdUnit) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryAdUnit, () -> {
            if (isEnabled(isPrimaryAdUnit)) {
                try {
                    listener.onNativeAdExpired(ad);
                } catch (Throwable th) {
                    logErrorByMode(decrypt_string.decrypt(new int[]{18305, 238, 239, 207, 224, 245, 232, 247, 228, 192, 229, 196, 249, 241, 232, 243, 228, 229}), th, isPrimaryAdUnit);
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{8083, 254, 242, 235, 221, 242, 231, 250, 229, 246, 210, 247, 214, 235, 227, 250, 225, 246, 247}), th, isPrimaryAdUnit);
                }
            } else {
                listener.onNativeAdExpired(ad);
            }
        });
    }

    /**
     * The native view is forwarded unchecked and may be null; only the ad and listener are
     * required.
     */
    public static void nativeAdLoaded(final MaxNativeAdListener listener, final MaxNativeAdView nativeAdView, final MaxAd ad, final boolean isPrimaryAdUnit) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryAdUnit, () -> {
            if (isEnabled(isPrimaryAdUnit)) {
                try {
                    // Loaded native ads go through SpecialsBridge with the listener, the view and
                    // the ad, in that order; the unguarded branch below makes the same call.
                    SpecialsBridge.maxNativeAdListenerOnNativeAdLoaded(listener, nativeAdView, ad);
                } catch (Throwable th) {
                    logErrorByMode(decrypt_string.decrypt(new int[]{38592, 175, 174, 142, 161, 180, 169, 182, 165, 129, 164, 140, 175, 161, 164, 165, 164}), th, isPrimaryAdUnit);
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{43460, 169, 165, 188, 138, 165, 176, 173, 178, 161, 133, 160, 136, 171, 165, 160, 161, 160}), th, isPrimaryAdUnit);
                }
            } else {
                SpecialsBridge.maxNativeAdListenerOnNativeAdLoaded(listener, nativeAdView, ad);
            }
        });
    }

    /**
     * Needs a non-null ad unit id and listener; error passes through as given.
     */
    public static void nativeAdLoadFailed(final MaxNativeAdListener listener, final String adUnitId, final MaxError error, final boolean isPrimaryAdUnit) {
        if (adUnitId == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(isPrimaryAdUnit, () -> {
            if (isEnabled(isPrimaryAdUnit)) {
                try {
                    listener.onNativeAdLoadFailed(adUnitId, error);
                } catch (Throwable th) {
                    logErrorByMode(decrypt_string.decrypt(new int[]{7297, 238, 239, 207, 224, 245, 232, 247, 228, 192, 229, 205, 238, 224, 229, 199, 224, 232, 237, 228, 229}), th, isPrimaryAdUnit);
                    reportErrorWithMode(decrypt_string.decrypt(new int[]{3825, 156, 144, 137, 191, 144, 133, 152, 135, 148, 176, 149, 189, 158, 144, 149, 183, 144, 152, 157, 148, 149}), th, isPrimaryAdUnit);
                }
            } else {
                listener.onNativeAdLoadFailed(adUnitId, error);
            }
        });
    }

    /**
     * Callback for the click-listener interface. It checks ad and listener, resolves the ad inside
     * the try, and on failure both logs and reports through reportError.
     */
    public static void adClicked(final AppLovinAdClickListener listener, final AppLovinAd ad) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                // resolveAd runs inside the try, so a non-impl ad causes a caught
                // ClassCastException, and the listener is not called at all.
                listener.adClicked(resolveAd(ad));
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{12002, 174, 139, 145, 150, 135, 140, 135, 144, 161, 131, 142, 142, 128, 131, 129, 137, 171, 140, 148, 141, 137, 135, 144}),
                        decrypt_string.decrypt(new int[]{60725, 96, 91, 84, 87, 89, 80, 21, 65, 90, 21, 91, 90, 65, 92, 83, 76, 21, 84, 81, 21, 80, 67, 80, 91, 65, 21, 89, 92, 70, 65, 80, 91, 80, 71, 21, 84, 87, 90, 64, 65, 21, 84, 81, 21, 87, 80, 92, 91, 82, 21, 86, 89, 92, 86, 94, 80, 81}),
                        th);
                // This is one of the methods that both log and report. The reward, video, postback
                // and ad-view callbacks only log.
                reportError(decrypt_string.decrypt(new int[]{23753, 168, 173, 138, 165, 160, 170, 162, 172, 173}), th);
            }
        });
    }

    /**
     * Display callback for the display-listener interface. Failures are logged and also reported
     * as tracked errors.
     */
    public static void adDisplayed(final AppLovinAdDisplayListener listener, final AppLovinAd ad) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                listener.adDisplayed(resolveAd(ad));
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{13611, 103, 66, 88, 95, 78, 69, 78, 89, 104, 74, 71, 71, 73, 74, 72, 64, 98, 69, 93, 68, 64, 78, 89}),
                        decrypt_string.decrypt(new int[]{822, 99, 88, 87, 84, 90, 83, 22, 66, 89, 22, 88, 89, 66, 95, 80, 79, 22, 87, 82, 22, 83, 64, 83, 88, 66, 22, 90, 95, 69, 66, 83, 88, 83, 68, 22, 87, 84, 89, 67, 66, 22, 87, 82, 22, 84, 83, 95, 88, 81, 22, 82, 95, 69, 70, 90, 87, 79, 83, 82}),
                        th);
                reportError(decrypt_string.decrypt(new int[]{18802, 19, 22, 54, 27, 1, 2, 30, 19, 11, 23, 22}), th);
            }
        });
    }

    /**
     * Hide callback for the same interface, with the same catch, log and report handling as
     * adDisplayed above.
     */
    public static void adHidden(final AppLovinAdDisplayListener listener, final AppLovinAd ad) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                listener.adHidden(resolveAd(ad));
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{25308, 144, 181, 175, 168, 185, 178, 185, 174, 159, 189, 176, 176, 190, 189, 191, 183, 149, 178, 170, 179, 183, 185, 174}),
                        decrypt_string.decrypt(new int[]{51386, 239, 212, 219, 216, 214, 223, 154, 206, 213, 154, 212, 213, 206, 211, 220, 195, 154, 219, 222, 154, 223, 204, 223, 212, 206, 154, 214, 211, 201, 206, 223, 212, 223, 200, 154, 219, 216, 213, 207, 206, 154, 219, 222, 154, 216, 223, 211, 212, 221, 154, 210, 211, 222, 222, 223, 212}),
                        th);
                reportError(decrypt_string.decrypt(new int[]{13953, 224, 229, 201, 232, 229, 229, 228, 239}), th);
            }
        });
    }

    public static void adDisplayFailed(final AppLovinAdDisplayListener listener, final String error) {
        // Only listeners that also implement AdDisplayFailureListener get this; instanceof also
        // rejects null. The error string is not checked.
        if (!(listener instanceof AdDisplayFailureListener)) return;

        // No try/catch here, so an exception from onAdDisplayFailed escapes the runnable, unlike
        // the other callbacks for this listener type.
        AppLovinSdkUtils.runOnUiThread(() -> ((AdDisplayFailureListener) listener).onAdDisplayFailed(error));
    }

    /**
     * Forwards the server response map as received; only ad and listener are checked, and the map
     * may be null or empty.
     */
    public static void userRewardVerified(final AppLovinAdRewardListener listener, final AppLovinAd ad, final Map response) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                // The listener gets the resolved ad and the same map reference, which is passed on
                // rather than copied here.
                listener.userRewardVerified(resolveAd(ad), response);
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{42163, 255, 218, 192, 199, 214, 221, 214, 193, 240, 210, 223, 223, 209, 210, 208, 216, 250, 221, 197, 220, 216, 214, 193}),
                        decrypt_string.decrypt(new int[]{63209, 188, 135, 136, 139, 133, 140, 201, 157, 134, 201, 135, 134, 157, 128, 143, 144, 201, 136, 141, 201, 155, 140, 158, 136, 155, 141, 201, 133, 128, 154, 157, 140, 135, 140, 155, 201, 136, 139, 134, 156, 157, 201, 154, 156, 138, 138, 140, 154, 154, 143, 156, 133, 201, 155, 140, 158, 136, 155, 141, 201, 159, 136, 133, 128, 141, 136, 157, 128, 134, 135, 201, 155, 140, 152, 156, 140, 154, 157}),
                        th);
            }
        });
    }

    /**
     * Same shape as userRewardVerified, for a rejected reward. The response map is forwarded as
     * given, and failures are logged but not reported.
     */
    public static void userRewardRejected(final AppLovinAdRewardListener listener, final AppLovinAd ad, final Map response) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                listener.userRewardRejected(resolveAd(ad), response);
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{31677, 241, 212, 206, 201, 216, 211, 216, 207, 254, 220, 209, 209, 223, 220, 222, 214, 244, 211, 203, 210, 214, 216, 207}),
                        decrypt_string.decrypt(new int[]{55888, 5, 62, 49, 50, 60, 53, 112, 36, 63, 112, 62, 63, 36, 57, 54, 41, 112, 49, 52, 112, 34, 53, 39, 49, 34, 52, 112, 60, 57, 35, 36, 53, 62, 53, 34, 112, 49, 50, 63, 37, 36, 112, 34, 53, 39, 49, 34, 52, 112, 38, 49, 60, 57, 52, 49, 36, 57, 63, 62, 112, 34, 53, 33, 37, 53, 35, 36, 112, 50, 53, 57, 62, 55, 112, 34, 53, 58, 53, 51, 36, 53, 52}),
                        th);
            }
        });
    }

    /**
     * Notifies that the user is over quota, passing the response map through. A listener failure
     * is only logged.
     */
    public static void userOverQuota(final AppLovinAdRewardListener listener, final AppLovinAd ad, final Map response) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                listener.userOverQuota(resolveAd(ad), response);
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{15885, 65, 100, 126, 121, 104, 99, 104, 127, 78, 108, 97, 97, 111, 108, 110, 102, 68, 99, 123, 98, 102, 104, 127}),
                        decrypt_string.decrypt(new int[]{47090, 167, 156, 147, 144, 158, 151, 210, 134, 157, 210, 156, 157, 134, 155, 148, 139, 210, 147, 150, 210, 128, 151, 133, 147, 128, 150, 210, 158, 155, 129, 134, 151, 156, 151, 128, 210, 147, 144, 157, 135, 134, 210, 151, 138, 145, 151, 151, 150, 155, 156, 149, 210, 131, 135, 157, 134, 147}),
                        th);
            }
        });
    }

    /**
     * Passes the integer response code straight through; no value range is checked here, so any
     * int reaches the listener.
     */
    public static void validationRequestFailed(final AppLovinAdRewardListener listener, final AppLovinAd ad, final int responseCode) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                listener.validationRequestFailed(resolveAd(ad), responseCode);
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{20932, 136, 173, 183, 176, 161, 170, 161, 182, 135, 165, 168, 168, 166, 165, 167, 175, 141, 170, 178, 171, 175, 161, 182}),
                        decrypt_string.decrypt(new int[]{39041, 212, 239, 224, 227, 237, 228, 161, 245, 238, 161, 239, 238, 245, 232, 231, 248, 161, 224, 229, 161, 243, 228, 246, 224, 243, 229, 161, 237, 232, 242, 245, 228, 239, 228, 243, 161, 224, 227, 238, 244, 245, 161, 243, 228, 246, 224, 243, 229, 161, 247, 224, 237, 232, 229, 224, 245, 232, 238, 239, 161, 243, 228, 240, 244, 228, 242, 245, 161, 231, 224, 232, 237, 232, 239, 230}),
                        th);
            }
        });
    }

    /**
     * Video-start callback. The ad is resolved inside the try, and failures are logged without a
     * tracked report.
     */
    public static void videoPlaybackBegan(final AppLovinAdVideoPlaybackListener listener, final AppLovinAd ad) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                listener.videoPlaybackBegan(resolveAd(ad));
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{63451, 151, 178, 168, 175, 190, 181, 190, 169, 152, 186, 183, 183, 185, 186, 184, 176, 146, 181, 173, 180, 176, 190, 169}),
                        decrypt_string.decrypt(new int[]{57806, 155, 160, 175, 172, 162, 171, 238, 186, 161, 238, 160, 161, 186, 167, 168, 183, 238, 175, 170, 238, 171, 184, 171, 160, 186, 238, 162, 167, 189, 186, 171, 160, 171, 188, 238, 175, 172, 161, 187, 186, 238, 175, 170, 238, 190, 162, 175, 183, 172, 175, 173, 165, 238, 172, 171, 169, 175, 160}),
                        th);
            }
        });
    }

    /**
     * percentViewed and fullyWatched are forwarded unchanged. Nothing here relates them, so a
     * caller could pass, say, 40.0 with true and the listener would receive exactly that.
     */
    public static void videoPlaybackEnded(final AppLovinAdVideoPlaybackListener listener, final AppLovinAd ad, final double percentViewed, final boolean fullyWatched) {
        if (ad == null || listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                listener.videoPlaybackEnded(resolveAd(ad), percentViewed, fullyWatched);
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{13194, 198, 227, 249, 254, 239, 228, 239, 248, 201, 235, 230, 230, 232, 235, 233, 225, 195, 228, 252, 229, 225, 239, 248}),
                        decrypt_string.decrypt(new int[]{65025, 84, 111, 96, 99, 109, 100, 33, 117, 110, 33, 111, 110, 117, 104, 103, 120, 33, 96, 101, 33, 100, 119, 100, 111, 117, 33, 109, 104, 114, 117, 100, 111, 100, 115, 33, 96, 99, 110, 116, 117, 33, 96, 101, 33, 113, 109, 96, 120, 99, 96, 98, 106, 33, 100, 111, 101, 100, 101}),
                        th);
            }
        });
    }

    /**
     * Checks only the listener, so a null bidToken is still delivered to onBidTokenCollected.
     */
    public static void bidTokenCollected(final AppLovinBidTokenCollectionListener listener, final String bidToken) {
        if (listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                listener.onBidTokenCollected(bidToken);
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{23558, 74, 111, 117, 114, 99, 104, 99, 116, 69, 103, 106, 106, 100, 103, 101, 109, 79, 104, 112, 105, 109, 99, 116}),
                        decrypt_string.decrypt(new int[]{10704, 133, 190, 177, 178, 188, 181, 240, 164, 191, 240, 190, 191, 164, 185, 182, 169, 240, 178, 185, 180, 240, 164, 191, 187, 181, 190, 240, 188, 185, 163, 164, 181, 190, 181, 162, 240, 177, 178, 191, 165, 164, 240, 163, 165, 179, 179, 181, 163, 163, 182, 165, 188, 240, 178, 185, 180, 240, 164, 191, 187, 181, 190, 240, 179, 191, 188, 188, 181, 179, 164, 185, 191, 190}),
                        th);
                // Bid-token failures are reported through reportError in addition to the detailed
                // log.
                reportError(decrypt_string.decrypt(new int[]{39046, 233, 232, 196, 239, 226, 210, 233, 237, 227, 232, 197, 233, 234, 234, 227, 229, 242, 227, 226}), th);
            }
        });
    }

    /**
     * Forwards the failure message without checking it; only a null listener stops the call.
     */
    public static void bidTokenCollectionFailed(final AppLovinBidTokenCollectionListener listener, final String errorMessage) {
        if (listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                listener.onBidTokenCollectionFailed(errorMessage);
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{17730, 14, 43, 49, 54, 39, 44, 39, 48, 1, 35, 46, 46, 32, 35, 33, 41, 11, 44, 52, 45, 41, 39, 48}),
                        decrypt_string.decrypt(new int[]{52616, 221, 230, 233, 234, 228, 237, 168, 252, 231, 168, 230, 231, 252, 225, 238, 241, 168, 234, 225, 236, 168, 252, 231, 227, 237, 230, 168, 228, 225, 251, 252, 237, 230, 237, 250, 168, 233, 234, 231, 253, 252, 168, 234, 225, 236, 168, 252, 231, 227, 237, 230, 168, 235, 231, 228, 228, 237, 235, 252, 225, 231, 230, 168, 238, 233, 225, 228, 253, 250, 237}),
                        th);
                reportError(decrypt_string.decrypt(new int[]{1399, 24, 25, 53, 30, 19, 35, 24, 28, 18, 25, 52, 24, 27, 27, 18, 20, 3, 30, 24, 25, 49, 22, 30, 27, 18, 19}), th);
            }
        });
    }

    /**
     * Only the listener is checked; url may be null and is then appended to the log message as the
     * text "null".
     */
    public static void postbackSucceeded(final AppLovinPostbackListener listener, final String url) {
        if (listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                listener.onPostbackSuccess(url);
            } catch (Throwable th) {
                // The log message is assembled only after a failure and embeds the postback url
                // between two fixed fragments, so the log identifies which postback's listener
                // threw.
                String msg =
                        new StringBuilder(decrypt_string.decrypt(new int[]{13891, 22, 45, 34, 33, 47, 38, 99, 55, 44, 99, 45, 44, 55, 42, 37, 58, 99, 2, 51, 51, 15, 44, 53, 42, 45, 19, 44, 48, 55, 33, 34, 32, 40, 15, 42, 48, 55, 38, 45, 38, 49, 99, 34, 33, 44, 54, 55, 99, 51, 44, 48, 55, 33, 34, 32, 40, 99, 22, 17, 15, 99, 107})).append(url).append(decrypt_string.decrypt(new int[]{21410, 139, 130, 199, 218, 199, 193, 215, 214, 199, 198})).toString();
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{25057, 173, 136, 146, 149, 132, 143, 132, 147, 162, 128, 141, 141, 131, 128, 130, 138, 168, 143, 151, 142, 138, 132, 147}),
                        msg,
                        th);
            }
        });
    }

    /**
     * Forwards url and the integer error code unchanged; only the listener is checked.
     */
    public static void postbackFailed(final AppLovinPostbackListener listener, final String url, final int errorCode) {
        if (listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                listener.onPostbackFailure(url, errorCode);
            } catch (Throwable th) {
                // The failure message carries both the url and the errorCode between fixed
                // fragments. For example, code 404 appears as its decimal digits in the logged
                // text.
                String msg = new StringBuilder(decrypt_string.decrypt(new int[]{22844, 105, 82, 93, 94, 80, 89, 28, 72, 83, 28, 82, 83, 72, 85, 90, 69, 28, 125, 76, 76, 112, 83, 74, 85, 82, 108, 83, 79, 72, 94, 93, 95, 87, 112, 85, 79, 72, 89, 82, 89, 78, 28, 93, 94, 83, 73, 72, 28, 76, 83, 79, 72, 94, 93, 95, 87, 28, 105, 110, 112, 28, 20})).append(url).append(decrypt_string.decrypt(new int[]{56893, 20, 29, 91, 92, 84, 81, 84, 83, 90, 29, 73, 82, 29, 88, 69, 88, 94, 72, 73, 88, 29, 74, 84, 73, 85, 29, 88, 79, 79, 82, 79, 29, 94, 82, 89, 88, 29, 21})).append(errorCode).append(decrypt_string.decrypt(new int[]{25779, 154, 137})).toString();
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{35794, 158, 187, 161, 166, 183, 188, 183, 160, 145, 179, 190, 190, 176, 179, 177, 185, 155, 188, 164, 189, 185, 183, 160}),
                        msg,
                        th);
            }
        });
    }

    // Utility

    private static void logError(String message, Throwable th) {
        // Wraps the caller's message between a fixed prefix and suffix before handing it to
        // Logger2.reportError. Fallback-mode failures are routed here by logErrorByMode.
        String log = new StringBuilder(decrypt_string.decrypt(new int[]{50727, 98, 85, 85, 72, 85, 7, 78, 73, 7, 78, 73, 83, 66, 85, 73, 70, 75, 7, 68, 70, 75, 75, 69, 70, 68, 76, 7, 0})).append(message).append(decrypt_string.decrypt(new int[]{15369, 46})).toString();
        // This path uses Logger2.reportError, whereas logErrorToSdk uses logErrorDetailed; that
        // choice is the only difference in how the two modes are logged.
        Logger2.reportError(decrypt_string.decrypt(new int[]{61428, 184, 157, 135, 128, 145, 154, 145, 134, 183, 149, 152, 152, 150, 149, 151, 159, 189, 154, 130, 155, 159, 145, 134}), log, th);
    }

    /**
     * Primary-mode counterpart of logError, with its own prefix and suffix around the message.
     */
    private static void logErrorToSdk(String message, Throwable th) {
        String log = new StringBuilder(decrypt_string.decrypt(new int[]{29056, 197, 242, 242, 239, 242, 160, 233, 238, 160, 240, 245, 226, 236, 233, 243, 232, 229, 242, 160, 227, 225, 236, 236, 226, 225, 227, 235, 160, 167})).append(message).append(decrypt_string.decrypt(new int[]{19656, 239})).toString();
        // Sent through logErrorDetailed with the same tag-plus-message-plus-throwable shape used
        // by the direct catch blocks in the methods that take no mode.
        Logger2.logErrorDetailed(decrypt_string.decrypt(new int[]{12759, 155, 190, 164, 163, 178, 185, 178, 165, 148, 182, 187, 187, 181, 182, 180, 188, 158, 185, 161, 184, 188, 178, 165}), log, th);
    }

    /**
     * Central switch for mode-aware catch blocks: true goes to logErrorToSdk and false to
     * logError. Reporting is decided separately by reportErrorWithMode.
     */
    private static void logErrorByMode(final String message, final Throwable th, final boolean isPrimaryMode) {
        if (isPrimaryMode) {
            logErrorToSdk(message, th);
        } else {
            logError(message, th);
        }
    }

    private static void reportError(final String message, final Throwable th) {
        // SdkCore.instance is read once into a local, so the null test and the tracker call use
        // the same reference even if the static field changes in between.
        SdkCore sdk = SdkCore.instance;
        // When no SdkCore instance exists, the error is simply not tracked; the log written by the
        // caller still happens.
        if (sdk != null) {
            // Tracks the message and throwable under one fixed tag shared by all mode-less reports
            // from this class.
            sdk.getEventTracker().trackError(decrypt_string.decrypt(new int[]{32680, 228, 193, 219, 220, 205, 198, 205, 218, 235, 201, 196, 196, 202, 201, 203, 195, 225, 198, 222, 199, 195, 205, 218}), message, th);
        }
    }

    /**
     * Same as reportError, but it attaches a one-entry data map that records which mode the
     * failure came from.
     */
    private static void reportErrorWithMode(final String message, final Throwable th, final boolean isPrimaryMode) {
        SdkCore sdk = SdkCore.instance;
        if (sdk != null) {
            // The mode is appended as text to a fixed prefix, so the data value ends in "true" for
            // primary and "false" for fallback.
            String eventMessage = new StringBuilder(decrypt_string.decrypt(new int[]{10263, 126, 100, 71, 98, 117, 123, 126, 100, 127, 114, 101, 84, 118, 123, 123, 117, 118, 116, 124, 42})).append(isPrimaryMode).toString();
            // A single key maps to that mode string; the map is built fresh for each report.
            HashMap<String, String> data = CollectionUtils.hashMap(decrypt_string.decrypt(new int[]{19726, 106, 107, 122, 111, 103, 98, 125}), eventMessage);
            // Uses the same fixed tag and message as reportError, plus the data map, so tracked
            // events from both modes stay grouped and differ only by the attached mode value.
            sdk.getEventTracker().trackErrorWithData(decrypt_string.decrypt(new int[]{62494, 82, 119, 109, 106, 123, 112, 123, 108, 93, 127, 114, 114, 124, 127, 125, 117, 87, 112, 104, 113, 117, 123, 108}), message, th, data);
        }
    }

    /**
     * Maps a mode to its guard flag: true reads primaryEnabled and false reads fallbackEnabled.
     * Callers call it inside their runnables, so it reflects the value at execution time.
     */
    private static boolean isEnabled(final boolean isPrimaryMode) {
        return isPrimaryMode ? primaryEnabled : fallbackEnabled;
    }

    /**
     * Plain static write with no synchronization. Notifications already queued but not yet run
     * will see the new value when they execute.
     */
    public static void setPrimaryEnabled(boolean enabled) {
        AdListenerNotifier.primaryEnabled = enabled;
    }

    /**
     * Counterpart for the fallback flag. Because every short overload passes false, this switch
     * controls exception guarding for all of their notifications.
     */
    public static void setFallbackEnabled(boolean enabled) {
        AdListenerNotifier.fallbackEnabled = enabled;
    }

    // Native ad

    public static void notifyNativeAdLoadFailed(final AppLovinNativeAdLoadListener listener, final AppLovinError errorCode) {
        // Only the listener is checked, so a null errorCode is forwarded to onNativeAdLoadFailed.
        if (listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                // The native load listener receives the error object directly; no ad is involved,
                // so nothing is resolved here.
                listener.onNativeAdLoadFailed(errorCode);
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{1290, 70, 99, 121, 126, 111, 100, 111, 120, 73, 107, 102, 102, 104, 107, 105, 97, 67, 100, 124, 101, 97, 111, 120}),
                        decrypt_string.decrypt(new int[]{53106, 39, 28, 19, 16, 30, 23, 82, 6, 29, 82, 28, 29, 6, 27, 20, 11, 82, 28, 19, 6, 27, 4, 23, 82, 19, 22, 82, 23, 4, 23, 28, 6, 82, 30, 27, 1, 6, 23, 28, 23, 0, 82, 19, 16, 29, 7, 6, 82, 19, 22, 82, 20, 19, 27, 30, 27, 28, 21, 82, 6, 29, 82, 30, 29, 19, 22}),
                        th);
                // Native load failures are both logged in detail and tracked through reportError.
                reportError(decrypt_string.decrypt(new int[]{4423, 41, 38, 51, 46, 49, 34, 6, 35, 11, 40, 38, 35, 1, 38, 46, 43, 34, 35}), th);
            }
        });
    }

    public static void notifyNativeAdClicked(final AppLovinNativeAdEventListener listener, final AppLovinNativeAd ad) {
        // Unlike the other ad callbacks, this checks only the listener, so a null native ad still
        // reaches onNativeAdClicked.
        if (listener == null) return;

        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                listener.onNativeAdClicked(ad);
            } catch (Throwable th) {
                Logger2.logErrorDetailed(
                        decrypt_string.decrypt(new int[]{6181, 105, 76, 86, 81, 64, 75, 64, 87, 102, 68, 73, 73, 71, 68, 70, 78, 108, 75, 83, 74, 78, 64, 87}),
                        decrypt_string.decrypt(new int[]{35853, 88, 99, 108, 111, 97, 104, 45, 121, 98, 45, 99, 98, 121, 100, 107, 116, 45, 99, 108, 121, 100, 123, 104, 45, 108, 105, 45, 104, 123, 104, 99, 121, 45, 97, 100, 126, 121, 104, 99, 104, 127, 45, 108, 111, 98, 120, 121, 45, 108, 105, 45, 110, 97, 100, 110, 102}),
                        th);
                // As with the load-failure case, a failing click listener is both logged and
                // reported as a tracked error.
                reportError(decrypt_string.decrypt(new int[]{4215, 25, 22, 3, 30, 1, 18, 54, 19, 52, 27, 30, 20, 28, 18, 19}), th);
            }
        });
    }
}
