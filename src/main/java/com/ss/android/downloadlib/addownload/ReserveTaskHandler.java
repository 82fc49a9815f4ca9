/*
 * Decides what happens after a reserved download needs a follow-up check, and reports that
 * outcome. scheduleReserveCheck wraps the download in a DownloadEvent. It may report a failure at
 * once, or defer that report with status 2. It otherwise posts a delayed message 200, spacing
 * successive posts by at least the short timeout through lastCheckTime. The main-looper handler
 * delivers each message back to handleMessage, which passes the event and the message's arg1 to
 * processReserveTask. That method reports a status-2 failure if needed, then sends one of four
 * events depending on install state, the extra JSON and the pending-package list.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Looper;
import android.os.Message;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadEvent;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.addownload.prompt.DownloadPromptManager;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.downloadlib.install.DownloadEventHandler;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.appdownloader.install.RomDetector;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.io.PermissionUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONObject;

public class ReserveTaskHandler implements DownloadEventHandler.Callback {
    private static ReserveTaskHandler instance;
    /**
     * Time at which the most recently scheduled check is due; it can lie in the future when a post
     * was pushed back to keep the spacing.
     */
    private long lastCheckTime;
    /**
     * Bound to the main looper with this instance as callback, so every posted message comes back
     * through handleMessage on the main thread.
     */
    private DownloadEventHandler handler = new DownloadEventHandler(Looper.getMainLooper(), this);
    private static final String TAG = "u";

    /**
     * Created lazily on first call; later calls return the same instance.
     */
    public static ReserveTaskHandler getInstance() {
        if (instance == null) {
            synchronized (ReserveTaskHandler.class) {
                if (instance == null) {
                    instance = new ReserveTaskHandler();
                }
            }
        }
        return instance;
    }

    private ReserveTaskHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 200 is handled; arg1 carries the status, 2 for the deferred path and 0 for
        // the regular check, whose message leaves arg1 unset.
        if (msg.what == 200) {
            processReserveTask((DownloadEvent) msg.obj, msg.arg1);
        }
    }

    public void scheduleReserveCheck(DownloadInfo info, long downloadId, long adId, String packageName, String downloadUrl, String logExtra, String extJson) {
        long delayMillis;
        DownloadEvent event = new DownloadEvent(info.getId(), downloadId, adId, packageName, downloadUrl, logExtra, extJson);
        DownloadSettings config = DownloadSettings.getSettingsById(info.getId());
        // The immediate or deferred failure report happens only when this setting is 0, the ROM
        // matches one of the two vendor checks, and the permission is held; otherwise control goes
        // straight to the regular check below.
        if (config.getIntOr(decrypt_string.decrypt(new int[]{22057, 75, 72, 74, 66, 118, 68, 64, 92, 64, 118, 90, 64, 69, 76, 71, 93, 118, 64, 71, 90, 93, 72, 69, 69}), 1) == 0 && (RomDetector.isVendorA() || RomDetector.isVendorB()) && PermissionUtils.hasPermission(AdGlobals.getContext(), decrypt_string.decrypt(new int[]{14126, 77, 65, 67, 0, 67, 71, 91, 71, 0, 93, 75, 77, 91, 92, 71, 90, 87, 77, 65, 92, 75}), decrypt_string.decrypt(new int[]{36956, 63, 51, 49, 114, 49, 53, 41, 53, 114, 57, 50, 40, 57, 46, 44, 46, 53, 47, 57, 114, 47, 57, 46, 42, 53, 63, 57, 114, 25, 50, 40, 21, 50, 47, 40, 61, 48, 48, 15, 57, 46, 42, 53, 63, 57}))) {
            // When this temp-cache flag is set, the report is handed to processReserveTask with
            // status 2 after a configurable delay (60000 ms by default). The early return skips
            // the regular check entirely.
            if (IoUtils.toBoolean(info.getTempCacheData().get(decrypt_string.decrypt(new int[]{51709, 152, 133, 137, 143, 156, 162, 142, 148, 145, 152, 147, 137, 162, 148, 147, 142, 137, 156, 145, 145, 162, 142, 136, 158, 158, 152, 152, 153})), false)) {
                Message msg = this.handler.obtainMessage(200, event);
                msg.arg1 = 2;
                int reserveDelay = config.getIntOr(decrypt_string.decrypt(new int[]{59638, 149, 158, 147, 149, 157, 169, 133, 159, 154, 147, 152, 130, 169, 159, 152, 133, 130, 151, 154, 154, 169, 159, 152, 130, 147, 132, 128, 151, 154}), 60000);
                DownloadEventHandler downloadEventHandler = this.handler;
                downloadEventHandler.sendMessageDelayed(msg, reserveDelay);
                return;
            }
            // Without the flag, the failure is reported right away with the same fields the
            // deferred path uses when the app is not installed.
            AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfo(event.groupId);
            JSONObject extra = new JSONObject();
            int errorCode = -1;
            try {
                extra.put(decrypt_string.decrypt(new int[]{11766, 130, 130, 146, 153, 129, 152, 154, 153, 151, 146, 147, 132, 169, 130, 143, 134, 147}), decrypt_string.decrypt(new int[]{45813, 152, 156, 128, 156, 170, 134, 156, 153, 144, 155, 129, 170, 156, 155, 134, 129, 148, 153, 153}));
                extra.put(decrypt_string.decrypt(new int[]{48951, 67, 67, 83, 88, 64, 89, 91, 88, 86, 83, 82, 69, 104, 90, 82, 68, 68, 86, 80, 82}), decrypt_string.decrypt(new int[]{29964, 97, 101, 121, 101, 83, 127, 101, 96, 105, 98, 120, 83, 101, 98, 127, 120, 109, 96, 96, 83, 106, 109, 101, 96, 105, 104, 54, 44, 100, 109, 127, 44, 98, 99, 120, 44, 127, 120, 109, 126, 120, 105, 104, 44, 127, 105, 126, 122, 101, 111, 105}));
                // The code becomes 5 only after both puts succeed; if either throws, the report
                // goes out with -1.
                errorCode = 5;
            } catch (Exception e) {
                // the failure is still reported, with the default code
            }
            BaseException failure = new BaseException(errorCode, extra.toString());
            AdGlobals.getDownloadNotifier().onDownloadError(null, failure, errorCode);
            DownloadEventReporter.getInstance().sendTaggedEventWithExtras(decrypt_string.decrypt(new int[]{59143, 98, 106, 101, 98, 99, 98, 99, 88, 102, 99}), decrypt_string.decrypt(new int[]{28844, 205, 196, 243, 222, 201, 223, 217, 192, 216}), extra, adInfo);
        }
        // The regular delayed check is scheduled only when the feature is enabled.
        if (!DownloadConfigUtils.isFeatureEnabled()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = this.lastCheckTime;
        long delayTime = currentTimeMillis - lastTime;
        long timeoutDelay = DownloadConfigUtils.getTimeoutMillis();
        // This keeps checks at least the short timeout apart. For example, with short timeout 2000
        // and timeout 5000, if lastCheckTime is 10000 and now is 10500, then delayTime is 500 and
        // delayMillis is 1500. The post fires after 6500 ms and lastCheckTime becomes 12000. A
        // lastCheckTime in the future makes delayTime negative and the added delay larger.
        if (delayTime < DownloadConfigUtils.getShortTimeoutMillis()) {
            delayMillis = DownloadConfigUtils.getShortTimeoutMillis() - delayTime;
            timeoutDelay += delayMillis;
            this.lastCheckTime = System.currentTimeMillis() + delayMillis;
        } else {
            this.lastCheckTime = System.currentTimeMillis();
        }
        DownloadEventHandler mainHandler = this.handler;
        mainHandler.sendMessageDelayed(mainHandler.obtainMessage(200, event), timeoutDelay);
    }

    /**
     * Does nothing when the notification config is missing or disabled, or when the event is null.
     */
    private void processReserveTask(DownloadEvent event, int status) {
        if (AdGlobals.getNotificationConfig() == null) {
            return;
        }
        if (AdGlobals.getNotificationConfig().isDisabled()) {
            return;
        }
        if (event == null) {
            return;
        }
        // Status 2 arrives only from the deferred post in scheduleReserveCheck, so the failure
        // report is made just once per deferred check.
        if (2 == status) {
            AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfo(event.groupId);
            JSONObject extra = new JSONObject();
            int errorCode = -1;
            try {
                extra.put(decrypt_string.decrypt(new int[]{3702, 2, 2, 18, 25, 1, 24, 26, 25, 23, 18, 19, 4, 41, 2, 15, 6, 19}), decrypt_string.decrypt(new int[]{10672, 221, 217, 197, 217, 239, 195, 217, 220, 213, 222, 196, 239, 217, 222, 195, 196, 209, 220, 220}));
                // The error code is 4 if the package is already installed and 5 if not; it stays
                // -1 if a put throws.
                if (JsonUtils2.isAppInstalled(AdGlobals.getContext(), event.tag)) {
                    extra.put(decrypt_string.decrypt(new int[]{55688, 252, 252, 236, 231, 255, 230, 228, 231, 233, 236, 237, 250, 215, 229, 237, 251, 251, 233, 239, 237}), decrypt_string.decrypt(new int[]{39442, 127, 123, 103, 123, 77, 97, 123, 126, 119, 124, 102, 77, 123, 124, 97, 102, 115, 126, 126, 77, 97, 103, 113, 113, 119, 119, 118}));
                    errorCode = 4;
                } else {
                    extra.put(decrypt_string.decrypt(new int[]{55688, 252, 252, 236, 231, 255, 230, 228, 231, 233, 236, 237, 250, 215, 229, 237, 251, 251, 233, 239, 237}), decrypt_string.decrypt(new int[]{47180, 33, 37, 57, 37, 19, 63, 37, 32, 41, 34, 56, 19, 37, 34, 63, 56, 45, 32, 32, 19, 42, 45, 37, 32, 41, 40, 118, 108, 36, 45, 63, 108, 63, 56, 45, 62, 56, 41, 40, 108, 63, 41, 62, 58, 37, 47, 41}));
                    errorCode = 5;
                }
            } catch (Exception e) {
                // the failure is still reported, with the default code
            }
            BaseException failure = new BaseException(errorCode, extra.toString());
            AdGlobals.getDownloadNotifier().onDownloadError(null, failure, errorCode);
            DownloadEventReporter.getInstance().sendTaggedEventWithExtras(decrypt_string.decrypt(new int[]{56500, 209, 217, 214, 209, 208, 209, 208, 235, 213, 208}), decrypt_string.decrypt(new int[]{55201, 192, 201, 254, 211, 196, 210, 212, 205, 213}), extra, adInfo);
        }
        // Exactly one event is sent, tried in order: installed app, invalid extra JSON, package
        // still pending in the prompt manager, else the fallback. The fallback branch also calls
        // DownloadController2.isRetryAllowed with adId narrowed to int.
        if (JsonUtils2.isAppInstalled(AdGlobals.getContext(), event.tag)) {
            DownloadEventReporter.getInstance().sendEventByDownloadId(decrypt_string.decrypt(new int[]{25153, 37, 36, 45, 32, 56, 40, 47, 50, 53, 32, 45, 45, 30, 40, 47, 50, 53, 32, 45, 45, 36, 37}), event.groupId);
        } else if (!JsonUtils2.isJsonValid(event.extJson)) {
            DownloadEventReporter.getInstance().sendEventByDownloadId(decrypt_string.decrypt(new int[]{30335, 27, 26, 19, 30, 6, 22, 17, 12, 11, 30, 19, 19, 32, 25, 22, 19, 26, 32, 19, 16, 12, 11}), event.groupId);
        } else if (DownloadPromptManager.getInstance().isPendingPackage(event.tag)) {
            DownloadEventReporter.getInstance().sendEventByDownloadId(decrypt_string.decrypt(new int[]{27735, 51, 50, 59, 54, 46, 62, 57, 36, 35, 54, 59, 59, 8, 52, 56, 57, 49, 59, 62, 52, 35, 8, 32, 62, 35, 63, 8, 53, 54, 52, 60, 8, 51, 62, 54, 59, 56, 48}), event.groupId);
        } else {
            DownloadEventReporter.getInstance().sendEventByDownloadId(decrypt_string.decrypt(new int[]{53122, 230, 231, 238, 227, 251, 235, 236, 241, 246, 227, 238, 238, 221, 235, 236, 241, 246, 227, 238, 238, 221, 241, 246, 227, 240, 246}), event.groupId);
            DownloadController2.isRetryAllowed(AdGlobals.getContext(), (int) event.adId);
        }
    }
}
