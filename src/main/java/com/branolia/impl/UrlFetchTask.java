/*
 * Starts the URL lookup by reading one entry from the collected device data and appending it to a
 * fixed request address. That request is wrapped in a UrlResponseHandler and submitted to the SDK
 * task manager. The outcome reaches the caller only through the ResultListener, which receives
 * either a resolved URL or an issue type.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.network.PostbackRequest;
import com.common.decrypt_string;

public class UrlFetchTask extends BaseTask {
    /**
     * Package-private so UrlResponseHandler can report the outcome directly to it.
     */
    final ResultListener listener;

    public interface ResultListener {
        void onSuccess(String resolvedUrl);

        void onFailure(DebuggerDataLoader.IssueType issueType);
    }

    public UrlFetchTask(SdkCore sdk, ResultListener listener) {
        super(decrypt_string.decrypt(new int[]{55305, 93, 104, 122, 98, 79, 108, 125, 106, 97, 77, 108, 127, 108, 101, 102, 121, 108, 123, 92, 123, 96}), sdk);
        this.listener = listener;
    }

    @Override
    public void run() {
        // String.valueOf turns a missing entry into the text "null", so the request still goes
        // out, with that literal appended.
        String baseUrl = String.valueOf(this.sdk.getDataCollector().getCollectedData().get(decrypt_string.decrypt(new int[]{31940, 180, 165, 167, 175, 165, 163, 161, 155, 170, 165, 169, 161})));
        if (Logger2.isDebugEnabled()) {
            this.logger.logDebugMessage(this.tag, new StringBuilder(decrypt_string.decrypt(new int[]{31372, 192, 227, 227, 231, 229, 226, 235, 172, 249, 252, 172, 232, 233, 250, 233, 224, 227, 252, 233, 254, 172, 217, 222, 197, 172, 234, 227, 254, 172, 252, 237, 239, 231, 237, 235, 233, 172, 226, 237, 225, 233, 182, 172})).append(baseUrl).toString());
        }
        // The handler keeps this task so it can reach the listener; setDispatchOnMain(false) is
        // passed along unchanged to the request builder.
        UrlResponseHandler handler = new UrlResponseHandler(this, PostbackRequest.builder(this.sdk).setPostbackUrl("GET").setFallbackUrl(new StringBuilder(decrypt_string.decrypt(new int[]{5892, 108, 112, 112, 116, 119, 62, 43, 43, 53, 54, 51, 42, 52, 42, 52, 42, 53, 43, 116, 104, 101, 125, 42, 99, 107, 107, 99, 104, 97, 42, 103, 107, 105, 43, 119, 112, 107, 118, 97, 43, 101, 116, 116, 119, 43, 96, 97, 112, 101, 109, 104, 119, 59, 109, 96, 57})).append(baseUrl).toString()).setTag(decrypt_string.decrypt(new int[]{7054})).setDispatchOnMain(false).build(), this.sdk);
        this.sdk.getTaskManager().submit(handler);
    }
}
