/*
 * Routes ad URIs to actions, and every action here is a static method. handleAdViewUri reads a
 * target and a mode from an ad-view URI, then loads the target in the ad's web view, opens a
 * full-screen web view activity, opens a custom tab, or hands it to launchIntentForUri.
 * handleClickUri builds an arbitrary intent from query parameters and starts it, and on failure
 * reportFailureAndFallback launches a fallback URI through handleRedirectUri. launchIntentForUri
 * is the shared launcher: it picks a target package, pauses session tracking, starts the activity
 * and broadcasts success or failure. The other entry points cache a resource on a background
 * queue, send a tracking request, report a URI event and test whether a URI is internal.
 */
package com.branolia.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import androidx.browser.customtabs.CustomTabsSession;

import com.branolia.adview.AppLovinAdView;
import com.branolia.impl.adview.AdViewController;
import com.branolia.impl.adview.AdWebView;
import com.branolia.impl.sdk.AppLovinBroadcastManager;
import com.branolia.impl.sdk.DeviceInfoCollector;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.ResourceCacheManager;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.branolia.impl.sdk.network.NetworkRequest2;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinWebViewActivity;
import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.partials.AppLovinNetworkBridge;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract and made only of static members, so it is used as a holder of helper methods and is
 * never instantiated.
 */
public abstract class AdUriHandler
{
    /**
     * Picks the Context that starts a click intent, which also decides whether NEW_TASK is needed
     * and which package manager resolves the intent. One decrypted constant selects the
     * application context. A second one selects the activity hosting the ad view, with a warning
     * when none is found. Every other value, and the failed activity lookup, ends with the ad
     * view's own context.
     */
    private static Context resolveContext(String targetActivityStr, AppLovinAdView appLovinAdView, SdkCore sdkCore) {
        // equalsIgnoreCase returns false for a null argument, so a missing target parameter skips
        // both branches and ends with the view context.
        if (decrypt_string.decrypt(new int[]{18643, 178, 163, 163, 191, 186, 176, 178, 167, 186, 188, 189}).equalsIgnoreCase(targetActivityStr)) {
            return SdkCore.getAppContext();
        }
        if (decrypt_string.decrypt(new int[]{32994, 131, 129, 150, 139, 148, 139, 150, 155}).equalsIgnoreCase(targetActivityStr)) {
            // When the hosting activity cannot be found, control falls out of this branch after
            // the warning and uses the view context below.
            final Activity findActivity = ViewUtils.findActivity(appLovinAdView, sdkCore);
            if (findActivity != null) {
                return findActivity;
            }
            sdkCore.getLogger();
            if (Logger2.isDebugEnabled()) {
                sdkCore.getLogger().logWarningMessage(decrypt_string.decrypt(new int[]{20027, 110, 73, 82, 110, 79, 82, 87, 72}), decrypt_string.decrypt(new int[] { 
                            10153, 234, 198, 220, 197, 205, 137, 199, 198, 221, 
                            137, 219, 204, 221, 219, 192, 204, 223, 204, 137, 
                            221, 193, 204, 137, 200, 202, 221, 192, 223, 192, 
                            221, 208, 137, 202, 198, 199, 221, 204, 209, 221, 
                            135, 137, 239, 200, 197, 197, 192, 199, 206, 137, 
                            203, 200, 202, 194, 137, 221, 198, 137, 223, 192, 
                            204, 222, 137, 202, 198, 199, 221, 204, 209, 221, 
                            135
                        }));
            }
        }
        // Casts the ad view to View to reach its context; this is the default for every target
        // value not matched above.
        return ((View)appLovinAdView).getContext();
    }
    
    /**
     * Copies each query parameter into the Bundle as a string. For a name that repeats,
     * getQueryParameter returns only the first value, so later duplicates are dropped. A URI
     * without a query yields an empty Bundle. Android's getQueryParameterNames throws
     * UnsupportedOperationException for non-hierarchical URIs.
     */
    public static Bundle createBundleFromQuery(final Uri uri) {
        final Bundle bundle = new Bundle();
        for (final String s : uri.getQueryParameterNames()) {
            bundle.putString(s, uri.getQueryParameter(s));
        }
        return bundle;
    }
    
    /**
     * Returns a tri-state for a package whose name is a decrypted constant. TRUE means the package
     * is not installed or is disabled (by the system state or by the user). FALSE means it is
     * installed and enabled or in its default state. null means any other error occurred. Callers
     * must not unbox the result; resolveTargetPackage compares it with Boolean.FALSE for that
     * reason.
     */
    public static Boolean isAppDisabled(final Context context) {
        final String decrypt = decrypt_string.decrypt(new int[] { 18034, 17, 29, 31, 92, 19, 28, 22, 0, 29, 27, 22, 92, 4, 23, 28, 22, 27, 28, 21 });
        try {
            final PackageManager packageManager = context.getPackageManager();
            // The returned PackageInfo is discarded; the call is there only so that an absent
            // package raises NameNotFoundException, which the first catch maps to TRUE.
            packageManager.getPackageInfo(decrypt, PackageManager.GET_ACTIVITIES);
            final int applicationEnabledSetting = packageManager.getApplicationEnabledSetting(decrypt);
            // COMPONENT_ENABLED_STATE_DEFAULT and COMPONENT_ENABLED_STATE_ENABLED both produce
            // false here.
            return applicationEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || applicationEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return Boolean.TRUE;
        }
        catch (Throwable t) {
            return null;
        }
    }
    
    /**
     * Builds a one-line debug description of an intent for logs and event parameters, with each
     * field preceded by a decrypted label. A null intent gets fixed decrypted text, so callers may
     * pass an intent that was never built. The identifier is read only on Android Q or later,
     * because Intent.getIdentifier exists from API 29, and "null" is appended otherwise. The
     * component is shown flattened when set; otherwise the explicit package is shown.
     */
    private static String describeIntent(final Intent intent) {
        if (intent == null) {
            return decrypt_string.decrypt(new int[] { 27665, 88, 127, 101, 116, 127, 101, 49, 127, 126, 101, 49, 112, 103, 112, 120, 125, 112, 115, 125, 116 });
        }
        final ComponentName component = intent.getComponent();
        return new StringBuilder(decrypt_string.decrypt(new int[] { 23812, 77, 96, 97, 106, 112, 109, 98, 109, 97, 118, 62, 36 })).append(DisplayUtils.isAndroidQOrLater() ? intent.getIdentifier() : null).append(decrypt_string.decrypt(new int[] { 52642, 168, 227, 193, 214, 203, 205, 204, 152, 130 })).append(intent.getAction()).append(decrypt_string.decrypt(new int[] { 22009, 243, 189, 152, 141, 152, 195, 217 })).append(intent.getData()).append(decrypt_string.decrypt(new int[] { 17329, 187, 229, 200, 193, 212, 139, 145 })).append(intent.getType()).append(decrypt_string.decrypt(new int[] { 8350, 148, 216, 242, 255, 249, 237, 164, 190 })).append(intent.getFlags()).append(decrypt_string.decrypt(new int[] { 51235, 41, 102, 91, 87, 81, 66, 80, 25, 3 })).append(intent.getExtras()).append(decrypt_string.decrypt(new int[] { 43316, 62, 119, 85, 64, 81, 83, 91, 70, 93, 81, 71, 14, 20 })).append(intent.getCategories()).append(decrypt_string.decrypt(new int[] { 50378, 192, 137, 166, 163, 186, 142, 171, 190, 171, 240, 234 })).append(intent.getClipData()).append(decrypt_string.decrypt(new int[] { 59876, 238, 183, 139, 145, 150, 135, 129, 166, 139, 145, 138, 128, 151, 222, 196 })).append(intent.getSourceBounds()).append(decrypt_string.decrypt(new int[] { 10061, 71, 14, 34, 32, 61, 34, 35, 40, 35, 57, 119, 109 })).append((component != null) ? component.flattenToString() : intent.getPackage()).append(decrypt_string.decrypt(new int[] { 58116, 14, 87, 97, 104, 97, 103, 112, 107, 118, 62, 36 })).append(intent.getSelector()).toString();
    }
    
    /**
     * Chooses the package that should handle the launch intent, or null to leave the choice to the
     * system. When the scheme matches the first constant, or the host matches the second, the
     * result depends only on the enabled check at the end. For the remaining URIs a package is
     * picked only for the third scheme with an ad present: the browser if the ad prefers it and it
     * is installed, otherwise the first installed target package of the ad.
     */
    private static String resolveTargetPackage(final Intent intent, final Uri uri, final Ad ad, final Context context) {
        // The intent's data is the same URI that is passed in, so the intent scheme and the URI
        // host both describe one address.
        final String scheme = intent.getScheme();
        final String decrypt = decrypt_string.decrypt(new int[] { 7496, 37, 41, 58, 35, 45, 60 });
        if (!decrypt.equals(scheme)) {
            final String host = uri.getHost();
            if (!decrypt_string.decrypt(new int[] { 4403, 67, 95, 82, 74, 29, 84, 92, 92, 84, 95, 86, 29, 80, 92, 94 }).equals(host)) {
                if (decrypt_string.decrypt(new int[] { 33581, 69, 89, 89, 93, 94 }).equals(intent.getScheme()) && ad != null) {
                    // Prefer the browser package, then the first installed target package of the ad
                    if (ad.isBrowserPreferred()) {
                        final String browserPackageName = DeviceInfoCollector.getBrowserPackageName();
                        if (isPackageInstalled(browserPackageName, context)) {
                            return browserPackageName;
                        }
                    }
                    // The order of getTargetPackages sets the priority: the first package with a
                    // launch intent wins, and the later ones are not checked.
                    for (final String targetPackage : ad.getTargetPackages()) {
                        if (isPackageInstalled(targetPackage, context)) {
                            return targetPackage;
                        }
                    }
                }
                // A null result leaves the intent without a package restriction, so any matching
                // activity may handle it.
                return null;
            }
        }
        // Boolean.FALSE.equals is safe against the null result of isAppDisabled: null and TRUE
        // both lead to returning null.
        if (Boolean.FALSE.equals(isAppDisabled(context))) {
            return decrypt_string.decrypt(new int[] { 26095, 140, 128, 130, 193, 142, 129, 139, 157, 128, 134, 139, 193, 153, 138, 129, 139, 134, 129, 136 });
        }
        return null;
    }
    
    /**
     * Collects event parameters for a click: the ad's parameters, plus the URI string and the
     * described intent under decrypted keys, each added only when putStringIfValid accepts it. The
     * ad is cast to AppLovinAdImpl, so any other Ad implementation throws ClassCastException.
     * describeIntent accepts null, so this also works when intent building failed before the
     * intent was assigned.
     */
    private static Map buildClickParams(final Intent intent, final Uri uri, final Ad ad) {
        final Map buildAdParams = AdParamsUtils.buildAdParams((AppLovinAdImpl)ad);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] { 30456, 141, 138, 148 }), uri.toString(), buildAdParams);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] { 45256, 172, 173, 188, 169, 161, 164, 187 }), describeIntent(intent), buildAdParams);
        return buildAdParams;
    }
    
    /**
     * Handles an ad-view URI. It reads a target string and stops with an error broadcast if it is
     * empty. It then settles on a preferred package and switches on a mode parameter, compared
     * case-insensitively with four decrypted constants. Only the first mode, and the fourth mode
     * when no custom tabs session exists, fall through to the external launch at the end. The
     * second and third modes, the fourth mode with a session, and an unknown or missing mode all
     * return early.
     */
    public static void handleAdViewUri(final Uri uri, final AdViewController adViewController, final SdkCore sdkCore) {
        final AdWebView view = adViewController.getView();
        final String queryParameter = uri.getQueryParameter(decrypt_string.decrypt(new int[] { 9626, 244 }));
        final String decrypt = decrypt_string.decrypt(new int[] { 55854, 123, 92, 71, 123, 90, 71, 66, 93 });
        if (TextUtils.isEmpty((CharSequence)queryParameter)) {
            sdkCore.getLogger();
            if (Logger2.isDebugEnabled()) {
                sdkCore.getLogger().logErrorMessage(decrypt, decrypt_string.decrypt(new int[] { 17726, 125, 81, 75, 82, 90, 30, 80, 81, 74, 30, 88, 87, 80, 90, 30, 75, 76, 82, 30, 74, 81, 30, 82, 81, 95, 90, 30, 88, 76, 81, 83, 30, 79, 75, 91, 76, 71, 30, 87, 80, 30, 81, 76, 87, 89, 87, 80, 95, 82, 30, 75, 76, 87 }));
            }
            // The broadcast carries no extras; callers listening for it learn only that the target
            // was missing.
            AppLovinBroadcastManager.sendBroadcast(new Intent(decrypt_string.decrypt(new int[] { 10707, 176, 188, 190, 253, 178, 163, 163, 227, 227, 191, 188, 165, 186, 189, 253, 182, 171, 167, 182, 161, 189, 178, 191, 140, 161, 182, 183, 186, 161, 182, 176, 167, 140, 181, 178, 186, 191, 166, 161, 182 })), null);
            return;
        }
        final PreferenceStore variablePreferences = sdkCore.getVariablePreferences();
        final ConfigKey packageKey = ConfigKey.preferredClickPackage;
        // The stored preferred package is read with a null default, so nothing stored means no
        // preference.
        String preferredPackage = (String)variablePreferences.getValue(packageKey, null);
        // The key's presence is what matters, not its value. A present key with an empty value
        // sets overridePackage to null, which clears the preference for this click. An absent key
        // keeps the stored preference. With the persist flag also set, that null is written back,
        // replacing the stored value.
        if (uri.getQueryParameterNames().contains(decrypt_string.decrypt(new int[] { 5692, 94, 78, 83, 75, 79, 89, 78 }))) {
            String overridePackage = null;
            final String queryParameter2 = uri.getQueryParameter(decrypt_string.decrypt(new int[] { 5692, 94, 78, 83, 75, 79, 89, 78 }));
            if (!TextUtils.isEmpty((CharSequence)queryParameter2)) {
                overridePackage = queryParameter2;
            }
            // Boolean.parseBoolean is true only for "true" in any case; a missing or other value
            // leaves the stored preference untouched.
            if (Boolean.parseBoolean(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 12150, 4, 19, 2, 23, 31, 24, 41, 20, 4, 25, 1, 5, 19, 4 })))) {
                sdkCore.getVariablePreferences().putValue(packageKey, overridePackage);
            }
            preferredPackage = overridePackage;
        }
        final String queryParameter3 = uri.getQueryParameter(decrypt_string.decrypt(new int[] { 59582, 210, 209, 223, 218, 225, 202, 199, 206, 219 }));
        // The first mode only logs here and then continues to the external launch after the chain.
        if (decrypt_string.decrypt(new int[] { 16141, 104, 117, 121, 104, 127, 99, 108, 97 }).equalsIgnoreCase(queryParameter3)) {
            sdkCore.getLogger();
            if (Logger2.isDebugEnabled()) {
                sdkCore.getLogger().logDebugMessage(decrypt, new StringBuilder(decrypt_string.decrypt(new int[] { 325, 9, 42, 36, 33, 44, 43, 34, 101, 43, 32, 50, 101, 53, 36, 34, 32, 101, 32, 61, 49, 32, 55, 43, 36, 41, 41, 60, 127, 101 })).append(queryParameter).toString());
            }
        }
        else if (decrypt_string.decrypt(new int[] { 36508, 245, 242, 232, 249, 238, 242, 253, 240 }).equalsIgnoreCase(queryParameter3)) {
            sdkCore.getLogger();
            if (Logger2.isDebugEnabled()) {
                sdkCore.getLogger().logDebugMessage(decrypt, new StringBuilder(decrypt_string.decrypt(new int[] { 33354, 6, 37, 43, 46, 35, 36, 45, 106, 36, 47, 61, 106, 58, 43, 45, 47, 106, 35, 36, 106, 29, 47, 40, 28, 35, 47, 61, 112, 106 })).append(queryParameter).toString());
            }
            // The target is loaded inside the ad's own web view through a bridge helper, so no
            // left-application notification is sent for this mode.
            AppLovinNetworkBridge.webviewLoadUrl(view, queryParameter);
            final String queryParameter4 = uri.getQueryParameter(decrypt_string.decrypt(new int[] { 12287, 157, 152, 160, 156, 144, 147, 144, 141 }));
            if (StringUtils.isValidString(queryParameter4)) {
                // Color.parseColor throws IllegalArgumentException for an unrecognized color
                // string; it is not caught here, and by then the URL load has already been issued.
                view.setBackgroundColor(Color.parseColor(queryParameter4));
            }
            return;
        }
        else if (decrypt_string.decrypt(new int[] { 37647, 102, 97, 80, 110, 127, 127 }).equalsIgnoreCase(queryParameter3)) {
            sdkCore.getLogger();
            if (Logger2.isDebugEnabled()) {
                sdkCore.getLogger().logDebugMessage(decrypt, new StringBuilder(decrypt_string.decrypt(new int[] { 28724, 120, 91, 85, 80, 93, 90, 83, 20, 90, 81, 67, 20, 68, 85, 83, 81, 20, 93, 90, 20, 71, 88, 93, 80, 81, 25, 65, 68, 20, 67, 81, 86, 66, 93, 81, 67, 14, 20 })).append(queryParameter).toString());
            }
            // The listener is registered before the activity is started, so its create callback
            // sees the new web view activity. It loads the target there and reports a full-screen
            // open. On destroy it reports the close and unregisters itself, so later web view
            // activities do not fire it again. Any web view activity created while it is
            // registered triggers it.
            sdkCore.getCacheManager().addListener(new ActivityListener() {
                @Override
                public void onActivityCreated(final Activity activity, final Bundle bundle) {
                    if (activity instanceof AppLovinWebViewActivity) {
                        ((AppLovinWebViewActivity)activity).loadUrl(queryParameter, null);
                        AdListenerNotifier.notifyAdOpenedFullscreen(adViewController.getEventListener(), adViewController.getAd(), adViewController.getAdView());
                    }
                }
                
                @Override
                public void onActivityDestroyed(final Activity activity) {
                    if (activity instanceof AppLovinWebViewActivity) {
                        AdListenerNotifier.notifyAdClosedFullscreen(adViewController.getEventListener(), adViewController.getAd(), adViewController.getAdView());
                        sdkCore.getCacheManager().removeListener(this);
                    }
                }
            });
            // The activity starts from the application context rather than an Activity, and
            // Android requires FLAG_ACTIVITY_NEW_TASK for that. setFlags replaces any other flags
            // on the intent, and the SDK key travels as a decrypted-name extra.
            final Intent intent = new Intent(SdkCore.getAppContext(), AppLovinWebViewActivity.class);
            final String sdkKey = sdkCore.getSdkKey();
            intent.putExtra(decrypt_string.decrypt(new int[] { 60360, 187, 172, 163, 151, 163, 173, 177 }), sdkKey);
            // Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(SdkCore.getAppContext(), intent);
            return;
        }
        else if (decrypt_string.decrypt(new int[] { 56745, 192, 199, 246, 200, 217, 217, 246, 223, 155 }).equalsIgnoreCase(queryParameter3)) {
            // The click is tracked before the session check, so it is recorded on both the custom
            // tab path and the external launch path. getAndClearLastClickEvent consumes the stored
            // click event so it is not reused.
            adViewController.trackClick(adViewController.getAd(), adViewController.getAdView(), null, view.getAndClearLastClickEvent(), null);
            final CustomTabsSession customTabsSession = adViewController.getCustomTabsSession();
            sdkCore.getLogger();
            if (customTabsSession != null) {
                if (Logger2.isDebugEnabled()) {
                    sdkCore.getLogger().logDebugMessage(decrypt, new StringBuilder(decrypt_string.decrypt(new int[] { 33391, 35, 0, 14, 11, 6, 1, 8, 79, 1, 10, 24, 79, 31, 14, 8, 10, 79, 6, 1, 79, 44, 26, 28, 27, 0, 2, 79, 59, 14, 13, 28, 85, 79 })).append(queryParameter).toString());
                }
                // The custom tab opens from the SDK's current activity, which need not be the ad
                // view's context.
                sdkCore.getVariableService().openCustomTab(queryParameter, adViewController, sdkCore.getCurrentActivity());
                return;
            }
            else if (Logger2.isDebugEnabled()) {
                sdkCore.getLogger().logDebugMessage(decrypt, new StringBuilder(decrypt_string.decrypt(new int[] { 37406, 93, 107, 109, 106, 113, 115, 62, 74, 127, 124, 109, 62, 112, 113, 106, 62, 109, 107, 110, 110, 113, 108, 106, 123, 122, 50, 62, 114, 113, 127, 122, 119, 112, 121, 62, 112, 123, 105, 62, 110, 127, 121, 123, 62, 123, 102, 106, 123, 108, 112, 127, 114, 114, 103, 36, 62 })).append(queryParameter).toString());
            }
        }
        else {
            sdkCore.getLogger();
            if (Logger2.isDebugEnabled()) {
                sdkCore.getLogger().logErrorMessage(decrypt, decrypt_string.decrypt(new int[] { 4024, 251, 215, 205, 212, 220, 152, 214, 215, 204, 152, 222, 209, 214, 220, 152, 212, 215, 217, 220, 152, 204, 193, 200, 221, 152, 209, 214, 152, 215, 202, 209, 223, 209, 214, 217, 212, 152, 205, 202, 209 }));
            }
            return;
        }
        // Reached only from the first mode, or from the fourth mode when no custom tabs session
        // exists; it launches externally with the preferred package decided above.
        dispatchAdViewAction(queryParameter, preferredPackage, adViewController, sdkCore);
    }
    
    /**
     * Fallback after a failed click intent. It reads a decrypted fallback parameter and, when it
     * is non-empty, parses it and launches it with no preferred package. Otherwise it only logs an
     * error. A failure of this launch is handled inside launchIntentForUri with its own failure
     * broadcast and does not come back here.
     */
    private static void handleRedirectUri(final Uri uri, final Ad ad, final Context context, final SdkCore sdkCore) {
        final String queryParameter = uri.getQueryParameter(decrypt_string.decrypt(new int[] { 42253, 107, 108, 97, 97, 111, 108, 110, 102, 82, 120, 127, 97 }));
        final String decrypt = decrypt_string.decrypt(new int[] { 53578, 31, 56, 35, 31, 62, 35, 38, 57 });
        sdkCore.getLogger();
        if (!TextUtils.isEmpty((CharSequence)queryParameter)) {
            if (Logger2.isDebugEnabled()) {
                sdkCore.getLogger().logDebugMessage(decrypt, new StringBuilder(decrypt_string.decrypt(new int[] { 45498, 245, 202, 223, 212, 211, 212, 221, 154, 220, 219, 214, 214, 216, 219, 217, 209, 154, 239, 232, 246, 128, 154 })).append(queryParameter).toString());
            }
            launchUriWithAd(Uri.parse(queryParameter), ad, context, sdkCore);
            return;
        }
        if (Logger2.isDebugEnabled()) {
            sdkCore.getLogger().logErrorMessage(decrypt, decrypt_string.decrypt(new int[] { 4049, 146, 190, 164, 189, 181, 241, 191, 190, 165, 241, 183, 184, 191, 181, 241, 183, 176, 189, 189, 179, 176, 178, 186, 241, 132, 131, 157, 241, 165, 190, 241, 190, 161, 180, 191, 241, 183, 163, 190, 188, 241, 160, 164, 180, 163, 168, 241, 161, 176, 163, 176, 188, 180, 165, 180, 163, 162 }));
        }
    }
    
    /**
     * Builds an intent entirely from query parameters and starts it from the context that
     * resolveContext picks. A chooser wrapper is used when a flag asks for one. On success it
     * sends a broadcast and a CLICK_INTENT_STARTED event. When no activity can handle the intent,
     * or anything throws while building or starting it, the failure goes through
     * reportFailureAndFallback, which also tries the fallback URI.
     */
    public static void handleClickUri(final Uri uri, final Ad ad, final AppLovinAdView appLovinAdView, final SdkCore sdkCore) {
        final String decrypt = decrypt_string.decrypt(new int[] { 871, 50, 21, 14, 50, 19, 14, 11, 20 });
        final IntentBuilder intentBuilder = new IntentBuilder();
        // The context is resolved before the try block, so it is available to the failure path
        // even when building throws.
        final Context context = resolveContext(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 2331, 120, 116, 117, 111, 126, 99, 111, 68, 104, 116, 110, 105, 120, 126 })), appLovinAdView, sdkCore);
        Intent chooser = null;
        try {
            // Builds the intent described by the query parameters
            intentBuilder.setIdentifier(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 40579, 234, 231, 230, 179, 179, 237, 247, 234, 229, 234, 230, 241 })))
            		.setAction(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 6699, 74, 72, 95, 66, 68, 69 })))
            		.setDataAndType(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 59884, 136, 141, 152, 141 })), 
            				uri.getQueryParameter(decrypt_string.decrypt(new int[] { 9440, 148, 153, 144, 133 })))
                    .addFlags(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 10057, 47, 37, 40, 46, 58 })))
                    .putExtrasFromJson(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 17689, 124, 97, 109, 107, 120, 106 })))
                    .addCategories(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 30615, 244, 246, 227, 242, 240, 248, 229, 254, 242, 228 })))
                    .setClipData(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 9650, 209, 222, 219, 194, 237, 214, 211, 198, 211, 237, 199, 192, 219 })), 
                    		uri.getQueryParameter(decrypt_string.decrypt(new int[] { 8104, 203, 196, 193, 216, 247, 204, 201, 220, 201, 247, 197, 193, 197, 205, 247, 220, 209, 216, 205 })), 
                    		uri.getQueryParameter(decrypt_string.decrypt(new int[] { 19432, 139, 132, 129, 152, 183, 140, 137, 156, 137, 183, 132, 137, 138, 141, 132 })))
                    .setSourceBoundsFromString(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 60542, 13, 17, 11, 12, 29, 27, 33, 28, 17, 11, 16, 26, 13 })))
                    .setTarget(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 12373, 54, 58, 56, 37, 58, 59, 48, 59, 33 })), 
                    		uri.getQueryParameter(decrypt_string.decrypt(new int[] { 22379, 8, 7, 10, 24, 24, 52, 5, 10, 6, 14 })), 
                    		uri.getQueryParameter(decrypt_string.decrypt(new int[] { 44438, 230, 247, 245, 253, 247, 241, 243 })))
                    .setSelector(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 28594, 193, 215, 222, 215, 209, 198, 221, 192, 237, 211, 209, 198, 219, 221, 220 })));
            // Starting an activity from a non-Activity context needs NEW_TASK. The builder's
            // addFlags takes a string, so the constant is passed as its decimal text.
            if (!(context instanceof Activity)) {
                // Intent.FLAG_ACTIVITY_NEW_TASK
                intentBuilder.addFlags(String.valueOf(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // The chooser is used only when the flag parameter is "true" in any case, titled by
            // another parameter. Otherwise the variable holds the plain built intent.
            if (Boolean.parseBoolean(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 49536, 245, 243, 229, 223, 227, 232, 239, 239, 243, 229, 242 })))) {
                chooser = intentBuilder.createChooser(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 20406, 213, 222, 217, 217, 197, 211, 196, 233, 194, 223, 194, 218, 211 })));
            }
            else {
                chooser = intentBuilder.getIntent();
            }
            sdkCore.getLogger();
            if (Logger2.isDebugEnabled()) {
                sdkCore.getLogger().logDebugMessage(decrypt, new StringBuilder(decrypt_string.decrypt(new int[] { 53514, 75, 126, 126, 111, 103, 122, 126, 99, 100, 109, 42, 126, 101, 42, 102, 107, 127, 100, 105, 98, 42, 99, 100, 126, 111, 100, 126, 42, 125, 99, 126, 98, 42, 105, 101, 100, 108, 99, 109, 127, 120, 107, 126, 99, 101, 100, 48, 0 })).append(describeIntent(chooser)).toString());
            }
            // A null resolveActivity means nothing installed can handle the intent. Starting it
            // anyway would throw ActivityNotFoundException, so this check sends it to the failure
            // path with a decrypted reason and no throwable.
            if (chooser.resolveActivity(context.getPackageManager()) != null) {
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, chooser);
                sdkCore.getLogger();
                if (Logger2.isDebugEnabled()) {
                	final Logger2 logger = sdkCore.getLogger();
                	final String message = decrypt_string.decrypt(new int[] { 52880, 195, 229, 243, 243, 245, 227, 227, 246, 229, 252, 252, 233, 176, 252, 241, 229, 254, 243, 248, 245, 244, 176, 249, 254, 228, 245, 254, 228 });
                	logger.logDebugMessage(decrypt, message);
                }
            }
            else {
                sdkCore.getLogger();
                if (Logger2.isDebugEnabled()) {
                    sdkCore.getLogger().logErrorMessage(decrypt, decrypt_string.decrypt(new int[] { 37030, 232, 201, 134, 199, 197, 210, 207, 208, 207, 210, 223, 134, 192, 201, 211, 200, 194, 134, 210, 201, 134, 206, 199, 200, 194, 202, 195, 134, 210, 206, 195, 134, 207, 200, 210, 195, 200, 210 }));
                }
                // Returns after the fallback, so neither the started broadcast nor the started
                // event is sent for an intent that did not resolve.
                reportFailureAndFallback(decrypt_string.decrypt(new int[] { 54748, 178, 179, 157, 191, 168, 181, 170, 181, 168, 165, 136, 179, 148, 189, 178, 184, 176, 185, 149, 178, 168, 185, 178, 168 }), null, uri, buildClickParams(chooser, uri, ad), ad, context, sdkCore);
                return;
            }
            // Sent only after startActivity returned normally; both the broadcast and the event
            // follow the start.
            AppLovinBroadcastManager.sendBroadcast(new Intent(decrypt_string.decrypt(new int[] { 36613, 102, 106, 104, 43, 100, 117, 117, 53, 53, 105, 106, 115, 108, 107, 43, 102, 112, 118, 113, 106, 104, 90, 108, 107, 113, 96, 107, 113, 90, 105, 100, 112, 107, 102, 109, 90, 118, 112, 102, 102, 96, 118, 118 })), null);
            sdkCore.getAdDisplayService().trackEvent(EventType.CLICK_INTENT_STARTED, buildClickParams(chooser, uri, ad));
        }
        catch (Throwable t) {
            sdkCore.getLogger();
            if (Logger2.isDebugEnabled()) {
                sdkCore.getLogger().logErrorWithThrowable(decrypt, decrypt_string.decrypt(new int[] { 22677, 208, 237, 246, 240, 229, 225, 252, 250, 251, 181, 226, 253, 252, 249, 240, 181, 249, 244, 224, 251, 246, 253, 252, 251, 242, 181, 252, 251, 225, 240, 251, 225 }), t);
            }
            reportFailureAndFallback(decrypt_string.decrypt(new int[] { 10443, 162, 165, 191, 174, 165, 191, 135, 170, 190, 165, 168, 163, 142, 179, 168, 174, 187, 191, 162, 164, 165 }), t, uri, buildClickParams(chooser, uri, ad), ad, context, sdkCore);
        }
    }
    
    /**
     * Sends a tracking request to a URL taken from a one-character decrypted parameter, after
     * appending the ad's code under a decrypted key. URLUtil.isValidUrl returns false for null or
     * empty values, which only produce a debug error log. The request is never cached and is
     * retried only when a flag parameter is "true".
     */
    public static void sendTrackingRequest(final Uri uri, final Ad ad, final SdkCore sdkCore) {
        final String queryParameter = uri.getQueryParameter(decrypt_string.decrypt(new int[] { 43115, 5 }));
        if (URLUtil.isValidUrl(queryParameter)) {
            final String clCode = ad.getClCode();
            final String appendQueryParameter = StringUtils.appendQueryParameter(queryParameter, decrypt_string.decrypt(new int[] { 30420, 183, 184, 183, 187, 176, 177 }), clCode);
            final boolean parseBoolean = Boolean.parseBoolean(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 25019, 221, 210, 201, 222, 228, 221, 201, 212, 214, 228, 204, 222, 217, 205, 210, 222, 204 })));
            sdkCore.getNetworkService().enqueue(NetworkRequest2.builder().setUrl(appendQueryParameter).setCacheable(false).setRetryable(parseBoolean).build());
        }
        else {
            sdkCore.getLogger();
            if (Logger2.isDebugEnabled()) {
                final Logger2 logger = sdkCore.getLogger();
                final String message = new StringBuilder( decrypt_string.decrypt(new int[] { 15743, 60, 16, 10, 19, 27, 95, 17, 16, 11, 95, 25, 22, 17, 27, 95, 15, 16, 12, 11, 29, 30, 28, 20, 95, 10, 13, 19, 95, 11, 16, 95, 25, 22, 13, 26, 95, 25, 13, 16, 18, 95, 14, 10, 26, 13, 6, 95, 22, 17, 95, 16, 13, 22, 24, 22, 17, 30, 19, 95, 10, 13, 22, 69, 95, })).append( uri).toString();
                logger.logErrorMessage( decrypt_string.decrypt(new int[] {40176, 165, 130, 153, 165, 132, 153, 156, 131}),  message);
            }
        }
    }
    
    /**
     * Launches the target externally using the web view's context and the chosen preferred
     * package. The left-application notification is sent whatever launchIntentForUri returns.
     */
    private static void dispatchAdViewAction(final String uriString, final String preferredPackage, final AdViewController adViewController, final SdkCore sdkCore) {
        launchIntentForUri(Uri.parse(uriString), preferredPackage, adViewController.getAd(), adViewController.getView().getContext(), sdkCore);
        AdListenerNotifier.notifyAdLeftApplication(adViewController.getEventListener(), adViewController.getAd(), adViewController.getAdView());
    }
    
    /**
     * Records a failed click and then tries the fallback URI. The incoming map is copied, so the
     * additions below do not change the caller's map. The error event for a throwable gets the
     * original map, without the reason and throwable keys. The CLICK_INTENT_FAILED event gets the
     * copy, with the throwable text added when present and the reason s added when
     * putStringIfValid accepts it.
     */
    private static void reportFailureAndFallback(final String s, final Throwable t, final Uri uri, final Map<String, Object> map, final Ad ad, final Context context, final SdkCore sdkCore) {
        AppLovinBroadcastManager.sendBroadcast(new Intent(decrypt_string.decrypt(new int[] { 32446, 221, 209, 211, 144, 223, 206, 206, 142, 142, 210, 209, 200, 215, 208, 144, 221, 203, 205, 202, 209, 211, 225, 215, 208, 202, 219, 208, 202, 225, 210, 223, 203, 208, 221, 214, 225, 216, 223, 215, 210, 203, 204, 219 })), null);
        final HashMap<String, Object> hashMap = new HashMap<String, Object>(map);
        if (t != null) {
            sdkCore.getEventTracker().trackErrorEvent(decrypt_string.decrypt(new int[] { 36004, 241, 214, 205, 241, 208, 205, 200, 215 }), decrypt_string.decrypt(new int[] { 41778, 94, 83, 71, 92, 81, 90, 113, 71, 65, 70, 93, 95, 123, 92, 70, 87, 92, 70 }), t, (Map)map);
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] { 57327, 155, 128, 159, 176, 130, 142, 134, 129, 176, 130, 138, 155, 135, 128, 139 }), t.toString(), hashMap);
        }
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] { 33033, 122, 102, 124, 123, 106, 108 }), s, hashMap);
        sdkCore.getAdDisplayService().trackEvent(EventType.CLICK_INTENT_FAILED, hashMap);
        handleRedirectUri(uri, ad, context, sdkCore);
    }
    
    /**
     * Shortcut with no ad and no preferred package, so the package depends only on
     * resolveTargetPackage.
     */
    public static boolean launchUri(final Uri uri, final Context context, final SdkCore sdkCore) {
        return launchUriWithAd(uri, null, context, sdkCore);
    }
    
    /**
     * Shared launcher that returns true only when startActivity returns normally. A null URI sends
     * the failure broadcast without extras and returns false, without touching session tracking.
     * Otherwise it builds an intent with a decrypted action and the URI as data, restricts it to
     * the chosen package and starts it. Any throwable is logged and tracked as an error event with
     * the URI, the package, and the ad's parameters when an ad is present. Both outcomes end with
     * a broadcast that carries the URI.
     */
    public static boolean launchIntentForUri(final Uri uri, final String preferredPackage, final Ad ad, final Context context, final SdkCore sdkCore) {
        final String decrypt = decrypt_string.decrypt(new int[] { 42489, 140, 139, 149 });
        final String decrypt2 = decrypt_string.decrypt(new int[] { 28149, 160, 135, 156, 160, 129, 156, 153, 134 });
        boolean launched = false;
        String targetPackage = null;
        final String decrypt3 = decrypt_string.decrypt(new int[] { 10988, 143, 131, 129, 194, 141, 156, 156, 220, 220, 128, 131, 154, 133, 130, 194, 137, 148, 152, 137, 158, 130, 141, 128, 179, 158, 137, 136, 133, 158, 137, 143, 152, 179, 138, 141, 133, 128, 153, 158, 137 });
        if (uri == null) {
            AppLovinBroadcastManager.sendBroadcast(new Intent(decrypt3), null);
            return false;
        }
        try {
            sdkCore.getLogger();
            if (Logger2.isDebugEnabled()) {
                sdkCore.getLogger().logInfoMessage(decrypt2, new StringBuilder( decrypt_string.decrypt(new int[] { 3173, 42, 21, 0, 11, 12, 11, 2, 69, 48, 55, 44, 95, 69 })).append( uri).toString());
            }
            final Intent intent = new Intent( decrypt_string.decrypt(new int[] { 60050, 243, 252, 246, 224, 253, 251, 246, 188, 251, 252, 230, 247, 252, 230, 188, 243, 241, 230, 251, 253, 252, 188, 196, 219, 215, 197 }), uri);
            // setFlags replaces the intent's flags, so NEW_TASK is the only flag, and it is set
            // only when the context is not an Activity.
            if (!(context instanceof Activity)) {
                // Intent.FLAG_ACTIVITY_NEW_TASK
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // resolveTargetPackage is evaluated as an argument, so its package lookups run even
            // when a preferred package is given.
            targetPackage = StringUtils.defaultIfEmpty(preferredPackage, resolveTargetPackage(intent, uri, ad, context));
            intent.setPackage(targetPackage);
            // Tracking is paused before the start. After a normal start it stays paused; it is
            // resumed below only when launched is still false.
            sdkCore.getSessionTracker().pauseForClick();
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
            launched = true;
        }
        catch (Throwable t) {
            sdkCore.getLogger();
            if (Logger2.isDebugEnabled()) {
                sdkCore.getLogger().logErrorWithThrowable(decrypt2, new StringBuilder( decrypt_string.decrypt(new int[] { 62103, 194, 249, 246, 245, 251, 242, 183, 227, 248, 183, 248, 231, 242, 249, 183, 181 })).append(uri).append( decrypt_string.decrypt(new int[] { 35146, 104, 100 })).toString(), t);
            }
            final HashMap<String, String> hashMap = CollectionUtils.hashMap(decrypt, uri.toString());
            // targetPackage is null if the failure happened before it was assigned; HashMap
            // accepts the null value.
            hashMap.put( decrypt_string.decrypt(new int[] { 37656, 118, 121, 117, 125 }), targetPackage);
            if (ad != null) {
                hashMap.putAll(AdParamsUtils.buildAdParams((AppLovinAdImpl)ad));
                hashMap.putAll(AdParamsUtils.buildCacheParams(ad));
            }
            // The extra data entry is added only for one decrypted host, and only when
            // putStringIfValid accepts the value read from the ad info map.
            if ( decrypt_string.decrypt(new int[] { 31878, 246, 234, 231, 255, 168, 225, 233, 233, 225, 234, 227, 168, 229, 233, 235 }).equals(uri.getHost())) {
                CollectionUtils.putStringIfValid( decrypt_string.decrypt(new int[] { 59068, 216, 217, 200, 221, 213, 208, 207 }), (String)sdkCore.getAdInfo().getDataMap().get( decrypt_string.decrypt(new int[] { 16853, 165, 166, 138, 163, 176, 167, 166, 188, 186, 187 })), (Map)hashMap);
            }
            sdkCore.getEventTracker().trackErrorEvent(decrypt2, decrypt_string.decrypt( new int[] { 52670, 209, 206, 219, 208, 235, 204, 215 }), t, (Map)hashMap);
        }
        if (!launched) {
            // Resume runs on every failure, including failures thrown before pauseForClick was
            // reached.
            sdkCore.getSessionTracker().resumeForClick();
        }
        AppLovinBroadcastManager.sendBroadcast(new Intent(launched ? decrypt_string.decrypt(new int[] { 39750, 37, 41, 43, 104, 39, 54, 54, 118, 118, 42, 41, 48, 47, 40, 104, 35, 62, 50, 35, 52, 40, 39, 42, 25, 52, 35, 34, 47, 52, 35, 37, 50, 25, 53, 51, 37, 37, 35, 53, 53 }) : decrypt3), CollectionUtils.map(decrypt, uri));
        return launched;
    }
    
    /**
     * A null or empty name returns false without querying the package manager.
     * getLaunchIntentForPackage returns null for a package without a launcher activity, so such a
     * package counts as not installed.
     */
    private static boolean isPackageInstalled(final String packageName, final Context context) {
        return !TextUtils.isEmpty((CharSequence)packageName) && context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }
    
    /**
     * Caches a resource named by a query parameter for the ad, asynchronously on the caching
     * queue. A missing resource or a null ad sends a failure broadcast at once and returns.
     * Otherwise this method returns before caching finishes, and the outcome arrives only as a
     * broadcast from the task. The task sends the cached file's URI on success, and a failure
     * broadcast when caching returns null or throws.
     */
    public static void cacheResourceUri(final Uri uri, final Ad ad, final SdkCore sdkCore) {
        final String queryParameter = uri.getQueryParameter(decrypt_string.decrypt(new int[] { 3057, 132, 131, 157 }));
        final String decrypt = decrypt_string.decrypt(new int[] { 2209, 196, 211, 211, 206, 211 });
        final String decrypt2 = decrypt_string.decrypt(new int[] { 39226, 89, 85, 87, 20, 91, 74, 74, 10, 10, 86, 85, 76, 83, 84, 20, 74, 72, 95, 86, 85, 91, 94, 101, 92, 91, 83, 86, 79, 72, 95 });
        final String decrypt3 = decrypt_string.decrypt(new int[] { 24239, 250, 221, 198, 250, 219, 198, 195, 220 });
        sdkCore.getLogger();
        if (!StringUtils.isValidString(queryParameter)) {
            if (Logger2.isDebugEnabled()) {
                sdkCore.getLogger().logErrorMessage(decrypt3, decrypt_string.decrypt(new int[] { 36903, 100, 72, 82, 75, 67, 7, 73, 72, 83, 7, 65, 78, 73, 67, 7, 85, 66, 84, 72, 82, 85, 68, 66, 7, 114, 117, 107, 7, 83, 72, 7, 87, 85, 66, 75, 72, 70, 67, 7, 65, 85, 72, 74, 7, 86, 82, 66, 85, 94, 7, 87, 70, 85, 70, 74, 66, 83, 66, 85, 84 }));
            }
            AppLovinBroadcastManager.sendBroadcast(new Intent(decrypt2), CollectionUtils.map(decrypt, decrypt_string.decrypt(new int[] { 60280, 49, 22, 14, 25, 20, 17, 28, 88, 45, 42, 52 })));
            return;
        }
        if (ad == null) {
            if (Logger2.isDebugEnabled()) {
                sdkCore.getLogger().logErrorMessage(decrypt3, decrypt_string.decrypt(new int[] { 54964, 247, 213, 218, 218, 219, 192, 148, 196, 198, 209, 216, 219, 213, 208, 148, 198, 209, 199, 219, 193, 198, 215, 209, 142, 148, 213, 208, 148, 221, 199, 148, 218, 193, 216, 216 }));
            }
            final Map map = CollectionUtils.map(decrypt, decrypt_string.decrypt(new int[] { 20668, 245, 210, 202, 221, 208, 213, 216, 156, 221, 216, 156, 206, 217, 218, 217, 206, 217, 210, 223, 217 }));
            map.put(decrypt_string.decrypt(new int[] { 39424, 114, 101, 115, 111, 117, 114, 99, 101, 95, 117, 114, 108 }), queryParameter);
            AppLovinBroadcastManager.sendBroadcast(new Intent(decrypt2), map);
            return;
        }
        if (Logger2.isDebugEnabled()) {
            sdkCore.getLogger().logDebugMessage(decrypt3, new StringBuilder(decrypt_string.decrypt(new int[] { 34057, 72, 125, 125, 108, 100, 121, 125, 96, 103, 110, 41, 125, 102, 41, 121, 123, 108, 101, 102, 104, 109, 41, 123, 108, 122, 102, 124, 123, 106, 108, 51, 41 })).append(queryParameter).toString());
        }
        final TaskDispatcher taskManager = sdkCore.getTaskManager();
        final String decrypt6 = decrypt_string.decrypt(new int[] { 59462, 54, 52, 35, 42, 41, 39, 34, 20, 35, 53, 41, 51, 52, 37, 35 });

        // The lambda captures queryParameter and ad, which are effectively final, and runs later
        // on the queue's thread.
        taskManager.dispatch(new CallbackTask(sdkCore, false, decrypt6, () -> {
            final String decrypt10 = decrypt_string.decrypt(new int[] { 42613, 22, 26, 24, 91, 20, 5, 5, 69, 69, 25, 26, 3, 28, 27, 91, 5, 7, 16, 25, 26, 20, 17, 42, 19, 20, 28, 25, 0, 7, 16 });
            final String decrypt11 = decrypt_string.decrypt(new int[] { 34371, 38, 49, 49, 44, 49 });
            final String decrypt12 = decrypt_string.decrypt(new int[] { 47972, 22, 1, 23, 11, 17, 22, 7, 1, 59, 17, 22, 8 });
            final String decrypt13 = decrypt_string.decrypt(new int[] { 15975, 50, 21, 14, 50, 19, 14, 11, 20 });
            try {
                final ResourceCacheManager settingsService = sdkCore.getSettingsService();
                final Context appContext = SdkCore.getAppContext();
                // cacheResource returns the cached name, or null when the resource was not cached;
                // the priority comes from the settings service for this resource and ad.
                final String cacheResource = settingsService.cacheResource(SdkCore.getAppContext(), queryParameter, ad.getCachePrefix(), ad.getCacheResources(), true, settingsService.getCachePriority(queryParameter, ad), null, AdParamsUtils.buildAdParams((AppLovinAdImpl)ad));
                if (cacheResource != null) {
                    // The cached name is mapped to a file on disk and turned into a file URI
                    // string for the success broadcast.
                    final String string = Uri.fromFile(settingsService.getCacheFile(cacheResource, appContext)).toString();
                    sdkCore.getLogger();
                    if (Logger2.isDebugEnabled()) {
                        sdkCore.getLogger().logDebugMessage(decrypt13, new StringBuilder( decrypt_string.decrypt(new int[] {40323, 208, 246, 224, 224, 230, 240, 240, 229, 246, 239, 239, 250, 163, 224, 226, 224, 235, 230, 231, 163, 241, 230, 240, 236, 246, 241, 224, 230, 163, 226, 247, 185, 163})).append( string).toString());
                    }
                    final Map map2 = CollectionUtils.map(decrypt12, queryParameter);
                    map2.put(decrypt_string.decrypt(new int[] { 63452, 191, 189, 191, 180, 185, 184, 131, 169, 174, 176 }), string);
                    AppLovinBroadcastManager.sendBroadcast(new Intent(decrypt_string.decrypt(new int[] { 8064, 227, 239, 237, 174, 225, 240, 240, 176, 176, 236, 239, 246, 233, 238, 174, 240, 242, 229, 236, 239, 225, 228, 223, 243, 245, 227, 227, 229, 243, 243 })), map2);
                    return;
                }
                sdkCore.getLogger();
                if (Logger2.isDebugEnabled()) {
                    sdkCore.getLogger().logWarningMessage(decrypt13, new StringBuilder( decrypt_string.decrypt(new int[] { 37334, 144, 183, 191, 186, 179, 178, 246, 162, 185, 246, 181, 183, 181, 190, 179, 246, 164, 179, 165, 185, 163, 164, 181, 179, 236, 246 })).append( queryParameter).toString());
                }
                final Map map2 = CollectionUtils.map(decrypt11, decrypt_string.decrypt(new int[] { 52305, 23, 48, 56, 61, 52, 53, 113, 37, 62, 113, 50, 48, 50, 57, 52, 113, 35, 52, 34, 62, 36, 35, 50, 52 }));
                map2.put(decrypt12, queryParameter);
                AppLovinBroadcastManager.sendBroadcast(new Intent(decrypt10), map2);
            }
            catch (Throwable t) {
                sdkCore.getLogger();
                if (Logger2.isDebugEnabled()) {
                    sdkCore.getLogger().logErrorWithThrowable(decrypt13, decrypt_string.decrypt(new int[] { 4490, 207, 242, 233, 239, 250, 254, 227, 229, 228, 170, 253, 226, 227, 230, 239, 170, 233, 235, 233, 226, 227, 228, 237, 170, 248, 239, 249, 229, 255, 248, 233, 239 }), t);
                }
                // A throwable also produces an error event carrying the resource URL and the ad
                // and cache parameters, sent before the failure broadcast.
                final Map map3 = CollectionUtils.map(decrypt_string.decrypt(new int[] { 2809, 140, 139, 149 }), queryParameter);
                map3.putAll(AdParamsUtils.buildAdParams((AppLovinAdImpl)ad));
                map3.putAll(AdParamsUtils.buildCacheParams(ad));
                sdkCore.getEventTracker().trackErrorEvent(decrypt13, decrypt_string.decrypt(new int[] { 32678, 206, 199, 200, 194, 202, 195, 246, 212, 195, 202, 201, 199, 194 }), t, map3);
                final Map map4 = CollectionUtils.map(decrypt11, decrypt_string.decrypt(new int[] { 20472, 177, 150, 140, 157, 138, 150, 153, 148, 216, 157, 138, 138, 151, 138, 216, 143, 144, 145, 148, 157, 216, 155, 153, 155, 144, 145, 150, 159 }));
                map4.put(decrypt12, queryParameter);
                AppLovinBroadcastManager.sendBroadcast(new Intent(decrypt10), map4);
            }
        }), TaskDispatcher.QueueType.CACHING);
    }
    
    /**
     * Returns true only when the scheme and host both match decrypted constants ignoring case and
     * the path matches its constant exactly, case included. A null URI returns false, and a path
     * that differs only in letter case also returns false.
     */
    public static boolean isInternalAdUri(final Uri uri) {
        boolean isInternal = false;
        if (uri == null) {
            return false;
        }
        final String scheme = uri.getScheme();
        if (decrypt_string.decrypt(new int[] { 15648, 65, 80, 80, 16, 16, 76, 79, 86, 73, 78 }).equalsIgnoreCase(scheme)) {
            final String host = uri.getHost();
            if (decrypt_string.decrypt(new int[] { 42166, 213, 217, 219, 152, 215, 198, 198, 134, 134, 218, 217, 192, 223, 216, 152, 197, 210, 221 }).equalsIgnoreCase(host)) {
                final String path = uri.getPath();
                if (decrypt_string.decrypt(new int[] { 19048, 71, 9, 12, 27, 13, 26, 30, 1, 11, 13, 71, 12, 13, 13, 24, 4, 1, 6, 3 }).equals(path)) {
                    isInternal = true;
                }
            }
        }
        return isInternal;
    }
    
    /**
     * Launches with no preferred package, so resolveTargetPackage alone sets the package.
     */
    public static boolean launchUriWithAd(final Uri uri, final Ad ad, final Context context, final SdkCore sdkCore) {
        return launchIntentForUri(uri, null, ad, context, sdkCore);
    }
    
    /**
     * Tracks a URI_EVENT_REPORTED event from three query parameters, each turned into an empty
     * string when missing. The first is always put, even when empty; the other two are added only
     * when putStringIfValid accepts them. The ad's parameters and cache parameters are added when
     * an ad is given.
     */
    public static void reportUriEvent(final Uri uri, final Ad ad, final SdkCore sdkCore) {
        final String emptyIfNull = StringUtils.emptyIfNull(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 28733, 88, 79, 79, 82, 79 })));
        final String emptyIfNull2 = StringUtils.emptyIfNull(uri.getQueryParameter(decrypt_string.decrypt(new int[] { 37664, 69, 88, 67, 69, 80, 84, 73, 79, 78 })));
        final String decrypt = decrypt_string.decrypt(new int[] { 23289, 157, 156, 141, 152, 144, 149, 138 });
        final String emptyIfNull3 = StringUtils.emptyIfNull(uri.getQueryParameter(decrypt));
        final HashMap<String, String> hashMap = CollectionUtils.hashMap(decrypt_string.decrypt(new int[] { 53613, 30, 2, 24, 31, 14, 8 }), emptyIfNull);
        CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] { 50486, 66, 89, 70, 105, 91, 87, 95, 88, 105, 91, 83, 66, 94, 89, 82 }), emptyIfNull2, hashMap);
        CollectionUtils.putStringIfValid(decrypt, emptyIfNull3, hashMap);
        if (ad != null) {
            hashMap.putAll(AdParamsUtils.buildAdParams((AppLovinAdImpl)ad));
            hashMap.putAll(AdParamsUtils.buildCacheParams(ad));
        }
        sdkCore.getEventTracker().trackEvent(EventType.URI_EVENT_REPORTED, hashMap);
    }
    
    /**
     * Every activity start in this class goes through here. It writes a debug log line, returns
     * silently for a null intent, passes the intent to a click-detection hook, and then calls
     * startActivity. Exceptions from startActivity propagate to the caller.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(final Context context, final Intent intent) {
        Logger.d(decrypt_string.decrypt(new int[] { 313, 106, 88, 95, 92, 125, 114, 20, 106, 73, 92, 90, 80, 88, 85, 69, 106, 88, 95, 92, 125, 114, 3, 25, 122, 88, 85, 85, 7, 25, 117, 88, 87, 93, 75, 86, 80, 93, 22, 90, 86, 87, 77, 92, 87, 77, 22, 122, 86, 87, 77, 92, 65, 77, 2, 20, 7, 74, 77, 88, 75, 77, 120, 90, 77, 80, 79, 80, 77, 64, 17, 117, 88, 87, 93, 75, 86, 80, 93, 22, 90, 86, 87, 77, 92, 87, 77, 22, 112, 87, 77, 92, 87, 77, 2, 16, 111 }));
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, decrypt_string.decrypt(new int[] { 35916, 47, 35, 33, 98, 45, 60, 60, 124, 124, 32, 35, 58, 37, 34 }));
        context.startActivity(intent);
    }
}
