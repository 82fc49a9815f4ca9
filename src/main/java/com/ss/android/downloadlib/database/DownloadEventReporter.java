/*
 * Turns download clicks, state changes and failures into analytics events and passes them to the
 * globally registered ad callback. Public entry points find the ad configuration for a download,
 * either an AdBindInfo built by DownloadModelManager or a stored AdDownloadInfo, and collect
 * action-specific fields into a JSONObject. Each entry point ends in sendEventInternal, which
 * checks the configuration, merges the common fields from buildEventJson with the extras, and
 * builds a DownloadModel2. dispatchAdEvent then forwards that model to the callback. Some paths
 * also change and save the AdDownloadInfo through AdInfoStore, or record a click in
 * DownloadRecordStore.
 */
package com.ss.android.downloadlib.database;

import android.os.Build;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadModel2;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdConfig;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadManager2;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdBindInfo;
import com.ss.android.downloadlib.addownload.cache.AdInfoStore;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.install.DownloadJsonReporter;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.appdownloader.install.RomDetector;
import com.ss.android.socialbase.appdownloader.settings.NotificationDialogHelper;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance fields, so callers on different threads share nothing here except the singleton
 * reference; all configuration comes from DownloadModelManager or from the unit the caller passes
 * in.
 */
public class DownloadEventReporter {

    /**
     * The JVM initializes this holder class on the first getInstance call, so the instance is
     * created lazily and without explicit locking.
     */
    private static class SingletonHolder {
        private static DownloadEventReporter INSTANCE = new DownloadEventReporter();
    }

    public static DownloadEventReporter getInstance() {
        return DownloadEventReporter.SingletonHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private DownloadEventReporter() {

    }

    /**
     * Reports a click on the download's item or button; an invalid bind info is reported to
     * ErrorReporter and nothing is sent, and a config with click events disabled sends nothing at
     * all.
     */
    public void sendClickEvent(long downloadId, int clickType) {
        AdBindInfo bindInfo = DownloadModelManager.getInstance().buildBindInfo(downloadId);
        if (bindInfo.isInvalid()) {
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{23945, 250, 236, 231, 237, 202, 229, 224, 234, 226, 204, 255, 236, 231, 253, 169, 196, 230, 237, 236, 229, 203, 230, 241, 169, 231, 230, 253, 223, 232, 229, 224, 237}));
            return;
        }
        if (!bindInfo.eventConfig.isEnableClickEvent()) {
            return;
        }
        DownloadEventConfig config = bindInfo.eventConfig;
        String eventType;
        // Click type 1 means the item was clicked and uses the item tag; any other value, 2 for
        // example, falls back to the button tag.
        if (clickType == 1) {
            eventType = config.getClickItemTag();
        } else {
            eventType = config.getClickButtonTag();
        }
        String clickLabel = bindInfo.eventConfig.getClickLabel();
        String defaultLabel = decrypt_string.decrypt(new int[]{19091, 240, 255, 250, 240, 248});
        // Uses the configured click label unless JsonUtils2.firstNonEmpty passes over it, in which
        // case the fixed default label is used.
        String label = JsonUtils2.firstNonEmpty(new String[]{clickLabel, defaultLabel});
        JSONObject extras = new JSONObject();
        try {
            extras.putOpt(decrypt_string.decrypt(new int[]{19057, 21, 30, 6, 31, 29, 30, 16, 21, 46, 18, 29, 24, 18, 26, 46, 5, 8, 1, 20}), clickType);
            // Flags are sent as 1 and 2 rather than as booleans: enabled notifications give 1,
            // disabled give 2.
            extras.putOpt(decrypt_string.decrypt(new int[]{22871, 39, 50, 37, 58, 62, 36, 36, 62, 56, 57, 8, 57, 56, 35, 62, 49, 62, 52, 54, 35, 62, 56, 57}), NotificationDialogHelper.areNotificationsEnabled2() ? 1 : 2);
            // Inverted compared with the line above: no available network gives 2, a connected
            // device gives 1.
            extras.putOpt(decrypt_string.decrypt(new int[]{53193, 167, 172, 189, 190, 166, 187, 162, 150, 168, 191, 168, 160, 165, 168, 171, 165, 172}), !IoUtils.isAvailable(AdGlobals.getContext()) ? 2 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendTaggedEventWithExtras(eventType, label, extras, bindInfo);
        // The click record is stored only when the label equals the default, which also holds when
        // the configured label happens to equal that text; a null model skips the record.
        if (defaultLabel.equals(label) && bindInfo.model != null) {
            DownloadRecordStore.getInstance().insertRecord(downloadId, bindInfo.model.getLogExtra());
        }
    }

    /**
     * Builds an event for a user action on a download, with actionType 1 to 5 selecting both the
     * label and which DownloadInfo fields are added. Any other value leaves label null. Unlike the
     * tagged helpers it passes sourceType 1, and its tag is null, so sendEventInternal takes the
     * unit's click button tag.
     */
    public void sendActionEvent(long adId, int actionType, DownloadInfo downloadInfo) {
        AdBindInfo bindInfo = DownloadModelManager.getInstance().buildBindInfo(adId);
        if (bindInfo.isInvalid()) {
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{47625, 122, 108, 103, 109, 76, 127, 108, 103, 125, 41, 68, 102, 109, 108, 101, 75, 102, 113, 41, 103, 102, 125, 95, 104, 101, 96, 109}));
            return;
        }
        String label = null;

        JSONObject extras = new JSONObject();
        Integer downloadType = bindInfo.getDownloadType();
        // Added before the switch, so every action type carries the download type field.
        JsonUtils2.putSafely(extras, decrypt_string.decrypt(new int[]{45660, 56, 51, 43, 50, 48, 51, 61, 56, 3, 47, 63, 57, 50, 57}), downloadType);

        switch (actionType) {
            case 1:
                label = JsonUtils2.firstNonEmpty(new String[]{bindInfo.eventConfig.getStorageDenyLabel(), decrypt_string.decrypt(new int[]{41118, 237, 234, 241, 236, 255, 249, 251, 193, 250, 251, 240, 231})});
                break;
            case 2:
                label = JsonUtils2.firstNonEmpty(new String[]{bindInfo.eventConfig.getClickStartLabel(), decrypt_string.decrypt(new int[]{60724, 87, 88, 93, 87, 95, 107, 71, 64, 85, 70, 64})});
                DownloadJsonReporter.fillDownloadInfo(downloadInfo, extras);
                break;
            case 3:
                label = JsonUtils2.firstNonEmpty(new String[]{bindInfo.eventConfig.getClickPauseLabel(), decrypt_string.decrypt(new int[]{43307, 72, 71, 66, 72, 64, 116, 91, 74, 94, 88, 78})});
                DownloadJsonReporter.fillDownloadStats(downloadInfo, extras);
                break;
            case 4:
                label = JsonUtils2.firstNonEmpty(new String[]{bindInfo.eventConfig.getClickContinueLabel(), decrypt_string.decrypt(new int[]{49035, 232, 231, 226, 232, 224, 212, 232, 228, 229, 255, 226, 229, 254, 238})});
                DownloadJsonReporter.fillBaseInfo(downloadInfo, extras);
                break;
            case 5:
                // Failures while reading package or speed details are swallowed so the install
                // event is still sent. When called through sendActionEventById, downloadInfo is
                // null and these fields are skipped.
                try {
                    if (downloadInfo != null) {
                        DownloadJsonReporter.fillPackageInfo(extras, downloadInfo.getId());
                        AdDownloadManager2.fillSpeedInfo(extras, downloadInfo);
                    }
                } catch (Throwable e) {
                    //ignore
                }
                label = JsonUtils2.firstNonEmpty(new String[]{bindInfo.eventConfig.getClickInstallLabel(), decrypt_string.decrypt(new int[]{15731, 16, 31, 26, 16, 24, 44, 26, 29, 0, 7, 18, 31, 31})});
                break;
        }
        sendEventInternal(null, label, extras, 0, 1, bindInfo);
    }

    /**
     * The id is passed on as the ad id, with no DownloadInfo, so action types that fill download
     * details get nothing from it.
     */
    public void sendActionEventById(long downloadId, int type) {
        sendActionEvent(downloadId, type, null);
    }

    /**
     * Skips the lookup in DownloadModelManager and uses the caller's bind info; a null or invalid
     * one is reported and dropped in sendEventInternal.
     */
    public void sendLabelEvent(String label, int downloadId, AdBindInfo bindInfo) {
        sendEventInternal(null, label, null, downloadId, 0, bindInfo);
    }

    /**
     * Sends a quick-app show or failure event, but only when the model carries a quick-app model;
     * status is copied into the extras unchanged.
     */
    public void sendQuickAppEvent(long adId, boolean isShow, int status) {
        AdBindInfo bindInfo = DownloadModelManager.getInstance().buildBindInfo(adId);
        if (bindInfo.isInvalid()) {
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{16114, 129, 151, 156, 150, 163, 135, 155, 145, 153, 179, 130, 130, 183, 132, 151, 156, 134, 210, 191, 157, 150, 151, 158, 176, 157, 138, 210, 156, 157, 134, 164, 147, 158, 155, 150}));
            return;
        }
        if (bindInfo.model.getQuickAppModel() == null) {
            return;
        }
        // Sets funnel type 3 on the model object that the bind info references, so this change
        // outlives the call.
        if (bindInfo.model instanceof AdDownloadModel) {
            ((AdDownloadModel) bindInfo.model).setFunnelType(3);
        }
        String label;
        JSONObject extras = new JSONObject();
        try {
            extras.putOpt(decrypt_string.decrypt(new int[]{50861, 201, 194, 218, 195, 193, 194, 204, 201, 242, 206, 193, 196, 206, 198, 242, 217, 212, 221, 200}), status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // isShow picks between two fixed labels; the tag stays null, so the unit's click button
        // tag is used.
        if (isShow) {
            label = decrypt_string.decrypt(new int[]{57261, 201, 200, 200, 221, 193, 196, 195, 198, 242, 220, 216, 196, 206, 198, 204, 221, 221, 242, 222, 216, 206, 206, 200, 222, 222});
        } else {
            label = decrypt_string.decrypt(new int[]{21131, 239, 238, 238, 251, 231, 226, 229, 224, 212, 250, 254, 226, 232, 224, 234, 251, 251, 212, 237, 234, 226, 231, 238, 239});
        }
        sendLabelEventWithExtras(label, extras, bindInfo);
    }

    /**
     * Has no validity check of its own: an invalid bind info is caught and reported later in
     * sendEventInternal. The first field is always 0, and the error code and message are added
     * only when an exception is given.
     */
    public void sendFailedEvent(long downloadId, BaseException exception) {
        AdBindInfo bindInfo = DownloadModelManager.getInstance().buildBindInfo(downloadId);
        JSONObject extras = new JSONObject();
        try {
            extras.putOpt(decrypt_string.decrypt(new int[]{46629, 65, 74, 82, 75, 73, 74, 68, 65, 122, 81, 76, 72, 64}), 0);
            if (exception != null) {
                extras.putOpt(decrypt_string.decrypt(new int[]{53513, 111, 104, 96, 101, 86, 122, 125, 104, 125, 124, 122}), exception.getErrorCode());
                extras.putOpt(decrypt_string.decrypt(new int[]{20957, 187, 188, 180, 177, 130, 176, 174, 186}), exception.getErrorMessage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{30722, 102, 109, 117, 108, 110, 109, 99, 102, 93, 100, 99, 107, 110, 103, 102}), extras, bindInfo);

    }

    /**
     * Sends nothing when no ad info matches the download. Otherwise it stamps the last-modified
     * time before sending and saves the ad info afterwards, so later status events can measure
     * from that time.
     */
    public void sendDownloadEvent(DownloadInfo downloadInfo) {
        AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
        if (adInfo == null) {
            return;
        }
        try {
            JSONObject extras = new JSONObject();
            DownloadJsonReporter.fillBaseInfo(downloadInfo, extras);
            adInfo.setLastModifiedTime(System.currentTimeMillis());
            sendTaggedEventWithExtras(adInfo.getClickButtonTag(), decrypt_string.decrypt(new int[]{32280, 124, 119, 111, 118, 116, 119, 121, 124, 71, 106, 125, 107, 109, 117, 125}), extras, adInfo);
            AdInfoStore.getInstance().save(adInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * downloadInfo must be non-null, because its click button tag is read directly to form the
     * tag.
     */
    public void sendEventWithObject(JSONObject jsonObject, AdDownloadInfo downloadInfo) {
        sendTaggedEventWithExtras(downloadInfo.getClickButtonTag(), decrypt_string.decrypt(new int[]{19540, 61, 58, 39, 32, 53, 56, 56, 11, 50, 61, 58, 61, 39, 60}), jsonObject, downloadInfo);
    }

    /**
     * Sends nothing when downloadInfo is null, when no ad info matches, or when the ad info's
     * started flag is already set.
     */
    public void sendDownloadStatusEvent(DownloadInfo downloadInfo, BaseException exception) {
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
        if (adInfo == null) {
            return;
        }
        if (adInfo.started.get()) {
            return;
        }
        JSONObject extras = new JSONObject();
        try {
            AdDownloadManager2.fillDownloadInfo(extras, downloadInfo);
            extras.putOpt(decrypt_string.decrypt(new int[]{1666, 228, 227, 235, 238, 221, 241, 246, 227, 246, 247, 241}), adInfo.getStatus());
            extras.putOpt(decrypt_string.decrypt(new int[]{30704, 150, 145, 153, 156, 175, 157, 131, 151}), adInfo.getFilePath());
            extras.put(decrypt_string.decrypt(new int[]{46185, 13, 6, 30, 7, 5, 6, 8, 13, 54, 15, 8, 0, 5, 12, 13, 54, 29, 0, 4, 12, 26}), adInfo.getRetryCount());
            // The ratio is added only for a positive total, which avoids dividing by zero; the
            // double cast keeps the fraction, so 30 of 120 bytes gives 0.25 and not 0.
            if (downloadInfo.getTotalBytes() > 0) {
                extras.put(decrypt_string.decrypt(new int[]{45984, 196, 207, 215, 206, 204, 207, 193, 196, 255, 208, 197, 210, 195, 197, 206, 212}), (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
            }
            extras.put(decrypt_string.decrypt(new int[]{37047, 211, 216, 192, 217, 219, 216, 214, 211, 232, 196, 195, 214, 195, 194, 196}), downloadInfo.getRealStatus());
            // One timestamp is shared by both durations so they are consistent. For example, a
            // creation time of 1000 and a current time of 61000 give 60000 ms; a timestamp of 0 or
            // less counts as unset and its field is omitted.
            long continueTime = System.currentTimeMillis();
            if (adInfo.getCreateTime() > 0) {
                extras.put(decrypt_string.decrypt(new int[]{3360, 84, 73, 77, 69, 127, 70, 82, 79, 77, 127, 83, 84, 65, 82, 84, 127, 68, 79, 87, 78, 76, 79, 65, 68}), continueTime - adInfo.getCreateTime());
            }
            if (adInfo.getLastModifiedTime() > 0) {
                extras.put(decrypt_string.decrypt(new int[]{49823, 235, 246, 242, 250, 192, 249, 237, 240, 242, 192, 251, 240, 232, 241, 243, 240, 254, 251, 192, 237, 250, 236, 234, 242, 250}), continueTime - adInfo.getLastModifiedTime());
            }
            // Like the other flags, true is sent as 1 and false as 2.
            extras.put(decrypt_string.decrypt(new int[]{9155, 170, 176, 156, 182, 179, 167, 162, 183, 166, 156, 167, 172, 180, 173, 175, 172, 162, 167}), adInfo.isAutoDownload() ? 1 : 2);
            extras.put(decrypt_string.decrypt(new int[]{58303, 220, 222, 209, 224, 204, 215, 208, 200, 224, 209, 208, 203, 214, 217, 214, 220, 222, 203, 214, 208, 209}), NotificationDialogHelper.areNotificationsEnabled2() ? 1 : 2);

            extras.put(decrypt_string.decrypt(new int[]{24279, 191, 182, 164, 136, 164, 178, 185, 179, 136, 179, 184, 160, 185, 187, 184, 182, 179, 136, 177, 182, 190, 187, 178, 179, 136, 177, 190, 185, 182, 187, 187, 174}), adInfo.paused.get() ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendTaggedEventWithExtras(adInfo.getClickButtonTag(), decrypt_string.decrypt(new int[]{14482, 246, 253, 229, 252, 254, 253, 243, 246, 205, 241, 243, 252, 241, 247, 254}), extras, adInfo);

    }

    /**
     * 发送下载失败的事件。
     */
    public void sendDownloadErrorEvent(DownloadInfo downloadInfo, BaseException baseException) {
        if (downloadInfo == null) {
            return;
        }
        // Unlike the status event, a missing ad info here is reported to ErrorReporter before
        // returning.
        AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfoByDownloadInfo(downloadInfo);
        if (adInfo == null) {
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{21418, 217, 207, 196, 206, 238, 197, 221, 196, 198, 197, 203, 206, 236, 203, 195, 198, 207, 206, 239, 220, 207, 196, 222, 138, 196, 203, 222, 195, 220, 207, 231, 197, 206, 207, 198, 138, 196, 223, 198, 198}));
            return;
        }
        // Once the started flag is set, no error event is sent and the retry count is not
        // incremented.
        if (adInfo.started.get()) {
            return;
        }
        JSONObject extras = new JSONObject();
        try {
            DownloadJsonReporter.fillBaseInfo(downloadInfo, extras);
            AdDownloadManager2.fillDownloadInfo(extras, downloadInfo);
            if (baseException != null) {
                extras.putOpt(decrypt_string.decrypt(new int[]{25365, 115, 116, 124, 121, 74, 102, 97, 116, 97, 96, 102}), baseException.getErrorCode());
                extras.putOpt(decrypt_string.decrypt(new int[]{45439, 25, 30, 22, 19, 32, 18, 12, 24}), baseException.getErrorMessage());

                adInfo.setErrorCode(baseException.getErrorCode());
                adInfo.setFilePath(baseException.getErrorMessage());
            }
            // The retry count is incremented before it is written, so the event reports the count
            // that includes this failure.
            adInfo.incrementRetryCount();
            extras.put(decrypt_string.decrypt(new int[]{4652, 72, 67, 91, 66, 64, 67, 77, 72, 115, 74, 77, 69, 64, 73, 72, 115, 88, 69, 65, 73, 95}), adInfo.getRetryCount());
            if (downloadInfo.getTotalBytes() > 0) {
                extras.put(decrypt_string.decrypt(new int[]{17269, 17, 26, 2, 27, 25, 26, 20, 17, 42, 5, 16, 7, 22, 16, 27, 1}), (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
            }
            extras.put(decrypt_string.decrypt(new int[]{48199, 47, 38, 52, 24, 52, 34, 41, 35, 24, 35, 40, 48, 41, 43, 40, 38, 35, 24, 33, 38, 46, 43, 34, 35, 24, 33, 46, 41, 38, 43, 43, 62}), adInfo.paused.get() ? 1 : 2);
            DownloadJsonReporter.fillAdModelInfo(adInfo, extras);

            extras.put(decrypt_string.decrypt(new int[]{49974, 95, 69, 105, 67, 70, 82, 87, 66, 83, 105, 82, 89, 65, 88, 90, 89, 87, 82}), adInfo.isAutoDownload() ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendTaggedEventWithExtras(adInfo.getClickButtonTag(), decrypt_string.decrypt(new int[]{10538, 78, 69, 93, 68, 70, 69, 75, 78, 117, 76, 75, 67, 70, 79, 78}), extras, adInfo);
        // Saved after sending, so the updated error details and retry count are kept for later
        // events.
        AdInfoStore.getInstance().save(adInfo);
    }

    /**
     * Sends with no extras through the fixed-tag path of sendEventWithExtras.
     */
    public void sendLabelEventForUnit(String label, AdConfig unit) {
        sendEventWithExtras(label, null, unit);
    }

    /**
     * Prefers the stored ad info for this id. Without one it builds bind info, and an invalid bind
     * info is reported and dropped here instead of in sendEventInternal.
     */
    public void sendEventByIdWithExtras(String label, JSONObject extras, long downloadId) {
        AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfo(downloadId);
        if (adInfo != null) {
            sendEventWithExtras(label, extras, adInfo);
        } else {
            AdBindInfo bindInfo = DownloadModelManager.getInstance().buildBindInfo(downloadId);
            if (bindInfo.isInvalid()) {
                ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{14939, 40, 62, 53, 63, 14, 53, 50, 47, 34, 30, 45, 62, 53, 47, 123, 22, 52, 63, 62, 55, 25, 52, 35, 123, 53, 52, 47, 13, 58, 55, 50, 63}));
                return;
            }
            sendEventWithExtras(label, extras, bindInfo);
        }
    }

    /**
     * The given label becomes a field of the extras, not the event's own label: it is stored under
     * a fixed key, merged with the caller's extras, and sent with a fixed tag and a fixed label.
     */
    public void sendEventWithExtras(String label, JSONObject extras, AdConfig unit) {
        JSONObject labelJson = new JSONObject();
        JsonUtils2.putSafely(labelJson, decrypt_string.decrypt(new int[]{35276, 185, 162, 165, 184, 181, 147, 160, 173, 174, 169, 160}), label);
        labelJson = JsonUtils2.mergeJson(extras, labelJson);
        sendTaggedEventWithExtras(decrypt_string.decrypt(new int[]{49413, 96, 104, 103, 96, 97, 96, 97, 90, 100, 97}), decrypt_string.decrypt(new int[]{32651, 255, 255, 239, 228, 252, 229, 231, 228, 234, 239, 238, 249, 212, 254, 229, 226, 255, 242}), labelJson, unit);

    }

    /**
     * Builds bind info directly from the caller's parts without DownloadModelManager, so model
     * must be non-null for getId to succeed.
     */
    public void sendModelEvent(String tag, DownloadModel model, DownloadEventConfig config, DownloadController controller) {
        AdBindInfo bindInfo = new AdBindInfo(model.getId(), model, config, controller);
        sendLabelEventWithUnit(tag, bindInfo);
    }

    /**
     * Falls back to bind info when no stored ad info exists; unlike sendEventByIdWithExtras it
     * does not check validity here and leaves that to sendEventInternal.
     */
    public void sendEventByDownloadId(String label, long downloadId) {
        AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfo(downloadId);
        if (adInfo != null) {
            sendLabelEventWithUnit(label, adInfo);
        } else {
            AdBindInfo bindInfo = DownloadModelManager.getInstance().buildBindInfo(downloadId);
            sendLabelEventWithUnit(label, bindInfo);
        }
    }

    /**
     * This and the next three overloads only fill in null tag or extras; all of them reach
     * sendEventInternal with startTime 0 and sourceType 0.
     */
    public void sendLabelEventWithUnit(String label, AdConfig unit) {
        sendTaggedEvent(null, label, unit);
    }

    public void sendLabelEventWithExtras(String label, JSONObject extras, AdConfig unit) {
        sendTaggedEventWithExtras(null, label, extras, unit);
    }

    public void sendTaggedEvent(String tag, String label, AdConfig unit) {
        sendTaggedEventWithExtras(tag, label, null, unit);
    }

    public void sendTaggedEventWithExtras(String tag, String label, JSONObject extras, AdConfig unit) {
        sendEventInternal(tag, label, extras, 0, 0, unit);
    }

    /**
     * All sending ends here. A null unit, or an AdBindInfo that reports itself invalid, is
     * reported to ErrorReporter and nothing is sent.
     */
    private void sendEventInternal(String tag, String label, JSONObject extras, long startTime, int sourceType, AdConfig unit) {
        if (unit == null) {
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{5907, 124, 125, 86, 101, 118, 125, 103, 51, 119, 114, 103, 114, 51, 125, 102, 127, 127}));
            return;
        }
        if (unit instanceof AdBindInfo && ((AdBindInfo) unit).isInvalid()) {
            ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{18387, 188, 189, 150, 165, 182, 189, 167, 243, 158, 188, 183, 182, 191, 145, 188, 171, 243, 189, 188, 167, 133, 178, 191, 186, 183}));
            return;
        }
        try {
            DownloadModel2.Builder builder = new DownloadModel2.Builder();
            // The tag is chosen in order: the explicit tag, then the unit's click button tag, then
            // a fixed fallback. A startTime of 0 or less uses the unit's start time. A sourceType
            // of 0 or less becomes 2, so tagged paths send 2 and action events send 1.
            builder.setLabel(JsonUtils2.firstNonEmpty(new String[]{
                    tag, unit.getClickButtonTag(), decrypt_string.decrypt(new int[]{64132, 225, 233, 230, 225, 224, 225, 224, 219, 229, 224})
            })).setLogType(label).setDownloadId(unit.getDownloadId()).setPackageName(unit.getPackageName())
                    .setStartTime(startTime <= 0 ? unit.getStartTime() : startTime).setEventLabel(unit.getEventLabel())
                    .setEnableLog(unit.isEnableLog())
                    .setExtras(JsonUtils2.mergeJsonArray(new JSONObject[]{buildEventJson(unit), extras})).setExtraAsJson(unit.getExtraJson())
                    .setTags(unit.getTags()).setSourceType(sourceType <= 0 ? 2 : sourceType).setExtraObject(unit.getExtraObject());

            dispatchAdEvent(builder.build());
        } catch (Exception e) {
            ErrorReporter.getInstance().reportError(e, decrypt_string.decrypt(new int[]{10866, 29, 28, 55, 4, 23, 28, 6}));
        }

    }

    /**
     * Builds the fields shared by every event: the unit's params and extra params are copied
     * first, then the fixed fields are written over them. putOpt leaves out null values.
     */
    private JSONObject buildEventJson(AdConfig unit) {
        JSONObject eventJson = new JSONObject();
        try {
            JsonUtils2.mergeJson(unit.getParamsJson(), eventJson);
            JsonUtils2.mergeJson(unit.getExtraParams(), eventJson);

            eventJson.putOpt(decrypt_string.decrypt(new int[]{42354, 22, 29, 5, 28, 30, 29, 19, 22, 45, 7, 0, 30}), unit.getAdType());

            eventJson.putOpt(decrypt_string.decrypt(new int[]{6935, 103, 118, 116, 124, 118, 112, 114, 72, 121, 118, 122, 114}), unit.getScene());
            // The device's Android API level.
            eventJson.putOpt(decrypt_string.decrypt(new int[]{38197, 84, 91, 81, 71, 90, 92, 81, 106, 92, 91, 65}), Build.VERSION.SDK_INT);
            eventJson.putOpt(decrypt_string.decrypt(new int[]{34392, 42, 55, 53, 7, 54, 57, 53, 61}), RomDetector.getRomType());
            eventJson.putOpt(decrypt_string.decrypt(new int[]{43933, 239, 242, 240, 194, 235, 248, 239, 238, 244, 242, 243}), RomDetector.getRomPropValue());
            eventJson.putOpt(decrypt_string.decrypt(new int[]{38442, 94, 94, 78, 69, 93, 68, 70, 69, 75, 78, 79, 88}), 1);
            eventJson.putOpt(decrypt_string.decrypt(new int[]{16406, 112, 99, 120, 120, 115, 122, 73, 98, 111, 102, 115}), unit.getFunnelType());
            // App version details are added only for funnel type 2.
            if (unit.getFunnelType() == 2) {
                DownloadJsonReporter.putAppVersionInfo(eventJson, unit);
            }
            if (RomDetector.isFlagSet()) {
                DownloadJsonReporter.fillDeviceInfo(eventJson);
            }
        } catch (Exception e) {
            // On failure, returns the fields filled in before the exception, so the event is still
            // sent with partial common data.
            AdGlobals.getErrorLogger().reportError(e, decrypt_string.decrypt(new int[]{35915, 44, 46, 63, 9, 42, 56, 46, 1, 56, 36, 37}));
        }
        return eventJson;
    }

    /**
     * With no callback registered, the event is dropped without any report. Otherwise the model's
     * enable-log flag chooses between onEvent and onEventNoLog.
     */
    private void dispatchAdEvent(DownloadModel2 downloadModel) {
        if (AdGlobals.getAdCallback() == null) {
            return;
        }
        if (downloadModel.isEnableLog()) {
            AdGlobals.getAdCallback().onEvent(downloadModel);
        } else {
            AdGlobals.getAdCallback().onEventNoLog(downloadModel);
        }
    }

}
