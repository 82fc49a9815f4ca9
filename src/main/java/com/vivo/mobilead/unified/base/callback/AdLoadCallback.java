package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.config.AdData;
import com.vivo.ad.model.AdError;

import java.util.List;

/**
 * Outcome of an ad request and of its material download.
 */
public interface AdLoadCallback {
    void onSuccess(List<AdData> models, long timeout);

    void onFailed(AdError error);

    void onMaterialSuccess(AdData ad);

    void onMaterialFailed(AdError error);
}
