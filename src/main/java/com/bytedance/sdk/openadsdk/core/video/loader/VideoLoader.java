/*
 * Decides how a video described by VideoParams is cached ahead of playback, and reports the
 * outcome. loadVideo checks the params, then performLoad tests the material type, a
 * plugin-settings switch, a plugin lookup and a ConfigSwitch service; if all pass, it sends a
 * request built from the params through ConfigSwitch and handles the reply in parseResult. Each
 * path writes a code, sub-code, message and elapsed time into the params' extra JSON, then calls
 * prepareLoad. prepareLoad sets timeouts, emits an event, and hands the params to a cache loader
 * whose callbacks forward to the caller's listener and report the result. Both loaders are lazily
 * created and shared by all calls.
 */
package com.bytedance.sdk.openadsdk.core.video.loader;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.vk.openvk.component.video.api.cache.VideoCacheLoader;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.download.VideoDownloadStarter;
import com.bykv.vk.openvk.component.video.core.cache.preload.PreloadManager;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.preload.VideoPreloader;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.CoreManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.ext.ConfigSwitch;
import com.bytedance.sdk.openadsdk.core.plugin.PluginCallback;
import com.bytedance.sdk.openadsdk.core.plugin.PluginSettings;
import com.bytedance.sdk.openadsdk.core.plugin.PreloadRequestBuilder;
import com.bytedance.sdk.openadsdk.core.plugin.ReportEvent;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.video.live.VideoReportUtils;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.bytedance.sdk.openadsdk.ln.payload.ActionEvent;
import com.bytedance.sdk.openadsdk.video.payload.EventEnvelope;
import com.bytedance.sdk.openadsdk.ln.payload.NamedEvent;
import com.bytedance.sdk.openadsdk.ln.payload.ResourceEvent;
import com.bytedance.sdk.openadsdk.ln.payload.VideoStatInfo;
import com.bytedance.sdk.openadsdk.ln.stats.VideoEventReporter;
import com.common.decrypt_string;

import org.json.JSONObject;

public class VideoLoader {

   /**
    * Created on first use for cache type 1 and reused afterwards; volatile so a thread that skips
    * the lock still sees a fully built instance.
    */
   private volatile static VideoCacheLoader primaryLoader;
   /**
    * Created on first use for every cache type other than 1 and shared the same way as
    * primaryLoader.
    */
   private volatile static VideoCacheLoader fallbackLoader;

    /**
     * Picks the loader by cache type using double-checked locking, so each loader is built at most
     * once even under concurrent first calls. For example, cache type 1 gives the VideoPreloader,
     * and types 0 or 2 both give the VideoDownloadStarter.
     */
    private static VideoCacheLoader getLoader(VideoParams params) {
        if (params.getCacheType() == 1) {
            if (primaryLoader == null) {
                synchronized (VideoLoader.class) {
                    if (primaryLoader == null) {
                        primaryLoader = new VideoPreloader();
                    }
                }
            }
            return primaryLoader;
        } else {
            if (fallbackLoader == null) {
                synchronized (VideoLoader.class) {
                    if (fallbackLoader == null) {
                        fallbackLoader = new VideoDownloadStarter();
                    }
                }
            }
            return fallbackLoader;
        }
    }

    /**
     * Reports a rejected load to the listener as onComplete with -100, not as onError. A success
     * event with duration 0 is sent only when a model exists and its material type is 3, 4, 7 or
     * 8.
     */
    private static void handleLoadError(VideoParams params,
                                        VideoCacheLoader.Listener listener,
                                        AdModel model) {
        if (listener != null) {
            listener.onComplete(params, -100);
        }
        if (model != null) {
            int materialType = AppLaunchUtils.getMaterialType(model);
            if (isFastNetwork(materialType) || isSlowNetwork(materialType)) {
                reportSuccess(params, model, 0L);
            }
        }
    }

    /**
     * Entry point. Null params go straight to the -100 path with no model, so only the listener is
     * told. A load runs only when a preload size above zero is set or preload-all is on; size 0
     * with preload-all off also ends in the -100 path.
     */
    public static void loadVideo(final VideoParams params, final VideoCacheLoader.Listener listener) {
        if (params == null) {
            AdModel model = null;
            handleLoadError(null, listener, model);
            return;
        }

        Logger2.logTagged(decrypt_string.decrypt(new int[]{61337, 233, 240, 237, 248, 224, 248, 198, 252, 225, 237, 198, 233, 245, 236, 254, 240, 247}),
                decrypt_string.decrypt(new int[]{59217, 33, 35, 52, 61, 62, 48, 53, 7, 56, 53, 52, 62, 113}) + params.getPreloadSize()
                        + decrypt_string.decrypt(new int[]{10951, 231}) + params.isPreloadAll());

        // Read before the branch so that both the load path and the rejection path can report
        // against the same model.
        AdModel model = getModel(params);
        if (params.getPreloadSize() > 0 || params.isPreloadAll()) {
            // On the main thread the load is handed to ThreadUtils2.runOnMainThread, which runs it
            // inline there (on the main thread) before this call returns. On any other thread it
            // runs inline.
            if (ThreadUtils2.isMainThread()) {
                ThreadUtils2.runOnMainThread(new AsyncTask2(decrypt_string.decrypt(new int[]{30442, 137, 153, 128, 181, 156, 186, 152, 143, 134, 133, 139, 142})) {
                    @Override
                    public void run() {
                        performLoad(params, listener, model);
                    }
                });
                return;
            }
            performLoad(params, listener, model);
        } else {
            handleLoadError(params, listener, model);
        }
    }

    /**
     * Runs the checks that decide whether the ConfigSwitch request is made; every check that fails
     * still ends in prepareLoad, so caching goes ahead with the failure recorded in the params. An
     * exception thrown here is only logged, and in that case the listener receives no callback
     * from this method.
     */
    private static void performLoad(VideoParams params,
                                    VideoCacheLoader.Listener listener,
                                    AdModel model) {
        // Wall-clock start time; the time elapsed since then is stored with each recorded result.
        final long startMs = System.currentTimeMillis();
        try {
            // A null model yields 0, which is not 7 or 8, so it always takes the failure branch
            // below.
            int materialType = model != null ? AppLaunchUtils.getMaterialType(model) : 0;
            boolean switchEnabled = PluginSettings.isEnabled();
            boolean networkFast = isFastNetwork(materialType);
            String tag = decrypt_string.decrypt(new int[]{12998, 182, 175, 178});

            // Material type 7 or 8 with the switch on is needed to go further. For example, type 3
            // with the switch on records sub-code -6, and any type with the switch off records -9.
            if (!networkFast || !switchEnabled) {
                Logger2.logTagged(tag, decrypt_string.decrypt(new int[]{7584, 201, 211, 128, 207, 212, 200, 197, 210, 128, 193, 196}));
                reportAndFail(params, listener, model, startMs, switchEnabled);
                return;
            }

            // With no plugin registered under id 10003, the same failure fields as above are
            // recorded before caching.
            if (AppContextHolder.getPlugin(10003) == null) {
                Logger2.logTagged(tag, decrypt_string.decrypt(new int[]{7527, 14, 20, 71, 20, 2, 21, 17, 14, 4, 2, 71, 1, 6, 11, 20, 2}));
                reportAndFail(params, listener, model, startMs, switchEnabled);
                return;
            }

            ConfigSwitch configSwitch = AutoService.getService(ConfigSwitch.class);

            // A missing or disabled ConfigSwitch records sub-code -8 with no response object, then
            // caches anyway.
            if (configSwitch == null || !configSwitch.isEnabled()) {
                String errorMsg = decrypt_string.decrypt(new int[]{46689, 15, 14, 21, 65, 8, 15, 8, 21});
                putResultFields(params, -1000, -8, errorMsg, null,
                        System.currentTimeMillis() - startMs);
                prepareLoad(params, listener, model);
                return;
            }

            final VideoCacheLoader.Listener queryListener = listener;
            final long queryStart = startMs;
            // The request is built once and shared by the invoke call and by the task-state report
            // in the callback.
            JSONObject request = new PreloadRequestBuilder().build(params);
            String eventType = decrypt_string.decrypt(new int[]{468, 162, 189, 176, 177, 187, 139, 183, 181, 183, 188, 177});
            // The reply comes back through onResult. The Result, or null when the event is
            // missing, is reported first; parseResult then records the reply and starts the load,
            // returning null as the callback's value.
            configSwitch.invoke(eventType, request, new PluginCallback() {
                @Override
                protected ValueSet onResult(int code, ReportEvent event) {
                    Result sdkResult = null;
                    if (event != null) {
                        sdkResult = event.getResult();
                    }
                    EventReporter2.reportTaskStateData(sdkResult, request);
                    return parseResult(code, event, params, queryListener,
                            queryStart, model);
                }
            });
        } catch (Exception e) {
            Logger2.logError(decrypt_string.decrypt(new int[]{2693, 245, 236, 241, 165, 245, 247, 224, 225, 236, 230, 241, 165, 224, 247, 247, 234, 247, 191}) + e.getMessage());
        }
    }

    /**
     * Shared failure path for the material-type, switch and plugin checks. It records code -1000
     * with a fixed message and no response, then continues to prepareLoad.
     */
    private static void reportAndFail(VideoParams params,
                                      VideoCacheLoader.Listener listener,
                                      AdModel model,
                                      long startMs,
                                      boolean switchEnabled) {
        // The switch state picks the sub-code: -6 when on, -9 when off.
        int code = switchEnabled ? -6 : -9;
        putResultFields(params, -1000, code,
                decrypt_string.decrypt(new int[]{29109, 215, 199, 220, 209, 210, 208, 149, 220, 198, 149, 219, 192, 217, 217}),
                null, System.currentTimeMillis() - startMs);
        prepareLoad(params, listener, model);
    }

    /**
     * Turns a ConfigSwitch reply into result fields and then starts caching. A missing event,
     * Result or value set gives sub-codes -2, -3 or -4, each with code -1000. Every branch reaches
     * prepareLoad unless an exception is thrown, and the method always returns null.
     */
    private static ValueSet parseResult(int code, ReportEvent event, VideoParams params,
                                        VideoCacheLoader.Listener listener,
                                        long startMs, AdModel model) {
        try {
            if (event == null) {
                String msg = decrypt_string.decrypt(new int[]{62429, 175, 184, 174, 168, 177, 169, 144, 178, 185, 184, 177, 253, 180, 174, 253, 179, 168, 177, 177});
                putResultFields(params, -1000, -2, msg, null,
                        System.currentTimeMillis() - startMs);
                prepareLoad(params, listener, model);
                return null;
            }

            Result result = event.getResult();
            if (result == null) {
                String msg = decrypt_string.decrypt(new int[]{60164, 118, 97, 119, 113, 104, 112, 36, 109, 119, 36, 106, 113, 104, 104});
                putResultFields(params, -1000, -3, msg, null,
                        System.currentTimeMillis() - startMs);
                prepareLoad(params, listener, model);
                return null;
            }

            // The reply body is read by integer keys: 2 holds the success object, 3 the response,
            // 4 the error and 5 a message.
            ValueSet body = result.values();
            if (body == null) {
                String msg = decrypt_string.decrypt(new int[]{27627, 157, 138, 135, 158, 142, 203, 130, 152, 203, 133, 158, 135, 135});
                putResultFields(params, -1000, -4, msg, null,
                        System.currentTimeMillis() - startMs);
                prepareLoad(params, listener, model);
                return null;
            }

            JSONObject jsonObject = body.objectValue(2, JSONObject.class);
            String resMessage = body.stringValue(5);
            JSONObject jsonResponse = body.objectValue(3, JSONObject.class);
            JSONObject jsonError = body.objectValue(4, JSONObject.class);

            // These defaults remain when the Result failed, or when it succeeded without an object
            // under key 2. In both cases the recorded code is -1000 and the sub-code is -5.
            int resultCode = -1000;
            int resultSubCode = -5;
            String message = null;

            // On success, the code defaults to -1 and the sub-code to 200 when their keys are
            // absent. The parsed values are also applied back onto the params before caching
            // starts.
            if (result.isSuccess() && jsonObject != null) {
                Logger2.logMessage(decrypt_string.decrypt(new int[]{57447, 23, 14, 19, 71, 19, 6, 20, 12, 93}) + jsonObject + decrypt_string.decrypt(new int[]{4898, 2, 64, 87, 81, 75, 24}) + resMessage);
                resultCode = jsonObject.optInt(decrypt_string.decrypt(new int[]{42294, 70, 95, 66, 87, 79, 87, 105, 85, 87, 85, 94, 83, 105, 69, 95, 76, 83}), -1);
                resultSubCode = jsonObject.optInt(decrypt_string.decrypt(new int[]{35841, 113, 104, 117, 96, 120, 96, 94, 98, 110, 101, 100}), 200);
                message = decrypt_string.decrypt(new int[]{9059, 16, 22, 0, 0, 6, 16, 16});
                PreloadRequestBuilder.applyResponse(params, jsonObject, resultCode, resultSubCode);
            }

            // On failure, the error object's text becomes the message when present; otherwise the
            // message stays null.
            if (!result.isSuccess()) {
                Logger2.logMessage(decrypt_string.decrypt(new int[]{53377, 241, 232, 245, 187}) + jsonResponse + decrypt_string.decrypt(new int[]{42194, 242, 183, 160, 160, 189, 160, 232}) + jsonError);
                if (jsonError != null) {
                    message = jsonError.toString();
                }
            }

            // The key-3 response is recorded on both the success and the failure paths, together
            // with the time since performLoad began.
            putResultFields(params, resultCode, resultSubCode, message, jsonResponse,
                    System.currentTimeMillis() - startMs);
            prepareLoad(params, listener, model);
        } catch (Exception e) {
            Logger2.logMessage(decrypt_string.decrypt(new int[]{11896, 8, 17, 12, 66, 88, 29, 10, 10, 23, 10, 66}) + e.getMessage());
        }
        return null;
    }

    /**
     * Writes six entries into the params' extra JSON: code, sub-code, message, CoreManager info,
     * response and elapsed time. Later calls replace earlier values under the same keys. A failure
     * while writing is logged and the remaining entries are skipped.
     */
    private static void putResultFields(VideoParams params, int code, int subCode,
                                        String message, JSONObject response, long elapsed) {
        JSONObject fields = params.getExtraJson();
        try {
            fields.put(decrypt_string.decrypt(new int[]{23708, 236, 245, 232, 253, 229, 253, 195, 255, 253, 255, 244, 249, 195, 239, 245, 230, 249}), code);
            fields.put(decrypt_string.decrypt(new int[]{14816, 144, 137, 148, 129, 153, 129, 191, 131, 143, 132, 133}), subCode);
            fields.put(decrypt_string.decrypt(new int[]{61429, 133, 156, 129, 148, 140, 148, 170, 152, 134, 146}), message);
            fields.put(decrypt_string.decrypt(new int[]{59868, 185, 164, 168, 131, 172, 176, 169, 187, 181, 178, 131, 191, 179, 184, 185}), CoreManager.getInfo());
            fields.put(decrypt_string.decrypt(new int[]{49973, 69, 84, 86, 94, 84, 82, 80}), response);
            fields.put(decrypt_string.decrypt(new int[]{57656, 74, 77, 86, 103, 76, 89, 75, 83, 103, 85, 81, 84, 84, 75}), elapsed);
        } catch (Exception e) {
            Logger2.logMessage(decrypt_string.decrypt(new int[]{4492, 252, 229, 248, 182, 172, 237, 232, 232, 182}) + e.getMessage());
        }
    }

    /**
     * Returns the AdModel stored under a fixed extra key, or null when the params are null, the
     * key is absent, or the value has another type.
     */
    public static AdModel getModel(VideoParams params) {
        if (params == null) {
            return null;
        }
        Object model = params.getExtra(decrypt_string.decrypt(new int[]{34467, 206, 194, 215, 198, 209, 202, 194, 207, 252, 206, 198, 215, 194}));
        if (model instanceof AdModel) {
            return (AdModel) model;
        }
        return null;
    }

    /**
     * Sets timeouts, emits a start or preload event, and starts the cache load. When a model
     * exists and live is enabled, it returns with no load and no listener callback. Scene 400
     * sends a preload event and also returns without loading. A null model loads with no events
     * sent.
     */
    private static void prepareLoad(final VideoParams params,
                                    final VideoCacheLoader.Listener listener,
                                    final AdModel model) {
        // Connect, read and write timeouts are each set to 6000 before any loader sees the params.
        params.setConnectTimeout(6000);
        params.setReadTimeout(6000);
        params.setWriteTimeout(6000);

        if (model != null) {
            if (VideoReportUtils.isLiveEnabled(model)) {
                return;
            } else if (params.getScene() == 400) {
                reportPreload(params, model);
                return;
            } else {
                reportStart(params, model);
            }
        }

        // A monotonic clock is used here so that loader durations are not affected by wall-clock
        // changes.
        final long cacheStart = SystemClock.elapsedRealtime();

        // Wraps the caller's listener: each callback forwards first, then reports against the
        // model when one exists. onCanceled forwards the size through onComplete and sends a
        // preload event instead of a success event.
        VideoCacheLoader.Listener cacheListener = new VideoCacheLoader.Listener() {
            @Override
            public void onComplete(VideoParams videoParams, int errorCode) {
                if (listener != null) {
                    listener.onComplete(videoParams, errorCode);
                }
                if (model != null) {
                    long dur = SystemClock.elapsedRealtime() - cacheStart;
                    reportSuccess(params, model, dur);
                }
                Logger2.logTagged(decrypt_string.decrypt(new int[]{46002, 228, 219, 214, 215, 221, 226, 192, 215, 222, 221, 211, 214, 231, 198, 219, 222, 193}),
                        new Object[]{decrypt_string.decrypt(new int[]{51710, 142, 151, 138, 222, 145, 144, 168, 151, 154, 155, 145, 174, 140, 155, 146, 145, 159, 154, 173, 139, 157, 157, 155, 141, 141, 196, 222}), params.getCacheKey()});
            }

            @Override
            public void onError(VideoParams videoParams, int errorCode, String msg) {
                if (listener != null) {
                    listener.onError(videoParams, errorCode, msg);
                }
                if (model != null) {
                    long dur = SystemClock.elapsedRealtime() - cacheStart;
                    reportError(params, model, dur, errorCode, msg);
                }
                Logger2.logTagged(decrypt_string.decrypt(new int[]{805, 115, 76, 65, 64, 74, 117, 87, 64, 73, 74, 68, 65, 112, 81, 76, 73, 86}),
                        new Object[]{decrypt_string.decrypt(new int[]{1709, 221, 196, 217, 141, 194, 195, 251, 196, 201, 200, 194, 253, 223, 200, 193, 194, 204, 201, 235, 204, 196, 193, 151, 141}), params.getCacheKey()});
            }

            @Override
            public void onCanceled(VideoParams videoParams, int size) {
                if (listener != null) {
                    listener.onComplete(videoParams, size);
                }
                if (model != null) {
                    reportPreload(params, model);
                }
                Logger2.logTagged(decrypt_string.decrypt(new int[]{22510, 184, 135, 138, 139, 129, 190, 156, 139, 130, 129, 143, 138, 187, 154, 135, 130, 157}),
                        new Object[]{decrypt_string.decrypt(new int[]{26725, 21, 12, 17, 69, 6, 4, 11, 6, 0, 9, 95, 69}), params.getCacheKey()});
            }
        };

        try {
            // With cache type 0 below Android M, the params go to PreloadManager without
            // cacheListener, so neither the caller's listener nor the reports are driven from
            // here. All other cases use the loader chosen by getLoader.
            boolean noPreload = params.getCacheType() == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
            if (noPreload) {
                PreloadManager.getInstance().preload(params);
            } else {
                getLoader(params).load(AppContextHolder.getContext(), params, cacheListener);
            }
        } catch (Exception e) {
            // A synchronous exception from starting the load reaches the listener as onError with
            // -1 and is reported with the exception message.
            if (listener != null) {
                Logger2.logTagged(decrypt_string.decrypt(new int[]{23670, 32, 31, 18, 19, 25, 38, 4, 19, 26, 25, 23, 18, 35, 2, 31, 26, 5}),
                        new Object[]{decrypt_string.decrypt(new int[]{39839, 239, 246, 235, 191, 250, 231, 252, 250, 239, 235, 246, 240, 241, 191, 240, 241, 201, 246, 251, 250, 240, 207, 237, 250, 243, 240, 254, 251, 217, 254, 246, 243, 165, 191}), params.getCacheKey()});
                listener.onError(params, -1, e.getMessage());
            }
            if (model != null) {
                long dur = SystemClock.elapsedRealtime() - cacheStart;
                reportError(params, model, dur, -1, e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * False only for cache type 0 below Android M, the same case prepareLoad sends to
     * PreloadManager. Every report method returns early in that case.
     */
    private static boolean isSupportedDevice(VideoParams params) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || params.getCacheType() != 0;
    }

    /**
     * True for material types 7 and 8; performLoad requires one of these to make the ConfigSwitch
     * request.
     */
    private static boolean isFastNetwork(int materialType) {
        return materialType == 8 || materialType == 7;
    }

    /**
     * True for material types 3 and 4; handleLoadError uses this together with isFastNetwork.
     */
    private static boolean isSlowNetwork(int materialType) {
        return materialType == 3 || materialType == 4;
    }

    /**
     * Sends the stat event that opens a load, carrying the URL and the expected size.
     */
    private static void reportStart(VideoParams params, AdModel model) {
        if (!isSupportedDevice(params)) return;
        // For example, with preload-all on and a total size of 5,000,000, that total is reported
        // whatever preload size is set.
        long preloadSize = params.isPreloadAll() ? params.getTotalSize() : params.getPreloadSize();
        String adTypeName = AppLaunchUtils.getTypeName(model);
        JSONObject categories = VideoEventReporter.buildEventParams(params, null, -1, params.getCacheType(), model);
        VideoStatInfo statInfo = new VideoStatInfo(params.getUrl(), preloadSize);
        statInfo.setVideoController(params);
        EventEnvelope<VideoStatInfo> payload = new EventEnvelope<>(model, adTypeName, categories, statInfo);
        VideoEventReporter.sendVideoStatEvent(payload);
    }

    /**
     * Sends an action event with the URL, preload size, time since the cache load started, and the
     * loader's error code.
     */
    private static void reportError(VideoParams params, AdModel model, long duration, int errorCode, String errorMsg) {
        if (!isSupportedDevice(params)) return;
        String adTypeName = AppLaunchUtils.getTypeName(model);
        JSONObject categories = VideoEventReporter.buildEventParams(params, null, -1, params.getCacheType(), model);
        ActionEvent actionEvent = new ActionEvent();
        actionEvent.setUrl(params.getUrl());
        actionEvent.setPreloadSize((long) params.getPreloadSize());
        actionEvent.setDuration(duration);
        actionEvent.setErrorCode(errorCode);
        // An empty or null error message is replaced with a fixed constant; the detail field
        // always gets that same constant.
        actionEvent.setErrorMessage(TextUtils.isEmpty(errorMsg) ? decrypt_string.decrypt(new int[]{55198}) : errorMsg);
        actionEvent.setErrorDetail(decrypt_string.decrypt(new int[]{55198}));
        actionEvent.setVideoController(params);
        EventEnvelope<ActionEvent> payload = new EventEnvelope<>(model, adTypeName, categories, actionEvent);
        VideoEventReporter.sendActionEvent(payload);
    }

    /**
     * Public so callers outside this class can report a finished load. Duration is the time
     * measured from the cache start, or 0 from handleLoadError.
     */
    public static void reportSuccess(VideoParams params, AdModel model, long duration) {
        if (!isSupportedDevice(params)) return;
        String adTypeName = AppLaunchUtils.getTypeName(model);
        JSONObject categories = VideoEventReporter.buildEventParams(params, null, -1, params.getCacheType(), model);
        ResourceEvent resEvent = new ResourceEvent();
        resEvent.setUrl(params.getUrl());
        resEvent.setPreloadSize(params.getPreloadSize());
        resEvent.setDuration(duration);
        resEvent.setVideoController(params);
        // Cache state 1 is reported as 1; any other state is reported as 0.
        if (params.getCacheState() == 1) {
            resEvent.setCacheState(1L);
        } else {
            resEvent.setCacheState(0L);
        }
        Logger2.logTagged(decrypt_string.decrypt(new int[]{32575, 79, 86, 75}), decrypt_string.decrypt(new int[]{34105, 85, 86, 90, 88, 85, 102, 90, 88, 90, 81, 92, 3}) + resEvent.getCacheState());
        EventEnvelope<ResourceEvent> payload = new EventEnvelope<>(model, adTypeName, categories, resEvent);
        VideoEventReporter.sendResourceEvent(payload);
    }

    /**
     * Sends a named event with the URL and preload size. It is used for scene 400 and for canceled
     * loads.
     */
    private static void reportPreload(VideoParams params, AdModel model) {
        if (!isSupportedDevice(params)) return;
        String adTypeName = AppLaunchUtils.getTypeName(model);
        JSONObject categories = VideoEventReporter.buildEventParams(params, null, -1, params.getCacheType(), model);
        NamedEvent namedEvent = new NamedEvent(params.getUrl(), params.getPreloadSize());
        namedEvent.setVideoController(params);
        EventEnvelope<NamedEvent> payload = new EventEnvelope<>(model, adTypeName, categories, namedEvent);
        VideoEventReporter.sendNamedEvent(payload);
    }
}
