/*
 * Loads a splash ad's image and video in parallel and reports a single outcome to a
 * ResultListener. setup binds a request and a listener, and start launches both loads with
 * pendingCount at 2. Every load path ends in onMaterialReady, which counts finished loads and uses
 * readyState so that success or error is delivered only once. A video path alone is enough for
 * success, while an image alone succeeds only after the video load has also finished. A cached
 * video can be served while a download continues; pendingRefresh then makes the next getVideoPath
 * start one refresh load.
 */
package com.qq.ads.comm.plugin.splash;

import android.text.TextUtils;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.NativeAdInfo;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache4.ResourceCache;
import com.qq.e.comm.plugin.download.AdError2;
import com.qq.e.comm.plugin.download.DownloadListener2;
import com.qq.e.comm.plugin.image.ImageCallback;
import com.qq.e.comm.plugin.image.ImageLoader3;
import com.qq.e.comm.plugin.image.ImageResult;
import com.qq.e.comm.plugin.p0.cache.BaseRequest;
import com.qq.e.comm.plugin.p0.cache.PageCache;
import com.qq.e.comm.plugin.splash.callback.ResultDispatcher;
import com.qq.e.comm.plugin.splash.callback.ResultListener;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.e.comm.plugin.util.throttle.AdFrequencyPolicy;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

// 开屏素材加载管理器
class SplashMaterialLoader {
    /**
     * Source of the position id used in reports and expiry marks.
     */
    private SplashRequest holder;
    private volatile File imageFile;
    /**
     * When true, the early-serve branch in loadSplashVideo is skipped and the normal PageCache
     * load runs instead.
     */
    private final boolean skipDownload;
    private NativeAdInfo ad;
    /**
     * Null before start, FALSE while loading, and TRUE once a result or error has been delivered.
     * compareAndSet on it keeps delivery to a single call.
     */
    private final AtomicReference<Boolean> readyState = new AtomicReference<>(null);
    /**
     * Loads still outstanding. start sets it to 2, one for the image and one for the video.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    private volatile String videoPath;
    /**
     * Its listener also acts as the liveness flag: a null listener means cancelled (see
     * isCancelled).
     */
    private ResultDispatcher<SplashMaterialLoader> loadState = new ResultDispatcher<>();
    /**
     * Set when a cached video was served early or a partial download was configured, so that a
     * later getVideoPath fetches the video again.
     */
    private boolean pendingRefresh;

    public SplashMaterialLoader(boolean skipDownload) {
        this.skipDownload = skipDownload;
    }

    /**
     * Uses the hashed-URL file in the plugin cache directory if it exists, otherwise loads through
     * ImageLoader3. A null ad or an empty URL counts as a failed image.
     */
    private void loadSplashImage(final NativeAdInfo res) {
        if (res == null) {
            this.onMaterialReady((File)null, (String)null);
            return;
        }
        final String imageUrl = res.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            this.onMaterialReady((File)null, (String)null);
            return;
        }
        final File file = new File(FileUtils2.getPluginCacheDir(), FileUtils2.resolveHash(imageUrl));
        if (file.exists()) {
            this.onMaterialReady(file, (String)null);
            return;
        }
        ImageLoader3.getInstance().load(imageUrl, new ImageCallback() {
            @Override
            public void onComplete(final String s, final ImageView imageView, final ImageResult imageResult) {
                onSuccess(s, imageView, imageResult);
            }

            // Delivers the file when it exists and a failure otherwise. A result not marked
            // successful is also reported as 9130005, even when a file was delivered.
            public void onSuccess(final String s, final ImageView imageView, final ImageResult imageResult) {
                final File file = imageResult.getFile();
                if (file != null && file.exists()) {
                    SplashMaterialLoader.this.onMaterialReady(file, (String)null);
                } else {
                    SplashMaterialLoader.this.onMaterialReady((File)null, (String)null);
                }
                if (!imageResult.isSuccess()) {
                    ReportManager.report(9130005, new ReportParams().setPosId(SplashMaterialLoader.this.holder.getPosId()), 3);
                }
            }

            @Override
            public void onError(final String s, final int n, final Exception ex) {
                SplashMaterialLoader.this.onMaterialReady((File)null, (String)null);
            }
        });
    }

    /**
     * b is true only for the refresh load started by getVideoPath, which skips the early-serve
     * branch below.
     */
    private void loadSplashVideo(final NativeAdInfo ad, final boolean b) {
        if (ad == null) {
            this.onMaterialReady((File)null, (String)null);
            return;
        }
        final String videoFileUrl = ad.getVideoFileUrl();
        if (TextUtils.isEmpty(videoFileUrl)) {
            this.onMaterialReady((File)null, (String)null);
            return;
        }
        final String resolveName = FileUtils2.resolveName(videoFileUrl);
        final File verifiedFile = FileUtils2.getVerifiedFile(videoFileUrl);
        // A verified local file that passes isCacheValid ends the video load without any download.
        if (this.isCacheValid(verifiedFile, ad)) {
            this.onMaterialReady(null, verifiedFile.getAbsolutePath());
            return;
        }
        // When an image has already arrived, the ad is marked loaded and the type-6 policy
        // applies, the video counts as failed and the position is marked expired.
        if (this.imageFile != null && ad.isLoaded() && AdFrequencyPolicy.isEligibleForType6(ad)) {
            this.onMaterialReady((File)null, (String)null);
            SplashReporter.markExpired(this.holder.getPosId());
            return;
        }
        final String path = ResourceCache.getInstance().getPath(videoFileUrl);
        // With a cached path, the builder tells PageCache not to download.
        final boolean hasCachedPath = !TextUtils.isEmpty(path);
        final BaseRequest.DownloadRequestBuilder builder = new BaseRequest.DownloadRequestBuilder().setUrl(videoFileUrl).setDir(FileUtils2.getConfigDir()).setFileName(resolveName).setNeedDownload(!hasCachedPath).setReportParams(ReportParams.fromAd(ad)).setConfigKey(AdFrequencyPolicy.buildUrlParams(AdFrequencyPolicy.getTypeName(decrypt_string.decrypt(new int[]{6781, 11, 30, 15, 13})), ad.getAdType()));
        // This branch runs only on the first load, without skipDownload, and under the type 4/5
        // policy. A zero fraction serves the cached path at once, reports 1400011 and skips
        // PageCache entirely. A true fraction sets a ratio capped by the ad's max ratio. Both
        // cases mark pendingRefresh.
        if (hasCachedPath && !skipDownload && !b && AdFrequencyPolicy.isEligibleForType4Or5(ad)) {
            final double fraction = ad.getFraction();
            if (AdFrequencyPolicy.isZero(fraction)) {
                this.pendingRefresh = true;
                this.onMaterialReady(null, path);
                ReportManager.report(1400011, new ReportParams().setPosId(this.holder.getPosId()), 0);
                return;
            }
            if (AdFrequencyPolicy.isFraction(fraction)) {
                this.pendingRefresh = true;
                builder.setRatio(AdFrequencyPolicy.clampByRatio(fraction, ad.getMaxRatio()));
            }
        }
        PageCache.getInstance().load(builder.build(), new DownloadListener2() {
            @Override
            public void onPrepared() {
                onStart();
            }

            public void onStart() {
            }

            // Progress and start events serve the cached path, if there is one, so playback need
            // not wait for the download. Repeated calls do not decrement pendingCount again,
            // because videoPath is already set.
            @Override
            public void onProgress(final long n, final long n2, final int n3) {
                if (hasCachedPath) {
                    SplashMaterialLoader.this.onMaterialReady(null, path);
                }
            }

            @Override
            public void onStarted(final long n, final boolean b) {
                onPaused(n, b);
            }

            public void onPaused(final long n, final boolean b) {
                if (hasCachedPath) {
                    SplashMaterialLoader.this.onMaterialReady(null, path);
                }
            }

            @Override
            public void onError(final AdError2 adError2) {
                SplashMaterialLoader.this.pendingRefresh = false;
                SplashMaterialLoader.this.onMaterialReady((File)null, (String)null);
            }

            // A true flag with a cached path serves that path and keeps the refresh pending; any
            // other case fails the video.
            @Override
            public void onStopped(final boolean b) {
                onResult(b);
            }

            public void onResult(final boolean b) {
                if (b && hasCachedPath) {
                    SplashMaterialLoader.this.pendingRefresh = true;
                    SplashMaterialLoader.this.onMaterialReady(null, path);
                } else {
                    SplashMaterialLoader.this.pendingRefresh = false;
                    SplashMaterialLoader.this.onMaterialReady((File)null, (String)null);
                }
            }

            @Override
            public void onFinished(final File file, final long n) {
                onSuccess(file, n);
            }

            // A finished download is used only if it passes isCacheValid.
            public void onSuccess(final File file, final long n) {
                SplashMaterialLoader.this.pendingRefresh = false;
                if (SplashMaterialLoader.this.isCacheValid(file, ad)) {
                    SplashMaterialLoader.this.onMaterialReady(null, file.getAbsolutePath());
                } else {
                    SplashMaterialLoader.this.onMaterialReady((File)null, (String)null);
                }
            }

            @Override
            public void onCancelled() {
                SplashMaterialLoader.this.pendingRefresh = false;
                SplashMaterialLoader.this.onMaterialReady((File)null, (String)null);
            }
        });
    }

    /**
     * Only the first image and the first video path decrement pendingCount, while a failure (both
     * arguments null) always does. Example: if the image arrives first, 1 load stays pending and
     * nothing is delivered. If the video then fails, the count reaches 0 and the image is
     * delivered as success. If a video path arrives first, success is delivered at once.
     */
    private void onMaterialReady(final File imageFile, final String videoPath) {
        // Callbacks arriving after reset, or before setup, are dropped here.
        if (this.isCancelled()) {
            return;
        }
        if (imageFile != null) {
            if (this.imageFile == null) {
                this.pendingCount.decrementAndGet();
            }
            this.imageFile = imageFile;
        } else if (videoPath != null) {
            if (this.videoPath == null) {
                this.pendingCount.decrementAndGet();
            }
            this.videoPath = videoPath;
        }
        else {
            this.pendingCount.decrementAndGet();
        }
        // compareAndSet from FALSE to TRUE delivers only once; later calls just update the fields.
        if (this.videoPath != null || (this.imageFile != null && this.pendingCount.get() == 0)) {
            if (this.readyState.compareAndSet(Boolean.FALSE, Boolean.TRUE)) {
                this.loadState.deliverResult(this);
            }
            return;
        }
        // Nothing is pending and no usable material arrived: the error code is 5002 for autoplay
        // ads and 5008 otherwise.
        if (this.pendingCount.get() == 0 && this.readyState.compareAndSet(Boolean.FALSE, Boolean.TRUE)) {
            final int n = 5008;
            int n2;
            if (this.ad != null && this.ad.isAutoPlay()) {
                n2 = 5002;
            }
            else {
                n2 = n;
            }
            this.loadState.deliverError(new com.qq.e.comm.plugin.error.AdError2(decrypt_string.decrypt(new int[]{18385}), n2));
        }
    }

    /**
     * The file must exist. The MD5 comparison against the ad's title applies only when the ad is
     * expired, has video, has a nonempty title and retry is enabled; in every other case an
     * existing file is accepted.
     */
    private boolean isCacheValid(final File file, final NativeAdInfo nativeAdInfo) {
        return nativeAdInfo != null && file != null && file.exists() && (!nativeAdInfo.isExpired() || !nativeAdInfo.hasVideo() || TextUtils.isEmpty(nativeAdInfo.getTitle()) || !SplashConfig.isRetryEnabled() || nativeAdInfo.getTitle().equals(Md5Util.fileMd5(file)));
    }
    /**
     * Clearing the listener makes isCancelled true, so callbacks still in flight are ignored.
     */
    public void reset() {
        this.readyState.set(null);
        this.videoPath = null;
        this.imageFile = null;
        this.loadState.listener = null;
        this.pendingCount.set(0);
    }
    /**
     * Resets readyState and pendingCount so that start can run again, but leaves imageFile and
     * videoPath unchanged; reset clears those.
     */
    public void setup(final SplashRequest splashRequest, final ResultListener<SplashMaterialLoader> callback) {
        this.holder = splashRequest;
        this.ad = splashRequest.getAd();
        this.loadState = new ResultDispatcher<>();
        this.loadState.listener = callback;
        this.readyState.set(null);
        this.pendingCount.set(0);
    }

    /**
     * The two compareAndSet calls let only one start run per setup. Without setup, isCancelled is
     * true and nothing happens.
     */
    public void start() {
        if (this.isCancelled()) {
            return;
        }
        if (this.readyState.compareAndSet(null, Boolean.FALSE) && this.pendingCount.compareAndSet(0, 2)) {
            this.loadSplashImage(this.ad);
            this.loadSplashVideo(this.ad, false);
        }
    }
    public File getImageFile() {
        return this.imageFile;
    }
    public NativeAdInfo getAd() {
        return this.ad;
    }
    /**
     * If a refresh is pending, this clears the flag and starts a refresh video load, then returns
     * the current path without waiting. The refresh may replace videoPath later but never delivers
     * a second result.
     */
    public String getVideoPath() {
        if (this.pendingRefresh) {
            this.pendingRefresh = false;
            this.loadSplashVideo(this.ad, true);
        }
        return this.videoPath;
    }
    /**
     * True until setup installs a listener, and true again after reset.
     */
    public boolean isCancelled() {
        return this.loadState.listener == null;
    }
}
