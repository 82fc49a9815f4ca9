/*
 * Runs HTTP requests on a pool of background worker threads that all drain one shared priority
 * queue, and hands each result to a callback on an executor the caller picks. Callers build an
 * HttpRequest with its nested builder and pass it to enqueue or send. Requests only start to run
 * once start has created the workers. Each worker takes the earliest-created request, opens an
 * HttpURLConnection, writes any body, reads the status and either the body or the error stream,
 * and packs the code, bodies, elapsed time and any throwable into an HttpResponse2. Failures are
 * logged and reported to the SDK event tracker, not thrown to the caller; the response carries
 * them instead.
 */
package com.branolia.impl;

import android.os.Process;
import android.os.SystemClock;

import androidx.core.util.Consumer;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.common.decrypt_string;
import com.safedk.android.internal.partials.AppLovinNetworkBridge;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpClient {
    /**
     * Shared by every worker; its ordering comes from HttpRequest.compareTo, so the request with
     * the lowest creation sequence is taken first, whatever order it was enqueued in.
     */
    private final PriorityBlockingQueue queue = new PriorityBlockingQueue<>();
    private final SdkCore sdk;

    public HttpClient(SdkCore sdkCore) {
        this.sdk = sdkCore;
    }

    /**
     * The setting is read again on each loop pass, so the count in effect at each check bounds the
     * loop. Every call adds a new set of workers on the same queue; nothing stops earlier ones.
     */
    public void start() {
        for (int i = 0; i < ((Integer) sdk.getSetting(SettingKeys.HTTP_WORKER_COUNT)).intValue(); i++) {
            new RequestWorker(this.queue, i, this.sdk).start();
        }
    }

    /**
     * A null request is rejected with IllegalArgumentException rather than queued, since
     * PriorityBlockingQueue cannot hold null.
     */
    public void enqueue(HttpRequest request) {
        if (request != null) {
            this.queue.add(request);
            return;
        }
        throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{11448, 246, 215, 152, 202, 221, 201, 205, 221, 203, 204, 152, 203, 200, 221, 219, 209, 222, 209, 221, 220}));
    }

    /** The same as enqueue, under the name the dispatcher uses. */
    public void send(HttpRequest request) {
        enqueue(request);
    }

    /**
     * One of several identical threads that block on the shared queue and run one request at a
     * time until interrupted.
     */
    private static class RequestWorker extends Thread {
        private final BlockingQueue queue;
        private final SdkCore sdk;

        /**
         * Both the queue and the SDK core are required; a null in either throws before any field
         * is set. The Java priority comes from the SDK setting.
         */
        private RequestWorker(BlockingQueue blockingQueue, int index, SdkCore sdkCore) {
            super(decrypt_string.decrypt(new int[]{55531, 170, 155, 155, 167, 132, 157, 130, 133, 184, 143, 128, 209, 133, 142, 159, 156, 132, 153, 128}));
            if (blockingQueue == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{41015, 121, 88, 23, 69, 82, 70, 66, 82, 68, 67, 23, 70, 66, 82, 66, 82, 23, 68, 71, 82, 84, 94, 81, 94, 82, 83}));
            } else if (sdkCore != null) {
                this.queue = blockingQueue;
                this.sdk = sdkCore;
                setPriority(((Integer) sdkCore.getSetting(SettingKeys.HTTP_WORKER_PRIORITY)).intValue());
            } else {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{6676, 90, 123, 52, 103, 112, 127, 52, 103, 100, 113, 119, 125, 114, 125, 113, 112}));
            }
        }

        private HttpURLConnection openConnection(HttpRequest httpRequest) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(httpRequest.url).openConnection();
            connection.setRequestMethod(httpRequest.method);
            // These timeouts are in milliseconds; with the builder default of 0, HttpURLConnection
            // waits without limit for both connect and read.
            connection.setConnectTimeout(httpRequest.timeoutMillis);
            connection.setReadTimeout(httpRequest.timeoutMillis);
            connection.setDefaultUseCaches(false);
            connection.setAllowUserInteraction(false);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setDoInput(true);
            // Each header pair is applied as a request property, so a later value for the same
            // name replaces an earlier one.
            if (!httpRequest.headers.isEmpty()) {
                for (Map.Entry entry : (Set<Map.Entry>) httpRequest.headers.entrySet()) {
                    connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
            }
            return connection;
        }

        /**
         * take blocks until a request is available; an interrupt while waiting surfaces here as
         * InterruptedException and ends the worker in run.
         */
        private void processNext() throws InterruptedException {
            HttpRequest httpRequest = (HttpRequest) this.queue.take();
            execute(httpRequest);
        }

        /**
         * Never throws for a failed request: every throwable from connecting, writing or reading
         * is caught, recorded in the response and passed to the callback.
         */
        private void execute(HttpRequest httpRequest) {
            String errorName = decrypt_string.decrypt(new int[]{32435, 195, 193, 220, 208, 214, 192, 192, 225, 214, 194, 198, 214, 192, 199});
            String detailsKey = decrypt_string.decrypt(new int[]{40422, 130, 131, 146, 135, 143, 138, 149});
            String tag = decrypt_string.decrypt(new int[]{49902, 160, 139, 154, 153, 129, 156, 133, 173, 129, 131, 131, 155, 128, 135, 141, 143, 154, 135, 129, 128, 186, 134, 156, 139, 143, 138});
            // Set here so the elapsed time still has a start if openConnection or the body write
            // fails before the reset below.
            long startTime = SystemClock.elapsedRealtime();
            long endTime;
            int responseCode = 0;
            byte[] responseBody = null;
            byte[] errorBody = null;
            Throwable error = null;
            HttpURLConnection connection = null;
            try {
                connection = openConnection(httpRequest);
                // A null or empty body sends nothing. setDoOutput must come before the output
                // stream is opened, and fixed-length mode sends the exact length without buffering
                // the whole body.
                if (httpRequest.body != null && httpRequest.body.length > 0) {
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(httpRequest.body.length);
                    try (OutputStream outputStream = AppLovinNetworkBridge.urlConnectionGetOutputStream(connection)) {
                        outputStream.write(httpRequest.body);
                    } catch (Throwable writeError) {
                        HashMap details = new HashMap();
                        CollectionUtils.putStringIfValid(detailsKey, decrypt_string.decrypt(new int[]{1011, 156, 134, 135, 131, 134, 135, 160, 135, 129, 150, 146, 158}), details);
                        this.sdk.getEventTracker().trackError(tag, errorName, writeError, details);
                        // Rethrown after being reported so the outer catch records it as the
                        // response error and reads the error stream.
                        throw writeError;
                    }
                }
                // Restarting the clock here leaves connection setup and body upload out of the
                // timing. Example: reset at 1000 ms, status back at 1200 ms gives 200 ms on
                // success; if the body read then fails at 1300 ms, the catch sets the end to 1300,
                // giving 300 ms.
                startTime = SystemClock.elapsedRealtime();
                responseCode = AppLovinNetworkBridge.httpUrlConnectionGetResponseCode(connection);
                endTime = SystemClock.elapsedRealtime();
                // getResponseCode returns -1 when no valid status line was parsed, and then no
                // body read is tried. For an error status such as 404, getInputStream throws,
                // which sends control through both catch blocks.
                if (responseCode > 0) {
                    try (InputStream inputStream = AppLovinNetworkBridge.urlConnectionGetInputStream(connection)) {
                        responseBody = SdkUtils.readFully(inputStream, this.sdk);
                    } catch (Throwable readError) {
                        HashMap details = new HashMap();
                        CollectionUtils.putStringIfValid(detailsKey, decrypt_string.decrypt(new int[]{49569, 211, 196, 210, 209, 206, 207, 210, 196, 229, 192, 213, 192, 232, 207, 209, 212, 213, 242, 213, 211, 196, 192, 204}), details);
                        this.sdk.getEventTracker().trackError(tag, errorName, readError, details);
                        throw readError;
                    }
                }
            } catch (Throwable requestError) {
                error = requestError;
                endTime = SystemClock.elapsedRealtime();
                this.sdk.getLogger().logSuppressed(tag, error);
                this.sdk.getLogger();
                if (Logger2.isDebugEnabled()) {
                    this.sdk.getLogger().logWarningWithThrowable(tag, decrypt_string.decrypt(new int[]{65308, 90, 125, 117, 112, 121, 120, 60, 104, 115, 60, 113, 125, 119, 121, 60, 84, 72, 72, 76, 60, 110, 121, 109, 105, 121, 111, 104}), error);
                }
                // The connection is null only when openConnection itself failed, in which case
                // there is no error stream to read.
                if (connection != null) {
                    // The error stream carries the server's body for failed requests
                    try (InputStream errorStream = connection.getErrorStream()) {
                        errorBody = SdkUtils.readFully(errorStream, this.sdk);
                    } catch (Throwable errorReadError) {
                        this.sdk.getLogger().logSuppressed(tag, error);
                        HashMap details = new HashMap();
                        CollectionUtils.putStringIfValid(detailsKey, decrypt_string.decrypt(new int[]{41977, 139, 156, 138, 137, 150, 151, 138, 156, 188, 139, 139, 150, 139, 189, 152, 141, 152, 176, 151, 137, 140, 141, 170, 141, 139, 156, 152, 148}), details);
                        this.sdk.getEventTracker().trackError(tag, errorName, errorReadError, details);
                    }
                }
            } finally {
                // Runs on success and failure alike, before the response is built.
                AlertDialogHelper.closeConnection(connection, this.sdk);
            }
            // endTime is always assigned by this point: either after getResponseCode or in the
            // catch. Code stays 0 when the failure came before a status was read.
            HttpResponse2 response = HttpResponse2.builder().setCode(responseCode).setBody(responseBody).setErrorBody(errorBody).setElapsedMillis(endTime - startTime).setError(error).build();
            // The callback runs on the request's executor, not on the worker thread; callers must
            // set both an executor and a callback before building.
            httpRequest.executor.execute(() -> {
                httpRequest.callback.accept(response);
            });
        }

        @Override
        public void run() {
            // The background priority is applied when the thread starts, after the
            // constructor's setPriority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Each request is handled in full inside processNext, so the loop only ends through an
            // interrupt.
            while (true) {
                try {
                    processNext();
                } catch (InterruptedException unused) {
                    // Restores the interrupt flag that take cleared, then lets the thread finish.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Immutable once built; everything a worker needs, including where and how to deliver the
     * result, travels in this object.
     */
    public static class HttpRequest implements Comparable {
        /**
         * Shared across all requests so each one built gets a distinct, increasing number.
         */
        private static final AtomicInteger sequenceCounter = new AtomicInteger();
        private final Consumer callback;
        private final byte[] body;
        private final Executor executor;
        private final Map headers;
        private final String method;
        private final int sequence;
        private final int timeoutMillis;
        private final String url;

        private HttpRequest(HttpRequestBuilder httpRequestBuilder) {
            this.url = httpRequestBuilder.url;
            this.method = httpRequestBuilder.method;
            this.headers = httpRequestBuilder.headers != null ? httpRequestBuilder.headers : Collections.emptyMap();
            this.body = httpRequestBuilder.body;
            this.timeoutMillis = httpRequestBuilder.timeoutMillis;
            this.callback = httpRequestBuilder.callback;
            this.executor = httpRequestBuilder.executor;
            // Taken at build time, not at enqueue, so queue order follows creation.
            this.sequence = sequenceCounter.incrementAndGet();
        }

        // Requests are served in the order they were created
        public int compareSequence(HttpRequest httpRequest) {
            // Example: a request built with sequence 5 and another with sequence 6 give -1, so the
            // first sorts ahead even if it was enqueued later.
            return this.sequence - httpRequest.sequence;
        }

        @Override
        public int compareTo(Object obj) {
            return compareSequence((HttpRequest) obj);
        }

        public static class HttpRequestBuilder {
            private Consumer callback;
            private byte[] body;
            private Executor executor;
            /**
             * Starts as an empty mutable map so addHeader works without a prior setHeaders.
             */
            private Map headers = new HashMap();
            private String method;
            private int timeoutMillis;
            private String url;

            public HttpRequestBuilder setTimeoutMillis(int timeoutMillis) {
                this.timeoutMillis = timeoutMillis;
                return this;
            }

            public HttpRequestBuilder setCallback(Consumer consumer) {
                this.callback = consumer;
                return this;
            }

            public HttpRequestBuilder setUrl(String url) {
                this.url = url;
                return this;
            }

            public HttpRequestBuilder addHeader(String name, String value) {
                this.headers.put(name, value);
                return this;
            }

            public HttpRequestBuilder setHeaders(Map map) {
                // A null map is replaced by a fresh empty HashMap, so later addHeader calls still
                // have a map to write to. A non-null map is kept and later addHeader calls write
                // into it.
                this.headers = map == null ? new HashMap() : map;
                return this;
            }

            public HttpRequestBuilder setExecutor(Executor executor) {
                this.executor = executor;
                return this;
            }

            public HttpRequestBuilder setBody(byte[] body) {
                this.body = body;
                return this;
            }

            /**
             * Assigns the creation sequence; building the same builder twice yields two requests
             * with different sequences.
             */
            public HttpRequest build() {
                return new HttpRequest(this);
            }

            public HttpRequestBuilder setBackupUrl(String method) {
                return setMethod(method);
            }

            public HttpRequestBuilder setHeader(String name, String value) {
                return addHeader(name, value);
            }

            public HttpRequestBuilder setTimeout(int timeoutMillis) {
                return setTimeoutMillis(timeoutMillis);
            }

            public HttpRequestBuilder setMethod(String method) {
                this.method = method;
                return this;
            }
        }
    }

    /**
     * Holds the outcome of one request. When error is set, the throwing getters raise it, while
     * getCode and getErrorBody still return what was gathered.
     */
    public static class HttpResponse2 {
        private final int code;
        private final byte[] body;
        private final byte[] errorBody;
        private final long elapsedMillis;
        private final Throwable error;

        public static class HttpResponseBuilder {
            private int code;
            private byte[] body;
            private byte[] errorBody;
            private long elapsedMillis;
            private Throwable error;

            public HttpResponseBuilder setCode(int code) {
                this.code = code;
                return this;
            }

            public HttpResponseBuilder setElapsedMillis(long elapsedMillis) {
                this.elapsedMillis = elapsedMillis;
                return this;
            }

            public HttpResponseBuilder setError(Throwable error) {
                this.error = error;
                return this;
            }

            public HttpResponseBuilder setBody(byte[] body) {
                this.body = body;
                return this;
            }

            public HttpResponse2 build() {
                return new HttpResponse2(this);
            }

            public HttpResponseBuilder setErrorBody(byte[] errorBody) {
                this.errorBody = errorBody;
                return this;
            }
        }

        private HttpResponse2(HttpResponseBuilder httpResponseBuilder) {
            this.code = httpResponseBuilder.code;
            this.body = httpResponseBuilder.body;
            this.errorBody = httpResponseBuilder.errorBody;
            this.elapsedMillis = httpResponseBuilder.elapsedMillis;
            this.error = httpResponseBuilder.error;
        }

        public static HttpResponseBuilder builder() {
            return new HttpResponseBuilder();
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Example: a 404 makes the body read throw, so error is set and this method rethrows it;
         * getCode would still return 404.
         */
        public int getCodeOrThrow() {
            if (this.error == null) {
                return this.code;
            }
            // rethrow never returns normally; the throw keyword here only satisfies the compiler's
            // return check.
            throw rethrow(this.error);
        }

        public byte[] getBodyOrThrow() {
            if (this.error == null) {
                return this.body;
            }
            throw rethrow(this.error);
        }

        public long getElapsedMillis() {
            return this.elapsedMillis;
        }

        // The same getters under the names the dispatcher uses.

        public int getStatusCode() {
            return getCodeOrThrow();
        }

        public byte[] getBody() {
            return getBodyOrThrow();
        }

        /**
         * Unlike getStatusCode, this never throws, so it is the way to read the status of a failed
         * request.
         */
        public int getErrorCode() {
            return getCode();
        }

        /**
         * Filled only on the failure path, and only when a connection had been opened; otherwise
         * null.
         */
        public byte[] getErrorBody() {
            return this.errorBody;
        }

        // Throws the given throwable without declaring it as checked
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The generic cast is erased at runtime, so the original throwable, checked or not,
            // propagates unchanged without being wrapped.
            throw (T) thrown;
        }
    }
}
