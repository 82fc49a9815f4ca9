/*
 * Opens the media URL of an ad through an implicit intent and reports whether the open worked.
 * handle passes straight to tryOpen, which tries only when a model check passes and the URL is
 * non-empty. A failed launch reports failure at once. A successful launch starts a three-second
 * timer, and when it ends, success or failure is reported based on the download controller's
 * readiness. setAdModel and setAdId should be called before handle, since both feed every report
 * and the model also gates the open.
 */
package com.bytedance.sdk.openadsdk.core.download.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig3;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.MediaInfo;
import com.bytedance.sdk.openadsdk.core.click.action.handler.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.common.decrypt_string;

import java.util.Map;

public class DeepLinkOpener implements AdActionHandler {

    private Context context;

    private MediaInfo mediaInfo;

    private String adId;

    private AdModel adModel;

    public DeepLinkOpener(MediaInfo mediaInfo, Context context) {
        this.mediaInfo = mediaInfo;
        this.context = context;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public boolean handle(Map<String, Object> ctx) {
        return tryOpen();
    }

    /**
     * Returns false without reporting anything when mediaInfo is null, the check fails or the URL
     * is empty; only an attempted open leads to a report.
     */
    private boolean tryOpen() {
        if (mediaInfo == null) {
            return false;
        }
        String url = mediaInfo.getUrl();
        // The open is attempted only when AdConfig3.getMaxShows returns exactly 3 for the current
        // adModel, which may be null if setAdModel was never called.
        if (AdConfig3.getMaxShows(adModel) == 3 && !TextUtils.isEmpty(url)) {
            boolean result = openUri(url);
            if (result) {
                startCountdown();
            } else {
                sendResult(false);
            }
            return result;
        }

        return false;
    }

    private void startCountdown() {
        // Total time and tick interval are both 3000 ms, so the timer works as a single
        // three-second delay before onFinish.
        new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // A null download controller counts as success; only a controller that exists and
                // is not ready produces a failure report.
                if (SdkManager.getDownloadController() != null && !SdkManager.getDownloadController().isReady()) {
                    sendResult(false);
                } else {
                    sendResult(true);
                }
            }
        }.start();
    }

    /**
     * Each stage is wrapped so that any Throwable from parsing, building the intent or starting
     * the activity returns false; true only means startActivity did not throw.
     */
    public boolean openUri(String url) {
        if (context == null) {
            return false;
        }

        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Throwable ignored) {
            return false;
        }

        Intent intent;
        try {
            intent = new Intent(decrypt_string.decrypt(new int[]{64203, 170, 165, 175, 185, 164, 162, 175, 229, 162, 165, 191, 174, 165, 191, 229, 170, 168, 191, 162, 164, 165, 229, 157, 130, 142, 156}));
            intent.setData(uri);
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context without NEW_TASK throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Throwable ignored) {
            return false;
        }

        try {
            // The raw URL string also goes into the intent as an extra, next to the parsed Uri set
            // as data.
            intent.putExtra(decrypt_string.decrypt(new int[]{10564, 43, 52, 33, 42, 27, 49, 54, 40}), url);
            context.startActivity(intent);
        } catch (Throwable ignored) {
            return false;
        }

        return true;
    }

    /**
     * Sends one event per call, with one of two decrypted labels chosen by success.
     */
    private void sendResult(boolean success) {
        if (success) {
            AdEventReporter.report(adModel, adId, decrypt_string.decrypt(new int[]{21383, 246, 242, 238, 228, 236, 230, 247, 247, 216, 244, 242, 228, 228, 226, 244, 244}));
        } else {
            AdEventReporter.report(adModel, adId, decrypt_string.decrypt(new int[]{63348, 5, 1, 29, 23, 31, 21, 4, 4, 43, 18, 21, 29, 24}));
        }
    }

}
