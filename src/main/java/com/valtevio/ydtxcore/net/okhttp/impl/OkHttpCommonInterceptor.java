/*
 * Runs registered hooks around each OkHttp call. Request hooks may rewrite the request before it
 * proceeds, then response hooks may replace the response; each runs in registration order and gets
 * the previous hook's result. Registration is synchronized on the instance, and each call works on
 * a snapshot array, so hooks can change while calls are in flight. Hook errors are printed and
 * swallowed, except OkHttpAppException from a response hook. A factory supplies a default response
 * hook that can fail empty successful bodies.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import com.common.decrypt_string;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通过拦截器监听请求与响应
 */
public class OkHttpCommonInterceptor implements Interceptor {

    /**
     * Guarded by this instance's lock. The interceptor methods read these lists only through
     * copies taken under that lock.
     */
    protected List<RequestInterceptor> requestInterceptors = new ArrayList<>(10);
    protected List<ResponseInterceptor> responseInterceptors = new ArrayList<>(10);

    public interface RequestInterceptor {
        Request newRequest(Request request, Chain chain);
    }

    public interface ResponseInterceptor {
        Response newResponse(Response response, Chain chain) throws OkHttpExceptionInterceptor.OkHttpAppException;
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return interceptResponse(chain.proceed(interceptRequest(chain.request(), chain)), chain);
    }

    /**
     * 请求过滤
     */
    private Request interceptRequest(Request request, Chain chain) {
        Request result = request;
        RequestInterceptor[] array;
        synchronized (this) {
            // Copying under the lock means the loop never iterates the live list, so a concurrent
            // register cannot cause ConcurrentModificationException, and register is not blocked
            // while hooks run.
            array = requestInterceptors.toArray(new RequestInterceptor[]{});
        }
        try {
            if (array != null && array.length > 0) {
                for (RequestInterceptor qii : array) {
                    result = qii.newRequest(result, chain);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null returned in the middle is passed to the next hook as its input. Only a null at
        // the end falls back to the original request.
        return result != null ? result : request;
    }

    /**
     * 响应过滤
     */
    private Response interceptResponse(Response response, Chain chain) throws OkHttpExceptionInterceptor.OkHttpAppException {
        Response result = response;
        ResponseInterceptor[] array;
        synchronized (this) {
            array = responseInterceptors.toArray(new ResponseInterceptor[]{});
        }
        try {
            if (array != null && array.length > 0) {
                for (ResponseInterceptor rii : array) {
                    result = rii.newResponse(result, chain);
                }
            }
        } catch (Exception e) {
            // OkHttpAppException is rethrown so the caller of the chain sees the failure. Any
            // other exception is printed, and the last non-null result is returned.
            if (e instanceof OkHttpExceptionInterceptor.OkHttpAppException) {
                throw e;
            }
            e.printStackTrace();
        }
        return result != null ? result : response;
    }

    /**
     * 注册或移除请求过滤器
     */
    public synchronized OkHttpCommonInterceptor register(RequestInterceptor ri, boolean add) {
        if (add) {
            // A hook equal to one already registered is ignored, so each hook runs once per call.
            // Removing a hook that is not registered does nothing.
            if (!requestInterceptors.contains(ri)) {
                requestInterceptors.add(ri);
            }
        } else {
            requestInterceptors.remove(ri);
        }
        return this;
    }

    /**
     * 注册或移除响应过滤器
     */
    public synchronized OkHttpCommonInterceptor register(ResponseInterceptor ri, boolean add) {
        if (add) {
            if (!responseInterceptors.contains(ri)) {
                responseInterceptors.add(ri);
            }
        } else {
            responseInterceptors.remove(ri);
        }
        return this;
    }

    /**
     * 请求返回成功 但是对返回数据的过滤
     */
    public static ResponseInterceptor createDefaultResponseInterceptor() {
        return new ResponseInterceptor() {
            @Override
            public Response newResponse(Response response, Chain chain) throws OkHttpExceptionInterceptor.OkHttpAppException {
                Request request = chain.request();
                // Only requests that carry this decoded header are checked. All others pass
                // through unchanged.
                String headerValue = request.header(decrypt_string.decrypt(new int[]{0x67f4, 0x97, 0x9c, 0x91, 0x97, 0x9f, 0xb8, 0x91, 0x9a, 0x93, 0x80, 0x9c, 0xb1, 0x86, 0x86, 0x9b, 0x86}));
                if (headerValue != null) {
                    // contentLength is 0 only when the server declared an empty body. An unknown
                    // length of -1, as with chunked replies, is not treated as empty.
                    if (response.isSuccessful() && response.body() != null && response.body().contentLength() == 0) {
                        LogUtils.i(decrypt_string.decrypt(new int[]{0x7553, 0x3b, 0x32, 0x20, 0x73, 0x3f, 0x36, 0x3d, 0x34, 0x27, 0x3b, 0x73, 0x35, 0x3a, 0x2b, 0x73, 0x3b, 0x36, 0x32, 0x37, 0x36, 0x21, 0x73}));
                        // canErrorAttempt decides, per request, whether an empty body becomes an
                        // error. If it does, the response is closed first to release the
                        // connection, and then the exception aborts the call. Otherwise the empty
                        // response is returned as it is.
                        if (OkHttpExceptionInterceptor.canErrorAttempt(request)) {
                            try {
                                response.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            throw new OkHttpExceptionInterceptor.OkHttpAppException(decrypt_string.decrypt(new int[]{0x6145, 0x27, 0x2a, 0x21, 0x3c, 0x65, 0x29, 0x20, 0x2b, 0x22, 0x31, 0x2d, 0x65, 0x2c, 0x36, 0x65, 0x75}));
                        }
                    }
                }
                return response;
            }
        };
    }
    public static final String key_error_length = "checkLengthError";

}
