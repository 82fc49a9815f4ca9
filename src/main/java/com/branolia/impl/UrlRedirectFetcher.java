/*
 * Builds a request URL from the host of the given URL, drops a leading label when it matches
 * either of two fixed prefixes, and adds a fixed path under one fixed scheme. It builds a backup
 * URL that differs only in using a second scheme. It stores the primary URL in resultUrl, then
 * submits a GET through FetchResponseHandler, which later reports to listener together with that
 * resultUrl. The submit comes last so that resultUrl is set before the handler can read it.
 */
package com.branolia.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.network.PostbackRequest;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UrlRedirectFetcher extends BaseTask {
    private final String url;
    /**
     * Package-visible so that FetchResponseHandler can read it. It stays null until run sets it.
     */
    String resultUrl;
    final FetchListener listener;

    public UrlRedirectFetcher(SdkCore sdk, String url, FetchListener listener) {
        super(decrypt_string.decrypt(new int[]{47339, 191, 138, 152, 128, 173, 142, 159, 136, 131, 170, 155, 155, 170, 143, 152, 168, 132, 133, 159, 142, 133, 159}), sdk);
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        // url must have an authority. Without one, getAuthority returns null and the split below
        // throws. Any port or user info in the authority stays part of the first or last label.
        Uri fullUri = Uri.parse(url);
        String domain = fullUri.getAuthority();
        // split takes a regular expression. The parts are copied into an ArrayList because the
        // list from Arrays.asList has a fixed size, and remove would throw on it.
        List<String> domainParts = new ArrayList<>(Arrays.asList(domain.split(decrypt_string.decrypt(new int[]{57564, 128, 242}))));
        // remove the first label when it matches one of the known prefixes
        if (domainParts.size() > 0) {
            String domainPrefix = domainParts.get(0);
            if (decrypt_string.decrypt(new int[]{63616, 247, 247, 247}).equals(domainPrefix) || decrypt_string.decrypt(new int[]{52871, 234}).equals(domainPrefix)) {
                domainParts.remove(0);
            }
        }
        domain = TextUtils.join(decrypt_string.decrypt(new int[]{7981, 3}), domainParts);


        Uri resultUri = new Uri.Builder().scheme(decrypt_string.decrypt(new int[]{39043, 235, 247, 247, 243, 240})).authority(domain).appendPath(decrypt_string.decrypt(new int[]{55055, 110, 127, 127, 34, 110, 63, 63, 107, 124, 33, 123, 119, 123})).build();

        Uri secureUrl = new Uri.Builder().scheme(decrypt_string.decrypt(new int[]{11829, 93, 65, 65, 69})).authority(domain).appendPath(decrypt_string.decrypt(new int[]{55055, 110, 127, 127, 34, 110, 63, 63, 107, 124, 33, 123, 119, 123})).build();

        // Encoding is turned off and a fixed default response is set. Only the scheme differs
        // between the URL and the backup URL.
        PostbackRequest postback = PostbackRequest.builder(sdk).method("GET").url(resultUri.toString()).backupUrl(secureUrl.toString()).defaultResponse((Object) decrypt_string.decrypt(new int[]{2934})).encodingEnabled(false).build();

        resultUrl = resultUri.toString();
        if (Logger2.isDebugEnabled()) {
            logger.logDebugMessage(tag, decrypt_string.decrypt(new int[]{40153, 149, 182, 182, 178, 176, 183, 190, 249, 172, 169, 249, 184, 169, 169, 244, 184, 233, 233, 189, 170, 247, 173, 161, 173, 249, 184, 173, 249}) + resultUrl);
        }

        FetchResponseHandler handler = new FetchResponseHandler(this, postback, sdk);
        sdk.getTaskManager().submit(handler);
    }

    public interface FetchListener {
        void onFetchFailed(DebuggerDataLoader.LoadState code, String url);

        void onFetchSucceeded(String result, String url);
    }
}
