package com.branolia.impl.adview;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branolia.adview.AppLovinInterstitialAdDialog;
import com.branolia.impl.AdUriHandler;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.sdk.AppLovinAd;
import com.branolia.sdk.AppLovinAdClickListener;
import com.branolia.sdk.AppLovinAdDisplayListener;
import com.branolia.sdk.AppLovinAdVideoPlaybackListener;
import com.branolia.sdk.AppLovinSdkUtils;

/**
 * Shows an HTML ad in an AdDialog over the SDK's current activity. The display listener hears
 * adDisplayed when the dialog is shown and adHidden when it is dismissed; a link the ad opens is
 * reported to the click listener and launched. An ad that is not an HTML ad, or no current
 * activity, is logged and nothing is shown.
 */
public class InterstitialAdDialog implements AppLovinInterstitialAdDialog {

    private static final String TAG = "InterstitialAdDialog";

    private final SdkCore sdk;
    private volatile AppLovinAdClickListener clickListener;
    private volatile AppLovinAdDisplayListener displayListener;
    private volatile AppLovinAdVideoPlaybackListener videoPlaybackListener;

    public InterstitialAdDialog(SdkCore sdk) {
        this.sdk = sdk;
    }

    @Override
    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    @Override
    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        videoPlaybackListener = listener;
    }

    @Override
    public void showAndRender(final AppLovinAd ad) {
        AppLovinSdkUtils.runOnUiThread(() -> {
            final Activity activity = sdk.getCurrentActivity();
            if (!(ad instanceof AdInfo) || activity == null) {
                sdk.getLogger().logErrorMessage(TAG, "Cannot show " + ad + (activity == null ? ": no current activity" : ": not an HTML ad"));
                return;
            }
            final AdInfo adInfo = (AdInfo) ad;
            final AdWebView webView = new AdWebView(activity);
            webView.setCurrentAd(adInfo);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    AppLovinAdClickListener listener = clickListener;
                    if (listener != null) listener.adClicked(ad);
                    AdUriHandler.launchUri(Uri.parse(url), activity, sdk);
                    return true;
                }
            });
            webView.loadDataWithBaseURL(null, adInfo.getContent(), "text/html", "UTF-8", null);
            AdDialog dialog = new AdDialog(adInfo, webView, activity, sdk);
            dialog.setOnDismissListener(d -> {
                AppLovinAdDisplayListener listener = displayListener;
                if (listener != null) listener.adHidden(ad);
            });
            dialog.show();
            AppLovinAdDisplayListener listener = displayListener;
            if (listener != null) listener.adDisplayed(ad);
        });
    }
}
