/*
 * Turns the raw text body of the fetch started by UrlFetchTask into one result for its
 * ResultListener. Failed requests and empty bodies report FETCH_FAILED. A body with no match for
 * the pattern, or whose first match is not a valid URL, reports INVALID_RESPONSE. Otherwise the
 * matched text goes to onSuccess. Each path calls exactly one listener method.
 */
package com.branolia.impl;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.network.PostbackRequest;
import com.common.decrypt_string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UrlResponseHandler extends BaseAdRequest {
    final UrlFetchTask task;

    UrlResponseHandler(UrlFetchTask task, PostbackRequest request, SdkCore sdk) {
        super(request, sdk);
        this.task = task;
    }

    @Override
    public void onSuccess(String url, Object jsonString, int responseCode) {
        // The body arrives as Object and is cast to String; a body of another type throws
        // ClassCastException.
        handleResponseBody(url, (String) jsonString, responseCode);
    }

    @Override
    public void onFailure(String url, int errorCode, String errorMessage, Object responseBody) {
        onFailure(url, errorCode, errorMessage, (String) responseBody);
    }

    public void onFailure(String url, int errorCode, String errorMessage, String responseBody) {
        if (Logger2.isDebugEnabled()) {
            this.logger.logErrorMessage(this.tag, new StringBuilder(decrypt_string.decrypt(new int[]{42091, 62, 5, 10, 9, 7, 14, 75, 31, 4, 75, 13, 14, 31, 8, 3, 75, 10, 27, 27, 75, 15, 14, 31, 10, 2, 7, 24, 75, 15, 30, 14, 75, 31, 4, 81, 75})).append(errorMessage).append(decrypt_string.decrypt(new int[]{59660, 32, 44, 109, 98, 104, 44, 126, 105, 111, 105, 101, 122, 105, 104, 44, 105, 126, 126, 99, 126, 44, 111, 99, 104, 105, 54, 44})).append(errorCode).toString());
        }
        // Every transport failure maps to FETCH_FAILED whatever the error code.
        this.task.listener.onFailure(DebuggerDataLoader.IssueType.FETCH_FAILED);
    }

    public void handleResponseBody(String url, String responseBody, int responseCode) {
        // TextUtils.isEmpty treats both null and "" as empty, so either case counts as a failed
        // fetch rather than an invalid response.
        if (TextUtils.isEmpty(responseBody)) {
            if (Logger2.isDebugEnabled()) {
                this.logger.logErrorMessage(this.tag, decrypt_string.decrypt(new int[]{13703, 201, 232, 167, 227, 226, 241, 226, 235, 232, 247, 226, 245, 167, 210, 213, 206, 167, 225, 232, 242, 233, 227, 167, 170, 167, 245, 226, 244, 247, 232, 233, 244, 226, 167, 225, 245, 232, 234, 167, 243, 239, 226, 167, 215, 235, 230, 254, 167, 212, 243, 232, 245, 226, 167, 238, 244, 167, 226, 234, 247, 243, 254}));
            }
            this.task.listener.onFailure(DebuggerDataLoader.IssueType.FETCH_FAILED);
            return;
        }
        Matcher matcher = Pattern.compile(decrypt_string.decrypt(new int[]{32314, 18, 5, 6, 7, 24, 91, 74, 74, 73, 78, 85, 72, 95, 0, 94, 95, 76, 95, 86, 85, 74, 95, 72, 101, 79, 72, 86, 24, 26, 89, 85, 84, 78, 95, 84, 78, 7, 24, 19, 20, 16, 5, 18, 5, 7, 24, 4, 19})).matcher(responseBody);
        // find scans for the first match anywhere in the body; later matches are ignored.
        if (!matcher.find()) {
            if (Logger2.isDebugEnabled()) {
                this.logger.logErrorMessage(this.tag, decrypt_string.decrypt(new int[]{8586, 196, 229, 170, 238, 239, 252, 239, 230, 229, 250, 239, 248, 170, 223, 216, 195, 170, 236, 229, 255, 228, 238, 170, 167, 170, 255, 228, 235, 232, 230, 239, 170, 254, 229, 170, 236, 227, 228, 238, 170, 254, 226, 239, 170, 238, 239, 252, 239, 230, 229, 250, 239, 248, 213, 255, 248, 230, 170, 231, 239, 254, 235, 170, 254, 235, 237, 170, 236, 248, 229, 231, 170, 254, 226, 239, 170, 218, 230, 235, 243, 170, 217, 254, 229, 248, 239, 170, 230, 227, 249, 254, 227, 228, 237}));
            }
            this.task.listener.onFailure(DebuggerDataLoader.IssueType.INVALID_RESPONSE);
            return;
        }
        // group() returns the whole matched text, not a capture group.
        String possibleUri = matcher.group();
        // A match can still fail URLUtil.isValidUrl, so the pattern alone does not guarantee a
        // usable URL.
        if (!URLUtil.isValidUrl(possibleUri)) {
            if (Logger2.isDebugEnabled()) {
                this.logger.logErrorMessage(this.tag, new StringBuilder(decrypt_string.decrypt(new int[]{26939, 127, 94, 77, 94, 87, 84, 75, 94, 73, 27, 110, 105, 114, 27, 19})).append(possibleUri).append(decrypt_string.decrypt(new int[]{9275, 18, 27, 82, 72, 27, 85, 84, 79, 27, 77, 90, 87, 82, 95})).toString());
            }
            this.task.listener.onFailure(DebuggerDataLoader.IssueType.INVALID_RESPONSE);
            return;
        }
        if (Logger2.isDebugEnabled()) {
            this.logger.logDebugMessage(this.tag, new StringBuilder(decrypt_string.decrypt(new int[]{52369, 215, 254, 228, 255, 245, 177, 245, 244, 231, 244, 253, 254, 225, 244, 227, 177, 196, 195, 216, 171, 177})).append(possibleUri).toString());
        }
        // Reached only after a non-empty body, a pattern match and a URL check have all passed.
        this.task.listener.onSuccess(possibleUri);
    }
}
