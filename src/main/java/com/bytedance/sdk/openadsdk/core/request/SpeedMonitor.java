/*
 * Estimates download speed from GET responses that pass through an HTTP interceptor chain and
 * exposes the latest value. SpeedInterceptor times each proceed call. For GET bodies over 10 KB it
 * writes a formatted rate and a wall-clock timestamp into two volatile statics. getSpeed reads
 * them and returns the cached rate only while it is under two hours old.
 */
package com.bytedance.sdk.openadsdk.core.request;

import android.os.SystemClock;

import com.bytedance.sdk.component.http.HttpResponse2;
import com.bytedance.sdk.component.http.core.Interceptor;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.http.core.ResponseBody;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.io.IOException;

/**
 * 网速监控拦截器
 */
public class SpeedMonitor {

    /**
     * Holds the formatted text of the last measured rate. It is "0" before the first measurement.
     */
    private static volatile String cachedSpeed = "0";
    private static volatile long lastMeasureTime = 0;

    public static class SpeedInterceptor implements Interceptor {

        @Override
        public HttpResponse2 intercept(Chain chain) throws IOException {
            // The start time is taken before proceed, so the measured time covers the whole
            // downstream chain.
            long startTime = SystemClock.elapsedRealtime();
            Request2 req = chain.getRequest();
            HttpResponse2 resp = chain.proceed(req);

            // 只统计 GET 请求
            if (!"GET".equalsIgnoreCase(req.getMethod())) {
                return resp;
            }
            ResponseBody body = resp.getBody();
            if (body == null) {
                return resp;
            }
            // Uses the declared content length, so the body itself is not read. A non-positive
            // length fails the 10 KB test below and is skipped.
            long fileSizeInBytes = body.getContentLength();
            long endTime = SystemClock.elapsedRealtime();
            long elapsedMillis = endTime - startTime;
            // 耗时为 0 或数据量不超过 10KB 时不统计
            if (elapsedMillis <= 0 || fileSizeInBytes <= 10 * 1024) return resp;
            // Gives KB per second. For example, 51200 bytes in 500 ms gives 50 KB / 500 ms * 1000
            // = 100.0.
            double bytesPerSecond = fileSizeInBytes / 1024d / elapsedMillis * 1000;
            cachedSpeed = String.format(decrypt_string.decrypt(new int[]{31342, 75, 64, 92, 8}), bytesPerSecond);
            // Stored as wall-clock time, because getSpeed compares it with
            // System.currentTimeMillis.
            lastMeasureTime = System.currentTimeMillis();
            String print = decrypt_string.decrypt(new int[]{49551, 250, 255, 235, 238, 251, 234, 175, 251, 224, 181}) + cachedSpeed;
            Logger2.info(decrypt_string.decrypt(new int[]{32813, 94, 93, 72, 72, 73}), print);
            return resp;
        }
    }

    /**
     * 获取两小时内最近一次统计的网速，超时则返回默认值
     */
    public static String getSpeed() {
        long current = System.currentTimeMillis();
        // The window is 7,200,000 ms. lastMeasureTime starts at 0, so the fallback value is
        // returned until the first measurement.
        if (current - lastMeasureTime < 2 * 60 * 60 * 1000L) {
            return cachedSpeed; // 最近一次统计的网速
        }
        return decrypt_string.decrypt(new int[]{14604, 60});
    }
}
