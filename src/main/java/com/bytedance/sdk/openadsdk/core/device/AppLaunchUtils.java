/*
 * Static helpers for the ad SDK core. They launch other apps, test whether packages or intent URIs
 * resolve, and read typed fields from an ad model's JSON. They also build parameter maps for
 * tracking and error reports, compose request URLs, and cache device and app facts in static
 * fields backed by SettingsCache. Most methods get the application context and feature flags from
 * AppContextHolder. checkStoragePermission decides whether launchApp, isAppInstalled and
 * openIntent may query the PackageManager. The cached getters keep the value in their static field
 * once it is positive or non-empty and reload it from SettingsCache otherwise. registerComponents
 * and reportPermissionStatus do their work only on the first call, guarded by static booleans.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.bykv.vk.openvk.component.video.api.SizeInfo;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.component.sdk.annotation.HungeonFlag;
import com.bytedance.sdk.component.workflow.dispatch.RequestDispatcher;
import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.ActivityLauncher;
import com.bytedance.sdk.component.utils.HandlerHolder;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ProcessUtils;
import com.bytedance.sdk.component.utils.StringCodec;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.ActionOpener;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.JsonParser2;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTPlayableWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.FeatureConfig;
import com.bytedance.sdk.openadsdk.core.config2.MediaInfo;
import com.bytedance.sdk.openadsdk.core.config2.UrlParamInfo;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoData;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.config2.WebUrlFilter;
import com.bytedance.sdk.openadsdk.core.endcard.web.action.CallAction;
import com.bytedance.sdk.openadsdk.core.endcard.web.action.ClickAction;
import com.bytedance.sdk.openadsdk.core.endcard.web.action.CountdownAction;
import com.bytedance.sdk.openadsdk.core.endcard.web.action.DownloadAction;
import com.bytedance.sdk.openadsdk.core.endcard.web.EndCardWebPresenter;
import com.bytedance.sdk.openadsdk.core.endcard.web.FunctionDescPopupAction;
import com.bytedance.sdk.openadsdk.core.endcard.web.action.ImageAction;
import com.bytedance.sdk.openadsdk.core.endcard.web.action.LocationAction;
import com.bytedance.sdk.openadsdk.core.endcard.web.OpenUrlAction;
import com.bytedance.sdk.openadsdk.core.endcard.web.PermissionPopupAction;
import com.bytedance.sdk.openadsdk.core.endcard.web.PrivacyPopupAction;
import com.bytedance.sdk.openadsdk.core.endcard.web.action.ReportAction;
import com.bytedance.sdk.openadsdk.core.endcard.web.action.ScrollAction;
import com.bytedance.sdk.openadsdk.core.endcard.web.action.ShakeAction;
import com.bytedance.sdk.openadsdk.core.endcard.web.action.SplashPopupAction;
import com.bytedance.sdk.openadsdk.core.endcard.web.action.ToastAction;
import com.bytedance.sdk.openadsdk.core.endcard.web.action.VideoAction;
import com.bytedance.sdk.openadsdk.core.feature.web.status.WebFeatureState;
import com.bytedance.sdk.openadsdk.core.provider.CacheKeyProvider;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.settings.SettingsCache;
import com.bytedance.sdk.openadsdk.helper.StorageStateHelper;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.permission.PermissionHelper;
import com.bytedance.sdk.openadsdk.web.agent.UserAgentUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLaunchUtils {
    /**
     * Set by reportPermissionStatus on its first call so that later calls return at once. It is
     * set before the API-level check, so on devices below API 23 the report is not retried either.
     */
    private static boolean started = false;
    /**
     * Memo for getUploadCount. Zero means "not loaded", so a stored value of zero is read from
     * SettingsCache again on every call.
     */
    public static volatile int cachedUploadCount = 0;
    /**
     * Written as a side effect of sanitizeDomain: a decoded fixed value when the raw domain is
     * empty, null when the raw domain contains the decoded marker, otherwise the raw domain
     * itself.
     */
    public static String domain;
    private static int counter = 0;
    /**
     * Memo for getCacheLimit, with the same zero-means-unloaded rule as cachedUploadCount.
     */
    public static volatile int cachedDbCount = 0;
    /**
     * Written as a side effect of sanitizeReferer, following the same three cases as domain.
     */
    public static String referer;
    /**
     * Memo for getMaxSize. A zero result is reloaded on each call.
     */
    public static volatile int cachedMaxSize = 0;
    /**
     * Read and refilled by getChannel. An empty value, or one equal to the decoded default,
     * triggers a reload from SettingsCache.
     */
    public static volatile String channelName;
    private static int unusedCount = 0;
    /**
     * Guard for registerComponents. It is set before any handler is registered, so a failure part
     * way through is not retried by later calls.
     */
    private static volatile boolean handlersRegistered = false;
    /**
     * Memo for getConfigCount. Unlike the other counters, -1 marks "not loaded", so a stored zero
     * is cached and kept.
     */
    public static volatile int cachedConfigCount = -1;
    private static String uploadInitTag = "upload_init";
    private static volatile String cachedTag = "";
    /**
     * Filled on first success by getPackageName2. It stays null after a failed lookup so the next
     * call tries again.
     */
    private static volatile String packageName;
    /**
     * Filled together with versionName by whichever of getVersionCode or getVersionName runs
     * first, from one PackageInfo lookup.
     */
    private static volatile String versionCode;
    private static volatile String versionName;
    /**
     * Cached user agent. loadUserAgent fills it from SettingsCache and updateUserAgent fills it
     * from the platform. An empty string means no value is known yet.
     */
    private static volatile String userAgent = "";
    /**
     * Memo for getDiskCacheSize. The two fields below are the same kind of memo for the max and
     * min cache sizes. Each is reloaded while it is zero or below.
     */
    public static volatile long cachedStorageBytes = 0;
    public static volatile long cachedMaxCacheSize = 0;
    public static volatile long cachedMinCacheSize = 0;
    /**
     * Starts at -1. getLastRecordTime returns it as is.
     */
    private static long lastRecordTime = -1;

    /**
     * Returns true as soon as a start was requested, not when the target app actually appears.
     * Without the permission checked by checkStoragePermission, it starts the launch intent
     * directly with context.startActivity; a null launch intent already means nothing can be
     * launched. With the permission, it first confirms the package through isAppInstalled and then
     * starts through ActivityLauncher. Both paths put the same boolean extra on the intent. Any
     * throwable, such as a start failure, is swallowed and gives false.
     */
    public static boolean launchApp(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) return false;
        try {
            // The key is decoded on each call and used for the boolean extra in both branches
            // below.
            String k = decrypt_string.decrypt(new int[]{27246, 61, 58, 47, 60, 58, 49, 33, 32, 34, 55, 49, 40, 33, 60, 49, 47, 32, 42, 60, 33, 39, 42});
            if (!checkStoragePermission(context)) {
                Intent intent = getLaunchIntent(context, pkg);
                if (intent == null) return false;
                intent.putExtra(k, true);
                context.startActivity(intent);
                return true;
            }
            if (isAppInstalled(context, pkg)) {
                Intent intent = getLaunchIntent(context, pkg);
                if (intent == null) return false;
                intent.putExtra(k, true);
                ActivityLauncher.launch(context, intent, null);
                return true;
            }
        } catch (Throwable ignored) {
        }
        // Also reached when the permission is granted but isAppInstalled reports the package
        // missing.
        return false;
    }

    /**
     * Returns the package's launcher intent adjusted for a fresh start, or null when the package
     * has no launcher entry. context must be non-null because there is no check here. launchApp
     * catches the resulting exception, other callers do not.
     */
    public static Intent getLaunchIntent(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) return null;
        // Below API 33 a decoded category is ensured on the intent. The hasCategory test keeps it
        // from being added twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            String cat = decrypt_string.decrypt(new int[]{58011, 250, 245, 255, 233, 244, 242, 255, 181, 242, 245, 239, 254, 245, 239, 181, 248, 250, 239, 254, 252, 244, 233, 226, 181, 215, 218, 206, 213, 216, 211, 222, 201});
            if (!intent.hasCategory(cat)) intent.addCategory(cat);
        }
        // Clears the package restriction. The component set by getLaunchIntentForPackage still
        // names the target activity.
        intent.setPackage(null);
        // A start from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * With the permission, installation is decided by PackageManager.getPackageInfo, and any
     * failure (such as an unknown package) means not installed. Without it, marker files are
     * checked, but only while the provider's download flag is on. Otherwise every package reads as
     * not installed. Null context or empty package also give false.
     */
    public static boolean isAppInstalled(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) return false;
        if (checkStoragePermission(context)) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo info = pm.getPackageInfo(pkg, 0);
                return info != null;
            } catch (Throwable t) {
                return false;
            }
        } else if (AppContextHolder.getProvider().isDownloadEnabled()) {
            return hasInstallMarker(pkg);
        }
        return false;
    }

    /**
     * Tries two marker locations built by getMarkerFile and checks the second only when the first
     * is missing. Either file existing counts as installed.
     */
    private static boolean hasInstallMarker(String pkg) {
        boolean installed = getMarkerFile(decrypt_string.decrypt(new int[]{25718, 18, 23, 2, 23}), pkg).exists();
        if (!installed) {
            installed = getMarkerFile(decrypt_string.decrypt(new int[]{18421, 152, 144, 145, 156, 148}), pkg).exists();
        }
        return installed;
    }

    /**
     * The base directory comes from an environment variable whose name is decoded here, with a
     * decoded default path when the variable is unset. The child path is a decoded prefix, then
     * seVal, a decoded separator and the package name.
     */
    private static File getMarkerFile(String seVal, String pkg) {
        String envKey = decrypt_string.decrypt(new int[]{2920, 45, 48, 60, 45, 58, 38, 41, 36, 55, 59, 60, 39, 58, 41, 47, 45});
        String base = System.getenv(envKey);
        if (base == null) base = decrypt_string.decrypt(new int[]{64180, 155, 199, 208, 215, 213, 198, 208});
        return new File(base, decrypt_string.decrypt(new int[]{38483, 18, 61, 55, 33, 60, 58, 55, 124}) + seVal + decrypt_string.decrypt(new int[]{48737, 78}) + pkg);
    }

    /**
     * Does not start anything. It reports whether some activity can handle the intent's data URI.
     * Null arguments or a missing permission give false before any query. With useCache true, an
     * answer stored by canOpenIntentCached is reused.
     */
    public static boolean openIntent(Context context, Intent intent, boolean useCache) {
        if (intent == null || context == null) return false;
        if (!checkStoragePermission(context)) return false;
        return canOpenIntentCached(context, intent, useCache);
    }

    /**
     * Same as openIntent, but always queries the PackageManager again and overwrites the cached
     * answer.
     */
    public static boolean openIntentDirect(Context context, Intent intent) {
        if (intent == null || context == null) return false;
        if (!checkStoragePermission(context)) return false;
        return canOpenIntentCached(context, intent, false);
    }

    /**
     * The cache key is the data URI string, so two intents with the same URI share one answer even
     * if their actions differ. An intent without data gives false and is not cached. intent must
     * be non-null; the public wrappers check this.
     */
    public static boolean canOpenIntentCached(Context context, Intent intent, boolean allowCache) {
        Uri data = intent.getData();
        if (data == null) return false;
        String key = data.toString();
        if (allowCache) {
            // The 86,400,000 passed here is 24 hours in milliseconds, given to BoolCache along
            // with the key.
            Boolean cached = BoolCache.getValidValue(key, 86400000L);
            if (cached != null) return cached;
        }
        boolean canOpen = hasActivityFor(context, intent);
        // Stored even when allowCache is false, so a direct query refreshes the value that later
        // cached calls see.
        BoolCache.saveValue(key, canOpen);
        return canOpen;
    }
    /**
     * Returns distinct package names of activities that match an intent with a decoded action. The
     * list is filled only when the provider's tracking flag is on and the privacy setting allows
     * it. Below API 23 the loop is skipped and the list stays empty. The result is never null.
     */
    public static List<String> getHandlerPackages() {
        List<String> list = new ArrayList<>();
        if (AppContextHolder.getProvider().isTrackingEnabled() && SdkManager.getInstance().getPrivacy().isAllowed()) {
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{62595, 226, 237, 231, 241, 236, 234, 231, 173, 234, 237, 247, 230, 237, 247, 173, 226, 224, 247, 234, 236, 237, 173, 206, 194, 202, 205}));
            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (ResolveInfo info : pm.queryIntentActivities(intent, PackageManager.MATCH_ALL)) {
                    if (info.activityInfo == null) continue;
                    String pkg = info.activityInfo.packageName;
                    if (TextUtils.isEmpty(pkg)) continue;
                    // One app with several matching activities is listed once. List.contains keeps
                    // the first-seen order.
                    if (!list.contains(pkg)) {
                        list.add(pkg);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Formats the first-install time and the current time with a decoded pattern under
     * Locale.ROOT, in the default time zone, and compares the two strings lexicographically. The
     * result is true when today's string sorts after the install string, so two equal strings give
     * false. Any failure, such as a missing package, gives true.
     */
    public static boolean isFreshInstall() {
        try {
            long firstInstall = AppContextHolder.getContext().getPackageManager().getPackageInfo(
                    AppContextHolder.getContext().getPackageName(), 0).firstInstallTime;
            SimpleDateFormat sdf = new SimpleDateFormat(decrypt_string.decrypt(new int[]{12865, 56, 56, 56, 56, 12, 12, 37, 37}), Locale.ROOT);
            String installDate = sdf.format(firstInstall);
            String today = sdf.format(System.currentTimeMillis());
            return today.compareTo(installDate) > 0;
        } catch (Throwable t) {
            return true;
        }
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that take CATEGORY_DEFAULT, which are the ones an
     * implicit startActivity could reach. Query failures read as no handler.
     */
    private static boolean hasActivityFor(Context context, Intent intent) {
        try {
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return list != null && list.size() > 0;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * On the main thread the work is posted to the handler from HandlerHolder instead of running
     * during the current call. On any other thread openPendingLinks runs synchronously on the
     * caller's thread.
     */
    public static void dispatchTask() {
        Looper mainLooper = Looper.getMainLooper();
        Looper myLooper = Looper.myLooper();
        if (mainLooper == myLooper) {
            HandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AppLaunchUtils.openPendingLinks();
                }
            });
        } else {
            openPendingLinks();
        }
    }

    /**
     * A provider override other than -1 wins: 0 gives 0, 1 gives 1, and any other override also
     * gives 0. Otherwise the type string comes from the video info, or from the resource info when
     * there is no video info, and is parsed as an integer. For example, a video name of "3" gives
     * 3. An empty string gives 0. A non-numeric string or a null model throws inside the try; the
     * exception is logged and the result is 0.
     */
    public static int getAdType(AdModel model) {
        int mode = AppContextHolder.getProvider().getOverrideMode();
        if (mode != -1) {
            if (mode == 0) return 0;
            if (mode == 1) return 1;
            return 0;
        }
        try {
            VideoInfoData videoInfo = model.getVideoInfoData();
            AdModel.ResourceInfo resourceInfo = model.getResourceInfo();
            String type;
            if (videoInfo != null) {
                type = videoInfo.getName();
                return !TextUtils.isEmpty(type) ? Integer.valueOf(type).intValue() : 0;
            } else if (resourceInfo != null) {
                type = resourceInfo.getType();
                return !TextUtils.isEmpty(type) ? Integer.valueOf(type).intValue() : 0;
            } else {
                return 0;
            }
        } catch (Exception e) {
            Logger2.warn(decrypt_string.decrypt(new int[]{26319, 187, 163}), e.getMessage());
            return 0;
        }
    }

    /**
     * If the SDK is releasing, this call only clears that flag and returns, so the following call
     * does the work. Otherwise it walks the provider's URL list, limited to getMaxItems entries,
     * builds an intent with a decoded action for each, and passes it to openIntent with caching
     * on. The boolean results are discarded, so the only effect is the resolution answers stored
     * per URI. Example: maxItems 3 with 5 entries checks entries 0 to 2. maxItems 0 or below
     * checks none.
     */
    private static void openPendingLinks() {
        CacheKeyProvider provider = AppContextHolder.getProvider();
        if (SdkManager.getInstance().isReleasing()) {
            SdkManager.getInstance().setReleasing(false);
            return;
        }
        if (provider.isDisabled()) {
            return;
        }
        List<String> packageList = provider.getPackageList();
        if (packageList == null) {
            return;
        }
        int maxItems = provider.getMaxItems();
        int i = 0;
        while (i < maxItems && i < packageList.size()) {
            String url = packageList.get(i);
            Uri uri = Uri.parse(url);
            String action = decrypt_string.decrypt(new int[]{65380, 5, 10, 0, 22, 11, 13, 0, 74, 13, 10, 16, 1, 10, 16, 74, 5, 7, 16, 13, 11, 10, 74, 50, 45, 33, 51});
            Intent intent = new Intent(action);
            intent.setData(uri);
            openIntent(AppContextHolder.getContext(), intent, true);
            i++;
        }
    }
    /**
     * True when an SdkManager instance exists and its isInitialized() reports false.
     */
    public static boolean isCoreReady() {
        return SdkManager.getInstance() != null && !SdkManager.getInstance().isInitialized();
    }

    public static boolean openSchemeUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return false;
        try {
            // Uri.encode escapes the whole URL, including its own scheme separators, so it becomes
            // the scheme-specific part after the decoded prefix instead of being parsed as a
            // separate URI.
            String encoded = Uri.encode(url);
            String schemeStr = decrypt_string.decrypt(new int[]{40790, 34, 51, 58, 108});
            Uri uri = Uri.parse(schemeStr + encoded);
            String act = decrypt_string.decrypt(new int[]{17159, 102, 105, 99, 117, 104, 110, 99, 41, 110, 105, 115, 98, 105, 115, 41, 102, 100, 115, 110, 104, 105, 41, 67, 78, 70, 75});
            Intent intent = new Intent(act, uri);
            // Outside an Activity, a start needs FLAG_ACTIVITY_NEW_TASK. setFlags replaces any
            // flags already on the intent, which has none at this point.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ActivityLauncher.launch(context, intent, null);
            // True means the start was handed to ActivityLauncher. Failures thrown while building
            // or starting give false.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Maps a source tag to a code from 1 to 7 by comparing it with seven decoded names, and two of
     * the names share code 4. The switch on hashCode only narrows the candidates; each case still
     * calls equals, so a different string that happens to share a hash falls through and keeps the
     * default 1. A null name throws here and is not caught in this method.
     */
    public static int getTypeFromName(String name) {
        int type = 1;
        String typeTwoName = decrypt_string.decrypt(new int[]{10810, 88, 91, 84, 84, 95, 72, 101, 91, 94});
        String typeSevenName = decrypt_string.decrypt(new int[]{38279, 245, 226, 240, 230, 245, 227, 226, 227, 216, 241, 238, 227, 226, 232});
        String typeFiveName = decrypt_string.decrypt(new int[]{7242, 44, 63, 38, 38, 57, 41, 56, 47, 47, 36, 21, 35, 36, 62, 47, 56, 57, 62, 35, 62, 35, 43, 38, 21, 43, 46});
        String typeFourName = decrypt_string.decrypt(new int[]{45245, 206, 205, 209, 220, 206, 213, 226, 220, 217});
        String otherTypeFourName = decrypt_string.decrypt(new int[]{33383, 4, 6, 4, 15, 2, 56, 20, 23, 11, 6, 20, 15, 56, 6, 3});
        String typeThreeName = decrypt_string.decrypt(new int[]{56081, 120, 127, 101, 116, 99, 112, 114, 101, 120, 126, 127});
        String typeSixName = decrypt_string.decrypt(new int[]{15289, 221, 203, 216, 206, 230, 216, 221});
        switch (name.hashCode()) {
            case -1364000502: if (!name.equals(typeSevenName)) { break; } type = 7; break;
            case 1912999166: if (!name.equals(typeSixName)) { break; } type = 6; break;
            case 564365438: if (!name.equals(otherTypeFourName)) { break; } type = 4; break;
            case 174971131: if (!name.equals(typeFourName)) { break; } type = 4; break;
            case 1844104722: if (!name.equals(typeThreeName)) { break; } type = 3; break;
            case -1695837674: if (!name.equals(typeTwoName)) { break; } type = 2; break;
            case -764631662: if (!name.equals(typeFiveName)) { break; } type = 5; break;
            default: break;
        }
        // Returns the matched code unchanged for 2 to 7 and 1 in every other case.
        if (type == 2) return 2;
        if (type == 3) return 3;
        if (type == 4) return 4;
        if (type == 5) return 5;
        if (type == 6) return 6;
        if (type == 7) return 7;
        return 1;
    }

    /**
     * Turns the model's material type into a decoded label through getTypeName2. Null model or any
     * failure gives null.
     */
    public static String getTypeName(AdModel model) {
        if (model == null) return null;
        try {
            int type = getMaterialType(model);
            return getTypeName2(type);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Gives null for null or empty input and also for malformed JSON, after printing the stack
     * trace. Callers must handle null and not expect an exception.
     */
    public static JSONObject parseJson(String raw) {
        if (TextUtils.isEmpty(raw)) return null;
        JSONObject json = null;
        if (raw != null && !raw.isEmpty()) {
            try {
                json = new JSONObject(raw);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
    /**
     * The next four predicates all read the material type from the model's JSON. This one is true
     * only for 9, the video variant needs 5 together with style type 7, the interactive variant
     * accepts 1, 2 or 5, and the web variant 3 or 4. A null model gives false in each.
     */
    public static boolean isSpecialType(AdModel model) {
        boolean result = false;
        if (model != null) {
            result = getMaterialType(model) == 9;
        }
        return result;
    }

    public static boolean isSpecialVideoType(AdModel model) {
        boolean result = false;
        if (model != null) {
            boolean videoInfo = getMaterialType(model) == 5;
            if (model.getStyleType() == 7 && videoInfo) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isInteractiveType(AdModel model) {
        boolean result = false;
        if (model != null) {
            int type = getMaterialType(model);
            if (type == 5 || type == 1 || type == 2) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isWebType(AdModel model) {
        boolean result = false;
        if (model != null) {
            int type = getMaterialType(model);
            if (type == 3 || type == 4) {
                result = true;
            }
        }
        return result;
    }

    /**
     * The field under the first decoded key holds a JSON document as a string, so it is parsed a
     * second time. A status inside the nested object of 3 or 6 gives true. A missing outer field
     * gives an empty string, whose parse throws. A missing nested object causes a null
     * dereference. Both are logged and give false. A missing status reads as 0 and also gives
     * false.
     */
    public static boolean isDownloadPaused(AdModel model) {
        boolean result = false;
        if (model == null) {
            return false;
        }
        JSONObject json = model.getJsonObject();
        if (json == null) {
            return false;
        }
        String ext = json.optString(decrypt_string.decrypt(new int[]{21009, 114, 126, 124, 97, 125, 120, 112, 127, 114, 116, 78, 117, 112, 101, 112}));
        try {
            JSONObject extObj = new JSONObject(ext);
            JSONObject downloadObj = extObj.optJSONObject(decrypt_string.decrypt(new int[]{15632, 113, 116}));
            int status = downloadObj.optInt(decrypt_string.decrypt(new int[]{54851, 51, 49, 42, 32, 42, 45, 36, 28, 55, 58, 51, 38}));
            return status == 3 || status == 6;
        } catch (Exception e) {
            String fullError = decrypt_string.decrypt(new int[]{51741, 120, 111, 111, 114, 111, 39}) + e.getMessage();
            Logger2.warn(decrypt_string.decrypt(new int[]{23922, 38, 29, 29, 30, 39, 6, 27, 30, 1}), fullError);
            return false;
        }
    }

    /**
     * True only when the model has a deep link whose URL is non-empty. getButtonText picks between
     * two decoded labels on this result.
     */
    public static boolean hasAppName(AdModel model) {
        return model != null && model.getDeepLink() != null && !TextUtils.isEmpty(model.getDeepLink().getUrl());
    }

    public static String getButtonText(AdModel model) {
        return hasAppName(model)
                ? decrypt_string.decrypt(new int[]{4286, 218, 219, 219, 206, 210, 215, 208, 213, 225, 216, 223, 215, 210})
                : decrypt_string.decrypt(new int[]{22021, 108, 107, 118, 113, 100, 105, 105, 96, 97});
    }

    /**
     * Reads an integer under a decoded key, defaulting to 0 when the JSON or the key is missing.
     * optInt also converts numeric strings, so "5" reads as 5. model must be non-null.
     */
    public static int getMaterialType(AdModel model) {
        JSONObject json = model.getJsonObject();
        if (json == null) return 0;
        String key = decrypt_string.decrypt(new int[]{40869, 196, 193, 250, 214, 201, 202, 209, 250, 209, 220, 213, 192});
        return json.optInt(key, 0);
    }

    public static int getSubType(AdModel model) {
        JSONObject json = model.getJsonObject();
        if (json == null) return 0;
        String key = decrypt_string.decrypt(new int[]{5024, 210, 201, 212});
        return json.optInt(key, 0);
    }

    /**
     * Returns the decoded default when the model has no JSON or the key is absent.
     */
    public static String getAppUrl(AdModel model) {
        JSONObject json = model.getJsonObject();
        String def = decrypt_string.decrypt(new int[]{10185});
        if (json == null) return def;
        String key = decrypt_string.decrypt(new int[]{42517, 118, 96, 102, 97, 122, 120, 112, 103, 74, 124, 113});
        return json.optString(key, def);
    }

    /**
     * Chains parseJson and getLongFromJson, so empty, malformed or key-less input all give 0.
     * parseIntField and parseDoubleField follow the same pattern with their own keys and zero
     * defaults.
     */
    public static long parseLongField(String raw) {
        JSONObject json = parseJson(raw);
        return getLongFromJson(json);
    }

    private static long getLongFromJson(JSONObject json) {
        if (json == null) return 0L;
        String key = decrypt_string.decrypt(new int[]{54469, 176, 172, 161});
        return json.optLong(key, 0L);
    }

    private static int getIntField(JSONObject json) {
        if (json == null) return 0;
        String key = decrypt_string.decrypt(new int[]{57427, 38, 39});
        return json.optInt(key, 0);
    }

    public static int parseIntField(String raw) {
        JSONObject json = parseJson(raw);
        return getIntField(json);
    }

    public static double parseDoubleField(String raw) {
        JSONObject json = parseJson(raw);
        return getDoubleFromJson(json);
    }

    /**
     * Unlike parseDoubleField, this reads the model's JSON directly, so model must be non-null.
     */
    public static double getDoubleField(AdModel model) {
        return getDoubleFromJson(model.getJsonObject());
    }

    private static double getDoubleFromJson(JSONObject json) {
        if (json == null) return 0.0;
        String key = decrypt_string.decrypt(new int[]{51562, 26, 11, 9, 1, 53, 30, 3, 7, 15});
        return json.optDouble(key, 0.0);
    }

    public static long getLastRecordTime() {
        return lastRecordTime;
    }

    /**
     * getExtraInfo and the three getters after it read the model's JSON. A missing JSON object or
     * key gives the decoded default, the caller's default, or 0. model must be non-null.
     */
    public static String getExtraInfo(AdModel model) {
        JSONObject json = model.getJsonObject();
        String def = decrypt_string.decrypt(new int[]{64544});
        if (json == null) return def;
        String key = decrypt_string.decrypt(new int[]{61493, 71, 80, 68, 106, 92, 81});
        return json.optString(key, def);
    }

    public static String getStringOrDefault(AdModel model, String def) {
        JSONObject json = model.getJsonObject();
        if (json == null) return def;
        String key = decrypt_string.decrypt(new int[]{26373, 119, 108, 113});
        return json.optString(key, def);
    }

    public static int getFieldInt(AdModel model) {
        JSONObject json = model.getJsonObject();
        if (json == null) return 0;
        String key = decrypt_string.decrypt(new int[]{19879, 215, 213, 206, 196, 206, 201, 192});
        return json.optInt(key, 0);
    }

    public static int getRetryCount(AdModel model) {
        JSONObject json = model.getJsonObject();
        if (json == null) return 0;
        String key = decrypt_string.decrypt(new int[]{49654, 134, 132, 159, 149, 147});
        return json.optInt(key, 0);
    }

    /**
     * Null model gives a decoded default. Otherwise the media name is used, and the model id when
     * that name is empty. The id itself may be null or empty.
     */
    public static String getTitle(AdModel model) {
        if (model == null) return decrypt_string.decrypt(new int[]{42738});
        String name = null;
        MediaInfo mediaInfo = model.getMediaInfo();
        if (mediaInfo != null) {
            name = mediaInfo.getName();
        }
        if (TextUtils.isEmpty(name)) {
            name = model.getId();
        }
        return name;
    }

    /**
     * Tries, in order, the media label, the app name text, the title text and finally a decoded
     * default, taking the first non-empty one. model must be non-null.
     */
    public static String getDescription(AdModel model) {
        if (model.getMediaInfo() != null && !TextUtils.isEmpty(model.getMediaInfo().getLabel())) {
            return model.getMediaInfo().getLabel();
        }
        if (!TextUtils.isEmpty(model.getAppNameText())) {
            return model.getAppNameText();
        }
        if (!TextUtils.isEmpty(model.getTitleText())) {
            return model.getTitleText();
        }
        return decrypt_string.decrypt(new int[]{35278});
    }

    /**
     * The same first-non-empty rule over the title text, then the description text, then a decoded
     * default.
     */
    public static String getFallbackName(AdModel model) {
        if (!TextUtils.isEmpty(model.getTitleText())) {
            return model.getTitleText();
        }
        if (!TextUtils.isEmpty(model.getDescriptionText())) {
            return model.getDescriptionText();
        }
        return decrypt_string.decrypt(new int[]{53495});
    }

    /**
     * Reads a system property under a decoded key, with a decoded fallback if the read throws and
     * a decoded constant returned directly if the property is null. When the decoded marker
     * occurs, the text is split after the marker's last occurrence. The locale language, the
     * country and a further copy of the marker, joined by decoded pieces, are inserted between
     * head and tail. Finally each character outside the printable ASCII range 32 to 126 is
     * replaced by the decoded format applied to its character code, as escapeNonAscii does.
     */
    public static String getSystemUserAgent() {
        String key = decrypt_string.decrypt(new int[]{31412, 220, 192, 192, 196, 154, 213, 211, 209, 218, 192});
        String ua;
        try {
            ua = System.getProperty(key);
        } catch (Exception e) {
            ua = decrypt_string.decrypt(new int[]{40213, 96, 123, 94, 123, 122, 98});
        }
        StringBuilder sb = new StringBuilder();
        if (ua == null) {
            return decrypt_string.decrypt(new int[]{27671});
        }
        String marker = decrypt_string.decrypt(new int[]{16793, 162});
        int idx = ua.lastIndexOf(marker);
        if (idx != -1 && ua.length() > idx) {
            // idx + 1 keeps the marker character itself in head. With language "en" and country
            // "US" those two codes are placed right after it, before the original tail.
            String head = ua.substring(0, idx + 1);
            String tail = ua.substring(idx + 1);
            ua = (head + (decrypt_string.decrypt(new int[]{3371, 11}) + Locale.getDefault().getLanguage()
                    + decrypt_string.decrypt(new int[]{50542, 67}) + Locale.getDefault().getCountry() + marker))
                    + tail;
        }
        int len = ua.length();
        for (int i = 0; i < len; i++) {
            char ch = ua.charAt(i);
            if (ch > 31 && ch < 127) {
                sb.append(ch);
            } else {
                String fmt = decrypt_string.decrypt(new int[]{17075, 239, 198, 150, 131, 135, 203});
                sb.append(String.format(fmt, Integer.valueOf(ch)));
            }
        }
        return sb.toString();
    }
    /**
     * Returns the cached value when present. Otherwise it asks UserAgentUtils, passing the current
     * (empty) cached value, and does not store the answer in the field.
     */
    public static String getUserAgent() {
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        return UserAgentUtils.getUserAgent(userAgent);
    }

    /**
     * Loads a JSON record with the user agent and its save time from SettingsCache, and sets the
     * field when one exists. getString and getLong throw when a field is missing, so a partial or
     * malformed record skips both the assignment and the refresh, and the current field is
     * returned. The value returned is the one known before any refresh finishes, and may be empty
     * when updateUserAgent could not produce one.
     */
    public static String loadUserAgent() {
        try {
            SettingsCache cache = SettingsCache.getInstance();
            String key = decrypt_string.decrypt(new int[]{46756, 215, 192, 207, 251, 200, 203, 199, 197, 200, 251, 211, 193, 198, 251, 209, 197});
            String json = cache.loadString(key, decrypt_string.decrypt(new int[]{48419}));
            long ts = 0L;
            String ua = null;
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                ua = obj.getString(decrypt_string.decrypt(new int[]{4330, 156, 139, 134, 159, 143}));
                ts = obj.getLong(decrypt_string.decrypt(new int[]{28142, 154, 135, 131, 139}));
                userAgent = ua;
            }
            // Fetch now when nothing is cached, refresh in the background once the cache is older than three days
            if (TextUtils.isEmpty(ua)) {
                updateUserAgent();
            } else if (System.currentTimeMillis() - ts > 259200000L) {
                TaskExecutor.submit(new AsyncTask2(decrypt_string.decrypt(new int[]{22605, 57, 57, 96, 58, 40, 47, 56, 44})) {
                    @Override
                    public void run() {
                        AppLaunchUtils.updateUserAgent();
                    }
                });
            }
        } catch (Throwable ignored) {
        }
        return userAgent;
    }

    /**
     * Below API 17 the agent can only be read from a WebView, which has to be built on the main
     * thread. On the main thread it is built directly; otherwise construction is posted to the
     * main looper and the field updates later. From API 17 WebSettings.getDefaultUserAgent gives
     * the value without a WebView. Except in the direct main-thread branch below API 17, the
     * escaped value is saved to SettingsCache with a timestamp so loadUserAgent can judge its age.
     */
    private static void updateUserAgent() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Looper mainLooper = Looper.getMainLooper();
                Looper myLooper = Looper.myLooper();
                if (mainLooper == myLooper) {
                    userAgent = escapeNonAscii(new SSWebView(AppContextHolder.getContext()).getUserAgentString());
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                userAgent = escapeNonAscii(new SSWebView(AppContextHolder.getContext()).getUserAgentString());
                                SettingsCache cache = SettingsCache.getInstance();
                                String key = decrypt_string.decrypt(new int[]{42578, 33, 54, 57, 13, 62, 61, 49, 51, 62, 13, 37, 55, 48, 13, 39, 51});
                                cache.cacheWithTimestamp(key, userAgent);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } else {
                String def = WebSettings.getDefaultUserAgent(AppContextHolder.getContext());
                userAgent = escapeNonAscii(def);
                SettingsCache cache = SettingsCache.getInstance();
                String key = decrypt_string.decrypt(new int[]{45053, 142, 153, 150, 162, 145, 146, 158, 156, 145, 162, 138, 152, 159, 162, 136, 156});
                cache.cacheWithTimestamp(key, userAgent);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Keeps printable ASCII (32 to 126) as is and replaces every other character with the decoded
     * format applied to its code. For example, 'é' is passed as 233. Null or empty input gives a
     * decoded constant.
     */
    public static String escapeNonAscii(String s) {
        if (TextUtils.isEmpty(s)) return decrypt_string.decrypt(new int[]{65241});
        StringBuilder sb = new StringBuilder();
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char ch = s.charAt(i);
            if (ch > 31 && ch < 127) {
                sb.append(ch);
            } else {
                String fmt = decrypt_string.decrypt(new int[]{64767, 163, 138, 218, 207, 203, 135});
                sb.append(String.format(fmt, Integer.valueOf(ch)));
            }
        }
        return sb.toString();
    }

    /**
     * A new random UUID string on every call; nothing is cached.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Lazily caches the host app's package name. A null context, or a failure that is logged,
     * leaves the field as it was, so the result can be null and the next call retries.
     */
    @HungeonFlag
    public static String getPackageName2() {
        if (!TextUtils.isEmpty(packageName)) return packageName;
        Context ctx = AppContextHolder.getContext();
        if (ctx != null) {
            try {
                packageName = ctx.getPackageName();
            } catch (Throwable t) {
                String code = decrypt_string.decrypt(new int[]{1127, 51, 8, 8, 11, 50, 19, 14, 11, 20});
                String missing = decrypt_string.decrypt(new int[]{52617, 221, 230, 230, 229, 220, 253, 224, 229, 250, 169, 238, 236, 253, 217, 232, 234, 226, 232, 238, 236, 199, 232, 228, 236, 169, 253, 225, 251, 230, 254, 250, 169, 236, 241, 234, 236, 249, 253, 224, 230, 231, 169, 179});
                Logger2.error(code, missing, t);
            }
        }
        return packageName;
    }

    /**
     * Fills both version fields from one PackageInfo lookup. The integer code is stored as a
     * decimal string. While the field is empty, each call repeats the lookup; a failure is logged
     * and null is returned.
     */
    public static String getVersionCode() {
        if (TextUtils.isEmpty(versionCode) && AppContextHolder.getContext() != null) {
            try {
                String pkg = getPackageName2();
                PackageInfo info = AppContextHolder.getContext().getPackageManager().getPackageInfo(pkg, 0);
                versionCode = String.valueOf(info.versionCode);
                versionName = info.versionName;
            } catch (Throwable t) {
                String code = decrypt_string.decrypt(new int[]{40443, 175, 148, 148, 151, 174, 143, 146, 151, 136});
                String missing = decrypt_string.decrypt(new int[]{44427, 223, 228, 228, 231, 222, 255, 226, 231, 248, 171, 236, 238, 255, 221, 238, 249, 248, 226, 228, 229, 200, 228, 239, 238, 171, 255, 227, 249, 228, 252, 248, 171, 238, 243, 232, 238, 251, 255, 226, 228, 229, 171, 177});
                Logger2.error(code, missing, t);
            }
        }
        return versionCode;
    }

    /**
     * Mirror of getVersionCode keyed on the name field. Because both fields are written together,
     * the first successful call of either getter serves the other too.
     */
    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName) && AppContextHolder.getContext() != null) {
            try {
                String pkg = getPackageName2();
                PackageInfo info = AppContextHolder.getContext().getPackageManager().getPackageInfo(pkg, 0);
                versionCode = String.valueOf(info.versionCode);
                versionName = info.versionName;
            } catch (Throwable t) {
                String code = decrypt_string.decrypt(new int[]{59311, 251, 192, 192, 195, 250, 219, 198, 195, 220});
                String missing = decrypt_string.decrypt(new int[]{54089, 29, 38, 38, 37, 28, 61, 32, 37, 58, 105, 46, 44, 61, 31, 44, 59, 58, 32, 38, 39, 7, 40, 36, 44, 105, 61, 33, 59, 38, 62, 58, 105, 44, 49, 42, 44, 57, 61, 32, 38, 39, 105, 115});
                Logger2.error(code, missing, t);
            }
        }
        return versionName;
    }
    /**
     * The decoded default is never kept as final. While the field is empty or equal to it, each
     * call reads SettingsCache again, so a channel stored later is picked up.
     */
    public static String getChannel() {
        if (TextUtils.isEmpty(channelName) || channelName.equals(decrypt_string.decrypt(new int[]{37511, 183}))) {
            SettingsCache cache = SettingsCache.getInstance();
            String key = decrypt_string.decrypt(new int[]{43702, 194, 217, 194, 215, 218, 233, 219, 211, 219, 217, 196, 207});
            channelName = cache.loadString(key, decrypt_string.decrypt(new int[]{37511, 183}));
        }
        return channelName;
    }

    /**
     * Reads a decoded file path line by line with a 4096-character buffer and stops at the first
     * line containing matchKey. It splits that line with a decoded regex and returns the second
     * piece. No matching line gives null. A matching line with no second piece throws on the
     * index, which is caught, so the result is null. Readers are closed in finally on every path.
     */
    public static String findLineValue(Context context, String matchKey) {
        FileReader fr = null;
        String path = decrypt_string.decrypt(new int[]{48362, 197, 154, 152, 133, 137, 197, 135, 143, 135, 131, 132, 140, 133});
        BufferedReader br = null;
        try {
            fr = new FileReader(path);
            br = new BufferedReader(fr, 4096);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains(matchKey)) break;
            }
            if (line != null) {
                String[] parts = line.split(decrypt_string.decrypt(new int[]{38347, 151, 184, 224}));
                String tag = decrypt_string.decrypt(new int[]{38009, 45, 22, 22, 21, 44, 13, 16, 21, 10});
                String prefix = decrypt_string.decrypt(new int[]{59734, 49, 51, 34, 2, 57, 34, 55, 58, 27, 51, 59, 57, 36, 47, 118, 107, 118});
                Logger2.debug(tag, prefix + parts[1]);
                return parts[1];
            }
            try {
                br.close();
            } catch (Exception e) {
            }
            try {
                fr.close();
            } catch (Exception e) {
            }
            return null;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                }
            }
            if (fr != null) {
                try {
                    fr.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * From API 17 the runtime's processor count is used. Below that, it counts the entries of a
     * decoded directory whose names fully match a decoded pattern. A missing directory, a null
     * listing or any error gives 0. Math.max keeps the result non-negative.
     */
    public static int getCpuCount() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Math.max(Runtime.getRuntime().availableProcessors(), 0);
        }
        String root = decrypt_string.decrypt(new int[]{53240, 215, 139, 129, 139, 215, 156, 157, 142, 145, 155, 157, 139, 215, 139, 129, 139, 140, 157, 149, 215, 155, 136, 141, 215});
        try {
            File cpuDir = new File(root);
            if (cpuDir.exists()) {
                File[] files = cpuDir.listFiles(new FilenameFilter() {
                    private Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{33747, 141, 176, 163, 166, 136, 227, 254, 234, 142, 248, 247}));

                    @Override
                    public boolean accept(File dir, String name) {
                        return pattern.matcher(name).matches();
                    }
                });
                if (files != null) {
                    return Math.max(files.length, 0);
                }
                return 0;
            }
            return 0;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * This getter and the next two share one pattern: return the memo when positive, otherwise
     * load an int from SettingsCache with default 0 and store it. A stored 0 is therefore reloaded
     * every time.
     */
    public static int getUploadCount() {
        if (cachedUploadCount > 0) return cachedUploadCount;
        SettingsCache cache = SettingsCache.getInstance();
        String key = decrypt_string.decrypt(new int[]{378, 25, 10, 15, 37, 25, 20, 14});
        cachedUploadCount = cache.loadInt(key, 0);
        return cachedUploadCount;
    }

    public static int getCacheLimit() {
        if (cachedDbCount > 0) return cachedDbCount;
        SettingsCache cache = SettingsCache.getInstance();
        String key = decrypt_string.decrypt(new int[]{2269, 190, 173, 168, 130, 176, 188, 165, 130, 187, 175, 184, 172});
        cachedDbCount = cache.loadInt(key, 0);
        return cachedDbCount;
    }

    public static int getMaxSize() {
        if (cachedMaxSize > 0) return cachedMaxSize;
        SettingsCache cache = SettingsCache.getInstance();
        String key = decrypt_string.decrypt(new int[]{9971, 144, 131, 134, 172, 158, 154, 157, 172, 149, 129, 150, 130});
        cachedMaxSize = cache.loadInt(key, 0);
        return cachedMaxSize;
    }

    /**
     * Visits indices count-1 down to 0 and reads the first line of the file at decoded prefix +
     * index + decoded suffix as an int. It keeps the largest value, starting from 0, so negative
     * values never win. A missing file or a non-numeric line is logged and skipped. Example: count
     * 2 with files holding 5 and 9 gives 9. A count of 0 or less returns 0 at once.
     */
    public static int getMaxLogIndex(int count) {
        FileReader fr = null;
        BufferedReader br = null;
        int maxIdx = 0;
        int i = count;
        while (true) {
            i--;
            if (i < 0) return maxIdx;
            try {
                String path = decrypt_string.decrypt(new int[]{19255, 24, 68, 78, 68, 24, 83, 82, 65, 94, 84, 82, 68, 24, 68, 78, 68, 67, 82, 90, 24, 84, 71, 66, 24, 84, 71, 66})
                        + i + decrypt_string.decrypt(new int[]{39206, 9, 69, 86, 83, 64, 84, 67, 87, 9, 69, 86, 83, 79, 72, 64, 73, 121, 75, 71, 94, 121, 64, 84, 67, 87});
                fr = new FileReader(path);
                br = new BufferedReader(fr);
                String val = br.readLine();
                int num = Integer.parseInt(val);
                if (num > maxIdx) {
                    maxIdx = num;
                }
            } catch (Throwable t) {
                String tag = decrypt_string.decrypt(new int[]{46789, 145, 170, 170, 169, 144, 177, 172, 169, 182});
                Logger2.warn(tag, t.getMessage());
            } finally {
                try {
                    if (br != null) br.close();
                    if (fr != null) fr.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Same walk as getMaxLogIndex, keeping the smallest value. The result 0 doubles as "nothing
     * read yet", so the first parsed value is always taken. A file holding 0 lets the next value
     * replace it: reading 3, 0, 5 in that order ends at 5. No readable files give 0.
     */
    public static int getMinLogIndex(int count) {
        FileReader fr = null;
        BufferedReader br = null;
        int minIdx = 0;
        int i = count;
        while (true) {
            i--;
            if (i < 0) return minIdx;
            try {
                String path = decrypt_string.decrypt(new int[]{10935, 152, 196, 206, 196, 152, 211, 210, 193, 222, 212, 210, 196, 152, 196, 206, 196, 195, 210, 218, 152, 212, 199, 194, 152, 212, 199, 194})
                        + i + decrypt_string.decrypt(new int[]{9748, 59, 119, 100, 97, 114, 102, 113, 101, 59, 119, 100, 97, 125, 122, 114, 123, 75, 121, 125, 122, 75, 114, 102, 113, 101});
                fr = new FileReader(path);
                br = new BufferedReader(fr);
                String val = br.readLine();
                int num = Integer.parseInt(val);
                if (num < minIdx || minIdx == 0) {
                    minIdx = num;
                }
            } catch (Throwable t) {
                String tag = decrypt_string.decrypt(new int[]{5015, 195, 248, 248, 251, 194, 227, 254, 251, 228});
                Logger2.warn(tag, t.getMessage());
            } finally {
                try {
                    if (br != null) br.close();
                    if (fr != null) fr.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Memoized long from SettingsCache with default 0. A zero result is reloaded on the next call.
     * The context argument is not read; getMaxCacheSize and getMinCacheSize below follow the same
     * pattern with their own fields and keys.
     */
    public static long getDiskCacheSize(Context context) {
        if (cachedStorageBytes > 0) return cachedStorageBytes;
        SettingsCache cache = SettingsCache.getInstance();
        String key = decrypt_string.decrypt(new int[]{25745, 248, 255, 229, 244, 227, 255, 240, 253, 206, 226, 229, 254, 227, 240, 246, 244});
        cachedStorageBytes = cache.loadLong(key, 0L);
        return cachedStorageBytes;
    }

    /**
     * Total bytes of the data partition: block count times block size, both held as long so the
     * product does not overflow. From API 18 the long getters are used. Example: 15,000,000 blocks
     * of 4096 bytes give 61,440,000,000. Any failure gives 0.
     */
    public static long getTotalStorage() {
        try {
            File dataDir = Environment.getDataDirectory();
            StatFs stat = new StatFs(dataDir.getPath());
            long blockSize;
            long blocks;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                blocks = stat.getBlockCountLong();
            } else {
                blockSize = stat.getBlockSize();
                blocks = stat.getBlockCount();
            }
            return blocks * blockSize;
        } catch (Throwable ignored) {
            return 0L;
        }
    }

    public static long getMaxCacheSize(Context context) {
        if (cachedMaxCacheSize > 0) return cachedMaxCacheSize;
        SettingsCache cache = SettingsCache.getInstance();
        String key = decrypt_string.decrypt(new int[]{31307, 45, 57, 46, 46, 20, 56, 63, 36, 57, 42, 44, 46});
        cachedMaxCacheSize = cache.loadLong(key, 0L);
        return cachedMaxCacheSize;
    }

    public static long getMinCacheSize(Context context) {
        if (cachedMinCacheSize > 0) return cachedMinCacheSize;
        SettingsCache cache = SettingsCache.getInstance();
        String key = decrypt_string.decrypt(new int[]{56800, 147, 132, 131, 129, 146, 132, 191, 147, 148, 143, 146, 129, 135, 133});
        cachedMinCacheSize = cache.loadLong(key, 0L);
        return cachedMinCacheSize;
    }

    /**
     * Counts bytes only when isChannelMatch accepts the external storage state, using the older
     * int block getters. A null external files directory throws, which is logged, and 0 is
     * returned. 0 is also returned when the state does not match.
     */
    public static long getExternalStorageSize() {
        try {
            if (isChannelMatch()) {
                File file = AppContextHolder.getContext().getExternalFilesDir(null);
                StatFs stat = new StatFs(file.getPath());
                long blockSize = stat.getBlockSize();
                long blocks = stat.getBlockCount();
                return blocks * blockSize;
            }
        } catch (Throwable t) {
            String tag = decrypt_string.decrypt(new int[]{42535, 115, 72, 72, 75, 114, 83, 78, 75, 84});
            Logger2.warn(tag, t.getMessage());
        }
        return 0L;
    }

    /**
     * Compares StorageStateHelper's external storage state with a decoded expected value. A
     * failure to read the state counts as no match.
     */
    private static boolean isChannelMatch() {
        String expected = decrypt_string.decrypt(new int[]{23943, 234, 232, 242, 233, 243, 226, 227});
        try {
            String state = StorageStateHelper.getExternalStorageState();
            return expected.equals(state);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Cached when zero or more. The SettingsCache default of -1 keeps a missing key as "not
     * loaded", so it is read again on the next call.
     */
    public static int getConfigCount(Context context) {
        if (cachedConfigCount >= 0) return cachedConfigCount;
        SettingsCache cache = SettingsCache.getInstance();
        String key = decrypt_string.decrypt(new int[]{23462, 207, 213, 249, 212, 201, 201, 210});
        cachedConfigCount = cache.loadInt(key, -1);
        return cachedConfigCount;
    }

    /**
     * True when either of two decoded paths exists, checking the second only if the first is
     * missing. Access errors give false.
     */
    public static boolean hasDataFiles() {
        try {
            File f1 = new File(decrypt_string.decrypt(new int[]{58725, 74, 22, 28, 22, 17, 0, 8, 74, 7, 12, 11, 74, 22, 16}));
            if (f1.exists()) return true;
            File f2 = new File(decrypt_string.decrypt(new int[]{33516, 195, 159, 149, 159, 152, 137, 129, 195, 148, 142, 133, 130, 195, 159, 153}));
            return f2.exists();
        } catch (Throwable t) {
            return false;
        }
    }
    /**
     * The timestamp is always present. A null model gives only the timestamp plus the size entry.
     * Otherwise the ad id is added when non-empty, and the main video's source URL and byte size
     * are added when video info exists. These values may be null, which HashMap accepts. The size
     * entry is added last through putSizeParam.
     */
    public static Map<String, Object> buildTrackParams(long ts, AdModel model, SizeInfo size) {
        Map<String, Object> map = new HashMap<>();
        String timeKey = decrypt_string.decrypt(new int[]{4473, 15, 16, 29, 28, 22, 38, 10, 13, 24, 11, 13, 38, 29, 12, 11, 24, 13, 16, 22, 23});
        map.put(timeKey, ts);
        if (model == null) {
            putSizeParam(map, size);
            return map;
        }
        if (!TextUtils.isEmpty(model.getAdId())) {
            String adId = model.getAdId();
            String adKey = decrypt_string.decrypt(new int[]{1685, 246, 231, 240, 244, 225, 252, 227, 240, 202, 252, 241});
            map.put(adKey, adId);
        }
        VideoInfo videoInfo = VideoModelHolder.getOrCreateMainVideoInfo(model);
        if (videoInfo != null) {
            String url = videoInfo.getSourceUrl();
            String urlKey = decrypt_string.decrypt(new int[]{36950, 32, 63, 50, 51, 57, 9, 36, 51, 37, 57, 58, 35, 34, 63, 57, 56});
            map.put(urlKey, url);
            Long videoSize = videoInfo.getSize();
            String sizeKey = decrypt_string.decrypt(new int[]{19897, 207, 208, 221, 220, 214, 230, 202, 208, 195, 220});
            map.put(sizeKey, videoSize);
        }
        putSizeParam(map, size);
        return map;
    }
    /**
     * model must be non-null. With video info, the video size goes in under two different decoded
     * keys together with the source URL; the API-level test picks the same getter either way. On
     * failure (success false), extra is recorded as the end time, together with the error text, or
     * a decoded default when errStr is empty.
     */
    public static Map<String, Object> buildReportParams(boolean success, AdModel model, long ts, long extra, String errStr) {
        Map<String, Object> map = new HashMap<>();
        String adId = model.getAdId();
        String adKey = decrypt_string.decrypt(new int[]{14815, 188, 173, 186, 190, 171, 182, 169, 186, 128, 182, 187});
        map.put(adKey, adId);
        Long eventTime = ts;
        String timeKey = decrypt_string.decrypt(new int[]{31873, 237, 238, 224, 229, 222, 245, 232, 236, 228});
        map.put(timeKey, eventTime);

        VideoInfo videoInfo = VideoModelHolder.getOrCreateMainVideoInfo(model);
        if (videoInfo != null) {
            Long size = videoInfo.getSize();
            String sizeKey = decrypt_string.decrypt(new int[]{2676, 2, 29, 16, 17, 27, 43, 7, 29, 14, 17});
            map.put(sizeKey, size);
            String sourceUrl = videoInfo.getSourceUrl();
            String urlKey = decrypt_string.decrypt(new int[]{46348, 122, 101, 104, 105, 99, 83, 126, 105, 127, 99, 96, 121, 120, 101, 99, 98});
            map.put(urlKey, sourceUrl);
            Long intVal = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? videoInfo.getSize() : videoInfo.getSize();
            String intKey = decrypt_string.decrypt(new int[]{11437, 219, 196, 201, 200, 194, 242, 221, 223, 200, 193, 194, 204, 201, 242, 222, 196, 215, 200});
            map.put(intKey, intVal);
        }

        if (!success) {
            Long endTime = extra;
            String endTimeKey = decrypt_string.decrypt(new int[]{49052, 249, 238, 238, 243, 238, 195, 255, 243, 248, 249});
            map.put(endTimeKey, endTime);
            String err = TextUtils.isEmpty(errStr)
                    ? decrypt_string.decrypt(new int[]{41068, 25, 2, 7, 2, 3, 27, 2})
                    : errStr;
            String errKey = decrypt_string.decrypt(new int[]{18783, 58, 45, 45, 48, 45, 0, 50, 58, 44, 44, 62, 56, 58});
            map.put(errKey, err);
        }
        return map;
    }

    /**
     * Same shape as buildReportParams without the video entries: ad id and time always, end time
     * and error text only when start is false.
     */
    public static Map<String, Object> buildEventParams(boolean start, AdModel model, long ts, long extra, String errStr) {
        Map<String, Object> map = new HashMap<>();
        String adId = model.getAdId();
        String adKey = decrypt_string.decrypt(new int[]{23723, 200, 217, 206, 202, 223, 194, 221, 206, 244, 194, 207});
        map.put(adKey, adId);
        Long eventTime = ts;
        String timeKey = decrypt_string.decrypt(new int[]{51472, 124, 127, 113, 116, 79, 100, 121, 125, 117});
        map.put(timeKey, eventTime);
        if (!start) {
            Long endTime = extra;
            String endTimeKey = decrypt_string.decrypt(new int[]{51170, 135, 144, 144, 141, 144, 189, 129, 141, 134, 135});
            map.put(endTimeKey, endTime);
            String err = TextUtils.isEmpty(errStr)
                    ? decrypt_string.decrypt(new int[]{54661, 240, 235, 238, 235, 234, 242, 235})
                    : errStr;
            String errKey = decrypt_string.decrypt(new int[]{35416, 61, 42, 42, 55, 42, 7, 53, 61, 43, 43, 57, 63, 61});
            map.put(errKey, err);
        }
        return map;
    }

    /**
     * Ad id and play time, the main video's size and URL when present, and the width-height entry
     * from putSizeParam. model must be non-null.
     */
    public static Map<String, Object> buildPlayParams(AdModel model, long ts, SizeInfo size) {
        Map<String, Object> map = new HashMap<>();
        String adId = model.getAdId();
        String adKey = decrypt_string.decrypt(new int[]{60329, 202, 219, 204, 200, 221, 192, 223, 204, 246, 192, 205});
        map.put(adKey, adId);
        Long playTime = ts;
        String timeKey = decrypt_string.decrypt(new int[]{27190, 84, 67, 80, 80, 83, 68, 69, 105, 66, 95, 91, 83});
        map.put(timeKey, playTime);
        VideoInfo videoInfo = VideoModelHolder.getOrCreateMainVideoInfo(model);
        if (videoInfo != null) {
            Long videoSize = videoInfo.getSize();
            String sizeKey = decrypt_string.decrypt(new int[]{44162, 244, 235, 230, 231, 237, 221, 241, 235, 248, 231});
            map.put(sizeKey, videoSize);
            String sourceUrl = videoInfo.getSourceUrl();
            String urlKey = decrypt_string.decrypt(new int[]{37456, 38, 57, 52, 53, 63, 15, 34, 53, 35, 63, 60, 37, 36, 57, 63, 62});
            map.put(urlKey, sourceUrl);
        }
        putSizeParam(map, size);
        return map;
    }

    /**
     * Does not overwrite an existing entry and does nothing for a null size. The width and height
     * go through a decoded format under the default locale, so digits follow that locale. Failures
     * leave the map unchanged.
     */
    private static void putSizeParam(Map<String, Object> map, SizeInfo size) {
        String key = decrypt_string.decrypt(new int[]{1540, 114, 109, 96, 97, 107, 91, 118, 97, 119, 107, 104, 113, 112, 109, 107, 106});
        if (!map.containsKey(key) && size != null) {
            try {
                int w = size.getWidth();
                int h = size.getHeight();
                String fmt = decrypt_string.decrypt(new int[]{42914, 135, 198, 117, 135, 198});
                String val = String.format(Locale.getDefault(), fmt, w, h);
                map.put(key, val);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Searches for the decoded pattern anywhere in the text, not as a full match. The pattern is
     * compiled on each call. A null text or pattern error is caught and gives false.
     */
    public static boolean containsMatch(String text) {
        String regex = decrypt_string.decrypt(new int[]{26294, 237, 75958, 155, 129299, 235});
        try {
            if (Pattern.compile(regex).matcher(text).find()) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Outside legacy mode the whole model is written to the map as a JSON string. In legacy mode
     * only a key made of the model's hashCode and unique suffix is written. The model itself is
     * held in JsonParser2 in the main process, or saved encoded in a named PreferenceStore in
     * other processes. parseRequest reads these entries back and deletes the stored copy. Null
     * model or map does nothing.
     */
    public static void putRequestInfo(Map<String, Object> map, AdModel model) {
        if (model == null || map == null) return;
        if (!AppContextHolder.getProvider().isLegacyMode()) {
            String json = model.toJson().toString();
            String key = decrypt_string.decrypt(new int[]{33500, 177, 169, 176, 168, 181, 131, 172, 174, 179, 191, 185, 175, 175, 131, 177, 189, 168, 185, 174, 181, 189, 176, 177, 185, 168, 189});
            map.put(key, json);
            return;
        }
        String suffix = model.hashCode() + model.getUniqueSuffix();
        String containerKey = decrypt_string.decrypt(new int[]{19166, 179, 171, 178, 170, 183, 129, 174, 172, 177, 189, 187, 173, 173, 129, 179, 191, 170, 187, 172, 183, 191, 178, 179, 187, 170, 191, 129, 181, 187, 167});
        map.put(containerKey, suffix);
        if (ProcessUtils.isMainProcess(AppContextHolder.getContext())) {
            JsonParser2.cacheModel(suffix, model);
        } else {
            String storeName = decrypt_string.decrypt(new int[]{46241, 210, 209, 254, 204, 196, 213, 192});
            PreferenceStore store = StoreProvider.getStore(storeName);
            store.put(suffix, StringCodec.encode(model.toJson().toString()));
        }
    }

    /**
     * Intent counterpart of putRequestInfo, with the same two modes and the same storage per
     * process. parseRequest reads the keys set here.
     */
    public static void putRequestExtra(Intent intent, AdModel model) {
        if (model == null) return;
        if (!AppContextHolder.getProvider().isLegacyMode()) {
            String json = model.toJson().toString();
            String key = decrypt_string.decrypt(new int[]{18654, 179, 171, 178, 170, 183, 129, 174, 172, 177, 189, 187, 173, 173, 129, 179, 191, 170, 187, 172, 183, 191, 178, 179, 187, 170, 191});
            intent.putExtra(key, json);
            return;
        }
        String suffix = model.hashCode() + model.getUniqueSuffix();
        String containerKey = decrypt_string.decrypt(new int[]{64874, 7, 31, 6, 30, 3, 53, 26, 24, 5, 9, 15, 25, 25, 53, 7, 11, 30, 15, 24, 3, 11, 6, 7, 15, 30, 11, 53, 1, 15, 19});
        intent.putExtra(containerKey, suffix);
        if (ProcessUtils.isMainProcess(AppContextHolder.getContext())) {
            JsonParser2.cacheModel(suffix, model);
        } else {
            String storeName = decrypt_string.decrypt(new int[]{7423, 140, 143, 160, 146, 154, 139, 158});
            PreferenceStore store = StoreProvider.getStore(storeName);
            store.put(suffix, StringCodec.encode(model.toJson().toString()));
        }
    }

    /**
     * Maps the five ad page activities to codes 0 to 4, and getActivityClass below is its inverse.
     * An unknown class gives 0, and an unknown code gives TTWebPageActivity, so any value
     * round-trips to a valid activity.
     */
    public static int getActivityType(Class activityClass) {
        if (TTWebPageActivity.class.equals(activityClass)) return 0;
        if (TTNativePageActivity.class.equals(activityClass)) return 2;
        if (TTVideoWebPageActivity.class.equals(activityClass)) return 3;
        if (TTVideoScrollWebPageActivity.class.equals(activityClass)) return 4;
        if (TTPlayableWebPageActivity.class.equals(activityClass)) return 1;
        return 0;
    }

    public static Class getActivityClass(int type) {
        if (type == 1) return TTPlayableWebPageActivity.class;
        if (type == 2) return TTNativePageActivity.class;
        if (type == 3) return TTVideoWebPageActivity.class;
        if (type == 4) return TTVideoScrollWebPageActivity.class;
        return TTWebPageActivity.class;
    }

    /**
     * Rebuilds the ad model from an intent, trying three sources in order. First a full JSON
     * extra; a parse failure is logged and falls through. Then JsonParser2.fromJson on the legacy
     * id extra. Then the encoded copy in the named PreferenceStore under that id. An empty stored
     * copy logs a warning and gives null. The finally block removes the store entry whether
     * parsing succeeded or failed.
     */
    public static AdModel parseRequest(Intent intent) {
        String tag = decrypt_string.decrypt(new int[]{34761, 157, 166, 166, 165, 156, 189, 160, 165, 186});
        if (intent == null) return null;

        String md5Key = decrypt_string.decrypt(new int[]{15098, 151, 143, 150, 142, 147, 165, 138, 136, 149, 153, 159, 137, 137, 165, 151, 155, 142, 159, 136, 147, 155, 150, 151, 159, 142, 155});
        try {
            String raw = intent.getStringExtra(md5Key);
            if (!TextUtils.isEmpty(raw)) {
                JSONObject json = new JSONObject(raw);
                AdModel model = AdModelFactory.create(json);
                if (model != null) return model;
            }
        } catch (Exception e) {
            Logger2.error(tag, decrypt_string.decrypt(new int[]{6203, 92, 94, 79, 118, 90, 79, 94, 73, 82, 90, 87, 118, 94, 79, 90, 27, 93, 73, 84, 86, 27, 82, 85, 79, 94, 85, 79, 27, 93, 90, 82, 87, 94, 95}), e);
        }

        String extraKey = decrypt_string.decrypt(new int[]{20799, 82, 74, 83, 75, 86, 96, 79, 77, 80, 92, 90, 76, 76, 96, 82, 94, 75, 90, 77, 86, 94, 83, 82, 90, 75, 94, 96, 84, 90, 70});
        String infoId = intent.getStringExtra(extraKey);

        AdModel model = JsonParser2.fromJson(infoId, AdModel.class);
        if (model != null) return model;

        String storeName = decrypt_string.decrypt(new int[]{14010, 201, 202, 229, 215, 223, 206, 219});
        PreferenceStore store = StoreProvider.getStore(storeName);
        String val = StringCodec.decode(store.get(infoId, decrypt_string.decrypt(new int[]{21701})));

        try {
            if (TextUtils.isEmpty(val)) {
                String fmt = decrypt_string.decrypt(new int[]{52311, 48, 50, 35, 26, 54, 35, 50, 37, 62, 54, 59, 26, 50, 35, 54, 119, 49, 37, 56, 58, 119, 60, 50, 33, 54, 119, 49, 54, 62, 59, 50, 51, 119, 123, 119, 58, 51, 98});
                Logger2.warn(tag, fmt + infoId);
                return null;
            }
            JSONObject json = new JSONObject(val);
            model = AdModelFactory.create(json);
            return model;
        } catch (Exception e) {
            e.printStackTrace();
            String err = decrypt_string.decrypt(new int[]{25456, 23, 21, 4, 61, 17, 4, 21, 2, 25, 17, 28, 61, 21, 4, 17, 80, 22, 2, 31, 29, 80, 27, 21, 6, 17, 80, 22, 17, 25, 28, 21, 20});
            Logger2.error(tag, err, e);
            return null;
        } finally {
            // the stored copy is only meant to be read once
            store.remove(infoId);
        }
    }

    /**
     * Registers eighteen handlers with the RequestDispatcher, each under its own decoded name. Two
     * separate ClickAction instances go under two different names. Only the first call registers;
     * the flag is raised before the first registration.
     */
    public static void registerComponents() {
        if (handlersRegistered) return;
        handlersRegistered = true;
        RequestDispatcher dispatcher = RequestDispatcher.getInstance();
        SplashPopupAction splashAction = new SplashPopupAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{1654, 25, 6, 19, 24, 41, 5, 23, 5, 5, 41, 26, 31, 0, 19}), splashAction);
        ShakeAction shakeAction = new ShakeAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{63251, 124, 99, 118, 125, 76, 126, 122, 125, 122, 114, 99, 99}), shakeAction);
        OpenUrlAction openUrlAction = new OpenUrlAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{48420, 75, 84, 65, 74, 123, 72, 69, 74, 64, 77, 74, 67, 123, 84, 69, 67, 65}), openUrlAction);
        DownloadAction downloadAction = new DownloadAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{19, 119, 124, 100, 125, 127, 124, 114, 119}), downloadAction);
        CallAction callAction = new CallAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{64144, 255, 224, 245, 254, 207, 227, 243, 248, 245, 253, 245}), callAction);
        ReportAction reportAction = new ReportAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{29851, 244, 235, 254, 245, 196, 235, 244, 247, 242, 248, 226}), reportAction);
        ToastAction toastAction = new ToastAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{60518, 20, 3, 22, 9, 20, 18, 57, 3, 16, 3, 8, 18, 57, 19, 5, 14, 7, 15, 8}), toastAction);
        LocationAction locationAction = new LocationAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{19548, 46, 57, 44, 51, 46, 40, 3, 47, 40, 61, 40, 47, 3, 41, 63, 52, 61, 53, 50}), locationAction);
        EndCardWebPresenter endCardPresenter = new EndCardWebPresenter();
        dispatcher.register(decrypt_string.decrypt(new int[]{23578, 127, 116, 126, 69, 121, 123, 104, 126}), endCardPresenter);
        ImageAction imageAction = new ImageAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{16163, 64, 76, 78, 78, 76, 77, 124, 83, 76, 83, 86, 83}), imageAction);
        FunctionDescPopupAction functionDescAction = new FunctionDescPopupAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{14789, 161, 160, 182, 166, 154, 181, 170, 181, 176, 181}), functionDescAction);
        PermissionPopupAction permissionAction = new PermissionPopupAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{23889, 33, 52, 35, 60, 56, 34, 34, 56, 62, 63, 14, 33, 62, 33, 36, 33}), permissionAction);
        PrivacyPopupAction privacyAction = new PrivacyPopupAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{24937, 25, 27, 0, 31, 8, 10, 16, 54, 25, 6, 25, 28, 25}), privacyAction);
        CountdownAction countdownAction = new CountdownAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{27041, 197, 200, 210, 205, 200, 202, 196, 254, 209, 206, 209, 212, 209}), countdownAction);
        ScrollAction scrollAction = new ScrollAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{1937, 245, 254, 230, 255, 253, 254, 240, 245, 206, 225, 254, 225, 228, 225}), scrollAction);
        ClickAction clickAction = new ClickAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{54738, 160, 183, 165, 179, 160, 182, 141, 179, 181, 179, 187, 188}), clickAction);
        ClickAction clickFallbackAction = new ClickAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{64311, 69, 82, 64, 86, 69, 83, 104, 84, 88, 89, 67, 94, 89, 66, 82}), clickFallbackAction);
        VideoAction videoAction = new VideoAction();
        dispatcher.register(decrypt_string.decrypt(new int[]{54758, 133, 138, 137, 149, 131, 185, 148, 131, 145, 135, 148, 130}), videoAction);
    }

    /**
     * Appends one query parameter, but only when the model's UrlParamInfo mode is 1 and the URL is
     * non-empty; in every other case the URL comes back unchanged. When the URL already contains
     * the decoded separator, a different decoded delimiter is appended; otherwise the separator
     * itself is. The value is 2 when WebFeatureState is disabled, else the info's own value.
     */
    public static String appendUrlParam(AdModel model, String url) {
        if (model == null) return url;
        UrlParamInfo info = model.getUrlParamInfo();
        if (info == null) return url;
        if (info.getMode() != 1) return url;
        if (TextUtils.isEmpty(url)) return url;
        StringBuilder sb = new StringBuilder(url);
        String separator = decrypt_string.decrypt(new int[]{4495, 176});
        if (url.indexOf(separator) != -1) {
            sb.append(decrypt_string.decrypt(new int[]{33534, 216}));
        } else {
            sb.append(separator);
        }
        sb.append(decrypt_string.decrypt(new int[]{26064, 191, 160, 181, 190, 143, 189, 181, 164, 184, 191, 180, 237}));
        if (!WebFeatureState.getInstance().isEnabled()) {
            // With the feature disabled, the result ends with the decoded parameter text followed
            // by "2", whatever getValue would give.
            return sb.append(2).toString();
        }
        return sb.append(info.getValue()).toString();
    }

    /**
     * Submits one background task, on the first call only, that builds three strings describing
     * six permission groups and reports them with the model through AdEventReporter. Below API 23
     * the task returns without reporting. Every failure inside the task is swallowed.
     */
    public static void reportPermissionStatus(final Context context, final AdModel model) {
        if (started) return;
        started = true;
        TaskExecutor.submit(new AsyncTask2(decrypt_string.decrypt(new int[]{58639, 108, 103, 106, 108, 100, 80, 103, 110, 125, 107, 120, 110, 125, 106, 80, 127, 106, 125, 98, 102, 124, 124, 102, 96, 97, 80, 102, 97, 105, 96})) {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
                    // one name per granted group, plus a granted and a full-access flag for every group
                    StringBuilder grantedNames = new StringBuilder();
                    StringBuilder grantedFlags = new StringBuilder();
                    StringBuilder fullAccessFlags = new StringBuilder();
                    // For the first and fifth groups the full-access mark needs one more decoded
                    // permission, and for the sixth it needs PermissionHelper.hasFullAccess. For
                    // the others a granted group counts as full access. Example: only the second
                    // group granted gives grantedFlags of denied, granted, then four denied marks.
                    boolean firstGranted = PermissionHelper.hasPermissions(context, PermissionHelper.FIRST_PERMISSION_GROUP);
                    String grantedMark = decrypt_string.decrypt(new int[]{64767, 206});
                    String deniedMark = decrypt_string.decrypt(new int[]{60031, 79});
                    if (firstGranted) {
                        grantedNames.append(decrypt_string.decrypt(new int[]{38897, 188, 152, 146, 131, 158, 129, 153, 158, 159, 148, 174}));
                        grantedFlags.append(grantedMark);
                        String permission = decrypt_string.decrypt(new int[]{27842, 163, 172, 166, 176, 173, 171, 166, 236, 178, 167, 176, 175, 171, 177, 177, 171, 173, 172, 236, 144, 135, 129, 141, 144, 134, 157, 131, 151, 134, 139, 141});
                        if (PermissionHelper.hasPermission(context, permission)) {
                            fullAccessFlags.append(grantedMark);
                        } else {
                            fullAccessFlags.append(deniedMark);
                        }
                    } else {
                        grantedFlags.append(deniedMark);
                        fullAccessFlags.append(deniedMark);
                    }
                    if (!PermissionHelper.hasPermissions(context, PermissionHelper.SECOND_PERMISSION_GROUP)) {
                        grantedFlags.append(deniedMark);
                        fullAccessFlags.append(deniedMark);
                    } else {
                        grantedNames.append(decrypt_string.decrypt(new int[]{20312, 21, 57, 63, 61, 44, 55, 53, 61, 44, 61, 42, 7}));
                        grantedFlags.append(grantedMark);
                        fullAccessFlags.append(grantedMark);
                    }
                    if (!PermissionHelper.hasPermissions(context, PermissionHelper.THIRD_PERMISSION_GROUP)) {
                        grantedFlags.append(deniedMark);
                        fullAccessFlags.append(deniedMark);
                    } else {
                        grantedNames.append(decrypt_string.decrypt(new int[]{43136, 193, 227, 227, 229, 236, 229, 242, 239, 237, 229, 244, 229, 242, 223}));
                        grantedFlags.append(grantedMark);
                        fullAccessFlags.append(grantedMark);
                    }
                    if (!PermissionHelper.hasPermissions(context, PermissionHelper.FOURTH_PERMISSION_GROUP)) {
                        grantedFlags.append(deniedMark);
                        fullAccessFlags.append(deniedMark);
                    } else {
                        grantedNames.append(decrypt_string.decrypt(new int[]{3835, 188, 130, 137, 148, 164}));
                        grantedFlags.append(grantedMark);
                        fullAccessFlags.append(grantedMark);
                    }
                    if (!PermissionHelper.hasPermissions(context, PermissionHelper.FIFTH_PERMISSION_GROUP)) {
                        grantedFlags.append(deniedMark);
                        fullAccessFlags.append(deniedMark);
                    } else {
                        grantedNames.append(decrypt_string.decrypt(new int[]{6376, 171, 137, 133, 141, 154, 137, 183}));
                        grantedFlags.append(grantedMark);
                        String permission = decrypt_string.decrypt(new int[]{61721, 120, 119, 125, 107, 118, 112, 125, 55, 105, 124, 107, 116, 112, 106, 106, 112, 118, 119, 55, 90, 88, 84, 92, 75, 88});
                        if (PermissionHelper.hasPermission(context, permission)) {
                            fullAccessFlags.append(grantedMark);
                        } else {
                            fullAccessFlags.append(deniedMark);
                        }
                    }
                    if (!PermissionHelper.hasPermissions(context, PermissionHelper.SIXTH_PERMISSION_GROUP)) {
                        grantedFlags.append(deniedMark);
                        fullAccessFlags.append(deniedMark);
                    } else {
                        grantedNames.append(decrypt_string.decrypt(new int[]{21770, 90, 98, 101, 126, 101}));
                        grantedFlags.append(grantedMark);
                        if (PermissionHelper.hasFullAccess(context)) {
                            fullAccessFlags.append(grantedMark);
                        } else {
                            fullAccessFlags.append(deniedMark);
                        }
                    }
                    JSONObject json = new JSONObject();
                    json.put(decrypt_string.decrypt(new int[]{12494, 190, 162, 175, 183, 175, 172, 162, 171, 145, 175, 184, 175, 167, 162, 175, 172, 162, 171, 145, 166, 175, 188, 170, 185, 175, 188, 171, 145, 160, 175, 163, 171}), grantedNames.toString());
                    json.put(decrypt_string.decrypt(new int[]{63689, 185, 165, 168, 176, 168, 171, 165, 172, 150, 168, 191, 168, 160, 165, 168, 171, 165, 172, 150, 161, 168, 187, 173, 190, 168, 187, 172, 150, 170, 166, 173, 172}), grantedFlags.toString());
                    json.put(decrypt_string.decrypt(new int[]{49720, 72, 84, 89, 65, 89, 90, 84, 93, 103, 89, 78, 89, 81, 84, 89, 90, 84, 93, 103, 80, 89, 74, 92, 79, 89, 74, 93, 103, 89, 77, 76, 80, 103, 91, 87, 92, 93}), fullAccessFlags.toString());
                    json.put(decrypt_string.decrypt(new int[]{37248, 240, 236, 225, 249, 225, 226, 236, 229, 223, 229, 246, 229, 238, 244}),
                            decrypt_string.decrypt(new int[]{54647, 39, 59, 40, 4, 19, 28, 40, 31, 22, 5, 19, 0, 22, 5, 18, 40, 19, 18, 3, 18, 20, 3}));
                    String eventTag = decrypt_string.decrypt(new int[]{10282, 79, 71, 72, 79, 78, 79, 78, 117, 75, 78});
                    String eventLabel = decrypt_string.decrypt(new int[]{28524, 28, 0, 13, 21, 13, 14, 0, 9, 51, 24, 30, 13, 15, 7});
                    AdEventReporter.report(model, eventTag, eventLabel, json);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    /**
     * The package name followed by a decoded suffix. A null package name becomes the text "null"
     * through string concatenation.
     */
    public static String getPackageKey() {
        return getPackageName2() + decrypt_string.decrypt(new int[]{6133, 219, 154, 133, 144, 155, 148, 145, 134, 145, 158, 219, 133, 144, 135, 152, 156, 134, 134, 156, 154, 155, 219, 161, 161, 170, 165, 180, 187, 178, 186, 185, 188, 187});
    }

    /**
     * Returns -1 if the application info cannot be read. The int is widened to long.
     */
    public static long getTargetSdkVersion(Context context) {
        int version = -1;
        try {
            version = context.getApplicationInfo().targetSdkVersion;
            String tag = decrypt_string.decrypt(new int[]{28003, 55, 12, 12, 15, 54, 23, 10, 15, 16});
            String label = decrypt_string.decrypt(new int[]{15614, 138, 159, 140, 153, 155, 138, 173, 154, 149, 168, 155, 140, 141, 151, 145, 144, 222, 195, 222});
            Logger2.debug(tag, new Object[]{label, version});
        } catch (Throwable ignored) {
        }
        return version;
    }

    /**
     * minSdkVersion exists on ApplicationInfo only from API 24, so below that, and on failure, the
     * result is -1.
     */
    public static long getMinSdkVersion(Context context) {
        int version = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                version = context.getApplicationInfo().minSdkVersion;
                String tag = decrypt_string.decrypt(new int[]{25644, 120, 67, 67, 64, 121, 88, 69, 64, 95});
                String label = decrypt_string.decrypt(new int[]{63039, 82, 86, 81, 108, 91, 84, 105, 90, 77, 76, 86, 80, 81, 31, 2, 31});
                Logger2.debug(tag, new Object[]{label, version});
            }
        } catch (Throwable ignored) {
        }
        return version;
    }

    /**
     * A package with no launch intent throws on the chained call. That is caught, and the decoded
     * default is returned, as it is for an empty package name.
     */
    public static String getLaunchActivityName(String pkg) {
        String name = decrypt_string.decrypt(new int[]{47959});
        if (TextUtils.isEmpty(pkg)) return name;
        try {
            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            name = pm.getLaunchIntentForPackage(pkg).resolveActivity(pm).getClassName();
        } catch (Exception ignored) {
        }
        return name;
    }

    /**
     * Bytes divided by 1,048,576 and truncated toward zero. Example: 268,435,456 bytes give 256.
     * The two methods below apply the same conversion to free and total memory.
     */
    public static int getMaxMemoryMb() {
        try {
            return (int) (Runtime.getRuntime().maxMemory() * 1.0 / 1048576.0);
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getFreeMemoryMb() {
        try {
            return (int) (Runtime.getRuntime().freeMemory() * 1.0 / 1048576.0);
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getTotalMemoryMb() {
        try {
            return (int) (Runtime.getRuntime().totalMemory() * 1.0 / 1048576.0);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Checks two decoded substrings in order and replaces every occurrence of the first one found
     * with its decoded counterpart. Only one replacement is applied. A host that contains neither,
     * like an empty host, gives the decoded default and not the host itself.
     */
    public static String normalizeHost(String host) {
        if (TextUtils.isEmpty(host)) return decrypt_string.decrypt(new int[]{1999});
        String first = decrypt_string.decrypt(new int[]{32839, 12, 11, 11, 12});
        String fmtFirst = decrypt_string.decrypt(new int[]{21412, 235, 244, 244, 235});
        if (host.contains(first)) {
            return host.replace(first, fmtFirst);
        }
        String second = decrypt_string.decrypt(new int[]{30324, 31, 24, 24, 31});
        String fmtSecond = decrypt_string.decrypt(new int[]{55157, 26, 5, 5, 26});
        if (host.contains(second)) {
            return host.replace(second, fmtSecond);
        }
        return decrypt_string.decrypt(new int[]{1999});
    }

    /**
     * Times 24 hours or more apart, in either direction, are rejected without a calendar check.
     * Closer pairs are compared by local day index, so 23:59 and 00:01 on the next local day give
     * false.
     */
    public static boolean isSameDay(long start, long end) {
        long diff = end - start;
        if (diff < 86400000L && diff > -86400000L) {
            return getDayIndex(start) == getDayIndex(end);
        }
        return false;
    }

    /**
     * Adds the zone offset in force at ts, daylight saving included, before dividing, so days
     * break at local midnight. Example: ts 57,600,000 with offset 28,800,000 gives 86,400,000 /
     * 86,400,000 = 1.
     */
    public static long getDayIndex(long ts) {
        TimeZone tz = TimeZone.getDefault();
        int offset = tz.getOffset(ts);
        return (ts + (long) offset) / 86400000L;
    }

    /**
     * Falls back to the application context when context is null, and with no context at all logs
     * an error and gives false. Below the API level test the result stays true. Each call logs the
     * outcome at error level. launchApp, isAppInstalled and the openIntent methods choose their
     * path on this result.
     */
    public static boolean checkStoragePermission(Context context) {
        Context ctx = context == null ? AppContextHolder.getContext() : context;
        if (ctx == null) {
            Logger2.error(decrypt_string.decrypt(new int[]{60911, 159, 142, 157, 142, 130, 156, 207, 140, 128, 129, 155, 138, 151, 155, 207, 134, 156, 207, 129, 154, 131, 131}));
            return false;
        }
        boolean granted = true;
        // only apps targeting API 30+ on API 30+ devices need the permission
        if (ctx.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String perm = decrypt_string.decrypt(new int[]{45990, 199, 200, 194, 212, 201, 207, 194, 136, 214, 195, 212, 203, 207, 213, 213, 207, 201, 200, 136, 247, 243, 227, 244, 255, 249, 231, 234, 234, 249, 246, 231, 229, 237, 231, 225, 227, 245});
            int res = ctx.checkSelfPermission(perm);
            granted = res == PackageManager.PERMISSION_GRANTED;
        }
        String tag = decrypt_string.decrypt(new int[]{20955, 184, 186, 181, 251, 170, 174, 190, 169, 162, 251, 186, 183, 183, 251, 171, 186, 184, 176, 186, 188, 190, 251, 230, 251});
        String msg = tag + granted;
        String logTag = decrypt_string.decrypt(new int[]{7375, 155, 160, 160, 163, 154, 187, 166, 163, 188});
        Logger2.error(logTag, msg);
        return granted;
    }

    /**
     * Counts calendar spans inclusively from the absolute difference. A zero difference gives "1",
     * 36 hours gives "2", and the order of the arguments does not matter.
     */
    public static String getDayCount(long start, long end) {
        return String.valueOf((int) (Math.abs(end - start) / 86400000L) + 1);
    }

    /**
     * From API 24 the first locale of the resource configuration is used; below that the default
     * locale. A failure is logged and a decoded fallback is returned.
     */
    public static String getLanguage2(Context context) {
        String lang = null;
        try {
            Locale loc = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    ? context.getResources().getConfiguration().getLocales().get(0)
                    : Locale.getDefault();
            lang = loc.getLanguage();
        } catch (Exception e) {
            String msg = e.toString();
            Logger2.warn(decrypt_string.decrypt(new int[]{18001, 5, 62, 62, 61, 4, 37, 56, 61, 34}), msg);
            lang = decrypt_string.decrypt(new int[]{7425});
        }
        return lang;
    }

    /**
     * Models that FeatureConfig.isTypeTwo accepts are excluded first. The rest qualify when their
     * interaction type is 4 or 5.
     */
    public static boolean isLandingType(AdModel model) {
        boolean result = false;
        if (model == null) return false;
        if (FeatureConfig.isTypeTwo(model)) return false;
        int type = model.getInteractionType();
        if (type == 5 || type == 4) {
            result = true;
        }
        return result;
    }

    /**
     * Any of three conditions stops before opening: deep links disabled on the model, the disabled
     * argument, or the directOnly argument. When the deep link URL is empty and the deep link has
     * type 1, its fallback URL is used instead. The link goes to ActionOpener with the code from
     * getTypeFromName. A null sourceTag throws there, which is caught and gives false. True means
     * the link was handed off, not that an app opened.
     */
    public static boolean tryOpenDeepLink(boolean disabled, boolean directOnly, AdModel model, String sourceTag) {
        if (model == null) return false;
        try {
            if (!model.isDeepLinkEnabled()) return false;
            if (disabled) return false;
            if (directOnly) return false;
            String url = model.getDeepLinkUrl();
            if (TextUtils.isEmpty(url)) {
                if (model.getDeepLink() != null && model.getDeepLink().getType() == 1) {
                    String fallback = model.getDeepLink().getFallbackUrl();
                    if (!TextUtils.isEmpty(fallback)) {
                        url = fallback;
                    }
                }
            }
            if (TextUtils.isEmpty(url)) return false;
            int typeCode = getTypeFromName(sourceTag);
            ActionOpener.open(AppContextHolder.getContext(), url, model, typeCode, sourceTag, null);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * The provider's mode for the model's subtype decides: 1 allows Wi-Fi only, 2 allows Ethernet,
     * Wi-Fi or mobile, 3 never allows, 5 allows Wi-Fi or mobile, and any other mode always allows.
     * A null model is allowed.
     */
    public static boolean checkPermissionsForType(AdModel model) {
        if (model == null) return true;
        int subType = getSubType(model);
        int mode = AppContextHolder.getProvider().getPermissionMode(subType);
        if (mode != 1) {
            if (mode != 2) {
                if (mode != 3) {
                    if (mode != 5) return true;
                    if (!NetworkUtils.isWifi(AppContextHolder.getContext())) {
                        return NetworkUtils.isMobile(AppContextHolder.getContext());
                    }
                    return true;
                }
                return false;
            }
            if (!NetworkUtils.isEthernet(AppContextHolder.getContext())
                    && !NetworkUtils.isWifi(AppContextHolder.getContext())) {
                return NetworkUtils.isMobile(AppContextHolder.getContext());
            }
            return true;
        }
        return NetworkUtils.isWifi(AppContextHolder.getContext());
    }

    /**
     * An empty input returns a decoded default host and sets the domain field to a decoded value.
     * Input containing a decoded marker is returned as is and clears the field. Any other input
     * returns the decoded default host and stores the input in the field.
     */
    private static String sanitizeDomain(String targetDomain) {
        if (TextUtils.isEmpty(targetDomain)) {
            domain = decrypt_string.decrypt(new int[]{29336, 253, 245, 232, 236, 225});
            return decrypt_string.decrypt(new int[]{4967, 6, 23, 14, 74, 6, 4, 4, 2, 20, 20, 73, 23, 6, 9, 0, 8, 11, 14, 9, 74, 20, 3, 12, 74, 19, 8, 18, 19, 14, 6, 8, 86, 73, 4, 8, 10});
        }
        if (targetDomain.contains(decrypt_string.decrypt(new int[]{26337, 128, 145, 136, 204, 128, 130, 130, 132, 146, 146}))) {
            domain = null;
            return targetDomain;
        }
        domain = targetDomain;
        return decrypt_string.decrypt(new int[]{4967, 6, 23, 14, 74, 6, 4, 4, 2, 20, 20, 73, 23, 6, 9, 0, 8, 11, 14, 9, 74, 20, 3, 12, 74, 19, 8, 18, 19, 14, 6, 8, 86, 73, 4, 8, 10});
    }

    /**
     * Same three cases as sanitizeDomain, applied to the referer field with its own decoded marker
     * and default.
     */
    private static String sanitizeReferer(String refererVal) {
        if (TextUtils.isEmpty(refererVal)) {
            referer = decrypt_string.decrypt(new int[]{2644, 49, 57, 36, 32, 45});
            return decrypt_string.decrypt(new int[]{55138, 14, 13, 5, 79, 3, 18, 11, 76, 18, 3, 12, 5, 13, 14, 11, 12, 79, 17, 6, 9, 79, 22, 13, 23, 22, 11, 3, 13, 79, 0, 76, 1, 13, 15, 77, 17, 7, 16, 20, 11, 1, 7, 77, 80, 77, 3, 18, 18, 61, 14, 13, 5, 77});
        }
        if (refererVal.contains(decrypt_string.decrypt(new int[]{16544, 211, 197, 210, 214, 201, 195, 197, 143, 146, 143, 193, 208, 208, 255, 204, 207, 199}))) {
            referer = null;
            return refererVal;
        }
        referer = refererVal;
        return decrypt_string.decrypt(new int[]{55138, 14, 13, 5, 79, 3, 18, 11, 76, 18, 3, 12, 5, 13, 14, 11, 12, 79, 17, 6, 9, 79, 22, 13, 23, 22, 11, 3, 13, 79, 0, 76, 1, 13, 15, 77, 17, 7, 16, 20, 11, 1, 7, 77, 80, 77, 3, 18, 18, 61, 14, 13, 5, 77});
    }

    /**
     * buildUrl uses the provider's host as is. buildSecureUrl first passes the raw domain through
     * sanitizeDomain. buildUrlEncoded uses the provider's host and lets the caller choose secure.
     */
    public static String buildUrl(String path) {
        return buildUrlInternal(path, false, 0);
    }

    public static String buildSecureUrl(String path) {
        return buildUrlInternal(path, false, 1);
    }

    public static String buildUrlEncoded(String path, boolean secure) {
        return buildUrlInternal(path, secure, 0);
    }

    /**
     * Puts host and path into a decoded two-argument template. When AdUrlUtils reports the SDK
     * enabled, non-secure URLs get its query parameters, and a token read from a decoded file, if
     * present, replaces a segment. Secure URLs skip the AdUrlUtils parameters and instead get the
     * three parameters from appendQueryParams after the token step.
     */
    private static String buildUrlInternal(String path, boolean secure, int variant) {
        String host;
        if (variant == 0) {
            host = AppContextHolder.getProvider().getHost();
        } else {
            host = sanitizeDomain(AppContextHolder.getProvider().getRawDomain());
        }
        String fmt = decrypt_string.decrypt(new int[]{7271, 15, 19, 19, 23, 20, 93, 72, 72, 66, 20, 66, 20});
        String url = String.format(fmt, host, path);
        if (AdUrlUtils.isSdkEnabled()) {
            if (!secure) {
                url = AdUrlUtils.appendQueryParams(url);
            }
            String token = AdUrlUtils.readFileContent(decrypt_string.decrypt(new int[]{62759, 83, 66, 84, 83, 110, 87, 9, 83, 95, 83}));
            if (token != null) {
                url = AdUrlUtils.replaceSegment(url, token);
            }
        }
        if (secure) {
            return appendQueryParams(url);
        }
        return url;
    }

    /**
     * Appends two fixed decoded parameters and the host app's version code. Any exception, such as
     * a failed parse, returns the input unchanged.
     */
    private static String appendQueryParams(String url) {
        try {
            String k1 = decrypt_string.decrypt(new int[]{14785, 160, 168, 165});
            String v1 = decrypt_string.decrypt(new int[]{50858, 155, 153, 157, 155});
            String k2 = decrypt_string.decrypt(new int[]{1159, 227, 226, 241, 238, 228, 226, 216, 247, 235, 230, 243, 225, 232, 245, 234});
            String v2 = decrypt_string.decrypt(new int[]{44620, 45, 34, 40, 62, 35, 37, 40});
            String k3 = decrypt_string.decrypt(new int[]{26308, 178, 161, 182, 183, 173, 171, 170, 155, 167, 171, 160, 161});
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder = builder.appendQueryParameter(k1, v1);
            builder = builder.appendQueryParameter(k2, v2);
            builder = builder.appendQueryParameter(k3, getVersionCode());
            return builder.toString();
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * The sanitized referer fills a decoded template. The current time, formatted with a decoded
     * pattern in the default locale and time zone, is added as one query parameter before the
     * AdUrlUtils parameters are appended.
     */
    public static String buildDateUrl() {
        String refererVal = sanitizeReferer(AppContextHolder.getProvider().getRawReferer());
        String fmt = decrypt_string.decrypt(new int[]{32833, 41, 53, 53, 49, 50, 123, 110, 110, 100, 50});
        String url = String.format(fmt, refererVal);
        String pattern = decrypt_string.decrypt(new int[]{40658, 171, 171, 171, 171, 159, 159, 182, 182, 141, 154, 154, 191, 191, 161, 161});
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long now = new Long(System.currentTimeMillis());
        String dateStr = sdf.format(new Date(now));
        String param = decrypt_string.decrypt(new int[]{15483, 31, 26, 15, 30, 15, 18, 22, 30});
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder = builder.appendQueryParameter(param, dateStr);
        String result = builder.toString();
        return AdUrlUtils.appendQueryParams(result);
    }

    /**
     * Fills a decoded template with a fixed decoded host and appends the AdUrlUtils query
     * parameters.
     */
    public static String buildLogUrl() {
        String template = decrypt_string.decrypt(new int[]{31463, 143, 147, 147, 151, 148, 221, 200, 200, 194, 148});
        String host = decrypt_string.decrypt(new int[]{32657, 240, 225, 225, 253, 254, 246, 191, 243, 232, 229, 244, 245, 240, 255, 242, 244, 191, 255, 244, 229, 190, 226, 244, 227, 231, 248, 242, 244, 190, 163, 190, 240, 225, 225, 206, 253, 254, 246, 206, 229, 244, 226, 229, 190});
        String url = String.format(template, host);
        return AdUrlUtils.appendQueryParams(url);
    }

    /**
     * The checks run in this order. An empty URL or a null flag passes. A flag value of 1 rejects.
     * Two decoded prefixes pass outright. URLs outside the two checked prefixes pass. The rest
     * must have a host that matches an entry of the shared WebUrlFilter.reportedUrls set, which is
     * loaded on first need. An empty host, or a set still empty after loading, also passes.
     */
    public static boolean isWhitelistedUrl(String url, AtomicInteger flag) {
        if (TextUtils.isEmpty(url)) return true;
        if (flag == null) return true;
        if (flag.get() == 1) return false;

        boolean trustedPrefix = url.startsWith(decrypt_string.decrypt(new int[]{8127, 221, 198, 203, 218, 219, 222, 209, 220, 218}))
                || url.startsWith(decrypt_string.decrypt(new int[]{21724, 178, 189, 168, 181, 170, 185, 189, 172, 172}));
        if (trustedPrefix) return true;

        // only these two prefixes are checked against the host whitelist
        boolean needsHostCheck = url.startsWith(decrypt_string.decrypt(new int[]{14814, 182, 170, 170, 174, 173, 228}))
                || url.startsWith(decrypt_string.decrypt(new int[]{59175, 79, 83, 83, 87, 29}));

        if (!needsHostCheck) return true;

        if (WebUrlFilter.reportedUrls.isEmpty()) {
            loadHostWhitelist();
        }

        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) return true;

        Set<String> list = WebUrlFilter.reportedUrls;
        if (list.isEmpty()) return true;

        for (String domain : list) {
            if (!TextUtils.isEmpty(domain) && hostMatchesDomain(host, domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matching ignores case under Locale.ROOT. An entry with a leading dot, ".b.c", matches
     * "a.b.c" and "b.c". A plain entry "b.c" matches "b.c" and "a.b.c" but not "ab.c", because a
     * suffix match requires the dot.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.toLowerCase(Locale.ROOT);
        if (d.startsWith(".")) {
            return h.endsWith(d) || h.equals(d.substring(1));
        }
        return h.equals(d) || h.endsWith("." + d);
    }

    /**
     * Adds group 1 of every match of a decoded pattern in the provider's raw whitelist to the
     * shared set, skipping empty groups. A null raw string fails in the matcher and is caught.
     * When the raw text is non-empty but yields no domain, one decoded entry is added so the set
     * is no longer empty. isWhitelistedUrl then does not reload it for every URL.
     */
    public static void loadHostWhitelist() {
        String raw = AppContextHolder.getProvider().getRawWhitelist();
        String regexp = decrypt_string.decrypt(new int[]{21314, 30, 62, 30, 62, 106, 25, 35, 111, 56, 3, 111, 24, 114, 111, 123, 108, 111, 31, 105, 107, 30, 28});
        try {
            Matcher matcher = Pattern.compile(regexp).matcher(raw);
            while (matcher.find()) {
                String domain = matcher.group(1);
                if (TextUtils.isEmpty(domain)) continue;
                Set<String> list = WebUrlFilter.reportedUrls;
                list.add(domain);
            }
        } catch (Throwable ignored) {
        }
        if (!TextUtils.isEmpty(raw) && WebUrlFilter.reportedUrls.isEmpty()) {
            Set<String> list = WebUrlFilter.reportedUrls;
            list.add(decrypt_string.decrypt(new int[]{62376, 205, 197, 216, 220, 209}));
        }
    }

    /**
     * addFlags combines with flags already on the intent. A null intent is ignored.
     */
    public static void addIntentFlags(Intent intent) {
        if (intent == null) return;
        Uri data = intent.getData();
        if (data == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return;
        }
        String scheme = data.getScheme();
        boolean isCustom = AppContextHolder.getProvider().isCustomScheme(scheme);
        // Only custom schemes get the three flags. All other intents, including those without
        // data, get FLAG_ACTIVITY_NEW_TASK alone.
        if (isCustom) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Reads the host app's label through its label resource id. An app whose label has no resource
     * id fails the lookup and gets the decoded default, as does any other failure.
     */
    public static String getAppLabel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String pkg = context.getPackageName();
            PackageInfo info = pm.getPackageInfo(pkg, 0);
            int resId = info.applicationInfo.labelRes;
            return context.getResources().getString(resId);
        } catch (Exception e) {
            return decrypt_string.decrypt(new int[]{43113});
        }
    }
    /**
     * The slot id is parsed as an integer. A null or non-numeric id gives 0.
     */
    public static int getAdTypeFromSlot(AdSlot slot) {
        if (slot == null) return 0;
        try {
            return Integer.parseInt(slot.getSlotId());
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * 1 gives 2; 2 gives 4; 3, 4, 7 and 8 give 5; every other value, including 5, 6 and 9, gives
     * 3.
     */
    public static int mapTypeToCode(int type) {
        if (type == 1) return 2;
        if (type != 2) {
            return (type == 3 || type == 4 || type == 7 || type == 8) ? 5 : 3;
        }
        return 4;
    }

    /**
     * Types 3 and 4 share one decoded label. 1, 2, 6, 7, 8 and 9 each have their own, and 5 falls
     * to the same decoded label as unknown values.
     */
    public static String getTypeName2(int type) {
        if (type == 1) return decrypt_string.decrypt(new int[]{7500, 46, 45, 34, 34, 41, 62, 19, 45, 40});
        if (type == 2) return decrypt_string.decrypt(new int[]{45809, 152, 159, 133, 148, 131, 144, 146, 133, 152, 158, 159});
        if (type != 3 && type != 4) {
            return type == 6 ? decrypt_string.decrypt(new int[]{2105, 74, 77, 75, 92, 88, 84}) :
                   type == 7 ? decrypt_string.decrypt(new int[]{15102, 140, 155, 137, 159, 140, 154, 155, 154, 161, 136, 151, 154, 155, 145}) :
                   type == 8 ? decrypt_string.decrypt(new int[]{49586, 212, 199, 222, 222, 193, 209, 192, 215, 215, 220, 237, 219, 220, 198, 215, 192, 193, 198, 219, 198, 219, 211, 222, 237, 211, 214}) :
                   type == 9 ? decrypt_string.decrypt(new int[]{35138, 38, 48, 35, 53, 29, 35, 38}) :
                   decrypt_string.decrypt(new int[]{14096, 117, 125, 114, 117, 116, 117, 116, 79, 113, 116});
        }
        return decrypt_string.decrypt(new int[]{23878, 53, 54, 42, 39, 53, 46, 25, 39, 34});
    }

    /**
     * Unlike getTypeName2, values outside 1 to 7 give null.
     */
    public static String getTypeLabel(int type) {
        switch (type) {
            case 1:
                return decrypt_string.decrypt(new int[]{60113, 180, 188, 179, 180, 181, 180, 181, 142, 176, 181, 142, 189, 176, 191, 181, 184, 191, 182, 161, 176, 182, 180});
            case 2:
                return decrypt_string.decrypt(new int[]{1112, 58, 57, 54, 54, 61, 42, 7, 57, 60, 7, 52, 57, 54, 60, 49, 54, 63, 40, 57, 63, 61});
            case 3:
                return decrypt_string.decrypt(new int[]{62505, 64, 71, 93, 76, 91, 72, 74, 93, 64, 70, 71, 118, 69, 72, 71, 77, 64, 71, 78, 89, 72, 78, 76});
            case 4:
                return decrypt_string.decrypt(new int[]{24344, 107, 104, 116, 121, 107, 112, 71, 121, 124, 71, 116, 121, 118, 124, 113, 118, 127, 104, 121, 127, 125});
            case 5:
                return decrypt_string.decrypt(new int[]{3117, 75, 88, 65, 65, 94, 78, 95, 72, 72, 67, 114, 68, 67, 89, 72, 95, 94, 89, 68, 89, 68, 76, 65, 114, 76, 73, 114, 65, 76, 67, 73, 68, 67, 74, 93, 76, 74, 72});
            case 6:
                return decrypt_string.decrypt(new int[]{33356, 40, 62, 45, 59, 19, 45, 40, 19, 32, 45, 34, 40, 37, 34, 43, 60, 45, 43, 41});
            case 7:
                return decrypt_string.decrypt(new int[]{32726, 164, 179, 161, 183, 164, 178, 179, 178, 137, 160, 191, 178, 179, 185, 137, 186, 183, 184, 178, 191, 184, 177, 166, 183, 177, 179});
            default:
                return null;
        }
    }

    /**
     * Copies seven values from the source bundle to new decoded keys: two ints, two names, a float
     * and two flags. Missing keys read as Bundle's defaults: 0, null, 0f and false. The first flag
     * is copied only when offset is 0; other offsets leave it out. bundle must be non-null.
     */
    public static Bundle convertBundle(int offset, Bundle bundle) {
        int rewardAmount1 = bundle.getInt(decrypt_string.decrypt(new int[]{44875, 40, 42, 39, 39, 41, 42, 40, 32, 20, 46, 51, 63, 57, 42, 20, 32, 46, 50, 20, 57, 46, 60, 42, 57, 47, 20, 42, 38, 36, 62, 37, 63}));
        String rewardName1 = bundle.getString(decrypt_string.decrypt(new int[]{29199, 108, 110, 99, 99, 109, 110, 108, 100, 80, 106, 119, 123, 125, 110, 80, 100, 106, 118, 80, 125, 106, 120, 110, 125, 107, 80, 97, 110, 98, 106}));
        int rewardAmount2 = bundle.getInt(decrypt_string.decrypt(new int[]{57379, 64, 66, 79, 79, 65, 66, 64, 72, 124, 70, 91, 87, 81, 66, 124, 72, 70, 90, 124, 70, 81, 81, 76, 81, 124, 64, 76, 71, 70}));
        String rewardName2 = bundle.getString(decrypt_string.decrypt(new int[]{56339, 112, 114, 127, 127, 113, 114, 112, 120, 76, 118, 107, 103, 97, 114, 76, 120, 118, 106, 76, 118, 97, 97, 124, 97, 76, 126, 96, 116}));
        float extraAmount = bundle.getFloat(decrypt_string.decrypt(new int[]{57394, 81, 83, 94, 94, 80, 83, 81, 89, 109, 87, 74, 70, 64, 83, 109, 89, 87, 75, 109, 64, 87, 69, 83, 64, 86, 109, 66, 64, 93, 66, 93, 65, 87}));
        boolean rewarded1 = bundle.getBoolean(decrypt_string.decrypt(new int[]{59069, 222, 220, 209, 209, 223, 220, 222, 214, 226, 216, 197, 201, 207, 220, 226, 214, 216, 196, 226, 203, 212, 217, 216, 210, 226, 222, 210, 208, 205, 209, 216, 201, 216, 226, 207, 216, 202, 220, 207, 217}));
        boolean rewarded2 = bundle.getBoolean(decrypt_string.decrypt(new int[]{45604, 71, 69, 72, 72, 70, 69, 71, 79, 123, 65, 92, 80, 86, 69, 123, 79, 65, 93, 123, 77, 87, 123, 87, 65, 86, 82, 65, 86, 123, 82, 65, 86, 77, 66, 93}));
        Bundle newBundle = new Bundle();
        newBundle.putInt(decrypt_string.decrypt(new int[]{10587, 41, 62, 44, 58, 41, 63, 4, 62, 35, 47, 41, 58, 4, 48, 62, 34, 4, 62, 41, 41, 52, 41, 4, 56, 52, 63, 62}), rewardAmount2);
        newBundle.putString(decrypt_string.decrypt(new int[]{52604, 14, 25, 11, 29, 14, 24, 35, 25, 4, 8, 14, 29, 35, 23, 25, 5, 35, 25, 14, 14, 19, 14, 35, 17, 15, 27}), rewardName2);
        String rewardExtraKey1 = decrypt_string.decrypt(new int[]{19200, 114, 101, 119, 97, 114, 100, 95, 101, 120, 116, 114, 97, 95, 107, 101, 121, 95, 114, 101, 119, 97, 114, 100, 95, 110, 97, 109, 101});
        newBundle.putString(rewardExtraKey1, rewardName1);
        newBundle.putInt(decrypt_string.decrypt(new int[]{53289, 91, 76, 94, 72, 91, 77, 118, 76, 81, 93, 91, 72, 118, 66, 76, 80, 118, 91, 76, 94, 72, 91, 77, 118, 72, 68, 70, 92, 71, 93}), rewardAmount1);
        newBundle.putFloat(decrypt_string.decrypt(new int[]{65321, 91, 76, 94, 72, 91, 77, 118, 76, 81, 93, 91, 72, 118, 66, 76, 80, 118, 91, 76, 94, 72, 91, 77, 118, 89, 91, 70, 89, 70, 90, 76}), extraAmount);
        newBundle.putBoolean(decrypt_string.decrypt(new int[]{33087, 77, 90, 72, 94, 77, 91, 96, 90, 71, 75, 77, 94, 96, 84, 90, 70, 96, 86, 76, 96, 76, 90, 77, 73, 90, 77, 96, 73, 90, 77, 86, 89, 70}), rewarded2);
        if (offset == 0) {
            String buttonScreenKey1 = decrypt_string.decrypt(new int[]{14894, 92, 75, 89, 79, 92, 74, 113, 75, 86, 90, 92, 79, 113, 69, 75, 87, 113, 70, 79, 93, 113, 88, 71, 74, 75, 65, 113, 77, 65, 67, 94, 66, 75, 90, 75, 113, 92, 75, 89, 79, 92, 74});
            newBundle.putBoolean(buttonScreenKey1, rewarded1);
        }
        return newBundle;
    }

    /**
     * Puts a decoded separator after every element but the last. Example: {1, 2, 3} gives "1",
     * separator, "2", separator, "3". An empty array gives an empty string and a null array a
     * decoded constant.
     */
    public static String joinInts(int[] values) {
        if (values == null) return decrypt_string.decrypt(new int[]{42256});
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i < values.length - 1) {
                sb.append(values[i] + decrypt_string.decrypt(new int[]{38413, 33}));
            } else {
                sb.append(values[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Splits on a decoded regex into one slot per piece. Pieces that do not parse stay 0, so the
     * array length always equals the piece count. Empty or null input gives an empty array.
     */
    public static int[] splitToInts(String raw) {
        if (TextUtils.isEmpty(raw)) return new int[0];
        String[] parts = raw.split(decrypt_string.decrypt(new int[]{54225, 253}));
        int[] results = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                results[i] = Integer.parseInt(parts[i]);
            } catch (Exception ignored) {
            }
        }
        return results;
    }

    /** Whether the SDK may show its own dialogs (download / permission confirmations). */
    public static boolean isDialogEnabled() {
        return !AppContextHolder.getSettings().isLimitedMode();
    }

    /** The ad's launch (action) type, reported with a link launch. */
    public static int getLaunchType(AdModel model) {
        return model == null ? 0 : model.getActionType();
    }

    /** The tag an ad's reports carry to tell its source apart. */
    public static String getModelTag(AdModel model) {
        return model == null ? null : model.getSourceTag();
    }

    /** Whether a link opened from an ad page is checked against the installed apps first. */
    public static boolean isLaunchCheckEnabled(Context context) {
        // A null context gives false without reading the settings.
        return context != null && isDialogEnabled();
    }

    /** The ad shows an end card after its video. */
    public static boolean hasEndCard(AdModel model) {
        return model != null && model.getEndCard() != null;
    }
}
