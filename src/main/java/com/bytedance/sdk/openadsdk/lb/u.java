/*
 * Builds the image service and the configuration it runs on: a memory and disk cache, the shared
 * task executor, an HTTP fetcher, a cache-key factory and a monitor that logs messages. The
 * fetcher turns each ReportSender into a GET request on the ad component's net client and runs it
 * synchronously on the calling thread. It packs the status code, body bytes, optional response
 * headers and optional LoadTiming into a BatteryMonitor. A Throwable raised while executing or
 * reading the response becomes a BatteryMonitor with code 0 that carries that Throwable.
 * getContext and u(Context, ImageServiceConfig) only forward to AppContextHolder and
 * ImageServiceImpl.create.
 */
package com.bytedance.sdk.openadsdk.lb;

import android.content.Context;

import com.bytedance.sdk.component.cache.lru.DiskCacheConfig;
import com.bytedance.sdk.component.ci.http.BatteryMonitor;
import com.bytedance.sdk.component.ci.http.LoadTiming;
import com.bytedance.sdk.component.ci.image.ImageServiceImpl;
import com.bytedance.sdk.component.ci.thread.CacheKeyFactory;
import com.bytedance.sdk.component.http.Headers2;
import com.bytedance.sdk.component.http.HttpResponse2;
import com.bytedance.sdk.component.http.Request2;
import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.imageloader.ImageService;
import com.bytedance.sdk.component.imageloader.ImageServiceConfig;
import com.bytedance.sdk.component.imageloader.http.ReportSender;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.request.AdComponentHolder;
import com.bytedance.sdk.openadsdk.helper.FileCacheManager;
import com.common.decrypt_string;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class u {

    @ATSMethod
    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    @ATSMethod
    public static ImageService u(Context context, ImageServiceConfig config) {
        return ImageServiceImpl.create(context, config);
    }

    @ATSMethod
    public static ImageServiceConfig u() {
        // Memory cache size: 1/16 of the max heap, kept between 10 MB and 80 MB
        int lruMaxSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 16, 80L * 1024 * 1024);
        // With a 512 MB max heap, 512 / 16 = 32 MB falls inside the bounds and is kept. A 128 MB
        // heap gives 8 MB, which this line raises to 10 MB. A 2 GB heap gives 128 MB, which the
        // min above caps at 80 MB. Capping before the int cast keeps the value well inside int
        // range.
        lruMaxSize = Math.max(lruMaxSize, 10 * 1024 * 1024);
        // The disk cache is fixed at 40 MB, in the SDK cache's image directory. Only the memory
        // size above depends on the heap.
        DiskCacheConfig config = new DiskCacheConfig(lruMaxSize, 40 * 1024 * 1024L, new File(FileCacheManager.getCacheSubDir("image")));
        // Arguments are passed in this order: cache config, executor, fetcher, cache-key factory
        // and monitor.
        return new ImageServiceConfig(config, TaskExecutor.getExecutorService(),
                new com.bytedance.sdk.component.imageloader.HttpClient<BatteryMonitor>() {
                    // Returns a BatteryMonitor on both the success and the failure path.
                    // Throwables are caught, so they do not reach the image service.
                    @Override
                    public BatteryMonitor call(ReportSender request) {

                        // The start time is taken before the client is fetched and the request is
                        // built, so the recorded time includes that setup.
                        long startTime = System.currentTimeMillis();
                        // The client is looked up from the holder singleton on every call rather
                        // than kept in a field.
                        HttpClient chain = AdComponentHolder.getInstance().getNetClient().getClient();
                        // The request carries one extra header. Its name and value come from
                        // decrypt_string on every call.
                        Request2 httpRequest = new Request2.Builder()
                                .url(request.getUrl())
                                .get()
                                .addHeader(decrypt_string.decrypt(new int[]{49273, 26, 10, 19, 38, 26, 21, 16, 28, 23, 13, 38, 10, 22, 12, 11, 26, 28, 38, 31, 11, 22, 20}), decrypt_string.decrypt(new int[]{
                                        60355, 241
                                }))
                                .build();
                        // A reporter exists only when the request asks for a report. Every later
                        // use checks it for null.
                        LoadTiming reporter =
                                request.needReport() ? new LoadTiming() : null;
                        if (reporter != null) {
                            reporter.setStartTime(startTime);
                        }

                        HttpResponse2 response = null;
                        try {
                            // Blocks until the response arrives. A failure here skips the rest of
                            // the try and goes to errorResult, where the end time is stamped but
                            // no response time is.
                            response = chain.newCall(httpRequest).execute();
                            if (reporter != null) {
                                reporter.setResponseTime(System.currentTimeMillis());
                            }
                            // The request's strategy is told event 3 after the response arrives
                            // and before the body is read. This happens only when the request has
                            // one.
                            if (request.getStrategy() != null) {
                                request.getStrategy().onEvent(3, null);
                            }
                            // Response headers are copied only when the request asks for them. The
                            // body-length entry below is added even when that map is empty.
                            Map<String, String> headers = readHeaders(request, response);
                            // The whole body is read into memory here, before the finally block
                            // closes the response.
                            byte[] body = response.body().bytes();
                            // The key comes from decrypt_string, and the put replaces any copied
                            // response header with the same name. A 1,024-byte body stores "1024",
                            // and a null body stores "0".
                            headers.put(decrypt_string.decrypt(new int[]{60193, 72, 76, 64, 70, 68, 126, 82, 72, 91, 68}), String.valueOf(body == null ? 0 : body.length));
                            // The result holds the status code, the body bytes, a fixed decrypted
                            // string and the header map.
                            BatteryMonitor result = new BatteryMonitor<>(response.code(), body, decrypt_string.decrypt(new int[]{61025}), headers);
                            if (reporter != null) {
                                reporter.setEndTime(System.currentTimeMillis());
                            }
                            // Receives null when the request did not ask for a report.
                            result.setResponse(reporter);
                            return result;
                        } catch (Throwable e) {
                            return errorResult(reporter, e);
                        } finally {
                            // The response is closed on both the success and the error path. It
                            // stays null when execute threw.
                            if (response != null) {
                                response.close();
                            }
                        }
                    }

                    // Always returns a new mutable HashMap, because the caller adds the
                    // body-length entry to it. Headers with a null name are skipped. When a name
                    // repeats, put keeps only the last value.
                    private Map<String, String> readHeaders(ReportSender request, HttpResponse2 response) {
                        Map<String, String> header = new HashMap<>();
                        if (request.needResponseHeaders()) {
                            Headers2 headers = response.headers();
                            int size = headers.size();
                            for (int i = 0; i < size; i++) {
                                String name = headers.name(i);
                                String value = headers.value(i);
                                if (name != null) {
                                    header.put(name, value);
                                }
                            }
                        }
                        return header;
                    }

                    // The logged message may be null. The result uses code 0 and holds the
                    // Throwable where the body would go, and a report still gets its end time.
                    private BatteryMonitor errorResult(LoadTiming reporter, Throwable e) {
                        String message = e.getMessage();
                        Logger2.w(decrypt_string.decrypt(new int[]{48787, 218, 254, 242, 244, 246, 208, 252, 253, 245, 250, 244}), message);
                        if (reporter != null) {
                            reporter.setEndTime(System.currentTimeMillis());
                        }
                        BatteryMonitor result = new BatteryMonitor<>(0, e, decrypt_string.decrypt(new int[]{
                                14750, 240, 251, 234, 190, 248, 255, 247, 242, 251, 250
                        }));
                        result.setResponse(reporter);
                        return result;
                    }
                }, CacheKeyFactory.create(), new ImageServiceConfig.Monitor() {
                    @Override
                    public void report(String message) {
                        // Monitor messages are only logged at warn level under a fixed tag, with
                        // no further handling.
                        Logger2.w("ImageService", message);
                    }
                });
    }


}
