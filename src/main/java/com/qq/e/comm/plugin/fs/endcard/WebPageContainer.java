/*
 * Shows an ad's landing page in a web view under a title bar, as one AdPageView. The constructor
 * reads a per-position setting into reuseFlag and builds the views. The page URL loads lazily, on
 * the first handleEvent or show, and at most once, guarded by sourceLoaded and urlLoaded. The web
 * view listener keeps the first load outcome in loadResult, and one combined shown-plus-outcome
 * report is filed once both the show and the outcome are known, whichever comes last. Taps reach
 * onAdClick through ClickDetectListener, and onDestroy releases the web view and reports
 * unfinished or unshown pages.
 */
package com.qq.e.comm.plugin.fs.endcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem2;
import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.progress.ProgressLayout;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.device2.ViewInfoManager;
import com.qq.ads.comm.plugin.util.ActionReporter;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.UrlUtil;
import com.qq.ads.comm.plugin.util.ViewUtil2;
import com.qq.e.comm.plugin.video.ADEventType;
import com.qq.e.comm.plugin.cache5.AdViewListener;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.cache5.WebViewBuilder;

class WebPageContainer extends LinearLayout implements AdPageView, ClickDetectListener.TouchCallback {
    private final AdInfo2 adItem;
    // Polls until the web view can go back, then shows the back button
    private final Runnable backCheckTask = new Runnable() {
        @Override
        public void run() {
            if (WebPageContainer.this.webView.canGoBack()) {
                WebPageContainer.this.titleBar.showBackButton();
            } else {
                // Reposts itself every 500 ms for as long as the page cannot go back; onDestroy's
                // removeCallbacks also ends the polling.
                HandlerUtil.postDelayed(this, 500L);
            }
        }
    };
    private AdPageListener listener;
    /**
     * Null until the first load outcome arrives. It becomes TRUE after the first finished page or
     * FALSE after the first error, and it never changes after that.
     */
    private Boolean loadResult;
    private ProgressLayout titleBar;
    /**
     * Shared guard for reportClose and reportExposure, so at most one of the two combined reports
     * is ever sent.
     */
    private boolean loadResultReported;
    /**
     * True only when the store entry for this position is exactly 1; it sets the web view's
     * starting interactive state.
     */
    private final boolean reuseFlag;
    private PluginContext2 webView;
    private final ReportParams2 reporter;
    /**
     * Guards the web view load itself, while sourceLoaded guards the callers. urlLoaded stays
     * false for an empty URL even though sourceLoaded is still set.
     */
    private boolean urlLoaded;
    /**
     * Set by the first show and never cleared, not even by hide.
     */
    private boolean shown;
    private boolean sourceLoaded;

    WebPageContainer(Context context, AdInfo2 adInfo2) {
        super(context);
        setBackgroundColor(Color.BLACK);
        this.adItem = adInfo2;
        this.reporter = new ReportParams2();
        SettingsStore store = PluginManager.getInstance().getStore();
        String posId = adInfo2.getPosId();
        boolean reuse = true;
        // Any value other than 1, including the default 0 for a missing entry, leaves reuse off.
        if (store.getInt(decrypt_string.decrypt(new int[]{26077, 185, 170, 188, 183, 170, 177}), posId, 0) != 1) {
            reuse = false;
        }
        this.reuseFlag = reuse;
        initViews(adInfo2);
    }

    /**
     * Sends reportShownLoaded once. It is called from show when the load already succeeded, or
     * from onPageFinished when the page is already shown.
     */
    private void reportClose() {
        if (!this.loadResultReported) {
            ActionReporter.reportShownLoaded(ReportParams.from(this.adItem), 3);
            this.loadResultReported = true;
        }
    }

    /**
     * Sends reportShownFailed once, with code 9001 and the values the web view listener put into
     * reporter. It follows the same rule of firing on whichever of show and failure comes last.
     */
    private void reportExposure() {
        if (!this.loadResultReported) {
            ActionReporter.reportShownFailed(ReportParams.from(this.adItem), 3, 9001, this.reporter);
            this.loadResultReported = true;
        }
    }

    @Override
    public void attachTo(ViewGroup viewGroup) {
        // Adding only when unparented avoids the exception ViewGroup throws for a child that
        // already has a parent; a container attached elsewhere stays where it is.
        if (getParent() == null) {
            viewGroup.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean handleEvent(ADEventType aDEventType, long j, long j2) {
        // A non-AdItem2 ad has no page URL, so every event is refused with false.
        if (!(this.adItem instanceof AdItem2)) {
            return false;
        }
        if (!this.sourceLoaded) {
            loadUrl(((AdItem2) this.adItem).getPageUrl());
            this.sourceLoaded = true;
        }
        // Complete, error and stopped all show the page. Other events only trigger the first load,
        // and the method still returns true.
        if (aDEventType == ADEventType.COMPLETE || aDEventType == ADEventType.ERROR || aDEventType == ADEventType.STOPPED) {
            Logger2.debugMessage(decrypt_string.decrypt(new int[]{50027, 39, 10, 5, 15, 2, 5, 12, 59, 10, 12, 14, 61, 2, 14, 28}), decrypt_string.decrypt(new int[]{18903, 164, 191, 184, 160}));
            show();
        }
        return true;
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    public void loadUrl(String url) {
        String extendedUrl;
        if (TextUtils.isEmpty(url)) {
            Logger2.debugMessage(decrypt_string.decrypt(new int[]{61959, 75, 102, 105, 99, 110, 105, 96, 87, 102, 96, 98, 81, 110, 98, 112}), decrypt_string.decrypt(new int[]{53194, 166, 165, 171, 174, 234, 191, 184, 166, 234, 163, 185, 234, 164, 191, 166, 166}));
            return;
        }
        // The extra query parameter is added only for positions and ad type codes that
        // UrlUtil.containsCode accepts; ad parameters are appended either way.
        if (UrlUtil.containsCode(this.adItem.getPosId(), this.adItem.getAdTypeCode())) {
            extendedUrl = UrlUtil.addQueryParam(url, decrypt_string.decrypt(new int[]{34429, 79}));
        } else {
            extendedUrl = url;
        }
        String appendAdParams = UrlUtil.appendAdParams(extendedUrl, this.adItem, false);
        PluginContext2 pluginContext22 = this.webView;
        // Only the first non-empty URL is loaded. Later calls still rebuild the URL but do nothing
        // with it, and a null web view loads nothing.
        if (pluginContext22 != null && !this.urlLoaded) {
            pluginContext22.loadUrl(appendAdParams);
            this.urlLoaded = true;
            ActionReporter.reportLoadStart(ReportParams.from(this.adItem), 3);
        }
    }

    @Override
    public void onAdClick(ActionEvent actionEvent) {
        // Both reports go out even when no listener is set.
        ReportManager.report(1020050, ReportParams.from(this.adItem));
        ReportManager.report(1403017, ReportParams.from(this.adItem));
        AdPageListener adPageListener = this.listener;
        if (adPageListener != null) {
            // Clicks from the web page are always sent as immediate, with true as the second flag.
            actionEvent.delayed = false;
            adPageListener.onAction(actionEvent, true);
        }
    }

    @Override
    public void onDestroy() {
        PluginContext2 pluginContext2 = this.webView;
        if (pluginContext2 != null) {
            pluginContext2.destroy();
        }
        ViewInfoManager.getInstance().unregister(this);
        // No finish or error callback arrived before destroy.
        if (this.loadResult == null) {
            ActionReporter.reportLoadUnfinished(ReportParams.from(this.adItem), 3);
        }
        // A load was attempted, but the page was never shown.
        if (this.sourceLoaded && !this.shown) {
            ActionReporter.reportNotShown(ReportParams.from(this.adItem), 3);
        }
        // Stops the back-button poll so it no longer touches the destroyed web view.
        HandlerUtil.removeCallbacks(this.backCheckTask);
    }

    /**
     * Nothing to pause; ClickDetectListener calls this on every release.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onRefresh() {
        AdPageListener adPageListener = this.listener;
        if (adPageListener != null) {
            adPageListener.onPageRefresh();
        }
        // Reshows with the title bar, and once sourceLoaded is set the page is not reloaded.
        show();
    }

    @Override
    public void setListener(AdPageListener adPageListener) {
        this.listener = adPageListener;
    }

    @Override
    public void show() {
        showWithTitle(true);
    }

    /**
     * shown is set first, so a load outcome arriving later is reported against a shown page. withTitle
     * false hides the title bar (GONE).
     */
    public void showWithTitle(boolean withTitle) {
        this.shown = true;
        setVisibility(View.VISIBLE);
        if ((this.adItem instanceof AdItem2) && !this.sourceLoaded) {
            loadUrl(((AdItem2) this.adItem).getPageUrl());
            this.sourceLoaded = true;
        }
        this.titleBar.setVisibility(withTitle ? View.VISIBLE : View.GONE);
        AdPageListener adPageListener = this.listener;
        if (adPageListener != null) {
            adPageListener.onPageShow();
        }
        // Reported on every show call, while the combined report after it is still sent only once.
        ActionReporter.reportShow(ReportParams.from(this.adItem), 3);
        if (Boolean.TRUE.equals(this.loadResult)) {
            reportClose();
        } else if (Boolean.FALSE.equals(this.loadResult)) {
            reportExposure();
        }
    }

    private void initViews(AdInfo2 adInfo2) {
        // The 45 dp title bar sits above the web view.
        setOrientation(LinearLayout.VERTICAL);
        this.titleBar = new ProgressLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(getContext(), 45));
        layoutParams.gravity = Gravity.TOP;
        this.titleBar.setLayoutParams(layoutParams);
        this.titleBar.setBackgroundColor(Color.WHITE);
        // Back steps through the web history first and closes the page only when no history is
        // left.
        this.titleBar.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WebPageContainer.this.webView.canGoBack()) {
                    WebPageContainer.this.webView.goBack();
                } else if (WebPageContainer.this.listener != null) {
                    WebPageContainer.this.listener.onClose();
                }
            }
        });
        this.titleBar.setOnCloseClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WebPageContainer.this.listener != null) {
                    WebPageContainer.this.listener.onClose();
                }
            }
        });
        addView(this.titleBar);
        WebViewBuilder webViewBuilder = new WebViewBuilder(getContext());
        this.webView = webViewBuilder.build();
        this.webView.setListener(new AdViewListener() {
            @Override
            public void onWindowClose() {
                // A window-close request from the page runs only the empty onCreated, so it does
                // not close this container.
                onCreated();
            }

            public void onCreated() {
            }

            @Override
            public void onProgressChanged(int progress) {
            }

            @Override
            public void onLoadResource(String url) {
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, Intent intent) {
            }

            @Override
            public void onUrlChanged(String url) {
            }

            @Override
            public void onPageStarted(String url, Bitmap bitmap) {
            }

            @Override
            public void onReceivedTitle(String title) {
                if (WebPageContainer.this.titleBar != null) {
                    WebPageContainer.this.titleBar.setTitle(title);
                }
            }

            @Override
            public void onPageFinished(String url) {
                // The finished URL is stored in reporter, which later failure reports send along.
                WebPageContainer.this.reporter.put(decrypt_string.decrypt(new int[]{4902, 81, 83}), url);
                // This report goes out on every finished page, while only the first outcome sets
                // loadResult.
                ReportManager.report(1020051, ReportParams.from(WebPageContainer.this.adItem));
                if (WebPageContainer.this.loadResult == null) {
                    ActionReporter.reportLoadSuccess(ReportParams.from(WebPageContainer.this.adItem), 3);
                    WebPageContainer.this.loadResult = Boolean.TRUE;
                    if (WebPageContainer.this.shown) {
                        WebPageContainer.this.reportClose();
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(ValueCallback<Uri[]> valueCallback, Intent intent) {
                return false;
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                WebPageContainer.this.reporter.put(decrypt_string.decrypt(new int[]{9404, 203, 201}), failingUrl);
                // Both failure reports go out on every error, even after loadResult is set.
                ReportManager.report(1020052, ReportParams.from(WebPageContainer.this.adItem), Integer.valueOf(errorCode), WebPageContainer.this.reporter);
                ActionReporter.reportLoadFailed(ReportParams.from(WebPageContainer.this.adItem), 3, errorCode, WebPageContainer.this.reporter);
                if (WebPageContainer.this.loadResult == null) {
                    WebPageContainer.this.loadResult = Boolean.FALSE;
                    if (WebPageContainer.this.shown) {
                        WebPageContainer.this.reportExposure();
                    }
                }
            }
        });
        // Starts interactive only when reuseFlag is on; ClickDetectListener turns interaction on
        // after the first release that is not a drag.
        this.webView.setInteractive(this.reuseFlag);
        ClickDetectListener clickDetectListener = new ClickDetectListener(this.adItem, this.webView);
        clickDetectListener.setCallback(this);
        this.webView.getView().setOnTouchListener(clickDetectListener);
        // LinearLayout converts these RelativeLayout params, so MATCH_PARENT gives the web view
        // the height left below the title bar.
        addView(this.webView.getView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ViewUtil2.adjustView(this, 0);
        ViewInfoManager.getInstance().register(this, this.adItem);
        HandlerUtil.postDelayed(this.backCheckTask, 500L);
    }
}
