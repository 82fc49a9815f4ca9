package com.branolia.impl;

import android.content.Context;

import com.branolia.impl.mediation.ads.MediatedAdBase;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.mediation.adapter.MaxAdapter;
import com.branolia.mediation.adapter.MaxAdapterError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Walks the waterfall of a fetch reply in order. A network can serve only when this app has its
 * adapter and the adapter has a load interface for the format that reports back; none of this
 * build's adapter interfaces reports a load, so each network is passed over in turn, and when
 * none is left the load fails with NO_FILL.
 */
public class AdResponseTask extends BaseTask {
    private final AdSpec adSpec;
    private final JSONObject response;
    private final MediatedAdBase.AdLoadListener listener;

    public AdResponseTask(AdSpec adSpec, JSONObject response, Context context, SdkCore sdk, MediatedAdBase.AdLoadListener listener) {
        super("AdResponseTask", sdk, adSpec.getAdUnitId());
        this.adSpec = adSpec;
        this.response = response;
        this.listener = listener;
    }

    @Override
    public void run() {
        JSONArray ads = JsonUtils.getJSONArray(response, "ads", new JSONArray());
        for (int i = 0; i < ads.length(); i++) {
            AdConfig spec = new AdConfig(adSpec.getLocalExtras(), JsonUtils.getJSONObject(ads, i, null), response, sdk);
            String className = spec.getAdapterName();
            MaxAdapter adapter = className != null ? t3.a(className, sdk) : null;
            if (adapter == null) {
                if (Logger2.isDebugEnabled()) logger.logDebugMessage(tag, "No adapter for " + spec.getAdId() + ", passing over");
                continue;
            }
            if (Logger2.isDebugEnabled()) logger.logDebugMessage(tag, spec.getAdId() + " has no " + adSpec.getAdFormat().getLabel() + " load interface, passing over");
        }
        AdListenerNotifier.adLoadFailed(listener, adSpec.getAdUnitId(), MaxAdapterError.NO_FILL);
    }
}
