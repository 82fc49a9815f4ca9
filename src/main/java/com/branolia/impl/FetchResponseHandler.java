/*
 * Receives the outcome of the GET request that UrlRedirectFetcher builds, and reports it to that
 * fetcher's listener together with the fetcher's resultUrl. A null or empty body is treated as a
 * failure, in the same way as a transport error, so the listener gets either onFetchFailed with
 * state FAILED or onFetchSucceeded with the body.
 */
package com.branolia.impl;

import android.text.TextUtils;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.network.PostbackRequest;
import com.common.decrypt_string;

class FetchResponseHandler extends BaseAdRequest<String> {
    /**
     * This is the fetcher that started the request. Its listener and resultUrl are read only when
     * an outcome arrives, so resultUrl must already be set when this handler runs.
     */
    final UrlRedirectFetcher owner;
    FetchResponseHandler(UrlRedirectFetcher owner, PostbackRequest postback, SdkCore sdk) {
        super(postback, sdk);
        this.owner = owner;
    }

    @Override
    public void handleResponse(String url, String response, int statusCode) {
        // TextUtils.isEmpty treats null and "" alike, so a request that returns no body is
        // reported as FAILED rather than as a success with empty text.
        if (TextUtils.isEmpty(response)) {
            if (Logger2.isDebugEnabled()) {
                logger.logErrorMessage(tag, decrypt_string.decrypt(new int[]{53462, 152, 185, 246, 183, 166, 166, 251, 183, 230, 230, 178, 165, 248, 162, 174, 162, 246, 176, 185, 163, 184, 178}));
            }
            owner.listener.onFetchFailed(DebuggerDataLoader.LoadState.FAILED, owner.resultUrl);
        } else {
            if (Logger2.isDebugEnabled())
                logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{45087, 89, 112, 106, 113, 123, 63, 126, 111, 111, 50, 126, 47, 47, 123, 108, 49, 107, 103, 107}));
            owner.listener.onFetchSucceeded(response, owner.resultUrl);
        }
    }

    @Override
    public void logFailure(String url, int errorCode, String errorMessage, String reason) {
        if (Logger2.isDebugEnabled())
            logger.logErrorMessage(tag, decrypt_string.decrypt(new int[]{28819, 198, 253, 242, 241, 255, 246, 179, 231, 252, 179, 245, 246, 231, 240, 251, 179, 242, 227, 227, 190, 242, 163, 163, 247, 224, 189, 231, 235, 231, 179, 247, 230, 246, 179, 231, 252, 169, 179}) + errorMessage + decrypt_string.decrypt(new int[]{27505, 93, 81, 16, 31, 21, 81, 3, 20, 18, 20, 24, 7, 20, 21, 81, 20, 3, 3, 30, 3, 81, 18, 30, 21, 20, 75, 81}) + errorCode);
        // Any transport failure maps to the same FAILED state. errorMessage and errorCode reach
        // only the debug log, and reason is not used.
        owner.listener.onFetchFailed(DebuggerDataLoader.LoadState.FAILED, owner.resultUrl);
    }
}
