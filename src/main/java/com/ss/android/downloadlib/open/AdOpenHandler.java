/*
 * Routes ad clicks and app-open requests to a target app. Each entry point reports a start event,
 * resolves a target through DeepLinkResolver and dispatches on the result type to shared senders.
 * handleAdClick, openAdLink and tryOpenApp resolve again by package name when the first result has
 * type 2. The senders add fields to one JSONObject and send a label event. The open and download
 * senders and launchApp either schedule a delayed check through ActionDelayer, when a bit of
 * AdGlobals' extra config is set, or log at once through the global event logger. launchApp also
 * registers an AdDownloadInfo with DownloadModelManager and passes it to DownloadActionHandler.
 * All methods are static and keep no mutable state; per-call data travels in the arguments,
 * chiefly a JSONObject that each step adds keys to.
 */
package com.ss.android.downloadlib.open;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdConfig;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadActionHandler;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadHelper;
import com.ss.android.downloadlib.addownload.cache.AdBindInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.addownload.cache.DownloadResult;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.database.DownloadRecordStore;
import com.ss.android.downloadlib.install.DeepLinkResolver;
import com.ss.android.downloadlib.install.DownloadJsonReporter;
import com.ss.android.downloadlib.install.DownloadLogger;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONObject;

public class AdOpenHandler {
    /**
     * Passed as the first argument of each DownloadLogger.logDebug call in launchApp; the per-call
     * tag string goes in second.
     */
    private static final String TAG = "u";

    /**
     * Returns true only when the final resolve result has type 3 or 1; every other type, including
     * 4, returns false. The same json object is passed to each reporting step, so later events get
     * an object that already holds the keys earlier steps wrote.
     */
    public static boolean handleAdClick(AdBindInfo adInfo) {
        boolean autoOpen = false;

        String openUrl = null;
        // openUrl stays null when the model has no DeepLink, and that null is what the first
        // resolve receives.
        DeepLink deepLink = adInfo.model.getDeepLink();
        if (deepLink != null) {
            openUrl = deepLink.getOpenUrl();
        }

        JSONObject json = DownloadJsonReporter.fillBindInfo(new JSONObject(), adInfo);
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{60170, 107, 122, 122, 102, 99, 100, 97, 85, 121, 101, 127, 120, 105, 111}), decrypt_string.decrypt(new int[]{58691, 32, 47, 42, 32, 40, 28, 33, 58, 28, 48, 39, 40}));
        // The start event goes out before any resolve, so it is reported even when resolution
        // later fails.
        DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{58296, 217, 200, 200, 212, 209, 214, 211, 231, 219, 212, 209, 219, 211}), json, adInfo);

        DownloadResult result = DeepLinkResolver.resolve(openUrl, adInfo);

        // eventTag is shared by the fallback event and the download event, so both record the same
        // tag.
        String eventTag = decrypt_string.decrypt(new int[]{41752, 122, 97, 71, 109, 106, 116});
        // type 2: the open url failed, retry with the package name
        if (result.getType() == 2) {
            // The fallback event is reported only when there was a non-empty URL that failed; with
            // a null or empty URL the package-name retry happens without it.
            if (!TextUtils.isEmpty(openUrl)) {
                sendDeepLinkFallbackEvent(eventTag, result, json, adInfo);
            }
            // The retry result replaces the first one, so the switch below only ever sees the
            // package-name result when type 2 came back.
            result = DeepLinkResolver.resolve(AdGlobals.getContext(), adInfo.model.getPackageName(), adInfo);
        }
        // Both conditions are needed, and short-circuiting skips the config read when ad info for
        // the id already exists. JSONObject.optInt returns 0 for a missing key, so an absent flag
        // leaves isExtra false.
        boolean isExtra = isTaskMissing(adInfo.id) && (AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{60567, 251, 254, 249, 252, 200, 246, 243, 200, 244, 251, 254, 244, 252, 200, 242, 225, 242, 249, 227})) == 1);
        if (isExtra) {
            // Only an AdDownloadModel gets the funnel type; any other model just gets the click
            // event below.
            if (adInfo.model instanceof AdDownloadModel) {
                ((AdDownloadModel) adInfo.model).setFunnelType(4);
            }
            // This click event, with second argument 0, is sent before dispatch and does not
            // depend on the result type.
            DownloadEventReporter.getInstance().sendClickEvent(adInfo.id, 0);
        }
        // Trace: type 3 or 1 sets autoOpen and sends an open or download event; type 4 sends a
        // deep-link event; any other type, such as a second type 2 from the retry, only reports a
        // warning and leaves autoOpen false.
        switch (result.getType()) {
            case 4:
                sendDeepLinkEvent(decrypt_string.decrypt(new int[]{52312, 58, 33, 7, 40, 57, 59, 51, 57, 63, 61}), result, json, adInfo);
                break;
            case 3:
                autoOpen = true;
                sendOpenEvent(decrypt_string.decrypt(new int[]{52312, 58, 33, 7, 40, 57, 59, 51, 57, 63, 61}), json, adInfo);
                break;
            case 1:
                autoOpen = true;
                sendDownloadEvent(eventTag, json, adInfo);
                break;
            default:
                ErrorReporter.getInstance().reportWarning(decrypt_string.decrypt(new int[]{43749, 164, 149, 149, 169, 140, 139, 142, 166, 137, 140, 134, 142, 197, 129, 128, 131, 132, 144, 137, 145}));
                break;
        }
        // && binds tighter than ||, so the inner test reads (option one and no record for this id
        // and log extra) or option two. Example: option one true, record present, option two false
        // gives false, so no second click; with option two true, click type 2 is sent. isExtra
        // true always skips it, since type 0 was already sent.
        if (autoOpen && !isExtra && (DownloadRecordStore.getInstance().isOptionOne() && !DownloadRecordStore.getInstance().hasRecord(adInfo.id, adInfo.model.getLogExtra()) || DownloadRecordStore.getInstance().isOptionTwo())) {
            DownloadEventReporter.getInstance().sendClickEvent(adInfo.id, 2);
        }
        return autoOpen;
    }

    /**
     * Same report, resolve, retry and dispatch as handleAdClick but for an AdDownloadInfo, with no
     * isExtra check, no extra click events and no return value.
     */
    public static void openAdLink(AdDownloadInfo adInfo) {
        final String openUrl = adInfo.getOpenUrl2();
        JSONObject json = DownloadJsonReporter.fillAdInfo(new JSONObject(), adInfo);
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{2733, 204, 221, 221, 193, 196, 195, 198, 242, 222, 194, 216, 223, 206, 200}), decrypt_string.decrypt(new int[]{10333, 51, 50, 41, 52, 59, 36, 2, 62, 49, 52, 62, 54, 2, 63, 36, 2, 46, 57, 54}));
        DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{65109, 52, 37, 37, 57, 60, 59, 62, 10, 54, 57, 60, 54, 62}), json, adInfo);

        DownloadResult result = DeepLinkResolver.resolve(openUrl, adInfo);

        String eventTag = decrypt_string.decrypt(new int[]{25995, 229, 228, 255, 226, 237, 242, 212, 233, 242, 212, 254, 249, 231});
        // Same type-2 retry as handleAdClick, keyed by the package name stored on adInfo.
        if (result.getType() == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                sendDeepLinkFallbackEvent(eventTag, result, json, adInfo);
            }
            result = DeepLinkResolver.resolve(AdGlobals.getContext(), adInfo.getPackageName(), adInfo);
        }
        switch (result.getType()) {
            case 4:
                sendDeepLinkEvent(decrypt_string.decrypt(new int[]{26270, 240, 241, 234, 247, 248, 231, 193, 252, 231, 193, 238, 255, 253, 245, 255, 249, 251}), result, json, adInfo);
                break;
            case 3:
                sendOpenEvent(decrypt_string.decrypt(new int[]{26270, 240, 241, 234, 247, 248, 231, 193, 252, 231, 193, 238, 255, 253, 245, 255, 249, 251}), json, adInfo);
                break;
            case 1:
                sendDownloadEvent(eventTag, json, adInfo);
                break;
            default:
                ErrorReporter.getInstance().reportWarning(decrypt_string.decrypt(new int[]{13853, 92, 109, 109, 81, 116, 115, 118, 94, 113, 116, 126, 118, 83, 114, 105, 116, 123, 116, 126, 124, 105, 116, 114, 115, 61, 121, 120, 123, 124, 104, 113, 105}));
                break;
        }
    }

    /**
     * Returns at once on null input. The stored open URL is used only when the setting read below
     * equals 1; otherwise null reaches the first resolve, and since TextUtils.isEmpty(null) is
     * true no fallback event is sent if that resolve gives type 2.
     */
    public static void tryOpenApp(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        String openUrl = null;
        if (DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{46168, 57, 40, 40, 7, 52, 49, 54, 51, 7, 55, 40, 44})) == 1) {
            openUrl = adInfo.getOpenUrl2();
        }
        JSONObject json = DownloadJsonReporter.fillAdInfo(new JSONObject(), adInfo);
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{36758, 247, 230, 230, 250, 255, 248, 253, 201, 229, 249, 227, 228, 245, 243}), decrypt_string.decrypt(new int[]{21026, 70, 75, 67, 78, 77, 69, 125, 65, 78, 75, 65, 73, 125, 64, 91, 125, 81, 70, 73}));
        DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{15163, 90, 75, 75, 87, 82, 85, 80, 100, 88, 87, 82, 88, 80}), json, adInfo);

        DownloadResult result = DeepLinkResolver.resolve(openUrl, adInfo);

        String eventTag = decrypt_string.decrypt(new int[]{34192, 244, 249, 241, 252, 255, 247, 207, 242, 233, 207, 229, 226, 252});
        if (result.getType() == 2) {
            if (!TextUtils.isEmpty(openUrl)) {
                sendDeepLinkFallbackEvent(eventTag, result, json, adInfo);
            }
            result = DeepLinkResolver.resolve(AdGlobals.getContext(), adInfo.getPackageName(), adInfo);
        }
        // Each case returns directly and nothing follows the switch, so these returns act like
        // break.
        switch (result.getType()) {
            case 4:
                sendDeepLinkEvent(decrypt_string.decrypt(new int[]{10072, 60, 49, 57, 52, 55, 63, 7, 58, 33, 7, 40, 57, 59, 51, 57, 63, 61}), result, json, adInfo);
                return;
            case 3:
                sendOpenEvent(decrypt_string.decrypt(new int[]{10072, 60, 49, 57, 52, 55, 63, 7, 58, 33, 7, 40, 57, 59, 51, 57, 63, 61}), json, adInfo);
                return;
            case 1:
                sendDownloadEvent(eventTag, json, adInfo);
                return;
            default:
                ErrorReporter.getInstance().reportWarning(decrypt_string.decrypt(new int[]{38247, 38, 23, 23, 43, 14, 9, 12, 36, 11, 14, 4, 12, 35, 14, 6, 11, 8, 0, 71, 3, 2, 1, 6, 18, 11, 19}));
                return;
        }
    }

    /**
     * Returns true only for result types 3 and 1, after the matching event; types 4 and 2 report
     * an event and return false, and other types return false silently.
     */
    public static boolean handleOpenUrl(String url, AdDownloadInfo adInfo) {
        // Exits with false, before any event or notification change, unless
        // DownloadHelper.isPausedOrFinished accepts the link mode.
        if (!DownloadHelper.isPausedOrFinished(adInfo.getLinkMode())) {
            return false;
        }
        String openUrl = adInfo.getOpenUrl2();
        // Continues when at least one of the stored open URL and the url argument is non-empty;
        // url is read only here, since the resolve below takes the stored URL.
        if (TextUtils.isEmpty(openUrl) && TextUtils.isEmpty(url)) {
            return false;
        }
        // The notification for this source type is removed before any resolve, so it is gone even
        // when the method later returns false.
        DownloadNotifier.getInstance().removeAndCancel(adInfo.getSourceType());
        JSONObject json = new JSONObject();
        DownloadJsonReporter.fillAdInfo(json, adInfo);
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{62673, 176, 161, 161, 189, 184, 191, 186, 142, 162, 190, 164, 163, 178, 180}), decrypt_string.decrypt(new int[]{26466, 3, 23, 22, 13, 61, 1, 14, 11, 1, 9}));
        // This start event gets adInfo only; json is filled here for the senders called from the
        // switch.
        DownloadEventReporter.getInstance().sendLabelEventWithUnit(decrypt_string.decrypt(new int[]{59679, 126, 111, 111, 115, 118, 113, 116, 64, 124, 115, 118, 124, 116}), adInfo);
        // One resolve call takes both the open URL and the package name, so there is no second
        // resolve here; type 2 goes straight to the fallback event in case 2.
        DownloadResult result = DeepLinkResolver.resolve(adInfo, adInfo.getOpenUrl2(), adInfo.getPackageName());
        String eventTag = decrypt_string.decrypt(new int[]{48497, 16, 4, 5, 30, 46, 19, 8, 46, 4, 3, 29});
        switch (result.getType()) {
            case 4:
                sendDeepLinkEvent(decrypt_string.decrypt(new int[]{65314, 67, 87, 86, 77, 125, 64, 91, 125, 82, 67, 65, 73, 67, 69, 71}), result, json, adInfo);
                return false;
            case 3:
                sendOpenEvent(decrypt_string.decrypt(new int[]{65314, 67, 87, 86, 77, 125, 64, 91, 125, 82, 67, 65, 73, 67, 69, 71}), json, adInfo);
                return true;
            // Putting default before case 1 does not change matching: types 1 and 2 still reach
            // their own cases.
            default:
                return false;
            case 1:
                sendDownloadEvent(eventTag, json, adInfo);
                return true;
            case 2:
                sendDeepLinkFallbackEvent(eventTag, result, json, adInfo);
                return false;
        }
    }

    /**
     * Always writes the type and priority into json and sends the open label event. Only the four
     * open types compared below get a follow-up: a delayed check when the config value has its
     * lowest bit set, or else an immediate event-logger call. Any other type stops after the label
     * event.
     */
    public static void sendOpenEvent(final String openType, JSONObject json, final AdConfig adConfig) {
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{47035, 218, 203, 203, 215, 210, 213, 208, 228, 200, 212, 206, 201, 216, 222}), openType);
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{61383, 163, 168, 176, 169, 171, 168, 166, 163, 152, 180, 164, 162, 169, 162}), adConfig.getPriority());
        DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{33919, 27, 26, 26, 15, 19, 22, 17, 20, 32, 30, 15, 15, 32, 16, 15, 26, 17}), json, adConfig);
        if (openType.equals(decrypt_string.decrypt(new int[]{35967, 17, 16, 11, 22, 25, 6, 32, 29, 6, 32, 15, 30, 28, 20, 30, 24, 26}))
                || openType.equals(decrypt_string.decrypt(new int[]{38668, 109, 121, 120, 99, 83, 110, 117, 83, 124, 109, 111, 103, 109, 107, 105}))
                || openType.equals(decrypt_string.decrypt(new int[]{59449, 91, 64, 102, 73, 88, 90, 82, 88, 94, 92}))
                || openType.equals(decrypt_string.decrypt(new int[]{53328, 52, 57, 49, 60, 63, 55, 15, 50, 41, 15, 32, 49, 51, 59, 49, 55, 53}))) {
            // bit 1 of the config value selects the delayed check
            if ((AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{16222, 61, 54, 59, 61, 53, 1, 63, 46, 46, 50, 55, 48, 53, 1, 51, 49, 58, 59})) & 1) != 0) {
                // Marks in json that the delayed path was taken; the callback reports with this
                // same object, so the mark travels with its event.
                JsonUtils2.put(json, decrypt_string.decrypt(new int[]{33608, 43, 32, 45, 43, 35, 23, 41, 56, 56, 36, 33, 38, 35, 23, 58, 45, 59, 61, 36, 60, 23, 42, 49, 23, 59, 44, 35}), (Integer) 1);
                // The method returns right after scheduling, skipping the event-logger call. The
                // callback picks one of two label events by its boolean and shows the toast
                // sender, with last argument 0, only on true.
                ActionDelayer.getInstance().checkWithDefaultDelay(new BatteryMonitor() {
                    @Override
                    public void onResult(boolean ok) {
                        DownloadEventReporter.getInstance().sendLabelEventWithExtras(ok ? decrypt_string.decrypt(new int[]{52592, 20, 21, 21, 0, 28, 25, 30, 27, 47, 3, 5, 19, 19, 21, 3, 3}) : decrypt_string.decrypt(new int[]{6243, 7, 6, 6, 19, 15, 10, 13, 8, 60, 5, 2, 10, 15, 6, 7}), json, adConfig);
                        if (ok) {
                            AdGlobals.getToastSender().show(AdGlobals.getContext(), adConfig.getDownloadModel(), adConfig.getDownloadController(), adConfig.getEventConfig(), adConfig.getPackageName(), 0);
                        }
                    }
                });
                return;
            }
            // Reached only when the config bit is clear; the open type itself is the logger's last
            // argument.
            AdGlobals.getEventLogger().log(AdGlobals.getContext(), adConfig.getDownloadModel(), adConfig.getDownloadController(), adConfig.getEventConfig(), adConfig.getPackageName(), openType);
        }
    }

    /**
     * Mirrors sendOpenEvent for downloads: same key writes, same lowest-bit gate and same two
     * follow-up paths, but with its own four matching types and its own event names.
     */
    public static void sendDownloadEvent(final String downloadType, JSONObject json, final AdConfig adConfig) {
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{14169, 56, 41, 41, 53, 48, 55, 50, 6, 42, 54, 44, 43, 58, 60}), downloadType);
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{20485, 97, 106, 114, 107, 105, 106, 100, 97, 90, 118, 102, 96, 107, 96}), adConfig.getPriority());
        DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{24442, 30, 31, 31, 10, 22, 19, 20, 17, 37, 15, 8, 22, 37, 21, 10, 31, 20}), json, adConfig);
        if (downloadType.equals(decrypt_string.decrypt(new int[]{15188, 53, 33, 32, 59, 11, 54, 45, 11, 33, 38, 56}))
                || downloadType.equals(decrypt_string.decrypt(new int[]{53951, 221, 198, 224, 202, 205, 211}))
                || downloadType.equals(decrypt_string.decrypt(new int[]{13154, 12, 13, 22, 11, 4, 27, 61, 0, 27, 61, 23, 16, 14}))
                || downloadType.equals(decrypt_string.decrypt(new int[]{42571, 47, 34, 42, 39, 36, 44, 20, 41, 50, 20, 62, 57, 39}))) {
            // bit 1 of the config value selects the delayed check
            if ((AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{20299, 40, 35, 46, 40, 32, 20, 42, 59, 59, 39, 34, 37, 32, 20, 38, 36, 47, 46})) & 1) != 0) {
                // Marks the delayed path in json before the callback captures it, as in
                // sendOpenEvent.
                JsonUtils2.put(json, decrypt_string.decrypt(new int[]{60164, 103, 108, 97, 103, 111, 91, 101, 116, 116, 104, 109, 106, 111, 91, 118, 97, 119, 113, 104, 112, 91, 102, 125, 91, 119, 96, 111}), (Integer) 1);
                ActionDelayer.getInstance().checkWithDefaultDelay(new BatteryMonitor() {
                    @Override
                    public void onResult(boolean ok) {
                        DownloadEventReporter.getInstance().sendLabelEventWithExtras(ok ? decrypt_string.decrypt(new int[]{57508, 192, 193, 193, 212, 200, 205, 202, 207, 251, 215, 209, 199, 199, 193, 215, 215}) : decrypt_string.decrypt(new int[]{46777, 221, 220, 220, 201, 213, 208, 215, 210, 230, 223, 216, 208, 213, 220, 221}), json, adConfig);
                        if (ok) {
                            AdGlobals.getToastSender().show(AdGlobals.getContext(), adConfig.getDownloadModel(), adConfig.getDownloadController(), adConfig.getEventConfig(), adConfig.getPackageName(), 0);
                        }
                    }
                });
                return;
            }
            // Runs only for the four matching download types when the config bit is clear.
            AdGlobals.getEventLogger().log(AdGlobals.getContext(), adConfig.getDownloadModel(), adConfig.getDownloadController(), adConfig.getEventConfig(), adConfig.getPackageName(), downloadType);
        }
    }

    /**
     * Adds the open type, the resolver's result code and the priority to json and sends one label
     * event; unlike the open and download senders it never schedules a delayed check or calls the
     * event logger.
     */
    public static void sendDeepLinkEvent(String openType, DownloadResult deepLinkResult, JSONObject json, AdConfig adConfig) {
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{62699, 138, 155, 155, 135, 130, 133, 128, 180, 152, 132, 158, 153, 136, 142}), openType);
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{19230, 123, 108, 108, 113, 108, 65, 125, 113, 122, 123}), deepLinkResult.getCode());
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{10409, 205, 198, 222, 199, 197, 198, 200, 205, 246, 218, 202, 204, 199, 204}), adConfig.getPriority());
        DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{27756, 8, 9, 9, 28, 0, 5, 2, 7, 51, 13, 28, 28, 51, 3, 28, 9, 2, 51, 10, 13, 5, 0}), json, adConfig);
    }

    /**
     * Records a failed resolve with the caller's tag and result code; in the entry points that
     * retry it runs before the result is replaced, so the code reported is the failing one.
     */
    public static void sendDeepLinkFallbackEvent(String eventTag, DownloadResult deepLinkResult, JSONObject json, AdConfig adConfig) {
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{14888, 73, 88, 88, 68, 65, 70, 67, 119, 91, 71, 93, 90, 75, 77}), eventTag);
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{35008, 165, 178, 178, 175, 178, 159, 163, 175, 164, 165}), deepLinkResult.getCode());
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{64766, 154, 145, 137, 144, 146, 145, 159, 154, 161, 141, 157, 155, 144, 155}), adConfig.getPriority());
        DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{17528, 28, 29, 29, 8, 20, 17, 22, 19, 39, 13, 10, 20, 39, 23, 8, 29, 22, 39, 30, 25, 17, 20}), json, adConfig);
    }

    /**
     * Resolves by package name only. Types 5 and 7 send a click event with the caller's clickType
     * and return true, type 5 after launchApp; type 6 reports a failure event and returns false;
     * other types return false after only the start event.
     */
    public static boolean handleDeepLinkOpen(AdBindInfo bindInfo, int clickType) {
        JSONObject json = new JSONObject();
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{61195, 111, 100, 124, 101, 103, 100, 106, 111, 84, 120, 104, 110, 101, 110}), (Integer) bindInfo.getPriority());
        DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{24154, 55, 59, 40, 49, 63, 46, 5, 57, 54, 51, 57, 49, 5, 53, 42, 63, 52}), json, bindInfo);

        DownloadResult result = DeepLinkResolver.resolve(AdGlobals.getContext(), bindInfo, bindInfo.model.getPackageName());
        // The resolved URL is joined with a constant string, and that joined value is the open
        // type launchApp records.
        String url = JsonUtils2.join(result.getUrl(), decrypt_string.decrypt(new int[]{28720, 95, 64, 85, 94, 111, 93, 81, 66, 91, 85, 68}));
        switch (result.getType()) {
            case 5:
                launchApp(url, json, bindInfo, true);
                break;
            case 6:
                JsonUtils2.put(json, decrypt_string.decrypt(new int[]{1180, 249, 238, 238, 243, 238, 195, 255, 243, 248, 249}), result.getCode());
                JsonUtils2.put(json, decrypt_string.decrypt(new int[]{61195, 111, 100, 124, 101, 103, 100, 106, 111, 84, 120, 104, 110, 101, 110}), (Integer) bindInfo.getPriority());
                DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{5453, 32, 44, 63, 38, 40, 57, 18, 34, 61, 40, 35, 18, 43, 44, 36, 33, 40, 41}), json, bindInfo);
                return false;
            case 7:
                break;
            default:
                return false;
        }
        // Reached only from cases 5 and 7.
        DownloadEventReporter.getInstance().sendClickEvent(bindInfo.id, clickType);
        return true;
    }

    /**
     * All work runs inside one try; any exception goes to ErrorReporter with this method's tag and
     * is not rethrown, so callers get no failure signal. A null json is replaced with a new
     * object.
     */
    public static void launchApp(String appOpenType, JSONObject json, AdBindInfo bindInfo, boolean sendEvent) {
        String tag = decrypt_string.decrypt(new int[]{59520, 239, 238, 205, 225, 242, 235, 229, 244, 211, 245, 227, 227, 229, 243, 243});
        try {
            if (json == null) {
                json = new JSONObject();
            }
            JsonUtils2.put(json, decrypt_string.decrypt(new int[]{22188, 205, 220, 220, 192, 197, 194, 199, 243, 223, 195, 217, 222, 207, 201}), appOpenType);
            JsonUtils2.put(json, decrypt_string.decrypt(new int[]{37268, 240, 251, 227, 250, 248, 251, 245, 240, 203, 231, 247, 241, 250, 241}), bindInfo.getPriority());
            // sendEvent false, as passed from the delayed callback through handleLaunchResult,
            // skips only this label event; the rest of the method still runs.
            if (sendEvent) {
                DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{45032, 133, 137, 154, 131, 141, 156, 183, 135, 152, 141, 134, 183, 155, 157, 139, 139, 141, 155, 155}), json, bindInfo);
            }
            // bit 4 of the config value selects the delayed check
            if ((AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{14257, 210, 217, 212, 210, 218, 238, 208, 193, 193, 221, 216, 223, 218, 238, 220, 222, 213, 212})) & 4) != 0) {
                // json may be reassigned above, so it is not effectively final and the anonymous
                // class cannot capture it; this alias can be captured.
                JSONObject eventJson = json;
                ActionDelayer.getInstance().checkWithConfiguredDelay(new BatteryMonitor() {
                    @Override
                    public void onResult(boolean isCharging) {
                        // On false, and when the open type differs from the constant compared
                        // here, the app is resolved again from a Uri made by appending the package
                        // name to a constant prefix. The result goes to handleLaunchResult with
                        // sendEvent false, which may call launchApp again without its start event.
                        if (!isCharging && !decrypt_string.decrypt(new int[]{19061, 26, 5, 16, 27, 42, 24, 20, 7, 30, 16, 1}).equals(appOpenType)) {
                            handleLaunchResult(DeepLinkResolver.resolve(AdGlobals.getContext(), Uri.parse(decrypt_string.decrypt(new int[]{58270, 243, 255, 236, 245, 251, 234, 164, 177, 177, 250, 251, 234, 255, 247, 242, 237, 161, 247, 250, 163}) + bindInfo.getPackageName())), bindInfo, false);
                        }
                        // Reports with eventJson, the object filled above, so the event carries
                        // the open type and priority; the toast with last argument 2 follows only
                        // on true.
                        DownloadEventReporter.getInstance().sendEventWithExtras(isCharging ? decrypt_string.decrypt(new int[]{46140, 81, 93, 78, 87, 89, 72, 99, 88, 89, 80, 93, 69, 99, 79, 73, 95, 95, 89, 79, 79}) : decrypt_string.decrypt(new int[]{37043, 222, 210, 193, 216, 214, 199, 236, 215, 214, 223, 210, 202, 236, 213, 210, 218, 223, 214, 215}), eventJson, bindInfo);
                        if (isCharging) {
                            AdGlobals.getToastSender().show(AdGlobals.getContext(), bindInfo.model, bindInfo.controller, bindInfo.eventConfig, bindInfo.model.getPackageName(), 2);
                        }
                    }
                });
            } else {
                // Reached only when the config value's bit with value 4 is clear; no delayed check
                // is scheduled on this path.
                AdGlobals.getEventLogger().log(AdGlobals.getContext(), bindInfo.model, bindInfo.controller, bindInfo.eventConfig, bindInfo.model.getPackageName(), appOpenType);
            }
            // An AdDownloadInfo already registered for the package is reused and has its fields
            // overwritten below; otherwise a new one is built from the bind info's model, event
            // config and controller.
            AdDownloadInfo model = DownloadModelManager.getInstance().getAdInfoByPackage(bindInfo.model.getPackageName());
            if (model != null) {
                DownloadLogger.getInstance().logDebug(TAG, tag, decrypt_string.decrypt(new int[]{17786, 69692, 72685, 70208, 74517, 86, 80489, 73250, 68439, 71816, 74355, 52, 27, 14, 19, 12, 31, 62, 21, 13, 20, 22, 21, 27, 30, 55, 21, 30, 31, 22, 118474, 72239, 86, 117409, 118070, 72823, 77906}));
            } else {
                DownloadLogger.getInstance().logDebug(TAG, tag, decrypt_string.decrypt(new int[]{23597, 67947, 66234, 68375, 80450, 1, 74558, 67445, 70144, 77964, 80676, 76501, 66233, 76457, 99, 76, 89, 68, 91, 72, 105, 66, 90, 67, 65, 66, 76, 73, 96, 66, 73, 72, 65, 1, 117549, 120236, 80285, 66263}));
                model = new AdDownloadInfo(bindInfo.model, bindInfo.eventConfig, bindInfo.controller);
            }
            // These settings and the current time are written to either model before it is added
            // to DownloadModelManager and handed to handleDownload.
            model.setDownloadType(2);
            model.setCreateTime(System.currentTimeMillis());
            model.setSubStatus(4);
            model.setInstallMode(2);
            DownloadModelManager.getInstance().addAdInfo(model);
            DownloadLogger.getInstance().logDebug(TAG, tag, decrypt_string.decrypt(new int[]{48693, 120565, 119678, 125957, 78790, 125811, 123042, 121893, 126122, 127166, 127171, 25, 126963, 124722, 123189, 124926, 120565, 119678, 124348, 79600, 79481, 126991}));
            DownloadActionHandler.getInstance().handleDownload(bindInfo, model);
        } catch (Exception e) {
            ErrorReporter.getInstance().reportError(e, tag);
        }
    }

    /**
     * Type 5 joins the URL with a constant and calls launchApp with that as the open type, passing
     * this json and sendEvent through. Type 6 adds the code and priority and reports a failure
     * event. Other types do nothing. The key written first is in json on both active paths.
     */
    public static void handleLaunchResult(DownloadResult result, AdBindInfo bindInfo, boolean sendEvent) {
        String openUrl = JsonUtils2.join(result.getUrl(), decrypt_string.decrypt(new int[]{23736, 215, 200, 221, 214, 231, 213, 217, 202, 211, 221, 204}));
        JSONObject json = new JSONObject();
        JsonUtils2.put(json, decrypt_string.decrypt(new int[]{12449, 213, 213, 197, 206, 214, 207, 205, 206, 192, 197, 196, 211, 254, 213, 216, 209, 196}), decrypt_string.decrypt(new int[]{40141, 175, 172, 174, 166, 184, 189}));
        switch (result.getType()) {
            case 6:
                JsonUtils2.put(json, decrypt_string.decrypt(new int[]{25639, 66, 85, 85, 72, 85, 120, 68, 72, 67, 66}), result.getCode());
                JsonUtils2.put(json, decrypt_string.decrypt(new int[]{56626, 86, 93, 69, 92, 94, 93, 83, 86, 109, 65, 81, 87, 92, 87}), (Integer) bindInfo.getPriority());
                DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{35024, 189, 177, 162, 187, 181, 164, 143, 191, 160, 181, 190, 143, 182, 177, 185, 188, 181, 180}), json, bindInfo);
                return;
            case 5:
                launchApp(openUrl, json, bindInfo, sendEvent);
                return;
            default:
                return;
        }
    }

    /**
     * True when DownloadModelManager holds no ad info for the id; handleAdClick uses it as the
     * first condition for isExtra.
     */
    public static boolean isTaskMissing(long id) {
        return DownloadModelManager.getInstance().getAdInfo(id) == null;
    }
}
