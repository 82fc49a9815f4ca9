/*
 * Runs HTTP requests on a shared thread pool, taking queued work in request-priority order. submit
 * and enqueue wrap a request in a RequestTask, which builds the request's interceptor list and
 * runs it through an InterceptorChain. That task is wrapped in a PriorityFutureTask so the pool's
 * PriorityBlockingQueue orders waiting work by HttpRequestMode priority. submit returns a Future
 * for the caller to read; enqueue sends the result or failure to a RequestCallback instead.
 */
package com.qq.e.comm.plugin.network;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.network.http.HttpResponse;
import com.qq.e.comm.plugin.http.CacheInterceptor;
import com.qq.e.comm.plugin.network.interceptor.Interceptor;
import com.qq.e.comm.plugin.http.QuicInterceptor;
import com.qq.e.comm.plugin.http.ReportHttpExecutor;
import com.qq.e.comm.plugin.http.TimeoutInterceptor;
import com.qq.e.comm.plugin.http.UrlConnectionExecutor;
import com.qq.ads.comm.plugin.util.AppUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.QuicChecker;
import com.qq.ads.comm.plugin.util.StatsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestExecutor implements RequestOptions {
    /**
     * Single shared instance; the constructor is private.
     */
    private static final RequestOptions INSTANCE = new RequestExecutor();
    /**
     * 15 is only the initial capacity; PriorityBlockingQueue is unbounded, so the pool queues work
     * once its 5 core threads are busy and does not start threads beyond them. Every element must
     * be a PriorityFutureTask to compare, as all tasks added here are.
     */
    private PriorityBlockingQueue<Runnable> taskQueue = new PriorityBlockingQueue<>(15);
    /**
     * Threads above the core count end after 180 idle seconds.
     */
    private final ExecutorService threadPool = new ThreadPoolExecutor(5, 10, 180, TimeUnit.SECONDS, this.taskQueue, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, decrypt_string.decrypt(new int[]{1463, 240, 243, 227, 232, 249, 242, 227, 232, 227, 255, 229, 242, 246, 243}));
        }
    });

    private static class RequestTask implements Callable<HttpResponse> {
        final HttpRequest request;
        final RequestCallback listener;

        public RequestTask(HttpRequest httpRequest) {
            this(httpRequest, null);
        }

        public RequestTask(HttpRequest httpRequest, RequestCallback requestCallback) {
            this.request = httpRequest;
            this.listener = requestCallback;
        }

        /**
         * Interceptors go in a fixed order: the debug reporter when debuggable, QUIC, cache,
         * timeout, and UrlConnectionExecutor last as the step that performs the request. When QUIC
         * is requested but unsupported, it is switched off on the request itself so later stages
         * see it off.
         */
        private HttpResponse execute() throws Exception {
            List<Interceptor> interceptors = new ArrayList<>();
            if (AppUtil.isDebuggable()) {
                interceptors.add(new ReportHttpExecutor());
            }
            if (this.request.isQuicEnabled()) {
                if (QuicChecker.getInstance().isQuicSupported()) {
                    interceptors.add(new QuicInterceptor());
                    // Counts each request routed through QUIC.
                    StatsUtil.recordEvent(9130015);
                } else {
                    this.request.setQuicEnabled(false);
                }
            }
            Map<String, String> extras = this.request.getExtras();
            // The cache and timeout interceptors are added only when their extras key has a
            // non-null value.
            if (extras != null && extras.get(decrypt_string.decrypt(new int[]{41163, 130, 138, 152, 148, 153, 142, 154, 148, 159, 146, 155, 142})) != null) {
                interceptors.add(new CacheInterceptor());
            }
            Map<String, String> extras2 = this.request.getExtras();
            if (extras2 != null && extras2.get(decrypt_string.decrypt(new int[]{14098, 92, 87, 70, 77, 65, 70, 64, 83, 70, 87, 85, 75})) != null) {
                interceptors.add(new TimeoutInterceptor());
            }
            interceptors.add(new UrlConnectionExecutor());
            // The chain starts at index 0, the first interceptor added above.
            return new InterceptorChain(0, interceptors, this.request).execute(this.request);
        }

        @Override
        public HttpResponse call() throws Exception {
            // On success the listener gets onRequestComplete; on failure with a listener,
            // handleFailure is called and null is returned; with no listener, the exception is
            // rethrown and surfaces through the Future.
            HttpResponse response;
            Exception e = null;
            try {
                response = execute();
            } catch (Exception e2) {
                response = null;
                e = e2;
            }
            if (e == null) {
                RequestCallback requestCallback = this.listener;
                if (requestCallback != null) {
                    requestCallback.onRequestComplete(this.request, response);
                }
                // With autoClose the response is closed right after onRequestComplete returns, so
                // the listener must finish reading it inside that call.
                if (this.request.isAutoClose()) {
                    response.close();
                }
            } else if (response != null) {
                response.close();
            }
            if (e == null) {
                return response;
            }
            if (this.listener != null) {
                Logger.error(decrypt_string.decrypt(new int[]{41172, 154, 177, 160, 163, 187, 166, 191, 151, 184, 189, 177, 186, 160, 145, 172, 183, 177, 164, 160, 189, 187, 186}), e);
                this.listener.handleFailure(this.request, e);
                return response;
            }
            throw e;
        }
    }

    private static class PriorityFutureTask<T> extends FutureTask<T> implements Comparable<PriorityFutureTask<T>> {
        private final RequestOptions.HttpRequestMode priority;

        public PriorityFutureTask(Callable<T> callable, RequestOptions.HttpRequestMode httpRequestMode) {
            super(callable);
            this.priority = httpRequestMode;
        }

        @Override
        public int compareTo(PriorityFutureTask<T> priorityFutureTask) {
            // A null task sorts before this one.
            if (priorityFutureTask == null) {
                return 1;
            }
            // Ascending by getPriority, so the smaller value runs first: priorities 1 and 3 give 1
            // - 3 = -2, and the task with 1 is taken first.
            return this.priority.getPriority() - priorityFutureTask.priority.getPriority();
        }
    }

    private RequestExecutor() {
    }

    public static RequestOptions getInstance() {
        return INSTANCE;
    }

    @Override
    public Future<HttpResponse> submit(HttpRequest httpRequest) {
        // Uses the DEFAULT mode.
        return submit(httpRequest, RequestOptions.HttpRequestMode.DEFAULT);
    }

    @Override
    public Future<HttpResponse> submit(HttpRequest httpRequest, RequestOptions.HttpRequestMode httpRequestMode) {
        // No callback here, so results and exceptions reach the caller only through the returned
        // Future.
        PriorityFutureTask priorityFutureTask = new PriorityFutureTask(new RequestTask(httpRequest), httpRequestMode);
        this.threadPool.execute(priorityFutureTask);
        // Logs this pool's queue size after the hand-off.
        Logger.debugArgs(decrypt_string.decrypt(new int[]{59030, 199, 227, 243, 227, 243, 197, 255, 236, 243, 172}) + this.taskQueue.size(), new Object[0]);
        return priorityFutureTask;
    }

    @Override
    public void enqueue(HttpRequest httpRequest, RequestOptions.HttpRequestMode httpRequestMode, RequestCallback requestCallback) {
        enqueue(httpRequest, httpRequestMode, requestCallback, this.threadPool);
    }

    /**
     * Ordering by priority holds only if the given executor queues in priority order; the logged
     * size is always this pool's queue, not the executor's.
     */
    public void enqueue(HttpRequest httpRequest, RequestOptions.HttpRequestMode httpRequestMode, RequestCallback requestCallback, Executor executor) {
        // With no executor the request is logged and dropped, and the callback is never called.
        if (executor == null) {
            Logger.debug(decrypt_string.decrypt(new int[]{49018, 41, 15, 24, 23, 19, 14, 90, 28, 27, 19, 22, 31, 30, 90, 28, 21, 8, 90, 20, 21, 90, 31, 2, 31, 25, 15, 14, 21, 8}));
            return;
        }
        executor.execute(new PriorityFutureTask(new RequestTask(httpRequest, requestCallback), httpRequestMode));
        Logger.debugArgs(decrypt_string.decrypt(new int[]{1982, 239, 203, 219, 203, 219, 237, 215, 196, 219, 132}) + this.taskQueue.size(), new Object[0]);
    }
}
