/*
 * Sends a POST built from the inherited URL, headers and tag plus a body chosen by one of the
 * setBody methods, either asynchronously through a LoadCallback or synchronously with a returned
 * Response2. A body must be set before execute; otherwise both paths report failure without
 * sending anything. Both paths turn the client's HttpResponse2 into a Response2 the same way: copy
 * the headers into a map, normalize one status header, keep the body as raw bytes, charset-decoded
 * text or the body's own string, then attach the client's extra info. The synchronous path reports
 * its own errors as Response2 objects with codes 5000 or 5001 rather than throwing.
 */
package com.bytedance.sdk.component.lb.download;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.client.Call;
import com.bytedance.sdk.component.http.client.FormBody;
import com.bytedance.sdk.component.http.Headers2;
import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.http.HttpResponse2;
import com.bytedance.sdk.component.http.client.Logger3;
import com.bytedance.sdk.component.http.MediaType2;
import com.bytedance.sdk.component.http.client.ReportSender;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.http.client.RequestBody;
import com.bytedance.sdk.component.http.client.internal.Charsets;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.net.callback.LoadCallback;
import com.bytedance.sdk.component.net.it.ComponentLog;
import com.bytedance.sdk.component.net.it.RequestChecker;
import com.common.decrypt_string;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequest extends BaseRequest {
    /**
     * Only the most recent setBody call takes effect, and while this stays null both execute paths
     * refuse to send.
     */
    RequestBody requestBody = null;

    public HttpRequest(HttpClient client) {
        super(client);
    }

    /**
     * A null or empty body is replaced by a decrypted constant, so the request still carries
     * content; the media type is also a decrypted constant.
     */
    public void setBodyString(String body) {
        if (TextUtils.isEmpty(body)) {
            body = decrypt_string.decrypt(new int[]{4827, 160, 166});
        }
        MediaType2 mediaType = MediaType2.parse(decrypt_string.decrypt(new int[]{51427, 130, 147, 147, 143, 138, 128, 130, 151, 138, 140, 141, 204, 137, 144, 140, 141, 216, 195, 128, 139, 130, 145, 144, 134, 151, 222, 150, 151, 133, 206, 219}));
        this.requestBody = RequestBody.create(mediaType, body);
    }

    /**
     * A null object is sent as a decrypted constant rather than failing.
     */
    public void setBodyJson(JSONObject jsonObject) {
        String body = jsonObject != null ? jsonObject.toString() : decrypt_string.decrypt(new int[]{63097, 2, 4});
        MediaType2 mediaType = MediaType2.parse(decrypt_string.decrypt(new int[]{56507, 218, 203, 203, 215, 210, 216, 218, 207, 210, 212, 213, 148, 209, 200, 212, 213, 128, 155, 216, 211, 218, 201, 200, 222, 207, 134, 206, 207, 221, 150, 131}));
        this.requestBody = RequestBody.create(mediaType, body);
    }

    /**
     * A null or empty map still produces a non-null empty form body, so the request is sent with
     * no fields.
     */
    public void setBodyForm(Map<String, String> parameters) {
        FormBody.Builder builder = new FormBody.Builder();
        if (parameters != null && !parameters.isEmpty()) {
            for (String key : parameters.keySet()) {
                builder.add(key, parameters.get(key));
            }
        }
        this.requestBody = builder.build();
    }

    /**
     * The content type goes to MediaType2.parse unchanged; there is no fallback for an empty or
     * unparsable type here.
     */
    public void setBodyBytes(String contentType, byte[] bytes) {
        this.requestBody = RequestBody.create(MediaType2.parse(contentType), bytes);
    }

    /**
     * Identical to execute(callback), because that method already queues the call on the client
     * and returns before any response arrives.
     */
    public void enqueue(LoadCallback callback) {
        execute(callback);
    }

    /**
     * Validates in order: first the URL, then the body. Only when both are present are headers and
     * tag applied and the POST queued.
     */
    public void execute(final LoadCallback callback) {
        try {
            Request2.Builder builder = new Request2.Builder();
            if (!TextUtils.isEmpty(this.url)) {
                builder.url(this.url);
                if (this.requestBody != null) {
                    applyHeaders(builder);
                    builder.tag(getTag());
                    this.client.newCall(builder.post(this.requestBody).build()).enqueue(new ReportSender() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (callback != null) {
                                callback.onFailure(HttpRequest.this, e);
                            }
                        }

                        @Override
                        public void onResponse(Call call, HttpResponse2 response) throws IOException {
                            // The one header name whose value gets normalized below; the name is a
                            // decrypted constant.
                            final String retCode = decrypt_string.decrypt(new int[]{3235, 192, 204, 205, 215, 198, 205, 215, 142, 215, 218, 211, 198});
                            // With no callback the response is discarded without reading its body.
                            if (callback == null) {
                                return;
                            }
                            if (response == null) {
                                callback.onFailure(HttpRequest.this, new IOException(decrypt_string.decrypt(new int[]{10692, 138, 171, 228, 182, 161, 183, 180, 171, 170, 183, 161})));
                                return;
                            }
                            Response2 result = null;
                            IOException error = null;
                            try {
                                Map<String, String> headerMap = new HashMap<>();
                                Headers2 headers = response.headers();
                                if (headers != null) {
                                    for (int i = 0; i < headers.size(); i++) {
                                        String name = headers.name(i);
                                        String value = headers.value(i);
                                        headerMap.put(name, value);
                                        // Matches the name case-insensitively and stores a
                                        // lowercased copy under the constant's own spelling. For
                                        // example, if the server sends a differently cased name
                                        // with value "OK", the map keeps that original entry and
                                        // also gets "ok" under the constant, so lookups by the
                                        // constant always succeed. A null value gets a decrypted
                                        // default.
                                        if (name != null && name.equalsIgnoreCase(retCode)) {
                                            if (value != null) {
                                                value = value.toLowerCase();
                                            } else {
                                                value = decrypt_string.decrypt(new int[]{61079});
                                            }
                                            headerMap.put(retCode, value);
                                        }
                                    }
                                }
                                // When RequestChecker.isFlagged accepts the header map, the body
                                // is kept only as raw bytes and the text body is null.
                                if (RequestChecker.isFlagged(headerMap)) {
                                    byte[] data = response.body().bytes();
                                    result = new Response2(response.isSuccessful(), response.code(), response.message(), headerMap, (String) null, response.sentRequestTime(), response.receivedResponseTime());
                                    result.setRawBytes(data);
                                } else if (HttpRequest.this.decodeBody) {
                                    byte[] data2 = response.body().bytes();
                                    // The charset comes from the body's content type; a missing or
                                    // unreadable type falls back to Charsets.DEFAULT through
                                    // charsetOf.
                                    result = new Response2(response.isSuccessful(), response.code(), response.message(), headerMap, new String(data2, HttpRequest.this.charsetOf(HttpRequest.this.mediaTypeOf(response.body()))), response.sentRequestTime(), response.receivedResponseTime());
                                    result.setRawBytes(data2);
                                } else {
                                    // The default case stores only the body's string form, with no
                                    // raw bytes.
                                    result = new Response2(response.isSuccessful(), response.code(), response.message(), headerMap, response.body().string(), response.sentRequestTime(), response.receivedResponseTime());
                                }
                                // Runs only after the Response2 exists, so any failure before it
                                // leaves result null.
                                HttpRequest.this.setResponseBytes(result, response);
                            } catch (Throwable th) {
                                // Any throwable during conversion, including from reading the
                                // body, becomes an IOException passed to onFailure, unless a
                                // result was already built.
                                error = new IOException(th);
                            }
                            // A response that was already built is delivered even if a later step failed.
                            if (result != null) {
                                callback.onResponse(HttpRequest.this, result);
                                return;
                            }
                            LoadCallback loadCallback = callback;
                            HttpRequest httpRequest = HttpRequest.this;
                            // If there is no result and no captured exception, a generic decrypted
                            // message still guarantees onFailure gets a non-null error.
                            if (error == null) {
                                error = new IOException(decrypt_string.decrypt(new int[]{23235, 150, 173, 166, 187, 179, 166, 160, 183, 166, 167, 227, 166, 187, 160, 166, 179, 183, 170, 172, 173}));
                            }
                            loadCallback.onFailure(httpRequest, error);
                        }
                    });
                } else if (callback != null) {
                    // A missing body fails immediately with a message and no network call; a null
                    // callback makes this a silent no-op.
                    callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[]{61703, 85, 98, 118, 114, 98, 116, 115, 69, 104, 99, 126, 39, 110, 116, 39, 105, 114, 107, 107, 43, 39, 100, 104, 105, 115, 98, 105, 115, 39, 115, 126, 119, 98, 39, 110, 116, 39, 105, 104, 115, 39, 116, 114, 119, 119, 104, 117, 115, 38, 38})));
                }
            } else {
                callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[]{43419, 206, 233, 247, 187, 242, 232, 187, 222, 246, 235, 239, 226})));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            callback.onFailure(this, new IOException(th.getMessage()));
        }
    }

    @Override
    public Response2 execute() {
        HttpResponse2 result;
        String retCode = decrypt_string.decrypt(new int[]{15123, 112, 124, 125, 103, 118, 125, 103, 62, 103, 106, 99, 118});
        try {
            Request2.Builder builder = new Request2.Builder();
            if (TextUtils.isEmpty(this.url)) {
                ComponentLog.info(decrypt_string.decrypt(new int[]{59051, 251, 196, 216, 223, 238, 211, 206, 200, 222, 223, 196, 217}), decrypt_string.decrypt(new int[]{25506, 199, 218, 199, 193, 215, 214, 199, 152, 130, 247, 208, 206, 130, 203, 209, 130, 231, 207, 210, 214, 219}));
                // An empty URL returns a synthetic failure with code 5000 and placeholder times of
                // 1 instead of throwing.
                return new Response2(false, 5000, decrypt_string.decrypt(new int[]{40098, 247, 240, 238, 253, 236, 247, 238, 238, 253, 239, 241, 229}), null, decrypt_string.decrypt(new int[]{64076, 25, 30, 0, 19, 2, 25, 0, 0, 19, 14, 3, 8, 21}), 1, 1);
            }
            Response2 response2 = null;
            builder.url(this.url);
            if (this.requestBody != null) {
                applyHeaders(builder);
                builder.tag(getTag());
                result = this.client.newCall(builder.post(this.requestBody).build()).execute();
                // A null from the client is passed back as null, the one case where no Response2
                // is returned.
                if (result == null) {
                    return null;
                }
                Map<String, String> headerMap = new HashMap<>();
                Headers2 headers = result.headers();
                if (headers != null) {
                    for (int i = 0; i < headers.size(); i++) {
                        String name = headers.name(i);
                        String value = headers.value(i);
                        headerMap.put(name, value);
                        if (name != null && name.equalsIgnoreCase(retCode)) {
                            // Same normalization as the asynchronous path: a case-insensitive
                            // match stores a lowercased value, or a decrypted default for null,
                            // under the constant's spelling.
                            headerMap.put(retCode, value != null ? value.toLowerCase() : decrypt_string.decrypt(new int[]{54244}));
                        }
                    }
                }
                if (RequestChecker.isFlagged(headerMap)) {
                    byte[] data = result.body().bytes();
                    response2 = new Response2(result.isSuccessful(), result.code(), result.message(), headerMap, null, result.sentRequestTime(), result.receivedResponseTime());
                    response2.setRawBytes(data);
                } else if (this.decodeBody) {
                    byte[] data2 = result.body().bytes();
                    response2 = new Response2(result.isSuccessful(), result.code(), result.message(), headerMap, new String(data2, charsetOf(mediaTypeOf(result.body()))), result.sentRequestTime(), result.receivedResponseTime());
                    response2.setRawBytes(data2);
                } else {
                    response2 = new Response2(result.isSuccessful(), result.code(), result.message(), headerMap, result.body().string(), result.sentRequestTime(), result.receivedResponseTime());
                }
                setResponseBytes(response2, result);
                return response2;
            }
            ComponentLog.info(decrypt_string.decrypt(new int[]{59051, 251, 196, 216, 223, 238, 211, 206, 200, 222, 223, 196, 217}), decrypt_string.decrypt(new int[]{42420, 230, 209, 197, 193, 209, 199, 192, 246, 219, 208, 205, 148, 221, 199, 148, 218, 193, 216, 216, 152, 148, 215, 219, 218, 192, 209, 218, 192, 148, 192, 205, 196, 209, 148, 221, 199, 148, 218, 219, 192, 148, 199, 193, 196, 196, 219, 198, 192, 149, 149}));
            // Reached only when no body was set, and reported with the same code 5000 as a missing
            // URL.
            return new Response2(false, 5000, decrypt_string.decrypt(new int[]{18014, 28, 17, 26, 7, 1, 16, 11, 18, 18, 1, 19, 13, 25}), null, decrypt_string.decrypt(new int[]{27666, 80, 93, 86, 75, 77, 92, 71, 94, 94, 77, 80, 93, 86, 75}), 1, 1);
        } catch (Throwable th) {
            // Any throwable, including network and body-reading errors, becomes code 5001 carrying
            // the exception message.
            return new Response2(false, 5001, th.getMessage(), null, decrypt_string.decrypt(new int[]{41648, 242, 255, 244, 233, 239, 254, 229, 252, 252, 239, 242, 255, 244, 233}), 1, 1);
        }
    }

    /**
     * Returns Charsets.DEFAULT when the media type is null or reading its charset throws, so
     * decoding always has a charset.
     */
    private Charset charsetOf(MediaType2 mediaType) {
        try {
            return mediaType != null ? mediaType.charsetOrDefault(Charsets.DEFAULT) : Charsets.DEFAULT;
        } catch (Exception e) {
            return Charsets.DEFAULT;
        }
    }

    /**
     * Any exception, including from a null body, yields null, which charsetOf then maps to the
     * default charset.
     */
    private MediaType2 mediaTypeOf(Logger3 body) {
        try {
            return body.contentType();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the client's extra info onto the built response and does nothing if either argument
     * is null.
     */
    private void setResponseBytes(Response2 response, HttpResponse2 response2Client) {
        if (response != null && response2Client != null) {
            response.setExtraInfo(response2Client.extraInfo());
        }
    }
}
