/*
 * Forwards every ad-loading and token call to a wrapped KsLoadManager, adding request reporting
 * and listener wrapping for some ad kinds. For feed, config feed, full-screen, interstitial,
 * reward and splash loads, it sends the scene's position id to ReportUtil.reportKsAdRequest with a
 * numeric code. It then hands the delegate a listener wrapper built from the caller's listener and
 * that same position id. Draw ads, native ads, the install dialog and the token getters pass
 * straight through. A null delegate turns load calls into no-ops and makes the other calls return
 * fixed fallbacks.
 */
package com.ae.i.k.kswrap;

import android.app.Activity;

import com.ae.ads.kuaishou.kswrap.feed.FeedAdListenerWrapper;
import com.ae.ads.kuaishou.kswrap.fullscreen.FullScreenVideoAdListenerWrapper;
import com.ae.ads.kuaishou.kswrap.interstitial.InterstitialAdListenerWrapper;
import com.ae.ads.kuaishou.kswrap.reward.RewardVideoAdListenerWrapper;
import com.ae.ads.kuaishou.kswrap.splash.SplashScreenAdListenerWrapper;
import com.common.decrypt_string;
import com.kwad.sdk.api.KsExitInstallListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.mobilead.util.ReportUtil;

/**
 * Delegates to a KsLoadManager, reporting ad requests and wrapping listeners with the scene's position id.
 */
public class KsLoadManagerWrapper implements KsLoadManager {
    /**
     * May be null; every call into it sits behind a null check, so a wrapper built around null
     * never throws from delegation.
     */
    private final KsLoadManager delegate;

    public KsLoadManagerWrapper(KsLoadManager ksLoadManager) {
        delegate = ksLoadManager;
    }

    @Override
    public String getBidRequestToken(KsScene ksScene) {
        // With no delegate, a fixed decoded string is returned instead of null.
        if (delegate != null) {
            return delegate.getBidRequestToken(ksScene);
        }
        return decrypt_string.decrypt(new int[]{40419});
    }

    @Override
    public String getBidRequestTokenV2(KsScene ksScene) {
        if (delegate != null) {
            return delegate.getBidRequestTokenV2(ksScene);
        }
        return decrypt_string.decrypt(new int[]{56707});
    }

    @Override
    public void loadConfigFeedAd(KsScene ksScene, FeedAdListener feedAdListener) {
        if (delegate != null) {
            // Reports and wraps only when both the scene and the listener exist; otherwise the
            // arguments go to the delegate unchanged and nothing is reported.
            if (ksScene != null && feedAdListener != null) {
                // The id is turned into text with String.valueOf, so a posId of 123 is reported
                // and wrapped as "123".
                ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 10);
                delegate.loadConfigFeedAd(ksScene, new FeedAdListenerWrapper(feedAdListener, String.valueOf(ksScene.getPosId())));
            } else {
                delegate.loadConfigFeedAd(ksScene, feedAdListener);
            }
        }
    }

    @Override
    public void loadDrawAd(KsScene ksScene, DrawAdListener drawAdListener) {
        // Draw ads get neither a report nor a listener wrapper.
        if (delegate != null) {
            delegate.loadDrawAd(ksScene, drawAdListener);
        }
    }

    @Override
    public void loadFeedAd(KsScene ksScene, FeedAdListener feedAdListener) {
        if (delegate != null) {
            if (ksScene != null && feedAdListener != null) {
                ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 10);
                delegate.loadFeedAd(ksScene, new FeedAdListenerWrapper(feedAdListener, String.valueOf(ksScene.getPosId())));
            } else {
                delegate.loadFeedAd(ksScene, feedAdListener);
            }
        }
    }

    @Override
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (delegate == null) {
            return;
        }
        // Unlike the feed path, a non-null scene is reported and wrapped even when the listener is
        // null, so the wrapper may hold a null listener.
        if (scene != null) {
            ReportUtil.reportKsAdRequest(String.valueOf(scene.getPosId()), 9);
        }

        if (null != delegate) {
            delegate.loadFullScreenVideoAd(scene, scene != null ? new FullScreenVideoAdListenerWrapper(listener, String.valueOf(scene.getPosId())) : listener);
        }
    }

    @Override
    public void loadInterstitialAd(KsScene ksScene, InterstitialAdListener interstitialAdListener) {
        // The report happens before the delegate check, so a request is still reported when there
        // is no delegate to load it.
        if (ksScene != null) {
            ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 13);
        }
        if (delegate != null) {
            delegate.loadInterstitialAd(ksScene, ksScene != null ? new InterstitialAdListenerWrapper(interstitialAdListener, String.valueOf(ksScene.getPosId())) : interstitialAdListener);
        }
    }

    @Override
    public void loadNativeAd(KsScene ksScene, NativeAdListener nativeAdListener) {
        if (delegate != null) {
            delegate.loadNativeAd(ksScene, nativeAdListener);
        }
    }

    @Override
    public void loadRewardVideoAd(KsScene ksScene, RewardVideoAdListener rewardVideoAdListener) {
        if (delegate != null) {
            // Code 8 is reported only when both scene and listener are present, as in the feed
            // loaders.
            if (ksScene != null && rewardVideoAdListener != null) {
                ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 8);
                delegate.loadRewardVideoAd(ksScene, ksScene != null ? new RewardVideoAdListenerWrapper(rewardVideoAdListener, String.valueOf(ksScene.getPosId())) : rewardVideoAdListener);
            } else {
                delegate.loadRewardVideoAd(ksScene, rewardVideoAdListener);
            }
        }
    }

    @Override
    public void loadSplashScreenAd(KsScene ksScene, SplashScreenAdListener splashScreenAdListener) {
        // As with interstitials, the report comes before the delegate check and needs only a
        // non-null scene.
        if (ksScene != null) {
            ReportUtil.reportKsAdRequest(String.valueOf(ksScene.getPosId()), 7);
        }
        if (delegate != null) {
            delegate.loadSplashScreenAd(ksScene, ksScene != null ? new SplashScreenAdListenerWrapper(splashScreenAdListener, String.valueOf(ksScene.getPosId())) : splashScreenAdListener);
        }
    }

    @Override
    public boolean showInstallDialog(Activity activity, KsExitInstallListener ksExitInstallListener) {
        // Without a delegate no dialog is shown and false is returned.
        if (delegate != null) {
            return delegate.showInstallDialog(activity, ksExitInstallListener);
        }
        return false;
    }

    @Override
    public void loadNativeAd(String s, NativeAdListener nativeAdListener) {
        if (delegate != null) {
            delegate.loadNativeAd(s, nativeAdListener);
        }
    }
}
