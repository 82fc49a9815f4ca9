package com.branolia.impl.mediation;

import android.app.Activity;
import android.os.SystemClock;

import com.branolia.impl.AdConfig;
import com.branolia.impl.MediationAdapterCache;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.mediation.adapter.MaxAdapter;
import com.branolia.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.branolia.mediation.adapters.MediationAdapterBase;
import com.branolia.sdk.AppLovinSdkUtils;

/**
 * One adapter instance with the network configuration it was made for. A cached wrapper is shared
 * by every spec that names the same adapter class. Each one made records its network's adapter and
 * SDK versions in the adapter cache.
 */
public class MediationAdapterWrapper {
    private final AdConfig spec;
    private final MediationAdapterBase adapter;
    private final boolean cached;
    private final SdkCore sdk;

    MediationAdapterWrapper(AdConfig spec, MediationAdapterBase adapter, boolean cached, SdkCore sdk) {
        this.spec = spec;
        this.adapter = adapter;
        this.cached = cached;
        this.sdk = sdk;
        MediationAdapterCache.putNetworkInfo(new MediationAdapterCache.NetworkInfo(spec.getAdId(), adapter.getAdapterVersion(), adapter.getSdkVersion()));
    }

    /**
     * Starts the adapter's network on the main thread. Its answer (or a thrown error, as
     * INITIALIZED_FAILURE) is recorded by the init manager with the time it took, then passed on.
     */
    public void initialize(MaxAdapterInitializationParameters parameters, Activity activity, MaxAdapter.OnCompletionListener listener) {
        AppLovinSdkUtils.runOnUiThread(() -> {
            final long start = SystemClock.elapsedRealtime();
            MaxAdapter.OnCompletionListener done = (status, message) -> {
                sdk.getMediationInitManager().onAdapterInitialized(spec, SystemClock.elapsedRealtime() - start, status, message);
                listener.onCompletion(status, message);
            };
            try {
                adapter.initialize(parameters, activity, done);
            } catch (Throwable error) {
                sdk.getLogger().logErrorWithThrowable("MediationAdapterWrapper", "Failed to initialize " + spec.getAdId(), error);
                done.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_FAILURE, error.getMessage());
            }
        });
    }

    @Override
    public String toString() {
        return "MediationAdapterWrapper{adapter=" + spec.getAdId() + (cached ? ", cached" : "") + "}";
    }
}
