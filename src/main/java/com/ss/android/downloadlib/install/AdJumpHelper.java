/*
 * Opens other apps' pages and installed apps for ad downloads, turning a package name or URI into
 * an Activity launch. It reports the outcome either as a DownloadResult or as a labelled event.
 * openAdUrl picks one route per call from RomDetector checks, the ad controller and the allow-list
 * in AdGlobals' extra JSON. Asynchronous routes run on DownloadExecutors, and most failing routes
 * fall back to openUri with a fixed prefix plus the package name. recordOpenResult fills a
 * per-call JSONObject with result and open-type codes and sends it, while the later helpers launch
 * installed apps or open URLs, trying an explicit intent from buildDownloadIntent before a plain
 * launch or view intent.
 */
package com.ss.android.downloadlib.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.download.api.utils.UriUtils;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.model.AdConfig;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.DownloadTaskDispatcher;
import com.ss.android.downloadlib.activity.JumpKllkActivity;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.cache.AdBindInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.addownload.cache.DownloadResult;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.ipc.RemoteServiceManager;
import com.ss.android.downloadlib.ipc.ServiceRequest;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.open.AdOpenHandler;
import com.ss.android.downloadlib.open.DownloadStatusHelper;
import com.ss.android.downloadlib.open.UriValidator;
import com.ss.android.socialbase.appdownloader.install.ExtraParser;
import com.ss.android.socialbase.appdownloader.install.PackageRuleChecker;
import com.ss.android.socialbase.appdownloader.install.RomDetector;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and one static field, so nothing is kept per instance; the state it
 * reads lives in other classes such as AdGlobals, DownloadSettings, RomDetector and
 * DownloadModelManager, and is fetched again on each call.
 */
public class AdJumpHelper {
    /**
     * Tag passed to every DownloadLogger call in the launch helpers; assigned once in the static
     * initializer at the end of the class.
     */
    private static final String logTag;

    /**
     * Returns type 5 once startActivity has been called. Otherwise it returns type 6 with code 12
     * for rejected input, 13 when no activity can take the intent, 25 when a setting blocks the
     * launch and 14 for any exception. The fallback paths pass this result on through
     * AdOpenHandler.handleLaunchResult or handleOpenResult.
     */
    public static DownloadResult openUri(Context context, Uri uri) {
        // When the third ROM property is present the guard below is skipped entirely, so a null
        // context, null URI or different scheme goes on into the try block, where any exception it
        // causes becomes type 6 code 14.
        boolean thirdRom = RomDetector.hasThirdRomProperty();
        // Compared with the URI's scheme in the guard and reused to rewrite the URI on the
        // brand-match branch.
        String scheme = decrypt_string.decrypt(new int[]{17533,16,28,15,22,24,9});
        if (!thirdRom && (context == null || uri == null || !scheme.equals(uri.getScheme()))) {
            return new DownloadResult(6, 12);
        }
        // Holds a package name: it is passed to isPackageInstalled and setPackage below, and is
        // replaced by a fixed package on the brand-match branch.
        String romVersion;
        String action = decrypt_string.decrypt(new int[]{37494,23,24,18,4,25,31,18,88,31,24,2,19,24,2,88,23,21,2,31,25,24,88,32,63,51,33});
        try {
            romVersion = RomDetector.getRomVersion();
            boolean brandMatch = RomDetector.isBrandMatch();
            Intent intent;
            // The URI is used as given when the brand does not match, or when the package from
            // getRomVersion is non-empty and installed. Otherwise, for example when the brand
            // matches and getRomVersion returns an empty string, a fixed package replaces it and
            // the URI keeps its path and query but takes the expected scheme.
            if (!brandMatch || (!TextUtils.isEmpty(romVersion) && JsonUtils2.isPackageInstalled(context, romVersion))) {
                intent = new Intent(action, uri);
            } else {
                romVersion = decrypt_string.decrypt(new int[]{44535,148,152,154,217,159,130,150,128,146,158,217,150,135,135,154,150,133,156,146,131});
                Uri.Builder builder = uri.buildUpon();
                builder.scheme(scheme);
                intent = new Intent(action, builder.build());
            }
            // Checked before any flag or extra is added, so an unresolvable intent returns type 6
            // code 13 with nothing else changed.
            if (JsonUtils2.canStartIntent(context, intent)) {
                // The intent is pinned to the package only when that package is installed and the
                // sixth ROM property is absent; otherwise the system may pick any matching
                // activity.
                if (JsonUtils2.isPackageInstalled(context, romVersion) && !RomDetector.hasSixthRomProperty()) {
                    intent.setPackage(romVersion);
                }
                // With the setting on, both NEW_TASK and CLEAR_TOP are added whatever the context.
                // With it off, NEW_TASK is added only for a non-Activity context, because Android
                // refuses to start an activity from such a context without it.
                if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{7871,217,214,199,224,213,202,210,207,224,210,222,205,212,218,203}))) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // A value of exactly 1 reports an info event and returns type 6 code 25 before
                // startActivity is reached.
                if (DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{21900,248,233,255,248,211,230,249,225,252,211,225,237,254,231,233,248,211,234,237,229,224,233,232})) == 1) {
                    ErrorReporter.getInstance().reportInfo(false, decrypt_string.decrypt(new int[]{28266,0,31,7,26,74,7,11,24,1,15,30,74,15,24,24,5,24}));
                    return new DownloadResult(6, 25);
                }
                // A boolean extra set to true just before the start.
                intent.putExtra(decrypt_string.decrypt(new int[]{46905,74,77,88,75,77,102,86,87,85,64,102,95,86,75,102,88,87,93,75,86,80,93}), true);
                context.startActivity(intent);
                return new DownloadResult(5);
            }
            return new DownloadResult(6, 13);
        } catch (Exception e) {
            return new DownloadResult(6, 14);
        }
    }

    /**
     * Uses openUri's result codes but schedules the start on DownloadExecutors after a
     * configurable delay, so type 5 means the start was scheduled, not that it ran. A null context
     * or a URI rejected by UriValidator gives type 6 code 12. Unlike openUri, NEW_TASK and
     * CLEAR_TOP are always added, and the blocking setting applies only when the default model's
     * appName equals a fixed name.
     */
    public static DownloadResult openUriForAd(Context context, Uri uri, AdBindInfo adBindInfo) {
        if (context != null && UriValidator.isValid(uri)) {
            try {
                Intent intent = new Intent(decrypt_string.decrypt(new int[]{64793,120,119,125,107,118,112,125,55,112,119,109,124,119,109,55,120,122,109,112,118,119,55,79,80,92,78}), uri);
                if (JsonUtils2.canStartIntent(context, intent)) {
                    String romVersion = RomDetector.getRomVersion();
                    // Pins to the getRomVersion package whenever it is installed; there is no
                    // sixth-ROM check here as there is in openUri.
                    if (JsonUtils2.isPackageInstalled(context, romVersion)) {
                        intent.setPackage(romVersion);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Both conditions must hold: the setting equals 1 and the global default
                    // model's appName matches a fixed name. For any other app name the launch goes
                    // ahead.
                    if (DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{52926,202,219,205,202,225,212,203,211,206,225,211,223,204,213,219,202,225,216,223,215,210,219,218})) == 1
                            && decrypt_string.decrypt(new int[]{48638,146,145,157,159,146,161,138,155,141,138}).equals(AdGlobals.getDefaultModel().appName)) {
                        ErrorReporter.getInstance().reportInfo(false, decrypt_string.decrypt(new int[]{28415,149,138,146,143,223,146,158,141,148,154,139,223,154,141,141,144,141}));
                        return new DownloadResult(6, 25);
                    }
                    intent.putExtra(decrypt_string.decrypt(new int[]{10714,169,174,187,168,174,133,181,180,182,163,133,188,181,168,133,187,180,190,168,181,179,190}), true);
                    JSONObject extraJson = AdGlobals.getExtraJson();
                    // A missing key falls back to 1000 ms; the same value both gates the toast and
                    // sets the delay passed to executeDelayed.
                    long delayMillis = extraJson.optLong(decrypt_string.decrypt(new int[]{9799,42,38,53,44,34,51,24,45,50,42,55,24,35,34,43,38,62}), 1000L);
                    // The toast is skipped for a zero or negative delay, for a missing adBindInfo
                    // or adInfo, and when the adInfo's pending flag is set; openAdWithParams sets
                    // that flag on the adInfo it builds.
                    if (delayMillis > 0 && adBindInfo != null && adBindInfo.adInfo != null && !adBindInfo.adInfo.isPendingFlag()) {
                        // The toast is posted to the dispatcher's handler instead of being shown
                        // on the calling thread.
                        DownloadTaskDispatcher.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                AdGlobals.getDownloadSettings().showAdToast(8, AdGlobals.getContext(), null, decrypt_string.decrypt(new int[]{24174,78625,120742,67590,119709,119042,67423,119627,106850,79117,67910,68643,66030,65786,76614,68392,65785}), null, 0);
                            }
                        });
                    }
                    // The activity is started after the configured delay
                    DownloadExecutors.getInstance().executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after openUriForAd has returned, so its outcome cannot change
                            // the returned result or reach the catch below.
                            context.startActivity(intent);
                        }
                    }, delayMillis);
                    return new DownloadResult(5);
                }
                return new DownloadResult(6, 13);
            } catch (Exception e) {
                return new DownloadResult(6, 14);
            }
        }
        return new DownloadResult(6, 12);
    }

    /**
     * Gives code 11 for a null context or an empty package name. When the sixth ROM property is
     * present and a fixed package is installed, the package goes to openDirectActivity. Otherwise
     * it is converted with UriUtils.toUri and passed to openUri, whose codes then apply.
     */
    public static DownloadResult openUrl(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return new DownloadResult(6, 11);
        }
        return (RomDetector.hasSixthRomProperty() && JsonUtils2.isPackageInstalled(context, decrypt_string.decrypt(new int[]{41923,160,172,174,237,176,166,160,237,162,173,167,177,172,170,167,237,162,179,179,237,176,162,174,176,182,173,164,162,179,179,176}))) ? openDirectActivity(context, packageName) : openUri(context, UriUtils.toUri(packageName));
    }

    /**
     * Picks exactly one route, and the first matching branch wins, so the order of the checks
     * below is part of the behaviour. adBindInfo must be non-null with a model and controller,
     * since both are read without checks. Labelled type 7 results mean an activity was started or
     * work was handed to a background task or delegate; failures inside the void routes are
     * recorded through recordOpenResult instead of being returned. A null context or empty package
     * gives type 6 code 11.
     */
    public static DownloadResult openAdUrl(Context context, AdBindInfo adBindInfo, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            // Same direct-activity shortcut as openUrl, taken before any ad check.
            if (RomDetector.hasSixthRomProperty() && JsonUtils2.isPackageInstalled(context, decrypt_string.decrypt(new int[]{31378,241,253,255,188,225,247,241,188,243,252,246,224,253,251,246,188,243,226,226,188,225,243,255,225,231,252,245,243,226,226,225}))) {
                return openDirectActivity(context, packageName);
            }
            boolean isAd = adBindInfo.model.isAd();
            // Each fallback in this method opens this prefix followed by the package name; for
            // example, prefix P and package com.example give Pcom.example.
            String fallbackPrefix = decrypt_string.decrypt(new int[]{46223,226,238,253,228,234,251,181,160,160,235,234,251,238,230,227,252,176,230,235,178});
            // Non-ad models, or controllers with enableAM false, skip all allow-list routes and go
            // straight to openUri.
            if (!isAd || !adBindInfo.controller.enableAM()) {
                return openUri(context, Uri.parse(fallbackPrefix + packageName));
            }
            // Each branch below needs both a ROM check and this server-provided array allowing the
            // branch's key, tested by PackageRuleChecker.isPackageAllowed; optJSONArray yields
            // null when the key is missing.
            JSONArray optJSONArray = AdGlobals.getExtraJson().optJSONArray(decrypt_string.decrypt(new int[]{46230,247,251,201,230,250,247,248,229}));
            // This default-ROM branch comes before the later default-ROM branch that leads to
            // openDelegateActivity, so when the ROM matches and both keys are allowed,
            // openJumpKllkActivity is taken.
            if (RomDetector.matchesDefaultRom() && PackageRuleChecker.isPackageAllowed(optJSONArray, decrypt_string.decrypt(new int[]{2359,86,90,104,4}))) {
                return openJumpKllkActivity(context, adBindInfo, packageName);
            } else if (RomDetector.hasFifthRomProperty() && PackageRuleChecker.isPackageAllowed(optJSONArray, decrypt_string.decrypt(new int[]{52504,121,117,71,42}))) {
                // retryDownloadLater returns at once and does its work on a background executor;
                // the type 7 result carries only a fixed label.
                retryDownloadLater(context, adBindInfo, packageName);
                return new DownloadResult(7, decrypt_string.decrypt(new int[]{36575,190,178,128,178,237}));
            } else if (RomDetector.hasFourthRomProperty() && PackageRuleChecker.isPackageAllowed(optJSONArray, decrypt_string.decrypt(new int[]{1061,68,72,122,16}))) {
                // postDeepLinkRequest sends a network request in the background; the final launch
                // happens in its callbacks.
                postDeepLinkRequest(context, adBindInfo, packageName);
                return new DownloadResult(7, decrypt_string.decrypt(new int[]{64508,157,145,163,138,205}));
            } else if (RomDetector.matchesDefaultRom() && PackageRuleChecker.isPackageAllowed(optJSONArray, decrypt_string.decrypt(new int[]{61636,165,169,155,243})) && (adBindInfo.controller instanceof AdDownloadController) && ((AdDownloadController) adBindInfo.controller).enableOppoAutoDownload()) {
                return openDelegateActivity(context, adBindInfo, packageName);
            } else if (RomDetector.hasFourthRomProperty() && PackageRuleChecker.isPackageAllowed(optJSONArray, decrypt_string.decrypt(new int[]{28183,118,122,72,47})) && JsonUtils2.compareVersions(JsonUtils2.getVersionName(context, decrypt_string.decrypt(new int[]{49988,39,43,41,106,38,38,47,106,37,52,52,55,48,43,54,33})), decrypt_string.decrypt(new int[]{47350,206,216,193,216,196,216,198})) >= 0) {
                openDelegateWithTag(context, adBindInfo, packageName);
                return new DownloadResult(7, decrypt_string.decrypt(new int[]{41756,125,113,67,106,46}));
            } else if ((RomDetector.isKnownRom() || RomDetector.hasSecondRomProperty()) && PackageRuleChecker.isPackageAllowed(optJSONArray, decrypt_string.decrypt(new int[]{64155,250,246,196,162}))) {
                requestDeepLink(context, adBindInfo, packageName);
                return new DownloadResult(7, decrypt_string.decrypt(new int[]{27052,205,193,243,196,222}));
            } else if ((RomDetector.isKnownRom() || RomDetector.hasSecondRomProperty()) && PackageRuleChecker.isPackageAllowed(optJSONArray, decrypt_string.decrypt(new int[]{28218,91,87,101,11,10}))) {
                delegateOpen(context, adBindInfo, packageName);
                return new DownloadResult(7, decrypt_string.decrypt(new int[]{13402,59,55,5,50,40,104}));
            } else if (!(adBindInfo.controller instanceof AdDownloadController) || !((AdDownloadController) adBindInfo.controller).enableOppoAutoDownload() || ((AdDownloadController) adBindInfo.controller).getDownloadMarketInterceptor() == null || adBindInfo.model.getDownloadSettings().optInt(decrypt_string.decrypt(new int[]{62509,68,94,114,88,94,72,114,66,79,64,114,78,66,67,91,72,95,89}), 0) != 1) {
                return openUri(context, Uri.parse(fallbackPrefix + packageName));
            } else {
                openTtDelegate(context, adBindInfo, packageName);
                return new DownloadResult(7, decrypt_string.decrypt(new int[]{16431,78,66,112,68,67,67,68,27}));
            }
        }
        return new DownloadResult(6, 11);
    }

    /**
     * Starts a fixed component in a fixed package, with data set to a fixed URI prefix plus the
     * package name. No resolve check comes first; if startActivity throws, the result is type 6
     * code 14, otherwise type 5.
     */
    private static DownloadResult openDirectActivity(Context context, String packageName) {
        try {
            Uri parse = Uri.parse(decrypt_string.decrypt(new int[]{45847,127,99,99,103,100,45,56,56,96,96,96,57,100,118,122,100,98,121,112,118,103,103,100,57,116,120,122,56,118,103,103,102,98,114,101,110,56,118,103,103,83,114,99,118,126,123,57,118,100,40,118,103,103,94,115,42}) + packageName);
            Intent intent = new Intent();
            intent.setClassName(decrypt_string.decrypt(new int[]{8598,245,249,251,184,229,243,245,184,247,248,242,228,249,255,242,184,247,230,230,184,229,247,251,229,227,248,241,247,230,230,229}), decrypt_string.decrypt(new int[]{52894,253,241,243,176,237,251,253,176,255,240,250,236,241,247,250,176,255,238,238,176,237,255,243,237,235,240,249,255,238,238,237,176,211,255,247,240}));
            intent.setData(parse);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(decrypt_string.decrypt(new int[]{54897,2,5,16,3,5,46,30,31,29,8,46,23,30,3,46,16,31,21,3,30,24,21}), true);
            context.startActivity(intent);
            return new DownloadResult(5);
        } catch (Exception e) {
            return new DownloadResult(6, 14);
        }
    }

    /**
     * Sends a label event, opens url with openUri, then acts on the result type. Type 5 calls
     * launchApp and optionally sends a click, type 6 records the error code and sends a failure
     * event, and type 7 only sends the optional click. Returns true for 5 and 7 and false for
     * everything else; the caller's event object is mutated and reused for both label events.
     */
    public static boolean handleOpenResult(Context context, AdBindInfo adBindInfo, String url, JSONObject event, boolean sendClick, int clickType) {
        Integer logType = adBindInfo.getDownloadType();
        String logTypeKey = decrypt_string.decrypt(new int[]{43539,119,124,100,125,127,124,114,119,76,96,112,118,125,118});
        // Written before the first event and again before the failure event, so both carry the
        // download type.
        JsonUtils2.putValue(event, logTypeKey, logType);
        DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{14919,42,38,53,44,34,51,24,36,43,46,36,44,24,40,55,34,41}), event, adBindInfo);
        DownloadResult openResult = openUri(context, Uri.parse(url));
        // Joins the result message with a fixed suffix; this combined text is the label passed to
        // launchApp.
        String joinedMessage = JsonUtils2.joinStrings(new String[]{openResult.getMessage(), decrypt_string.decrypt(new int[]{46716,19,12,25,18,35,17,29,14,23,25,8})});
        switch (openResult.getType()) {
            case 5:
                AdOpenHandler.launchApp(joinedMessage, event, adBindInfo, true);
                if (sendClick) {
                    // sendClickEvent runs only after a successful launch and only when the caller
                    // asks, using the ad id and the caller's clickType.
                    DownloadEventReporter.getInstance().sendClickEvent(adBindInfo.id, clickType);
                }
                return true;
            case 6:
                Integer errorCode = openResult.getErrorCode();
                // The numeric code from openUri (12, 13, 14 or 25) is added so the failure event
                // shows which check stopped the launch.
                JsonUtils2.putValue(event, decrypt_string.decrypt(new int[]{17573,192,215,215,202,215,250,198,202,193,192}), errorCode);
                JsonUtils2.putValue(event, logTypeKey, logType);
                DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{20848,29,17,2,27,21,4,47,31,0,21,30,47,22,17,25,28,21,20}), event, adBindInfo);
                return false;
            case 7:
                if (sendClick) {
                    DownloadEventReporter.getInstance().sendClickEvent(adBindInfo.id, clickType);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Starts JumpKllkActivity in a new task with the package name and ad id as extras, returning a
     * labelled type 7 once the start call returns. If starting throws, result 1 with open type 3
     * is recorded and openUri on the fixed prefix plus package name supplies the return value.
     */
    private static DownloadResult openJumpKllkActivity(Context context, AdBindInfo adBindInfo, String packageName) {
        Intent intent = new Intent(context, JumpKllkActivity.class);
        // NEW_TASK is added unconditionally, whatever kind of context was passed in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{48,64}), packageName);
        intent.putExtra(decrypt_string.decrypt(new int[]{11297,72,69}), adBindInfo.id);
        intent.putExtra(decrypt_string.decrypt(new int[]{12571,104,111,122,105,111,68,116,117,119,98,68,125,116,105,68,122,117,127,105,116,114,127}), true);
        JSONObject event = new JSONObject();
        try {
            context.startActivity(intent);
            return new DownloadResult(7, decrypt_string.decrypt(new int[]{20831,62,50,0,52,51,51,52,109}));
        } catch (Throwable th) {
            recordOpenResult(adBindInfo, event, 1, 3, decrypt_string.decrypt(new int[]{61799,10,6,21,12,2,19,93,72,72,3,2,19,6,14,11,20,88,14,3,90}) + packageName);
            return openUri(context, Uri.parse(decrypt_string.decrypt(new int[]{61799,10,6,21,12,2,19,93,72,72,3,2,19,6,14,11,20,88,14,3,90}) + packageName));
        }
    }

    /**
     * Hands the package and ad id to TTDelegateActivity.openInterceptedMarket and records nothing
     * on success. If that call throws, the fallback is opened first, then result 14 with open type
     * 11 is recorded.
     */
    private static void openTtDelegate(Context context, AdBindInfo adBindInfo, String packageName) {
        JSONObject event = new JSONObject();
        try {
            TTDelegateActivity.openInterceptedMarket(context, packageName, adBindInfo.id);
        } catch (Exception e) {
            AdOpenHandler.handleLaunchResult(openUri(context, Uri.parse(decrypt_string.decrypt(new int[]{54920,229,233,250,227,237,252,178,167,167,236,237,252,233,225,228,251,183,225,236,181}) + packageName)), adBindInfo, true);
            recordOpenResult(adBindInfo, event, 14, 11, decrypt_string.decrypt(new int[]{54920,229,233,250,227,237,252,178,167,167,236,237,252,233,225,228,251,183,225,236,181}) + packageName);
        }
    }

    /**
     * Picks a target package for JumpKllkActivity. On API 29 and above a fixed package is used
     * without an install check; below that, the first installed of two fixed packages is used.
     * When neither is installed, the method returns openUri's result for the fallback URI
     * directly, without recording an event.
     */
    private static DownloadResult openDelegateActivity(Context context, AdBindInfo adBindInfo, String packageName) {
        String targetPackage;
        Intent intent = new Intent(context, JumpKllkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike openJumpKllkActivity, this launch carries an extra boolean set to true and,
        // further down, the chosen target package.
        intent.putExtra(decrypt_string.decrypt(new int[]{17364,176,184}), true);
        intent.putExtra(decrypt_string.decrypt(new int[]{18772,36}), packageName);
        intent.putExtra(decrypt_string.decrypt(new int[]{33377,8,5}), adBindInfo.id);
        String fallbackPrefix = decrypt_string.decrypt(new int[]{62821,8,4,23,14,0,17,95,74,74,1,0,17,4,12,9,22,90,12,1,88});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            targetPackage = decrypt_string.decrypt(new int[]{59262,29,17,19,80,22,27,7,10,31,14,80,28,12,17,9,13,27,12});
        } else if (JsonUtils2.isPackageInstalled(context, decrypt_string.decrypt(new int[]{45405,62,50,48,115,60,51,57,47,50,52,57,115,63,47,50,42,46,56,47}))) {
            targetPackage = decrypt_string.decrypt(new int[]{45405,62,50,48,115,60,51,57,47,50,52,57,115,63,47,50,42,46,56,47});
        } else if (JsonUtils2.isPackageInstalled(context, decrypt_string.decrypt(new int[]{25827,128,140,142,205,128,140,143,140,145,140,144,205,129,145,140,148,144,134,145}))) {
            targetPackage = decrypt_string.decrypt(new int[]{25827,128,140,142,205,128,140,143,140,145,140,144,205,129,145,140,148,144,134,145});
        } else {
            return openUri(context, Uri.parse(fallbackPrefix + packageName));
        }
        intent.putExtra(decrypt_string.decrypt(new int[]{34946,224,233}), targetPackage);
        intent.putExtra(decrypt_string.decrypt(new int[]{16452,55,48,37,54,48,27,43,42,40,61,27,34,43,54,27,37,42,32,54,43,45,32}), true);
        JSONObject event = new JSONObject();
        try {
            context.startActivity(intent);
            return new DownloadResult(7, decrypt_string.decrypt(new int[]{63282,83,95,109,89,94,94,89,1}));
        } catch (Throwable th) {
            // Same recording and fallback as openJumpKllkActivity: result 1 with open type 3, then
            // openUri decides the return value.
            recordOpenResult(adBindInfo, event, 1, 3, fallbackPrefix + packageName);
            return openUri(context, Uri.parse(fallbackPrefix + packageName));
        }
    }

    /**
     * Builds a URL from server-provided parts in AdGlobals' extra JSON, starts it as a view
     * intent, then calls launchApp and records the outcome. Any exception switches to the
     * fallback: openUri with the application context, handleLaunchResult, and result 2 with open
     * type 3. That includes a format needing more than three arguments or a failing startActivity.
     */
    public static void openAdById(Context context, String packageName, long id, boolean withExtraQuery) {
        JSONObject event = new JSONObject();
        AdBindInfo buildBindInfo = DownloadModelManager.getInstance().buildBindInfo(id);
        try {
            JSONObject extraJson = AdGlobals.getExtraJson();
            // Key shared by every ExtraParser.parse call in this method; each configured value
            // goes through it before use.
            String parseKey = extraJson.optString(decrypt_string.decrypt(new int[]{40288,19}));
            String urlFormat = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{8592,241,241})), parseKey);
            String contextBase = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{63515,122,120})), parseKey);
            String formatValue = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{29161,136,143})), parseKey);
            // The returned flag only chooses the recorded result below and is stored in the event;
            // it does not alter the URL.
            boolean replaceContextBase = PackageRuleChecker.replaceContextBase(extraJson, context, contextBase);
            // The format receives the package name, formatValue and contextBase in that order; for
            // example, a format x=%s&y=%s&z=%s with com.example, v and c yields
            // x=com.example&y=v&z=c. String.format ignores surplus arguments.
            StringBuilder sb = new StringBuilder(String.format(urlFormat, packageName, formatValue, contextBase));
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{15014,199,200,194,212,201,207,194,136,207,200,210,195,200,210,136,199,197,210,207,201,200,136,240,239,227,241}));
            String romVersion = RomDetector.getRomVersion();
            if (JsonUtils2.isPackageInstalled(context, romVersion)) {
                intent.setPackage(romVersion);
            }
            // With the extra query, the URL gets one more parsed suffix and the intent gets no
            // task flags; without it, NEW_TASK and CLEAR_TOP are added instead.
            if (withExtraQuery) {
                sb.append(ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{3283,178,182})), parseKey));
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            JsonUtils2.putValue(event, decrypt_string.decrypt(new int[]{36656,93,86}), Boolean.valueOf(replaceContextBase));
            JsonUtils2.putValue(event, decrypt_string.decrypt(new int[]{61825,232,231}), Boolean.valueOf(withExtraQuery));
            intent.setData(Uri.parse(sb.toString()));
            intent.putExtra(decrypt_string.decrypt(new int[]{7566,253,250,239,252,250,209,225,224,226,247,209,232,225,252,209,239,224,234,252,225,231,234}), true);
            context.startActivity(intent);
            AdOpenHandler.launchApp(decrypt_string.decrypt(new int[]{34126,47,35,17,37,34,34,37,124}), event, buildBindInfo, true);
            // Both outcomes follow a successful start: -1 is recorded when the checker returned
            // true and 3 otherwise, each with open type 3.
            if (replaceContextBase) {
                recordOpenResult(buildBindInfo, event, -1, 3, sb.toString());
            } else {
                recordOpenResult(buildBindInfo, event, 3, 3, sb.toString());
            }
        } catch (Exception e) {
            DownloadResult openResult = openUri(AdGlobals.getContext(), Uri.parse(decrypt_string.decrypt(new int[]{6319,194,206,221,196,202,219,149,128,128,203,202,219,206,198,195,220,144,198,203,146}) + packageName));
            AdOpenHandler.handleLaunchResult(openResult, buildBindInfo, true);
            recordOpenResult(buildBindInfo, event, 2, 3, decrypt_string.decrypt(new int[]{6319,194,206,221,196,202,219,149,128,128,203,202,219,206,198,195,220,144,198,203,146}) + packageName);
        }
    }

    /**
     * Concatenates a fixed prefix and six parsed parts from the extra JSON into a URL, targets the
     * intent at targetPackage and schedules the start after a configurable delay. Success is
     * recorded as -1 with open type 7 as soon as the start is scheduled. If anything throws, the
     * pending flag is cleared and the fallback goes through openUriForAd, so it is delayed as
     * well.
     */
    public static void openAdWithParams(Context context, String packageName, long id, String targetPackage, boolean withExtraQuery) {
        JSONObject event = new JSONObject();
        AdBindInfo buildBindInfo = DownloadModelManager.getInstance().buildBindInfo(id);
        try {
            JSONObject extraJson = AdGlobals.getExtraJson();
            String parseKey = extraJson.optString(decrypt_string.decrypt(new int[]{20196,151}));
            String part1 = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{13526,180,164})), parseKey);
            String part2 = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{17668,102,119,91,53})), parseKey);
            String part3 = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{14451,17,0,44,65})), parseKey);
            String part4 = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{57207,21,4,40,68})), parseKey);
            String part5 = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{23990,212,194})), parseKey);
            String part6 = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{37144,122,109})), parseKey);
            StringBuilder sb = new StringBuilder(String.format(decrypt_string.decrypt(new int[]{44286,150,138,138,142,141,196,209,209})));
            // Parts are appended in a fixed order with no separators between them, so each
            // configured part has to carry its own delimiters.
            sb.append(part1).append(part2).append(part3).append(part4).append(part5).append(part6);
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{59634,147,156,150,128,157,155,150,220,155,156,134,151,156,134,220,147,145,134,155,157,156,220,164,187,183,165}));
            // Set without an install check; a null targetPackage leaves the intent unpinned.
            intent.setPackage(targetPackage);
            if (withExtraQuery) {
                // With the extra query, the package name follows a fixed query prefix and a fixed
                // suffix is appended; without it, the intent gets NEW_TASK and CLEAR_TOP instead.
                sb.append(decrypt_string.decrypt(new int[]{55502,190,165,169,243}) + packageName);
                sb.append(decrypt_string.decrypt(new int[]{27316,146,208,216,137,192,198,193,209}));
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            JsonUtils2.putValue(event, decrypt_string.decrypt(new int[]{14368,68,76}), Boolean.valueOf(withExtraQuery));
            intent.setData(Uri.parse(sb.toString()));
            intent.putExtra(decrypt_string.decrypt(new int[]{52992,115,116,97,114,116,95,111,110,108,121,95,102,111,114,95,97,110,100,114,111,105,100}), true);
            // Defaults to 1000 ms as in openUriForAd; here the toast depends only on the delay
            // being positive.
            long delayMillis = AdGlobals.getExtraJson().optLong(decrypt_string.decrypt(new int[]{47709,50,45,45,50,2,63,47,50,42,46,56,47,2,55,40,48,45,2,57,56,49,60,36}), 1000L);
            if (delayMillis > 0) {
                DownloadTaskDispatcher.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        AdGlobals.getDownloadSettings().showAdToast(12, AdGlobals.getContext(), null, decrypt_string.decrypt(new int[]{15470,87821,92998,93731,91118,86305,112038,92678,94821,111379}), null, 0);
                    }
                });
            }
            DownloadExecutors.getInstance().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            }, delayMillis);
            if (buildBindInfo.adInfo != null) {
                // With the flag set, openUriForAd skips its toast for any AdBindInfo whose adInfo
                // is this object.
                buildBindInfo.adInfo.setPendingFlag(true);
            }
            AdOpenHandler.launchApp(decrypt_string.decrypt(new int[]{46708,21,25,43,31,24,24,31,71}), event, buildBindInfo, true);
            recordOpenResult(buildBindInfo, event, -1, 7, sb.toString());
        } catch (Exception e) {
            if (buildBindInfo.adInfo != null) {
                // With the flag cleared, the toast check in openUriForAd below can pass again for
                // this adInfo.
                buildBindInfo.adInfo.setPendingFlag(false);
            }
            AdOpenHandler.handleLaunchResult(openUriForAd(AdGlobals.getContext(), Uri.parse(decrypt_string.decrypt(new int[]{25468,17,29,14,23,25,8,70,83,83,24,25,8,29,21,16,15,67,21,24,65}) + packageName), buildBindInfo), buildBindInfo, true);
            recordOpenResult(buildBindInfo, event, 2, 7, decrypt_string.decrypt(new int[]{25468,17,29,14,23,25,8,70,83,83,24,25,8,29,21,16,15,67,21,24,65}) + packageName);
        }
    }

    /**
     * Starts a view intent for the fallback URI with a map of string extras, pinned to the
     * getRomVersion package when installed. Returns false without starting when canStartIntent
     * rejects the intent, and false after reporting when startActivity throws; true only after a
     * start.
     */
    private static boolean openWithExtras(Activity activity, String packageName, HashMap<String, String> extras) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{17928,105,102,108,122,103,97,108,38,97,102,124,109,102,124,38,105,107,124,97,103,102,38,94,65,77,95}));
        intent.setData(Uri.parse(decrypt_string.decrypt(new int[]{49188,73,69,86,79,65,80,30,11,11,64,65,80,69,77,72,87,27,77,64,25}) + packageName));
        intent.putExtra(decrypt_string.decrypt(new int[]{51632,195,196,209,194,196,239,223,222,220,201,239,214,223,194,239,209,222,212,194,223,217,212}), true);
        // The whole map goes under a single key.
        intent.putExtra(decrypt_string.decrypt(new int[]{19551,47,62,45,62,50}), extras);
        String romVersion = RomDetector.getRomVersion();
        if (JsonUtils2.isPackageInstalled(AdGlobals.getContext(), romVersion)) {
            intent.setPackage(romVersion);
        }
        if (!JsonUtils2.canStartIntent(AdGlobals.getContext(), intent)) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            ErrorReporter.getInstance().reportError(e, decrypt_string.decrypt(new int[]{58824,187,188,169,186,188,232,190,249}));
            return false;
        }
    }

    /**
     * Opens the fallback right away, then, on the same background thread, waits a configured time
     * with a default of 1000 ms. It then binds the remote service, enqueues one ServiceRequest
     * named from the package, unbinds and records result -1 with open type 2. A Throwable after
     * the fallback records result 1 instead; the fallback has already opened either way.
     */
    private static void retryDownloadLater(final Context context, final AdBindInfo adBindInfo, final String packageName) {
        DownloadExecutors.getInstance().execute3(new Runnable() {
            @Override
            public void run() {
                String fallbackPrefix = decrypt_string.decrypt(new int[]{36567,186,182,165,188,178,163,237,248,248,179,178,163,182,190,187,164,232,190,179,234});
                AdOpenHandler.handleLaunchResult(AdJumpHelper.openUri(context, Uri.parse(fallbackPrefix + packageName)), adBindInfo, true);
                JSONObject event = new JSONObject();
                try {
                    JSONObject extraJson = AdGlobals.getExtraJson();
                    // Blocks the executor thread for the configured milliseconds; the fallback
                    // launch above is not delayed by it.
                    Thread.sleep(extraJson.optInt(decrypt_string.decrypt(new int[]{57738,231,184,213,238,239,230,235,243,213,231,227,230,230,227,249}), 1000));
                    RemoteServiceManager.getInstance().bindRemoteService(context, true);
                    ServiceRequest serviceRequest = new ServiceRequest();
                    // Type 1 and status 0 are fixed for this request; only the name depends on the
                    // package.
                    serviceRequest.type = 1;
                    serviceRequest.status = 0;
                    String parseKey = extraJson.optString(decrypt_string.decrypt(new int[]{61164,159}));
                    String nameFormat = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{62188,154})), parseKey);
                    // The format receives only the package name; for example, a format p/%s with
                    // com.example gives p/com.example.
                    serviceRequest.name = String.format(nameFormat, packageName);
                    RemoteServiceManager.getInstance().enqueueRequest(serviceRequest, null);
                    // The unbind comes straight after enqueueRequest in the same run, so the
                    // binding spans only this one request.
                    RemoteServiceManager.getInstance().unbindRemoteService();
                    AdJumpHelper.recordOpenResult(adBindInfo, event, -1, 2, String.format(nameFormat, packageName));
                } catch (Throwable th) {
                    th.printStackTrace();
                    AdJumpHelper.recordOpenResult(adBindInfo, event, 1, 2, fallbackPrefix + packageName);
                }
            }
        });
    }

    /**
     * On a background thread, builds a GET URI from three parsed values and the package name and
     * sends it through the button click listener. A successful response leads to
     * openDelegateWithTarget with a value pulled from the response. An empty response, no match or
     * no path segment falls back with result 10, and a network error falls back with result 11. An
     * exception while building the request records result 4 without opening a fallback; all use
     * open type 9.
     */
    private static void requestDeepLink(final Context context, final AdBindInfo adBindInfo, final String packageName) {
        DownloadExecutors.getInstance().execute3(new Runnable() {
            @Override
            public void run() {
                JSONObject extraJson = AdGlobals.getExtraJson();
                JSONObject event = new JSONObject();
                try {
                    String parseKey = extraJson.optString(decrypt_string.decrypt(new int[]{10794, 89}));
                    String authority = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{29086,252,233})), parseKey);
                    String path = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{25643,73,83})), parseKey);
                    String queryName = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{61537,3,24})), parseKey);
                    Uri.Builder builder = new Uri.Builder();
                    // Uri.Builder encodes the path and the query value, so reserved characters in
                    // the package name are escaped.
                    builder.scheme(decrypt_string.decrypt(new int[]{48483,11,23,23,19,16})).authority(authority).appendPath(path).appendQueryParameter(queryName, packageName);
                    // Both callbacks capture the same event object, so anything they add ends up
                    // in the JSON that recordOpenResult sends.
                    AdGlobals.getButtonClickListener().request("GET", builder.build().toString(), null, new HttpCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // handled stays false if any step yields an empty value: the response,
                            // the URL from parseRedirectUrl, or its last path segment.
                            boolean handled = false;
                            if (!TextUtils.isEmpty(response)) {
                                String redirectUrl = AdJumpHelper.parseRedirectUrl(response);
                                if (!TextUtils.isEmpty(redirectUrl)) {
                                    String lastSegment = AdJumpHelper.lastPathSegment(redirectUrl);
                                    if (!TextUtils.isEmpty(lastSegment)) {
                                        AdJumpHelper.openDelegateWithTarget(context, adBindInfo, packageName, lastSegment);
                                        handled = true;
                                    }
                                }
                            }
                            if (!handled) {
                                AdOpenHandler.handleLaunchResult(AdJumpHelper.openUri(context, Uri.parse(decrypt_string.decrypt(new int[]{39228,81,93,78,87,89,72,6,19,19,88,89,72,93,85,80,79,3,85,88,1}) + packageName)), adBindInfo, true);
                                AdJumpHelper.recordOpenResult(adBindInfo, event, 10, 9, decrypt_string.decrypt(new int[]{39228,81,93,78,87,89,72,6,19,19,88,89,72,93,85,80,79,3,85,88,1}) + packageName);
                            }
                        }

                        @Override
                        public void onError(Throwable th) {
                            String fallbackPrefix = decrypt_string.decrypt(new int[]{23892,57,53,38,63,49,32,110,123,123,48,49,32,53,61,56,39,107,61,48,105});
                            AdOpenHandler.handleLaunchResult(AdJumpHelper.openUri(context, Uri.parse(fallbackPrefix + packageName)), adBindInfo, true);
                            // A null Throwable still produces a message, because a fixed text is
                            // stored instead.
                            String message = th != null ? th.getMessage() : decrypt_string.decrypt(new int[]{58785,207,212,205,205});
                            JsonUtils2.putValue(event, decrypt_string.decrypt(new int[]{13855,107,107,123,112,104,113,115,112,126,123,122,109,64,114,122,108,108,126,120,122}), message);
                            AdJumpHelper.recordOpenResult(adBindInfo, event, 11, 9, fallbackPrefix + packageName);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    AdJumpHelper.recordOpenResult(adBindInfo, event, 4, 9, decrypt_string.decrypt(new int[]{10758,107,103,116,109,99,114,60,41,41,98,99,114,103,111,106,117,57,111,98,59}) + packageName);
                }
            }
        });
    }

    /**
     * Hands the package and ad id to TTDelegateActivity.openDelegate; only an exception from that
     * call opens the fallback and records result 13 with open type 10.
     */
    private static void delegateOpen(Context context, AdBindInfo adBindInfo, String packageName) {
        JSONObject event = new JSONObject();
        try {
            TTDelegateActivity.openDelegate(packageName, adBindInfo.id);
        } catch (Exception e) {
            AdOpenHandler.handleLaunchResult(openUri(context, Uri.parse(decrypt_string.decrypt(new int[]{19774,83,95,76,85,91,74,4,17,17,90,91,74,95,87,82,77,1,87,90,3}) + packageName)), adBindInfo, true);
            recordOpenResult(adBindInfo, event, 13, 10, decrypt_string.decrypt(new int[]{19774,83,95,76,85,91,74,4,17,17,90,91,74,95,87,82,77,1,87,90,3}) + packageName);
        }
    }

    /**
     * On a background thread, POSTs a JSON body holding a fixed entry and the package name,
     * encoded by the event sender, to a parsed URL with a fixed content type. Success passes the
     * response and the same event object to handleRedirectResponse. An error opens the fallback
     * and records result 7 with open type 5.
     */
    private static void postDeepLinkRequest(final Context context, final AdBindInfo adBindInfo, final String packageName) {
        DownloadExecutors.getInstance().execute3(new Runnable() {
            @Override
            public void run() {
                JSONObject extraJson = AdGlobals.getExtraJson();
                String parseKey = extraJson.optString(decrypt_string.decrypt(new int[]{12543, 140}));
                JSONObject event = new JSONObject();
                String requestUrl = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{1358,54})), parseKey);
                JSONObject body = new JSONObject();
                JsonUtils2.putValue(body, decrypt_string.decrypt(new int[]{23949,249}), decrypt_string.decrypt(new int[]{53761,119}));
                JsonUtils2.putValue(body, decrypt_string.decrypt(new int[]{64348,44}), packageName);
                // getBytes() uses the platform default charset, and the encoder receives the array
                // with its full length.
                byte[] bytes = body.toString().getBytes();
                byte[] encoded = AdGlobals.getEventSender().encode(bytes, bytes.length);
                AdGlobals.getButtonClickListener().post(requestUrl, encoded, decrypt_string.decrypt(new int[]{62072,25,8,8,20,17,27,25,12,17,23,22,87,23,27,12,29,12,85,11,12,10,29,25,21,67,12,12,85,28,25,12,25,69,25}), 0, new HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AdJumpHelper.handleRedirectResponse(context, packageName, response, adBindInfo, event);
                    }

                    @Override
                    public void onError(Throwable th) {
                        String fallbackPrefix = decrypt_string.decrypt(new int[]{52863,18,30,13,20,26,11,69,80,80,27,26,11,30,22,19,12,64,22,27,66});
                        AdOpenHandler.handleLaunchResult(AdJumpHelper.openUri(context, Uri.parse(fallbackPrefix + packageName)), adBindInfo, true);
                        String message = th != null ? th.getMessage() : decrypt_string.decrypt(new int[]{42804,90,65,88,88});
                        JsonUtils2.putValue(event, decrypt_string.decrypt(new int[]{43233,149,149,133,142,150,143,141,142,128,133,132,147,190,140,132,146,146,128,134,132}), message);
                        AdJumpHelper.recordOpenResult(adBindInfo, event, 7, 5, fallbackPrefix + packageName);
                    }
                });
            }
        });
    }

    /**
     * Calls TTDelegateActivity.openDelegateWithTag with a fixed tag; if it throws, the fallback is
     * opened and result 9 with open type 8 is recorded.
     */
    private static void openDelegateWithTag(Context context, AdBindInfo adBindInfo, String packageName) {
        JSONObject event = new JSONObject();
        String tag = decrypt_string.decrypt(new int[]{285,115,120,120,121,66,126,114,112,112,120,115,105});
        try {
            TTDelegateActivity.openDelegateWithTag(packageName, adBindInfo.id, tag);
        } catch (Exception e) {
            AdOpenHandler.handleLaunchResult(openUri(context, Uri.parse(decrypt_string.decrypt(new int[]{53807,66,78,93,68,74,91,21,0,0,75,74,91,78,70,67,92,16,70,75,18}) + packageName)), adBindInfo, true);
            recordOpenResult(adBindInfo, event, 9, 8, decrypt_string.decrypt(new int[]{53807,66,78,93,68,74,91,21,0,0,75,74,91,78,70,67,92,16,70,75,18}) + packageName);
        }
    }

    /**
     * Marks the event with the value 5 under a fixed key before parsing, then reads one field from
     * the response JSON through ExtraParser.parseValue. A non-empty value goes, with the event, to
     * TTDelegateActivity.openDelegateWithExtras, and nothing is recorded here. After opening the
     * fallback, an empty value records result 5 and any exception records result 6, both with open
     * type 5.
     */
    private static void handleRedirectResponse(Context context, String packageName, String response, AdBindInfo adBindInfo, JSONObject event) {
        JsonUtils2.putValue(event, decrypt_string.decrypt(new int[]{28256, 20, 20, 4, 15, 23, 14, 12, 15, 1, 4, 5, 18, 63, 20, 25, 16, 5}), 5);
        try {
            JSONObject responseJson = new JSONObject(response);
            String target = ExtraParser.parseValue(responseJson.optString(decrypt_string.decrypt(new int[]{48336,177})));
            if (!TextUtils.isEmpty(target)) {
                TTDelegateActivity.openDelegateWithExtras(packageName, adBindInfo.id, target, event);
            } else {
                AdOpenHandler.handleLaunchResult(openUri(context, Uri.parse(decrypt_string.decrypt(new int[]{23237,168,164,183,174,160,177,255,234,234,161,160,177,164,172,169,182,250,172,161,248}) + packageName)), adBindInfo, true);
                recordOpenResult(adBindInfo, event, 5, 5, decrypt_string.decrypt(new int[]{23237,168,164,183,174,160,177,255,234,234,161,160,177,164,172,169,182,250,172,161,248}) + packageName);
            }
        } catch (Exception e) {
            AdOpenHandler.handleLaunchResult(openUri(context, Uri.parse(decrypt_string.decrypt(new int[]{23237,168,164,183,174,160,177,255,234,234,161,160,177,164,172,169,182,250,172,161,248}) + packageName)), adBindInfo, true);
            recordOpenResult(adBindInfo, event, 6, 5, decrypt_string.decrypt(new int[]{23237,168,164,183,174,160,177,255,234,234,161,160,177,164,172,169,182,250,172,161,248}) + packageName);
        }
    }

    /**
     * Tries a launch carrying a map of extras and falls back otherwise. It records -1 after a
     * successful openWithExtras and 3 when the checker returned false. It records 1 when the
     * checker returned true but the map is empty, and 2 when the map was non-empty but
     * openWithExtras failed. Each non-success case also opens the fallback; exceptions such as
     * malformed extrasJson record 4, and all use open type 5.
     */
    public static void openAdWithExtraJson(Activity activity, String packageName, long id, String extrasJson, String eventJson) {
        String fallbackPrefix = decrypt_string.decrypt(new int[]{13658,55,59,40,49,63,46,96,117,117,62,63,46,59,51,54,41,101,51,62,103});
        JSONObject event;
        try {
            // A malformed eventJson does not stop the launch; an empty event is used instead.
            event = new JSONObject(eventJson);
        } catch (JSONException e) {
            event = new JSONObject();
        }
        AdBindInfo buildBindInfo = DownloadModelManager.getInstance().buildBindInfo(id);
        try {
            JSONObject extraJson = AdGlobals.getExtraJson();
            String parseKey = extraJson.optString(decrypt_string.decrypt(new int[]{32140,255}));
            boolean replaceContextBase = PackageRuleChecker.replaceContextBase(extraJson, activity, ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{58150,68,65})), parseKey));
            HashMap<String, String> map = JsonUtils2.toMap(new JSONObject(extrasJson));
            // openWithExtras starts an activity, so it runs only after the checker and the
            // non-empty map test have both passed.
            if (replaceContextBase && !map.isEmpty() && openWithExtras(activity, packageName, map)) {
                recordOpenResult(buildBindInfo, event, -1, 5, fallbackPrefix + packageName);
                AdOpenHandler.launchApp(decrypt_string.decrypt(new int[]{14198,23,27,41,0,71}), event, buildBindInfo, true);
                return;
            }
            // Example: with the checker true and a map holding one entry but openWithExtras
            // returning false, the result is 2. With the checker false, the result is 3 whatever
            // the map holds.
            int result = 3;
            if (replaceContextBase) {
                if (map.isEmpty()) {
                    result = 1;
                } else {
                    result = 2;
                }
            }
            recordOpenResult(buildBindInfo, event, result, 5, fallbackPrefix + packageName);
            AdOpenHandler.handleLaunchResult(openUri(activity, Uri.parse(fallbackPrefix + packageName)), buildBindInfo, true);
        } catch (Exception e) {
            AdOpenHandler.handleLaunchResult(openUri(AdGlobals.getContext(), Uri.parse(fallbackPrefix + packageName)), buildBindInfo, true);
            recordOpenResult(buildBindInfo, event, 4, 5, fallbackPrefix + packageName);
        }
    }

    /**
     * Builds a URI with a fixed scheme and authority and a fixed query parameter set to the
     * package name, and starts it with openActivityUri. The configured parameter is added only
     * when its name is non-empty. Success records -1 and calls launchApp, failure records 2 and
     * opens the fallback, and both use open type 8.
     */
    public static void openAdWithQuery(Activity activity, String packageName, long id, String queryValue) {
        AdBindInfo buildBindInfo = DownloadModelManager.getInstance().buildBindInfo(id);
        JSONObject event = new JSONObject();
        JSONObject extraJson = AdGlobals.getExtraJson();
        String parseKey = extraJson.optString(decrypt_string.decrypt(new int[]{47641,106}));
        String queryName = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{23126,52,32})), parseKey);
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(decrypt_string.decrypt(new int[]{6241,12,0,19,10,4,21})).authority(decrypt_string.decrypt(new int[]{42770,118,119,102,115,123,126,97})).appendQueryParameter(decrypt_string.decrypt(new int[]{41193,128,141}), packageName);
        if (!TextUtils.isEmpty(queryName)) {
            // Only the configured name is tested; queryValue is appended as given.
            builder.appendQueryParameter(queryName, queryValue);
        }
        boolean opened = openActivityUri(activity, builder.build());
        String fallbackPrefix = decrypt_string.decrypt(new int[]{58081,140,128,147,138,132,149,219,206,206,133,132,149,128,136,141,146,222,136,133,220});
        if (opened) {
            recordOpenResult(buildBindInfo, event, -1, 8, fallbackPrefix + packageName);
            AdOpenHandler.launchApp(decrypt_string.decrypt(new int[]{38650,155,151,165,140,200}), event, buildBindInfo, true);
        } else {
            recordOpenResult(buildBindInfo, event, 2, 8, fallbackPrefix + packageName);
            AdOpenHandler.handleLaunchResult(openUri(activity, Uri.parse(fallbackPrefix + packageName)), buildBindInfo, true);
        }
    }

    /**
     * Starts a URI built from the fallback prefix with openBrowserUri. Success records -1 and
     * calls launchApp, failure records 2 and opens the plain fallback, and both use open type 10.
     */
    public static void openAdViaBrowser(Activity activity, String packageName, long id) {
        AdBindInfo buildBindInfo = DownloadModelManager.getInstance().buildBindInfo(id);
        JSONObject event = new JSONObject();
        JSONObject extraJson = AdGlobals.getExtraJson();
        String parseKey = extraJson.optString(decrypt_string.decrypt(new int[]{27554,209}));
        String queryName = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{14137,90,88})), parseKey);
        String queryValue = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{43221,182,182})), parseKey);
        String fallbackPrefix = decrypt_string.decrypt(new int[]{59442, 95, 83, 64, 89, 87, 70, 8, 29, 29, 86, 87, 70, 83, 91, 94, 65, 13, 91, 86, 15});
        StringBuilder sb = new StringBuilder(fallbackPrefix);
        // The package name and the query pair are appended only when both configured values are
        // non-empty, otherwise the prefix alone is opened; the pieces are joined without URI
        // encoding.
        if (!(TextUtils.isEmpty(queryName) || TextUtils.isEmpty(queryValue))) {
            sb.append(packageName).append(decrypt_string.decrypt(new int[]{9092,162})).append(queryName).append(decrypt_string.decrypt(new int[]{55675,70})).append(queryValue);
        }
        if (openBrowserUri(activity, Uri.parse(sb.toString()))) {
            recordOpenResult(buildBindInfo, event, -1, 10, fallbackPrefix + packageName);
            AdOpenHandler.launchApp(decrypt_string.decrypt(new int[]{7782,7,11,57,14,20,84}), event, buildBindInfo, true);
        } else {
            recordOpenResult(buildBindInfo, event, 2, 10, fallbackPrefix + packageName);
            AdOpenHandler.handleLaunchResult(openUri(activity, Uri.parse(fallbackPrefix + packageName)), buildBindInfo, true);
        }
    }

    /**
     * Starts a view intent for uri, pinned to the getRomVersion package when installed. Returns
     * false without starting when canStartIntent rejects the intent, false after reporting when
     * startActivity throws, and true only after a start. openMarketUri and openBrowserUri follow
     * the same steps with their own action and error label.
     */
    public static boolean openActivityUri(Activity activity, Uri uri) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{38248,9,6,12,26,7,1,12,70,1,6,28,13,6,28,70,9,11,28,1,7,6,70,62,33,45,63}));
        intent.setData(uri);
        intent.putExtra(decrypt_string.decrypt(new int[]{28991,76,75,94,77,75,96,80,81,83,70,96,89,80,77,96,94,81,91,77,80,86,91}), true);
        String romVersion = RomDetector.getRomVersion();
        if (JsonUtils2.isPackageInstalled(AdGlobals.getContext(), romVersion)) {
            intent.setPackage(romVersion);
        }
        if (!JsonUtils2.canStartIntent(AdGlobals.getContext(), intent)) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            ErrorReporter.getInstance().reportError(e, decrypt_string.decrypt(new int[]{9521,66,69,80,67,69,17,71,3}));
            return false;
        }
    }

    /**
     * Same steps as openActivityUri; openAdByPackage falls back when this returns false.
     */
    public static boolean openMarketUri(Activity activity, Uri uri) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{36029,220,211,217,207,210,212,217,147,212,211,201,216,211,201,147,220,222,201,212,210,211,147,235,244,248,234}));
        intent.setData(uri);
        intent.putExtra(decrypt_string.decrypt(new int[]{51941,150,145,132,151,145,186,138,139,137,156,186,131,138,151,186,132,139,129,151,138,140,129}), true);
        String romVersion = RomDetector.getRomVersion();
        if (JsonUtils2.isPackageInstalled(AdGlobals.getContext(), romVersion)) {
            intent.setPackage(romVersion);
        }
        if (!JsonUtils2.canStartIntent(AdGlobals.getContext(), intent)) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            ErrorReporter.getInstance().reportError(e, decrypt_string.decrypt(new int[]{41456,131,132,145,130,132,208,184,189,193}));
            return false;
        }
    }

    /**
     * Same steps as openActivityUri; openAdViaBrowser falls back when this returns false.
     */
    public static boolean openBrowserUri(Activity activity, Uri uri) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{48859,186,181,191,169,180,178,191,245,178,181,175,190,181,175,245,186,184,175,178,180,181,245,141,146,158,140}));
        intent.setData(uri);
        intent.putExtra(decrypt_string.decrypt(new int[]{11558,85,82,71,84,82,121,73,72,74,95,121,64,73,84,121,71,72,66,84,73,79,66}), true);
        String romVersion = RomDetector.getRomVersion();
        if (JsonUtils2.isPackageInstalled(AdGlobals.getContext(), romVersion)) {
            intent.setPackage(romVersion);
        }
        if (!JsonUtils2.canStartIntent(AdGlobals.getContext(), intent)) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            ErrorReporter.getInstance().reportError(e, decrypt_string.decrypt(new int[]{3536,163,164,177,162,164,240,152,157,226}));
            return false;
        }
    }

    /**
     * Adds the result, open type and url to the caller's event. It also adds the installed version
     * code of the getRomVersion package, keyed by that package name, then sends the label event.
     * Callers pass -1 on most success paths and a route-specific positive code otherwise, and any
     * keys the caller put into the event earlier are sent too.
     */
    private static void recordOpenResult(AdBindInfo adBindInfo, JSONObject event, int result, int openType, String url) {
        JsonUtils2.putValue(event, decrypt_string.decrypt(new int[]{24663, 50, 37, 37, 56, 37, 8, 52, 56, 51, 50}), result);
        JsonUtils2.putValue(event, decrypt_string.decrypt(new int[]{15167, 75, 75, 91, 80, 72, 81, 83, 80, 94, 91, 90, 77, 96, 75, 70, 79, 90}), openType);
        JsonUtils2.putValue(event, decrypt_string.decrypt(new int[]{56137, 59, 36, 60}), url);
        JsonUtils2.putValue(event, RomDetector.getRomVersion(), Integer.valueOf(JsonUtils2.getVersionCode(AdGlobals.getContext(), RomDetector.getRomVersion())));
        DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{56580, 101, 105, 91, 118, 97, 119, 113, 104, 112}), event, adBindInfo);
    }

    /**
     * Launches an installed app through its launch intent. An empty package gives type 4 code 11,
     * no launch intent gives code 22, a failing start gives code 23, and a start gives type 3. A
     * null context is replaced by AdGlobals' context.
     */
    static DownloadResult openPackageIntent(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return new DownloadResult(4, 11);
        }
        if (context == null) {
            context = AdGlobals.getContext();
        }
        Intent launchIntent = JsonUtils2.getLaunchIntent(context, packageName);
        if (launchIntent == null) {
            return new DownloadResult(4, 22);
        }
        launchIntent.putExtra(decrypt_string.decrypt(new int[]{31254,101,98,119,100,98,73,121,120,122,111,73,112,121,100,73,119,120,114,100,121,127,114}), true);
        try {
            context.startActivity(launchIntent);
            return new DownloadResult(3);
        } catch (Exception e) {
            return new DownloadResult(4, 23);
        }
    }

    /**
     * Tries the explicit intent from buildDownloadIntent in mode 1 first and returns its result
     * only when that is type 3. Any other outcome, or no intent, moves on to the app's launch
     * intent, which yields type 4 code 22 when absent. Example: if the explicit intent is built
     * but starting it throws, the result is type 8, so the launch intent is tried next.
     */
    static DownloadResult openUrlWithFallback(Context context, String packageName, AdConfig adConfig) {
        Intent buildDownloadIntent = buildDownloadIntent(context, adConfig, packageName, 1, null);
        if (buildDownloadIntent != null) {
            DownloadLogger.getInstance().logDebug(logTag, decrypt_string.decrypt(new int[]{61374,202,204,199,241,206,219,208,252,199,238,223,221,213,223,217,219}), decrypt_string.decrypt(new int[]{52312,110152,106183,109532,89208,99038,82347,82740,98933,82740,25,59,44,49,46,49,44,33,113372,49,54,44,61,54,44}));
            // fromPackageIntent is true here, which skips the delegate branch in
            // startIntentActivity and turns a failed start into type 8 code 23.
            DownloadResult startIntentActivity = startIntentActivity(buildDownloadIntent, true, context, packageName, adConfig);
            if (startIntentActivity.getType() == 3) {
                return startIntentActivity;
            }
        }
        Intent launchIntent = JsonUtils2.getLaunchIntent(context, packageName);
        if (launchIntent == null) {
            return new DownloadResult(4, 22);
        }
        return startIntentActivity(launchIntent, false, context, packageName, adConfig);
    }

    /**
     * The delegate branch needs API 26 or above and an extra JSON value of exactly 1, which a
     * missing key (read as 0) does not meet. It also needs an enabled notification config, the ad
     * config's new-activity flag and fromPackageIntent false, and then returns type 3 without
     * starting intent. Otherwise the intent is started: type 3 on success, and on failure type 8
     * code 23 for the explicit intent or type 4 code 23 for the launch intent.
     */
    private static DownloadResult startIntentActivity(Intent intent, boolean fromPackageIntent, Context context, String packageName, AdConfig adConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{4292,171,180,161,170,155,180,165,167,175,165,163,161,155,169,171,160,161})) == 1 && AdGlobals.getNotificationConfig() != null && AdGlobals.getNotificationConfig().isEnabled() && adConfig.isEnableNewActivity() && !fromPackageIntent) {
            TTDelegateActivity.openAppByPackage(packageName, adConfig);
            return new DownloadResult(3);
        }
        intent.putExtra(decrypt_string.decrypt(new int[]{24041,154,157,136,155,157,182,134,135,133,144,182,143,134,155,182,136,135,141,155,134,128,141}), true);
        try {
            context.startActivity(intent);
            return new DownloadResult(3);
        } catch (Exception e) {
            String logName = decrypt_string.decrypt(new int[]{22701,223,200,204,193,249,223,212,226,221,200,195,239,212,253,204,206,198,204,202,200});
            if (fromPackageIntent) {
                DownloadLogger.getInstance().logError(logTag, logName, decrypt_string.decrypt(new int[]{64589,94286,94522,111200,95009,12,46,57,36,59,36,57,52,110007,102397,107343,107125,66369,110498,97456,105058,102636,106472,95009,110427,30,9,6,66369,109203,93261,104995,93271,94286,94522}) + e.getMessage());
                return new DownloadResult(8, 23);
            }
            DownloadLogger.getInstance().logError(logTag, logName, decrypt_string.decrypt(new int[]{37578,115151,116423,73417,73661,117755,73711,121932,93638,127057,115504,118216,118002}) + e.getMessage());
            return new DownloadResult(4, 23);
        }
    }

    /**
     * Uses AdGlobals' context, so callers need no context of their own.
     */
    static DownloadResult openUrlForDownload(String packageName, AdConfig adConfig) {
        return openUrlWithFallback(AdGlobals.getContext(), packageName, adConfig);
    }

    /**
     * Opens openUrl for a download; an empty URL gives type 2 code 21. When the model has a
     * package name, the explicit mode 2 intent is tried first and its result returned only on type
     * 1. Otherwise the URL is opened through startIntentWithCheck with fromPackageIntent false.
     * adConfig must have a download model, since it is read without a null check.
     */
    static DownloadResult openDownloadFallback(String openUrl, AdConfig adConfig) {
        if (TextUtils.isEmpty(openUrl)) {
            return new DownloadResult(2, 21);
        }
        Context context = AdGlobals.getContext();
        Intent intent = null;
        String packageName = adConfig.getDownloadModel().getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            DownloadLogger.getInstance().logDebug(logTag, decrypt_string.decrypt(new int[]{26229,1,7,12,58,5,16,27,55,12,32,7,25}), decrypt_string.decrypt(new int[]{21087,119272,65929,65647,122796,122163,72818,122163,30,60,43,54,41,54,43,38,74971,54,49,43,58,49,43}));
            intent = buildDownloadIntent(context, adConfig, packageName, 2, openUrl);
            if (intent != null) {
                DownloadResult result = startIntentWithCheck(context, intent, adConfig, true, openUrl);
                if (result.getType() == 1) {
                    return result;
                }
            }
        }
        // Reuses the intent built above, or a new view intent when none was built
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
        }
        // If the explicit intent was built but did not start, its component and extras are kept,
        // so this second attempt still targets that component, now with the URL as data.
        intent.setData(Uri.parse(openUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decrypt_string.decrypt(new int[]{45194,229,250,239,228,213,255,248,230}), openUrl);
        intent.putExtra(decrypt_string.decrypt(new int[]{13490,193,198,211,192,198,237,221,220,222,203,237,212,221,192,237,211,220,214,192,221,219,214}), true);
        // The setting adds CLEAR_TOP on top of NEW_TASK, which is added unconditionally above.
        if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{54138,28,19,2,37,27,10,10,37,22,19,20,17,37,28,22,27,29}))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return startIntentWithCheck(context, intent, adConfig, false, openUrl);
    }

    /**
     * Resolves first, so an intent no activity can handle gives type 2 code 24 without a start.
     * The delegate branch fires when the extra JSON value is 0, which includes a missing key since
     * optInt defaults to 0. It also needs API 26 or above, an enabled notification config, the
     * new-activity flag and fromPackageIntent false. A failed start gives type 9 for the explicit
     * intent and type 2 for the view intent; success is type 1.
     */
    private static DownloadResult startIntentWithCheck(Context context, Intent intent, AdConfig adConfig, boolean fromPackageIntent, String openUrl) {
        if (context == null) {
            context = AdGlobals.getContext();
        }
        if (!JsonUtils2.canResolveIntent(context, intent)) {
            return new DownloadResult(2, 24);
        }
        if (AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{16847,160,191,170,161,144,186,189,163,144,162,160,171,170})) == 0 && AdGlobals.getNotificationConfig() != null && AdGlobals.getNotificationConfig().isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && adConfig.isEnableNewActivity() && !fromPackageIntent) {
            TTDelegateActivity.openAppByUrl(openUrl, adConfig);
            return new DownloadResult(1);
        }
        try {
            context.startActivity(intent);
            return new DownloadResult(1);
        } catch (Exception e) {
            String logName = decrypt_string.decrypt(new int[]{6268,14,25,29,16,40,14,5,51,12,25,18,62,5,41,14,16});
            if (fromPackageIntent) {
                DownloadLogger.getInstance().logError(logTag, logName, decrypt_string.decrypt(new int[]{39520,118566,115959,126100,129269,128648,117509,3,12,9,3,11,41,4,120184,117110,21,18,12,71267,71447,118106,130063,91500,129275,117658,116066,115800,91500,128705,129477,70924,117110,51,36,43,91500,117950,68192,130062,68218,71267,71447}) + e.getMessage());
                return new DownloadResult(9);
            }
            DownloadLogger.getInstance().logError(logTag, logName, decrypt_string.decrypt(new int[]{23426,247,240,238,120705,120565,66227,120487,70916,107662,80153,68216,66688,67002}) + e.getMessage());
            return new DownloadResult(2);
        }
    }

    /**
     * Opens the URL through openDownloadFallback. Only when the install guide is enabled and the
     * result type is 2 does it try the package launch path through openUrlForDownload. Example: an
     * empty openUrl gives type 2 code 21, so with the guide enabled the app itself is launched
     * instead.
     */
    static DownloadResult openWithPackageFallback(AdDownloadInfo downloadInfo, String openUrl, String packageName) {
        DownloadResult openDownloadFallback = openDownloadFallback(openUrl, downloadInfo);
        if (!DownloadStatusHelper.isInstallGuideEnabled(downloadInfo)) {
            return openDownloadFallback;
        }
        // Type 2 here covers an empty URL (code 21), an unresolvable view intent (code 24) and a
        // failed view-intent start.
        return openDownloadFallback.getType() == 2 ? openUrlForDownload(packageName, downloadInfo) : openDownloadFallback;
    }

    /**
     * Calls TTDelegateActivity.openDelegateWithTarget with the segment found by requestDeepLink;
     * an exception opens the fallback and records result 12 with open type 9.
     */
    private static void openDelegateWithTarget(Context context, AdBindInfo adBindInfo, String packageName, String target) {
        JSONObject event = new JSONObject();
        try {
            TTDelegateActivity.openDelegateWithTarget(packageName, adBindInfo.id, target);
        } catch (Exception e) {
            AdOpenHandler.handleLaunchResult(openUri(context, Uri.parse(decrypt_string.decrypt(new int[]{26615,154,150,133,156,146,131,205,216,216,147,146,131,150,158,155,132,200,158,147,202}) + packageName)), adBindInfo, true);
            recordOpenResult(adBindInfo, event, 12, 9, decrypt_string.decrypt(new int[]{26615,154,150,133,156,146,131,205,216,216,147,146,131,150,158,155,132,200,158,147,202}) + packageName);
        }
    }

    /**
     * Builds a URI with a fixed scheme and authority, then adds two optional parameters before
     * starting it with openMarketUri. The caller's value goes under a configured name only when
     * that name is non-empty, and a configured name/value pair only when both parts are non-empty.
     * Success records -1 and calls launchApp, failure records 2 and opens the fallback, and both
     * use open type 9.
     */
    public static void openAdByPackage(Activity activity, String packageName, long id, String queryValue) {
        AdBindInfo buildBindInfo = DownloadModelManager.getInstance().buildBindInfo(id);
        JSONObject event = new JSONObject();
        JSONObject extraJson = AdGlobals.getExtraJson();
        String parseKey = extraJson.optString(decrypt_string.decrypt(new int[]{19806,45}));
        String queryName = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{51897,219,195})), parseKey);
        String extraName = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{469,182,180})), parseKey);
        String extraValue = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{1870,45,44})), parseKey);
        Uri.Builder appendQueryParameter = new Uri.Builder().scheme(decrypt_string.decrypt(new int[]{13356,68,69,77,92,92,64,69,66,71})).authority(decrypt_string.decrypt(new int[]{64516,103,107,105,42,108,113,101,115,97,109,42,101,116,116,105,101,118,111,97,112}));
        if (!TextUtils.isEmpty(queryName)) {
            appendQueryParameter.appendQueryParameter(queryName, queryValue);
        }
        if (!(TextUtils.isEmpty(extraName) || TextUtils.isEmpty(extraValue))) {
            appendQueryParameter.appendQueryParameter(extraName, extraValue);
        }
        boolean openMarketUri = openMarketUri(activity, appendQueryParameter.build());
        String fallbackPrefix = decrypt_string.decrypt(new int[]{29264,61,49,34,59,53,36,106,127,127,52,53,36,49,57,60,35,111,57,52,109});
        if (openMarketUri) {
            recordOpenResult(buildBindInfo, event, -1, 9, fallbackPrefix + packageName);
            AdOpenHandler.launchApp(decrypt_string.decrypt(new int[]{26543,206,194,240,199,221}), event, buildBindInfo, true);
            return;
        }
        recordOpenResult(buildBindInfo, event, 2, 9, fallbackPrefix + packageName);
        AdOpenHandler.handleLaunchResult(openUri(activity, Uri.parse(fallbackPrefix + packageName)), buildBindInfo, true);
    }

    /**
     * Asks the controller's market interceptor to handle the launch, passing the auto-download
     * flag in a parameter map and in the event. The controller must be an AdDownloadController
     * with a non-null interceptor, since both are used without checks. Only a returned value under
     * a fixed key that reads as true records -1 and calls launchApp. A null map, a missing value
     * or anything else records 15 and opens the fallback, both with open type 11.
     */
    public static void openOppoMarket(Activity activity, String packageName, long id) {
        AdBindInfo buildBindInfo = DownloadModelManager.getInstance().buildBindInfo(id);
        JSONObject event = new JSONObject();
        boolean enableOppoAutoDownload = ((AdDownloadController) buildBindInfo.controller).enableOppoAutoDownload();
        HashMap interceptParams = new HashMap();
        String autoDownloadKey = decrypt_string.decrypt(new int[]{26434,43,49,29,32,55,54,54,45,44});
        interceptParams.put(autoDownloadKey, Boolean.valueOf(enableOppoAutoDownload));
        JsonUtils2.putValue(event, autoDownloadKey, Boolean.valueOf(enableOppoAutoDownload));
        Map interceptResult = ((AdDownloadController) buildBindInfo.controller).getDownloadMarketInterceptor().interceptObmMarket(interceptParams);
        String fallbackUrl = decrypt_string.decrypt(new int[]{64226, 143, 131, 144, 137, 135, 150, 216, 205, 205, 134, 135, 150, 131, 139, 142, 145, 221, 139, 134, 223}) + packageName;
        // Boolean.parseBoolean on the value's string form accepts true in any letter case, so both
        // a Boolean true and the string TRUE count as success.
        if (interceptResult == null || interceptResult.get(decrypt_string.decrypt(new int[]{19981,110,98,99,123,104,127,121,82,127,104,126,120,97,121})) == null || !Boolean.parseBoolean(interceptResult.get(decrypt_string.decrypt(new int[]{19981,110,98,99,123,104,127,121,82,127,104,126,120,97,121})).toString())) {
            recordOpenResult(buildBindInfo, event, 15, 11, fallbackUrl);
            AdOpenHandler.handleLaunchResult(openUri(activity, Uri.parse(fallbackUrl)), buildBindInfo, true);
            return;
        }
        recordOpenResult(buildBindInfo, event, -1, 11, fallbackUrl);
        AdOpenHandler.launchApp(decrypt_string.decrypt(new int[]{36959,62,50,0,52,51,51,52,107}), event, buildBindInfo, true);
    }

    /**
     * Starts the activity rather than only checking it. It returns true when startActivity
     * returned without throwing, and false when context was null or any Throwable came from
     * parsing the URL or starting. The view intent gets NEW_TASK and carries url as an extra.
     */
    static boolean canStartUri(Context context, String url) {
        if (context == null) {
            return false;
        }
        try {
            // The outer try covers Uri.parse and the inner one covers building and starting the
            // intent; both print the stack trace and return false.
            Uri parse = Uri.parse(url);
            try {
                Intent intent = new Intent(decrypt_string.decrypt(new int[]{52541,92,83,89,79,82,84,89,19,84,83,73,88,83,73,19,92,94,73,84,82,83,19,107,116,120,106}));
                intent.setData(parse);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(decrypt_string.decrypt(new int[]{53317,42,53,32,43,26,48,55,41}), url);
                intent.putExtra(decrypt_string.decrypt(new int[]{55553,114,117,96,115,117,94,110,111,109,120,94,103,110,115,94,96,111,101,115,110,104,101}), true);
                context.startActivity(intent);
                return true;
            } catch (Throwable th) {
                th.printStackTrace();
                return false;
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
            return false;
        }
    }

    /**
     * Finds the first regex match in the response, splits it into parts and splits each part that
     * starts with a fixed prefix into attributes. It returns the first attribute that starts with
     * a second fixed prefix, minus its first seven characters and its last one, or null when
     * nothing matches at any level. Example: a matching attribute of length 20 yields characters 7
     * to 18, 12 in all; an attribute shorter than 8 characters makes substring throw.
     */
    private static String parseRedirectUrl(String response) {
        Matcher matcher = Pattern.compile(decrypt_string.decrypt(new int[]{62348, 176, 229, 226, 252, 249, 248, 215, 208, 255, 208, 223, 209, 166, 178, 208, 226})).matcher(response);
        // Without a match a fixed fallback string is used, and the length test below then decides.
        String group = matcher.find() ? matcher.group() : decrypt_string.decrypt(new int[]{56617});
        if (group.equals(null) || group.length() <= 0) {
            return null;
        }
        for (String part : group.split(decrypt_string.decrypt(new int[]{455, 155, 169}))) {
            if (part.startsWith(decrypt_string.decrypt(new int[]{14758, 154, 207, 200, 214, 211, 210}))) {
                for (String attribute : part.split(decrypt_string.decrypt(new int[]{64311, 107, 68}))) {
                    if (attribute.startsWith(decrypt_string.decrypt(new int[]{37651, 101, 114, 127, 102, 118}))) {
                        return attribute.substring(7, attribute.length() - 1);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the final path segment of url, or null when the path has none; for example, a URL
     * with path /a/b gives b.
     */
    private static String lastPathSegment(String url) {
        List<String> pathSegments = Uri.parse(url).getPathSegments();
        if (pathSegments.size() > 0) {
            return pathSegments.get(pathSegments.size() - 1);
        }
        return null;
    }

    /**
     * Builds an explicit intent for a fixed activity class inside packageName, or returns null.
     * Every condition must hold: an ad config whose controller uses download mode 2, a download
     * model, a model setting of exactly 1 (missing reads as 0), a resolvable component and a
     * non-empty log-extra value. Mode 2 with a non-empty openUrl also adds the URL as an extra;
     * openUrlWithFallback passes mode 1 and openDownloadFallback passes mode 2.
     */
    private static Intent buildDownloadIntent(Context context, AdConfig adConfig, String packageName, int mode, String openUrl) {
        if (adConfig.isAd() && adConfig.getDownloadController() != null && adConfig.getDownloadController().getDownloadMode() == 2 && adConfig.getDownloadModel() != null && DownloadConfigUtils.getModelSettings(adConfig).getIntOr(decrypt_string.decrypt(new int[]{16480,1,16,16,63,12,9,14,11,63,13,1,18,11,5,20,63,15,16,5,14,63,1,4,4,63,9,14,6,15}), 0) == 1) {
            String logExtraId = DownloadHelper.getLogExtraValue(adConfig.getDownloadModel());
            String logExtraTag = DownloadHelper.getLogExtraAltValue(adConfig.getDownloadModel());
            Intent intent = new Intent();
            intent.setClassName(packageName, decrypt_string.decrypt(new int[]{17756,63,51,49,114,62,37,40,57,56,61,50,63,57,114,61,56,47,114,63,51,50,42,57,46,40,114,30,24,30,46,53,56,59,57,29,63,40,53,42,53,40,37}));
            // resolveActivity with flags 0 confirms that the explicit component exists in that
            // package before any extras are added.
            ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 0);
            if (!TextUtils.isEmpty(logExtraId) && resolveActivity != null) {
                intent.putExtra(decrypt_string.decrypt(new int[]{7957,118,121,124,118,126,74,124,113}), logExtraId);
                if (!(context instanceof Activity)) {
                    // setFlags replaces the intent's flags, but since the new intent has none yet,
                    // the effect equals adding NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (!TextUtils.isEmpty(logExtraTag)) {
                    intent.putExtra(decrypt_string.decrypt(new int[]{41046,63,56,34,51,56,34,9,51,46,34,36,55}), logExtraTag);
                }
                if (mode == 2 && !TextUtils.isEmpty(openUrl)) {
                    intent.putExtra(decrypt_string.decrypt(new int[]{7231,80,79,90,81,96,74,77,83}), openUrl);
                }
                return intent;
            }
        }
        return null;
    }

    static {
        // Runs once when the class is loaded, before any method can log with the tag.
        logTag = "lb";
    }
}
