/*
 * Static helpers that take a finished download from its record to an APK install, plus size
 * formatting, file naming, JSON flag checks and status mapping used around it. The install path
 * runs installPackage, then an optional interceptor, then installInternal, which either hands the
 * id to DownloadInstallQueue or calls installExistingFile. That method runs installApk on an IO
 * thread: it parses the package, checks it against the expected name, and then either opens the
 * installed app, starts a vendor install service, or builds an install intent for startIntent.
 * State is shared through each DownloadInfo: the cached PackageInfo, the stored version code, and
 * temp cache entries that installApk writes and isApkInstalled reads back. A static notification
 * channel is also created once and reused.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.AppSettings;
import com.ss.android.socialbase.appdownloader.depend.BaseDialogFactory;
import com.ss.android.socialbase.appdownloader.depend.AppFileUriProvider;
import com.ss.android.socialbase.appdownloader.depend.InstallCallback;
import com.ss.android.socialbase.appdownloader.depend.InstallEventListener;
import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.install.RomDetector;
import com.ss.android.socialbase.appdownloader.rules.parse.ApkPackageParser;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.x.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.ComponentUtils;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkInstallHelper {

    /**
     * Created lazily by ensureNotificationChannel; once it is non-null, later calls only return
     * the channel id.
     */
    private static NotificationChannel notificationChannel;

    /**
     * Divides size by divisor when divisor is above 1, formats it with one of two DecimalFormat
     * patterns chosen by ignoreUnit or by the unit matching either of two constants, and joins
     * value, a separator constant and the unit.
     */
    private static String formatSizeUnit(long size, long divisor, String unit, boolean ignoreUnit) {
        double result = (double) size;
        if (divisor > 1)
            result = (double) size / (double) divisor;
        String append = decrypt_string.decrypt(new int[]{820, 20});
        String value = ignoreUnit
                || decrypt_string.decrypt(new int[]{17158, 65, 68}).equals(unit)
                || decrypt_string.decrypt(new int[]{53559, 99, 117}).equals(unit)
                ? new DecimalFormat(decrypt_string.decrypt(new int[]{32840, 107, 102, 107, 107})).format(result) :
                new DecimalFormat(decrypt_string.decrypt(new int[]{23523, 192})).format(result);
        return value + append + unit;
    }

    /**
     * Same as formatSize(size, true), so the ignoreUnit pattern is always used.
     */
    public static String formatSize(long size) {
        return formatSize(size, true);
    }

    /**
     * Picks the largest binary unit the size reaches and delegates to formatSizeUnit. Example:
     * 1536 fails the TB, GB and MB checks, then passes the KB check, so 1536 / 1024 = 1.5 is
     * formatted with sizeUnit[3].
     */
    public static String formatSize(long size, boolean ignoreUnit) {
        final long tb = 1024L * 1024 * 1024 * 1024;
        // 1024^3 = 1073741824 still fits in an int, while tb needs the 1024L literal because
        // 1024^4 would overflow int arithmetic.
        final long gb = 1024 * 1024 * 1024;
        final long mb = 1024 * 1024;
        final long kb = 1024;
        long[] sizeRange = {tb, gb, mb, kb, 1};
        String[] sizeUnit = {decrypt_string.decrypt(new int[]{57565, 137, 159}), decrypt_string.decrypt(new int[]{16709, 2, 7}),
                decrypt_string.decrypt(new int[]{56434, 63, 48}), decrypt_string.decrypt(new int[]{17777, 58, 51}),
                decrypt_string.decrypt(new int[]{59055, 237})};
        String result = null;
        // Zero and negative sizes skip the loop and return a fixed prefix plus the last unit.
        if (size < 1) {
            result = decrypt_string.decrypt(new int[]{9701, 213, 197}) + sizeUnit[4];
            return result;
        }
        // Thresholds are ordered from largest to smallest, so the first match is the biggest unit
        // not exceeding size. Any size of at least 1 matches the final divisor of 1, so result is
        // non-null here.
        for (int i = 0; i < 5; i++) {
            if (size >= sizeRange[i]) {
                result = formatSizeUnit(size, sizeRange[i], sizeUnit[i], ignoreUnit);
                break;
            }
        }
        return result;
    }

    /**
     * Like formatSizeUnit but with no separator, and the format pattern depends only on whether
     * unit equals one constant.
     */
    private static String formatSizePart(long size, long divisor, String unit) {
        double result = size;
        if (divisor > 1)
            result = (double) size / (double) divisor;
        // Only the unit equal to this constant gets the other DecimalFormat pattern; every other
        // unit uses the pattern below.
        if (decrypt_string.decrypt(new int[]{33325, 96, 111}).equals(unit))
        {
            return new DecimalFormat(decrypt_string.decrypt(new int[]{9090, 161})).format(result) + unit;
        }
        else
        {
            return new DecimalFormat(decrypt_string.decrypt(new int[]{21508, 39, 42, 39, 39})).format(result) + unit;
        }
    }

    //file size
    public static String formatBytes(long length) {
        // Same scale as formatSize, but formatBytes has its own unit strings and routes through
        // formatSizePart.
        final long tb = 1024L * 1024 * 1024 * 1024;
        final long gb = 1024 * 1024 * 1024;
        final long mb = 1024 * 1024;
        final long kb = 1024;

        long[] sizeRange = {tb, gb, mb, kb, 1};
        String[] sizeUnit = {decrypt_string.decrypt(new int[]{44919, 35, 53}), decrypt_string.decrypt(new int[]{35320, 191, 186}),
                decrypt_string.decrypt(new int[]{26301, 240, 255}), decrypt_string.decrypt(new int[]{56232, 227, 234}),
                decrypt_string.decrypt(new int[]{49217, 3})};

        String result = null;

        // Lengths below 1 return a constant prefix joined to the last unit, without entering the
        // loop.
        if (length < 1) {
            result = decrypt_string.decrypt(new int[]{28661, 197, 213}) + sizeUnit[4];
            return result;
        }

        // First threshold reached wins. Example: 5 * 1024 * 1024 bytes fails the TB and GB checks
        // and matches mb, giving 5.0 before formatting.
        for (int i = 0; i < 5; i++) {
            if (length >= sizeRange[i]) {
                result = formatSizePart(length, sizeRange[i], sizeUnit[i]);
                break;
            }
        }
        return result;
    }

    /**
     * Returns 1 when the install was started or queued, or when the interceptor has not yet
     * continued. Returns 2 when the file is not usable, and 0 when no activity could be started.
     * Without an interceptor it goes straight to installInternal.
     */
    public static int installPackage(final Context context, final int downloadId, final boolean finishIt) {
        final InstallInterceptor installHelper = DownloadController2.getInstance().getInstallHelper();
        if (installHelper == null) {
            return installInternal(context, downloadId, finishIt);
        }
        // Looked up before beforeInstall so the interceptor sees the record; it may be null if the
        // downloader has no entry for the id.
        final DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
        // Starts at 1 so that, if the interceptor defers continueInstall(), the caller sees 1. If
        // the callback runs synchronously inside beforeInstall(), the value returned below is the
        // real result from installInternal(). Each call keeps its own result.
        final int[] callResult = {1};
        // the interceptor decides when the install actually continues
        installHelper.beforeInstall(downloadInfo, new InstallCallback() {
            @Override
            public void continueInstall() {
                // Writes into the shared array, so only a callback run before beforeInstall
                // returns can change what this call reports.
                callResult[0] = installInternal(context, downloadId, finishIt);
            }
        });

        // Holds 1 unless continueInstall already ran synchronously, in which case it holds
        // installInternal's code.
        return callResult[0];
    }

    /**
     * Shared by the intercepted and direct paths. It closes any activity the queue held before
     * choosing between queued and immediate install.
     */
    private static int installInternal(final Context context, final int downloadId, final boolean finishActivity) {
        // A per-download setting equal to 1 removes the download's notification before installing.
        if (DownloadSettings.getSettingsById(downloadId).getInt(decrypt_string.decrypt(new int[]{44049, 127, 126, 101, 120, 119, 120, 114, 112, 101, 120, 126, 127,
                78, 126, 97, 101, 78, 35})) == 1) {
            DownloadNotifier.getInstance().removeAndCancel(downloadId);
        }
        DownloadInstallQueue downloadInstallQueue = DownloadInstallQueue.getInstance();
        // takeActivity's result is passed straight on; finishActivity ignores null and activities
        // already finishing.
        finishActivity(downloadInstallQueue.takeActivity());
        // A per-download setting equal to 1 sends the install through DownloadInstallQueue, which
        // returns its own code. Any other value, with 0 as the default, installs at once.
        if (DownloadSettings.getSettingsById(downloadId).getIntOr(decrypt_string.decrypt(new int[]{53919, 246, 241, 236, 235, 254, 243, 243, 192, 238, 234, 250, 234,
                250, 192, 250, 241, 254, 253, 243, 250}), 0) == 1) {
            return downloadInstallQueue.enqueue(context, downloadId, finishActivity);
        } else {
            return installExistingFile(context, downloadId, finishActivity);
        }
    }

    /**
     * Returns 1 as soon as the install is scheduled on the IO executor, so the real outcome of
     * installApk reaches only the monitor and the logged event. Returns 2 when the record or file
     * is not usable.
     */
    public static int installExistingFile(final Context context, final int downloadId, final boolean finishActivity) {
        final DownloadInfo downloadInfo = Downloader.getInstance(context)
                .getDownloadInfo(downloadId);
        boolean validFile = false;
        final File apkFile;
        if (downloadInfo != null) {
            String mimeType = downloadInfo.getMimeType();
            // The file counts only when the stored mime type equals a fixed constant, both save
            // path and name are non-empty, and the joined file exists on disk.
            if (decrypt_string.decrypt(new int[]{62045, 60, 45, 45, 49, 52, 62, 60, 41, 52, 50, 51, 114, 43, 51, 57,
                    115, 60, 51, 57, 47, 50, 52, 57, 115, 45, 60, 62, 54, 60, 58, 56, 112, 60, 47, 62, 53, 52, 43, 56}).equals(mimeType)
                    && !TextUtils.isEmpty(downloadInfo.getSavePath())
                    && !TextUtils.isEmpty(downloadInfo.getName())) {
                apkFile = new File(downloadInfo.getSavePath(), downloadInfo.getName());
                validFile = apkFile.exists();
            } else {
                apkFile = null;
            }
        } else {
            apkFile = null;
        }
        // apkFile is final and set on every branch so the IO runnable can capture it; validFile is
        // true only when apkFile is non-null and exists.
        if (validFile) {
            // The receiver is registered before installApk runs, so install broadcasts can be
            // seen. The monitor is told only when installApk returns 1.
            DownloaderManager.executeIo(new Runnable() {
                @Override
                public void run() {
                    DownloadController2.getInstance().ensureReceiverRegistered();
                    int installRet = installApk(context, downloadId, finishActivity, downloadInfo, apkFile);
                    if (installRet == 1) {
                        if (DownloadController2.getInstance().getMonitor() != null) {
                            DownloadController2.getInstance().getMonitor().onInstallStarted(downloadInfo, null);
                        }
                    }
                    sendInstallEvent(downloadInfo, finishActivity, installRet);
                }
            });
            // Always 1 here, even if installApk later returns 0 or 2 on the IO thread.
            return 1;
        }
        // The failure event is still attempted, but sendInstallEvent drops it when downloadInfo is
        // null.
        sendInstallEvent(downloadInfo, finishActivity, 2);
        return 2;
    }

    /**
     * Logs one event per install attempt, with a 1 or 2 code for finishActivity, the caller's
     * return code and the package name parsed from the file.
     */
    private static void sendInstallEvent(final DownloadInfo downloadInfo, final boolean finishActivity, final int retCode) {
        // Nothing is logged without a record, because the event is keyed by its id.
        if (downloadInfo == null)
            return;
        JSONObject jo = new JSONObject();
        try {
            // A JSON failure is printed and the partially filled object is still sent below.
            jo.put(decrypt_string.decrypt(new int[]{37392, 114, 105, 79, 101, 99, 117, 98}), (finishActivity ? 1 : 2));
            jo.put(decrypt_string.decrypt(new int[]{42356, 2, 29, 17, 3, 43, 6, 17, 7, 1, 24, 0}), retCode);
            jo.put(decrypt_string.decrypt(new int[]{56623, 93, 74, 78, 67, 112, 95, 78, 76, 68, 78, 72, 74,
                    112, 65, 78, 66, 74}), downloadInfo.getFilePackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloaderManager.getDownloadLogger().send(downloadInfo.getId(), decrypt_string.decrypt(new int[]{26463, 54, 49, 44, 43, 62, 51, 51, 0, 41, 54, 58, 40, 0, 45, 58, 44,
                42, 51, 43}), jo);
    }

    /**
     * Returns 1 when an install or launch was started, or handed to a service or rule. Returns 2
     * when a package mismatch is blocked or the install intent was intercepted. Returns 0 when no
     * intent exists or startActivity fails. Every call dereferences apkFile and downloadInfo, so
     * both must be non-null.
     */
    public static int installApk(
            Context context,
            int downloadId,
            boolean finishActivity,
            DownloadInfo downloadInfo,
            File apkFile) {
        // Only files under the system data directory get the external command. Its words come from
        // a constant split on whitespace, with the absolute APK path added as the last argument.
        if (apkFile.getPath().startsWith(Environment.getDataDirectory().getAbsolutePath())) {
            Process process = null;
            try {
                // Splitting on "\\s+" after trim gives separate argv entries, so exec(String[])
                // passes the path as one argument even if it contains spaces.
                String[] commandParts = decrypt_string.decrypt(new int[]{21422, 205, 198, 195, 193, 202, 142, 155, 155, 155, 142}).trim().split("\\s+");
                // copyOf leaves one extra null slot at the end, which the next line fills with the
                // path.
                String[] command = Arrays.copyOf(commandParts, commandParts.length + 1);
                command[commandParts.length] = apkFile.getAbsolutePath();
                process = Runtime.getRuntime().exec(command);
                process.waitFor();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        // A parse failure is kept as the cause of the 2001 error below instead of aborting the
        // install.
        PackageInfo packageInfo = null;
        Throwable packageInfoThrowable = null;
        try {
            // Caches the parsed info on downloadInfo, so later checks in this method and
            // isApkInstalled reuse it.
            packageInfo = getPackageInfoOf(downloadInfo, apkFile);
            if (packageInfo != null) {
                downloadInfo.setFilePackageName(packageInfo.packageName);
            }
        } catch (Throwable e) {
            packageInfoThrowable = e;
        }
        // The listener gets code 2001 with the cause when parsing yielded nothing, and 11 with no
        // error when it succeeded.
        if (DownloadController2.getInstance().getListenerConfig() != null) {
            if (packageInfo == null) {
                BaseException baseException = new BaseException(2001, packageInfoThrowable);
                DownloadController2.getInstance().getListenerConfig().onPackageInfoResult(downloadInfo, baseException, baseException.getErrorCode());
            } else {
                DownloadController2.getInstance().getListenerConfig().onPackageInfoResult(downloadInfo, null, 11);
            }
        }
        // Runs before any intent is built, so a blocked mismatch never starts an install.
        if (handlePackageMismatch(context, downloadInfo, packageInfo))
            return 2;

        // When a per-download setting is on, the parsed name and version code are stored in the
        // temp cache. isApkInstalled reads them back after the APK file has been deleted.
        if (packageInfo != null && DownloadSettings.getSettingsById(downloadInfo.getId())
                .getBoolean(decrypt_string.decrypt(new int[]{38573, 196, 195, 222, 217, 204, 193, 193, 242, 206, 204, 193, 193,
                        207, 204, 206, 198, 242, 200, 223, 223, 194, 223}))) {
            downloadInfo.getTempCacheData().put(decrypt_string.decrypt(new int[]{15802, 223, 194, 206, 200, 219, 229, 219, 202, 209, 229,
                    202, 219, 217, 209, 219, 221, 223, 229, 212, 219, 215, 223}), packageInfo.packageName);
            downloadInfo.getTempCacheData().put(decrypt_string.decrypt(new int[]{37975, 50, 47, 35, 37, 54, 8, 54, 39, 60, 8, 33, 50, 37,
                    36, 62, 56, 57, 8, 52, 56, 51, 50}), packageInfo.versionCode);
        }

        // One-slot out-parameter filled by buildInstallIntent: 1 means a hub or listener took over
        // the install.
        final int[] intentOverride = new int[1];
        Intent intent;
        // True when the same package is already on the device at a version that covers the APK.
        // Then the installed app is launched instead of reinstalled.
        boolean installedIntent = isInstallable(context, downloadInfo, packageInfo);
        if (installedIntent) {
            // getLaunchIntentForPackage can return null for an app with no launcher entry, which
            // falls through to the return of 0 below.
            intent = context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
        } else {
            // The vendor install service is tried only when the caller did not ask to finish an
            // activity. On success a flag is set in the temp cache and no intent is started.
            if (!finishActivity && startInstallService(context, downloadId, apkFile)) {
                downloadInfo.getTempCacheData().put(decrypt_string.decrypt(new int[]{37656, 125, 96, 108, 106, 121, 71, 107, 113, 116,
                        125, 118, 108, 71, 113, 118, 107, 108, 121, 116, 116, 71, 107, 109, 123, 123, 125, 125, 124}), true);
                return 1;
            }
            // Returns null either when no URI could be made, leaving the override at 0, or when
            // the install was intercepted, setting it to 1.
            intent = buildInstallIntent(context, downloadInfo, apkFile, finishActivity, intentOverride);
        }
        // Example: an intercepted install returns 2 and a URI failure returns 0. On the launch
        // path the override stays 0, so a null launch intent also returns 0.
        if (intent == null) {
            return intentOverride[0] == 1 ? 2 : 0;
        }
        // Needed because context may be the application context, which cannot start an activity
        // outside a task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The boolean extra is added only for downloads with a positive link mode and a
        // per-download setting equal to 1.
        if (downloadInfo.getLinkMode() > 0) {
            if (DownloadSettings.getSettingsById(downloadInfo.getId())
                    .getIntOr(decrypt_string.decrypt(new int[]{47314, 179, 162, 162, 141, 187, 188, 161, 166, 179, 190, 190, 141,
                            160, 183, 166, 167, 160, 188, 141, 160, 183, 161, 167, 190, 166}), 0) == 1) {
                intent.putExtra(decrypt_string.decrypt(new int[]{55750, 167, 168, 162, 180, 169, 175, 162, 232, 175, 168, 178, 163, 168, 178, 232,
                        163, 190, 178, 180, 167, 232, 148, 131, 146, 147, 148, 136, 153, 148, 131, 149, 147, 138, 146}), true);
            }
        }

        // Rule-based install is tried only for intents not overridden by a hub or listener, and it
        // counts as started when it returns true.
        if (intentOverride[0] == 0 && InstallHelper.installWithRules(context, downloadInfo, intent, finishActivity)) {
            return 1;
        }
        // Fallback used for launch intents and for install intents no rule took.
        return startIntent(context, intent);
    }

    /**
     * A download callback may take the intent and report success. Any exception from it is
     * swallowed and the normal startActivity path still runs.
     */
    public static int startIntent(Context context, Intent startIntent) {
        try {
            if (DownloadController2.getInstance().getDownloadCallback() != null) {
                if (DownloadController2.getInstance().getDownloadCallback().interceptStartIntent(startIntent)) {
                    return 1;
                }
            }
        } catch (Throwable ignored) {
        }
        // Any Throwable from startActivity, such as no matching activity, turns into 0 instead of
        // propagating.
        try {
            context.startActivity(startIntent);
            return 1;
        } catch (Throwable ignored) {
        }
        return 0;
    }

    /**
     * Returns true only when a mismatch is found and either the callback hub or the settings
     * object asks to block it. Otherwise it returns false and installApk continues.
     */
    public static boolean handlePackageMismatch(
            Context context,
            DownloadInfo downloadInfo,
            PackageInfo packageInfo) {
        // A null expected package name also counts as a mismatch, because equals(null) is false.
        if (packageInfo != null // package not mismatch, ignore it.
                && !packageInfo.packageName.equals(downloadInfo.getPackageName())) {

            // The hub gets event 8 with expected and actual names first; if it intercepts, the
            // notification listener is not consulted.
            InstallEventListener callbackHub = DownloadController2.getInstance().getCallbackHub();
            if (callbackHub != null) {
                callbackHub.onEvent(
                        downloadInfo.getId(),
                        8,
                        downloadInfo.getPackageName(),
                        packageInfo.packageName,
                        decrypt_string.decrypt(new int[]{10256})
                );
                // Hub interception stops the install right after the event, before the
                // per-download listener is reached.
                if (callbackHub.shouldIntercept()) {
                    return true;
                }
            }

            // The listener is told about the mismatch next. Blocking then depends on the global
            // settings object, not on the listener.
            DownloadNotificationListener listener = Downloader
                    .getInstance(context)
                    .getDownloadNotificationEventListener(downloadInfo.getId());
            if (listener != null) {
                listener.onEvent(
                        8,
                        downloadInfo,
                        packageInfo.packageName,
                        decrypt_string.decrypt(new int[]{13321})
                );
                // Only a settings object that is also a BaseDialogFactory can block; any other
                // implementation lets the install go on.
                AppSettings monitorSettings = DownloadController2.getInstance().getSettings();
                if (monitorSettings instanceof BaseDialogFactory) {
                    if (((BaseDialogFactory) monitorSettings).shouldBlockMismatch()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when the service was found and startService did not throw. Any false
     * result makes installApk fall back to an install intent.
     */
    public static boolean startInstallService(Context context, int id, File apkFile) {
        // The setting defaults to 1, so this path stays off unless a download's settings give it
        // another value.
        if (DownloadSettings.getSettingsById(id)
                .getIntOr(decrypt_string.decrypt(new int[]{67, 33, 34, 32, 40, 28, 46, 42, 54, 42, 28, 48, 42, 47, 38, 45, 55,
                        28, 42, 45, 48, 55, 34, 47, 47}), 1) == 1) {
            return false;
        }
        // Limited to devices that RomDetector reports as vendor A or as matching the brand check.
        if (!(RomDetector.isVendorA() || RomDetector.isBrandMatch())) {
            return false;
        }
        String servicePackageName = decrypt_string.decrypt(new int[]{10695, 164, 168, 170, 233, 170, 174, 178, 174, 233, 180, 162, 164,
                178, 181, 174, 179, 190, 164, 168, 181, 162});
        String serviceClassName = decrypt_string.decrypt(new int[]{5954, 33, 45, 47, 108, 47, 43, 55, 43, 108, 39, 44, 54, 39, 48, 50,
                48, 43, 49, 39, 108, 49, 39, 48, 52, 43, 33, 39, 108, 7, 44, 54, 11, 44, 49, 54, 35, 46, 46, 17, 39, 48, 52, 43, 33, 39});
        // The component is checked first so that no intent is sent to a service that is not
        // present.
        if (ComponentUtils.isServiceAvailable(context, servicePackageName, serviceClassName)) {
            Intent serviceIntent = new Intent();
            ComponentName componentName = new ComponentName(servicePackageName, serviceClassName);
            serviceIntent.setComponent(componentName);
            // Carries two fixed ints, 0 and 256, together with the APK path and the service
            // package name under constant keys.
            Bundle extras = new Bundle();
            extras.putInt(decrypt_string.decrypt(new int[]{18505, 60, 58, 44, 59, 0, 45}), 0);
            extras.putInt(decrypt_string.decrypt(new int[]{8578, 228, 238, 227, 229}), 256);
            String apkFileName = apkFile.getPath();
            extras.putString(decrypt_string.decrypt(new int[]{31407, 206, 223, 196, 255, 206, 219, 199}), apkFileName);
            extras.putString(decrypt_string.decrypt(new int[]{55445, 252, 251, 230, 225, 244, 249, 249, 240, 231, 197,
                    254, 242}), servicePackageName);
            serviceIntent.putExtras(extras);

            try {
                context.startService(serviceIntent);
                // Success means only that startService accepted the intent; the install itself is
                // not confirmed here.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Every getPackageInfo call and every archive parse in this class uses this value: 16384 when
     * the controller asks for extra flags, otherwise 0.
     */
    public static int getPackageFlags() {
        return DownloadController2.getInstance().needsExtraPackageFlags() ? 16384 : 0;
    }

    /**
     * Tries, in order, the per-download provider, then the controller's AppFileUriProvider, then
     * FileProvider on API 24+ with a non-empty authority, and finally a plain file URI. Returns
     * null only if every available step fails or throws.
     */
    public static Uri getApkUri(int downloadId, IDownloadFileUriProvider fileUriProvider,
                                Context context, String providerAuthority, File apk) {
        Uri apkUri = null;
        try {
            // A per-download provider takes precedence, and the global callback is used only when
            // it is absent. Exceptions from either are swallowed so the fallback still runs.
            if (fileUriProvider != null) {
                apkUri = fileUriProvider.getUriForFile(providerAuthority, apk.getAbsolutePath());
            } else {
                AppFileUriProvider listenerCallback = DownloadController2.getInstance().getAppFileUriProvider();
                if (listenerCallback != null) {
                    apkUri = listenerCallback.getUriForFile(downloadId, providerAuthority, apk.getAbsolutePath());
                }
            }
        } catch (Throwable e) {
        }
        try {
            // Also reached when a provider returned null, not only when it threw.
            if (apkUri == null) {
                // A FileProvider failure, such as an authority that does not cover the file, is
                // printed and leaves apkUri null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !TextUtils.isEmpty(providerAuthority)) {
                    apkUri = FileProvider.getUriForFile(context, providerAuthority, apk);
                } else {
                    apkUri = Uri.fromFile(apk);
                }
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return apkUri;
    }

    /**
     * Builds the install intent, then asks the hub and the notification listener whether to take
     * over. Returns null with intentOverride[0] = 1 when they do, and null with the slot untouched
     * when no URI could be made.
     */
    private static Intent buildInstallIntent(
            Context context,
            DownloadInfo downloadInfo,
            File apkFile,
            boolean finishActivity,
            int[] intentOverride) {
        IDownloadFileUriProvider fileUriProvider = Downloader
                .getInstance(context).getDownloadFileUriProvider(downloadInfo.getId());
        // The controller's download-dir value is used as the provider authority for getApkUri.
        String providerAuthority = DownloadController2.getInstance().getDownloadDir();
        Uri apkUri = getApkUri(
                downloadInfo.getId(),
                fileUriProvider,
                context,
                providerAuthority,
                apkFile);
        // intentOverride stays 0 here, which installApk turns into a return of 0.
        if (apkUri == null)
            return null;
        Intent installIntent = new Intent(decrypt_string.decrypt(new int[]{63004, 125, 114, 120, 110, 115, 117, 120, 50, 117, 114, 104, 121, 114, 104, 50,
                125, 127, 104, 117, 115, 114, 50, 74, 85, 89, 75}));
        // From API 24 the URI may be a content URI, so the installer needs read permission on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        installIntent.setDataAndType(apkUri, decrypt_string.decrypt(new int[]{55976, 201, 216, 216, 196, 193, 203, 201, 220, 193, 199, 198, 135, 222,
                198, 204, 134, 201, 198, 204, 218, 199, 193, 204, 134, 216, 201, 203, 195, 201, 207, 205, 133, 201, 218, 203, 192, 193, 222, 205}));
        boolean isPreInstall = false;
        // The hub and listener answers are not combined: a present listener overwrites the hub's
        // result. Example: hub true and listener false give no interception.
        InstallEventListener callbackHub = DownloadController2.getInstance().getCallbackHub();
        if (callbackHub != null) {
            isPreInstall = callbackHub.interceptInstall(downloadInfo.getId(), finishActivity);
        }
        DownloadNotificationListener listener = Downloader.getInstance(context)
                .getDownloadNotificationEventListener(downloadInfo.getId());
        // Both are called even when the hub already intercepted, so each still sees the install
        // attempt.
        if (listener != null) {
            isPreInstall = listener.interceptInstall(finishActivity);
        }
        // Always written here, so installApk can tell an interception from a URI failure when this
        // returns null.
        intentOverride[0] = isPreInstall ? 1 : 0;
        if (isPreInstall) {
            return null;
        }
        return installIntent;
    }

    /**
     * An empty name is false. A name equal to the record's expected package returns true without
     * any check of the device. Otherwise the APK file is compared with the installed app.
     */
    public static boolean isPackageInstalled(DownloadInfo downloadInfo, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // This shortcut reports installed just because the names match.
        if (!TextUtils.isEmpty(downloadInfo.getPackageName())
                && packageName.equals(downloadInfo.getPackageName())) {
            return true;
        }
        // A record with no file name is treated as not installed.
        return !TextUtils.isEmpty(downloadInfo.getName())
                && isApkInstalled(DownloaderManager.getAppContext(), downloadInfo, packageName);
    }

    /**
     * True only when the named package is on the device with exactly the APK's version code; a
     * newer or older installed version gives false. Any exception also gives false.
     */
    public static boolean isApkInstalled(Context context, DownloadInfo downloadInfo, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            // Built from save path and name; a null save path makes a file relative to the working
            // directory, which normally does not exist.
            File apkFile = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            final boolean isApkExists = apkFile.exists();
            if (!isApkExists) {
                // With the file gone, a check is possible only when installApk stored the name and
                // version in the temp cache; the same setting must be on.
                if (!DownloadSettings.getSettingsById(
                        downloadInfo.getId()).getBoolean(decrypt_string.decrypt(new int[]{57299, 186, 189, 160, 167, 178, 191, 191, 140, 176, 178, 191, 191,
                                177, 178, 176, 184, 140, 182, 161, 161, 188, 161}))) {

                    return false;
                }
                // Both values come from installApk's cache. A missing version reads as 0, which
                // matches only an installed app with version code 0.
                String packageNameCur = DownloadUtils.optString(
                        downloadInfo.getTempCacheData().get(decrypt_string.decrypt(new int[]{53282, 71, 90, 86, 80, 67, 125, 67, 82, 73, 125, 82, 67,
                                65, 73, 67, 69, 71, 125, 76, 67, 79, 71})), null);
                // Example: cached version 120 with installed version 120 gives true, while
                // installed 121 gives false, because equality is required.
                int versionCode = DownloadUtils.optInt(
                        downloadInfo.getTempCacheData().get(decrypt_string.decrypt(new int[]{51870, 251, 230, 234, 236, 255, 193, 255, 238, 245, 193,
                                232, 251, 236, 237, 247, 241, 240, 193, 253, 241, 250, 251})), 0);
                if (packageNameCur != null && !TextUtils.isEmpty(packageNameCur)) {
                    if (packageNameCur.equals(packageName)) {
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = context.getPackageManager().getPackageInfo(packageName, getPackageFlags());
                        } catch (PackageManager.NameNotFoundException e) {
                            //ignore
                        }

                        // A package absent from the device leaves packageInfo null and yields
                        // false.
                        return packageInfo != null && versionCode == packageInfo.versionCode;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            Log.e(decrypt_string.decrypt(new int[]{54681, 216, 233, 233, 221, 246, 238, 247, 245, 246, 248, 253, 204, 237, 240, 245, 234}), decrypt_string.decrypt(new int[]{33340, 85, 79, 108, 93, 95, 87, 93, 91, 89, 114, 93, 81, 89, 121, 77, 73, 93, 80, 79, 107, 85, 72, 84, 125, 76, 87, 28, 90, 85, 80, 89, 114, 93, 81, 89, 6}) + downloadInfo.getName() + decrypt_string.decrypt(new int[]{40557, 77, 12, 29, 6, 43, 4, 1, 8, 62, 4, 23, 8, 90487}) + apkFile.length() + decrypt_string.decrypt(new int[]{31654, 134, 192, 207, 202, 195, 243, 212, 202, 99516}) + downloadInfo.getUrl());

            // Uses the cached PackageInfo on the record when present, so a file replaced after the
            // first parse is not reparsed.
            final PackageInfo packageInfo = getPackageInfoOf(downloadInfo, apkFile);
            if (packageInfo == null)
                return false;

            // An APK whose parsed name differs from the one asked about is never reported as
            // installed.
            if (!packageInfo.packageName.equals(packageName))
                return false;

            final int apkVersion = packageInfo.versionCode;
            PackageInfo existPackageInfo = null;
            try {
                existPackageInfo = context.getPackageManager().getPackageInfo(packageName, getPackageFlags());
            } catch (PackageManager.NameNotFoundException e) {

            }

            // Exact equality, so an upgrade or downgrade installed since then counts as not
            // installed.
            return existPackageInfo != null && apkVersion == existPackageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Strict-or-not comparison left to the per-download setting; see isInstallableVersion.
     */
    public static boolean isInstallable(Context context,
                                        DownloadInfo downloadInfo,
                                        PackageInfo packageInfo) {
        return isInstallableVersion(context, downloadInfo, packageInfo, false);
    }

    /**
     * Returns true when the APK's package is installed at a version that already covers the APK,
     * meaning there is nothing newer to install. A null packageInfo or an absent package gives
     * false.
     */
    public static boolean isInstallableVersion(Context context,
                                               DownloadInfo downloadInfo,
                                               PackageInfo packageInfo,
                                               boolean ignoreInstalledVersion) {
        if (packageInfo == null) {
            return false;
        }
        final String packageName = packageInfo.packageName;
        final int versionCode = packageInfo.versionCode;
        if (downloadInfo != null) {
            // Side effect: the APK's version code is stored on the record, which isUpToDate and
            // getInstalledVersionCode later read.
            downloadInfo.setAppVersionCode(versionCode);
        }
        PackageInfo existPackageInfo = null;
        try {
            existPackageInfo = context.getPackageManager().getPackageInfo(packageName, getPackageFlags());
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        if (existPackageInfo == null)
            return false;
        int existVersionCode = existPackageInfo.versionCode;
        // Example with APK 100: installed 101 gives true and installed 100 gives false in strict
        // mode. With the default mode below, installed 100 gives true.
        if (ignoreInstalledVersion) {
            return versionCode < existVersionCode;
        } else {
            // The per-download setting switches the comparison to strict, so an equal version is
            // no longer enough.
            if (downloadInfo != null && DownloadSettings.getSettingsById(
                    downloadInfo.getId()).getIntOr(decrypt_string.decrypt(new int[]{45144, 49, 54, 43, 44, 57, 52, 52, 7, 47, 49, 44, 48, 7, 43,
                            57, 53, 61, 7, 46, 61, 42, 43, 49, 55, 54, 7, 59, 55, 60, 61}), 0) == 1) {
                return versionCode < existVersionCode;
            } else {
                // Default mode: equal versions count as covered, so installApk launches the app
                // instead of reinstalling.
                return versionCode <= existVersionCode;
            }
        }
    }

    /**
     * Same as the three-argument form with tryCheckApkFile true.
     */
    public static boolean isUpToDate(Context context, DownloadInfo downloadInfo) {
        return isUpToDate(context, downloadInfo, true);
    }

    /**
     * 检查已安装的apk版本是否最新。
     *
     * @param context         上下文
     * @param downloadInfo    下载对象
     * @param tryCheckApkFile 尝试检查apk文件的版本号，无论该文件是否安装。
     * @return 是否最新。
     */
    public static boolean isUpToDate(Context context, DownloadInfo downloadInfo, boolean tryCheckApkFile) {
        // A null record is never up to date.
        if (downloadInfo == null) {
            return false;
        }
        final String packageName = downloadInfo.getPackageName();
        int downloadInfoVersionCode = downloadInfo.getAppVersionCode();
        boolean ret;
        // With no stored version, the APK file is parsed instead. isFileInstalled also stores the
        // version through isInstallable as a side effect.
        if (downloadInfoVersionCode <= 0 && tryCheckApkFile) {
            return isFileInstalled(context, downloadInfo);
        } else {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, getPackageFlags());
            } catch (PackageManager.NameNotFoundException e) {
                //ignore
            }
            if (packageInfo == null) {
                return false;
            }
            // Per-download strict mode. Example: a stored version of 0 with tryCheckApkFile false
            // skips the file check, and any installed version of 0 or more then satisfies the
            // default rule.
            if (DownloadSettings.getSettingsById(downloadInfo.getId())
                    .getIntOr(decrypt_string.decrypt(new int[]{59550, 247, 240, 237, 234, 255, 242, 242, 193, 233, 247, 234, 246,
                            193, 237, 255, 243, 251, 193, 232, 251, 236, 237, 247, 241, 240, 193, 253, 241, 250, 251}), 0) == 1) {
                ret = (downloadInfoVersionCode < packageInfo.versionCode);
            } else {
                ret = (downloadInfoVersionCode <= packageInfo.versionCode);
            }
        }
        return ret;
    }

    /**
     * Returns the version code of the downloaded APK, not of the app on the device. The stored
     * value is used when positive; otherwise the file is parsed and the result cached on the
     * record. Returns 0 on missing input, a missing file or a parse failure.
     */
    public static int getInstalledVersionCode(Context context, DownloadInfo downloadInfo) {
        if (context == null || downloadInfo == null ||
                TextUtils.isEmpty(downloadInfo.getSavePath()) || TextUtils.isEmpty(downloadInfo.getName()))
            return 0;
        // Any positive stored value is returned without reading the file, even if the file has
        // changed since.
        int appVersionCode = downloadInfo.getAppVersionCode();
        if (appVersionCode > 0)
            return appVersionCode;
        // Parse errors of any kind end in 0 instead of propagating.
        try {
            PackageInfo packageInfo = getArchiveInfo(context, downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName());
            if (packageInfo != null) {
                appVersionCode = packageInfo.versionCode;
                downloadInfo.setAppVersionCode(appVersionCode);
                return appVersionCode;
            }
        } catch (Throwable ignore) {
        }
        return 0;
    }

    /**
     * Parses the downloaded APK and applies isInstallable, so it is true only when the device
     * already holds the same package at a covering version.
     */
    public static boolean isFileInstalled(Context context, DownloadInfo downloadInfo) {
        if (context == null || downloadInfo == null ||
                TextUtils.isEmpty(downloadInfo.getSavePath()) || TextUtils.isEmpty(downloadInfo.getName()))
            return false;
        PackageInfo packageInfo = getArchiveInfo(context, downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName());
        return isInstallable(context, downloadInfo, packageInfo);
    }

    /**
     * Returns null when either path part is empty or the file is missing. Otherwise it logs the
     * path and length and returns the possibly cached parse from getPackageInfoOf.
     */
    public static PackageInfo getArchiveInfo(Context context, DownloadInfo downloadInfo, String savePath, String name) {
        if (!TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(name)) {
            File file = new File(savePath, name);
            // A missing file returns null before anything is logged or parsed.
            if (!file.exists())
                return null;
            Log.e(decrypt_string.decrypt(new int[]{33453, 236, 221, 221, 233, 194, 218, 195, 193, 194, 204, 201, 248, 217, 196, 193, 222}),
                    decrypt_string.decrypt(new int[]{61851, 242, 232, 218, 235, 240, 210, 245, 232, 239, 250, 247, 247, 254, 255, 187, 250, 235, 240, 221, 242, 247, 254, 200, 242, 225, 254, 69249, 253, 242, 247, 254, 213, 250, 246, 254, 161}) + file.getPath() + decrypt_string.decrypt(new int[]{61264, 112, 49, 32, 59, 22, 57, 60, 53, 3, 57, 42, 53}) + file.length());
            // A cached PackageInfo on the record wins over the file passed here.
            return getPackageInfoOf(downloadInfo, file);
        }
        return null;
    }

    /**
     * Chooses a download file name. With byMimeType, a given fileName wins over the URL's last
     * segment; otherwise the URL segment wins over fileName. The default name is used when neither
     * applies, and a suffix is added for one exact content-disposition value.
     */
    public static String getFileName(String url, String fileName, String contentDispositionFileName, boolean byMimeType) {
        // An empty URL returns a constant at once, skipping the default-name and suffix logic.
        if (TextUtils.isEmpty(url))
            return decrypt_string.decrypt(new int[]{10981});
        Uri uri = Uri.parse(url);
        String defaultName = decrypt_string.decrypt(new int[]{34414, 10, 11, 8, 15, 27, 2, 26, 64, 15, 30, 5});
        String lastPathSegmentRegexStr = decrypt_string.decrypt(new int[]{8789, 123, 123});
        String name;
        // Example: fileName empty and the last path segment present without the marker substring
        // gives the segment. A segment containing the marker gives the default name.
        if (byMimeType) {
            if (TextUtils.isEmpty(fileName)) {
                if (!TextUtils.isEmpty(uri.getLastPathSegment()) && !uri.getLastPathSegment().contains(lastPathSegmentRegexStr)) {
                    fileName = uri.getLastPathSegment();
                } else {
                    fileName = defaultName;
                }
            }
            name = fileName;
        } else {
            // contains() is a literal substring test, so the marker is not treated as a regular
            // expression.
            if (!TextUtils.isEmpty(uri.getLastPathSegment()) && !uri.getLastPathSegment().contains(lastPathSegmentRegexStr)) {
                name = uri.getLastPathSegment();
            } else {
                name = decrypt_string.decrypt(new int[]{10981});
            }
            // Reached when the URL had no usable segment: fileName is used if given, else the
            // default name.
            if (TextUtils.isEmpty(name)) {
                if (!TextUtils.isEmpty(fileName)) {
                    name = fileName;
                } else {
                    name = defaultName;
                }
            }
        }
        // The suffix is added only once; a name already ending with it is left as is.
        if (isExpectedValue(contentDispositionFileName)) {
            String expectedValueSuffix = decrypt_string.decrypt(new int[]{44079, 1, 78, 95, 68});
            if (!name.endsWith(expectedValueSuffix)) {
                name = name + expectedValueSuffix;
            }
        }
        return name;
    }

    public static String getFileName() {
        return DownloadUtils.getFileName();
    }

    /**
     * Reads a description template from the settings' JSON, puts the name into it, and keeps at
     * most its last 255 characters. Without settings or that JSON object, it returns a fixed
     * constant.
     */
    public static String buildDescription(String name, DownloadSettings downloadSettings) {

        if (downloadSettings != null) {
            // If the JSON object exists but lacks the text field, optString yields "", and that
            // empty string is returned unchanged.
            JSONObject jsonObject = downloadSettings.getJsonObject(decrypt_string.decrypt(new int[]{24545, 133, 142, 150, 143, 141, 142, 128, 133, 190, 133, 136, 147}));
            if (jsonObject != null) {
                String des = jsonObject.optString(decrypt_string.decrypt(new int[]{48851, 183, 186, 161, 140, 189, 178, 190, 182}));
                // One leading marker character is removed before formatting.
                if (!TextUtils.isEmpty(des) && des.startsWith(decrypt_string.decrypt(new int[]{4913, 30}))) {
                    des = des.substring(1);
                }
                if (!TextUtils.isEmpty(des)) {
                    // A template holding the format marker goes through String.format. A failing
                    // format leaves the template unchanged, and any other template simply has the
                    // name appended.
                    if (des.contains(decrypt_string.decrypt(new int[]{47322, 255, 169}))) {
                        try {
                            des = String.format(des, name);
                        } catch (Throwable ignored) {
                        }
                    } else {
                        des = des + name;
                    }
                    // Trims from the front. Example: a 300-character text becomes substring(45),
                    // keeping the last 255 characters.
                    if (des.length() > 255) {
                        des = des.substring(des.length() - 255);
                    }
                }
                return des;
            }
        }
        return decrypt_string.decrypt(new int[]{56897});
    }

    /**
     * True only when the JSON has the constant key set to true; empty or malformed input gives
     * false.
     */
    public static boolean parseBooleanFlag(String jsonStr) {
        try {
            if (TextUtils.isEmpty(jsonStr))
                return false;
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.optBoolean(decrypt_string.decrypt(new int[]{49002, 8, 3, 4, 14, 53, 11, 26, 26}), false)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The first key set to true gives true. Otherwise the second key, which defaults to true, must
     * be explicitly false for a true result. Example: "{}" gives false, while {second:false} gives
     * true. Malformed JSON gives false.
     */
    public static boolean isEnabledByJson(String jsonStr) {
        try {
            if (TextUtils.isEmpty(jsonStr))
                return false;
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.optBoolean(decrypt_string.decrypt(new int[]{43433, 203, 192, 199, 205, 246, 200, 217, 217}), false)) {
                return true;
            } else if (jsonObject.optBoolean(decrypt_string.decrypt(new int[]{65279, 158, 138, 139, 144, 160, 150, 145, 140, 139, 158, 147, 147,
                    160, 136, 150, 139, 151, 160, 145, 144, 139, 150, 153, 150, 156, 158, 139, 150, 144, 145}), true)) {
                return false;
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Collapses downloader status codes into five values. The exact checks for 0, -2 and 1 come
     * first and the first matching branch wins. Codes that are downloading or equal to 11 give 1,
     * finished codes give 3, and anything else gives 0.
     */
    public static int mapStatus(int status) {
        if (status == 0) {
            return 0;
        } else if (status == -2) {
            return 2;
        } else if (status == 1) {
            return 4;
        } else if (DownloadStatus.isDownloading(status) ||
                status == 11) {
            return 1;
        } else if (DownloadStatus.isDownloadOver(status)) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Exact, case-sensitive match against one constant; null or empty never matches.
     */
    public static boolean isExpectedValue(String expectedValue) {
        return !TextUtils.isEmpty(expectedValue) &&
                expectedValue.equals(decrypt_string.decrypt(new int[]{20180, 181, 164, 164, 184, 189, 183, 181, 160, 189, 187, 186, 251, 162, 186,
                        176, 250, 181, 186, 176, 166, 187, 189, 176, 250, 164, 181, 183, 191, 181, 179, 177, 249, 181, 166, 183, 188, 189, 162, 177}));
    }

    /**
     * True when the color resource equals the first attribute of the style; the second attribute
     * is requested but never read. Always false on API 20 and below, with a null context, or on
     * any lookup error.
     */
    public static boolean isColorMatched(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH || context == null) {
            return false;
        }
        TypedArray styledAttributes = null;
        try {
            int colorResId = ResourceIds.colorResId();
            int buttonColor = context.getResources().getColor(colorResId);
            // Both ids come from ResourceIds, and getColor(0, 0) reads only the first one, with 0
            // as the default.
            int[] targetAttrs = new int[]{ResourceIds.primaryAttrId(), ResourceIds.secondaryAttrId()};
            styledAttributes = context.obtainStyledAttributes(ResourceIds.styleResId(), targetAttrs);
            // When the attribute is missing the default 0 is compared, so a color resource that is
            // also 0 would match.
            int buttonColorHighlight = styledAttributes.getColor(0, 0);
            return buttonColor == buttonColorHighlight;
        } catch (Throwable ignored) {

        } finally {
            // The TypedArray is recycled on every exit once obtained, including after an
            // exception, and a failure to recycle is ignored.
            if (styledAttributes != null) {
                try {
                    styledAttributes.recycle();
                } catch (Throwable ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Returns the same constant channel id on every call. The channel is built and registered only
     * while the static field is null, silent and without a badge. Any Throwable during creation is
     * printed and the id is still returned.
     */
    public static String ensureNotificationChannel(Context context) {
        String id = decrypt_string.decrypt(new int[]{31567, 126, 126, 126, 126, 126, 126});
        try {
            // Once set, the field makes every later call skip building and registering.
            if (notificationChannel != null) {
                return id;
            }
            String name = decrypt_string.decrypt(new int[]{49809, 242, 249, 240, 255, 255, 244, 253, 206, 240, 225, 225, 245, 254, 230, 255, 253, 254, 240, 245, 244, 227});
            notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            // A null sound URI and null audio attributes turn the channel's sound off.
            notificationChannel.setSound(null, null); //disable sound
            notificationChannel.setShowBadge(false);
            String service = decrypt_string.decrypt(new int[]{64699, 213, 212, 207, 210, 221, 210, 216, 218, 207, 210, 212, 213});
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(service);
            notificationManager.createNotificationChannel(notificationChannel);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Returns a new mutable two-item list of constants on each call, so callers may change it
     * without affecting others.
     */
    public static List<String> getPresetValues() {
        List<String> values = new ArrayList<String>(2);
        values.add(decrypt_string.decrypt(new int[]{56379, 90, 75, 75, 87, 82, 88, 90, 79, 82, 84, 85, 20, 77, 85, 95, 21, 90,
                85, 95, 73, 84, 82, 95, 21, 75, 90, 88, 80, 90, 92, 94, 22, 90, 73, 88, 83, 82, 77, 94}));
        values.add(decrypt_string.decrypt(new int[]{28349, 220, 205, 205, 209, 212, 222, 220, 201, 212, 210, 211, 146, 201, 201, 205,
                220, 201, 222, 213}));
        return values;
    }

    /**
     * Restarts a download from an existing record by copying its fields into a DownloadTaskBuilder
     * marked fromExistingInfo, then hands it to the controller.
     */
    public static void enqueueDownload(DownloadInfo downloadInfo,
                                       boolean isFromAppDownloader,
                                       boolean isPausedForSdkNow) {
        // onlyWifi is forced true when isPausedForSdkNow is set, whatever the record says. The
        // stored setting string becomes null when it is empty or malformed.
        DownloadTaskBuilder downloadTaskBuilder = new DownloadTaskBuilder(
                DownloaderManager.getAppContext(),
                downloadInfo.getUrl())
                .title(downloadInfo.getTitle())
                .name(downloadInfo.getName())
                .savePath(downloadInfo.getSavePath())
                .showNotification(downloadInfo.isShowNotification())
                .autoInstallWithoutNotification(downloadInfo.isAutoInstallWithoutNotification())
                .onlyWifi(downloadInfo.isOnlyWifi() || isPausedForSdkNow)
                .extra(downloadInfo.getExtra())
                .mimeType(downloadInfo.getMimeType())
                .extraHeaders(downloadInfo.getExtraHeaders())
                .fromExistingInfo(true)
                .retryCount(downloadInfo.getRetryCount())
                .backUpUrlRetryCount(downloadInfo.getBackUpUrlRetryCount())
                .backUpUrls(downloadInfo.getBackUpUrls())
                .minProgressTimeMsInterval(downloadInfo.getMinProgressTimeMsInterval())
                .maxProgressCount(downloadInfo.getMaxProgressCount())
                .fromAppDownloader(isFromAppDownloader)
                .needHttpsToHttpRetry(downloadInfo.isNeedHttpsToHttpRetry())
                .packageName(downloadInfo.getPackageName())
                .md5(downloadInfo.getMd5())
                .expectFileLength(downloadInfo.getExpectFileLength())
                .needDefaultHttpServiceBackUp(downloadInfo.isNeedDefaultHttpServiceBackUp())
                .needReuseFirstConnection(downloadInfo.isNeedReuseFirstConnection())
                .needIndependentProcess(downloadInfo.isNeedIndependentProcess())
                .enqueueType(downloadInfo.getEnqueueType())
                .force(downloadInfo.isForce())
                .headConnectionAvailable(downloadInfo.isHeadConnectionAvailable())
                .needRetryDelay(downloadInfo.isNeedRetryDelay())
                .retryDelayTimeArray(downloadInfo.getRetryDelayTimeArray())
                .downloadSetting(parseSettingJson(downloadInfo.getDownloadSettingString()))
                .iconUrl(downloadInfo.getIconUrl())
                .executorGroup(downloadInfo.getExecutorGroup())
                .autoInstall(downloadInfo.isAutoInstall());

        DownloadController2.getInstance().startDownload(downloadTaskBuilder);
    }

    /**
     * Returns null for empty or unparsable text instead of throwing, so the builder simply gets no
     * settings object.
     */
    private static JSONObject parseSettingJson(final String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                return new JSONObject(jsonString);
            } catch (Throwable ignore) {
            }
        }
        return null;
    }


    /**
     * Ignores null and activities already finishing; exceptions from finish() are printed, not
     * thrown.
     */
    public static void finishActivity(Activity activity) {
        try {
            if (activity != null && !activity.isFinishing())
                activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a record, the parse result is cached on it and reused, keyed to the record and not to
     * the file. Without a record, every call parses the file again. A null parse is also stored,
     * so the next call parses again.
     */
    public static PackageInfo getPackageInfoOf(DownloadInfo d, File file) {
        if (d == null) {
            return ApkPackageParser.getPackageInfo(DownloaderManager.getAppContext(), file, getPackageFlags());
        } else {
            // A cached value is returned even if the file passed in differs from the one first
            // parsed.
            PackageInfo packageInfo = d.getPackageInfo();
            if (packageInfo == null) {
                packageInfo = ApkPackageParser.getPackageInfo(DownloaderManager.getAppContext(), file, getPackageFlags());
                d.setPackageInfo(packageInfo);
            }
            return packageInfo;
        }
    }


    /**
     * Converts dp to pixels with the display density, rounding half up for positive values.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds. Example: 10 dp at density 2.75 is 27.5 + 0.5 =
        // 28.0, which gives 28, while 24.4 + 0.5 would truncate to 24.
        return (int) (dp * scale + 0.5f);
    }

    /** Where a download without a save path goes: the downloader's global folder. */
    public static String getCacheDir() {
        // Null when the controller has no global folder set.
        File dir = DownloadController2.getInstance().getGlobalSaveDir2();
        return dir == null ? null : dir.getAbsolutePath();
    }
}
