/*
 * Answers the fetcher's header lookup by sending a synchronous OkHttp HEAD request and wrapping
 * the response in a HeadHttpConnection. The client is the shared one from DownloaderManager. The
 * wrapper reads headers and the status code from that response and can cancel the call.
 */
package com.ss.android.socialbase.downloader.impls;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.model.UrlPair;
import com.ss.android.socialbase.downloader.network.HeadHttpConnection;
import com.ss.android.socialbase.downloader.network.DownloadFetcher;
import com.ss.android.socialbase.downloader.io.FeatureFlags;
import com.ss.android.socialbase.downloader.io.IoUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HeadRequestConnector implements DownloadFetcher {

    /** The fetcher's lookup of a url's response headers is this HEAD request. */
    @Override
    public HeadHttpConnection lookupResponse(String url, List<UrlPair> httpHeader) throws IOException {
        return sendHeadRequest(url, httpHeader);
    }

    public HeadHttpConnection sendHeadRequest(String url, List<UrlPair> httpHeader) throws IOException {
        OkHttpClient client = DownloaderManager.getOkHttpClient();
        if (client == null) {
            // A missing shared client is reported as an IOException; no client is created here.
            throw new IOException(decrypt_string.decrypt(new int[]{21490, 145, 147, 156, 213, 134, 210, 149, 151, 134, 210, 154, 134, 134, 130, 177, 158, 155, 151, 156, 134}));
        }

        Request.Builder requestBuilder = new Request.Builder().url(url).head();

        // 添加头部信息
        if (httpHeader != null && httpHeader.size() > 0) {
            for (UrlPair pair : httpHeader) {
                // Each pair's getUrl value becomes the header name, and its getName value,
                // formatted by IoUtils, becomes the header value.
                requestBuilder.addHeader(pair.getUrl(), IoUtils.formatHeaderValue(pair.getName()));
            }
        }

        final Call call = client.newCall(requestBuilder.build());

        // Blocks the calling thread until the response arrives, and throws IOException on network
        // failure.
        final Response response = call.execute();

        if (response == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{28619, 168, 170, 165, 236, 191, 235, 172, 174, 191, 235, 185, 174, 184, 187, 164, 165, 184, 174}));
        }

        // With feature flag 2097152 on, the response is closed at once. Status code and headers
        // stay readable, which is all the wrapper uses.
        if (FeatureFlags.isEnabled(2097152)) {
            response.close();
        }

        return new HeadHttpConnection() {
            @Override
            public String getResponseHeaderField(String name) {
                return response.header(name);
            }

            @Override
            public int getResponseCode() throws IOException {
                return response.code();
            }

            @Override
            public void cancel() {
                // Cancels only if the call has not already been canceled.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        };
    }
}
