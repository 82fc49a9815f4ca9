/*
 * Retries a failed OkHttp call once, one second later, when the thrown IOException's class is
 * exactly one on a whitelist and the request's attempt header still allows it. Before each
 * proceed, intercept rewrites a header through AvoidErrorCycle.addErrorMark, which swaps the new
 * headers into the Request object by reflection. checkErrorMark later reads a header back and
 * allows a retry only while its integer value is below error_attempt_size. The retry blocks the
 * calling thread, then clones and synchronously executes the whole call. The whitelist starts with
 * OkHttpAppException and is shared by every call through this instance.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求重试拦截器
 */
public class OkHttpExceptionInterceptor implements Interceptor {
    /** 重试记录数 */
    protected static final String key_attempt = "AppAttemptSize";
    /**
     * Used here only for its sleep method, which delays the retry without taking the lock.
     */
    private ObjLock lock = new ObjLock();
    /**
     * Copy-on-write, so addWhiteException can run while intercept iterates the list on other
     * threads.
     */
    private List<Class<? extends IOException>> whiteList = new CopyOnWriteArrayList<>();

    public OkHttpExceptionInterceptor(){
        addWhiteException(OkHttpAppException.class);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Request request = chain.request();
            // The header is changed on the Request object itself before proceeding, so a later
            // read of that same Request sees the updated value.
            AvoidErrorCycle.addErrorMark(request);//加屏蔽错误次数
            return chain.proceed(request);
        }catch (IOException e){
            // A non-whitelisted exception, or a request whose header no longer allows a retry, is
            // rethrown unchanged; a missing or non-numeric header counts as no retry, because
            // checkErrorMark then returns false.
            if (!isWhiteException(e) || !AvoidErrorCycle.checkErrorMarkWithLog(chain.request())){
                throw e;
            }
            // The retried call's response replaces the failed proceed; any exception it throws
            // propagates to the caller.
            return cloneCallExecute(chain);
        }
    }

    /** 增加白名单 */
    public void addWhiteException(Class<? extends IOException> clazz){
        whiteList.add(clazz);
    }
    /** 重新执行请求 */
    private Response cloneCallExecute(Chain chain) throws IOException {
        // Blocks the calling thread for 1000 ms; an interrupt is swallowed by ObjLock.sleep and
        // the retry then goes ahead at once.
        lock.sleep(1000);//延迟一秒重拨
        LogUtils.i(decrypt_string.decrypt(new int[]{16030, 255, 234, 234, 251, 243, 238, 234, 190, 251, 236, 236, 241,
                236, 190, 236, 251, 239, 235, 251, 237, 234, 190}));
        // clone builds a new call for the same request, and execute runs it synchronously through
        // the client's interceptors, this one included.
        return chain.call().clone().execute();
    }
    /** 白名单 */
    protected boolean isWhiteException(IOException e){
        boolean isWhite = false;
        for (Class<? extends IOException> c : whiteList){
            // Exact class match, so a subclass of a whitelisted exception is not retried.
            if (e.getClass().equals(c)){
                isWhite = true;
                break;
            }
        }
        LogUtils.i(decrypt_string.decrypt(new int[]{29364, 195, 220, 221, 192, 209, 148, 209, 204, 215, 209, 196, 192,
                221, 219, 218, 148, 221, 199, 142, 148}),isWhite);
        return isWhite;
    }

    /** 判断是否可以重试 */
    public static boolean canErrorAttempt(Request request){
        return AvoidErrorCycle.checkErrorMark(request);
    }

    /** 避免错误循环 */
    public static class AvoidErrorCycle{
        private final static int error_attempt_size = 1;

        /** 增加屏蔽 */
        private static void addErrorMark(Request request){
            Headers headers = request.headers();
            String key = decrypt_string.decrypt(new int[]{15065, 152, 169, 169, 152, 173, 173, 188, 180, 169, 173, 138,
                    176, 163, 188});
            String value = headers.get(key);
            if (TextUtils.isEmpty(value)){
                value = decrypt_string.decrypt(new int[]{40396, 252});
            }else {
                try {
                    int attempts = Integer.valueOf(value);
                    value = (attempts + 1) + decrypt_string.decrypt(new int[]{34021});
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            Headers.Builder builder = headers.newBuilder();
            // set replaces any existing values for the key instead of adding a second entry.
            builder.set(key,value);
            replaceOldRequestHeaders(request,builder.build());
        }
        /** 替换请求头 */
        private static void replaceOldRequestHeaders(Request request, Headers headers){
            try {
                // Only fields declared directly on the request's class are searched, and only the
                // first whose type is exactly Headers is replaced; any reflection failure is
                // printed and leaves the old headers in place.
                Field[] fields = request.getClass().getDeclaredFields();
                for (Field field : fields){
                    if (field.getType().equals(Headers.class)){
                        field.setAccessible(true);
                        field.set(request,headers);
                        break;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        /** 检查是否需要屏蔽重复 */
        private static boolean checkErrorMarkWithLog(Request request){
            boolean retryAllowed = checkErrorMark(request);
            LogUtils.i(decrypt_string.decrypt(new int[]{47275, 200, 195, 206, 200, 192, 139, 206, 217, 217, 196, 217,
                    139, 198, 202, 217, 192, 135, 197, 206, 206, 207, 139, 202, 223, 223, 206, 198, 219, 223, 145, 139}),retryAllowed);
            return retryAllowed;
        }
        /** 检查是否需要屏蔽重复 */
        private static boolean checkErrorMark(Request request){
            boolean retryAllowed = false;
            String attempt = request.headers().get(decrypt_string.decrypt(new int[]{41889, 224, 209, 209, 224, 213, 213,
                    196, 204, 209, 213, 242, 200, 219, 196}));
            try {
                // With error_attempt_size 1, only a parsed value below 1, such as 0, allows a
                // retry; 1 or more does not. parseInt throws on null, so a missing header yields
                // false.
                retryAllowed = Integer.parseInt(attempt) < error_attempt_size;
            }catch (Exception e){
                e.printStackTrace();
            }
            return retryAllowed;
        }
    }

    /** obj锁 */
    private static class ObjLock{
        private final Lock lock = new ReentrantLock();

        public void waitTime(long time){
            LogUtils.i(decrypt_string.decrypt(new int[]{52464, 131, 132, 145, 130, 132, 208, 156, 159, 147, 155,
                    222, 131, 132, 145, 130, 132, 208}),time);
            lock.lock();
            try {
                // A new Condition is created on each call and nothing signals it, so await just
                // times out after time ms unless interrupted.
                lock.newCondition().await(time,TimeUnit.MILLISECONDS);
                LogUtils.i(decrypt_string.decrypt(new int[]{13976, 235, 236, 249, 234, 236, 184, 244, 247, 251,
                        243, 182, 253, 246, 252, 184}),time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }finally {
                lock.unlock();
            }
        }

        public void sleep(long time){
            LogUtils.i(decrypt_string.decrypt(new int[]{49871, 188, 187, 174, 189, 187, 239, 163, 160, 172, 164, 225,
                    188, 187, 174, 189, 187, 239}),time);
            try {
                Thread.sleep(time);
                LogUtils.i(decrypt_string.decrypt(new int[]{41542, 53, 50, 39, 52, 50, 102, 42, 41, 37, 45, 104, 35, 40,
                        34, 102}),time);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /** app请求错误 */
    public static class OkHttpAppException extends IOException {
        public OkHttpAppException() {}

        public OkHttpAppException(String message) {
            super(message);
        }

        public OkHttpAppException(String message, Throwable cause) {
            super(message, cause);
        }

        public OkHttpAppException(Throwable cause) {
            super(cause);
        }
    }
}
