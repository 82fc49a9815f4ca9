/*
 * Decides whether to show a one-time install prompt for a downloaded but uninstalled package, and
 * remembers which package the last prompt was for. showIfNeeded checks a config switch and the
 * handled flag, asks findLatestDownload for the newest qualifying successful download, then
 * showPromptForInfo weighs that download against the saved records and passes the winner to
 * startPrompt. startPrompt clears the in-memory records, shows the dialog through the configured
 * dialog factory, sets handled, and wipes the persisted records through RecordStore. saveRecord
 * adds or replaces records and rewrites the whole persisted list. The singleton's records list is
 * loaded once, from RecordStore, when the instance is built.
 */
package com.ss.android.downloadlib.addownload.prompt;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadDialogFactory;
import com.ss.android.download.api.model.dialog.DialogButtonListener;
import com.ss.android.download.api.model.dialog.DialogModelBuilder;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadCore;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.DownloadEvent;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.install.ClientLogger;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 应用内再次唤起的安装提示弹窗
 * 弹窗条件：
 * 1.有已完成的下载任务
 * 2.应用启动后未弹过
 * 3.该下载任务未安装
 */
public class DownloadPromptManager {
    private static final String TAG = "u";
    /**
     * Created on the first getInstance call and reused afterwards, so records, handled and
     * pendingPackage live for the whole process.
     */
    private static DownloadPromptManager instance;
    /**
     * 是否已经弹过，一次启动只弹一次
     */
    private boolean handled = false;
    /**
     * In-memory copy of saved download records, newest appended last; a CopyOnWriteArrayList
     * iterator walks a snapshot, so clearing the list inside startPrompt does not disturb the loop
     * in showPromptForInfo.
     */
    private CopyOnWriteArrayList<DownloadEvent> records;
    private RecordStore store;
    /**
     * 最近一次弹窗对应的包名
     */
    private String pendingPackage;

    /**
     * Loads the persisted records from a named preference file and key; on any load failure
     * records starts empty rather than null.
     */
    private DownloadPromptManager() {
        store = new RecordStore();
        records = store.load(decrypt_string.decrypt(new int[]{47211,24,27,52,10,15,52,2,5,24,31,10,7,7,52,9,10,8,0,52,15,2,10,7,4,12}), decrypt_string.decrypt(new int[]{10800,91,85,73,111,69,94,89,94,67,68,81,92,92,85,84,111,92,89,67,68}));
    }

    public static DownloadPromptManager getInstance() {
        if (instance == null) {
            instance = new DownloadPromptManager();
        }
        return instance;
    }

    /**
     * @param activity 宿主页面
     */
    private boolean showPromptForInfo(Activity activity, DownloadInfo downloadInfo,
                                      boolean isAd, final DismissCallback dismissCallback) {
        // Returns true only when startPrompt was reached. A missing download and no records, or a
        // null or finishing activity, gives false. Any exception also gives false.
        boolean canShow = false;
        try {
            if (downloadInfo == null && records.isEmpty()) {
                return false;
            }
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            // 没有本地记录时直接使用下载信息
            if (downloadInfo != null && records.isEmpty()) {
                canShow = true;
                startPrompt(activity, new DownloadEvent(downloadInfo.getId(), 0, 0, downloadInfo.getPackageName(), downloadInfo.getTitle(), null, downloadInfo.getTargetFilePath()), isAd, dismissCallback);
                return canShow;
            }
            long finishTimestamp = 0L;
            if (downloadInfo != null) {
                // finishTimestamp is the download file's modification time (0 if the file is
                // missing), used below to decide whether a record is at least as recent.
                finishTimestamp = new File(downloadInfo.getTargetFilePath()).lastModified();
            }

            RECORD_FOR:
            for (ListIterator<DownloadEvent> i = records.listIterator(records.size()); i.hasPrevious(); ) {
                DownloadEvent downloadEvent = i.previous();
                if (downloadEvent == null) {
                    continue;
                }
                // A record qualifies only if its package is not installed and its stored file path
                // still exists; if none qualifies, canShow stays false even when downloadInfo is
                // present.
                if (!JsonUtils2.isInstalledApp(AdGlobals.getContext(), downloadEvent.tag) && JsonUtils2.fileExists(downloadEvent.extJson)) {
                    // 本地记录的安装包不早于下载完成时间时使用本地记录
                    File apkFile = new File(downloadEvent.extJson);
                    // Example: record file modified at 1000 and download finished at 1500 gives
                    // 1000 < 1500, so the download is prompted instead. With no downloadInfo,
                    // finishTimestamp is 0, so the record is always chosen here.
                    if (apkFile.lastModified() >= finishTimestamp) {
                        canShow = true;
                        startPrompt(activity, downloadEvent, isAd, dismissCallback);
                        break RECORD_FOR;
                    } else {
                        // Reachable only with a non-null downloadInfo, because otherwise
                        // finishTimestamp is 0 and the previous branch holds.
                        canShow = true;
                        DownloadEvent newEvent = new DownloadEvent(downloadInfo.getId(), 0, 0, downloadInfo.getPackageName(), downloadInfo.getTitle(), null, downloadInfo.getTargetFilePath());
                        startPrompt(activity, newEvent, isAd, dismissCallback);
                        break RECORD_FOR;
                    }
                }
            }
            ClientLogger.log(TAG, decrypt_string.decrypt(new int[]{11200,180,178,185,147,168,175,183,137,174,179,180,161,172,172,132,169,161,172,175,167,224,169,179,147,168,175,183,250}) + canShow, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return canShow;
    }

    /**
     * 按需弹出安装提示弹窗
     *
     * @param activity 当前页面
     * @return 是否已弹出
     */
    public boolean showIfNeeded(Activity activity, boolean isAd, final DismissCallback dismissCallback) {
        // A config value of 1 switches the prompt off entirely, before the handled check or any
        // lookup.
        if (AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{39487,91,86,76,94,93,83,90,96,86,81,76,75,94,83,83,96,94,79,79,96,91,86,94,83,80,88})) == 1) {
            return false;
        }
        // Once startPrompt has run in this process, later calls return false without querying
        // downloads.
        if (handled) {
            return false;
        }
        DownloadInfo downloadInfo = findLatestDownload(activity);
        return showPromptForInfo(activity, downloadInfo, isAd, dismissCallback);
    }

    /**
     * Does not check handled itself; the steps below run even when showInstallDialog returns early
     * without a dialog, so records are still cleared and handled still set.
     */
    public void startPrompt(Context activity, final DownloadEvent downloadEvent, final boolean isAd,
                            final DismissCallback dismissCallback) {
        // 清除本地记录
        records.clear();
        // 触发弹窗，一个进程只弹一次
        showInstallDialog(activity, downloadEvent, dismissCallback, isAd);
        handled = true;

        // 存储到本地的信息全部删除，并存储reset时间
        DownloadCore core = DownloadCore.getInstance(activity);
        // Refreshes the core's timestamp; findLatestDownload ignores files modified before
        // core.getLastResetTime().
        core.refreshTimestamp();
        // Overwrites the persisted records with a fixed value so a restart does not reload what
        // was just cleared.
        store.reset(decrypt_string.decrypt(new int[]{39463,84,87,120,70,67,120,78,73,84,83,70,75,75,120,69,70,68,76,120,67,78,70,75,72,64}),
                decrypt_string.decrypt(new int[]{20791,92,82,78,104,66,89,94,89,68,67,86,91,91,82,83,104,91,94,68,67}));
        ClientLogger.log(TAG, decrypt_string.decrypt(new int[]{12510,170,172,167,141,182,177,169,151,176,173,170,191,178,178,154,183,191,178,177,185,254, 183,173,141,182,177,169,228,170,172,171,187}), null);
    }

    /**
     * 返回上次重置后最近完成且未安装的下载任务
     */
    @SuppressWarnings("all")
    public DownloadInfo findLatestDownload(Context context) {
        // Returns null when a config key is 0 or missing, when no successful downloads of the
        // given MIME type exist, or when nothing qualifies. A download qualifies if its package is
        // not installed, its file exists, the file time is not before the last reset, and its
        // extra JSON has a certain key. Among qualifiers the latest file time wins; on a tie the
        // first one is kept.
        DownloadInfo downloadInfo = null;
        try {
            DownloadCore core = DownloadCore.getInstance(context);
            long lastResetAt = core.getLastResetTime();
            JSONObject extra = AdGlobals.getExtraJson();
            final String configKey = decrypt_string.decrypt(new int[]{37326,171,160,175,172,162,171,145,163,167,160,167,175,190,190,145,170,167,175,162,161,169});
            if (extra.optInt(configKey, 0) == 0) {
                return null;
            }
            final Downloader downloader = Downloader.getInstance(context);
            // 查询所有成功的下载任务
            List<DownloadInfo> downloadInfoList = downloader.getSuccessedDownloadInfosWithMimeType(decrypt_string.decrypt(new int[]{61720,121,104,104,116,113,123,121,108,113,119,118,55,110,118,124,54,121,118,124,106,119,113,124,54,104,121,123,115,121,127,125,53,121,106,123,112,113,110,125}));

            if (downloadInfoList == null || downloadInfoList.isEmpty()) {
                return null;
            }

            long finishTimestamp = 0L;
            for (DownloadInfo info : downloadInfoList) {
                if (info == null) {
                    continue;
                }
                if (!JsonUtils2.isInstalledApp(context, info.getPackageName())) {
                    String path = info.getTargetFilePath();
                    if (JsonUtils2.fileExists(path)) {
                        File infoFile = new File(path);
                        long tempTimestamp = infoFile.lastModified();
                        // Example: reset at 2500, files at 2000 and 3000, so only the 3000 file
                        // can be chosen.
                        if (tempTimestamp >= lastResetAt && info.getExtra() != null) {
                            // A download whose extra fails to parse is skipped alone; the loop
                            // goes on to the others.
                            try {
                                JSONObject infoExtra = new JSONObject(info.getExtra());
                                final String extraKey = decrypt_string.decrypt(new int[]{24935,14,20,42,14,9,14,38,23,23});
                                if (infoExtra.has(extraKey)) {
                                    if (finishTimestamp == 0L || tempTimestamp > finishTimestamp) {
                                        downloadInfo = info;
                                        finishTimestamp = tempTimestamp;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadInfo;
    }

    /**
     * 保存下载记录，groupId相同的记录会被替换
     */
    public void saveRecord(long adId, long downloadId, long clickAction, String packageName, String downloadUrl,
                           String appName, String filePath) {
        // Replaces the first record whose groupId equals downloadId in place, keeping its
        // position, so a replaced record does not become the newest for showPromptForInfo;
        // otherwise appends at the end. Either path persists the whole list.
        for (int i = 0; i < records.size(); i++) {
            DownloadEvent downloadEvent = records.get(i);
            if (downloadEvent != null && downloadEvent.groupId == downloadId) {
                records.set(i, new DownloadEvent(adId, downloadId, clickAction, packageName, downloadUrl, appName, filePath));
                store.save(decrypt_string.decrypt(new int[]{32245,134,133,170,148,145,170,156,155,134,129,148,153,153,170,151,148,150,158,170,145,156,148,153,154,146}),
                        decrypt_string.decrypt(new int[]{35861,126,112,108,74,96,123,124,123,102,97,116,121,121,112,113,74,121,124,102,97}),
                        records);
                return;
            }
        }
        records.add(new DownloadEvent(adId, downloadId, clickAction, packageName, downloadUrl, appName, filePath));
        store.save(decrypt_string.decrypt(new int[]{32245,134,133,170,148,145,170,156,155,134,129,148,153,153,170,151,148,150,158,170,145,156,148,153,154,146}),
                decrypt_string.decrypt(new int[]{35861,126,112,108,74,96,123,124,123,102,97,116,121,121,112,113,74,121,124,102,97}),
                records);
    }

    /**
     * 显示弹窗
     */
    private void showInstallDialog(Context context, final DownloadEvent downloadEvent,
                                   final DismissCallback dismissCallback, boolean isAd) {
        // Without an AdDownloadInfo for the event's groupId, an error is reported and no dialog is
        // shown, and pendingPackage is left unchanged.
        final AdDownloadInfo info = DownloadModelManager.getInstance().getAdInfo(downloadEvent.groupId);
        if (info == null) {
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{3518,205,214,209,201,252,223,221,213,247,208,205,202,223,210,210,250,215,223,210,209,217,158,208,223,202,215,200,219,243,209,218,219,210,158,208,203,210,210}));
            return;
        }
        DownloadDialogFactory settings = AdGlobals.getDownloadSettings();
        // Title and negative-button text depend on isAd; the message falls back to fixed text when
        // the label is empty. The non-ad negative text embeds this app's own label resource. The
        // dialog cannot be cancelled and shows the icon read from the event's file path.
        DialogModelBuilder builder = new DialogModelBuilder(context)
                .setTitle(isAd ? decrypt_string.decrypt(new int[]{16077,90201,84965,91460,112136,83619,111977}) : decrypt_string.decrypt(new int[]{4686,98894,82868,92704,104938}))
                .setMessage(String.format(decrypt_string.decrypt(new int[]{37444,97,117,96,55,121935,73017,117192,127060,93512,128107,116322,125071,114999,117197,72321,93531}),
                        TextUtils.isEmpty(downloadEvent.label) ? decrypt_string.decrypt(new int[]{3336,89874,89874,82691,98933,97164,86940,96288}) : downloadEvent.label))
                .setPositiveBtnText(decrypt_string.decrypt(new int[]{26345,72738,79258,81248,126508}))
                .setNegativeBtnText(isAd ? decrypt_string.decrypt(new int[]{54680,111386,105365,101905,89437}) : String.format(decrypt_string.decrypt(new int[]{48675,77347,126937,6,18,7,80}), context.getResources().getString(context.getApplicationContext().getApplicationInfo().labelRes)))
                .setCancelable(false)
                .setIcon(JsonUtils2.getApkIcon(context, downloadEvent.extJson))
                .setButtonListener(new DialogButtonListener() {
                    @Override
                    public void onPositiveBtnClick(DialogInterface dialog) {
                        DownloadEventReporter.getInstance().sendLabelEventWithUnit(decrypt_string.decrypt(new int[]{15218,16,19,17,25,22,27,19,30,29,21,45,27,28,1,6,19,30,30}), info);
                        DownloadController2.isRetryAllowed(context, (int) downloadEvent.adId);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeBtnClick(DialogInterface dialog) {
                        DownloadEventReporter.getInstance().sendLabelEventWithUnit(decrypt_string.decrypt(new int[]{19742,124,127,125,117,122,119,127,114,113,121,65,123,102,119,106}), info);
                        if (dismissCallback != null) {
                            dismissCallback.onDismiss();
                        }
                        // setPendingPackage resets pendingPackage only if this fixed value is
                        // empty or equals it.
                        setPendingPackage(decrypt_string.decrypt(new int[]{5348}));
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setPendingPackage(decrypt_string.decrypt(new int[]{9249}));
                    }
                })
                .setType(1);
        settings.showAlertDialog(builder.build());
        DownloadEventReporter.getInstance().sendLabelEventWithUnit(decrypt_string.decrypt(new int[]{47944,42,41,43,35,44,33,41,36,39,47,23,59,32,39,63}), info);

        // Set after the dialog is shown, so isPendingPackage can later match the prompted package
        // name.
        pendingPackage = downloadEvent.tag;
    }

    public boolean isPendingPackage(String packageName) {
        // TextUtils.equals treats two nulls as equal, so a null pendingPackage matches a null
        // name.
        return TextUtils.equals(pendingPackage, packageName);
    }

    public void setPendingPackage(String packageName) {
        // Never stores a new package: an empty argument, or one equal to pendingPackage, resets
        // it; anything else is ignored. Example: pending "a", argument "b", stays "a".
        String emptyValue = decrypt_string.decrypt(new int[]{41968});
        if (TextUtils.isEmpty(packageName))
            pendingPackage = emptyValue;
        else if (TextUtils.equals(pendingPackage, packageName))
            pendingPackage = emptyValue;
    }

    public interface DismissCallback {
        void onDismiss();
    }

    public void openAfterInstall(AdDownloadInfo info) {
        // Launches the confirm activity only when a config value is 1, the info is not already in
        // the background, the new activity is enabled, and the SDK is below UPSIDE_DOWN_CAKE.
        int configValue = AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{47013,192,203,196,199,201,192,250,202,213,192,203,250,196,213,213,250,193,204,196,201,202,194}), 0);
        if (configValue != 1) {
            return;
        }
        if (info.isBackground()) {
            return;
        }
        if (!info.isEnableNewActivity()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return;
        }
        // Marked before launching, so a repeated call for the same info stops at the isBackground
        // check.
        info.setBackground(true);
        TTDelegateActivity.launchConfirmDialog(info);
    }
}
