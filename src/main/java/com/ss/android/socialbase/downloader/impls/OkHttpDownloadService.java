/*
 * Downloads over OkHttp: downloadWithConnection turns the header pairs into a request, picks a
 * client, runs the call synchronously and wraps the response in an AbstractResponseCallback that
 * exposes the stream, headers, status, cancel and close. One header name, held as an encoded
 * constant, is kept out of the request. Its value and the URL's host form the key for a client
 * that obtainClient builds and keeps in a shared LRU cache. Without that header, the shared client
 * from DownloaderManager is used.
 */
package com.ss.android.socialbase.downloader.impls;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.model.UrlPair;
import com.ss.android.socialbase.downloader.network.AbstractResponseCallback;
import com.ss.android.socialbase.downloader.network.HttpResponse2;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.io.LruCache2;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDownloadService implements IDownloadHttpService {

    /**
     * The key is host, a separator and selector value; every get and put happens inside a
     * synchronized (clientCache) block.
     */
    private final LruCache2<String, OkHttpClient> clientCache = new LruCache2<>(4, 8);

    /** {@inheritDoc} */
    @Override
    public HttpResponse2 downloadWithConnection(int chunkIndex, String url, List<UrlPair> headers)
            throws IOException {
        Request.Builder reqBuilder = new Request.Builder().url(url);
        String clientSelector = null;
        if (headers != null && headers.size() > 0) {
            // Each UrlPair is read with getUrl() as the header name and getName() as its value,
            // and values pass through IoUtils.encodeHeaderValue before being added.
            for (UrlPair pair : headers) {
                String name = pair.getUrl();
                // The first header with this name selects a dedicated client and is not sent.
                if (clientSelector == null && decrypt_string.decrypt(new int[]{0xA130, 67, 67, 111, 84, 111, 66, 85, 65, 69, 85, 67, 68, 111, 88, 95, 67, 68, 111, 89, 64, 111, 1, 1, 4}).equals(name)) {
                    clientSelector = pair.getName();
                } else {
                    reqBuilder.addHeader(name,
                            IoUtils.encodeHeaderValue(pair.getName()));
                }
            }
        }
        OkHttpClient client;
        // An empty selector value falls back to the shared client, so it behaves as if the
        // selector header were absent.
        if (!TextUtils.isEmpty(clientSelector)) {
            client = obtainClient(url, clientSelector);
        } else {
            client = DownloaderManager.getOkHttpClient();
        }
        // Both paths can yield null; this turns that into an IOException instead of a
        // NullPointerException at newCall.
        if (client == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{0x70C1, 162, 160, 175, 230, 181, 225, 166, 164, 181, 225, 169, 181, 181, 177, 130, 173, 168, 164, 175, 181}));
        }
        final Call call = client.newCall(reqBuilder.build());
        // execute() blocks this thread until the response arrives; the Call is kept so the
        // wrapper's cancel and close can abort it later.
        Response response = call.execute();
        if (response == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{0xA831, 82, 80, 95, 22, 69, 17, 86, 84, 69, 17, 67, 84, 66, 65, 94, 95, 66, 84}));
        }
        final Response rp = response;
        final ResponseBody body = response.body();
        // A response without a body yields null rather than a wrapper.
        if (body == null) {
            return null;
        }
        InputStream in = body.byteStream();
        // The stream is wrapped in a GZIPInputStream only when the header named by one encoded
        // constant equals a second constant, ignoring case, and it is not already one. That
        // constructor reads from the stream, so its IOException closes the body before being
        // rethrown.
        String headerValue = response.header(decrypt_string.decrypt(new int[]{0x8298, 219, 247, 246, 236, 253, 246, 236, 181, 221, 246, 251, 247, 252, 241, 246, 255}));
        if (headerValue != null && decrypt_string.decrypt(new int[]{165, 194, 223, 204, 213}).equalsIgnoreCase(headerValue) &&
                !(in instanceof GZIPInputStream)) {
            try {
                in = new GZIPInputStream(in);
            } catch (IOException e) {
                body.close();
                throw e;
            }
        }
        final InputStream result = in;
        // The wrapper holds only the captured call, response, body and chosen stream.
        return new AbstractResponseCallback() {
            @Override
            public InputStream getInputStream() throws IOException {
                return result;
            }

            @Override
            public String getHeader(String name) {
                return rp.header(name);
            }

            @Override
            public int getStatusCode() throws IOException {
                return rp.code();
            }

            @Override
            public void cancel() {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }

            // Closes the body first and then cancels the call if it is still live; any Throwable
            // is swallowed so close never fails for the caller.
            @Override
            public void close() {
                try {
                    if (body != null) {
                        body.close();
                    }
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                } catch (Throwable throwable) {
                    // ignore
                }

            }

            @Override
            public String getProtocol() {
                return decrypt_string.decrypt(new int[]{0x824A});
            }
        };
    }

    private OkHttpClient obtainClient(final String url, final String selector) {
        try {
            // A URL without a host skips caching and ends in the shared client at the bottom.
            String host = Uri.parse(url).getHost();
            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(selector)) {
                final String key = host + decrypt_string.decrypt(new int[]{0x9CBD, 226}) + selector;
                // Lookup and insert take the lock separately, so the client is built outside it.
                synchronized (clientCache) {
                    OkHttpClient client = clientCache.get(key);
                    if (client != null) {
                        return client;
                    }
                }
                OkHttpClient.Builder builder = DownloaderManager.createOkHttpBuilder();
                builder.dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        // Every lookup is delegated to Dns.SYSTEM.
                        return Dns.SYSTEM.lookup(hostname);
                    }
                });
                final OkHttpClient client = builder.build();
                synchronized (clientCache) {
                    clientCache.put(key, client);
                }
                return client;
            }
        } catch (Throwable e) {
            // Any failure while parsing or building is printed and falls through to the shared
            // client, so this returns null only when DownloaderManager.getOkHttpClient does.
            e.printStackTrace();
        }
        return DownloaderManager.getOkHttpClient();
    }
}
