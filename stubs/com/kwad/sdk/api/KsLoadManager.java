// Stand-in for the outside Kuaishou ad SDK's com.kwad.sdk.api.KsLoadManager (not shipped in this
// tree): the SDK's ad loader and its load listeners. Only the members the app calls or overrides
// (com.ae.i.k.kswrap.KsLoadManagerWrapper and its listener wrappers).
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.List;

public interface KsLoadManager {

    String getBidRequestToken(KsScene ksScene);

    String getBidRequestTokenV2(KsScene ksScene);

    void loadConfigFeedAd(KsScene ksScene, FeedAdListener feedAdListener);

    void loadDrawAd(KsScene ksScene, DrawAdListener drawAdListener);

    void loadFeedAd(KsScene ksScene, FeedAdListener feedAdListener);

    void loadFullScreenVideoAd(KsScene ksScene, FullScreenVideoAdListener listener);

    void loadInterstitialAd(KsScene ksScene, InterstitialAdListener interstitialAdListener);

    void loadNativeAd(KsScene ksScene, NativeAdListener nativeAdListener);

    void loadNativeAd(String adJson, NativeAdListener nativeAdListener);

    void loadRewardVideoAd(KsScene ksScene, RewardVideoAdListener rewardVideoAdListener);

    void loadSplashScreenAd(KsScene ksScene, SplashScreenAdListener splashScreenAdListener);

    boolean showInstallDialog(Activity activity, KsExitInstallListener ksExitInstallListener);

    interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    interface DrawAdListener {
    }

    interface NativeAdListener {
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    interface InterstitialAdListener {
        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }
}
