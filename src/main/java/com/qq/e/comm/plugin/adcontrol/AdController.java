/*
 * Connects one ad container and its video ad entry to a download handler, and sends ad requests
 * through TaskDispatcher. The constructor builds a single ApkDownloadListener, and both showAd and
 * openUrl pass it with every request. Each of those entry points builds an AdRequest from adData,
 * dispatches it, reports the container view through ViewReporter and notifies the container with
 * status 105. Each one goes ahead only when the container's loadError is non-null; otherwise it
 * logs a warning and returns. The listener field is read by the download callbacks, so setListener
 * must be called before results are posted.
 */
package com.qq.e.comm.plugin.adcontrol;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.plugin.adinfo.VideoAdEntry;
import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.apkinstall.TaskDispatcher;
import com.qq.e.comm.plugin.navigation.download.ApkDownloadHandler;
import com.qq.e.comm.plugin.apkinstall.AdRequest;
import com.qq.e.comm.plugin.device2.ViewInfoManager;
import com.qq.comm.plugin.track.ExposureTracker;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ViewReporter;

public class AdController {

    private static final String TAG = "c";

    /**
     * Package-private because AdDownloadCallback reads it through the listener; while it is null,
     * onComplete posts nothing.
     */
    ADListener listener;

    private final AdContainer adContainer;

    private final VideoAdEntry adData;

    private final ApkDownloadHandler adHandler;

    private final Context context;

    private String landingUrl;

    /**
     * The container is passed to the download handler as its ApkTask, so the handler and this
     * controller work on the same container object.
     */
    public AdController(Context context2, AdContainer adContainer2, VideoAdEntry videoAdEntry) {
        context = context2;
        adContainer = adContainer2;
        adData = videoAdEntry;
        ApkDownloadHandler apkDownloadHandler = new ApkDownloadListener(this, context2, adContainer2);
        // Binds the entry to the handler's dialog callback before the handler is stored, so any
        // request sent later already carries it.
        apkDownloadHandler.bindDialogCallback(videoAdEntry);
        adHandler = apkDownloadHandler;
    }

    /**
     * Statuses 1, 2 and 3 choose scheduleTask in showAd; any other value, such as 0 or 4, chooses
     * executeTask.
     */
    private boolean isValidStatus(int i) {
        return i == 1 || i == 2 || i == 3;
    }

    void setListener(ADListener aDListener) {
        listener = aDListener;
    }

    void showAd(ActionEvent actionEvent) {
        // The status is set before the loadError check, so it changes even on the early return.
        adContainer.setStatus(200);
        // The request goes out only when loadError is non-null; on null, a warning with the value
        // appended is logged and nothing is dispatched.
        if (adContainer.loadError == null) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{55771, 158, 163, 171, 169, 190, 168, 168, 154, 191, 159, 186, 175, 186, 152, 180, 181, 175, 169, 180, 183, 183, 190, 169, 251, 184, 183, 178, 184, 176, 251, 190, 169, 169, 180, 169, 251, 251, 182, 154, 191, 141, 178, 190, 172, 152, 180, 181, 175, 169, 180, 183, 183, 190, 169, 225, 251}) + adContainer.loadError);
            return;
        }
        adContainer.setView((View) null);
        String pageKey = actionEvent.pageKey;
        // The page key, extra, count, type and tag come from the event; mode and delay are added
        // only on the executeTask branch.
        AdRequest.Builder tag = new AdRequest.Builder(adData).setPageKey(pageKey).setExtra(actionEvent.extra).setCount(actionEvent.count).setType(actionEvent.type).setTag(actionEvent.tag);
        // Example: status 3 sends the request built without mode or delay to scheduleTask; status
        // 5 adds the event's mode and delay and calls executeTask.
        if (isValidStatus(actionEvent.status)) {
            TaskDispatcher.scheduleTask(tag.build(), adHandler);
        } else {
            TaskDispatcher.executeTask(tag.setMode(actionEvent.mode).setDelay(actionEvent.delay).build(), adHandler);
        }
        // Reports with the event's page key, the same key the request carries.
        ViewReporter.reportWithAction(adContainer.getView(), adData, pageKey);
        adContainer.notifyStatus(105, new Object[0]);
    }

    public void openUrl(String url) {
        // Needs both a non-empty url and a non-null loadError; a null url counts as empty and
        // lands in the warning branch.
        if (!TextUtils.isEmpty(url) && adContainer.loadError != null) {
            adContainer.setView((View) null);
            // The url is bound to the container view first, so the tracker and view id looked up
            // next belong to that binding.
            ViewInfoManager.getInstance().bindView(adContainer.getView(), adData, url);
            ExposureTracker tracker = ViewInfoManager.getInstance().getTracker(adContainer.getView());
            if (tracker != null) {
                // The item index is set only when the view has a tracker; a missing tracker is
                // skipped without error.
                tracker.setItemIndex(2);
            }
            // The view id is stored as landingUrl and used as the page key for both the type-2
            // request and the view report.
            landingUrl = ViewInfoManager.getInstance().getViewId(adContainer.getView());
            TaskDispatcher.executeTask(new AdRequest.Builder(adData).setPageKey(landingUrl).setType(2).build(), adHandler);
            ViewReporter.reportWithAction(adContainer.getView(), adData, landingUrl);
            adContainer.notifyStatus(105, new Object[0]);
        } else {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{9516, 105, 84, 92, 94, 73, 95, 95, 109, 72, 104, 77, 88, 77, 111, 67, 66, 88, 94, 67, 64, 64, 73, 94, 12, 79, 64, 69, 79, 71, 12, 73, 94, 94, 67, 94, 12, 92, 77, 94, 77, 65, 95, 22, 12}) + url + decrypt_string.decrypt(new int[]{12106, 106, 39, 11, 46, 28, 35, 47, 61, 9, 37, 36, 62, 56, 37, 38, 38, 47, 56, 112, 106}) + adContainer.loadError);
        }
    }
}
