package com.vivo.mobilead.unified.base;

import android.text.TextUtils;

import com.vivo.ad.config.AdData;
import com.vivo.ad.config.ImageInfo;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.base.callback.AdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Makes the material task of an ad: it fetches the ad's icon and image into the file cache, then
 * tells the callback whether every one is there. A task that runs past its timeout fails.
 */
public class LoaderTaskFactory {
    private static final LoaderTaskFactory INSTANCE = new LoaderTaskFactory();

    public static LoaderTaskFactory getInstance() {
        return INSTANCE;
    }

    public MaterialTask forAd(AdData adData) {
        return new MaterialTask(adData);
    }

    public static class MaterialTask implements Callable<Boolean> {
        private final AdData adData;
        private long timeout;
        private AdLoadCallback callback;

        MaterialTask(AdData adData) {
            this.adData = adData;
        }

        public MaterialTask withTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public MaterialTask withCallback(AdLoadCallback callback) {
            this.callback = callback;
            return this;
        }

        List<String> materialUrls() {
            List<String> urls = new ArrayList<>();
            if (adData != null) {
                if (!TextUtils.isEmpty(adData.getIconUrl())) {
                    urls.add(adData.getIconUrl());
                }
                ImageInfo image = adData.getImageInfo();
                if (image != null && !TextUtils.isEmpty(image.getUrl())) {
                    urls.add(image.getUrl());
                }
            }
            return urls;
        }

        @Override
        public Boolean call() {
            boolean ok = adData != null && MaterialLoadRequest.fetchAll(materialUrls(), timeout);
            if (callback != null) {
                if (ok) {
                    callback.onMaterialSuccess(adData);
                } else {
                    callback.onMaterialFailed(new AdError(40220, "materials not loaded",
                            adData == null ? null : adData.getRequestId(),
                            adData == null ? null : adData.getToken(),
                            adData == null ? null : adData.getShowPriority()));
                }
            }
            return ok;
        }
    }
}
