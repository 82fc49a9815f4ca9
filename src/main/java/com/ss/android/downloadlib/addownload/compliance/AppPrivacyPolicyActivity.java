/*
 * Shows an ad app's privacy policy page in a WebView. The ad id comes from the intent and resolves
 * to an AdInfo. When that entry has no privacy URL, a URL from the global extra JSON, or its
 * built-in default, is used. initViews sets up the WebView, intercepts links whose scheme fails
 * the isNonWebUrl test, and removes three named JavaScript interfaces. Only then does it load the
 * page. If the render process goes away, the WebView is detached and destroyed.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bytedance.gromore.R;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdInfo;
import com.ss.android.downloadlib.install.ClientLogger;
import com.ss.android.socialbase.appdownloader.ApkInstallHelper;

public class AppPrivacyPolicyActivity extends Activity {

    private ImageView backButton;
    private WebView webView;
    private long adId;
    private long downloadId;
    private String privacyUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_privacy_policy);
        boolean dataLoaded = loadFromIntent();
        if (dataLoaded) {
            initViews();
        } else {
            ApkInstallHelper.finishActivity(this);
        }
    }

    public static void start(Activity activity, long adId) {
        Intent intent = new Intent(activity, AppPrivacyPolicyActivity.class);
        // This key has to match the one read in loadFromIntent, or the activity finishes straight
        // away.
        intent.putExtra(decrypt_string.decrypt(new int[]{36998, 231, 246, 246, 217, 239, 232, 224, 233, 217, 239, 226}), adId);
        activity.startActivity(intent);
    }

    private boolean loadFromIntent() {
        adId = getIntent().getLongExtra(decrypt_string.decrypt(new int[]{24363, 74, 91, 91, 116, 66, 69, 77, 68, 116, 66, 79}), 0L);
        AdInfo adInfo = AdInfoManager.getInstance().getAdInfo(adId);
        // With no cached AdInfo, onCreate finishes the activity and initViews never runs.
        if (adInfo == null) {
            return false;
        }
        downloadId = adInfo.downloadId;
        privacyUrl = adInfo.privacyUrl;
        if (TextUtils.isEmpty(privacyUrl)) {
            // Used only when the cached URL is null or empty; the second argument is returned when
            // the JSON key is absent.
            privacyUrl = AdGlobals.getExtraJson().optString(decrypt_string.decrypt(new int[]{61962, 107, 110, 85, 122, 120, 99, 124, 107, 105, 115, 85, 104, 107, 105, 97, 127, 122, 85, 127, 120, 102}), decrypt_string.decrypt(new int[]{50314, 226, 254, 254, 250, 249, 176, 165, 165, 249, 236, 188, 167, 254, 254, 233, 238, 228, 167, 254, 229, 249, 164, 250, 249, 254, 235, 254, 250, 164, 233, 229, 231, 165, 229, 232, 224, 165, 235, 238, 167, 254, 239, 254, 248, 227, 249, 167, 249, 227, 254, 239, 165, 250, 239, 248, 249, 229, 228, 235, 230, 167, 250, 248, 227, 252, 235, 233, 243, 167, 250, 235, 237, 239, 164, 226, 254, 231, 230}));
        }
        return true;
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_privacy_back);
        webView = (WebView) findViewById(R.id.privacy_webview);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadEventReporter.setReferAndReport(decrypt_string.decrypt(new int[]{5582, 162, 190, 145, 175, 190, 190, 145, 190, 188, 167, 184, 175, 173, 183, 145, 173, 162, 167, 173, 165, 145, 173, 162, 161, 189, 171}), downloadId);
                finish();
            }
        });

        WebSettings websetting = webView.getSettings();
        // Wide viewport with overview mode fits the page to the screen width. Zoom is enabled but
        // the on-screen zoom buttons are hidden.
        websetting.setDefaultFontSize(16);
        websetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        websetting.setJavaScriptEnabled(true);
        websetting.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            websetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        websetting.setLoadWithOverviewMode(true);
        websetting.setUseWideViewPort(true);
        websetting.setSupportZoom(true);
        websetting.setBuiltInZoomControls(true);
        websetting.setDisplayZoomControls(false);
        websetting.setSavePassword(false);
        websetting.setAllowFileAccess(false);
        // Both overrides route to isNonWebUrl: the request form on newer API levels and the String
        // form on older ones. Returning true stops the WebView from loading the link, and nothing
        // else is done with it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return isNonWebUrl(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String mUrl) {
                return isNonWebUrl(Uri.parse(mUrl));
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return super.onRenderProcessGone(view, detail);
                } else {
                    // Both branches differ only in their log text: each detaches and destroys the
                    // WebView and returns true, telling the WebView that the app handled the loss.
                    // The view must not be used afterwards.
                    if (!detail.didCrash()) {
                        ClientLogger.log(decrypt_string.decrypt(new int[]{1546, 89, 115, 121, 126, 111, 103, 42, 97, 99, 102, 102, 111, 110, 42, 126, 98, 111, 42, 93, 111, 104, 92, 99, 111, 125, 42, 120, 111, 100, 110, 111, 120, 99, 100, 109, 42, 122, 120, 101, 105, 111, 121, 121, 42, 126, 101, 42, 120, 111, 105, 102, 107, 99, 103, 42, 103, 111, 103, 101, 120, 115, 36, 42, 88, 111, 105, 120, 111, 107, 126, 99, 100, 109, 36, 36, 36}));
                        if (view != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                            view.destroy();
                        }
                        return true;
                    } else {
                        ClientLogger.log(decrypt_string.decrypt(new int[]{2009, 141, 177, 188, 249, 142, 188, 187, 143, 176, 188, 174, 249, 171, 188, 183, 189, 188, 171, 176, 183, 190, 249, 169, 171, 182, 186, 188, 170, 170, 249, 186, 171, 184, 170, 177, 188, 189, 248}));
                        if (view != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                            view.destroy();
                        }
                        return true;
                    }
                }
            }

            private boolean isNonWebUrl(Uri uri) {
                String scheme = uri.getScheme();
                // The scheme is compared with two fixed strings. A URL matching neither yields
                // true, and a null scheme also yields true.
                return !decrypt_string.decrypt(new int[]{15649, 73, 85, 85, 81}).equals(scheme) && !decrypt_string.decrypt(new int[]{44999, 175, 179, 179, 183, 180}).equals(scheme);
            }
        });
        // The interfaces are removed before loadUrl, so the loaded page never runs with them
        // present.
        removeJsInterfaces(webView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(privacyUrl);
    }

    // Stops at the first interface whose removal fails.
    private void removeJsInterfaces(WebView webView) {
        // Each removal sits in its own catch of Throwable, so a failure never escapes to initViews
        // and the page still loads.
        String firstInterface = decrypt_string.decrypt(new int[]{64332, 63, 41, 45, 62, 47, 36, 14, 35, 52, 6, 45, 58, 45, 14, 62, 37, 40, 43, 41, 19});
        try {
            webView.removeJavascriptInterface(firstInterface);
        } catch (Throwable e) {
            return;
        }
        String secondInterface = decrypt_string.decrypt(new int[]{32277, 116, 118, 118, 112, 102, 102, 124, 119, 124, 121, 124, 97, 108});
        try {
            webView.removeJavascriptInterface(secondInterface);
        } catch (Throwable e) {
            return;
        }
        String thirdInterface = decrypt_string.decrypt(new int[]{18847, 254, 252, 252, 250, 236, 236, 246, 253, 246, 243, 246, 235, 230, 203, 237, 254, 233, 250, 237, 236, 254, 243});
        try {
            webView.removeJavascriptInterface(thirdInterface);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Reports the back event with the download id before the default handling finishes the
        // activity.
        DownloadEventReporter.setReferAndReport(decrypt_string.decrypt(new int[]{7786, 6, 26, 53, 11, 26, 26, 53, 26, 24, 3, 28, 11, 9, 19, 53, 9, 6, 3, 9, 1, 53, 9, 6, 5, 25, 15}), downloadId);
        super.onBackPressed();
    }
}
