/*
 * Prepares an ad for display by caching its resources, HTML, video and, on one path, images, and
 * decides when f() is called relative to that work. run() chooses between two branches from
 * whether the ad has video and from the fromCache flag; inside the second branch the preload flag
 * moves f() before or after the HTML step. When the CACHE_WITH_TASKS setting is on, each step is
 * bundled into a task and handed to a(List); otherwise the same steps run inline on the calling
 * thread. All steps read and write the shared ad2 object (its HTML, cached flags and video URI),
 * and k() ends every path.
 */
package com.branolia.impl;

import android.net.Uri;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.impl.sdk.ad.AppLovinAdImpl;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinAdLoadListener;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Caches an ad's resources, HTML and video. When f() (the ad handed on) fires relative to that caching
 * depends on video presence, fromCache and preload.
 */
public class AdCachingTask extends j5 {
    /**
     * The ad whose HTML, video URI and cached-resource state every step reads and overwrites in
     * place.
     */
    private final AdInfo ad2;

    /**
     * Defaults to false; when true, run() takes the second branch even for an ad without video, so
     * f() comes before the HTML step and images are not cached. It must be set before run() to
     * have any effect.
     */
    private boolean fromCache;

    /**
     * Read only in the second branch of run() when the ad has video: true calls f() before the
     * HTML step, false calls it after the HTML step and before the video step.
     */
    private boolean preload;

    /**
     * Hands the ad, SDK and listener to the superclass together with a fixed name string; ad2
     * keeps the same ad typed as AdInfo for the caching getters and setters used below.
     */
    public AdCachingTask(AdInfo adInfo, SdkCore sdk, AppLovinAdLoadListener listener) {
        super(decrypt_string.decrypt(new int[] { 
                43201, 149, 160, 178, 170, 130, 160, 162, 169, 164,
                128, 177, 177, 141, 174, 183, 168, 175, 128, 165 }), adInfo, sdk, listener);
        this.ad2 = adInfo;
    }

    /**
     * Applies up to two transformations in a fixed order: first the AlertDialogHelper rewrite when
     * shouldRewriteHtml allows it for the app context, then, only when open measurement is enabled
     * for the ad, tracking injected by the event tracker using parameters built from g. Both HTML
     * caching paths store its result.
     */
    private String processHtml(String html) {
        html = AlertDialogHelper.shouldRewriteHtml(SdkCore.getAppContext()) ? AlertDialogHelper.rewriteHtml(html) : html;
        if (this.ad2.isOpenMeasurementEnabled()) {
            Map map = AdParamsUtils.buildAdParams((AppLovinAdImpl)this.g);
            html = this.sdk.getAdEventTracker().injectTrackingIntoHtml(html, map);
        }
        return html;
    }

    /**
     * Inline counterpart of createHtmlTask, used only when CACHE_WITH_TASKS is off; run() calls
     * j() before it on both inline paths.
     */
    private void cacheHtml() {
        if (Logger2.isDebugEnabled())
            this.logger.logDebugMessage(this.tag, decrypt_string.decrypt(new int[]{ 41157, 134, 164, 166, 173, 172, 171, 162, 229, 171,
                    170, 171, 232, 170, 181, 177, 172, 170, 171, 164, 169, 229, 141, 145, 136, 137,
                    229, 183, 160, 182, 170, 176, 183, 166, 160, 182, 235, 235, 235 }));
        // Synchronous path: the processed HTML is stored before resourcesCached is set and before
        // a(Ad) is called.
        String html = a(this.ad2.getHtml(), this.ad2.getResourceCacheOptions(), this.ad2);
        html = processHtml(html);
        this.ad2.setHtml(html);
        this.ad2.setResourcesCached(true);
        a(this.ad2);
        if (Logger2.isDebugEnabled())
            this.logger.logDebugMessage(this.tag, decrypt_string.decrypt(new int[] { 
                            61184, 70, 105, 110, 105, 115, 104, 32, 99, 97,
                            99, 104, 105, 110, 103, 32, 110, 111, 110, 45,
                            111, 112, 116, 105, 111, 110, 97, 108, 32, 72,
                            84, 77, 76, 32, 114, 101, 115, 111, 117, 114,
                            99, 101, 115, 32, 102, 111, 114, 32, 97, 100,
                            32, 35 }) + this.ad2
                    .getAdIdNumber());
        // Written outside the isDebugEnabled check, so the full processed HTML reaches logChunked
        // whatever the debug setting.
        this.logger.logChunked(this.tag, decrypt_string.decrypt(new int[] { 
                        49549, 204, 233, 173, 197, 217, 192, 193, 173, 248,
                        253, 233, 236, 249, 232, 233, 173, 249, 226, 173,
                        255, 232, 235, 232, 255, 232, 227, 238, 232, 173,
                        225, 226, 238, 236, 225, 225, 244, 173, 238, 236,
                        238, 229, 232, 233, 173, 227, 226, 227, 160,
                        226, 253, 249, 228, 226, 227, 236, 225, 173, 255,
                        232, 254, 226, 248, 255, 238, 232, 254, 173, 176,
                        173 }) + this.ad2
                .getHtml());
    }

    /**
     * Returns at once when l() is true. Otherwise b() resolves the video URL, and only a non-null
     * result marks the video cached and stores the new URI, so a failed lookup leaves the ad as it
     * was.
     */
    private void cacheVideo() {
        if (l())
            return;
        Uri uri = b(this.ad2.getVideoUrl());
        if (uri != null) {
            this.ad2.markVideoCached();
            this.ad2.setVideoUri(uri);
        }
    }

    /**
     * The returned task may be null, which every caller in run() checks before queueing it.
     */
    private HtmlResourceCacheTask createHtmlTask() {
        if (Logger2.isDebugEnabled())
            this.logger.logDebugMessage(this.tag, decrypt_string.decrypt(new int[] { 
                    38579, 240, 210, 208, 219, 218, 221, 212, 147, 251,
                    231, 254, 255, 147, 193, 214, 192, 220, 198, 193,
                    208, 214, 192, 157, 157, 157 }));
        // Task-based counterpart of cacheHtml. The callback processes and stores the HTML the same
        // way but never calls a(Ad).
        return a(this.ad2.getHtml(), this.ad2.getResourceCacheOptions(), new j5.e() {
            @Override
            public void a(String html) {
                html = AdCachingTask.this.processHtml(html);
                AdCachingTask.this.ad2.setHtml(html);
                AdCachingTask.this.ad2.setResourcesCached(true);
                if (Logger2.isDebugEnabled()) {
                    Logger2 logger = AdCachingTask.this.logger;
                    String tag = AdCachingTask.this.tag;
                    StringBuilder builder = new StringBuilder();
                    int[] arrayOfInt = new int[] { 
                            20718, 168, 135, 128, 135, 157, 134, 206, 141, 143,
                            141, 134, 135, 128, 137, 206, 128, 129, 128, 195,
                            152, 135, 138, 139, 129, 206, 156, 139, 157, 129,
                            155, 156, 141, 139, 157, 206, 136, 129, 156, 206,
                            143, 138, 206, 205 };
                    logger.logDebugMessage(tag, builder.append(decrypt_string.decrypt(arrayOfInt)).append(AdCachingTask.this.ad2.getAdIdNumber()).toString());
                }
                // As in cacheHtml, the stored HTML is logged through logChunked even when debug
                // logging is off.
                Logger2 logger = AdCachingTask.this.logger;
                String tag = AdCachingTask.this.tag;
                StringBuilder stringBuilder = new StringBuilder();
                int[] arrayOfInt1 = new int[] { 
                        28348, 253, 216, 156, 201, 204, 216, 221, 200, 217,
                        216, 156, 203, 213, 200, 212, 156, 223, 221, 223,
                        212, 217, 216, 244, 232, 241, 240, 156, 129, 156 };
                logger.logChunked(tag, stringBuilder.append(decrypt_string.decrypt(arrayOfInt1)).append(AdCachingTask.this.ad2.getHtml()).toString());
            }
        });
    }

    /**
     * Task-based counterpart of cacheVideo. The callback applies the same null check before
     * marking the video cached; unlike cacheVideo, no l() check is made here before the task is
     * built.
     */
    private VideoCacheTask createVideoTask() {
        return a(this.ad2.getVideoUrl(), new VideoCacheTask.Callback2() {
            @Override
            public void onFileCached(Uri videoUri) {
                if (videoUri != null) {
                    AdCachingTask.this.ad2.markVideoCached();
                    AdCachingTask.this.ad2.setVideoUri(videoUri);
                }
            }
        });
    }

    /**
     * Caches each image URL through the settings service and rewrites the ad's HTML so the cached
     * URL replaces the original. Failures leave the original URL in the HTML and are reported
     * through a(url, eventName, map). Returns early when CollectionUtils.isEmpty reports the list
     * empty.
     */
    private void cacheImages() {
        List<String> list = this.ad2.getImageUrls();
        if (CollectionUtils.isEmpty(list))
            return;
        if (Logger2.isDebugEnabled())
            this.logger.logDebugMessage(this.tag, decrypt_string.decrypt(new int[] { 
                            17311, 220, 254, 252, 247, 246, 241, 248, 191, 240,
                            239, 235, 246, 240, 241, 254, 243, 191, 215, 203,
                            210, 211, 191, 237, 250, 236, 240, 234, 237, 252,
                            250, 236, 177, 177, 177 }));
        // Read once before the loop and rewritten cumulatively, and the ad is updated after every
        // success, so a later failure keeps earlier replacements. With images A and B where only A
        // caches, the stored HTML ends with A replaced and B unchanged.
        String html = this.ad2.getHtml();
        for (String imageUrl : list) {
            if (Logger2.isDebugEnabled()) {
                Logger2 logger = this.logger;
                String tag = this.tag;
                StringBuilder builder = new StringBuilder();
                int[] arrayOfInt = new int[] { 
                        2128, 19, 49, 51, 56, 57, 62, 55, 112, 63,
                        32, 36, 57, 63, 62, 49, 60, 112, 34, 53,
                        35, 63, 37, 34, 51, 53, 106, 112 };
                logger.logDebugMessage(tag, builder.append(decrypt_string.decrypt(arrayOfInt)).append(imageUrl).toString());
            }
            // The cache type and the parameter map are both recomputed for each URL from g.
            int cacheType = this.sdk.getSettingsService().getCacheType(imageUrl, this.g);
            Map map = AdParamsUtils.buildAdParams((AppLovinAdImpl)this.g);
            // Success is judged only by StringUtils.isValidString on the returned string.
            String cachedUrl = this.sdk.getSettingsService().cacheResource(SdkCore.getAppContext(), imageUrl, this.ad2.getCachePrefix(), this.ad2.getResourceCacheOptions(), true, true, cacheType, this.i, map);
            if (StringUtils.isValidString(cachedUrl)) {
                if (Logger2.isDebugEnabled()) {
                    Logger2 logger = this.logger;
                    String tag = this.tag;
                    StringBuilder builder = new StringBuilder();
                    int[] arrayOfInt = new int[] { 
                            17463, 98, 71, 83, 86, 67, 94, 89, 80, 23,
                            127, 99, 122, 123, 23, 64, 94, 67, 95, 23,
                            84, 86, 84, 95, 82, 83, 23, 88, 71, 67,
                            94, 88, 89, 86, 91, 23, 69, 82, 68, 88,
                            66, 69, 84, 82, 13, 23 };
                    logger.logDebugMessage(tag, builder.append(decrypt_string.decrypt(arrayOfInt)).append(cachedUrl).toString());
                }
                this.ad2.addCachedResourceUri(Uri.parse(cachedUrl));
                // String.replace swaps every literal occurrence, including any inside a longer URL
                // that contains imageUrl.
                html = html.replace(imageUrl, cachedUrl);
                this.ad2.setHtml(html);
            } else {
                if (Logger2.isDebugEnabled()) {
                    Logger2 logger = this.logger;
                    String tag = this.tag;
                    StringBuilder builder = new StringBuilder();
                    int[] arrayOfInt = new int[] { 
                            55322, 92, 123, 115, 118, 127, 126, 58, 110, 117,
                            58, 121, 123, 121, 114, 127, 58, 117, 106, 110,
                            115, 117, 116, 123, 118, 58, 104, 127, 105, 117,
                            111, 104, 121, 127, 32, 58 };
                    logger.logErrorMessage(tag, builder.append(decrypt_string.decrypt(arrayOfInt)).append(imageUrl).toString());
                }
                String eventName = decrypt_string.decrypt(new int[] { 
                        59861, 182, 180, 182, 189, 176, 154, 165, 161, 188,
                        186, 187, 180, 185, 157, 161, 184, 185, 135, 176,
                        166, 186, 160, 167, 182, 176 });
                // The failure report reuses the same parameter map that was built for this URL's
                // cache request.
                a(imageUrl, eventName, map);
            }
        }
        if (Logger2.isDebugEnabled()) {
            Logger2 logger = this.logger;
            String tag = this.tag;
            StringBuilder builder = new StringBuilder();
            int[] arrayOfInt = new int[] { 
                    29736, 110, 65, 70, 65, 91, 64, 8, 75, 73,
                    75, 64, 65, 70, 79, 8, 71, 88, 92, 65,
                    71, 70, 73, 68, 8, 96, 124, 101, 100, 8,
                    90, 77, 91, 71, 93, 90, 75, 77, 91, 8,
                    78, 71, 90, 8, 73, 76, 8, 11 };
            logger.logDebugMessage(tag, builder.append(decrypt_string.decrypt(arrayOfInt)).append(this.ad2.getAdIdNumber()).toString());
        }
    }

    /**
     * Only read by run(), so it must be set before the task runs.
     */
    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /**
     * Like fromCache, it must be set before run() to matter.
     */
    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    @Override
    public void run() {
        super.run();
        boolean hasVideo = this.ad2.hasVideo();
        // Fixed suffix appended to the log message of both branches.
        String str2 = decrypt_string.decrypt(new int[] { 25459, 93, 93, 93 });
        // First branch, for an ad with no video that is not from cache. Here f() comes only after
        // all HTML and video work has run or been handed off, and cacheImages then runs inline on
        // this thread whichever CACHE_WITH_TASKS setting is active.
        if (!hasVideo && !this.fromCache) {
            if (Logger2.isDebugEnabled()) {
                Logger2 logger = this.logger;
                String tag = this.tag;
                StringBuilder builder = new StringBuilder();
                int[] arrayOfInt = new int[] { 
                        27231, 29, 58, 56, 54, 49, 127, 47, 45, 48,
                        60, 58, 44, 44, 54, 49, 56, 127, 57, 48,
                        45, 127, 49, 48, 49, 114, 44, 43, 45, 58,
                        62, 50, 54, 49, 56, 127, 62, 59, 127, 124 };
                logger.logDebugMessage(tag, builder.append(decrypt_string.decrypt(arrayOfInt)).append(this.ad2.getAdIdNumber()).append(str2).toString());
            }
            // With CACHE_WITH_TASKS on, the work is bundled into tasks for a(List);
            // otherwise it runs inline on this thread in the same order. Resource tasks are left
            // out while AdValidator.isAlwaysEnabled() is true.
            if (((Boolean)this.sdk.getSetting(SettingKeys.CACHE_WITH_TASKS)).booleanValue()) {
                // Null tasks are skipped, so the list order is resource tasks, then the HTML task,
                // then the video task, with any of them possibly absent.
                ArrayList<BaseCallableTask> arrayList = new ArrayList();
                if (!AdValidator.isAlwaysEnabled())
                    arrayList.addAll(e());
                HtmlResourceCacheTask htmlResourceCacheTask = createHtmlTask();
                if (htmlResourceCacheTask != null)
                    arrayList.add(htmlResourceCacheTask);
                VideoCacheTask videoCacheTask = createVideoTask();
                if (videoCacheTask != null)
                    arrayList.add(videoCacheTask);
                a(arrayList);
            } else {
                j();
                cacheHtml();
                cacheVideo();
            }
            f();
            cacheImages();
        } else {
            if (Logger2.isDebugEnabled()) {
                Logger2 logger = this.logger;
                String tag = this.tag;
                StringBuilder builder = new StringBuilder();
                int[] arrayOfInt = new int[] { 
                        51448, 186, 157, 159, 145, 150, 216, 155, 153, 155,
                        144, 145, 150, 159, 216, 158, 151, 138, 216, 139,
                        140, 138, 157, 153, 149, 145, 150, 159, 216, 153,
                        156, 216, 219 };
                logger.logDebugMessage(tag, builder.append(decrypt_string.decrypt(arrayOfInt)).append(this.ad2.getAdIdNumber()).append(str2).toString());
            }
            if (((Boolean)this.sdk.getSetting(SettingKeys.CACHE_WITH_TASKS)).booleanValue()) {
                // Unlike the first branch, resource tasks are handed to a() on their own, before
                // any HTML or video task is built.
                if (!AdValidator.isAlwaysEnabled())
                    a(e());
                ArrayList<BaseCallableTask> arrayList = new ArrayList();
                // Example with video, preload false and tasks on: resource tasks go to a(e()), the
                // HTML task is handed to a() alone, f() is called, and the video task waits in the
                // list for a(arrayList).
                if (hasVideo) {
                    if (this.preload) {
                        f();
                        HtmlResourceCacheTask htmlResourceCacheTask = createHtmlTask();
                        if (htmlResourceCacheTask != null)
                            arrayList.add(htmlResourceCacheTask);
                        VideoCacheTask videoCacheTask = createVideoTask();
                        if (videoCacheTask != null)
                            arrayList.add(videoCacheTask);
                    } else {
                        HtmlResourceCacheTask htmlResourceCacheTask = createHtmlTask();
                        // Handed off alone before f(), whereas with preload the HTML task waits in
                        // the shared list until after f().
                        if (htmlResourceCacheTask != null)
                            a(Arrays.asList(new BaseCallableTask[] { htmlResourceCacheTask }));
                        f();
                        VideoCacheTask videoCacheTask = createVideoTask();
                        if (videoCacheTask != null)
                            arrayList.add(videoCacheTask);
                    }
                } else {
                    // Reached only when fromCache is true and the ad has no video; f() comes
                    // before the HTML task is built.
                    f();
                    HtmlResourceCacheTask htmlResourceCacheTask = createHtmlTask();
                    if (htmlResourceCacheTask != null)
                        arrayList.add(htmlResourceCacheTask);
                }
                // Every branch above has already called f(), so this is a second call
                // on the task path.
                a(arrayList);
                f();
            } else {
                // Inline path: j() first, as in the first branch, then the same preload rule
                // places f() before or after cacheHtml, and cacheVideo always comes last.
                j();
                if (hasVideo) {
                    if (this.preload)
                        f();
                    cacheHtml();
                    if (!this.preload)
                        f();
                    cacheVideo();
                } else {
                    // fromCache without video: f() before the HTML is cached, and no video step.
                    f();
                    cacheHtml();
                }
            }
        }
        // k() runs on every path, after inline caching finishes or after the tasks are handed
        // off.
        k();
    }
}
