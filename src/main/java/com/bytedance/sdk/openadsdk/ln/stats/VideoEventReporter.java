/*
 * Tracks one video playback per VideoPlayer and turns its lifecycle callbacks into analytics
 * events. reportVideoStart opens a session by storing a TrackingEntry (random session id, category
 * 1 or 2 from the cache check, monotonic start time) in a shared weak map keyed by the player.
 * Every later report looks that entry up and silently does nothing without it, builds base JSON
 * with buildEventParams, merges extras, wraps a typed payload in an EventEnvelope and passes it to
 * sendEvent. reportVideoFinish, reportVideoExtra and the three-argument reportVideoProgress remove
 * the entry, so further reports for that player are dropped until a new start. sendEvent hands the
 * event to AdEventReporter with a decorator that merges the metrics object and stores the
 * serialised payload as one string field.
 */
package com.bytedance.sdk.openadsdk.ln.stats;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.CacheManagerApi;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.FeatureConfig;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.monitor.VideoLoadMonitor;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.report2.JsonSerializable;
import com.bytedance.sdk.openadsdk.core.report2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.video.util.VideoAdChecker;
import com.bytedance.sdk.openadsdk.helper.FileCacheManager;
import com.bytedance.sdk.openadsdk.event.task.ReportCallable;
import com.bytedance.sdk.openadsdk.log.decorate.JsonDecorator;
import com.bytedance.sdk.openadsdk.ln.payload.ActionEvent;
import com.bytedance.sdk.openadsdk.ln.payload.ErrorReport;
import com.bytedance.sdk.openadsdk.video.payload.EventEnvelope;
import com.bytedance.sdk.openadsdk.ln.payload.LaunchTiming;
import com.bytedance.sdk.openadsdk.ln.payload.LoadStatInfo;
import com.bytedance.sdk.openadsdk.ln.payload.LoadTiming;
import com.bytedance.sdk.openadsdk.ln.payload.NamedEvent;
import com.bytedance.sdk.openadsdk.ln.payload.PlayProgressInfo;
import com.bytedance.sdk.openadsdk.ln.payload.PlayStatusInfo;
import com.bytedance.sdk.openadsdk.ln.payload.ResourceEvent;
import com.bytedance.sdk.openadsdk.ln.payload.SessionMetrics;
import com.bytedance.sdk.openadsdk.ln.payload.StartTiming;
import com.bytedance.sdk.openadsdk.video.payload.TrackingEntry;
import com.bytedance.sdk.openadsdk.ln.payload.TransferRecord;
import com.bytedance.sdk.openadsdk.ln.payload.VideoStatInfo;
import com.common.decrypt_string;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state: all behaviour is static and shares the single map below, so every
 * caller in the process sees the same sessions.
 */
public class VideoEventReporter {

    /**
     * Weak keys let an entry vanish once its player is no longer referenced elsewhere; the
     * synchronized wrapper makes each single get, put or remove atomic, while the lookup-then-use
     * steps in the report methods are separate calls.
     */
    private static final Map<VideoPlayer, TrackingEntry> cacheMap
            = Collections.synchronizedMap(new WeakHashMap<VideoPlayer, TrackingEntry>());

    /**
     * Four thin wrappers that send an already built envelope under a fixed event name, with no
     * separate metrics object, so sendEvent merges only an empty one.
     */
    public static void sendVideoStatEvent(EventEnvelope<VideoStatInfo> event) {
        sendEvent(event, decrypt_string.decrypt(new int[]{45098, 70, 69, 75, 78, 117, 92, 67, 78, 79, 69, 117, 89, 94, 75, 88, 94}));
    }

    public static void sendResourceEvent(EventEnvelope<ResourceEvent> event) {
        sendEvent(event, decrypt_string.decrypt(new int[]{10538, 70, 69, 75, 78, 117, 92, 67, 78, 79, 69, 117, 89, 95, 73, 73, 79, 89, 89}));
    }

    public static void sendActionEvent(EventEnvelope<ActionEvent> event) {
        sendEvent(event, decrypt_string.decrypt(new int[]{17359, 163, 160, 174, 171, 144, 185, 166, 171, 170, 160, 144, 170, 189, 189, 160, 189}));
    }

    public static void sendNamedEvent(EventEnvelope<NamedEvent> event) {
        sendEvent(event, decrypt_string.decrypt(new int[]{19108, 200, 203, 197, 192, 251, 210, 205, 192, 193, 203, 251, 199, 197, 202, 199, 193, 200}));
    }

    /**
     * Decides whether enough of the video is cached to count as a preloaded start; the result
     * picks the session category in reportVideoStart. Cache type 0 compares cached bytes to a
     * target, type 1 asks the cache whether the item is cached, and any other type returns false.
     */
    public static boolean isPlayThresholdMet(AdModel adModel, VideoPlayer cacheKey, VideoParams videoModel) {
        final int cacheType = videoModel.getCacheType();
        final CacheManagerApi cache = FileCacheManager.getCacheApi(cacheType);
        if (cacheType == 0) {
            final long currentBytes = cache.getCachedLength(videoModel);
            final boolean readCompleted = videoModel.isPreloadAll();
            final int totalBytes = videoModel.getPreloadSize();
            // Target is the full data size when everything is preloaded, else the preload size; a
            // positive extra int replaces either. Example: preloadAll false, preload size 500000,
            // extra 0, cached 600000 gives 600000 >= 500000, true; with extra 800000 the same
            // cache gives false.
            int percentBytes = readCompleted ? (int) videoModel.getDataSize() : totalBytes;
            int thresholdBytes = videoModel.getExtraInt();
            percentBytes = thresholdBytes > 0 ? thresholdBytes : percentBytes;
            return currentBytes >= percentBytes;
        } else if (cacheType == 1) {
            return cache.isCached(videoModel);
        }
        return false;
    }

    /**
     * Opens a new tracking session for the player; every other report depends on the entry created
     * here and reuses its session id and category. Any null argument leaves the map untouched and
     * sends nothing.
     */
    public static void reportVideoStart(AdModel adModel, VideoPlayer cacheKey, VideoParams videoParams) {
        if (adModel == null || cacheKey == null || videoParams == null) {
            return;
        }
        final String videoSessionId = UUID.randomUUID().toString();
        final CacheManagerApi cache = FileCacheManager.getCacheApi(videoParams.getCacheType());
        final boolean reachedThreshold = isPlayThresholdMet(adModel, cacheKey, videoParams);
        // Category 1 means the cache threshold was met at start and 2 means it was not; it is
        // fixed for the session and repeated in every later event.
        final int eventCategory = reachedThreshold ? 1 : 2;
        // elapsedRealtime is monotonic and unaffected by wall-clock changes, which keeps the
        // elapsed time computed later in reportPlayStatus non-negative.
        long clockCurrentRealMillis = SystemClock.elapsedRealtime();
        final TrackingEntry trackingEntry = new TrackingEntry(clockCurrentRealMillis, videoSessionId, eventCategory,
                videoParams, adModel);
        // put replaces any earlier entry for the same player, so a second start begins a fresh
        // session and the old session id is no longer reachable.
        cacheMap.put(cacheKey, trackingEntry);
        // Measured after the threshold check against the same cache type, so the logged and
        // monitored size reflect the cache at this moment.
        final long loadSize = cache.getCachedLength(videoParams);
        final StartTiming startTiming = new StartTiming();
        // A zero or negative length leaves the StartTiming load size at its default rather than
        // recording zero.
        if (loadSize > 0) {
            // 数据不为空
            startTiming.setLoadSize(loadSize);
        }
        // Debug tag combining the category and the cached length, for example category 2 with 0
        // bytes cached.
        String tag = decrypt_string.decrypt(new int[]{47122, 98, 97, 40}) + eventCategory + decrypt_string.decrypt(new int[]{48930, 2}) + loadSize;
        Logger2.debug(decrypt_string.decrypt(new int[]{58011, 235, 242, 239}), tag);
        // The monitor gets the same category and size that go into the event, so both records
        // agree.
        VideoLoadMonitor.recordStart(eventCategory, loadSize, adModel, videoParams);
        // Build base event parameters
        final JSONObject payload = buildEventParams(videoParams, videoSessionId, eventCategory,
                videoParams.getScene(), adModel);
        // Pulls a map stored under a fixed key from the video params; mergeMapIntoJson ignores it
        // unless it is a Map, and its keys overwrite base keys of the same name.
        mergeMapIntoJson(payload, videoParams.getExtra(
                decrypt_string.decrypt(new int[]{47083, 174, 179, 191, 185, 170, 180, 187, 167, 170, 178, 180, 184, 191, 170, 185, 191})));
        final String adKey = AppLaunchUtils.getTypeName(adModel);
        final EventEnvelope<StartTiming> envelope = new EventEnvelope<>(adModel, adKey, payload, startTiming);
        // Only a scene value of -1 marks this start event to skip the cache; every other scene
        // leaves the flag false.
        envelope.setSkipCache(videoParams.getScene() == -1);
        sendEvent(envelope, decrypt_string.decrypt(new int[]{12689, 225, 253, 240, 232, 206, 226, 229, 240, 227, 229}));
    }

    /**
     * Reports the outcome of loading for an open session without closing it. Video ads whose
     * feature switch is off are skipped entirely, including the tracking request. When the
     * callback does not ask to skip the cache, a separate tracking request is queued before the
     * event is built.
     */
    public static void reportPlayStatus(VideoPlayer cacheKey, TrackingEntry.Callback callback) {
        if (cacheKey == null || callback == null) {
            return;
        }
        TrackingEntry trackingEntry = cacheMap.get(cacheKey);
        if (trackingEntry == null) {
            return;
        }
        final VideoParams videoParams = trackingEntry.getVideoParams();
        final AdModel adModel = trackingEntry.getAdModel();
        if (videoParams == null || adModel == null) {
            return;
        }
        if (VideoAdChecker.isVideoAd(adModel) && !FeatureConfig.isEnabled(adModel)) {
            return;
        }

        final CacheManagerApi cache = FileCacheManager.getCacheApi(videoParams.getCacheType());
        // The same flag decides both whether the tracking request is queued and the envelope's
        // skip-cache setting, so they always agree.
        boolean serviceValid = callback.isSkipCache();
        if (!serviceValid) {
            sendTrackingRequest(adModel, videoParams, callback);
        }

        TransferRecord transferRecord = new TransferRecord();
        // Status is 1 for success and 0 otherwise; the cached size is read now, not at start.
        transferRecord.setStatus(callback.isSuccess() ? 1 : 0);
        transferRecord.setCachedSize(cache.getCachedLength(videoParams));
        // Time since the session opened, on the same monotonic clock: start at 10000 ms and report
        // at 12500 ms gives 2500.
        transferRecord.setElapsedTime(SystemClock.elapsedRealtime() - trackingEntry.getStartTime());
        final int eventType = trackingEntry.getEventCategory();
        // Build base event parameters
        final JSONObject payload = buildEventParams(videoParams, trackingEntry.getSessionId(), eventType,
                videoParams.getScene(), adModel);
        mergeMapIntoJson(payload, videoParams.getExtra(
                decrypt_string.decrypt(new int[]{65368, 29, 0, 12, 10, 25, 7, 8, 20, 25, 1, 7, 11, 12, 25, 10, 12})));
        final String adKey = AppLaunchUtils.getTypeName(adModel);
        final EventEnvelope<TransferRecord> envelope = new EventEnvelope<>(adModel, adKey, payload, transferRecord);
        envelope.setSkipCache(serviceValid);
        String eventName = decrypt_string.decrypt(new int[]{54587, 93, 94, 94, 95, 100, 75, 87, 90, 66});
        // The name goes through mapEventName, so some ad types report it under a replacement name.
        sendEvent(envelope, mapEventName(adModel, eventName));
    }

    /**
     * Returns the name unchanged unless the ad is non-null, of the special video type and has the
     * URL feature enabled. Then each of three fixed names maps to its own fixed replacement and
     * any other name passes through. When those conditions hold the name must be non-null, because
     * equals is called on it.
     */
    public static String mapEventName(AdModel adModel, String eventName) {
        if (adModel == null) {
            return eventName;
        }
        boolean remapCandidate = AppLaunchUtils.isSpecialVideoType(adModel);
        if (!remapCandidate) {
            return eventName;
        }
        // Some ads report these events under alternate names
        if (FeatureConfig.isUrlEnabled(adModel)) {
            if (eventName.equals(decrypt_string.decrypt(new int[]{30433, 135, 132, 132, 133, 190, 131, 147, 132, 128, 138}))) {
                return decrypt_string.decrypt(new int[]{26319, 191, 163, 174, 182, 144, 173, 189, 170, 174,
                        164});
            }
            if (eventName.equals(decrypt_string.decrypt(new int[]{20920, 222, 221, 221, 220, 231, 215, 206, 221, 202}))) {
                return decrypt_string.decrypt(new int[]{13473, 209, 205, 192, 216, 254, 206, 215, 196,
                        211});
            }
            if (eventName.equals(decrypt_string.decrypt(new int[]{38209, 39, 36, 36, 37, 30, 49, 45, 32, 56}))) {
                return decrypt_string.decrypt(new int[]{63849, 25, 5, 8, 16});
            }
        }
        return eventName;
    }

    /**
     * Sends a timing event for an open session; the entry stays in the map. Start time and
     * progress travel in a separate metrics object that sendEvent merges at the top level, while
     * the LaunchTiming payload goes into the serialised string field.
     */
    public static void reportVideoEnd(VideoPlayer cacheKey, TrackingEntry.Callback callback) {
        if (cacheKey == null || callback == null) {
            return;
        }
        TrackingEntry trackingEntry = cacheMap.get(cacheKey);
        if (trackingEntry == null) {
            return;
        }
        final VideoParams videoParams = trackingEntry.getVideoParams();
        final AdModel adModel = trackingEntry.getAdModel();
        if (videoParams == null || adModel == null) {
            return;
        }

        final long startTimeMs = callback.getStartTime();
        final long endTimeMs = callback.getEndTime();
        // A zero or negative time means that point was never recorded, so nothing is sent; for
        // example start 1500 with end 0 is skipped.
        if (endTimeMs <= 0 || startTimeMs <= 0) {
            return;
        }

        final LaunchTiming eventMeta = new LaunchTiming();
        eventMeta.setPosition(callback.getPosition());
        eventMeta.setEndTime(endTimeMs);

        final int eventType = trackingEntry.getEventCategory();
        final JSONObject payload = buildEventParams(videoParams, trackingEntry.getSessionId(), eventType,
                videoParams.getScene(), adModel);
        mergeMapIntoJson(payload, videoParams.getExtra(
                decrypt_string.decrypt(new int[]{45457, 212, 201, 197, 195, 208, 206, 193, 221, 208, 200, 206, 208, 210, 197, 216, 222, 223})));
        final String adKey = AppLaunchUtils.getTypeName(adModel);
        final EventEnvelope<LaunchTiming> envelope = new EventEnvelope<>(adModel, adKey, payload, eventMeta);
        envelope.setSkipCache(callback.isSkipCache());

        // put can throw JSONException; it is caught and printed, and in that case the event is not
        // sent.
        try {
            final JSONObject metricsPayload = new JSONObject();
            metricsPayload.put(decrypt_string.decrypt(new int[]{37577, 173, 188, 187, 168, 189, 160, 166, 167}), startTimeMs);
            metricsPayload.put(decrypt_string.decrypt(new int[]{39412, 132, 145, 134, 151, 145, 154, 128}), callback.getProgress());

            final String eventName = decrypt_string.decrypt(new int[]{8532, 50, 49, 49, 48, 11, 36, 53, 33, 39, 49});
            sendEvent(envelope, eventName, metricsPayload);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same flow as reportVideoEnd, with a LoadTiming payload and its own event name; both
     * timestamps must be positive and the entry is kept.
     */
    public static void reportVideoBuffer(VideoPlayer cacheKey, TrackingEntry.Callback callback) {
        if (cacheKey == null || callback == null) {
            return;
        }
        TrackingEntry trackingEntry = cacheMap.get(cacheKey);
        if (trackingEntry == null) {
            return;
        }
        final VideoParams videoParams = trackingEntry.getVideoParams();
        final AdModel adModel = trackingEntry.getAdModel();
        if (videoParams == null || adModel == null) {
            return;
        }

        final long startTimeMs = callback.getStartTime();
        final long endTimeMs = callback.getEndTime();
        if (endTimeMs <= 0 || startTimeMs <= 0) {
            return;
        }

        final LoadTiming loadMeta = new LoadTiming();
        loadMeta.setPosition(callback.getPosition());
        loadMeta.setEndTime(endTimeMs);

        final int eventType = trackingEntry.getEventCategory();
        final JSONObject payload = buildEventParams(videoParams, trackingEntry.getSessionId(), eventType,
                videoParams.getScene(), adModel);
        mergeMapIntoJson(payload, videoParams.getExtra(
                decrypt_string.decrypt(new int[]{18845, 216, 197, 201, 207, 220, 194, 205, 209, 220, 196, 194, 220, 222, 201, 212, 210, 211})));
        final String adKey = AppLaunchUtils.getTypeName(adModel);

        final EventEnvelope<LoadTiming> envelope = new EventEnvelope<>(adModel, adKey, payload, loadMeta);
        envelope.setSkipCache(callback.isSkipCache());

        try {
            final JSONObject metricsPayload = new JSONObject();

            metricsPayload.put(decrypt_string.decrypt(new int[]{28923, 159, 142, 137, 154, 143, 146, 148, 149}), startTimeMs);
            metricsPayload.put(decrypt_string.decrypt(new int[]{68, 52, 33, 54, 39, 33, 42, 48}), callback.getProgress());

            final String eventName = decrypt_string.decrypt(new int[]{16987, 61, 62, 62, 63, 4, 56, 52, 53, 47, 50, 53, 46, 62});
            sendEvent(envelope, eventName, metricsPayload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an error event for an open session. Only a negative end time stops it: zero passes and
     * the start time is not checked, so errors reported before any timing is recorded still go
     * out.
     */
    public static void reportVideoEvent(VideoPlayer cacheKey, TrackingEntry.Callback callback, String error) {
        if (cacheKey == null || callback == null) {
            return;
        }
        TrackingEntry trackingEntry = cacheMap.get(cacheKey);
        if (trackingEntry == null) {
            return;
        }
        final VideoParams videoParams = trackingEntry.getVideoParams();
        final AdModel adModel = trackingEntry.getAdModel();
        if (videoParams == null || adModel == null) {
            return;
        }

        final long startTimeMs = callback.getStartTime();
        final long endTimeMs = callback.getEndTime();

        if (endTimeMs < 0) {
            return;
        }

        // Code and extra come from the callback while the message comes from the argument, so the
        // caller can pass a message the callback does not carry.
        final ErrorReport errorMeta = new ErrorReport();
        errorMeta.setPosition(callback.getPosition());
        errorMeta.setEndTime(endTimeMs);
        errorMeta.setErrorCode(callback.getErrorCode());
        errorMeta.setErrorExtra(callback.getErrorExtra());
        errorMeta.setErrorMessage(error);

        final int eventType = trackingEntry.getEventCategory();

        final JSONObject payload = buildEventParams(videoParams, trackingEntry.getSessionId(), eventType,
                videoParams.getScene(), adModel);
        mergeMapIntoJson(payload, videoParams.getExtra(
                decrypt_string.decrypt(new int[]{28524, 41, 52, 56, 62, 45, 51, 60, 32, 45, 53, 51, 63, 56, 45, 62, 56})));

        final String adKey = AppLaunchUtils.getTypeName(adModel);

        final EventEnvelope<ErrorReport> envelope = new EventEnvelope<>(adModel, adKey, payload, errorMeta);
        envelope.setSkipCache(callback.isSkipCache());

        try {
            final JSONObject metricsPayload = new JSONObject();

            metricsPayload.put(decrypt_string.decrypt(new int[]{64157, 249, 232, 239, 252, 233, 244, 242, 243}), startTimeMs);
            metricsPayload.put(decrypt_string.decrypt(new int[]{33220, 180, 161, 182, 167, 161, 170, 176}), callback.getProgress());

            final String eventName = decrypt_string.decrypt(new int[]{41496, 104, 116, 121, 97, 71, 125, 106, 106, 119, 106});
            sendEvent(envelope, eventName, metricsPayload);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Closes the session with a finish event carrying the callback's reason and extra. No
     * timestamps are checked, so it sends whatever times the callback holds.
     */
    public static void reportVideoFinish(VideoPlayer cacheKey, TrackingEntry.Callback callback) {
        if (cacheKey == null || callback == null) {
            return;
        }
        TrackingEntry trackingEntry = cacheMap.get(cacheKey);
        if (trackingEntry == null) {
            return;
        }
        final VideoParams videoParams = trackingEntry.getVideoParams();
        final AdModel adModel = trackingEntry.getAdModel();
        if (videoParams == null || adModel == null) {
            return;
        }

        // Removed before anything is built, so the session ends even if building the metrics
        // fails, and any later report for this player returns early.
        cacheMap.remove(cacheKey);

        final long startTimeMs = callback.getStartTime();
        final long endTimeMs = callback.getEndTime();

        final PlayStatusInfo completeMeta = new PlayStatusInfo();
        completeMeta.setPosition(callback.getPosition());
        completeMeta.setEndTime(endTimeMs);
        completeMeta.setFinishReason(callback.getFinishReason());
        completeMeta.setFinishExtra(callback.getFinishExtra());

        final int eventType = trackingEntry.getEventCategory();
        final JSONObject payload = buildEventParams(videoParams, trackingEntry.getSessionId(), eventType,
                videoParams.getScene(), adModel);
        mergeMapIntoJson(payload, videoParams.getExtra(
                decrypt_string.decrypt(new int[]{40777, 12, 17, 29, 27, 8, 22, 25, 5, 8, 16, 22, 26, 29, 8, 27, 29})));

        final String adKey = AppLaunchUtils.getTypeName(adModel);
        final EventEnvelope<PlayStatusInfo> envelope = new EventEnvelope<>(adModel, adKey, payload, completeMeta);
        envelope.setSkipCache(callback.isSkipCache());

        try {
            final JSONObject metricsPayload = new JSONObject();
            metricsPayload.put(decrypt_string.decrypt(new int[]{46293, 177, 160, 167, 180, 161, 188, 186, 187}), startTimeMs);
            metricsPayload.put(decrypt_string.decrypt(new int[]{53687, 199, 210, 197, 212, 210, 217, 195}), callback.getProgress());

            final String eventName = decrypt_string.decrypt(new int[]{38795, 238, 229, 239, 232, 234, 249, 239, 212, 248, 224, 226, 251});
            sendEvent(envelope, eventName, metricsPayload);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Closes the session with an exit event. Unlike the other reports it merges the caller's map
     * instead of a map from the video params; a null or non-map argument adds nothing. A
     * non-positive end time sends nothing and keeps the entry.
     */
    public static void reportVideoExtra(VideoPlayer cacheKey, TrackingEntry.Callback callback,
                                        Map<String, Object> extraMap) {
        if (cacheKey == null || callback == null) {
            return;
        }
        TrackingEntry trackingEntry = cacheMap.get(cacheKey);
        if (trackingEntry == null) {
            return;
        }
        final VideoParams videoParams = trackingEntry.getVideoParams();
        final AdModel adModel = trackingEntry.getAdModel();
        if (videoParams == null || adModel == null) {
            return;
        }

        final long startTimeMs = callback.getStartTime();
        final long endTimeMs = callback.getEndTime();

        if (endTimeMs <= 0) {
            return;
        }

        final SessionMetrics sessionMeta = new SessionMetrics();
        sessionMeta.setPosition(callback.getPosition());
        sessionMeta.setEndTime(endTimeMs);
        sessionMeta.setExitType(callback.getExitType());
        sessionMeta.setExitExtra(callback.getExitExtra());

        final int eventType = trackingEntry.getEventCategory();
        final JSONObject eventPayload = buildEventParams(videoParams, trackingEntry.getSessionId(), eventType,
                videoParams.getScene(), adModel);
        mergeMapIntoJson(eventPayload, extraMap);

        final String adKey = AppLaunchUtils.getTypeName(adModel);
        final EventEnvelope<SessionMetrics> envelope = new EventEnvelope<>(adModel, adKey,
                eventPayload, sessionMeta);
        envelope.setSkipCache(callback.isSkipCache());

        try {
            final JSONObject metricsPayload = new JSONObject();
            metricsPayload.put(decrypt_string.decrypt(new int[]{39721, 77, 92, 91, 72, 93, 64, 70, 71}), startTimeMs);
            metricsPayload.put(decrypt_string.decrypt(new int[]{11922, 226, 247, 224, 241, 247, 252, 230}), callback.getProgress());

            // Inside the try after both puts, so the monitor records playback only when the
            // metrics object was built.
            VideoLoadMonitor.recordPlayed(startTimeMs, adModel, videoParams);
            String baseEventName = decrypt_string.decrypt(new int[]{12183, 241, 242, 242, 243, 200, 245, 229, 242, 246, 252});
            // Event name is remapped for special ad types before sending.
            final String eventName = mapEventName(adModel, baseEventName);
            sendEvent(envelope, eventName, metricsPayload);

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Outside the try, so the entry is removed even when building the metrics throws; an early
        // return above leaves it in place.
        cacheMap.remove(cacheKey);
    }

    public static void reportVideoProgress(VideoPlayer cacheKey, TrackingEntry.Callback callback) {
        // Null context adds nothing, because mergeMapIntoJson ignores anything that is not a Map.
        reportVideoProgress(cacheKey, callback, null);
    }

    /** The progress report with the page's report extras (a map) merged into its parameters. */
    public static void reportVideoProgress(VideoPlayer cacheKey, TrackingEntry.Callback callback, Map<String, Object> reportContext) {
        if (cacheKey == null || callback == null) {
            return;
        }

        // Must run before the entry is removed at the end of this method; placed after it,
        // reportPlayProgress would find no entry and send nothing.
        reportPlayProgress(cacheKey, callback);
        TrackingEntry trackingEntry = cacheMap.get(cacheKey);
        if (trackingEntry == null) {
            return;
        }
        final VideoParams videoParams = trackingEntry.getVideoParams();
        final AdModel adModel = trackingEntry.getAdModel();
        if (videoParams == null || adModel == null) {
            return;
        }

        final long startTimeMs = callback.getStartTime();
        final long endTimeMs = callback.getEndTime();

        if (endTimeMs <= 0) {
            return;
        }

        final LoadStatInfo viewMeta = new LoadStatInfo();
        viewMeta.setPosition(callback.getPosition());
        viewMeta.setEndTime(endTimeMs);
        viewMeta.setExitExtra(callback.getExitExtra());

        final int eventType = trackingEntry.getEventCategory();

        final JSONObject payload = buildEventParams(videoParams, trackingEntry.getSessionId(), eventType,
                videoParams.getScene(), adModel);
        // The params' extra map is merged before the caller's context, so on a key collision the
        // context value wins.
        mergeMapIntoJson(payload, videoParams.getExtra(
                decrypt_string.decrypt(new int[]{31857, 52, 41, 37, 35, 48, 46, 33, 61, 48, 40, 46, 48, 50, 37, 56, 62, 63})));
        mergeMapIntoJson(payload, reportContext);

        final String adKey = AppLaunchUtils.getTypeName(adModel);

        final EventEnvelope<LoadStatInfo> envelope = new EventEnvelope<>(adModel, adKey, payload, viewMeta);
        envelope.setSkipCache(callback.isSkipCache());

        try {
            final JSONObject metricsPayload = new JSONObject();

            metricsPayload.put(decrypt_string.decrypt(new int[]{48249, 29, 12, 11, 24, 13, 16, 22, 23}), startTimeMs);
            metricsPayload.put(decrypt_string.decrypt(new int[]{8646, 182, 163, 180, 165, 163, 168, 178}), callback.getProgress());

            // As in reportVideoExtra, the monitor records playback only after the metrics object
            // is built.
            VideoLoadMonitor.recordPlayed(startTimeMs, adModel, videoParams);
            String initEventName = decrypt_string.decrypt(new int[]{1957, 195, 192, 192, 193, 250, 202, 211, 192, 215});
            final String eventName = mapEventName(adModel, initEventName);
            sendEvent(envelope, eventName, metricsPayload);

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Closes the session even if the metrics step failed; early returns above leave the entry
        // in place.
        cacheMap.remove(cacheKey);
    }

    /**
     * Sends the progress count for an open session without closing it. A count of zero or less
     * logs a warning and returns before any lookup, and a non-positive end time also sends
     * nothing.
     */
    public static void reportPlayProgress(VideoPlayer cacheKey, TrackingEntry.Callback callback) {
        if (cacheKey == null || callback == null) {
            return;
        }
        if (callback.getProgressCount() <= 0) {
            Logger2.warn(decrypt_string.decrypt(new int[]{48895, 169, 150, 155, 154, 144, 186, 137, 154, 145, 139, 178, 158, 145, 158, 152, 154, 141}),
                    decrypt_string.decrypt(new int[]{24304, 179, 145, 158, 147, 149, 156, 208, 156, 159, 151, 208, 130, 149, 128, 159, 130, 132, 208, 135, 152, 149, 158, 208, 146, 133, 150, 150, 149, 130, 208, 147, 159, 133, 158, 132, 208, 153, 131, 208, 192}));
            return;
        }

        TrackingEntry trackingEntry = cacheMap.get(cacheKey);
        if (trackingEntry == null) {
            return;
        }
        final VideoParams videoParams = trackingEntry.getVideoParams();
        final AdModel adModel = trackingEntry.getAdModel();
        if (videoParams == null || adModel == null) {
            return;
        }

        final long endTimeMs = callback.getEndTime();
        if (endTimeMs <= 0) {
            return;
        }

        final PlayProgressInfo progressInfo = new PlayProgressInfo();
        progressInfo.setPosition(callback.getPosition());
        progressInfo.setEndTime(endTimeMs);
        progressInfo.setProgressCount(callback.getProgressCount());

        final int eventType = trackingEntry.getEventCategory();

        final JSONObject payload = buildEventParams(videoParams, trackingEntry.getSessionId(), eventType,
                videoParams.getScene(), adModel);
        mergeMapIntoJson(payload, videoParams.getExtra(
                decrypt_string.decrypt(new int[]{8970, 79, 82, 94, 88, 75, 85, 90, 70, 75, 83, 85, 75, 73, 94, 67, 69, 68})));

        final String adKey = AppLaunchUtils.getTypeName(adModel);

        final EventEnvelope<PlayProgressInfo> event = new EventEnvelope<>(adModel, adKey, payload, progressInfo);
        event.setSkipCache(callback.isSkipCache());
        // No metrics object is passed, so only the envelope's payload and base fields are
        // reported.
        sendEvent(event, decrypt_string.decrypt(new int[]{9310, 46, 50, 63, 39, 1, 60, 43, 56, 56, 59, 44}));
    }

    /**
     * Returns the params of the player's open session, or null when the player is null or has no
     * entry, including after the session was closed.
     */
    public static synchronized VideoParams getVideoModel(VideoPlayer cacheKey) {
        if (cacheKey == null) {
            return null;
        }
        TrackingEntry trackingEntry = cacheMap.get(cacheKey);
        if (trackingEntry == null) {
            return null;
        }
        return trackingEntry.getVideoParams();
    }

    private static void sendEvent(EventEnvelope envelope, String eventName) {
        // A null metrics object becomes an empty JSONObject in the three-argument form.
        sendEvent(envelope, eventName, null);
    }

    /**
     * Build base event parameters JSON object
     */
    public static JSONObject buildEventParams(VideoParams videoParams, String sdkSessionId,
                                              int eventType, int videoPositionMs, AdModel adModel) {
        // Adds fields only when they have a value: the session id when non-empty, the category as
        // a string when positive, a flag of 1 for video ads, video details when the params are
        // non-null, and the ad's event extra. Every caller passes the params' scene as the
        // position argument. A JSONException stops adding fields and the partly filled object is
        // still returned.
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(sdkSessionId)) {
                params.put(decrypt_string.decrypt(new int[]{12009, 154, 140, 154, 154, 128, 134, 135, 182, 128, 141}), sdkSessionId);
            }
            if (eventType > 0) {
                params.put(decrypt_string.decrypt(new int[]{18200, 104, 116, 121, 97, 71, 108, 97, 104, 125}), String.valueOf(eventType));
            }
            if (VideoAdChecker.isVideoAd(adModel)) {
                params.put(decrypt_string.decrypt(new int[]{36767, 246, 236, 192, 254, 234, 251, 246, 240}), 1);
            }

            if (videoParams != null) {
                VideoInfo videoInfo;
                // An unusable params object reads its primary config; a usable one reads the
                // fallback config and adds one extra marker field. getVideoDurationMs makes the
                // same choice, so duration and these fields describe the same config.
                if (!videoParams.isUsable()) {
                    videoInfo = videoParams.getPrimaryConfig();
                } else {
                    videoInfo = videoParams.getFallbackConfig();
                    params.put(decrypt_string.decrypt(new int[]{43341, 46, 34, 41, 40, 46}), decrypt_string.decrypt(new int[]{26211, 11, 81, 85, 86}));
                }
                if (videoInfo != null) {
                    params.put(decrypt_string.decrypt(new int[]{39977, 95, 64, 77, 76, 70, 118, 91, 76, 90, 70, 69, 92, 93, 64, 70, 71}), videoInfo.getQuality());
                    params.put(decrypt_string.decrypt(new int[]{26137, 111, 112, 125, 124, 118, 70, 106, 112, 99, 124}), videoInfo.getSize());
                    params.put(decrypt_string.decrypt(new int[]{28098, 180, 171, 166, 167, 173, 157, 183, 176, 174}), videoInfo.getSourceUrl());
                    params.put(decrypt_string.decrypt(new int[]{5024, 208, 204, 193, 217, 197, 210, 255, 212, 217, 208, 197}), videoPositionMs);

                    params.put(decrypt_string.decrypt(new int[]{59433, 89, 69, 72, 80, 118, 90, 89, 76, 76, 77, 118, 91, 72, 93, 64, 70}), videoInfo.getBufferSize());
                    // Bitrate is written only when positive; zero is left out, not sent as 0.
                    if (videoInfo.getBitrate() > 0.0) {
                        params.put(decrypt_string.decrypt(new int[]{23579, 104, 111, 122, 105, 111}), videoInfo.getBitrate());
                    }
                }
            }

            if (adModel != null) {
                params.put(decrypt_string.decrypt(new int[]{18066, 246, 235, 252, 243, 255, 251, 241, 205, 248, 253, 251, 252, 205, 230, 235, 226, 247}),
                        adModel.getEventExtra());
            }
        } catch (JSONException e) {
            // JSON exception handled silently
        }
        return params;
    }

    /**
     * Sends one event. A null envelope sends nothing. The event name may get a fixed prefix, is
     * then counted in EventStatistics, and is reported with a decorator that fills the outgoing
     * JSON when the reporter assembles it.
     */
    private static void sendEvent(final EventEnvelope event, String eventName, JSONObject params) {
        if (event == null) {
            return;
        }
        if (params == null) {
            params = new JSONObject();
        }

        // Prefix the event name for these ad keys when the tracking config lacks any required type
        if (event.isFilterEnabled() && !TextUtils.isEmpty(event.getAdKey())) {
            // checkTrackingFlags also returns false when the ad has no tracking JSON or the JSON
            // cannot be parsed, so the prefix applies in those cases too, but only for the three
            // fixed ad keys below.
            if (!checkTrackingFlags(event)) {
                String adKey = event.getAdKey();
                if (adKey.equals(decrypt_string.decrypt(new int[]{30602, 249, 254, 248, 239, 235, 231}))
                        || adKey.equals(decrypt_string.decrypt(new int[]{7634, 183, 191, 176, 183, 182, 183, 182, 141, 179, 182}))
                        || adKey.equals(decrypt_string.decrypt(new int[]{1586, 86, 64, 83, 69, 109, 83, 86}))) {
                    eventName = decrypt_string.decrypt(new int[]{55477, 214, 192, 198, 193, 218, 216, 208, 199, 234}) + eventName;
                }
            }
        }

        // params is reassigned above, so a final copy is needed for the anonymous decorator to
        // capture it.
        final JSONObject finalParams = params;

        // Counts the final name, prefix included, before the event is handed on.
        EventStatistics.recordEvent(eventName, event.getAdModel());

        AdEventReporter.reportWithCallback(event.getAdModel(), event.getAdKey(),
                eventName, new JsonDecorator() {
                    @Override
                    public void decorate(JSONObject jsonObject) throws JSONException {
                        // Metrics keys are copied first, overwriting same-named keys already in
                        // the outgoing object; the payload string is written last, so it overrides
                        // a metrics key of the same name.
                        java.util.Iterator<String> keys = finalParams.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            jsonObject.put(key, finalParams.opt(key));
                        }
                        // This runs when the event is assembled: the extra params are merged first. The typed payload is
                        // written into the base JSON, and the whole object is then stored as one
                        // string field.
                        final JSONObject eventJsonObject = event.getBaseJson();
                        if (event.getPayload() != null) {
                            event.getPayload().writeTo(eventJsonObject);
                        }
                        String payloadText = eventJsonObject.toString();
                        // The payload is stored as a JSON string inside one field, not as a nested
                        // object, so readers must parse it again.
                        jsonObject.put(decrypt_string.decrypt(new int[]{28789, 20, 17, 42, 16, 13, 1, 7, 20, 42, 17, 20, 1, 20}), payloadText);
                    }
                });
    }

    /**
     * Returns true only when filtering is enabled, the ad is non-null, its tracking JSON is
     * non-empty and parses as an array of objects, and all three fixed type names appear, compared
     * ignoring case. Duplicates change nothing. An array with only two of the types returns false.
     * A parse error or a non-object element is logged and returns false.
     */
    private static boolean checkTrackingFlags(EventEnvelope event) {
        if (event != null && event.isFilterEnabled()) {
            AdModel ad = event.getAdModel();
            if (ad == null) {
                return false;
            }
            final String json = ad.getTrackingStats() != null ? ad.getTrackingStats().getTrackingJson() : null;
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            try {
                JSONArray items = new JSONArray(json);
                boolean hasFirstType = false;
                boolean hasSecondType = false;
                boolean hasThirdType = false;
                final int count = items.length();
                for (int i = 0; i < count; i++) {
                    JSONObject o = items.getJSONObject(i);
                    // optString returns an empty string when the field is missing, which matches
                    // none of the three types.
                    String type = o.optString(decrypt_string.decrypt(new int[]{22782, 144, 159, 147, 155}));
                    if (decrypt_string.decrypt(new int[]{26721, 2, 14, 15, 21, 4, 15, 21, 62, 5, 8, 5}).equalsIgnoreCase(type)) {
                        hasFirstType = true;
                    } else if (decrypt_string.decrypt(new int[]{54266, 153, 149, 148, 142, 159, 148, 142, 165, 143, 142, 151, 137, 149, 143, 136, 153, 159}).equalsIgnoreCase(type)) {
                        hasSecondType = true;
                    } else if (decrypt_string.decrypt(new int[]{4450, 1, 13, 12, 22, 7, 12, 22, 61, 17, 6, 9, 61, 20, 7, 16, 17, 11, 13, 12}).equalsIgnoreCase(type)) {
                        hasThirdType = true;
                    }
                }

                // All three types must be present
                return hasFirstType && hasSecondType && hasThirdType;
            } catch (JSONException e) {
                String msg = e.getMessage();
                Logger2.debug(decrypt_string.decrypt(new int[]{65264, 166, 153, 148, 149, 159, 181, 134, 149, 158, 132, 189, 145, 158, 145, 151, 149, 130}), msg);
            }
        }
        return false;
    }

    /**
     * This goes through the event reporter's task queue. The body is built when the task runs,
     * so the callback's end time is read then, not when this method is called.
     */
    private static void sendTrackingRequest(final AdModel adModel, final VideoParams videoParams,
                                            final TrackingEntry.Callback callback) {
        // The queued task builds a JSON body with the duration, end time, storage type, cache key,
        // cache file path and scene, and wraps it in a ReportInfo with a fixed type and the ad's
        // log extra. The second argument is a fixed tag for the task.
        EventReporter2.getInstance().reportTaskData(new ReportCallable() {
                    @Override
                    public JsonSerializable call() throws Exception {
                        // Create tracking request data
                        JSONObject trackingData = new JSONObject();
                        // Duration in milliseconds from whichever config the params select, or 0
                        // when there is none.
                        long durationMs = getVideoDurationMs(videoParams);
                        trackingData.put(decrypt_string.decrypt(new int[]{9438, 173, 187, 172, 168, 183, 189, 187, 129, 186, 171, 172, 191, 170, 183, 177, 176}), durationMs);
                        long endTime = callback.getEndTime();
                        trackingData.put(decrypt_string.decrypt(new int[]{56566, 134, 154, 151, 143, 147, 132, 169, 146, 131, 132, 151, 130, 159, 153, 152}), endTime);
                        int cacheMode = FileCacheManager.getStorageType();
                        trackingData.put(decrypt_string.decrypt(new int[]{23902, 61, 63, 61, 54, 59, 1, 46, 63, 42, 54, 1, 42, 39, 46, 59}), cacheMode);
                        String key = videoParams.getCacheKey();
                        trackingData.put(decrypt_string.decrypt(new int[]{35725, 248, 255, 225}), key);
                        String path = getCacheFilePath(videoParams);
                        trackingData.put(decrypt_string.decrypt(new int[]{43729, 161, 176, 165, 185}), path);
                        int videoPosition = videoParams.getScene();
                        trackingData.put(decrypt_string.decrypt(new int[]{25488, 224, 252, 241, 233, 245, 226, 207, 228, 233, 224, 245}), videoPosition);
                        // The carrier is the body serialised to a string, so the receiver gets
                        // text, not a JSON object.
                        return ReportInfo.create()
                                .setType(decrypt_string.decrypt(new int[]{51155, 163, 178, 189, 180, 191, 182, 140, 165, 186, 183, 182, 188, 140, 163, 191, 178, 170, 140, 160, 167, 178, 167, 182})).setLogExtra(adModel.getLogExtra())
                                .setCarrier(trackingData.toString());
                    }
                },
                decrypt_string.decrypt(new int[]{28602, 202, 219, 212, 221, 214, 223, 229, 204, 211, 222, 223, 213, 229, 202, 214, 219, 195, 229, 201, 206, 219, 206, 223})
        );
    }

    /**
     * Converts the config's duration from seconds to whole milliseconds, dropping any fraction:
     * 12.3456 s gives 12345.6, stored as 12345. Null params or no config give 0.
     */
    private static long getVideoDurationMs(VideoParams videoParams) {
        if (videoParams == null) {
            return 0;
        }
        VideoInfo videoInfo;
        long durationMs = 0;
        if (!videoParams.isUsable()) {
            videoInfo = videoParams.getPrimaryConfig();
        } else videoInfo = videoParams.getFallbackConfig();
        if (videoInfo != null) {
            durationMs = Double.valueOf(videoInfo.getDuration() * 1000.0).longValue();
        }
        return durationMs;
    }

    private static String getCacheFilePath(VideoParams videoParams) {
        // Joins the cache's primary directory with the cover URL converted by String.valueOf, so a
        // null URL becomes the file name null; videoParams must be non-null.
        File file = new File(FileCacheManager.getCacheApi(videoParams.getCacheType()).getPrimaryDir(), String.valueOf(videoParams.getCoverUrl()));
        return file.getAbsolutePath();
    }

    /**
     * Copies every entry of a map into the target, overwriting existing keys. A null target, or an
     * extra that is null or not a Map, changes nothing. A null value removes the key, as
     * org.json's put does. A JSONException stops the loop, and entries copied before it stay.
     */
    public static void mergeMapIntoJson(JSONObject target, Object extraObj) {
        if (target == null) {
            return;
        }
        Map<String, Object> extra = null;
        try {
            if (extraObj instanceof Map<?, ?>) {
                extra = (Map<String, Object>) extraObj;
            }
        } catch (Exception ignore) {
        }
        if (extra != null) {
            try {
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    target.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // The names the callers use for the reports above.
    public static void reportRender(AdModel adModel, VideoPlayer cacheKey, VideoParams videoParams) {
        // Opening a session through this name has the same effects as reportVideoStart, including
        // replacing any earlier entry for the player.
        reportVideoStart(adModel, cacheKey, videoParams);
    }

    public static void reportStart(VideoPlayer cacheKey, TrackingEntry.Callback callback) {
        // Requires a session already opened through reportRender or reportVideoStart; otherwise
        // nothing is sent.
        reportPlayStatus(cacheKey, callback);
    }

    public static void reportPlay(VideoPlayer cacheKey, TrackingEntry.Callback callback) {
        // Sends only when both callback timestamps are positive; the session stays open.
        reportVideoEnd(cacheKey, callback);
    }

    public static void reportContinue(VideoPlayer cacheKey, TrackingEntry.Callback callback) {
        // Same time rules as reportPlay; the session stays open.
        reportVideoBuffer(cacheKey, callback);
    }

    public static void reportError(VideoPlayer cacheKey, TrackingEntry.Callback callback, String error) {
        // Sends unless the end time is negative; the session stays open.
        reportVideoEvent(cacheKey, callback, error);
    }

    public static void reportPause(VideoPlayer cacheKey, TrackingEntry.Callback callback, Map<String, Object> extraMap) {
        // Ends the session when the end time is positive, so later reports for this player are
        // dropped until the next render.
        reportVideoExtra(cacheKey, callback, extraMap);
    }

    public static void reportComplete(VideoPlayer cacheKey, TrackingEntry.Callback callback) {
        // Sends the play progress event first, then the completion event, and ends the session.
        reportVideoProgress(cacheKey, callback);
    }

    public static VideoParams getVideoParams(VideoPlayer cacheKey) {
        // Returns null once the session has been closed by pause, finish or complete.
        return getVideoModel(cacheKey);
    }
}
