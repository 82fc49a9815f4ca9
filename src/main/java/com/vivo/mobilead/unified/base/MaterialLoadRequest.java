package com.vivo.mobilead.unified.base;

import com.vivo.ad.config.AdData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.net.HttpRequester;
import com.vivo.mobilead.net.UrlRequest;
import com.vivo.mobilead.unified.base.callback.AdLoadCallback;
import com.vivo.mobilead.util.HandlerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Fetches an ad's material addresses into the file cache within a timeout and tells the listener
 * whether all of them are there (a video is left out when skipVideo is set), on the main thread.
 */
public class MaterialLoadRequest implements Callable<Boolean> {
    private AdData adData;
    private long timeout;
    private List<String> urls = new ArrayList<>();
    private boolean skipVideo;
    private AdLoadCallback listener;

    public static MaterialLoadRequest builder() {
        return new MaterialLoadRequest();
    }

    public MaterialLoadRequest setAdData(AdData adData) {
        this.adData = adData;
        return this;
    }

    public MaterialLoadRequest setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public MaterialLoadRequest setUrls(List<String> urls) {
        this.urls = urls == null ? new ArrayList<String>() : urls;
        return this;
    }

    public MaterialLoadRequest setSkipVideo(boolean skipVideo) {
        this.skipVideo = skipVideo;
        return this;
    }

    public MaterialLoadRequest setListener(AdLoadCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Fetches each address not yet in the second-level cache; false when one fails or the
     * timeout (when positive) runs out.
     */
    static boolean fetchAll(List<String> urls, long timeout) {
        long start = System.currentTimeMillis();
        boolean ok = true;
        for (String url : urls) {
            if (timeout > 0 && System.currentTimeMillis() - start > timeout) {
                return false;
            }
            if (FileCache.getInstance().containsInSecondCache(url)) {
                continue;
            }
            try {
                ok &= Boolean.TRUE.equals(new HttpRequester(new UrlRequest(url, null)).execute());
            } catch (Exception e) {
                ok = false;
            }
        }
        return ok;
    }

    @Override
    public Boolean call() {
        List<String> toLoad = new ArrayList<>(urls);
        if (!skipVideo && adData != null && adData.getVideoAd() != null && adData.getVideoAd().getVideoInfo() != null
                && adData.getVideoAd().getVideoInfo().getUrl() != null) {
            toLoad.add(adData.getVideoAd().getVideoInfo().getUrl());
        }
        final boolean ok = adData != null && fetchAll(toLoad, timeout);
        if (listener != null) {
            // The outcome is handed over on the main thread, where the ad's view is built.
            HandlerManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        listener.onMaterialSuccess(adData);
                    } else {
                        listener.onMaterialFailed(new AdError(40220, "materials not loaded",
                                adData == null ? null : adData.getRequestId(),
                                adData == null ? null : adData.getToken(),
                                adData == null ? null : adData.getShowPriority()));
                    }
                }
            });
        }
        return ok;
    }
}
