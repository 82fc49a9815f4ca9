/*
 * Downloads the resource at the request's url as raw bytes with a GET request, either
 * asynchronously through enqueue or synchronously through execute. Both paths store one fixed
 * header, apply the stored headers to the builder, copy the response headers into a map and use
 * readBody to pull at most contentLength bytes from the body stream. When the byte count read
 * differs from the reported length, the result becomes a Response2 marked unsuccessful that
 * carries no bytes. Body streams that are opened are closed in finally blocks once reading ends.
 */
package com.bytedance.sdk.component.lb.download;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.http.client.Call;
import com.bytedance.sdk.component.http.Headers2;
import com.bytedance.sdk.component.http.core.HttpCallback;
import com.bytedance.sdk.component.http.HttpResponse2;
import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.net.callback.LoadCallback;
import com.bytedance.sdk.component.net.it.ComponentLog;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件下载
 */
public class FileLoader extends BaseRequest {

    public FileLoader(HttpClient client) {
        super(client);
    }

    public void enqueue(final LoadCallback callback) {
        try {
            Request2.Builder builder = new Request2.Builder();
            builder.tag(getTag());
            // The header is stored before the url check and before applyHeaders, so it is recorded
            // on every call, including calls that then fail on an empty url.
            putHeader(decrypt_string.decrypt(new int[]{64659,193,242,253,244,246}),decrypt_string.decrypt(new int[]{31047,37,62,51,34,52,122,119,106}));
            // An empty or null url is reported through onFailure at once and no request is built.
            if (TextUtils.isEmpty(url)) {
                callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[]{37875,166,129,159,211,154,128,211,182,158,131,135,138})));
                return;
            }
            builder.url(url);
            applyHeaders(builder);
            Request2 request = builder.get().build();

            // The network layer's failure is passed on unchanged; every other outcome arrives in
            // onResponse.
            client.newCall(request).enqueue(new HttpCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onFailure(FileLoader.this, e);
                    }
                }

                @Override
                public void onResponse(Call call, HttpResponse2 response) throws IOException {
                    // Nothing below runs without a callback, since every outcome is only delivered
                    // through it.
                    if (callback != null) {
                        Map<String, String> map = new HashMap<>();
                        if (response != null) {
                            InputStream inputStream = null;
                            boolean success = response.isSuccessful();
                            int code = response.code();
                            String msg = response.message();
                            long sendMs = response.sentRequestAtMillis();
                            long rspMs = response.receivedResponseAtMillis();
                            // Built first from status, message and timings with no bytes. The
                            // success branch may attach bytes to it, and the other branch hands it
                            // over as is, so a response that is not successful still arrives
                            // through onSuccess.
                            Response2 response2 = new Response2(success, code, msg, map, null, sendMs, rspMs);
                            if (response.isSuccessful()) {
                                // Marks that onSuccess has been entered, so an exception thrown by
                                // the callback itself is not also reported as onFailure.
                                boolean notified = false;
                                try {
                                    Headers2 headers = response.headers();
                                    if (headers != null) {
                                        for (int i = 0; i < headers.size(); i++) {
                                            map.put(headers.name(i), headers.value(i));
                                        }
                                    }
                                    // Expected size of the body; readBody stops after this many
                                    // bytes even if the stream holds more.
                                    long len = response.body().contentLength();
                                    inputStream = response.body().byteStream();
                                    byte[] b = readBody(inputStream, len);
                                    // A length of zero with an empty body passes this check. A
                                    // negative length makes readBody return an empty array, which
                                    // never equals it, so that case takes the failure branch.
                                    if (b.length == len) {
                                        response2.setBytes(b);
                                    } else {
                                        // The header map is kept, but the result is marked
                                        // unsuccessful and has no bytes, so callers see a short or
                                        // unknown-length body as a failed download.
                                        success = false;
                                        code = response.code();
                                        msg = decrypt_string.decrypt(new int[]{15655,101,94,83,66,7,72,87,83,7,65,70,78,75});
                                        sendMs = response.sentRequestAtMillis();
                                        rspMs = response.receivedResponseAtMillis();
                                        response2 = new Response2(success, code, msg, map, null, sendMs, rspMs);
                                    }
                                    notified = true;
                                    // Called inside the try, so the stream is closed in finally
                                    // only after the callback returns.
                                    callback.onSuccess(FileLoader.this, response2);
                                } catch (Throwable throwable) {
                                    ComponentLog.verbose(decrypt_string.decrypt(new int[]{45658,31,40,40,53,40,122,53,57,57,47,40,63,62,122,45,50,63,52,122,28,51,54,63,8,63,43,47,63,41,46,116,42,59,40,41,63,18,46,46,42,8,63,41,42,53,52,41,63}));
                                    throwable.printStackTrace();
                                    // Only errors raised before onSuccess reach the caller,
                                    // wrapped as an IOException carrying the original message.
                                    if (!notified) {
                                        callback.onFailure(FileLoader.this, new IOException(throwable.getMessage()));
                                    }
                                } finally {
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (Throwable throwable) {
                                            ComponentLog.verbose(decrypt_string.decrypt(new int[]{11382,51,4,4,25,4,86,25,21,21,3,4,19,18,86,1,30,19,24,86,21,23,26,26,31,24,17,86,63,24,6,3,2,37,2,4,19,23,27,88,21,26,25,5,19}));
                                        }
                                    }
                                }
                            } else {
                                try {
                                    // The body of an unsuccessful response is closed without being
                                    // read; close errors are dropped so the callback still runs.
                                    response.body().byteStream().close();
                                } catch (Throwable ignored) {
                                }
                                callback.onSuccess(FileLoader.this, response2);
                            }
                        }
                    }
                }
            });
        } catch (Throwable throwable) {
            // Catches errors from building or enqueueing the request, such as an unparsable url,
            // and turns them into onFailure.
            throwable.printStackTrace();
            if (callback != null) {
                callback.onFailure(this, new IOException(throwable.getMessage()));
            }
        }
    }

    @Override
    public Response2 execute() {
        // Declared outside the try so that the finally block can close whichever body stream was
        // opened.
        InputStream inputStream = null;
        try {
            Request2.Builder builder = new Request2.Builder();
            builder.tag(getTag());
            putHeader(decrypt_string.decrypt(new int[]{50574,220,239,224,233,235}),decrypt_string.decrypt(new int[]{7616,162,185,180,165,179,253,240,237}));
            // Logs and returns null without sending a request; a null result therefore also covers
            // a missing url.
            if (TextUtils.isEmpty(url)) {
                Log.e(decrypt_string.decrypt(new int[]{57723,57,2,15,30,63,20,12,21,23,20,26,31,62,3,30,24,14,15,20,9}), decrypt_string.decrypt(new int[]{14809,188,161,188,186,172,173,188,227,249,140,171,181,249,176,170,249,156,180,169,173,160}));
                return null;
            }
            builder.url(url);
            applyHeaders(builder);
            Request2 request = builder.get().build();
            HttpResponse2 response = client.newCall(request).execute();
            // Only a successful response is read; every other outcome ends in the else branch with
            // a null result.
            if (response != null && response.isSuccessful()) {
                Map<String, String> map = new HashMap<>();
                Headers2 headers = response.headers();
                if (headers != null) {
                    for (int i = 0; i < headers.size(); i++) {
                        map.put(headers.name(i), headers.value(i));
                    }
                }

                long len = response.body().contentLength();
                inputStream = response.body().byteStream();
                byte[] b = readBody(inputStream, len);

                // The same length rule as enqueue: a mismatch yields an unsuccessful Response2
                // with headers but no bytes, rather than null.
                if (b.length == len) {
                    boolean success = response.isSuccessful();
                    int code = response.code();
                    String msg = response.message();
                    long sendMs = response.sentRequestAtMillis();
                    long rspMs = response.receivedResponseAtMillis();
                    Response2 response2 = new Response2(success, code, msg, map, null, sendMs, rspMs);
                    response2.setBytes(b);
                    return response2;
                } else {
                    boolean success = false;
                    int code = response.code();
                    String msg = decrypt_string.decrypt(new int[]{33612,14,53,56,41,108,35,60,56,108,42,45,37,32});
                    long sendMs = response.sentRequestAtMillis();
                    long rspMs = response.receivedResponseAtMillis();
                    return new Response2(success, code, msg, map, null, sendMs, rspMs);
                }
            } else {
                if (response != null) {
                    // The body stream is taken here only so that the finally block closes it; the
                    // caller gets null and cannot tell an unsuccessful status from a missing
                    // response.
                    inputStream = response.body().byteStream();
                }
                return null;
            }
        } catch (Throwable throwable) {
            // Any exception is logged and falls through to the final null return after the stream
            // is closed.
            ComponentLog.verbose(decrypt_string.decrypt(new int[]{17579,238,217,217,196,217,139,196,200,200,222,217,206,207,139,220,195,206,197,139,237,194,199,206,249,206,218,222,206,216,223,133,219,202,217,216,206,227,223,223,219,249,206,216,219,196,197,216,206}));
            throwable.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable throwable) {
                    ComponentLog.verbose(decrypt_string.decrypt(new int[]{17721,124,75,75,86,75,25,86,90,90,76,75,92,93,25,78,81,92,87,25,90,88,85,85,80,87,94,25,112,87,73,76,77,106,77,75,92,88,84,23,90,85,86,74,92}));
                }
            }
        }
        return null;
    }

    /**
     * Reads up to len bytes in chunks of at most 8192. For len 20000 it asks for 8192, 8192, then
     * 3616 bytes. If the stream ends at 15000 bytes, it returns 15000, and the callers' length
     * check treats that as a failure.
     */
    private static byte[] readBody(InputStream in, long len) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // A len of zero or less skips the loop entirely and yields an empty array. The int cast is
        // bounded by the buffer size, so it cannot overflow.
        long remaining = len;
        int count;
        // a single read may return only part of the body
        while (remaining > 0 && (count = in.read(buf, 0, (int) Math.min(buf.length, remaining))) != -1) {
            out.write(buf, 0, count);
            remaining -= count;
        }
        return out.toByteArray();
    }
}
