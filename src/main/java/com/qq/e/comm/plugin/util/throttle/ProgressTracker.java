/*
 * Controls how far a video ad is preloaded, as a share of its duration, and reports statistics
 * about that playback. The constructor reads configuration and decides whether control is enabled.
 * Play callbacks then push the progress (in ms) forward in steps and pass the new ratio to the
 * listener. onClose sends the accumulated reports and detaches the listener. reportFinal bumps a
 * process-wide counter that caps how many later trackers may be enabled. All play updates depend
 * on enabled and a non-null listener, so nothing advances once either is off.
 */
package com.qq.e.comm.plugin.util.throttle;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.session.SessionRecorder;
import com.qq.e.comm.plugin.settings.UrlConfig;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.LogUtil;
import com.qq.e.comm.plugin.p0.cache.PageCache;
import com.qq.e.comm.plugin.video.ADEventType;
import com.qq.e.comm.plugin.video.AdResult;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 实现预加载进度控制检测，获取进度比例等
 */
public class ProgressTracker implements Preloader {
    /**
     * Static, so it is shared by every instance in the process. It counts trackers that reached
     * reportFinal while enabled, and initConfig compares it with the configured session cap.
     */
    private static final AtomicInteger sessionCounter = new AtomicInteger(0);
    private final AdInfo2 adData;
    private final String posId;
    private final ReportParams reportContext;
    /**
     * Video length in milliseconds, derived from the ad's duration in seconds.
     */
    private final int duration;
    private final ReportExtras reportData;
    // 初始预加载时长(ms)
    private int timeLimit;
    // 播放状态变化时推进进度所需的最短播放时长(ms)
    private int baseThreshold;
    // 播放位置距当前进度不足该值(ms)时推进进度
    private int threshold;
    // 进度更新步长(ms)
    private int step;
    private int statusCode;
    /**
     * Initial status label. checkStatus overwrites it only when an experiment lookup returns 2, 3
     * or 4.
     */
    private String statusText = decrypt_string.decrypt(new int[]{20797});
    private int secondaryCount = 0;
    private int primaryCount = 0;
    private int watchedTime;
    private int foregroundTime;
    private int backgroundTime;
    private boolean limitReached;
    private boolean cached;
    private double ratio;
    /**
     * Integer.MIN_VALUE is the sentinel for "start position not yet reported".
     */
    private int startMark = Integer.MIN_VALUE;
    /**
     * Current preload target in milliseconds. It stays 0 until the first play callback while
     * enabled.
     */
    private volatile int progress;
    private boolean enabled;
    private PreloadListener listener;
    /**
     * Guards against counting one instance more than once in sessionCounter.
     */
    private boolean counted;

    public ProgressTracker(AdInfo2 adData, PreloadListener listener) {
        this.adData = adData;
        this.listener = listener;
        // The ad gives the duration in seconds. For example, 30 becomes 30000 ms, the unit used by
        // all thresholds below.
        duration = adData.getVideoDuration() * 1000;
        posId = adData.getPosId();
        reportContext = ReportParams.from(adData);
        reportData = new ReportExtras();
        reportData.put(decrypt_string.decrypt(new int[]{50137, 189, 172}), adData.getVideoDuration());
        // Must run last, because it reads adData, duration and posId, which are set above.
        initConfig();
    }

    /**
     * Looks up the ad-specific key first, using -1 as the fallback. Any negative result counts as
     * unset, so the method then reads the global key with the caller's default. This means a
     * stored negative per-ad value can never override the global value.
     */
    private int readConfigInt(String key, int defaultValue) {
        int adSpecific = PluginManager.getInstance().getStore().getInt(AdFrequencyPolicy.buildKey(adData, key),
                adData.getSettingsKey(), -1);
        return adSpecific >= 0
                ? adSpecific
                : PluginManager.getInstance().getStore().getInt(key, adData.getSettingsKey(), defaultValue);
    }

    /**
     * Ratios above 0.95 snap to 1. For example, a 39000 ms target on a 40000 ms video gives 0.975,
     * which becomes 1. The listener is called without a null check, so callers must already have
     * checked it.
     */
    private void updateRatio(double candidate) {
        ratio = candidate;
        if (ratio > 0.95D) { // 大于95%认为进度已满足100%
            ratio = 1d;
        }
        listener.onPreloadRatio(this, ratio);
    }

    /**
     * Reports only once per tracker. playPos is treated as a percentage of duration and converted
     * to seconds. For example, 50 on a 30000 ms video gives 50*30000/100/1000 = 15. A start at 0
     * is stored as -1, which keeps it apart from the sentinel.
     */
    private void reportStartRatio(int playPos) {
        if (startMark != Integer.MIN_VALUE) {
            return;
        }
        startMark = playPos == 0 ? -1 : playPos * duration / 100 / 1000;
        ReportManager.reportEvent(1406010, reportContext,
                startMark, 0,
                reportData
        );
    }

    /**
     * Records a session only when progress was ever initialised, that is, when a play callback ran
     * while enabled. Without an AdResult, a fixed id string is used.
     */
    private void recordSessionId(AdResult adResult) {
        if (progress > 0) {
            String sessionId = adResult != null
                    ? String.valueOf(adResult.hashCode())
                    : decrypt_string.decrypt(new int[]{32571, 10, 9, 8, 15, 14, 14, 13, 12});
            SessionRecorder.getInstance().record(adData.getPosId(), adData.getAdParams().scene, sessionId);
        }
    }

    private int computeStatusMode() {
        // Maps enabled to mode 1 and disabled to mode 2 for the result, exposure and final events.
        return enabled ? 1 : 2;
    }

    /**
     * Sets the starting target only once, capped by the video length. For example, a 20000 ms
     * limit on a 15000 ms video gives 15000.
     */
    private void initProgress() {
        if (progress <= 0) {
            progress = Math.min(timeLimit, duration);
        }
    }

    private void initConfig() {
        // Defaults: a 20 s initial target, advances of 10 s steps within 10 s of the target, 2 s
        // of play before a state change can advance, a 20 s minimum video length, and at most 5
        // counted sessions.
        timeLimit = readConfigInt(decrypt_string.decrypt(new int[]{13980, 239, 236, 232, 245, 241, 249}), 20000);
        threshold = readConfigInt(decrypt_string.decrypt(new int[]{18700, 96, 110, 120, 101, 97, 105}), 10000);
        step = readConfigInt(decrypt_string.decrypt(new int[]{16855, 181, 163, 190, 186, 178}), 10000);
        baseThreshold = readConfigInt(decrypt_string.decrypt(new int[]{28469, 81, 91, 87, 65, 92, 88, 80}), 2000);
        int mediaSizeLimit = readConfigInt(decrypt_string.decrypt(new int[]{61210, 119, 115, 116, 108, 126, 111}),
                20000);
        int maxSessions = readConfigInt(decrypt_string.decrypt(new int[]{61133, 169, 168, 161, 164, 160, 164, 185}),
                5);
        // checkStatus also sets statusCode and statusText, which the later report methods read.
        boolean validStatus = checkStatus();
        boolean platformMatch = isAllowedPackage();
        // Once the number of enabled trackers that finished reaches maxSessions, new trackers
        // start disabled.
        limitReached = maxSessions <= sessionCounter.get();
        // Control needs all of the following: a positive status, a video longer than
        // mediaSizeLimit (so a 15 s video under the default 20 s limit is excluded), the session
        // cap not reached, an allowed package and the frequency policy. duration > 0 also keeps
        // later divisions by duration from dividing by zero.
        enabled = validStatus && duration > mediaSizeLimit && !limitReached && duration > 0 && platformMatch
                && AdFrequencyPolicy.isWithinFrequency(adData);
        // The cached flag only feeds reportCacheState. It is not part of the enabled decision.
        File file = FileUtil.getVerifiedFile(posId);
        cached = file != null && file.exists();
        LogUtil.debugFormat(
                decrypt_string.decrypt(new int[]{52447, 156, 155, 145, 137, 182, 187, 186, 176, 155, 176, 168, 177,
                        179, 176, 190, 187, 139, 173, 182, 184, 184, 186, 173}),
                decrypt_string.decrypt(new int[]{24619, 70, 120, 74, 77, 78, 123, 71, 74, 82, 127, 66, 70, 78, 11, 22,
                        11, 14, 79, 7, 11, 70, 125, 66, 79, 78, 68, 111, 94, 89, 74, 95, 66, 68, 69, 11, 22, 11, 14,
                        79, 7, 11, 70, 127, 89, 66, 76, 76, 78, 89, 105, 94, 77, 77, 78, 89, 127, 66, 70, 78, 11, 22,
                        11, 14, 79, 7, 11, 70, 66, 69, 110, 77, 77, 78, 72, 95, 125, 66, 79, 78, 68, 111, 94, 89, 74,
                        95, 66, 68, 69, 11, 22, 11, 14, 79, 7, 11, 66, 88, 127, 89, 66, 76, 76, 78, 89, 100, 69, 11,
                        22, 11, 14, 73, 7, 66, 88, 111, 78, 93, 66, 72, 78, 110, 69, 74, 73, 71, 78, 11, 22, 11, 14,
                        73, 7, 11, 78, 89, 89, 68, 89, 127, 66, 70, 78, 88, 11, 22, 11, 14, 79, 7, 11, 70, 98, 88,
                        110, 69, 74, 73, 71, 78, 11, 22, 11, 14, 73, 7, 11, 70, 98, 88, 125, 66, 79, 78, 68, 103, 68,
                        74, 79, 78, 79, 11, 22, 11, 14, 73}),
                timeLimit, duration, threshold, mediaSizeLimit, validStatus, platformMatch, sessionCounter.get(),
                enabled, cached
        );
    }

    /**
     * An empty package name is always allowed. Otherwise, the lowercased name is looked for as a
     * substring of the stored exclusion string, and an empty exclusion string allows everything.
     */
    private boolean isAllowedPackage() {
        String appPackage = PluginManager.getInstance().getPluginLoader().getPackageName();
        if (TextUtils.isEmpty(appPackage)) {
            return true;
        }
        String excludedPackages = PluginManager.getInstance().getStore().getString(
                decrypt_string.decrypt(new int[]{59469, 59, 41, 36, 62, 41, 40}),
                decrypt_string.decrypt(new int[]{4390}));
        return TextUtils.isEmpty(excludedPackages) || !excludedPackages.contains(appPackage.toLowerCase());
    }

    /**
     * Values of 10000 or below are used directly, and only 1 enables control. Larger values are
     * treated as an experiment key. The lookup result replaces statusCode, where 4 enables, 2 and
     * 3 disable, and anything else logs a warning and disables.
     */
    private boolean checkStatus() {
        statusCode = readConfigInt(decrypt_string.decrypt(new int[]{12007, 145, 133, 146, 129, 129, 130, 149, 166,
                131, 179, 158, 151, 130}), 0);
        if (statusCode > 10000) {
            statusCode = UrlConfig.getInstance().getInt(adData.getExperimentKey(), String.valueOf(statusCode), 0);
            if (statusCode == 2) {
                statusText = decrypt_string.decrypt(new int[]{17696, 98, 97, 115, 101});
                return false;
            } else if (statusCode == 3) {
                statusText = decrypt_string.decrypt(new int[]{56372, 117, 117});
                return false;
            } else if (statusCode == 4) {
                statusText = decrypt_string.decrypt(new int[]{48088, 153, 154});
                return true;
            } else {
                LogUtil.warn(decrypt_string.decrypt(new int[]{42586, 25, 30, 20, 12, 51, 62, 63, 53, 30, 53, 45, 52,
                                54, 53, 59, 62, 14, 40, 51, 61, 61, 63, 40}),
                        decrypt_string.decrypt(new int[]{47072, 133, 146, 146, 143, 146, 192, 129, 132, 148, 153, 144,
                                133, 192, 150, 129, 140, 149, 133, 218}) + statusCode);
            }
            return false;
        } else {
            return statusCode == 1;
        }
    }

    /**
     * Only codes 2 to 4 count as valid for reporting, so a plain code of 1 enables control but
     * sends none of the status-gated events.
     */
    private boolean isStatusValid() {
        return statusCode > 1 && statusCode <= 4;
    }

    /**
     * Times are kept in ms. The event sends whole seconds, so 2500 ms of foreground time becomes
     * 2.
     */
    private void reportDuration() {
        if (foregroundTime > 0 || backgroundTime > 0) {
            IntParamBuilder param = new IntParamBuilder(2020007)
                    .setIntParam(foregroundTime)
                    .setLongParam(duration);
            param.putParams(reportContext);
            ReportManager.report(param);
            ReportManager.reportEvent(1406007, reportContext,
                    foregroundTime / 1000,
                    backgroundTime / 1000,
                    reportData
            );
        }
    }

    private void reportCounts() {
        if (primaryCount > 0 || secondaryCount > 0) {
            ReportManager.reportEvent(1406009, reportContext,
                    primaryCount,
                    secondaryCount,
                    reportData
            );
        }
    }

    /**
     * Sends progress as a percentage of duration. For example, 20000 of 30000 gives 66, because
     * the integer division truncates. progress is positive only after an enabled callback, so
     * duration is then non-zero.
     */
    private void reportProgress() {
        if (progress > 0) {
            IntParamBuilder param = new IntParamBuilder(2020008).setIntParam(progress * 100 / duration)
                    .setLongParam(duration);
            param.putParams(reportContext);
            ReportManager.report(param);
        }
    }

    /**
     * Reports cache presence as 1 or 0, but only for a valid status code.
     */
    private void reportCacheState() {
        if (isStatusValid()) {
            ReportManager.reportEvent(1406011, reportContext,
                    cached ? 1 : 0, null,
                    reportData
            );
        }
    }

    /**
     * Sends watched time as a percentage of duration. It is guarded like reportProgress, because
     * watchedTime is set only while enabled.
     */
    private void reportWatchedTime() {
        if (watchedTime > 0) {
            IntParamBuilder param = new IntParamBuilder(2020006).setIntParam(watchedTime * 100 / duration)
                    .setLongParam(duration);
            param.putParams(reportContext);
            ReportManager.report(param);
        }
    }

    /**
     * The first value is the ratio as a whole percentage, and the second is the watched share of
     * duration.
     */
    private void reportRatio() {
        if (progress > 0 || watchedTime > 0) {
            ReportManager.reportEvent(1406008, reportContext,
                    (int) (ratio * 100),
                    watchedTime * 100 / duration,
                    reportData
            );
        }
    }

    @Override
    public AdInfo2 getAdData() {
        return adData;
    }

    @Override
    public void onPlayProgress(int validPlayTime, int playDuration, int playPos) {
        // Callbacks after onClose or disable return here, because onClose clears the listener and
        // both turn enabled off.
        if (listener == null || !enabled) {
            return;
        }
        initProgress();
        reportStartRatio(playPos);
        watchedTime = validPlayTime;
        final int playTime = validPlayTime;
        // Advances once played time comes within threshold of the current target. For example,
        // with progress 20000 and threshold 10000, a playTime of 10000 or more triggers an
        // advance.
        int elapsedSinceThreshold = progress - threshold;
        boolean shouldUpdateProgress = elapsedSinceThreshold <= playTime;
        String tag = decrypt_string.decrypt(new int[]{37728, 35, 36, 46, 54, 9, 4, 5, 15, 36, 15, 23, 14, 12, 15, 1,
                4, 52, 18, 9, 7, 7, 5, 18});
        LogUtil.debugFormat(tag, decrypt_string.decrypt(new int[]{26247, 232, 233, 215, 232, 244, 238, 243, 238,
                        232, 233, 210, 247, 227, 230, 243, 226, 189, 167, 228, 242, 245, 245, 226, 233, 243, 215, 232,
                        244, 238, 243, 238, 232, 233, 167, 186, 167, 162, 227, 171, 167, 234, 196, 242, 245, 245, 226,
                        233, 243, 195, 232, 240, 233, 235, 232, 230, 227, 211, 238, 234, 226, 167, 186, 167, 162, 227,
                        171, 167, 234, 211, 245, 238, 224, 224, 226, 245, 197, 242, 225, 225, 226, 245, 211, 238, 234,
                        226, 167, 186, 167, 162, 227, 171, 167, 235, 226, 225, 243, 211, 238, 234, 226, 167, 186, 167,
                        162, 227, 171, 167, 234, 209, 238, 227, 226, 232, 195, 242, 245, 230, 243, 238, 232, 233, 167,
                        186, 167, 162, 227, 171, 167, 234, 196, 242, 245, 245, 226, 233, 243, 195, 232, 240, 233, 235,
                        232, 230, 227, 213, 230, 243, 238, 232, 167, 186, 167, 162, 169, 179, 225}),
                playTime, progress, threshold, elapsedSinceThreshold, duration, ratio
        );
        // An advance moves one step past whichever is further, the target or the played time, and
        // is capped at duration. For example, max(20000, 10000) + 10000 = 30000 on a 60000 ms
        // video gives a ratio of 0.5. Once the ratio reaches 1, no further advances happen.
        if (shouldUpdateProgress && ratio < 1d) {
            double tentative = Math.min(Math.max(progress, playTime) + step, duration);
            updateRatio(tentative / duration);
            LogUtil.debugFormat(tag, decrypt_string.decrypt(new int[]{8824, 23, 22, 40, 23, 11, 17, 12, 17, 23, 22,
                            45, 8, 28, 25, 12, 29, 88, 27, 25, 20, 20, 26, 25, 27, 19, 88, 66, 88, 22, 29, 0, 12, 60,
                            23, 15, 22, 20, 23, 25, 28, 58, 13, 30, 30, 29, 10, 44, 17, 21, 29, 88, 69, 88, 93, 86, 76,
                            30, 84, 88, 21, 59, 13, 10, 10, 29, 22, 12, 60, 23, 15, 22, 20, 23, 25, 28, 44, 17, 21, 29,
                            88, 69, 88, 93, 28, 84, 88, 21, 54, 29, 0, 12, 58, 13, 30, 30, 29, 10, 44, 17, 21, 29, 88,
                            69, 88, 93, 28, 84, 88, 21, 46, 17, 28, 29, 23, 60, 13, 10, 25, 12, 17, 23, 22, 88, 69, 88,
                            93, 28}),
                    tentative, progress, step, duration
            );
            // The listener has already been told the new ratio before progress is stored here.
            progress = (int) tentative;
        }
    }

    @Override
    public void onPlayStateChanged(int validPlayTime, ADEventType stateEvent) {
        if (listener == null || !enabled) {
            return;
        }
        initProgress();
        // Only BACKGROUND counts as background. Every other event type adds to foreground time,
        // and each side keeps its largest value seen.
        final boolean isBackground = stateEvent == ADEventType.BACKGROUND;
        if (isBackground) {
            backgroundTime = Math.max(validPlayTime, backgroundTime);
        } else {
            foregroundTime = Math.max(validPlayTime, foregroundTime);
        }
        String tag = decrypt_string.decrypt(new int[]{34536, 171, 172, 166, 190, 129, 140, 141, 135, 172, 135, 159,
                134, 132, 135, 137, 140, 188, 154, 129, 143, 143, 141, 154});
        LogUtil.debugFormat(tag, decrypt_string.decrypt(new int[]{51741, 114, 115, 77, 114, 110, 116, 105, 116, 114,
                        115, 95, 113, 114, 126, 118, 39, 61, 127, 113, 114, 126, 118, 73, 116, 112, 120, 61, 32, 61,
                        56, 121, 49, 61, 112, 94, 104, 111, 111, 120, 115, 105, 89, 114, 106, 115, 113, 114, 124, 121,
                        73, 116, 112, 120, 61, 32, 61, 56, 121, 49, 61, 112, 73, 111, 116, 122, 122, 120, 111, 95, 104,
                        123, 123, 120, 111, 73, 116, 112, 120, 61, 32, 61, 56, 121, 49, 61, 110, 105, 124, 105, 120,
                        61, 32, 61, 56, 110, 49, 61, 112, 75, 116, 121, 120, 114, 89, 104, 111, 124, 105, 116, 114,
                        115, 61, 32, 61, 56, 121, 49, 61, 112, 94, 104, 111, 111, 120, 115, 105, 89, 114, 106, 115,
                        113, 114, 124, 121, 79, 124, 105, 116, 114, 61, 32, 61, 56, 51, 41, 123}),
                validPlayTime, progress, threshold, stateEvent, duration, ratio
        );
        if (ratio >= 1d) {
            return;
        }
        // Background events need 1000 ms more play than foreground ones, which is 3000 ms against
        // 2000 ms with the defaults.
        boolean conditionMetForValidPlayTime = validPlayTime > (isBackground ? baseThreshold + 1000 : baseThreshold);
        // No advance happens when the page cache already holds this position id.
        if (conditionMetForValidPlayTime && !PageCache.getInstance().isCached(posId)) {
            // Unlike onPlayProgress, this moves the target forward by one step from progress
            // alone, without looking at played time.
            double tentative = Math.min(progress + step, duration);
            updateRatio(tentative / duration);
            LogUtil.debugFormat(tag, decrypt_string.decrypt(new int[]{35713, 238, 239, 209, 238, 242, 232, 245, 232,
                            238, 239, 195, 237, 238, 226, 234, 187, 161, 226, 224, 237, 237, 227, 224, 226, 234, 161,
                            227, 237, 238, 226, 234, 213, 232, 236, 228, 161, 188, 161, 164, 229, 173, 161, 236, 194,
                            244, 243, 243, 228, 239, 245, 197, 238, 246, 239, 237, 238, 224, 229, 213, 232, 236, 228,
                            161, 188, 161, 164, 229, 173, 161, 236, 213, 243, 232, 230, 230, 228, 243, 195, 244, 231,
                            231, 228, 243, 213, 232, 236, 228, 161, 188, 161, 164, 229, 173, 161, 242, 245, 224, 245,
                            228, 161, 188, 161, 164, 242, 173, 161, 236, 215, 232, 229, 228, 238, 197, 244, 243, 224,
                            245, 232, 238, 239, 161, 188, 161, 164, 229, 173, 161, 236, 194, 244, 243, 243, 228, 239,
                            245, 197, 238, 246, 239, 237, 238, 224, 229, 211, 224, 245, 232, 238, 161, 188, 161, 164,
                            175, 181, 231}),
                    validPlayTime, progress, threshold, stateEvent, duration, ratio
            );
            progress = (int) tentative;

            // Counts advances caused by state changes, split into background (secondary) and
            // foreground (primary). reportCounts sends these counts.
            if (isBackground) {
                secondaryCount += 1;
            } else {
                primaryCount += 1;
            }
        }
    }

    /**
     * Reports must run before enabled and listener are cleared. The report methods read the
     * counters and fields collected during playback, and recordSessionId depends on progress.
     */
    @Override
    public void onClose(AdResult adResult) {
        reportProgress();
        reportWatchedTime();
        reportDuration();
        reportRatio();
        reportCounts();
        reportCacheState();
        recordSessionId(adResult);
        enabled = false;
        listener = null;
    }

    /**
     * Gives the initial ratio as timeLimit over duration, capped at 1. For example, 20000/60000 ≈
     * 0.333. When control is disabled, the ratio is 1. This skips the 0.95 snap and the listener,
     * and it overwrites the ratio that the play callbacks check.
     */
    @Override
    public double computeRatio() {
        if (enabled) {
            double totalLimit = timeLimit;
            double deltaRatio = totalLimit / duration;
            LogUtil.debugFormat(decrypt_string.decrypt(new int[]{50395, 152, 159, 149, 141, 178, 191, 190, 180, 159,
                            180, 172, 181, 183, 180, 186, 191, 143, 169, 178, 188, 188, 190, 169}),
                    decrypt_string.decrypt(new int[]{53125, 226, 224, 241, 195, 236, 247, 246, 241, 193, 234, 242,
                            235, 233, 234, 228, 225, 215, 228, 241, 236, 234, 191, 165, 247, 228, 241, 236, 234, 165,
                            184, 165, 160, 171, 177, 227, 169, 165, 246, 228, 227, 224, 213, 233, 228, 252, 209, 236,
                            232, 224, 193, 234, 240, 231, 233, 224, 165, 184, 165, 160, 171, 177, 227, 169, 165, 232,
                            211, 236, 225, 224, 234, 193, 240, 247, 228, 241, 236, 234, 235, 165, 184, 165, 160, 225}),
                    deltaRatio, totalLimit, duration
            );
            ratio = Math.min(deltaRatio, 1d);
        } else {
            ratio = 1d;
        }
        return ratio;
    }

    @Override
    public void reportResultCode() {
        if (isStatusValid()) {
            ReportManager.reportEvent(1406013, reportContext,
                    statusCode,
                    computeStatusMode(),
                    reportData
            );
        }
    }

    /**
     * Appends the enabled flag to the status label, or uses the flag alone when the label is
     * empty, then passes the result to the frequency policy's URL builder.
     */
    @Override
    public String getStatusText() {
        String statusDesc = !TextUtils.isEmpty(statusText)
                ? statusText + decrypt_string.decrypt(new int[]{57988, 219}) + enabled
                : String.valueOf(enabled);
        return AdFrequencyPolicy.buildUrlParams(statusDesc, adData.getAdParams());
    }

    @Override
    public boolean isActive() {
        return enabled;
    }

    /**
     * The final event carries 13 fields joined by a separator in fixed order, from duration
     * through enabled, in a separate ReportExtras object. The watched-time event is added only
     * while enabled.
     */
    @Override
    public void reportFinal() {
        if (isStatusValid()) {
            ReportExtras reportData1 = new ReportExtras(reportData.getData());
            String separator = decrypt_string.decrypt(new int[]{16241, 92});
            reportData1.put(decrypt_string.decrypt(new int[]{15937, 44, 50, 38}), duration + separator + timeLimit
                    + separator + threshold + separator + step + separator + baseThreshold + separator + progress
                    + separator + watchedTime + separator + startMark + separator + foregroundTime + separator
                    + backgroundTime + separator + primaryCount + separator + secondaryCount + separator + enabled);
            ReportManager.reportEvent(1406005, reportContext,
                    statusCode,
                    computeStatusMode(),
                    reportData1
            );
            if (enabled) {
                ReportManager.reportEvent(1406014, reportContext,
                        watchedTime / 1000,
                        duration / 1000,
                        reportData1
                );
            }
        }
        // Counts each enabled tracker at most once. The count affects only trackers created after
        // this, since limitReached is read in initConfig.
        if (enabled && !counted) {
            counted = true;
            sessionCounter.incrementAndGet();
        }
    }

    @Override
    public void reportExposure() {
        if (isStatusValid()) {
            ReportManager.reportEvent(1406006, reportContext,
                    statusCode,
                    computeStatusMode(),
                    reportData
            );
            // The limit event is sent in addition to the exposure event when the session cap
            // disabled this tracker.
            if (limitReached) {
                ReportManager.reportEvent(1406012, reportContext,
                        statusCode,
                        computeStatusMode(),
                        reportData
                );
            }
        }
    }

    /**
     * Stops play callbacks from advancing. Unlike onClose, it sends no reports and keeps the
     * listener.
     */
    public void disable() {
        enabled = false;
    }
}
