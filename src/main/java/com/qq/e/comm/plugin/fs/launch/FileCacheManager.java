/*
 * Preloads ad video files and tells registered callbacks how the download is going. preload
 * chooses a download ratio and tracking mode. startPreload builds a PageCache request, arms a
 * fallback timer and adds the caller's callback to a set for the cache key.
 * PreloadDownloadListener relays download events back through that set. Three concurrent maps
 * share state: callback sets and timers are keyed by getCacheKey, and Preloader trackers are keyed
 * by ad id only. A ProgressTracker can call onPreloadRatio to start another, resumed download.
 * Playback calls feed the tracker, and finishPreload drops the tracker and the callbacks.
 */
package com.qq.e.comm.plugin.fs.launch;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.download.AdError2;
import com.qq.e.comm.plugin.p0.cache.BaseRequest;
import com.qq.e.comm.plugin.p0.cache.PageCache;
import com.qq.e.comm.plugin.util.throttle.AdFrequencyPolicy;
import com.qq.e.comm.plugin.util.throttle.NoopTracker;
import com.qq.e.comm.plugin.util.throttle.PreloadListener;
import com.qq.e.comm.plugin.util.throttle.Preloader;
import com.qq.e.comm.plugin.util.throttle.ProgressTracker;
import com.qq.e.comm.plugin.video.ADEventType;
import com.qq.e.comm.plugin.video.AdResult;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.util.GDTLogger;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件预缓存控制器
 */
public class FileCacheManager implements PreloadListener {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile FileCacheManager instance;
    /**
     * Read once, when the class loads, from the plugin store, with a default of 20000 ms.
     * startPreload doubles it for resumed downloads, so the default gives 40000 ms.
     */
    private final static int timeoutMillis = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{43652, 237, 226, 247, 242, 233, 232, 240}), 20000);
    /**
     * Package-private so the posted runnables can read it. The inner sets are plain HashSets that
     * are created and filled in startPreload and iterated in the posted runnables.
     */
    final Map<String, Set<PreloadCallback>> callbacks = new ConcurrentHashMap<>();
    /**
     * Holds at most one fallback timer per cache key. A timer is removed only by cancelTimer, not
     * when it fires.
     */
    private final Map<String, CountDownTimer> timers = new ConcurrentHashMap<>();
    /**
     * Keyed by ad id. A NoopTracker entry marks an ad that is preloaded without ratio tracking.
     */
    private final Map<String, Preloader> preloaders = new ConcurrentHashMap<>();

    private FileCacheManager() {
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from creating two instances.
     */
    public static FileCacheManager getInstance() {
        if (instance == null) {
            synchronized (FileCacheManager.class) {
                if (instance == null) {
                    instance = new FileCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * The lookup and the creation run inside a task posted through HandlerUtil. If a timer already
     * exists for the key, nothing new is armed. This is also true of a timer that has fired but
     * was never cancelled, so a later download for that key keeps no deadline.
     */
    private void startTimer(final int timeout, final String cacheKey, final AdInfo2 adInfo) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                CountDownTimer timer = timers.get(cacheKey);
                if (timer == null) {
                    // The interval equals the timeout, so only onFinish carries the behaviour.
                    CountDownTimer countDownTimer = new CountDownTimer(timeout, timeout) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            Logger2.debugMessage(decrypt_string.decrypt(new int[]{48495, 41, 60, 57, 6, 11, 10, 0, 43, 0, 24, 1, 3, 0, 14, 11, 10, 29}), decrypt_string.decrypt(new int[]{38034, 212, 193, 196, 251, 246, 247, 253, 211, 214, 196, 251, 247, 229, 178, 254, 253, 243, 246, 178, 228, 251, 246, 247, 253, 178, 230, 251, 255, 247, 253, 231, 230}));
                            // On expiry the ad is reported closed, and every waiting callback gets
                            // onSuccess, so callers are not left waiting for a download that never
                            // reports.
                            EventReporter.reportClose(adInfo);
                            Set<PreloadCallback> callbackSet = callbacks.get(cacheKey);
                            if (callbackSet != null && callbackSet.size() > 0) {
                                for (PreloadCallback callback : callbackSet) {
                                    callback.onSuccess();
                                }
                            }
                        }
                    };
                    timer = countDownTimer.start();
                    timers.put(cacheKey, timer);
                }
            }
        });
    }

    /**
     * Overwrites any existing tracker for the ad with a NoopTracker. Ads without an id are left
     * unregistered.
     */
    private void registerEmptyPreloader(final AdInfo2 adInfo) {
        String AndroidHead = adInfo.getAdId();
        if (AndroidHead == null) {
            return;
        }
        preloaders.put(AndroidHead, new NoopTracker());
    }

    /**
     * Called on progress, error, success and cancel. Any of these disarms the fallback for the
     * key, and calling it again once the timer is gone does nothing.
     */
    void cancelTimer(String cacheKey) {
        if (timers != null) {
            CountDownTimer countDownTimer = timers.get(cacheKey);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                timers.remove(cacheKey);
            }
        }
    }

    /**
     * isResumeDownload doubles the timeout and makes the request non-resumable, since setResumable
     * gets the negated flag. A null callback adds nothing, so the download reuses whatever
     * callbacks are already registered for the key.
     */
    private void startPreload(final String url,final boolean isResumeDownload,final PreloadCallback preloadCallback,final AdInfo2 adInfo,final double computeRatio,final String preloadInfo) {
        Logger2.debugFormat(decrypt_string.decrypt(new int[]{56389, 3, 22, 19, 44, 33, 32, 42, 1, 42, 50, 43, 41, 42, 36, 33, 32, 55}),decrypt_string.decrypt(new int[]{44716,200,195,219,194,192,195,205,200,250,197,200,201,195,252,205,222,216,197,205,192,140,222,205,216,197,195,150,137,130,158,202,128,140,220,192,205,213,251,196,197,192,201,232,195,219,194,192,195,205,200,197,194,203,150,137,206,128,140,218,197,200,201,195,249,222,192,150,137,223}), new Object[]{computeRatio, isResumeDownload, url});
        final BaseRequest.DownloadRequestBuilder builder = new BaseRequest.DownloadRequestBuilder();
        builder.setRatio(computeRatio);
        String key = getCacheKey(adInfo);
        startTimer(isResumeDownload ? (timeoutMillis * 2) : timeoutMillis, key, adInfo);
        if (preloadCallback != null) {
            // On first use a new set is created for the key. Later calls add to it, so one
            // download event reaches every caller that preloaded the same key.
            Set<PreloadCallback> callbackSet = this.callbacks.get(key);
            if (callbackSet == null) {
                callbackSet = new HashSet<>();
            }
            callbackSet.add(preloadCallback);
            this.callbacks.put(key, callbackSet);
        }
        // The file name comes from the URL and the file goes in the config directory, so repeated
        // loads of one URL target the same file. preloadInfo travels as the request tag.
        BaseRequest request = builder.setUrl(url).setFileName(FileUtils2.resolveName(url)).setSaveDir(FileUtils2.getConfigDir()).setResumable(!isResumeDownload).setTag(preloadInfo).setReportParams(ReportParams.fromAdInfo(adInfo)).build();
        // The listener carries the same key, so its events find this key's callbacks and timer.
        PageCache.getInstance().load(request, new PreloadDownloadListener(this, key, url, adInfo));
    }

    /**
     * Uses the ad id first, then the video URL, then a fixed decoded constant. A null adInfo also
     * gets that constant, so all such ads share one callback set and one timer.
     */
    private String getCacheKey(AdInfo2 adInfo) {
        String TAG = decrypt_string.decrypt(new int[]{48849, 151, 130, 135, 184, 181, 180, 190, 149, 190, 166, 191, 189, 190, 176, 181, 180, 163});
        if (adInfo == null) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{60414, 153, 155, 138, 179, 159, 142, 181, 155, 135, 222, 144, 139, 146, 146, 222, 156, 159, 141, 155, 191, 154, 183, 144, 152, 145}));
            return decrypt_string.decrypt(new int[]{21639});
        } else if (adInfo.getAdId() != null) {
            return adInfo.getAdId();
        } else {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{60886, 177, 179, 162, 155, 183, 166, 157, 179, 175, 246, 184, 163, 186, 186, 246, 162, 164, 183, 181, 179, 159, 178}));
            if (adInfo.getVideoUrl() != null) {
                return adInfo.getVideoUrl();
            } else {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{47023, 200, 202, 219, 226, 206, 223, 228, 202, 214, 143, 193, 218, 195, 195, 143, 217, 198, 203, 202, 192}));
                return decrypt_string.decrypt(new int[]{21639});
            }
        }
    }

    /**
     * adInfo must be non-null. With no ad id, a fresh NoopTracker is returned and not stored.
     * Otherwise a ProgressTracker is created once, with this manager as its listener, so it can
     * later call onPreloadRatio.
     */
    private Preloader getOrCreatePreloader(AdInfo2 adInfo) {
        String AndroidHead = adInfo.getAdId();
        if (AndroidHead == null) {
            return new NoopTracker();
        }
        Preloader preloader = preloaders.get(AndroidHead);
        if (preloader == null) {
            preloader = new ProgressTracker(adInfo, this);
            preloaders.put(AndroidHead, preloader);
        }
        return preloader;
    }

    /**
     * Playback progress is forwarded only when a tracker is registered for the ad id. An ad
     * without an id is logged and ignored.
     */
    public void updateProgress(AdInfo2 adInfo, int playTime, int videoDuration, int progressPct) {
        String TAG = decrypt_string.decrypt(new int[]{53877, 51, 38, 35, 28, 17, 16, 26, 49, 26, 2, 27, 25, 26, 20, 17, 16, 7});
        Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{38165,122,123,69,122,102,124,97,124,122,123,64,101,113,116,97,112,53,118,96,103,103,112,123,97,69,122,102,124,97,124,122,123,47,48,113,57,53,113,96,103,116,97,124,122,123,47,48,113,57,53,99,124,113,112,122,81,122,98,123,121,122,116,113,69,103,122,114,103,112,102,102,47,48,113}), new Object[]{playTime, videoDuration, progressPct});
        String key = adInfo.getAdId();
        if (key == null) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{47263, 240, 241, 207, 240, 236, 246, 235, 246, 240, 241, 202, 239, 251, 254, 235, 250, 191, 241, 234, 243, 243, 191, 235, 237, 254, 252, 250, 191, 246, 251}));
            return;
        }
        Preloader tracker = preloaders.get(key);
        if (tracker != null) {
            tracker.onPlayProgress(playTime, videoDuration, progressPct);
        }
    }

    /**
     * Playback state changes follow the same rule: they are forwarded only to an existing tracker.
     */
    public void notifyError(AdInfo2 adInfo, int code, ADEventType adEventType) {
        String TAG = decrypt_string.decrypt(new int[]{24577, 71, 82, 87, 104, 101, 100, 110, 69, 110, 118, 111, 109, 110, 96, 101, 100, 115});
        Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{9545, 38, 39, 25, 38, 58, 32, 61, 32, 38, 39, 11, 37, 38, 42, 34, 105, 43, 37, 38, 42, 34, 29, 32, 36, 44, 115, 108, 45, 101, 105, 58, 61, 40, 61, 44, 115, 108, 58}), new Object[]{code, adEventType});
        String key = adInfo.getAdId();
        if (key == null) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{32148, 251, 250, 196, 251, 231, 253, 224, 253, 251, 250, 214, 248, 251, 247, 255, 180, 250, 225, 248, 248, 180, 224, 230, 245, 247, 241, 180, 253, 240}));
            return;
        }
        Preloader tracker = preloaders.get(key);
        if (tracker != null) {
            tracker.onPlayStateChanged(code, adEventType);
        }
    }

    /**
     * Gives the tracker the final result and drops the key's callbacks, so download events that
     * arrive later reach no one. The key's timer is left as it is.
     */
    public void finishPreload(AdInfo2 adInfo, AdResult adResult) {
        String key = getCacheKey(adInfo);
        Preloader preloader = this.preloaders.remove(key);
        if (preloader != null) {
            preloader.onClose(adResult);
        }
        this.callbacks.remove(key);
    }

    @Override
    public void onPreloadRatio(Preloader preloader, double d) {
        // The tracker asks for another download at ratio d. Passing true selects the doubled
        // timeout and a non-resumable request, and the null callback reuses the registered ones.
        startPreload(preloader.getAdData().getVideoUrl(), true, null, preloader.getAdData(), d, preloader.getStatusText());
    }

    /**
     * cacheKey is only tested for emptiness. The real key always comes from getCacheKey.
     */
    public void preload(String url, String cacheKey, PreloadCallback callback, AdInfo2 adInfo, boolean checkFrequency) {
        boolean preDownload;
        // Stays 1 on every path except when the tracker computes a ratio.
        double preloadWindow = 1;
        String TAG = decrypt_string.decrypt(new int[]{12973, 235, 254, 251, 196, 201, 200, 194, 233, 194, 218, 195, 193, 194, 204, 201, 200, 223});
        Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{48098,134,141,149,140,142,141,131,134,180,139,134,135,141,194,139,145,178,144,135,142,141,131,134,180,139,134,135,141,216,199,128,206,194,148,139,134,135,141,183,144,142,216,199,145}), new Object[]{checkFrequency, url});
        // Returns before any timer or callback is registered, so the callback is never called for
        // an empty URL.
        if (TextUtils.isEmpty(url)) {
            GDTLogger.e(decrypt_string.decrypt(new int[]{27304,74915,124373,123758,127545,78745,124813,103844,222,193,204,205,199,253,218,196,74898,69842}));
            return;
        }
        preDownload = !TextUtils.isEmpty(cacheKey);
        String preloadInfo;
        if (preDownload) {
            // Without a frequency check the tracker supplies both the ratio and the status text
            // used as the request tag.
            if (!checkFrequency) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{61473,98,101,111,119,72,69,68,78,101,78,86,79,77,78,64,69,117,83,72,70,70,68,83,1,69,78,86,79,77,78,64,69,}));
                Preloader preload = getOrCreatePreloader(adInfo);
                String statusText = preload.getStatusText();
                double computeRatio = preload.computeRatio();
                preloadWindow = computeRatio;
                preloadInfo = statusText;
            } else if (AdFrequencyPolicy.isWithinTimeQuota()) {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{34077,94,89,83,78,105,111,124,105,120,122,100,72,105,116,113,61,89,114,115,58,105,61,121,114,106,115,113,114,124,121,61}));
                return;
            } else {
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{9849,58,61,55,42,13,11,24,13,28,30,0,44,13,16,21,89,24,21,21,89,29,22,14,23,21,22,24,29,89}));
                registerEmptyPreloader(adInfo);
                preloadInfo = decrypt_string.decrypt(new int[]{64929});
            }
        } else {
            // With an empty cacheKey the whole path uses ratio 1, a resumable request, the base
            // timeout and an empty tracker.
            registerEmptyPreloader(adInfo);
            preloadInfo = decrypt_string.decrypt(new int[]{64929});
        }
        startPreload(url, preDownload, callback, adInfo, preloadWindow, preloadInfo);
    }

    /**
     * Has a side effect: creates and stores a ProgressTracker for an ad with an id that has none
     * yet.
     */
    public boolean isReady(AdInfo2 adInfo) {
        return getOrCreatePreloader(adInfo).isActive();
    }

    /**
     * Only notifies an existing tracker through reportFinal. It does not touch the PageCache
     * download or the timer.
     */
    public void pausePreload(AdInfo2 adInfo) {
        String key = getCacheKey(adInfo);
        Preloader tracker = preloaders.get(key);
        if (tracker != null) {
            tracker.reportFinal();
        }
    }

    /**
     * Only notifies an existing tracker through reportExposure. The download itself is not resumed
     * here.
     */
    public void resumePreload(AdInfo2 adInfo) {
        String key = getCacheKey(adInfo);
        Preloader tracker = preloaders.get(key);
        if (tracker != null) {
            tracker.reportExposure();
        }
    }

    /**
     * Only notifies an existing tracker through reportResultCode. The download and the callbacks
     * stay in place.
     */
    public void stopPreload(AdInfo2 adInfo) {
        String key = getCacheKey(adInfo);
        Preloader tracker = preloaders.get(key);
        if (tracker != null) {
            tracker.reportResultCode();
        }
    }

    /**
     * Callbacks are called from tasks posted through HandlerUtil. onSuccess comes from the timer
     * expiry, while a finished download reports through onFileReady.
     */
    public interface PreloadCallback {
        void onSuccess();

        /**
         * 下载进度
         *
         * @param progress        下载进度
         * @param downloadedBytes 已下载size
         * @param totalBytes      资源总size
         */
        void onProgress(int progress, long downloadedBytes, long totalBytes);

        /**
         * 下载过程中出错
         *
         * @param errorInfo 错误信息
         */
        void onError(AdError2 errorInfo);

        /**
         * 下载的文件已就绪
         */
        void onFileReady(String fileUrl);

        /**
         * Receives the flag from the download's onStopped event.
         */
        void onStatusChanged(boolean status);

        /**
         * 取消下载
         */
        void onCancel();

        /**
         * 开启下载
         */
        void onStart();
    }

    /**
     * Lets callers that ignore events pass a non-null callback, so they still take part in the
     * callback set and the timer.
     */
    public static class NoOpCallback implements PreloadCallback {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onProgress(int progress, long downloadedBytes, long totalBytes) {

        }

        @Override
        public void onError(AdError2 errorInfo) {

        }

        @Override
        public void onFileReady(String fileUrl) {

        }

        @Override
        public void onStatusChanged(boolean status) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onStart() {

        }
    }
}
