/*
 * Handles action requests that reach an ad page's router, each naming one action and carrying JSON
 * params. handle() compares the action with a fixed set of decrypted names and picks a method.
 * Some methods answer at once with a numeric code returned as a string. The download-related ones
 * answer later through a ResultCallback, addressed to the request's target. These actions open a
 * deep link or app, query, pause, resume, retry or start apk downloads, install a downloaded apk
 * after optional confirmation, name the network type, or store indexed parameters. Per-package
 * targets are cached in taskUrls, and one ApkTask listener registered with ApkManager turns status
 * changes into callback events for those targets.
 */
package com.qq.e.comm.plugin.action.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.router.ActionEvent;
import com.qq.e.comm.plugin.router.Result2;
import com.qq.e.comm.plugin.action.router.ResultCallback;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.adinfo.AdData;
import com.qq.e.comm.plugin.adinfo.AdInfo;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.EntryMerger;
import com.qq.e.comm.plugin.apkinstall.ApkInstallHelper;
import com.qq.e.comm.plugin.apkinstall.FeatureSwitch;
import com.qq.e.comm.plugin.navigation.download.DownloadCallback;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkInstaller;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.ApkManagerCallback;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.apkmanager.status.ApkTask;
import com.qq.e.comm.plugin.apkmanager.helper.ApkFiles;
import com.qq.e.comm.plugin.apkmanager.store.ApkPathResolver;
import com.qq.e.comm.plugin.apkmanager.store.ApkRecord;
import com.qq.e.comm.plugin.apkmanager.helper.ApkReporter;
import com.qq.e.comm.plugin.appdialog.DialogHelper;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.report.event.AdReportBuilder;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.e.comm.plugin.stats.DownloadConfirmRegistry;
import com.qq.ads.comm.plugin.util.DeepLinkUtil;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.LogUtil;
import com.qq.ads.comm.plugin.util.NetworkRequestUtil;
import com.qq.ads.comm.plugin.util.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-ad state for one page: the AdData given at construction, reporting parameters derived
 * from it, the cached callback targets and the stored indexed parameters.
 */
public class ActionHandler extends BaseActionDispatcher {
    /**
     * Log tag passed to debugFormat and errorWithThrowable.
     */
    private static final String TAG = "e";

    /**
     * Guards that downloadListener is added to ApkManager at most once per handler, even when
     * several download actions call registerCallback.
     */
    private AtomicBoolean registered = new AtomicBoolean(Boolean.valueOf(false));
    /**
     * Maps a package name to the callback target of the latest request for it. cachePendingUrl
     * writes it and the ApkManager listener reads it, so it is a concurrent map.
     */
    private ConcurrentHashMap<String, String> taskUrls = new ConcurrentHashMap();
    /**
     * Index-to-value store filled by storeParam. paramsToJson serializes it for download reports,
     * and installDownloadedApk reads index 2 as the path for startApkDownload.
     */
    private Map<Integer, String> params = new HashMap();
    /**
     * The handler from the most recent registerCallback call; downloadListener sends every
     * package's progress through it, so a newer request redirects events for all tracked packages.
     */
    private ResultCallback resultCallback;
    private AdData adData;
    /**
     * Built once from adData in the constructor and shared by every report this handler makes.
     */
    private ReportParams reporter;

    // Maps an apk status flag to the code sent back to the page.
    private int flagToCode(int flag) {
        // Each apk status is a single bit and maps to one page code, e.g. 16 becomes 5 and 64
        // becomes 9. Any other value, including 0, 2 or a combination such as 3, falls to the
        // default 0.
        switch (flag) {
            case 1:
                return 1;
            case 4:
                return 3;
            case 8:
                return 4;
            case 16:
                return 5;
            case 32:
                return 6;
            case 64:
                return 9;
            case 128:
                return 10;
            default:
                return 0;
        }
    }

    /**
     * Install completion hook that startApkDownload registers with ApkTaskRegistry alongside a
     * task. On a qualifying result it sends a request, rebuilds a download task for reporting,
     * records the outcome and passes the task to ApkInstallHelper.handleTask. startTime is taken
     * at construction, so the reported elapsed time runs from registration to completion.
     */
    private static class InstallResultCallback implements ApkManagerCallback.ApkManagerListener {
        private final String packageName;
        private final String apkPath;
        private final boolean autoInstall;
        private final AdData adData;
        private final ReportParams reporter;
        private final long startTime;

        public InstallResultCallback(String packageName, String apkPath, boolean autoInstall, AdData adData, ReportParams reporter) {
            this.packageName = packageName;
            this.apkPath = apkPath;
            this.autoInstall = autoInstall;
            this.adData = adData;
            this.reporter = reporter;
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public boolean isCancelled() {
            // isBackground always returns false, so the registry never sees this callback as
            // cancelled.
            return isBackground();
        }

        public boolean isBackground() {
            return false;
        }

        @Override
        public void onResult(int result, String message, boolean fileExists) {
            onFinish(result, message, fileExists);
        }

        public void onFinish(int result, String message, boolean fileExists) {
            // Together with the next check, processing continues only when result is 0 and
            // fileExists is false; every other combination returns without reporting.
            if (result != 0 && !fileExists) {
                return;
            }
            if (fileExists) {
                return;
            }
            // apkPath comes from the caller. For launchInstalledApp it is ApkPathResolver's path;
            // for installDownloadedApk it is stored param 2, which may be null if never stored.
            NetworkRequestUtil.sendGetRequest(this.apkPath);
            ApkRecord record = ReportHelper.getRecord(this.packageName);
            // adPkg starts as a decrypted default and briefly holds the ad's image URL. It is then
            // replaced by the ad's package name, so the image URL survives only in imageUrl.
            String adPkg = decrypt_string.decrypt(new int[]{23572});
            ApkDownloadTask task;
            String imageUrl;
            if (this.adData != null) {
                AdInfo ad = this.adData.getAdInfo();
                if (ad != null) {
                    adPkg = ad.getImageUrl();
                }
                imageUrl = adPkg;
                adPkg = this.adData.getPackageName();
                task = new ApkDownloadTask(this.adData, null, null, null, imageUrl, this.packageName, 0);
            } else {
                task = new ApkDownloadTask(this.packageName);
            }
            task.reportEvent(adPkg, null, true);
            // autoInstall is true only from launchInstalledApp. That path marks source 9 and
            // reports a success stage, while the manual install path reports a failure-stage
            // event.
            if (this.autoInstall) {
                record.source = 9;
                ApkReporter.reportWithDefault(1100905, task);
                ActionHandler.reportDownloadState(4001043, true, this.startTime, this.reporter);
            } else {
                ActionHandler.reportDownloadState(4001011, false, this.startTime, this.reporter);
            }
            // Route 2 is set on the record before the task is handed on, so handleTask sees it.
            record.route = 2;
            ApkInstallHelper.handleTask(task);
        }
    }

    /**
     * Listener that registerCallback adds to ApkManager. It converts status changes for tracked
     * packages into callback events sent to each package's cached target.
     */
    private ApkTask downloadListener = new ApkTask() {

        @Override
        public void onStateChanged(String pkgName, int apkStatus, int code, long size) {
            onProgress(pkgName, apkStatus, code, size);
        }

        public void onProgress(String pkgName, int apkStatus, int code, long size) {
            // Ignores status 128, empty names and packages with no cached target, so flagToCode's
            // mapping of 128 to 10 is never sent from here.
            if (apkStatus == 128 || TextUtils.isEmpty(pkgName) || !ActionHandler.this.taskUrls.containsKey(pkgName)) {
                return;
            }
            String url = ActionHandler.this.taskUrls.get(pkgName);
            // The event holds a fixed 0 under one key and a nested object with the mapped status,
            // the raw code and the size. If building it throws, the error is logged and the partly
            // filled event is still dispatched.
            JSONObject event = new JSONObject();
            try {
                event.put(decrypt_string.decrypt(new int[]{28207, 76, 64, 75, 74}), 0);
                JSONObject content = new JSONObject();
                content.put(decrypt_string.decrypt(new int[]{25515, 216, 223, 202, 223, 222, 216}), ActionHandler.this.flagToCode(apkStatus));
                content.put(decrypt_string.decrypt(new int[]{22232, 168, 170, 183, 191, 170, 189, 171, 171}), code);
                content.put(decrypt_string.decrypt(new int[]{11615, 43, 48, 43, 62, 51}), size);
                event.put(decrypt_string.decrypt(new int[]{58395, 127, 122, 111, 122}), content);
            } catch (JSONException ex) {
                LogUtil.error(ex.getMessage(), ex);
            }
            // resultCallback is assigned in registerCallback before the listener is added, and
            // every cached target is followed by registerCallback, so it is set here.
            ActionHandler.this.resultCallback.dispatch(new ActionEvent(new RouteRequest(url), ActionEvent.EventType.CALLBACK, event, 1));
        }
    };

    /**
     * adInfo may be null; the methods fall back to decrypted defaults or skip ad-based steps when
     * adData is null.
     */
    public ActionHandler(AdData adInfo) {
        this.adData = adInfo;
        this.reporter = ReportParams.fromAdInfo(adInfo);
    }

    /**
     * Each key becomes the index concatenated with a decrypted suffix, e.g. index 2 turns into "2"
     * followed by that suffix. The value is stored unchanged.
     */
    private JSONObject paramsToJson() {
        JSONObject result = new JSONObject();
        for (Map.Entry<Integer, String> entry : this.params.entrySet()) {
            try {
                result.put(entry.getKey() + decrypt_string.decrypt(new int[]{63731}), entry.getValue());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public Result2<String> handle(PluginContext2 pluginContext, RouteRequest request) {
        // Missing params return a fixed decrypted string instead of a numeric code, and a missing
        // router returns a null result.
        JSONObject params = request.getParams();
        if (params == null) {
            return new Result2<>(decrypt_string.decrypt(new int[]{5150, 47, 45}));
        }
        if (pluginContext.getRouter() == null) {
            return new Result2<>(null);
        }

        // The callback and context are taken before dispatch, since most methods need one or both.
        ResultCallback callback = pluginContext.getActionHandler();
        Context ctx = pluginContext.getView().getContext();
        String action = request.getAction();
        LogUtil.debugArgs(decrypt_string.decrypt(new int[]{64257, 70, 69, 85, 64, 113, 113, 73, 96, 111, 101, 109, 100, 115, 33, 105, 96, 111, 101, 109, 100, 64, 98, 117, 104, 110, 111, 33, 36, 114, 45, 36, 114}), action, params);
        String target = request.getTarget();
        // Appended to every numeric code, so openApp returning 1 yields "1" plus this suffix.
        String popSuffix = decrypt_string.decrypt(new int[]{32214});
        int code;
        // The first four branches complete at once and return their code in the result.
        if (decrypt_string.decrypt(new int[]{33279, 144, 143, 154, 145, 190, 143, 143}).equals(action)) {
            code = openDeepLink(ctx, params);
            return new Result2<>(code + popSuffix);
        } else if (decrypt_string.decrypt(new int[]{61413, 140, 150, 164, 149, 149, 172, 139, 150, 145, 132, 137, 137}).equals(action)) {
            code = openApp(ctx, params);
            return new Result2<>(code + popSuffix);
        } else if (decrypt_string.decrypt(new int[]{39080, 207, 205, 220, 236, 199, 223, 198, 196, 199, 201, 204, 251, 220, 201, 220, 221, 219}).equals(action)) {
            code = getDownloadFlag(params);
            return new Result2<>(code + popSuffix);
        } else if (decrypt_string.decrypt(new int[]{55084, 92, 77, 89, 95, 73, 104, 67, 91, 66, 64, 67, 77, 72}).equals(action)) {
            code = pauseDownload(params);
            return new Result2<>(code + popSuffix);

        /**
         * 需要启动callback的情况
         */
        } else if (decrypt_string.decrypt(new int[]{56493, 222, 217, 204, 223, 217, 233, 194, 218, 195, 193, 194, 204, 201}).equals(action)) {
            // Returns a null result at once; startDownload answers, immediately on bad input or
            // later on progress, through callback addressed to target.
            startDownload(ctx, callback, params, target);
            return new Result2<>(null);
        } else if (decrypt_string.decrypt(new int[]{22109, 47, 56, 46, 40, 48, 56, 25, 50, 42, 51, 49, 50, 60, 57}).equals(action)) {
            resumeDownload(callback, params, target);
            return new Result2<>(null);
        } else if (decrypt_string.decrypt(new int[]{52375, 229, 242, 250, 248, 225, 242, 211, 248, 224, 249, 251, 248, 246, 243}).equals(action)) {
            retryDownload(callback, params, target);
            return new Result2<>(null);
        } else if (decrypt_string.decrypt(new int[]{30425, 171, 188, 190, 176, 170, 173, 188, 171, 149, 176, 170, 173, 188, 183, 188, 171}).equals(action)) {
            resumeTask(callback, params, target);
            return new Result2<>(null);
        } else if (decrypt_string.decrypt(new int[]{18415, 134, 129, 156, 155, 142, 131, 131, 174, 159, 159}).equals(action)) {
            confirmAndStart(ctx, callback, params, target);
            return new Result2<>(null);
        } else if (decrypt_string.decrypt(new int[]{29050, 14, 3, 10, 31}).equals(action)) {
            // The network name is returned as is, without the suffix.
            return new Result2<>(getNetworkName());
        } else if (decrypt_string.decrypt(new int[]{20138, 216, 207, 218, 197, 216, 222, 231, 217, 205, 232, 211, 255, 216, 198}).equals(action)) {
            code = storeParam(params);
            return new Result2<>(code + popSuffix);
        } else {
            String module = request.getModule();
            // Unmatched actions in one particular module go to a fresh DelegateHandler; anything
            // else is logged and gets a null result.
            if (decrypt_string.decrypt(new int[]{65086, 80, 91, 74, 73, 81, 76, 85}).equals(module)) {
                return new DelegateHandler().handle(pluginContext, request);
            }

            LogUtil.debug(decrypt_string.decrypt(new int[]{38209, 20, 47, 50, 52, 49, 49, 46, 51, 53, 36, 37, 97, 32, 34, 53, 40, 46, 47, 97}) + action);
            return new Result2<>(null);
        }
    }

    /**
     * Posts through HandlerUtil so the dialog is shown from that handler's queue rather than the
     * calling thread. adData is cast to AdInfo2, and autoInstall selects dialog flag 8 instead of
     * 0.
     */
    private void showDialog(final Context ctx, final DownloadCallback callback, final String adId, final boolean autoInstall) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showAppDialog(ctx, (AdInfo2) ActionHandler.this.adData, callback, autoInstall ? 8 : 0);
            }
        });
    }

    /**
     * Always replaces resultCallback, but compareAndSet lets only the first call add the listener,
     * so repeated calls don't register duplicates.
     */
    private void registerCallback(ResultCallback handler) {
        this.resultCallback = handler;
        if (this.registered.compareAndSet(false, true)) {
            ApkManager.getInstance().addListener(this.downloadListener);
        }
    }

    private void sendMessage(ResultCallback handler, String target) {
        // Sends a fixed decrypted payload with type 2 to a target that a newer request for the
        // same package is taking over.
        handler.dispatch(new ActionEvent(new RouteRequest(target), ActionEvent.EventType.CALLBACK, decrypt_string.decrypt(new int[]{33452}), 2));
    }

    private void sendCode(ResultCallback handler, String target, int code) {
        // The payload is a single key holding the code; it is sent with the constructor that takes
        // no event type number.
        JSONObject obj = new JSONObject();
        try {
            obj.put(decrypt_string.decrypt(new int[]{9915, 216, 212, 223, 222}), code);
        } catch (JSONException ex) {
            LogUtil.error(ex.getMessage(), ex);
        }
        handler.dispatch(new ActionEvent(new RouteRequest(target), ActionEvent.EventType.CALLBACK, obj));
    }

    private void sendResult(ResultCallback handler, String target, int errorCode, String packageName, int type) {
        JSONObject obj = new JSONObject();
        // Error code 0 sends only the success flag. Any other code adds a nested object with the
        // code and packageName; e.g. launchInstalledApp sends 315 with a fallback URL in the
        // packageName slot.
        boolean successful = errorCode == 0;
        try {
            obj.put(decrypt_string.decrypt(new int[]{45219, 206, 194, 209, 200, 198, 215, 241, 198, 208, 214, 207, 215}), successful);
            if (!successful) {
                JSONObject errObj = new JSONObject();
                errObj.put(decrypt_string.decrypt(new int[]{13803, 136, 132, 143, 142}), errorCode);
                errObj.put(decrypt_string.decrypt(new int[]{17411, 112, 96, 107, 102, 110, 102}), packageName);
                obj.put(decrypt_string.decrypt(new int[]{13565, 152, 143, 143, 146, 143, 176, 152, 142, 142, 156, 154, 152}), errObj);
            }
            LogUtil.debugArgs(decrypt_string.decrypt(new int[]{46102, 121, 102, 115, 120, 87, 102, 102, 91, 119, 100, 125, 115, 98, 68, 115, 101, 99, 122, 98, 54, 51, 101}), obj);
        } catch (JSONException ex) {
            LogUtil.error(ex.getMessage(), ex);
        }
        handler.dispatch(new ActionEvent(new RouteRequest(target), ActionEvent.EventType.CALLBACK, obj, type));
    }

    private void cachePendingUrl(ResultCallback handler, final String packageName, String target) {
        // Skipped when either value is empty. Otherwise the previous target is notified before
        // being replaced, so each package has at most one live target.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(target)) {
            String oldUrl = this.taskUrls.remove(packageName);
            if (!TextUtils.isEmpty(oldUrl)) {
                sendMessage(handler, oldUrl);
            }
            this.taskUrls.put(packageName, target);
        }
    }

    private void startApkDownload(final String packageName, final boolean autoInstall, String apkPath) {
        // The task carries an int flag, 1 for autoInstall and 0 otherwise, and the registry pairs
        // it with the completion callback.
        InstallResultCallback callback = new InstallResultCallback(packageName, apkPath, autoInstall, this.adData, this.reporter);
        ApkDownloadTask task = new ApkDownloadTask(packageName, this.adData);
        task.putInt(decrypt_string.decrypt(new int[]{53846, 55, 38, 38, 5, 34, 57, 36, 51}), autoInstall ? 1 : 0);
        ApkInstaller.ApkTaskRegistry.INSTANCE.register(callback, task);
    }

    private static void reportDownloadState(int event, boolean success, long startTime, ReportParams reporter) {
        AdReportBuilder builder = new AdReportBuilder(reporter);
        // Success reports stage 3; failure reports stage 4 and also sets network type 1. Elapsed
        // time is added only when startTime is positive, so installDownloadedApk's call with 0
        // omits it, while a start 1500 ms earlier reports about 1500.
        int stage = success ? 3 : 4;
        if (!success) {
            builder.setNetworkType(1);
        }
        builder.setStage(stage);
        if (startTime > 0) {
            builder.setElapsed(System.currentTimeMillis() - startTime);
        }
        ReportHelper.report(event, builder);
    }

    private boolean launchInstalledApp(final Context ctx, final ResultCallback handler, final String target, final ApkDownloadTask task, final long externalLaunchFlag) {
        // externalLaunchFlag is the ad's load time passed from startDownload. Only a successful
        // startActivity returns true; every other path sends a type 1 failure result with code
        // 206, 314, 315 or 317 and returns false, letting startDownload fall back to downloading.
        String packageName = task.getExtra();
        LogUtil.debugFormat(TAG, decrypt_string.decrypt(new int[]{41281, 53, 51, 56, 14, 49, 36, 47, 0, 49, 49, 12, 32, 51, 42, 36, 53, 109, 97, 49, 34, 42, 15, 32, 44, 36, 97, 124, 97, 100, 50, 109, 97, 50, 52, 49, 49, 46, 51, 53, 12, 32, 51, 42, 36, 53, 97, 124, 97, 100, 50}), packageName, Long.valueOf(externalLaunchFlag));
        ReportManager.report(1100418, this.reporter, Integer.valueOf(2));
        boolean success = false;
        int nextEvent = 314;
        String intentUrl = null;
        // A null context or empty package gives code 206 before any intent is built.
        if (ctx == null || TextUtils.isEmpty(packageName)) {
            nextEvent = 206;
            ReportManager.report(1100420, this.reporter, Integer.valueOf(2), Integer.valueOf(206), null);
        } else if (DeepLinkUtil.isFlagSet(externalLaunchFlag)) {
            ApkRecord record = ReportHelper.getRecord(packageName);
            // DeepLinkUtil.isFlagSet decides whether a launch is attempted at all; if it is, the
            // record's stage is set to 1 before building the intent.
            record.stage = 1;
            Intent intent = DeepLinkUtil.buildDeepLinkIntent(ctx, packageName, externalLaunchFlag);
            // No intent gives code 315, and the URL from DeepLinkUtil.buildUrl is sent in place of
            // a package name.
            if (intent == null) {
                nextEvent = 315;
                ReportManager.report(1100420, this.reporter, Integer.valueOf(2), Integer.valueOf(315), null);
                intentUrl = DeepLinkUtil.buildUrl(packageName);
            } else {
                try {
                    // After the app starts, success is sent first, then the task's apk path is
                    // resolved and startApkDownload runs with autoInstall true.
                    ctx.startActivity(intent);
                    sendResult(handler, target, 0, null, 0);
                    ApkPathResolver.resolvePackage(task, null);
                    ReportManager.report(1100419, this.reporter, Integer.valueOf(2));

                    startApkDownload(packageName, true, ApkPathResolver.getApkPath(task));
                    return true;
                } catch (Throwable ex) {
                    LogUtil.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{57411, 55, 49, 58, 12, 51, 38, 45, 14, 34, 49, 40, 38, 55, 5, 34, 42, 47}), ex);
                    nextEvent = 317;
                    ReportManager.report(1100420, this.reporter, Integer.valueOf(2), Integer.valueOf(317), null);
                    intentUrl = intent.getDataString();
                }
            }
        } else {
            // When the flag is not set, code 314 is reported and sent.
            nextEvent = 314;
            ReportManager.report(1100420, this.reporter, Integer.valueOf(2), Integer.valueOf(314), null);
        }
        sendResult(handler, target, nextEvent, intentUrl, 1);
        return success;
    }

    private String getAppId() {
        // Falls back to a decrypted default when there is no ad; the result is the key for
        // DownloadConfirmRegistry.
        return this.adData == null ? decrypt_string.decrypt(new int[]{33639}) : this.adData.getAppId();
    }

    public int openApp(Context ctx, JSONObject params) {
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{242, 149, 150, 134, 173, 134, 147, 149, 173, 150, 157, 133, 156, 158, 157, 147, 150, 173, 147, 130, 153}), decrypt_string.decrypt(new int[]{16491, 2, 24, 42, 27, 27, 34, 5, 24, 31, 10, 7, 7, 67, 8, 4, 5, 31, 14, 19, 31, 71, 75, 4, 27, 31, 2, 4, 5, 66}));
        // Returns 1 when the package named in params is installed, otherwise 0.
        return (ApkFiles.isPackageInstalled(ctx, params.optString(decrypt_string.decrypt(new int[]{44959, 239, 254, 252, 244, 254, 248, 250, 209, 254, 242, 250}))) ? 1 : 0);
    }

    public int pauseDownload(JSONObject params) {
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{58652, 123, 120, 104, 67, 104, 125, 123, 67, 120, 115, 107, 114, 112, 115, 125, 120, 67, 125, 108, 119}), decrypt_string.decrypt(new int[]{10539, 91, 74, 94, 88, 78, 111, 68, 92, 69, 71, 68, 74, 79, 3, 68, 91, 95, 66, 68, 69, 2}));
        // Returns 10 for a missing package name. It returns 15 when no task exists or pausing
        // fails, and 0 when ApkManager paused it; the pause is reported before pauseTask runs.
        String packageName = params.optString(decrypt_string.decrypt(new int[]{44015, 159, 142, 140, 132, 142, 136, 138, 161, 142, 130, 138}));
        if (TextUtils.isEmpty(packageName)) {
            return 10;
        }
        ApkDownloadTask task = ApkManager.getInstance().getTaskByPkg(packageName);
        boolean paused;
        if (task != null) {
            ReportHelper.reportTaskWithCode(4001004, task, 1, 102);
            paused = ApkManager.getInstance().pauseTask(task);
        } else {
            paused = false;
        }
        return paused ? 0 : 15;
    }

    public int openDeepLink(Context ctx, JSONObject params) {
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{35660, 43, 40, 56, 19, 56, 45, 43, 19, 40, 35, 59, 34, 32, 35, 45, 40, 19, 45, 60, 39}), decrypt_string.decrypt(new int[]{57513, 198, 217, 204, 199, 232, 217, 217, 129, 128}));
        Intent deepLinkIntent = null;
        // Codes: 11 for a rejected URL scheme, 12 when no activity resolves, 1000 when starting
        // fails, and 0 on success.
        String url = params.optString(decrypt_string.decrypt(new int[]{54418, 231, 224, 254}));
        String packageName = params.optString(decrypt_string.decrypt(new int[]{33524, 132, 149, 151, 159, 149, 147, 145, 186, 149, 153, 145}));
        boolean havePackageName = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // Web links are not opened as deep links.
            if (decrypt_string.decrypt(new int[]{53025, 73, 85, 85, 81}).equalsIgnoreCase(uri.getScheme())) {
                return 11;
            }
            // A second scheme is rejected the same way with 11.
            if (decrypt_string.decrypt(new int[]{31714, 138, 150, 150, 146, 145}).equalsIgnoreCase(uri.getScheme())) {
                return 11;
            }
            // Builds an intent from the URL with a fixed decrypted action, limited to packageName
            // when one is given.
            deepLinkIntent = new Intent();
            deepLinkIntent.setData(uri);
            deepLinkIntent.setAction(decrypt_string.decrypt(new int[]{52069, 4, 11, 1, 23, 10, 12, 1, 75, 12, 11, 17, 0, 11, 17, 75, 4, 6, 17, 12, 10, 11, 75, 51, 44, 32, 50}));
            if (!TextUtils.isEmpty(packageName)) {
                deepLinkIntent.setPackage(packageName);
            }
            // If the URL intent resolves to no activity, the package's launch intent is used
            // instead. havePackageName is true only when the URL intent itself resolved.
            if (ctx.getPackageManager().resolveActivity(deepLinkIntent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                deepLinkIntent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
                if (deepLinkIntent == null) {
                    return 12;
                }
                deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (ctx.getPackageManager().resolveActivity(deepLinkIntent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                    return 12;
                }
                havePackageName = false;
            } else {
                havePackageName = true;
            }
        } else {
            // Without a URL, only the package's launch intent is tried, with the new-task flag
            // added before resolving.
            deepLinkIntent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
            if (deepLinkIntent == null) {
                return 12;
            }
            deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (ctx.getPackageManager().resolveActivity(deepLinkIntent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                return 12;
            }
        }
        try {
            // applyNewTaskFlag receives whether the URL intent resolved; the branch without a URL
            // keeps it false.
            ApkInstallHelper.applyNewTaskFlag(deepLinkIntent, packageName, url, havePackageName);
            ctx.startActivity(deepLinkIntent);
            // The record is updated only after startActivity returned, and a failure reports false
            // and returns 1000.
            ApkRecord record = ReportHelper.getRecord(packageName);
            record.state = 3;
            record.route = 1;
            ApkReporter.reportPackageState(packageName, this.reporter, true);
        } catch (Exception ex) {
            ApkReporter.reportPackageState(packageName, this.reporter, false);
            LogUtil.debug(decrypt_string.decrypt(new int[]{42620, 19, 12, 25, 18, 92, 61, 12, 12, 92, 57, 4, 31, 25, 12, 8, 21, 19, 18, 93}));
            return 1000;
        }
        return 0;
    }

    public int storeParam(JSONObject params) {
        // Returns 21 for null params, which handle already turns away, so only direct callers
        // reach it. optInt gives index 0 when the key is absent, and a repeated index overwrites
        // the earlier value.
        if (params == null) {
            return 21;
        }
        int index = params.optInt(decrypt_string.decrypt(new int[]{44133, 17, 28, 21, 0}));
        this.params.put(index, params.optString(decrypt_string.decrypt(new int[]{264, 122, 109, 120, 103, 122, 124, 93, 122, 100})));
        return 0;
    }

    public int getDownloadFlag(JSONObject params) {
        // An empty package name gives 0, otherwise ApkManager's current status is mapped through
        // flagToCode.
        String packageName = params.optString(decrypt_string.decrypt(new int[]{31580, 44, 61, 63, 55, 61, 59, 57, 18, 61, 49, 57}));
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }
        return flagToCode(ApkManager.getInstance().getTaskStatus(packageName));
    }

    public String getNetworkName() {
        // Returns one name when disconnected. 2G, 3G, 4G and 5G each have their own string, and
        // every other network type gets the default string.
        if (!NetworkUtils.isNetworkConnected()) {
            return decrypt_string.decrypt(new int[]{10338, 12, 13, 12, 7});
        }
        switch (PluginManager.getInstance().getPluginInfo().getNetworkType()) {
            case MOBILE_2G:
                return decrypt_string.decrypt(new int[]{45185, 181, 230});
            case NET_5G:
                return decrypt_string.decrypt(new int[]{58045, 142, 218});
            case MOBILE_4G:
                return decrypt_string.decrypt(new int[]{25588, 198, 147});
            case MOBILE_3G:
                return decrypt_string.decrypt(new int[]{54942, 233, 247, 248, 247});
            default:
                return decrypt_string.decrypt(new int[]{48800, 213, 206, 203, 206, 207, 215, 206});
        }
    }

    public void resumeTask(ResultCallback handler, JSONObject params, String target) {
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{22060, 75, 72, 88, 115, 88, 77, 75, 115, 72, 67, 91, 66, 64, 67, 77, 72, 115, 77, 92, 71}), decrypt_string.decrypt(new int[]{272, 98, 117, 119, 121, 99, 100, 117, 98, 92, 121, 99, 100, 117, 126, 117, 98, 56, 57}));
        // Only re-attaches the page: it caches target for the package and registers the listener.
        // The task itself is untouched, and a missing name sends code 10.
        String packageName = params.optString(decrypt_string.decrypt(new int[]{17296, 224, 241, 243, 251, 241, 247, 245, 222, 241, 253, 245}));
        if (TextUtils.isEmpty(packageName)) {
            sendCode(handler, target, 10);
            return;
        } else {
            cachePendingUrl(handler, packageName, target);
            registerCallback(handler);
            return;
        }
    }

    public void confirmAndStart(Context ctx, ResultCallback handler, JSONObject params, String target) {
        // secondaryConfirm needs adData and FeatureSwitch readiness for 8. Without it the apk is
        // installed at once. With it, a registered listener and an Activity context use the host's
        // confirmation; otherwise the built-in dialog is shown with autoInstall true.
        String adId = this.adData != null ? this.adData.getAdId() : decrypt_string.decrypt(new int[]{51857});
        boolean secondaryConfirm = this.adData != null && FeatureSwitch.isReadyFor((AdInfo2) this.adData, 8);

        String appId = getAppId();
        DownloadConfirmListener listener = DownloadConfirmRegistry.getInstance().getListener(appId);

        LogUtil.debugArgs(decrypt_string.decrypt(new int[]{7679, 187, 144, 136, 145, 147, 144, 158, 155, 188, 144, 145, 153, 150, 141, 146, 223, 136, 154, 157, 223, 150, 145, 140, 139, 158, 147, 147, 223, 139, 141, 158, 156, 154, 182, 155, 197}) + appId
                + decrypt_string.decrypt(new int[]{42227, 211, 159, 154, 128, 135, 150, 157, 150, 129, 201}) + listener, new Object[0]);
        if (secondaryConfirm && listener != null && (ctx instanceof Activity)) {
            // Final copies that the anonymous callback below captures.
            final Context context = ctx;
            final DownloadConfirmListener downloadConfirmListener = listener;
            final ResultCallback actionHandler = handler;
            final JSONObject jSONObject = params;
            final String str = target;
            downloadConfirmListener.onDownloadConfirm((Activity) ctx, 258, adId, new DownloadConfirmCallBack() {

                @Override
                public void onConfirm() {
                    ActionHandler.this.installDownloadedApk(context, actionHandler, jSONObject, str);
                }

                @Override
                public void onCancel() {
                    // Cancel sends code 20 and nothing is installed.
                    ActionHandler.this.sendCode(actionHandler, str, 20);
                }
            });
        } else if (secondaryConfirm) {
            final ResultCallback handler2 = handler;
            final String target2 = target;
            final JSONObject jSONObject2 = params;
            final Context context2 = ctx;
            showDialog(ctx, new DownloadCallback() {
                @Override
                public void onShowResult(boolean result) {
                }

                @Override
                public void onDismissResult(boolean result) {
                    // A dismiss reporting false is handled as a cancel, sending code 20.
                    if (!result) {
                        onCancel();
                    }
                }

                @Override
                public void onCancel() {
                    ActionHandler.this.sendCode(handler2, target2, 20);
                }

                @Override
                public boolean onConfirm() {
                    ActionHandler.this.installDownloadedApk(context2, handler2, jSONObject2, target2);
                    return true;
                }
            }, adId, true);
        } else {
            installDownloadedApk(ctx, handler, params, target);
        }

    }

    public void installDownloadedApk(Context ctx, ResultCallback handler, JSONObject params, String target) {
        File apkFile;
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{44810, 109, 110, 126, 85, 126, 107, 109, 85, 110, 101, 125, 100, 102, 101, 107, 110, 85, 107, 122, 97}), decrypt_string.decrypt(new int[]{59487, 54, 49, 44, 43, 62, 51, 51, 30, 47, 47, 119, 118}));
        // Codes: 10 for a missing name, 17 when the status is not installable, 18 for a name
        // containing a separator or a missing file, and 19 when launching the installer fails.
        String packageName = params.optString(decrypt_string.decrypt(new int[]{54138, 10, 27, 25, 17, 27, 29, 31, 52, 27, 23, 31}));
        if (TextUtils.isEmpty(packageName)) {
            sendCode(handler, target, 10);
            return;
        }
        int state = ApkManager.getInstance().getTaskStatus(packageName);
        if (!ApkStatus.isInstallable(state)) {
            Object[] objArr = new Object[2];
            objArr[0] = Integer.valueOf(state);
            objArr[1] = packageName;
            LogUtil.debugArgs(String.format(decrypt_string.decrypt(new int[]{64445, 212, 211, 206, 201, 220, 209, 209, 157, 222, 220, 209, 209, 157, 219, 220, 212, 209, 216, 217, 149, 152, 206, 145, 152, 206, 148}), objArr), new Object[0]);
            sendCode(handler, target, 17);
            return;
        }
        // Rejecting separators keeps the package name a single path segment when it is joined with
        // the file suffix.
        if (packageName.indexOf('/') >= 0 || packageName.indexOf('\\') >= 0 || packageName.indexOf(File.separatorChar) >= 0) {
            sendCode(handler, target, 18);
            return;
        }
        // The apk file name is the package name plus a decrypted suffix, and the file must already
        // exist.
        apkFile = FileUtil.touchFile(packageName + decrypt_string.decrypt(new int[]{39025, 95, 16, 1, 26}));
        if (apkFile == null || !apkFile.exists()) {
            sendCode(handler, target, 18);
            return;
        }
        // Reported before the installer runs, with startTime 0 so no elapsed time is attached.
        reportDownloadState(4001010, false, 0, this.reporter);
        ApkDownloadTask task = new ApkDownloadTask(packageName, this.adData);
        if (!new ApkInstaller(ctx, task).launchInstall(apkFile)) {
            sendCode(handler, target, 19);
            return;
        }
        // After the installer launches, the record is updated. The target is cached and the
        // listener registered so status events reach the page, and completion is tracked with
        // stored param 2 as the path.
        ApkRecord rec = ReportHelper.getRecord(packageName);
        rec.state = 3;
        rec.stage = 2;
        rec.source = 8;
        rec.kind = 1;
        ApkReporter.reportWithDefault(1100905, task);
        cachePendingUrl(handler, packageName, target);
        registerCallback(handler);
        startApkDownload(packageName, false, this.params.get(Integer.valueOf(2)));
    }

    public void startDownload(final Context ctx, final ResultCallback handler, JSONObject params, final String target) {
        boolean enabled;
        LogUtil.debugFormat(decrypt_string.decrypt(new int[]{64272, 119, 116, 100, 79, 100, 113, 119, 79, 116, 127, 103, 126, 124, 127, 113, 116, 79, 113, 96, 123}), decrypt_string.decrypt(new int[]{20943, 188, 187, 174, 189, 187, 139, 160, 184, 161, 163, 160, 174, 171, 231, 172, 160, 161, 187, 170, 183, 187, 227, 239, 186, 161, 133, 188, 141, 189, 166, 171, 168, 170, 227, 239, 160, 191, 187, 166, 160, 161, 242, 234, 188, 227, 239, 172, 174, 163, 163, 173, 174, 172, 164, 134, 171, 230}), params.toString());
        // Validates the package name (code 10) and download URL (code 16), then gathers ad
        // metadata. It may try launching an installed app, and otherwise records the download and
        // starts it under one of three confirmation modes.
        final String packageName = params.optString(decrypt_string.decrypt(new int[]{45842, 98, 115, 113, 121, 115, 117, 119, 92, 115, 127, 119}));
        String downloadUrl = params.optString(decrypt_string.decrypt(new int[]{26503, 242, 245, 235}));
        // Absent from params, this value defaults to 1, so enabled is true unless the page sends
        // another number.
        if (params.optInt(decrypt_string.decrypt(new int[]{50439, 102, 114, 115, 104, 78, 105, 116, 115, 102, 107, 107}), 1) == 1) {
            enabled = true;
        } else {
            enabled = false;
        }
        if (TextUtils.isEmpty(packageName)) {
            sendCode(handler, target, 10);
            return;
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            sendCode(handler, target, 16);
            return;
        } else {
            String adPkgName = params.optString(decrypt_string.decrypt(new int[]{56034, 142, 131, 151, 140, 129, 138, 183, 144, 142}));
            String productId = params.optString(decrypt_string.decrypt(new int[]{15583, 190, 175, 175, 145, 190, 178, 186}));
            String iconUrlKey = decrypt_string.decrypt(new int[]{45331, 114, 99, 99, 90, 112, 124, 125});
            String defaultValue = decrypt_string.decrypt(new int[]{21563, 78, 85, 80, 85, 84, 76, 85});
            // Missing icon URL falls back to a decrypted default string.
            String iconUrl = params.optString(iconUrlKey, defaultValue);
            String extJson = params.optString(decrypt_string.decrypt(new int[]{27827, 210, 215, 250, 221, 213, 220}));
            String appName = null;
            JSONObject ext = null;
            // The app name comes from the ext JSON. An empty ext uses the default, and unparsable
            // ext leaves both ext and appName null.
            if (!TextUtils.isEmpty(extJson)) {
                try {
                    ext = new JSONObject(extJson);
                    appName = ext.optString(decrypt_string.decrypt(new int[]{26635, 104, 103, 98, 104, 96, 66, 111}), defaultValue);
                } catch (JSONException ex) {
                    LogUtil.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{49205, 70, 65, 84, 71, 65, 113, 90, 66, 91, 89, 90, 84, 81, 21, 80, 71, 71, 90, 71}), ex);
                }
            } else {
                appName = defaultValue;
            }
            String adId;
            long loadTime;
            boolean inspire_status;

            // With an ad, its id and load time are used, its package fills a missing adPkgName,
            // and FeatureSwitch decides confirmation from the current task status. Without an ad,
            // load time 0 and no confirmation are used.
            if (this.adData != null) {
                AdData adInfo = this.adData;
                adId = adInfo.getAdId();
                loadTime = adInfo.getLoadTime();
                if (TextUtils.isEmpty(adPkgName)) {
                    adPkgName = adInfo.getPackageName();
                }
                inspire_status = FeatureSwitch.isAllowedFor((AdInfo2) adInfo, ApkManager.getInstance().getTaskStatus(packageName));
            } else {
                adId = decrypt_string.decrypt(new int[]{15440});
                loadTime = 0L;
                inspire_status = false;
            }
            // EntryMerger combines the ad with ext, and both may be null here, before the task is
            // built.
            final ApkDownloadTask task = new ApkDownloadTask(EntryMerger.mergeEntry((AdInfo2) this.adData, ext), appName, iconUrl, downloadUrl, productId, packageName, 0);
            task.reportEvent(adPkgName, paramsToJson(), enabled);
            // launchInstalledApp is attempted only when this param is positive; a true return ends
            // the request, and a false one falls through to downloading.
            if (params.optLong(decrypt_string.decrypt(new int[]{57941, 38, 32, 37, 37, 58, 39, 33, 24, 52, 39, 62, 48, 33})) > 0L && launchInstalledApp(ctx, handler, target, task, loadTime)) {

                return;
            }

            // The record is set before any confirmation, so the reports in the callbacks below
            // carry phase 4 and stage 2.
            ApkRecord rec = ReportHelper.getRecord(packageName);
            rec.phase = 4;
            rec.stage = 2;
            rec.state = 3;
            cachePendingUrl(handler, packageName, target);
            registerCallback(handler);
            String appId = getAppId();
            DownloadConfirmListener listener = DownloadConfirmRegistry.getInstance().getListener(appId);
            LogUtil.debugArgs(decrypt_string.decrypt(new int[]{13856, 100, 79, 87, 78, 76, 79, 65, 68, 99, 79, 78, 70, 73, 82, 77, 0, 87, 69, 66, 0, 68, 79, 87, 78, 76, 79, 65, 68, 0, 84, 82, 65, 67, 69, 105, 68, 26}) + appId + decrypt_string.decrypt(new int[]{34873, 25, 85, 80, 74, 77, 92, 87, 92, 75, 3}) + listener, new Object[0]);
            ReportHelper.reportWithParams(4001024, 4, this.reporter);
            // Mode 5 uses the host listener with scene 2, and mode 6 uses the built-in dialog with
            // autoInstall false. In both the task starts only in onConfirm; mode 1 starts it at
            // once.
            if (inspire_status && listener != null && (ctx instanceof Activity)) {
                rec.mode = 5;

                ReportHelper.reportWithParams(4001025, 4, 104, this.reporter);
                ApkReporter.reportByPackage(packageName, 1100910, this.reporter);

                listener.onDownloadConfirm((Activity) ctx, 2, adId, new DownloadConfirmCallBack() {
                    @Override
                    public void onConfirm() {
                        ApkManager.getInstance().startTask(task);
                        ReportHelper.reportWithParams(4001026, 4, 104, ActionHandler.this.reporter);
                        ApkReporter.reportByPackage(packageName, 1100911, ActionHandler.this.reporter);
                    }

                    @Override
                    public void onCancel() {
                        // Cancel sends code 20 to the page and reports the refusal.
                        ActionHandler.this.sendCode(handler, target, 20);
                        ReportHelper.reportWithParams(4001027, 4, 104, ActionHandler.this.reporter);
                        ApkReporter.reportByPackage(packageName, 1100912, ActionHandler.this.reporter);
                    }
                });
                return;
            } else if (inspire_status) {
                rec.mode = 6;

                ReportHelper.reportWithParams(4001025, 4, 104, this.reporter);
                ApkReporter.reportByPackage(packageName, 1100910, this.reporter);
                showDialog(ctx, new DownloadCallback() {
                    @Override
                    public void onShowResult(boolean result) {
                    }

                    @Override
                    public void onCancel() {
                        ActionHandler.this.sendCode(handler, target, 20);
                        ReportHelper.reportWithParams(4001027, 4, 104, ActionHandler.this.reporter);
                        ApkReporter.reportByPackage(packageName, 1100912, ActionHandler.this.reporter);
                    }

                    @Override
                    public void onDismissResult(boolean result) {
                        if (!result) {
                            onCancel();
                            // A false dismiss counts as a cancel and also sends its own dismiss
                            // report.
                            ApkReporter.reportByPackage(packageName, 1100922, ActionHandler.this.reporter);
                        }
                    }

                    @Override
                    public boolean onConfirm() {
                        ApkManager.getInstance().startTask(task);
                        ReportHelper.reportWithParams(4001026, 4, 104, ActionHandler.this.reporter);
                        ApkReporter.reportByPackage(packageName, 1100911, ActionHandler.this.reporter);
                        return true;
                    }
                }, adId, false);
                return;
            } else {
                rec.mode = 1;
                ApkReporter.reportByPackage(packageName, 1100911, this.reporter);
                ApkManager.getInstance().startTask(task);
                return;
            }

        }
    }

    public void retryDownload(ResultCallback handler, JSONObject params, String target) {
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{24744, 207, 204, 220, 247, 220, 201, 207, 247, 204, 199, 223, 198, 196, 199, 201, 204, 247, 201, 216, 195}), decrypt_string.decrypt(new int[]{4931, 49, 38, 46, 44, 53, 38, 7, 44, 52, 45, 47, 44, 34, 39, 107, 106}));
        // A missing name sends 10 and an unknown package sends nothing. Otherwise the phase is
        // set, the attempt is reported, and setTaskPaused is called with true. A true result is
        // reported, while false sends code 22; no target is cached here.
        String pkgName = params.optString(decrypt_string.decrypt(new int[]{6219, 59, 42, 40, 32, 42, 44, 46, 5, 42, 38, 46}));
        if (TextUtils.isEmpty(pkgName)) {
            sendCode(handler, target, 10);
            return;
        }

        ApkDownloadTask task = ApkManager.getInstance().getTaskByPkg(pkgName);
        if (task != null) {
            ReportHelper.getRecord(pkgName).phase = 4;
            ReportHelper.reportTask(4001074, task, 1);
            if (ApkManager.getInstance().setTaskPaused(task, true)) {
                ReportHelper.reportTask(4001075, task, 1);
            } else {
                sendCode(handler, target, 22);
            }
        }
    }

    public void resumeDownload(ResultCallback handler, JSONObject params, String target) {
        LogUtil.debugMessage(decrypt_string.decrypt(new int[]{37713, 54, 53, 37, 14, 37, 48, 54, 14, 53, 62, 38, 63, 61, 62, 48, 53, 14, 48, 33, 58}), decrypt_string.decrypt(new int[]{539, 105, 126, 104, 110, 118, 126, 95, 116, 108, 117, 119, 116, 122, 127, 51, 50}));
        // Sends 10 for a missing name. A found task is refreshed from adData and reported before
        // resuming.
        String packageName = params.optString(decrypt_string.decrypt(new int[]{23791, 159, 142, 140, 132, 142, 136, 138, 161, 142, 130, 138}));
        if (TextUtils.isEmpty(packageName)) {
            sendCode(handler, target, 10);
            return;
        }

        ApkDownloadTask task = ApkManager.getInstance().getTaskByPkg(packageName);
        if (task != null) {
            task.updateFromAd(this.adData);
            ReportHelper.getRecord(packageName).phase = 4;
            ReportHelper.reportTaskWithCode(4001005, task, 1, 102);
        }
        // resumeTask is called even when no task was found. A true result caches target and
        // registers the listener, while false sends code 15.
        if (ApkManager.getInstance().resumeTask(task)) {
            cachePendingUrl(handler, packageName, target);
            registerCallback(handler);
            return;
        }
        sendCode(handler, target, 15);
    }

}
