/*
 * Holds the saved state of one ad-driven app download. That state is identity and model data
 * copied from a DownloadModel, event settings from a DownloadEventConfig and switches from a
 * DownloadController, plus progress, status, timing and lifecycle flags that callers update later
 * through setters. The public four-argument constructor takes a one-time snapshot of the three
 * input objects. toJson and fromJson write and restore most fields under keys returned by
 * decrypt_string.decrypt, and fromJson starts from the private no-argument constructor.
 * getDownloadModel, getEventConfig and getDownloadController build new Ad* objects from the
 * current fields on every call, so setter changes show up in the next build, while fields that
 * toJson does not write fall back to their declared defaults after a round trip.
 */
package com.ss.android.downloadad.api.model;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdGlobals;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Meets AdConfig partly by handing back stored fields and partly with fixed answers: getLogJson,
 * getBackupJson, getTag, getPayload and getStringList return null, and getPriority returns -1.
 */
public class AdDownloadInfo implements AdConfig {

    private boolean installed;  //标记已安装
    private boolean hidden;  //标记是否需要隐藏
    private boolean installDialog;
    /**
     * These three flags are AtomicBoolean, so they can be flipped from different threads without
     * locking. toJson writes their current values, and fromJson sets them with optBoolean, which
     * yields false when a key is absent.
     */
    public final AtomicBoolean flagOne = new AtomicBoolean(false);
    public final AtomicBoolean flagTwo = new AtomicBoolean(false);
    public final AtomicBoolean flagThree = new AtomicBoolean(false);
    // The ad download layer reads the three flags under these names (order as declared above;
    // the stored keys are hidden strings, so the pairing is not confirmed).
    public final AtomicBoolean started = flagOne;
    public final AtomicBoolean paused = flagTwo;
    public final AtomicBoolean resumed = flagThree;
    /**
     * Saved and restored together with startTime; both are read back with JSONObject.optLong
     * rather than JsonUtils.optLong.
     */
    private long installTime;  //安装时间
    private long startTime;  //标记开始
    /**
     * Transient and also left out of toJson, so it is always false on an instance built by
     * fromJson.
     */
    private transient boolean transientFlag;
    /**
     * The background, deleted, finished, verified, retry and replacing flags are not written by
     * toJson, so each is false again after a restore.
     */
    private boolean background; //标记是否在后台
    private boolean deleted; //标记是否删除
    private boolean finished; //标记是否完成
    private boolean verified; // 标志是否已经校验
    private boolean retry; //标志是否重试
    private boolean replacing;
    /**
     * Defaults to true, and fromJson passes true as its fallback too, so a record without this key
     * still counts as an ad.
     */
    private boolean ad = true;

    /**
     * Read through getModelId, getId and getAdId alike, and passed to setAdId when the model is
     * rebuilt.
     */
    private long modelId;  //DownloadModel model_id
    private long extraValue;  //DownloadModel extra_value
    private String logExtra;  //DownloadModel logExtra
    private String packageName;  //包名
    private JSONObject extra;  //extra表

    private String mimeType;
    private int versionCode;
    private String versionName;
    private String fileSignature;

    /**
     * The value 1 holds only for constructor-built objects. fromJson overwrites it with optInt,
     * which yields 0 when the key is missing, so a restored record without the key reports 0, not
     * 1.
     */
    private int downloadType = 1;

    private int sourceType;
    private boolean enableV3Event;
    private int subStatus;

    private String clickButtonTag;
    private String refer;

    private String downloadUrl;
    private String openUrl;
    private String webUrl;
    /**
     * Starts at -1 and is not written by toJson, so an instance restored by fromJson reports -1
     * until setTotalSize is called.
     */
    private long totalSize = -1L;
    private String appName;
    private String appIcon;

    private boolean enableBackDialog = false;
    private int linkMode;
    private int downloadMode;
    private int modelType;

    private boolean autoDownload = false;

    private long createTime;
    private String filePath;
    private long downloadSize;

    private long receivedBytes;
    private int progressPercent;
    private int status;  //下载状态
    /**
     * Changed by setRetryCount or by the synchronized incrementRetryCount; fromJson restores it
     * with an explicit fallback of 0.
     */
    private int retryCount = 0;  //重试次数
    private int openCount = 0;  //打开次数
    /**
     * Copied from the controller by the full constructor and saved by toJson, but not passed on
     * when buildAdDownloadController rebuilds the controller.
     */
    private boolean autoDownloadOnCardShow; //标志卡片展现是否自动下载，true表示卡片展现自动下载
    private boolean downloadWithPatch = false; //下载文件时是否进行patch

    /**
     * Defaults to 1, and fromJson also uses 1 as the fallback, so a record without the key matches
     * a freshly built instance.
     */
    private int installMode = 1;

    /**
     * fromJson reads this with a fallback of true, matching the declared default.
     */
    private boolean enableComplianceDialog = true; //合规弹窗，true展示，false不展示
    /**
     * This switch, enableNotify, enableAh and enableAm are stored in JSON as 1 or 0 and read back
     * as optInt(key, 1) == 1. A stored 0 gives false, a missing key gives true, and any other
     * number, such as 2, gives false.
     */
    private boolean enableNewActivity = true;
    private boolean enableNotify = true;

    /**
     * Protected rather than private; buildAdDownloadController passes enableAh and enableAm on
     * through setEnableAH and setEnableAM.
     */
    protected boolean enableAh = true;
    protected boolean enableAm = true;
    /**
     * Written with putOpt and read back with optBoolean, so a missing key restores it as false.
     */
    private boolean pendingFlag;
    /**
     * Filled by the full constructor only when the model is an AdDownloadModel; otherwise it stays
     * null until setTaskKey2 or fromJson sets it.
     */
    private String taskKey;
    private long completeTime;  // 完成时间

    /**
     * Delegates with sourceType 0. All three arguments must be non-null, because the full
     * constructor calls methods on each of them directly.
     */
    public AdDownloadInfo(DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController downloadController) {
        this(downloadModel, eventConfig, downloadController, 0);
    }

    /**
     * Used only by fromJson, so every field starts from its declared initializer before the JSON
     * values are applied.
     */
    private AdDownloadInfo() {

    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Synchronized on this instance, so two threads incrementing at once each add one and no
     * increment is lost.
     */
    public synchronized void incrementRetryCount() {
        retryCount++;
    }

    public int getOpenCount() {
        return openCount;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    /**
     * Uses the same instance lock as incrementRetryCount, so the two counters share one monitor.
     */
    public synchronized void incrementOpenCount() {
        openCount++;
    }

    /**
     * Falls back to createTime while no modification time is recorded (value 0). Example: with
     * lastModifiedTime 0 and createTime 1000 it returns 1000; with lastModifiedTime 2000 it
     * returns 2000. toJson saves this result, not the raw field.
     */
    public long getLastModifiedTime() {
        return lastModifiedTime == 0 ? createTime : lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    /**
     * The full constructor sets this to the same clock reading as createTime. It is read through
     * getLastModifiedTime, which tests == 0, and getTimestamp, which tests > 0, so the two differ
     * only when the value is negative.
     */
    private long lastModifiedTime;

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    /**
     * Within this class the value is read back only by toJson, which saves it next to
     * downloadSize.
     */
    public void setReceivedBytes(long receivedBytes) {
        this.receivedBytes = receivedBytes;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    /**
     * The same value is also returned by getDownloadProgress.
     */
    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    /**
     * Get status.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Saved and restored as a plain int; this class assigns no meaning to particular values.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Get ModelId.
     */
    @Override
    public long getModelId() {
        return modelId;
    }

    /**
     * Set ModelId.
     */
    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    /**
     * Get ExtraValue.
     */
    @Override
    public long getExtraValue() {
        return extraValue;
    }

    public void setExtraValue2(long extraValue) {
        this.extraValue = extraValue;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName2(String packageName) {
        this.packageName = packageName;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Ignores zero and negative values. Example: if createTime is 1000, setCreateTime(0) leaves
     * 1000 in place and setCreateTime(1500) replaces it; on a fromJson instance a missing or
     * non-positive time leaves createTime at 0.
     */
    public void setCreateTime(long createTime) {
        if (createTime > 0) {
            this.createTime = createTime;
        }
    }

    @Override
    public String getLogExtra() {
        return logExtra;
    }

    public void setLogExtra2(String logExtra) {
        this.logExtra = logExtra;
    }

    @Override
    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    /**
     * Returns the held JSONObject reference itself, the same one getExtras returns, so changes
     * made through it show up in later toJson output and model rebuilds.
     */
    @Override
    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra2(JSONObject extra) {
        this.extra = extra;
    }

    public void setVersionCode2(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName2(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Also set through the full constructor's last argument; it is saved by toJson but passed to
     * none of the three builders.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public int getSourceType() {
        return sourceType;
    }

    public void setEnableV3Event(boolean enableV3Event) {
        this.enableV3Event = enableV3Event;
    }
    @Override
    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public int getSubStatus() {
        return subStatus;
    }

    /**
     * fromJson restores this with a fallback of 1.
     */
    public void setInstallMode(int installMode) {
        this.installMode = installMode;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public int getInstallMode() {
        return this.installMode;
    }


    public void setEnableBackDialog(boolean enableBackDialog) {
        this.enableBackDialog = enableBackDialog;
    }

    public boolean isEnableBackDialog() {
        return enableBackDialog;
    }

    public void setClickButtonTag2(String clickButtonTag) {
        this.clickButtonTag = clickButtonTag;
    }

    @Override
    public String getClickButtonTag() {
        return clickButtonTag;
    }

    public void setRefer2(String refer) {
        this.refer = refer;
    }

    @Override
    public String getRefer() {
        return refer;
    }

    public void setDownloadUrl2(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * openUrl and webUrl together form the DeepLink that buildAdDownloadModel passes to the model
     * builder.
     */
    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    @Override
    public String getOpenUrl2() {
        return openUrl;
    }

    /**
     * Not saved by toJson, so a value set here is lost on a round trip.
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }


    public long getTotalSize() {
        return totalSize;
    }


    public void setAppName2(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppIcon2(String appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * 设置downloadInfo中的linkMode
     */
    public void setLinkMode2(int linkMode) {
        this.linkMode = linkMode;
    }

    /**
     * 获取DownloadInfo中的linkMode
     */
    public int getLinkMode() {
        return linkMode;
    }

    /**
     * 设置downloadInfo中的downloadMode
     */
    public void setDownloadMode2(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    /**
     * 设置downloadInfo中的modelType
     */
    public void setModelType2(int modelType) {
        this.modelType = modelType;
    }


    public void setReplacing(boolean replacing) {
        this.replacing = replacing;
    }

    public String getFileSignature() {
        return this.fileSignature;
    }

    public void setFileSignature(String fileSignature) {
        this.fileSignature = fileSignature;
    }

    /**
     * Not written by toJson, so a restored instance reports false here until setInstalled is
     * called again.
     */
    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    /**
     * Unlike installed and installDialog, hidden is saved by toJson and restored by fromJson.
     */
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isInstallDialog() {
        return installDialog;
    }

    public void setInstallDialog(boolean installDialog) {
        this.installDialog = installDialog;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }


    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType2(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isDownloadWithPatch() {
        return downloadWithPatch;
    }

    public void setDownloadWithPatch(boolean downloadWithPatch) {
        this.downloadWithPatch = downloadWithPatch;
    }

    /**
     * transientFlag is transient and left out of JSON, so it is false again after a restore.
     */
    public boolean isTransientFlag() {
        return transientFlag;
    }

    public void setTransientFlag(boolean transientFlag) {
        this.transientFlag = transientFlag;
    }

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    /**
     * deleted and finished together decide shouldSkipTip. Neither is saved by toJson, so after
     * fromJson shouldSkipTip returns false until one of them is set again.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Feeds setEnableShowComplianceDialog when the controller is rebuilt.
     */
    public void setEnableComplianceDialog(boolean enableComplianceDialog) {
        this.enableComplianceDialog = enableComplianceDialog;
    }

    /**
     * 设置downloadInfo中的autoDownloadOnCardShow
     */
    public void setAutoDownloadOnCardShow(boolean autoDownloadOnCardShow) {
        this.autoDownloadOnCardShow = autoDownloadOnCardShow;
    }

    @Override
    public boolean isEnableNewActivity() {
        return enableNewActivity;
    }

    public void setEnableNewActivity(boolean enableNewActivity) {
        this.enableNewActivity = enableNewActivity;
    }

    /**
     * Saved and restored, but passed to none of the builders in this class.
     */
    public void setEnableNotify(boolean enableNotify) {
        this.enableNotify = enableNotify;
    }

    public void setEnableAh(boolean enableAh) {
        this.enableAh = enableAh;
    }

    public void setEnableAm(boolean enableAm) {
        this.enableAm = enableAm;
    }

    /**
     * Restored by fromJson with optBoolean, so it defaults to false.
     */
    public boolean isPendingFlag() {
        return pendingFlag;
    }

    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    public String getTaskKey2() {
        return taskKey;
    }

    public void setTaskKey2(String taskKey) {
        this.taskKey = taskKey;
    }

    /**
     * Saved with putOpt and read back with JSONObject.optLong, so a missing key gives 0.
     */
    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    /**
     * 转为json
     */
    public JSONObject toJson() {
        // Writes each field under the key returned by decrypt_string.decrypt for its int array. A
        // field round-trips only if the key built here matches the one fromJson builds for the
        // same field; otherwise the restore falls back to that field's default.
        JSONObject obj = new JSONObject();
        // An exception from any put stops the writing at that field. It is logged, and the object
        // returned holds only the keys written before the failure.
        try {
            obj.put(decrypt_string.decrypt(new int[]{56106, 71, 99, 78}), modelId);
            obj.put(decrypt_string.decrypt(new int[]{26719, 50, 26, 39, 43, 9, 62, 51, 42, 58}), extraValue);
            obj.put(decrypt_string.decrypt(new int[]{27877, 136, 169, 138, 130, 160, 157, 145, 151, 132}), logExtra);
            obj.put(decrypt_string.decrypt(new int[]{4117, 120, 81, 122, 98, 123, 121, 122, 116, 113, 70, 97, 116, 97, 96, 102}), downloadType);
            obj.put(decrypt_string.decrypt(new int[]{45432, 21, 40, 25, 27, 19, 25, 31, 29, 54, 25, 21, 29}), packageName);
            obj.put(decrypt_string.decrypt(new int[]{64780, 97, 69, 127, 77, 104}), ad);
            obj.put(decrypt_string.decrypt(new int[]{60196, 73, 112, 77, 73, 65, 119, 80, 69, 73, 84}), createTime);
            obj.put(decrypt_string.decrypt(new int[]{22234, 183, 159, 162, 174, 168, 187, 169}), extra);
            obj.put(decrypt_string.decrypt(new int[]{27560, 197, 254, 205, 218, 219, 193, 199, 198, 235, 199, 204, 205}), versionCode);
            obj.put(decrypt_string.decrypt(new int[]{52832, 13, 54, 5, 18, 19, 9, 15, 14, 46, 1, 13, 5}), versionName);
            obj.put(decrypt_string.decrypt(new int[]{52958, 179, 154, 177, 169, 176, 178, 177, 191, 186, 151, 186}), sourceType);
            obj.put(decrypt_string.decrypt(new int[]{1921, 236, 200, 242, 215, 178, 196, 247, 228, 239, 245}), enableV3Event);
            obj.put(decrypt_string.decrypt(new int[]{35100, 113, 79, 127, 121, 114, 121}), subStatus);
            obj.put(decrypt_string.decrypt(new int[]{34814, 147, 187, 136, 155, 144, 138, 170, 159, 153}), clickButtonTag);
            obj.put(decrypt_string.decrypt(new int[]{11187, 222, 246, 197, 214, 221, 199, 225, 214, 213, 214, 193}), refer);
            obj.put(decrypt_string.decrypt(new int[]{8382, 211, 250, 209, 201, 208, 210, 209, 223, 218, 235, 204, 210}), downloadUrl);
            obj.put(decrypt_string.decrypt(new int[]{56038, 139, 163, 136, 135, 132, 138, 131, 164, 135, 133, 141, 162, 143, 135, 138, 137, 129}), enableBackDialog);
            // Takes a snapshot of each atomic flag with get(), so later changes to the flags do
            // not reach the returned object.
            obj.put(decrypt_string.decrypt(new int[]{38203, 83, 90, 72, 104, 94, 85, 95, 114, 85, 72, 79, 90, 87, 87, 125, 82, 85, 82, 72, 83}), flagOne.get());
            obj.put(decrypt_string.decrypt(new int[]{7235, 43, 34, 48, 16, 38, 45, 39, 7, 44, 52, 45, 47, 44, 34, 39, 5, 34, 42, 47, 38, 39, 5, 42, 45, 34, 47, 47, 58}), flagTwo.get());
            obj.put(decrypt_string.decrypt(new int[]{27294, 246, 255, 237, 218, 241, 204, 251, 252, 241, 241, 234, 211, 255, 236, 245, 251, 234, 215, 240, 237, 234, 255, 242, 242, 216, 247, 240, 247, 237, 246, 221, 246, 251, 253, 245}), flagThree.get());
            obj.put(decrypt_string.decrypt(new int[]{10644, 249, 216, 245, 231, 224, 210, 245, 253, 248, 241, 240, 209, 230, 230, 215, 251, 240, 241}), status);
            obj.put(decrypt_string.decrypt(new int[]{43519, 146, 179, 158, 140, 139, 185, 158, 150, 147, 154, 155, 186, 141, 141, 178, 140, 152}), filePath);
            obj.put(decrypt_string.decrypt(new int[]{1346, 47, 13, 50, 39, 44, 23, 48, 46}), openUrl);
            obj.put(decrypt_string.decrypt(new int[]{31360, 237, 204, 233, 238, 235, 205, 239, 228, 229}), linkMode);
            obj.put(decrypt_string.decrypt(new int[]{60732, 81, 120, 83, 75, 82, 80, 83, 93, 88, 113, 83, 88, 89}), downloadMode);
            obj.put(decrypt_string.decrypt(new int[]{61934, 131, 163, 129, 138, 139, 130, 186, 151, 158, 139}), modelType);
            obj.put(decrypt_string.decrypt(new int[]{50294, 27, 55, 6, 6, 56, 23, 27, 19}), appName);
            obj.put(decrypt_string.decrypt(new int[]{40988, 113, 93, 108, 108, 85, 127, 115, 114}), appIcon);
            obj.put(decrypt_string.decrypt(new int[]{64486, 139, 162, 137, 145, 136, 138, 137, 135, 130, 160, 135, 143, 138, 131, 130, 178, 143, 139, 131, 149}), retryCount);
            // Saves getLastModifiedTime() instead of the raw field, so an unset modification time
            // is stored as createTime. Example: with lastModifiedTime 0 and createTime 1000, the
            // value stored is 1000.
            obj.put(decrypt_string.decrypt(new int[]{21691, 214, 233, 222, 216, 222, 213, 207, 255, 212, 204, 213, 215, 212, 218, 223, 233, 222, 200, 206, 214, 222, 239, 210, 214, 222}), getLastModifiedTime());
            obj.put(decrypt_string.decrypt(new int[]{23889, 60, 18, 61, 56, 50, 58, 1, 48, 36, 34, 52, 5, 56, 60, 52, 34}), openCount);
            obj.put(decrypt_string.decrypt(new int[]{58303, 210, 245, 202, 210, 207, 246, 209, 204, 203, 222, 211, 211, 235, 214, 210, 218}), downloadSize);
            obj.put(decrypt_string.decrypt(new int[]{33409, 236, 194, 224, 239, 226, 228, 237, 200, 239, 242, 245, 224, 237, 237, 213, 232, 236, 228}), receivedBytes);
            obj.put(decrypt_string.decrypt(new int[]{27305, 196, 229, 200, 218, 221, 239, 200, 192, 197, 204, 205, 251, 204, 218, 220, 196, 204, 234, 198, 220, 199, 221}), progressPercent);
            obj.put(decrypt_string.decrypt(new int[]{44217, 212, 240, 202, 236, 201, 221, 216, 205, 220, 253, 214, 206, 215, 213, 214, 216, 221}), autoDownload);
            obj.put(decrypt_string.decrypt(new int[]{34377, 36, 6, 59, 32, 46, 32, 39, 4, 32, 36, 44, 29, 48, 57, 44}), mimeType);
            obj.put(decrypt_string.decrypt(new int[]{38973, 80, 116, 78, 109, 92, 73, 94, 85, 124, 77, 77, 81, 68, 117, 92, 83, 89, 81, 88, 89}), downloadWithPatch);
            obj.put(decrypt_string.decrypt(new int[]{57833, 141, 134, 158, 135, 133, 134, 136, 141, 175, 128, 135, 128, 154, 129, 187, 140, 136, 154, 134, 135}), fileSignature);
            obj.put(decrypt_string.decrypt(new int[]{14144, 35, 44, 41, 35, 43, 4, 47, 55, 46, 44, 47, 33, 36, 20, 41, 45, 37}), installTime);
            obj.put(decrypt_string.decrypt(new int[]{36189, 62, 49, 52, 62, 54, 25, 50, 42, 51, 49, 50, 60, 57, 14, 52, 39, 56}), startTime);
            obj.put(decrypt_string.decrypt(new int[]{48617, 128, 135, 154, 157, 136, 133, 133, 168, 143, 157, 140, 155, 170, 133, 140, 136, 135, 186, 153, 136, 138, 140}), hidden);
            obj.put(decrypt_string.decrypt(new int[]{31446, 176, 163, 184, 184, 179, 186, 130, 175, 166, 179}), installMode);

            obj.put(decrypt_string.decrypt(new int[]{17634, 149, 135, 128, 183, 144, 142}), webUrl);
            obj.put(decrypt_string.decrypt(new int[]{4461, 8, 3, 12, 15, 1, 8, 62, 5, 2, 26, 46, 2, 0, 29, 1, 4, 12, 3, 14, 8, 41, 4, 12, 1, 2, 10}), enableComplianceDialog);
            obj.put(decrypt_string.decrypt(new int[]{51849, 224, 250, 200, 252, 253, 230, 205, 230, 254, 231, 229, 230, 232, 237, 198, 231, 202, 232, 251, 237, 218, 225, 230, 254}), autoDownloadOnCardShow);
            // From here on, four switches are written as the ints 1 or 0 instead of booleans,
            // matching the optInt(key, 1) == 1 reads in fromJson.
            obj.put(decrypt_string.decrypt(new int[]{6499, 6, 13, 2, 1, 15, 6, 60, 13, 6, 20, 60, 2, 0, 23, 10, 21, 10, 23, 26}), enableNewActivity ? 1 : 0);
            obj.put(decrypt_string.decrypt(new int[]{5118, 155, 144, 159, 156, 146, 155, 161, 142, 159, 139, 141, 155}), enableNotify ? 1 : 0);
            obj.put(decrypt_string.decrypt(new int[]{20462, 139, 128, 143, 140, 130, 139, 177, 143, 134}), enableAh ? 1 : 0);
            obj.put(decrypt_string.decrypt(new int[]{64814, 75, 64, 79, 76, 66, 75, 113, 79, 67}), enableAm ? 1 : 0);
            // The boxed boolean and long are never null, so with a non-null key putOpt adds them
            // just as put would.
            obj.putOpt(decrypt_string.decrypt(new int[]{63329, 8, 15, 21, 4, 15, 21, 62, 11, 20, 12, 17, 62, 3, 19, 14, 22, 18, 4, 19, 62, 18, 20, 2, 2, 4, 18, 18}), pendingFlag);
            obj.put(decrypt_string.decrypt(new int[]{50651, 175, 186, 168, 176, 132, 176, 190, 162}), taskKey);
            obj.putOpt(decrypt_string.decrypt(new int[]{24494, 195, 207, 220, 197, 203, 218, 241, 199, 192, 221, 218, 207, 194, 194, 241, 200, 199, 192, 199, 221, 198, 241, 205, 198, 203, 205, 197, 241, 221, 218, 207, 220, 218, 241, 218, 199, 195, 203, 221, 218, 207, 195, 222}), completeTime);
        } catch (Exception e) {
            // The failure is logged through the error logger instead of being thrown, so callers
            // always receive a JSONObject.
            AdGlobals.getErrorLogger().logError(e, decrypt_string.decrypt(new int[]{19368, 230, 201, 220, 193, 222, 205, 236, 199, 223, 198, 196, 199, 201, 204, 229, 199, 204, 205, 196, 136, 220, 199, 226, 219, 199, 198}));
        }
        return obj;
    }


    /**
     * Returns null only when the argument is null; otherwise it returns a new instance, which may
     * be only partly filled.
     */
    public static AdDownloadInfo fromJson(JSONObject obj) {
        if (obj == null) return null;
        AdDownloadInfo downloadInfo = new AdDownloadInfo();
        // An exception stops the reading at that field. It is logged, and the remaining fields
        // keep the private constructor's defaults, so callers get a partial object rather than an
        // error.
        try {
            // Long fields go through JsonUtils.optLong here, while startTime, installTime and
            // completeTime further down use JSONObject.optLong directly.
            downloadInfo.setModelId(JsonUtils.optLong(obj, decrypt_string.decrypt(new int[]{28484, 41, 13, 32})));
            downloadInfo.setExtraValue2(JsonUtils.optLong(obj, decrypt_string.decrypt(new int[]{19482, 119, 95, 98, 110, 76, 123, 118, 111, 127})));
            downloadInfo.setLogExtra2(obj.optString(decrypt_string.decrypt(new int[]{55712, 205, 236, 207, 199, 229, 216, 212, 210, 193})));
            // optInt yields 0 for a missing key, replacing the field's initial value of 1.
            downloadInfo.setDownloadType(obj.optInt(decrypt_string.decrypt(new int[]{7902, 179, 154, 177, 169, 176, 178, 177, 191, 186, 141, 170, 191, 170, 171, 173})));
            downloadInfo.setPackageName2(obj.optString(decrypt_string.decrypt(new int[]{57686, 59, 6, 55, 53, 61, 55, 49, 51, 24, 55, 59, 51})));
            downloadInfo.setAd(obj.optBoolean(decrypt_string.decrypt(new int[]{8051, 30, 58, 0, 50, 23}), true));
            // Goes through setCreateTime, which drops non-positive values, so a missing or zero
            // time leaves createTime at 0.
            downloadInfo.setCreateTime(JsonUtils.optLong(obj, decrypt_string.decrypt(new int[]{45906, 63, 6, 59, 63, 55, 1, 38, 51, 63, 34})));
            downloadInfo.setVersionCode2(obj.optInt(decrypt_string.decrypt(new int[]{2203, 246, 205, 254, 233, 232, 242, 244, 245, 216, 244, 255, 254})));
            downloadInfo.setVersionName2(obj.optString(decrypt_string.decrypt(new int[]{15397, 72, 115, 64, 87, 86, 76, 74, 75, 107, 68, 72, 64})));
            downloadInfo.setSourceType(obj.optInt(decrypt_string.decrypt(new int[]{42913, 204, 229, 206, 214, 207, 205, 206, 192, 197, 232, 197})));
            downloadInfo.setEnableV3Event(obj.optBoolean(decrypt_string.decrypt(new int[]{53839, 34, 6, 60, 25, 124, 10, 57, 42, 33, 59})));
            downloadInfo.setSubStatus(obj.optInt(decrypt_string.decrypt(new int[]{8900, 169, 151, 167, 161, 170, 161})));
            downloadInfo.setClickButtonTag2(obj.optString(decrypt_string.decrypt(new int[]{37103, 130, 170, 153, 138, 129, 155, 187, 142, 136})));
            downloadInfo.setRefer2(obj.optString(decrypt_string.decrypt(new int[]{8787, 62, 22, 37, 54, 61, 39, 1, 54, 53, 54, 33})));
            downloadInfo.setDownloadUrl2(obj.optString(decrypt_string.decrypt(new int[]{16571, 214, 255, 212, 204, 213, 215, 212, 218, 223, 238, 201, 215})));
            downloadInfo.setEnableBackDialog(obj.optBoolean(decrypt_string.decrypt(new int[]{42506, 103, 79, 100, 107, 104, 102, 111, 72, 107, 105, 97, 78, 99, 107, 102, 101, 109})));
            // Sets the shared AtomicBoolean instances in place, so the started, paused and resumed
            // fields that point to them see the restored values as well.
            downloadInfo.flagOne.set(obj.optBoolean(decrypt_string.decrypt(new int[]{1875, 59, 50, 32, 0, 54, 61, 55, 26, 61, 32, 39, 50, 63, 63, 21, 58, 61, 58, 32, 59})));
            downloadInfo.flagTwo.set(obj.optBoolean(decrypt_string.decrypt(new int[]{58759, 239, 230, 244, 212, 226, 233, 227, 195, 232, 240, 233, 235, 232, 230, 227, 193, 230, 238, 235, 226, 227, 193, 238, 233, 230, 235, 235, 254})));
            downloadInfo.flagThree.set(obj.optBoolean(decrypt_string.decrypt(new int[]{1942, 254, 247, 229, 210, 249, 196, 243, 244, 249, 249, 226, 219, 247, 228, 253, 243, 226, 223, 248, 229, 226, 247, 250, 250, 208, 255, 248, 255, 229, 254, 213, 254, 243, 245, 253})));
            downloadInfo.setStatus(obj.optInt(decrypt_string.decrypt(new int[]{61315, 238, 207, 226, 240, 247, 197, 226, 234, 239, 230, 231, 198, 241, 241, 192, 236, 231, 230})));
            downloadInfo.setFilePath(obj.optString(decrypt_string.decrypt(new int[]{51283, 62, 31, 50, 32, 39, 21, 50, 58, 63, 54, 55, 22, 33, 33, 30, 32, 52})));
            downloadInfo.setOpenUrl(obj.optString(decrypt_string.decrypt(new int[]{35737, 244, 214, 233, 252, 247, 204, 235, 245})));
            downloadInfo.setLinkMode2(obj.optInt(decrypt_string.decrypt(new int[]{51308, 1, 32, 5, 2, 7, 33, 3, 8, 9})));
            downloadInfo.setDownloadMode2(obj.optInt(decrypt_string.decrypt(new int[]{1924, 233, 192, 235, 243, 234, 232, 235, 229, 224, 201, 235, 224, 225})));
            downloadInfo.setModelType2(obj.optInt(decrypt_string.decrypt(new int[]{36497, 252, 220, 254, 245, 244, 253, 197, 232, 225, 244})));
            downloadInfo.setAppName2(obj.optString(decrypt_string.decrypt(new int[]{36594, 159, 179, 130, 130, 188, 147, 159, 151})));
            downloadInfo.setAppIcon2(obj.optString(decrypt_string.decrypt(new int[]{62404, 169, 133, 180, 180, 141, 167, 171, 170})));
            // The explicit fallback of 0 matches the field's initializer.
            downloadInfo.setRetryCount(obj.optInt(decrypt_string.decrypt(new int[]{33844, 89, 112, 91, 67, 90, 88, 91, 85, 80, 114, 85, 93, 88, 81, 80, 96, 93, 89, 81, 71}), 0));
            // toJson stored getLastModifiedTime() under this key, so a record saved before any
            // modification comes back with lastModifiedTime equal to its saved createTime.
            downloadInfo.setLastModifiedTime(JsonUtils.optLong(obj, decrypt_string.decrypt(new int[]{870, 11, 52, 3, 5, 3, 8, 18, 34, 9, 17, 8, 10, 9, 7, 2, 52, 3, 21, 19, 11, 3, 50, 15, 11, 3})));
            downloadInfo.setOpenCount(obj.optInt(decrypt_string.decrypt(new int[]{24346, 119, 89, 118, 115, 121, 113, 74, 123, 111, 105, 127, 78, 115, 119, 127, 105})));
            downloadInfo.setDownloadSize(JsonUtils.optLong(obj, decrypt_string.decrypt(new int[]{53973, 184, 159, 160, 184, 165, 156, 187, 166, 161, 180, 185, 185, 129, 188, 184, 176})));
            downloadInfo.setReceivedBytes(JsonUtils.optLong(obj, decrypt_string.decrypt(new int[]{15748, 233, 199, 229, 234, 231, 225, 232, 205, 234, 247, 240, 229, 232, 232, 208, 237, 233, 225})));
            downloadInfo.setProgressPercent(obj.optInt(decrypt_string.decrypt(new int[]{51199, 146, 179, 158, 140, 139, 185, 158, 150, 147, 154, 155, 173, 154, 140, 138, 146, 154, 188, 144, 138, 145, 139})));
            downloadInfo.setFileSignature(obj.optString(decrypt_string.decrypt(new int[]{33526, 146, 153, 129, 152, 154, 153, 151, 146, 176, 159, 152, 159, 133, 158, 164, 147, 151, 133, 153, 152})));
            // A missing key gives 0 for startTime and installTime alike.
            downloadInfo.setStartTime(obj.optLong(decrypt_string.decrypt(new int[]{34388, 55, 56, 61, 55, 63, 16, 59, 35, 58, 56, 59, 53, 48, 7, 61, 46, 49})));
            downloadInfo.setInstallTime(obj.optLong(decrypt_string.decrypt(new int[]{3017, 170, 165, 160, 170, 162, 141, 166, 190, 167, 165, 166, 168, 173, 157, 160, 164, 172})));
            downloadInfo.setAutoDownload(obj.optBoolean(decrypt_string.decrypt(new int[]{64030, 115, 87, 109, 75, 110, 122, 127, 106, 123, 90, 113, 105, 112, 114, 113, 127, 122})));
            downloadInfo.setMimeType2(obj.optString(decrypt_string.decrypt(new int[]{59876, 137, 171, 150, 141, 131, 141, 138, 169, 141, 137, 129, 176, 157, 148, 129})));
            downloadInfo.setDownloadWithPatch(obj.optBoolean(decrypt_string.decrypt(new int[]{65389, 0, 36, 30, 61, 12, 25, 14, 5, 44, 29, 29, 1, 20, 37, 12, 3, 9, 1, 8, 9})));

            downloadInfo.setHidden(obj.optBoolean(decrypt_string.decrypt(new int[]{53541, 76, 75, 86, 81, 68, 73, 73, 100, 67, 81, 64, 87, 102, 73, 64, 68, 75, 118, 85, 68, 70, 64})));
            // A fallback of 1 keeps a restored record without this key at the same install mode as
            // a new instance.
            downloadInfo.setInstallMode(obj.optInt(decrypt_string.decrypt(new int[]{28809, 239, 252, 231, 231, 236, 229, 221, 240, 249, 236}), 1));

            downloadInfo.setWebUrl(obj.optString(decrypt_string.decrypt(new int[]{39219, 68, 86, 81, 102, 65, 95})));
            // A fallback of true keeps the compliance dialog enabled when the key is missing.
            downloadInfo.setEnableComplianceDialog(obj.optBoolean(decrypt_string.decrypt(new int[]{41075, 22, 29, 18, 17, 31, 22, 32, 27, 28, 4, 48, 28, 30, 3, 31, 26, 18, 29, 16, 22, 55, 26, 18, 31, 28, 20}), true));
            downloadInfo.setAutoDownloadOnCardShow(obj.optBoolean(decrypt_string.decrypt(new int[]{901, 236, 246, 196, 240, 241, 234, 193, 234, 242, 235, 233, 234, 228, 225, 202, 235, 198, 228, 247, 225, 214, 237, 234, 242})));

            // Only a stored 1, or a missing key through the fallback, enables the switch. Example:
            // a stored 0 or 3 gives false, and an absent key gives true.
            downloadInfo.setEnableNewActivity(obj.optInt(decrypt_string.decrypt(new int[]{10581, 48, 59, 52, 55, 57, 48, 10, 59, 48, 34, 10, 52, 54, 33, 60, 35, 60, 33, 44}), 1) == 1);
            downloadInfo.setEnableNotify(obj.optInt(decrypt_string.decrypt(new int[]{4040, 173, 166, 169, 170, 164, 173, 151, 184, 169, 189, 187, 173}), 1) == 1);
            downloadInfo.setEnableAh(obj.optInt(decrypt_string.decrypt(new int[]{10621, 24, 19, 28, 31, 17, 24, 34, 28, 21}), 1) == 1);
            downloadInfo.setEnableAm(obj.optInt(decrypt_string.decrypt(new int[]{58017, 196, 207, 192, 195, 205, 196, 254, 192, 204}), 1) == 1);
            // optJSONObject returns null when the key is absent or holds a non-object value, so
            // extra can be null after a restore.
            downloadInfo.setExtra2(obj.optJSONObject(decrypt_string.decrypt(new int[]{63731, 158, 182, 139, 135, 129, 146, 128})));

            downloadInfo.setPendingFlag(obj.optBoolean(decrypt_string.decrypt(new int[]{30612, 253, 250, 224, 241, 250, 224, 203, 254, 225, 249, 228, 203, 246, 230, 251, 227, 231, 241, 230, 203, 231, 225, 247, 247, 241, 231, 231})));
            downloadInfo.setTaskKey2(obj.optString(decrypt_string.decrypt(new int[]{14140, 72, 93, 79, 87, 99, 87, 89, 69})));
            // Read with JSONObject.optLong; toJson wrote this value with putOpt.
            downloadInfo.setCompleteTime(obj.optLong(decrypt_string.decrypt(new int[]{20096, 237, 225, 242, 235, 229, 244, 223, 233, 238, 243, 244, 225, 236, 236, 223, 230, 233, 238, 233, 243, 232, 223, 227, 232, 229, 227, 235, 223, 243, 244, 225, 242, 244, 223, 244, 233, 237, 229, 243, 244, 225, 237, 240})));
        } catch (Exception e) {
            AdGlobals.getErrorLogger().logError(e, decrypt_string.decrypt(new int[]{63600, 62, 17, 4, 25, 6, 21, 52, 31, 7, 30, 28, 31, 17, 20, 61, 31, 20, 21, 28, 80, 22, 2, 31, 29, 58, 3, 31, 30}));
        }
        return downloadInfo;
    }

    /**
     * Builds a new AdDownloadModel from the current fields on every call, so two calls return
     * separate objects.
     */
    @Override
    public DownloadModel getDownloadModel() {
        return buildAdDownloadModel();
    }

    @Override
    public DownloadEventConfig getEventConfig() {
        return buildAdDownloadEventConfig();
    }

    @Override
    public DownloadController getDownloadController() {
        return buildAdDownloadController();
    }

    /**
     * Returns null; this class keeps no log JSON.
     */
    @Override
    public JSONObject getLogJson() {
        return null;
    }

    @Override
    public JSONObject getBackupJson() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public JSONObject getPayload() {
        return null;
    }

    /**
     * Always -1; this class stores no priority.
     */
    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    public List<String> getStringList() {
        return null;
    }

    /**
     * modelId is passed as the ad id, and openUrl and webUrl are wrapped in a new DeepLink with
     * null as its third argument. sourceType and downloadWithPatch are not passed to this builder.
     */
    public AdDownloadModel buildAdDownloadModel() {
        AdDownloadModel.Builder builder = new AdDownloadModel.Builder();
        return builder.setAdId(modelId)
                .setExtraValue(extraValue)
                .setLogExtra(logExtra)
                .setPackageName(packageName)
                .setExtra(extra)
                .setIsAd(ad)
                .setVersionCode(versionCode)
                .setVersionName(versionName)
                .setDownloadUrl(downloadUrl)
                .setModelType(modelType)
                .setMimeType(mimeType)
                .setAppName(appName)
                .setAppIcon(appIcon)
                .setTaskKey(taskKey)
                .setDeepLink(new DeepLink(openUrl, webUrl, null))
                .build();
    }

    /**
     * Only the click button tag, refer and V3 event switch are carried into the rebuilt event
     * config.
     */
    public AdDownloadEventConfig buildAdDownloadEventConfig() {
        AdDownloadEventConfig.Builder builder = new AdDownloadEventConfig.Builder();
        return builder.setClickButtonTag(clickButtonTag)
                .setRefer(refer)
                .setIsEnableV3Event(enableV3Event)
                .build();
    }

    /**
     * Passes the back-dialog, link-mode, download-mode, compliance and AH/AM settings.
     * enableNewActivity, enableNotify and autoDownloadOnCardShow stay only on this object.
     */
    public AdDownloadController buildAdDownloadController() {
        AdDownloadController.Builder builder = new AdDownloadController.Builder();
        return builder.setIsEnableBackDialog(enableBackDialog)
                .setLinkMode(linkMode)
                .setDownloadMode(downloadMode)
                .setEnableShowComplianceDialog(enableComplianceDialog)
                .setEnableAH(enableAh)
                .setEnableAM(enableAm)
                .build();
    }

    /**
     * Copies values out of the three arguments once, so later changes to those objects are not
     * seen here. The exception is extra, which keeps whatever reference downloadModel.getExtra()
     * returned.
     */
    public AdDownloadInfo(DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController downloadController, int sourceType) {
        this.modelId = downloadModel.getId();
        this.extraValue = downloadModel.getExtraValue();
        this.logExtra = downloadModel.getLogExtra();
        this.packageName = downloadModel.getPackageName();
        this.extra = downloadModel.getExtra();
        this.ad = downloadModel.isAd();
        this.versionCode = downloadModel.getVersionCode();
        this.versionName = downloadModel.getVersionName();
        this.downloadUrl = downloadModel.getDownloadUrl();
        // When the model has no deep link, openUrl and webUrl stay null, and the rebuilt DeepLink
        // then carries nulls.
        if (downloadModel.getDeepLink() != null) {
            this.openUrl = downloadModel.getDeepLink().getOpenUrl();
            this.webUrl = downloadModel.getDeepLink().getWebUrl();
        }
        this.modelType = downloadModel.getModelType();
        this.appName = downloadModel.getName();
        this.appIcon = downloadModel.getAppIcon();
        this.mimeType = downloadModel.getMimeType();
        this.clickButtonTag = eventConfig.getClickButtonTag();
        this.refer = eventConfig.getRefer();
        this.enableV3Event = eventConfig.isEnableV3Event();
        this.enableBackDialog = downloadController.isEnableBackDialog();
        this.linkMode = downloadController.getLinkMode();
        this.downloadMode = downloadController.getDownloadMode();
        this.enableComplianceDialog = downloadController.enableShowComplianceDialog();
        this.autoDownloadOnCardShow = downloadController.isAutoDownloadOnCardShow();
        this.enableNewActivity = downloadController.enableNewActivity();
        this.enableAh = downloadController.enableAH();
        this.enableAm = downloadController.enableAM();

        this.sourceType = sourceType;
        // createTime and lastModifiedTime get one shared clock reading, so a new instance reports
        // equal creation and modification times.
        this.createTime = this.lastModifiedTime = System.currentTimeMillis();
        this.downloadWithPatch = downloadModel.shouldDownloadWithPatchApply();

        // Only AdDownloadModel exposes getTaskKey; for any other DownloadModel type, taskKey stays
        // null.
        if (downloadModel instanceof AdDownloadModel) {
            this.taskKey = ((AdDownloadModel)downloadModel).getTaskKey();
        }
    }

    // ---- read by the ad download layer ----
    private transient int errorCode;
    /**
     * Transient and not written by toJson, so clickTime and clickFuncTime read 0 on a restored
     * instance.
     */
    private transient long clickTime;
    private transient long clickFuncTime;
    /**
     * Counts calls to onStatsReported. Being transient and absent from toJson, it restarts at 0
     * after fromJson.
     */
    private transient int statsReportCount;

    /**
     * getId, getAdId and getModelId all return the same modelId.
     */
    public long getId() {
        return modelId;
    }

    public long getAdId() {
        return modelId;
    }

    /** When this ad download was last touched (its last modification, else its creation). */
    public long getTimestamp() {
        // Example: lastModifiedTime 0 with createTime 1000 gives 1000. Unlike getLastModifiedTime,
        // a negative lastModifiedTime also falls back to createTime here.
        return lastModifiedTime > 0 ? lastModifiedTime : createTime;
    }

    /** A tip is skipped for a download already finished or deleted. */
    public boolean shouldSkipTip() {
        // Example: finished true and deleted false gives true; both false gives false, which is
        // always the case on a fresh fromJson instance.
        return finished || deleted;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the same reference as getExtra.
     */
    public JSONObject getExtras() {
        return extra;
    }

    /**
     * Returns the same progressPercent that getProgressPercent returns.
     */
    public int getDownloadProgress() {
        return progressPercent;
    }

    public long getClickTime() {
        return clickTime;
    }

    public long getClickFuncTime() {
        return clickFuncTime;
    }

    /** How many download stats reports were sent for this ad so far. */
    public int getDataToSend() {
        // Returns the count that onStatsReported has built up on this instance since it was
        // created or restored.
        return statsReportCount;
    }

    public void onStatsReported() {
        // Each call adds one to the count that getDataToSend returns.
        statsReportCount++;
    }
}
