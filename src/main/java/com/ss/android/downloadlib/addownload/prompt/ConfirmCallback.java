package com.ss.android.downloadlib.addownload.prompt;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;

/** Answer of a download prompt: positive confirms (or continues), negative/back cancels. */
public interface ConfirmCallback {

    /** Positive answer; prompts that ask to continue take it as onContinue. */
    default void onConfirm() {
        onContinue();
    }

    void onCancel();

    default void onContinue() {
    }

    /** Frees the model, event config and controller held for the prompt's ad. */
    static void release(AdDownloadInfo adInfo) {
        if (adInfo != null) {
            DownloadModelManager.getInstance().removeById(adInfo.getId());
        }
    }
}
