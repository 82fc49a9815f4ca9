package com.branolia.mediation.adapters;

import com.branolia.mediation.adapter.MaxAdapter;
import com.branolia.sdk.AppLovinSdk;

/**
 * The base of a network's adapter. The SDK creates adapters through their one public
 * constructor, which takes the SDK front.
 */
public abstract class MediationAdapterBase implements MaxAdapter {
    private final AppLovinSdk wrappingSdk;

    public MediationAdapterBase(AppLovinSdk sdk) {
        this.wrappingSdk = sdk;
    }

    public AppLovinSdk getWrappingSdk() {
        return wrappingSdk;
    }
}
