package com.branolia.adview;

import com.branolia.impl.adview.InterstitialAdDialog;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinSdk;

/**
 * Makes interstitial dialogs for the SDK the app started.
 */
public class AppLovinInterstitialAd {

    public static AppLovinInterstitialAdDialog create() {
        return new InterstitialAdDialog(AppLovinSdk.getInstance(SdkCore.getAppContext()).getCoreSdk());
    }
}
