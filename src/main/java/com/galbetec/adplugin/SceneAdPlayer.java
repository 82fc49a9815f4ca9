package com.galbetec.adplugin;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uniadsdk.bx.IAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * Plays the ad of one game scene through the ad wrappers: loads the scene's format at its
 * position, shows it as soon as it is ready (views go over the activity's content) and tells the
 * game's listener what happened: loaded, shown, clicked, closed (a splash's view leaves the content
 * after its skip or time-over),
 * rewarded, or failed with the SDK's code and message.
 */
public class SceneAdPlayer {
    public static final String SPLASH = "splash";
    public static final String BANNER = "banner";
    public static final String INTERSTITIAL = "interstitial";
    public static final String REWARD_VIDEO = "reward";
    public static final String NATIVE_EXPRESS = "express";
    public static final String FLOAT_ICON = "icon";

    /** Error code for a format name the player does not know. */
    public static final int ERROR_UNKNOWN_FORMAT = 402100;

    /** Starts the scene's ad; returns the wrapper that holds it (null for an unknown format). */
    public static Object play(final Activity activity, final String scene, String format, String positionId,
                              final IAdListener listener) {
        AdParams params = new AdParams.Builder(positionId).build();
        if (SPLASH.equals(format)) {
            SplashAdWrapper2 splash = new SplashAdWrapper2(activity, new UnifiedVivoSplashAdListener() {
                private View shown;

                @Override
                public void onAdReady(View adView) {
                    listener.onLoaded();
                    shown = adView;
                    addOver(activity, adView, Gravity.FILL);
                }

                @Override
                public void onAdFailed(VivoAdError error) {
                    listener.onFailed(error.getErrorCode(), error.getErrorMsg());
                }

                @Override
                public void onAdClick() {
                    listener.onClicked();
                }

                @Override
                public void onAdShow() {
                    listener.onShow();
                }

                @Override
                public void onAdSkip() {
                    remove(shown);
                    listener.onSkip();
                    listener.onClosed();
                }

                @Override
                public void onAdTimeOver() {
                    remove(shown);
                    listener.onClosed();
                }
            }, params);
            splash.loadAd();
            return splash;
        } else if (BANNER.equals(format)) {
            BannerAdWrapper banner = new BannerAdWrapper(activity, params, new UnifiedVivoBannerAdListener() {
                @Override
                public void onAdReady(View adView) {
                    listener.onLoaded();
                    addOver(activity, adView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                }

                @Override
                public void onAdFailed(VivoAdError error) {
                    listener.onFailed(error.getErrorCode(), error.getErrorMsg());
                }

                @Override
                public void onAdClick() {
                    listener.onClicked();
                }

                @Override
                public void onAdShow() {
                    listener.onShow();
                }

                @Override
                public void onAdClose() {
                    listener.onClosed();
                }
            });
            banner.loadAd();
            return banner;
        } else if (INTERSTITIAL.equals(format)) {
            final InterstitialAdWrapper[] holder = new InterstitialAdWrapper[1];
            holder[0] = new InterstitialAdWrapper(activity, params, new UnifiedVivoInterstitialAdListener() {
                @Override
                public void onAdReady() {
                    listener.onLoaded();
                    holder[0].showAd();
                }

                @Override
                public void onAdFailed(VivoAdError error) {
                    listener.onFailed(error.getErrorCode(), error.getErrorMsg());
                }

                @Override
                public void onAdClick() {
                    listener.onClicked();
                }

                @Override
                public void onAdShow() {
                    listener.onShow();
                }

                @Override
                public void onAdClose() {
                    listener.onClosed();
                }
            });
            holder[0].loadAd();
            return holder[0];
        } else if (REWARD_VIDEO.equals(format)) {
            final RewardVideoAdWrapper[] holder = new RewardVideoAdWrapper[1];
            holder[0] = new RewardVideoAdWrapper(activity, params, new UnifiedVivoRewardVideoAdListener() {
                @Override
                public void onAdReady() {
                    listener.onLoaded();
                    holder[0].showAd(activity);
                }

                @Override
                public void onAdFailed(VivoAdError error) {
                    listener.onFailed(error.getErrorCode(), error.getErrorMsg());
                }

                @Override
                public void onAdClick() {
                    listener.onClicked();
                }

                @Override
                public void onAdShow() {
                    listener.onShow();
                }

                @Override
                public void onAdClose() {
                    listener.onClosed();
                }

                @Override
                public void onRewardVerify() {
                    listener.onReward(scene, 1);
                }
            });
            holder[0].loadAd();
            return holder[0];
        } else if (NATIVE_EXPRESS.equals(format)) {
            NativeExpressAdWrapper express = new NativeExpressAdWrapper(activity, params, new UnifiedVivoNativeExpressAdListener() {
                @Override
                public void onAdReady(VivoNativeExpressView view) {
                    listener.onLoaded();
                    addOver(activity, view, Gravity.CENTER);
                }

                @Override
                public void onAdFailed(VivoAdError error) {
                    listener.onFailed(error.getErrorCode(), error.getErrorMsg());
                }

                @Override
                public void onAdClick(VivoNativeExpressView view) {
                    listener.onClicked();
                }

                @Override
                public void onAdShow(VivoNativeExpressView view) {
                    listener.onShow();
                }

                @Override
                public void onAdClose(VivoNativeExpressView view) {
                    listener.onClosed();
                }
            });
            express.loadAd();
            return express;
        } else if (FLOAT_ICON.equals(format)) {
            final FloatIconAdWrapper[] holder = new FloatIconAdWrapper[1];
            holder[0] = new FloatIconAdWrapper(activity, params, new UnifiedVivoFloatIconAdListener() {
                @Override
                public void onAdReady() {
                    listener.onLoaded();
                    holder[0].showAd(activity);
                }

                @Override
                public void onAdFailed(VivoAdError error) {
                    listener.onFailed(error.getErrorCode(), error.getErrorMsg());
                }

                @Override
                public void onAdClick() {
                    listener.onClicked();
                }

                @Override
                public void onAdShow() {
                    listener.onShow();
                }

                @Override
                public void onAdClose() {
                    listener.onClosed();
                }
            });
            holder[0].loadAd();
            return holder[0];
        }
        listener.onFailed(ERROR_UNKNOWN_FORMAT, "unknown ad format " + format + " for scene " + scene);
        return null;
    }

    private static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static void addOver(Activity activity, View view, int gravity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || view == null) {
            return;
        }
        remove(view);
        int height = gravity == Gravity.FILL ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT;
        content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, gravity));
    }
}
