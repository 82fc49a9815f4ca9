/*
 * Shows a warning prompt about an in-progress download that the download core already knows. It
 * computes the progress and size figures and stores the confirm callback, plus a delete callback
 * when one is given, in static fields. The prompt side reads those fields through the getters.
 * Each callback clears pendingCallback and reports an event built by sendTipEvent; cancel then
 * also calls the fallback listener. handle returns true only after launching the prompt.
 */
package com.ss.android.downloadlib.addownload.handler;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdConfig;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadCore;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadBytesHelper;
import com.ss.android.downloadlib.addownload.prompt.ConfirmCallback;
import com.ss.android.downloadlib.addownload.prompt.DeleteCallback;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressTipHandler implements DownloadHandler {
    /**
     * A single static slot, so only the latest prompt's callback is held; each successful handle
     * call replaces it.
     */
    private static ConfirmCallback pendingCallback;
    /**
     * Replaced only when handle receives a non-null cb; otherwise it keeps whatever value an
     * earlier call stored.
     */
    private static DeleteCallback pendingTip;

    public static ConfirmCallback getPendingCallback() {
        return pendingCallback;
    }

    public static DeleteCallback getPendingTip() {
        return pendingTip;
    }

    public static void setPendingTip(DeleteCallback pendingTip) {
        ProgressTipHandler.pendingTip = pendingTip;
    }

    @Override
    public boolean handle(AdDownloadInfo adInfo, int msg, FallbackListener listener, DeleteCallback cb) {
        if (adInfo == null) {
            return false;
        }
        if (!isDownloadAllowed(adInfo)) return false;
        DownloadInfo info;
        // The lookup is by URL when one is present, otherwise by the ad's id. A miss in either
        // lookup ends the handling with false.
        if (!TextUtils.isEmpty(adInfo.getDownloadUrl())) {
            info = DownloadCore.getInstance(AdGlobals.getContext())
                    .queryDownloadInfo(adInfo.getDownloadUrl(), null, true);
        } else {
            info = DownloadCore.getInstance(AdGlobals.getContext()).findDownloadInfo(adInfo.getId());
        }
        if (info == null) {
            return false;
        }
        long curBytes = info.getCurBytes();
        long totalBytes = info.getTotalBytes();
        // Requiring totalBytes > 0 keeps the division below from dividing by zero. A curBytes of 0
        // is still accepted.
        if (!(curBytes >= 0 && totalBytes > 0)) {
            return false;
        }
        // The percentage is computed in long before the cast. For example, 30 MB of 120 MB gives
        // 100 * 30 / 120 = 25, which is then adjusted by scaleProgress using the core download's
        // id.
        int progress = DownloadBytesHelper.scaleProgress(info.getId(), (int) (100 * curBytes / totalBytes));
        // Whole megabytes, truncated: 30.5 MB gives 30. The same value is passed as both the
        // current and the total MB in every event.
        int mb = (int) (curBytes / 1024 / 1024);
        // Past the threshold the prompt also mentions the remaining size
        boolean showRemaining = progress > getProgressThreshold(adInfo.getDownloadId());

        // The event values are captured when the prompt is built, so a later click reports the
        // figures from that moment.
        pendingCallback = new ConfirmCallback() {
            @Override
            public void onConfirm() {
                pendingCallback = null;
                sendTipEvent(progress, mb, mb, adInfo, decrypt_string.decrypt(new int[]{19592,236,231,255,230,228,231,233,236,215,248,237,250,235,237,230,252,215,235,233,230,235,237,228}), decrypt_string.decrypt(new int[]{21004,111,99,98,106,101,126,97}));
            }

            @Override
            public void onCancel() {
                pendingCallback = null;
                sendTipEvent(progress, mb, mb, adInfo, decrypt_string.decrypt(new int[]{36531,215,220,196,221,223,220,210,215,236,195,214,193,208,214,221,199,236,208,210,221,208,214,223}), decrypt_string.decrypt(new int[]{64412,255,253,242,255,249,240}));
                listener.onFallback(adInfo);
            }
        };
        // The size shown comes from the scaled byte count keyed by the ad's download id, not from
        // the raw curBytes.
        String sizeText = JsonUtils2.formatBytes(DownloadBytesHelper.scaleBytes(adInfo.getDownloadId(), curBytes, totalBytes));
        String content;
        // The remaining size is total minus raw current bytes. For example, 120 MB - 30 MB formats
        // 90 MB as the second argument.
        if (showRemaining) {
            content = String.format(decrypt_string.decrypt(new int[]{14264,113757,96579,91417,92746,96691,112837,157,203,116916,96637,106680,157,203,91339,91223,96691,112837,93236,87464,116916,86423,91038,84319,84309,116903}), sizeText, JsonUtils2.formatBytes(totalBytes - curBytes));
        } else {
            content = String.format(decrypt_string.decrypt(new int[]{61142,91443,106541,113783,111396,106717,90539,243,165,70106,114085,111312,106717,90539,111962,101574,70106,100601,113392,102449,102459,106717,90539,70089}), sizeText);
        }

        if (cb != null) {
            // The wrapper clears pendingCallback and reports its event before forwarding to the
            // caller's delete callback.
            setPendingTip(new DeleteCallback() {
                @Override
                public void delete() {
                    pendingCallback = null;
                    sendTipEvent(progress, mb, mb, adInfo, decrypt_string.decrypt(new int[]{38005,17,26,2,27,25,26,20,17,42,5,16,7,22,16,27,1,42,22,20,27,22,16,25}), decrypt_string.decrypt(new int[]{39006,58,59,50,59,42,59}));
                    cb.delete();
                }
            });
        }

        // Passes the prompt text and three button or title labels; the user's choice comes back
        // through the static callbacks.
        TTDelegateActivity.launchWarningPrompt(adInfo, content, decrypt_string.decrypt(new int[]{4867,93668,93678}), decrypt_string.decrypt(new int[]{28929,71555,74077}), decrypt_string.decrypt(new int[]{11332,97892,113184}));
        return true;
    }

    /**
     * Progress threshold from the per-download settings, defaulting to 50.
     */
    private int getProgressThreshold(int config) {
        return DownloadSettings.getSettingsById(config).getIntOr(decrypt_string.decrypt(new int[]{6085,166,164,171,166,160,169,154,181,164,176,182,160,154,170,181,177,172,168,172,182,160,154,161,170,178,171,169,170,164,161,154,181,160,183,166,160,171,177,154,179,164,169,176,160}), 50);
    }

    /**
     * Both conditions must hold: the config value must be exactly 1 (the default is 0) and the
     * new-activity flag must be set. The AdDownloadInfo argument is accepted here as an AdConfig.
     */
    private boolean isDownloadAllowed(AdConfig config) {
        return DownloadConfigUtils.getConfigInt(config).getIntOr(decrypt_string.decrypt(new int[]{2981,198,196,203,198,192,201,250,213,196,208,214,192,250,202,213,209,204,200,204,214,192,250,193,202,210,203,201,202,196,193,250,213,192,215,198,192,203,209,250,215,192,209,196,204,203,250,214,210,204,209,198,205}), 0) == 1 && config.isEnableNewActivity();
    }

    /**
     * Builds a five-field extra object. On a JSONException the trace is printed and the event is
     * still sent with the fields added so far.
     */
    private void sendTipEvent(int percentage, int curMB, int totalMB, AdDownloadInfo adInfo, String type, String scene) {
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(decrypt_string.decrypt(new int[]{12466,194,211,199,193,215,237,221,194,198,219,223,219,193,215,237,198,203,194,215}), type);
            extra.putOpt(decrypt_string.decrypt(new int[]{59330,178,163,183,177,167,157,173,178,182,171,175,171,177,167,157,163,161,182,171,173,172}), scene);
            extra.putOpt(decrypt_string.decrypt(new int[]{56162,6,13,21,12,14,13,3,6,61,18,7,16,1,7,12,22}), percentage);
            extra.putOpt(decrypt_string.decrypt(new int[]{32211,183,188,164,189,191,188,178,183,140,176,166,161,161,182,189,167,140,177,170,167,182,160}), curMB);
            extra.putOpt(decrypt_string.decrypt(new int[]{43541,113,122,98,123,121,122,116,113,74,97,122,97,116,121,74,119,108,97,112,102}), totalMB);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventReporter.getInstance().sendEventWithExtras(decrypt_string.decrypt(new int[]{63529,89,72,92,90,76,118,74,72,71,74,76,69,118,70,89,93,64,68,64,90,76}), extra, adInfo);
    }
}
