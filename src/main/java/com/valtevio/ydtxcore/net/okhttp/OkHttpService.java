package com.valtevio.ydtxcore.net.okhttp;

import com.valtevio.ydtxcore.net.okhttp.impl.LogUtils;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpCommonInterceptor;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpExceptionInterceptor;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpHook;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpJsonRequestBody;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Process-wide OkHttp setup: one shared client whose calls pass through the common
 * request/response filters, the whitelisted-exception retry and a log line whose detail follows
 * the log level. The client runs its async calls on the shared net thread pool.
 */
public class OkHttpService {

    public enum LogLevel {
        /** nothing is logged */
        none,
        /** the request method and URL */
        base_url,
        /** method, URL, request headers and the response code */
        all
    }

    private static final long TIME_OUT = 10;

    private static final OkHttpService INSTANCE = new OkHttpService();

    private final OkHttpExceptionInterceptor exceptionInterceptor = new OkHttpExceptionInterceptor();
    private final OkHttpCommonInterceptor commonInterceptor = new OkHttpCommonInterceptor();
    private volatile LogLevel logLevel = LogLevel.none;
    private volatile boolean retryOnError;
    private OkHttpClient client;

    private OkHttpService() {
    }

    public static OkHttpService service() {
        return INSTANCE;
    }

    /**
     * @param retryOnError whitelisted IO errors and empty bodies of marked requests are retried
     * @param hook         the connection pool's cleanup executor is replaced by the shared one
     */
    public void init(boolean retryOnError, boolean hook) {
        this.retryOnError = retryOnError;
        if (retryOnError) {
            commonInterceptor.register(OkHttpCommonInterceptor.createDefaultResponseInterceptor(), true);
        }
        if (hook) {
            OkHttpHook.hook();
        }
    }

    public void setLogLevel(LogLevel level) {
        this.logLevel = level == null ? LogLevel.none : level;
    }

    public void addWhiteException(Class<? extends IOException> clazz) {
        exceptionInterceptor.addWhiteException(clazz);
    }

    public OkHttpJsonRequestBody newJsonRequestBody() {
        return new OkHttpJsonRequestBody();
    }

    public synchronized OkHttpClient singleClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .dispatcher(new Dispatcher(ThreadServiceUtil.get().netThreads()))
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            LogLevel level = logLevel;
                            if (level == LogLevel.none) {
                                return chain.proceed(request);
                            }
                            LogUtils.i(request.method(), request.url());
                            if (level == LogLevel.all) {
                                LogUtils.i(request.headers());
                            }
                            Response response = chain.proceed(request);
                            if (level == LogLevel.all) {
                                LogUtils.i(request.url(), response.code());
                            }
                            return response;
                        }
                    })
                    .addInterceptor(commonInterceptor)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            if (retryOnError) {
                                return exceptionInterceptor.intercept(chain);
                            }
                            return chain.proceed(chain.request());
                        }
                    })
                    .build();
        }
        return client;
    }
}
