/*
 * Hosts an ad's web page full screen, with a close image at the top right, an optional full-size
 * fallback card and, for position 1, a loading indicator. Playback events reach handleEvent, which
 * runs checkShowCondition until loading has started; that calls loadUrl once the played time nears
 * the display limit, or at once for non-video ads. The web listener records the first load outcome
 * in reported and the first error in loaded, and it retries the failing URL once. showEndCard is
 * reached from handleEvent, onCompleted or show, and it either displays the view or closes it
 * through the callback, depending on those flags. onDestroy reports a load that never finished and
 * a page that started loading but was never shown.
 */
package com.qq.e.comm.plugin.fs.endcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdItem2;
import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.appdialog.ActionTextView.OpenAppAction;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.cache5.AdViewListener;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.cache5.WebViewBuilder;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.e.comm.plugin.device2.ViewInfoManager;
import com.qq.comm.plugin.track.ExposureTracker;
import com.qq.e.comm.plugin.fs.behavior.AdBehavior;
import com.qq.e.comm.plugin.fs.launch.AdLauncher;
import com.qq.e.comm.plugin.fs.launch.DisplayTimeCalculator;
import com.qq.e.comm.plugin.rewardvideo.AdTimeCalc;
import com.qq.e.comm.plugin.stats.PaddingConfig;
import com.qq.ads.comm.plugin.util.ActionReporter;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ResourceUtil;
import com.qq.ads.comm.plugin.util.UrlUtil;
import com.qq.ads.comm.plugin.util.ViewUtil2;
import com.qq.e.comm.plugin.video.ADEventType;

/**
 * Acts as its own click listener, but only for the close image; the fallback card and the web page
 * have their own handlers.
 */
class EndCardView extends RelativeLayout implements AdPageView, View.OnClickListener  {

    /**
     * Web container built in the constructor. Its bridge gets the OpenAppAction there and the
     * ActionHandler in setEndCardCallback, and its listener sets the load flags.
     */
    private final PluginContext2 webView;
    private final ImageView closeImage;
    /**
     * Created only when position is 1 and added last, so it sits above the page. loadUrl shows it
     * and hides it again after three seconds, and a load outcome can hide it earlier.
     */
    private LoadingView tipView;
    private final int position;
    private final AdBehavior data;

    /**
     * Full-size card shown in place of the page. It is created only when
     * AdCardView.isFeatureEnabled(position) holds and starts GONE. It becomes visible on a second
     * load error, when the page has not finished within the AdCardView delay, or when showEndCard
     * finds no URL to load.
     */
    private AdCardView closeButton;
    /**
     * Seconds before the display limit at which a video ad starts loading the page, read from the
     * settings store with a default of 3; checkShowCondition subtracts it from the load threshold.
     */
    private final int delaySeconds = PluginManager.getInstance().getStore().getInt(
            decrypt_string.decrypt(new int[]{25551, 189, 170, 184, 174, 189, 171, 153, 166, 171, 170, 160, 139, 170, 162,
            160, 136, 174, 162, 170, 159, 189, 170, 163, 160, 174, 171, 155, 166, 162, 170}), 3);
    /**
     * Compared with two fixed keys to pick the settings key for displayDelay and the report codes
     * sent on load and show; any other value gets neither.
     */
    private final String adPosition;
    /**
     * Padding for the close image. It is also used in the layout math below and is sent as
     * padding.top in the show report and the card-click report.
     */
    private PaddingConfig.PaddingInfo padding;
    /**
     * Set once showEndCard actually displays the view; onDestroy checks it together with started.
     */
    private boolean shown;
    /**
     * True once a page load has started, or once checkShowCondition has run even for an empty URL.
     * It stops further show checks and repeated loads.
     */
    private boolean started;
    /**
     * Set on the first load error, not on success. onPageFinished returns early while it is true,
     * and showEndCard then treats the page as failed.
     */
    private boolean loaded;
    /**
     * True once the failing URL has been reloaded, so the retry happens at most once.
     */
    private boolean urlLoaded;
    private AdPageListener callback;
    private final AdInfo2 adItem;
    /**
     * Null until the first load outcome is reported, then false for an error or true for a
     * finished page. The null check makes each outcome report fire once and lets onDestroy tell
     * that no outcome arrived.
     */
    private Boolean reported;
    /**
     * Seconds to wait after showing before the close image appears; 0 shows it from the start.
     */
    private int displayDelay;
    /**
     * Volatile because a delayed runnable reads it. loadUrl sets it to true and onPageFinished
     * clears it, so the runnable shows the fallback card only while the page has not finished.
     */
    private volatile boolean pageReady = true;
    /**
     * Upper bound on the display time in seconds; checkShowCondition multiplies it by 1000.
     */
    private final int maxDuration;
    private final ReportParams reportTarget;
    /**
     * Guard so that showEndCard does its work once.
     */
    private boolean showRequested;
    /**
     * Guard so that a terminal playback event calls show once.
     */
    private boolean showCalled;
    /**
     * Three-second timer that hides the loading indicator; onDestroy cancels it.
     */
    private CountDownTimer hideTimer;
    /**
     * One params object reused for the URL sent with the first error or finish report for one ad
     * position. Its URL entry holds whichever outcome was reported.
     */
    private final ReportParams2 reportArgs;

    /**
     * Builds the layout in stacking order: web page, optional fallback card, close image, then the
     * loading indicator, so each later view draws above the earlier ones.
     */
    EndCardView(Context context, AdInfo2 adItem, String adPosition, int position, AdBehavior data) {
        super(context);
        // Black shows through while the web view, made transparent below, has drawn nothing.
        this.setBackgroundColor(Color.BLACK);
        this.adPosition = adPosition;
        this.position = position;
        this.data = data;
        reportArgs = new ReportParams2();
        this.adItem = adItem;
        maxDuration = AdTimeCalc.getMaxDuration(adItem);
        reportTarget = ReportParams.from(adItem);
        // Reads adPosition, so it must follow that assignment.
        initDisplayDelay();
        webView = new WebViewBuilder(context).build();
        webView.getBridge().register(new OpenAppAction(adItem));
        // The listener's callbacks keep the load flags and send the load outcome reports; the time
        // of the first outcome is measured from startTime.
        webView.setListener(new AdViewListener() {
            // Set in onPageStarted and used for the elapsed milliseconds in the first outcome
            // report.
            long startTime;

            @Override
            public void onWindowClose() {
                // Delegates to onCloseWindow, which only logs; the view is not closed here.
                onCloseWindow();
            }

            public void onCloseWindow() {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{59735, 18, 57, 51, 20, 54, 37, 51, 1, 62, 50, 32, 119, 56,
                        57, 27, 50, 49, 35, 22, 39, 39, 59, 62, 52, 54, 35, 62, 56, 57}));
            }

            @Override
            public void onUrlChanged(String url) {
            }

            @Override
            public void onLoadResource(String url) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{36406, 115, 88, 82, 117, 87, 68,
                        82, 96, 95, 83, 65, 22, 89, 88, 121, 64, 83, 68, 68, 95, 82, 83, 99, 68, 90, 122, 89, 87, 82, 95, 88, 81}));
            }

            @Override
            public void onReceivedTitle(String url) {
                Logger2.debugArgs(
                        decrypt_string.decrypt(new int[]{18979, 102, 77, 71, 96, 66, 81, 71, 117, 74, 70, 84, 3, 76, 77, 113, 70,
                                64, 70, 74, 85, 70, 71, 119, 74, 87, 79, 70, 3, 25, 3})
                                + url);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, Intent intent) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{43949, 232, 195, 201, 238, 204, 223, 201, 251, 196, 200, 218, 141, 194,
                        221, 200, 195, 235, 196, 193, 200, 238, 197, 194, 194, 222, 200, 223}));
            }

            @Override
            public boolean onShowFileChooser(ValueCallback<Uri[]> valueCallback, Intent intent) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{54565, 96, 75, 65, 102, 68, 87,
                        65, 115, 76, 64, 82, 5, 74, 75, 118, 77, 74, 82, 99, 76, 73, 64, 102, 77, 74, 74, 86, 64, 87}));
                return false;
            }

            @Override
            public void onProgressChanged(int progress) {
                Logger2.debugArgs(
                        decrypt_string.decrypt(new int[]{541, 88, 115, 121, 94, 124, 111, 121, 75, 116,
                                        120, 106, 61, 114, 115, 77, 111, 114, 122, 111, 120, 110, 110, 94, 117, 124, 115, 122, 120, 121, 61, 39, 61}) + progress);
            }

            @Override
            public void onPageStarted(String url, Bitmap bitmap) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{7005, 24, 51, 57,
                        30, 60, 47, 57, 11, 52, 56, 42, 125, 50, 51, 13, 60, 58, 56, 14, 41, 60, 47, 41, 56, 57}));
                // Restarts the timing on each page start, including the one-time retry.
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{38329, 252, 215, 221, 250, 216, 203, 221, 239, 208, 220,
                        206, 153, 214, 215, 235, 220, 218, 220, 208, 207, 220, 221, 252, 203, 203, 214, 203, 153, 131, 153}) + description);
                // The first error retries the failing URL once; a later one shows the fallback card.
                if (loaded) {
                    // After the retry, no outcome report is sent again and onLoadFailed is not
                    // called a second time; only the card can change.
                    if (AdCardView.isFeatureEnabled(position)) {
                        if (closeButton != null) {
                            Logger2.debugArgs(decrypt_string.decrypt(new int[]{56496, 245, 222, 212, 243, 209, 194, 212, 230, 217, 213, 199,
                                    144, 195, 216, 223, 199, 144, 214, 209, 220, 220, 210, 209, 211, 219, 230, 217, 213, 199, 144}));
                            closeButton.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    // Marks the error before the retry, so the retried page's onPageFinished
                    // returns early and never counts as a success.
                    loaded = true;
                    if (!urlLoaded) {
                        if (webView != null) {
                            // The retry reuses the same web view, so its result arrives through
                            // these same callbacks.
                            webView.loadUrl(failingUrl);
                        }
                        urlLoaded = true;
                    }
                    if (tipView != null) {
                        tipView.hide();
                    }
                    if(callback != null) {
                        // The callback hears of a failure only on the first error.
                        callback.onLoadFailed();
                    }
                    if (reported == null) {
                        // Records the failure so that neither this report nor a later success
                        // report runs again.
                        reported = false;
                        // Elapsed milliseconds since onPageStarted, sent with the failing URL and
                        // the error description.
                        long endTime = System.currentTimeMillis();
                        AdLauncher.reportEvent(adPosition, decrypt_string.decrypt(new int[]{14066, 183, 156, 150, 177, 147, 128, 150}),
                                position, endTime - startTime, failingUrl, description, reportTarget);
                        // Each matching ad position sends its own report. The first stores the URL
                        // in the shared reportArgs; the second builds fresh params.
                        if (adPosition.equals(decrypt_string.decrypt(new int[]{31246, 71, 96, 122, 107, 124, 125, 122, 103, 122, 103,
                                111, 98}))) {
                            reportArgs.put(decrypt_string.decrypt(new int[]{18924, 155, 153}), failingUrl);
                            ReportManager.report(1030019, reportTarget, position, reportArgs);
                        } else if (adPosition.equals(decrypt_string.decrypt(new int[]{52343, 37, 18, 0, 22, 5, 19}))) {
                            ReportManager.report(1020017, reportTarget, position, buildReportArgs(failingUrl));
                        }
                        ActionReporter.reportLoadError(reportTarget, position, errorCode, buildReportArgs(failingUrl));
                        // Position 2 sends one more report, with 0 as its position argument.
                        if (position == 2) {
                            ReportManager.report(1140004, reportTarget, 0, buildReportArgs(failingUrl));
                        }
                    }
                }
            }

            @Override
            public void onPageFinished(String url) {
                Logger2.debugArgs(decrypt_string.decrypt(new int[]{23149, 40, 3, 9, 46, 12, 31, 9,
                        59, 4, 8, 26, 77, 2, 3, 61, 12, 10, 8, 43, 4, 3, 4, 30, 5, 8, 9}));
                // Cleared before the loaded check, so even a finished retry stops the delayed
                // fallback card from appearing.
                pageReady = false;
                // After an error, the finish of the retried URL is ignored.
                if (loaded) {
                    return;
                }
                if (tipView != null) {
                    tipView.hide();
                }
                // Only the first outcome is reported; a later finish sends nothing.
                if (reported == null) {
                    reported = true;
                    long endTime = System.currentTimeMillis();
                    AdLauncher.reportEvent(adPosition, decrypt_string.decrypt(new int[]{2561, 68, 111, 101, 66, 96, 115, 101}),
                            position, endTime - startTime, url, null, reportTarget);
                    if (adPosition.equals(decrypt_string.decrypt(new int[]{3412, 29, 58, 32, 49, 38, 39, 32, 61, 32, 61, 53, 56}))) {
                        reportArgs.put(decrypt_string.decrypt(new int[]{35352, 111, 109}), url);
                        ReportManager.report(1030018, reportTarget, position, reportArgs);
                    } else if (adPosition.equals(decrypt_string.decrypt(new int[]{12248, 138, 189, 175, 185, 170, 188}))) {
                        ReportManager.report(1020030, reportTarget, position);
                    }
                    ActionReporter.reportLoadSuccess(reportTarget, position);
                }
            }
        });
        // The page fills the layout and is added first, so the later views stack above it.
        addView(webView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ViewUtil2.setViewFlag(this, 0);

        // The fallback card covers the whole layout and starts hidden until one of the cases above
        // shows it.
        if (AdCardView.isFeatureEnabled(position)) {
            closeButton = new AdCardView(context, adItem);
            closeButton.setVisibility(View.GONE);

            addView(closeButton, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            // A tap calls setFlagF0(0) on the card's exposure tracker when one exists. It then
            // forwards an action event of type 0, carrying the card's tag id, to the callback with
            // false as the second argument.
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewInfoManager viewInfoManager = ViewInfoManager.getInstance();
                    ExposureTracker et = viewInfoManager.getExposureTracker(closeButton);
                    if (et != null) {
                        et.setFlagF0(0);
                    }
                    String tagId = viewInfoManager.getTagId(closeButton);

                    ActionEvent event = new ActionEvent(EndCardView.this.adItem);
                    event.actionType = 0;
                    event.tagId = tagId;
                    if (callback != null) {
                        callback.onAction(event, false);
                    }
                    // Sends padding.top as the third report argument.
                    ReportManager.report(9120027, reportTarget, padding.top);

                }
            });
        }

        // Close image; its taps reach this view's onClick.
        closeImage = new ImageView(context);
        closeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The padding enlarges the tap area around the icon, and the layout math below keeps the
        // icon itself in place.
        padding = PaddingConfig.getPadding(PaddingConfig.PaddingType.END_CARD_CLOSE, adItem);
        closeImage.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        closeImage.setImageBitmap(ResourceUtil.decodeBitmap(decrypt_string.decrypt(new int[]{55882, 35, 28, 8, 5, 24, 61,
                122, 1, 13, 45, 37, 11, 11,
                11, 11, 4, 25, 31, 34, 15, 31, 45, 11, 11, 11, 14, 61, 11, 11, 11, 11, 114, 9, 11, 19, 11, 11, 11, 11,
                124, 101, 4, 38, 51, 11, 11, 11, 11, 11, 18, 4, 25, 24, 122, 3, 11, 56, 57, 126, 41, 124, 27, 11, 11,
                11, 15, 24, 38, 29, 15, 38, 39, 30, 31, 122, 11, 1, 45, 11, 11, 11, 11, 45, 11, 11, 19, 46, 58, 11, 11,
                27, 11, 11, 11, 11, 8, 11, 11, 11, 11, 13, 45, 11, 11, 11, 11, 11, 11, 11, 124, 11, 8, 11, 11, 7, 11,
                11, 11, 11, 8, 11, 11, 15, 11, 11, 1, 11, 9, 11, 11, 27, 11, 11, 11, 11, 8, 11, 11, 11, 11, 26, 1, 11,
                14, 11, 11, 27, 11, 11, 11, 11, 8, 11, 11, 11, 11, 26, 11, 11, 11, 11, 11, 9, 6, 121, 97, 38, 41, 11,
                11, 11, 2, 56, 33, 38, 15, 27, 28, 24, 37, 8, 47, 29, 40, 25, 122, 50, 31, 28, 50, 32, 2, 16, 121, 34,
                58, 35, 127, 43, 18, 123, 9, 56, 15, 35, 39, 123, 9, 3, 37, 37, 8, 19, 127, 58, 120, 34, 123, 16, 38,
                122, 43, 25, 0, 25, 115, 123, 28, 15, 121, 41, 57, 125, 4, 1, 123, 25, 123, 39, 37, 13, 50, 26, 62, 30,
                58, 47, 63, 31, 43, 26, 57, 43, 58, 59, 39, 15, 12, 13, 43, 33, 8, 25, 123, 8, 56, 9, 120, 26, 6, 24, 1,
                29, 115, 125, 115, 101, 51, 125, 121, 18, 7, 97, 41, 39, 29, 12, 39, 125, 58, 120, 8, 11, 31, 101, 51,
                41, 41, 126, 115, 115, 115, 125, 60, 44, 6, 114, 127, 121, 48, 123, 60, 126, 56, 15, 9, 34, 43, 29, 38,
                58, 30, 1, 58, 56, 58, 28, 31, 25, 40, 40, 126, 57, 33, 33, 50, 97, 27, 34, 34, 121, 58, 41, 16, 50, 29,
                115, 115, 47, 43, 123, 126, 7, 34, 124, 26, 41, 51, 101, 60, 3, 16, 127, 26, 32, 19, 3, 15, 59, 15, 13,
                51, 27, 123, 3, 32, 9, 43, 62, 101, 25, 47, 115, 5, 25, 28, 127, 3, 24, 45, 18, 26, 14, 127, 1, 18, 15,
                4, 43, 45, 34, 7, 3, 12, 29, 59, 47, 7, 48, 51, 18, 123, 33, 56, 48, 37, 62, 11, 37, 11, 101, 35, 101,
                0, 40, 61, 1, 44, 57, 26, 0, 14, 0, 25, 7, 16, 0, 115, 8, 62, 1, 56, 28, 16, 45, 63, 57, 39, 34, 41, 2,
                8, 61, 46, 35, 46, 5, 121, 44, 1, 8, 45, 19, 13, 51, 37, 43, 13, 34, 57, 59, 44, 26, 121, 115, 47, 26,
                32, 122, 115, 18, 19, 56, 61, 41, 13, 28, 38, 127, 27, 1, 51, 43, 115, 47, 63, 63, 47, 40, 39, 127, 56,
                36, 29, 123, 62, 40, 127, 19, 114, 47, 5, 48, 40, 47, 122, 62, 9, 30, 58, 114, 32, 7, 39, 12, 27, 114,
                0, 44, 14, 48, 46, 11, 127, 36, 51, 27, 61, 15, 6, 46, 6, 7, 31, 19, 115, 28, 5, 62, 126, 14, 47, 121,
                62, 125, 126, 62, 29, 60, 18, 4, 60, 18, 122, 115, 13, 51, 46, 36, 0, 61, 122, 121, 124, 56, 125, 120,
                3, 56, 18, 62, 40, 29, 123, 114, 127, 120, 46, 36, 29, 101, 5, 36, 14, 33, 48, 122, 115, 2, 24, 27, 27,
                120, 125, 19, 31, 61, 16, 45, 61, 6, 101, 48, 125, 120, 24, 124, 30, 58, 36, 19, 7, 12, 63, 38, 115, 0,
                120, 25, 27, 6, 7, 48, 16, 57, 121, 25, 114, 124, 44, 26, 123, 101, 115, 125, 4, 33, 48, 60, 63, 5, 114,
                34, 46, 120, 125, 46, 114, 115, 41, 63, 2, 14, 34, 123, 41, 39, 30, 0, 50, 41, 46, 58, 30, 24, 59, 44,
                19, 0, 97, 124, 47, 25, 60, 47, 0, 33, 30, 57, 13, 11, 101, 33, 125, 43, 115, 62, 33, 16, 59, 62, 1, 63,
                56, 124, 124, 26, 2, 32, 50, 115, 101, 43, 5, 44, 36, 5, 125, 123, 60, 121, 125, 127, 101, 6, 38, 120,
                124, 115, 2, 47, 1, 13, 60, 115, 28, 122, 7, 26, 16, 38, 58, 41, 28, 57, 15, 14, 127, 127, 38, 37, 38,
                32, 31, 40, 50, 122, 124, 46, 26, 126, 121, 1, 127, 51, 60, 60, 121, 125, 120, 114, 123, 47, 43, 57, 24,
                2, 48, 127, 114, 97, 3, 122, 97, 39, 47, 39, 39, 58, 35, 40, 40, 123, 31, 46, 31, 115, 37, 14, 11, 12,
                48, 6, 16, 33, 8, 12, 19, 57, 6, 32, 37, 3, 27, 36, 46, 32, 8, 47, 37, 123, 24, 7, 36, 30, 39, 50, 125,
                115, 47, 58, 28, 45, 38, 63, 40, 97, 126, 29, 5, 59, 124, 63, 56, 127, 120, 101, 46, 63, 32, 18, 63,
                123, 14, 40, 46, 120, 7, 97, 9, 18, 56, 15, 6, 1, 123, 36, 0, 5, 6, 115, 39, 15, 120, 9, 60, 18, 6, 38,
                25, 47, 60, 48, 126, 114, 47, 123, 56, 8, 19, 63, 115, 38, 3, 122, 4, 120, 13, 6, 16, 30, 126, 31, 41,
                114, 39, 120, 120, 57, 34, 5, 30, 1, 115, 43, 61, 18, 39, 125, 30, 126, 127, 126, 40, 6, 51, 61, 57, 50,
                7, 97, 47, 26, 40, 60, 58, 97, 60, 18, 56, 27, 31, 122, 36, 59, 38, 59, 40, 59, 115, 5, 36, 30, 122,
                115, 46, 60, 18, 58, 123, 58, 56, 25, 122, 123, 6, 32, 126, 35, 13, 59, 127, 26, 127, 122, 123, 43, 29,
                62, 19, 57, 14, 24, 27, 61, 30, 46, 40, 32, 6, 8, 11, 31, 27, 2, 19, 16, 45, 15, 120, 97, 56, 16, 40,
                29, 47, 97, 25, 1, 19, 2, 123, 11, 38, 123, 26, 122, 8, 56, 32, 5, 57, 28, 29, 57, 97, 114, 27, 38, 59,
                15, 46, 115, 115, 125, 56, 7, 115, 35, 26, 47, 47, 33, 33, 38, 115, 43, 14, 14, 9, 37, 124, 0, 12, 124,
                14, 24, 11, 26, 12, 115, 48, 3, 121, 4, 127, 44, 122, 40, 0, 1, 120, 4, 41, 61, 37, 6, 51, 115, 44, 63,
                36, 121, 125, 115, 33, 63, 56, 3, 43, 5, 44, 125, 58, 28, 125, 0, 61, 50, 5, 33, 35, 11, 15, 44, 12, 11,
                26, 47, 35, 7, 37, 63, 58, 125, 120, 115, 60, 19, 123, 43, 126, 123, 48, 101, 44, 123, 37, 60, 44, 60,
                124, 97, 57, 43, 62, 6, 39, 62, 7, 61, 6, 101, 19, 47, 34, 0, 41, 29, 56, 9, 7, 32, 19, 26, 34, 3, 60,
                121, 57, 29, 56, 40, 13, 62, 59, 2, 16, 58, 6, 15, 28, 39, 124, 123, 36, 46, 101, 58, 7, 27, 28, 19, 9,
                57, 2, 1, 16, 9, 2, 45, 8, 28, 123, 125, 62, 27, 19, 31, 58, 5, 122, 59, 7, 48, 46, 34, 63, 124, 27, 35,
                19, 51, 11, 62, 63, 97, 6, 101, 15, 38, 97, 40, 8, 101, 44, 60, 121, 28, 50, 28, 124, 63, 13, 32, 1, 51,
                36, 44, 7, 7, 26, 30, 24, 37, 122, 47, 60, 6, 40, 122, 26, 127, 4, 56, 47, 14, 7, 63, 63, 19, 40, 37,
                34, 6, 48, 11, 24, 29, 1, 97, 61, 11, 13, 11, 125, 14, 7, 57, 122, 121, 62, 97, 11, 48, 41, 62, 31, 125,
                46, 1, 26, 7, 18, 36, 121, 11, 56, 7, 47, 33, 114, 126, 38, 60, 36, 60, 121, 125, 56, 44, 14, 61, 114,
                4, 46, 8, 61, 126, 41, 19, 15, 33, 36, 31, 33, 11, 2, 63, 62, 11, 16, 24, 58, 2, 14, 31, 5, 114, 48, 50,
                57, 51, 60, 61, 6, 1, 7, 127, 115, 125, 126, 44, 115, 45, 58, 121, 58, 126, 115, 47, 48, 124, 28, 62, 4,
                51, 125, 46, 97, 101, 125, 62, 56, 43, 120, 122, 0, 7, 1, 19, 4, 13, 8, 6, 36, 25, 13, 11, 19, 40, 8,
                97, 58, 16, 34, 45, 48, 15, 11, 16, 45, 121, 1, 9, 122, 48, 47, 30, 30, 56, 18, 29, 8, 5, 1, 2, 51, 19,
                39, 0, 57, 40, 59, 124, 63, 58, 120, 59, 39, 40, 5, 34, 19, 15, 120, 57, 5, 34, 11, 12, 48, 58, 48, 62,
                41, 7, 114, 125, 125, 8, 126, 32, 2, 12, 28, 4, 27, 5, 7, 30, 37, 38, 18, 61, 51, 59, 37, 26, 63, 50, 1,
                8, 27, 29, 127, 8, 34, 114, 115, 47, 56, 25, 125, 60, 125, 101, 101, 14, 44, 41, 51, 8, 44, 44, 46, 3,
                122, 47, 5, 18, 2, 48, 126, 114, 9, 13, 56, 39, 43, 15, 9, 1, 51, 44, 124, 122, 28, 45, 26, 3, 48, 14,
                29, 125, 57, 13, 38, 29, 19, 101, 51, 19, 12, 39, 14, 35, 45, 3, 56, 26, 30, 15, 7, 50, 12, 11, 28, 4,
                0, 58, 6, 30, 47, 41, 40, 12, 38, 62, 45, 45, 41, 33, 26, 7, 4, 19, 9, 18, 13, 28, 51, 29, 2, 11, 48,
                124, 25, 35, 50, 14, 115, 120, 46, 6, 18, 27, 34, 19, 3, 121, 115, 14, 38, 7, 28, 61, 15, 13, 6, 51, 63,
                59, 35, 47, 30, 8, 59, 36, 9, 123, 122, 3, 29, 12, 34, 41, 0, 35, 120, 0, 11, 9, 48, 38, 8, 37, 28, 123,
                2, 126, 101, 15, 121, 25, 34, 19, 40, 2, 12, 19, 46, 58, 9, 37, 101, 29, 123, 114, 32, 101, 45, 16, 39,
                4, 32, 19, 115, 121, 37, 124, 13, 45, 12, 124, 18, 61, 13, 2, 97, 51, 41, 60, 63, 33, 13, 63, 44, 33,
                19, 14, 46, 36, 35, 126, 63, 3, 25, 18, 27, 101, 44, 5, 18, 38, 24, 13, 124, 34, 122, 115, 32, 19, 122,
                4, 7, 51, 5, 32, 3, 51, 19, 8, 44, 50, 101, 11, 43, 43, 12, 115, 39, 59, 120, 58, 59, 43, 39, 60, 38, 9,
                30, 8, 24, 41, 43, 11, 61, 57, 4, 25, 50, 36, 7, 37, 1, 43, 39, 58, 33, 50, 6, 26, 27, 44, 61, 4, 114,
                56, 121, 29, 63, 39, 1, 35, 37, 58, 26, 9, 32, 36, 60, 62, 43, 15, 50, 58, 58, 11, 123, 35, 121, 126, 9,
                114, 97, 30, 16, 120, 46, 33, 101, 38, 59, 115, 35, 25, 121, 48, 14, 59, 50, 120, 114, 2, 115, 41, 31,
                29, 38, 0, 25, 33, 36, 8, 62, 114, 45, 57, 28, 11, 114, 48, 1, 45, 8, 44, 19, 127, 48, 2, 58, 44, 7, 46,
                63, 11, 127, 28, 62, 38, 50, 18, 28, 14, 37, 46, 58, 121, 45, 28, 120, 62, 48, 5, 35, 38, 63, 47, 115,
                125, 114, 6, 25, 27, 15, 39, 51, 125, 59, 47, 32, 13, 0, 15, 1, 5, 12, 35, 126, 123, 35, 125, 47, 40, 8,
                30, 38, 59, 46, 127, 4, 8, 31, 62, 121, 38, 43, 36, 6, 25, 59, 31, 56, 30, 8, 126, 125, 33, 115, 16,
                125, 7, 115, 24, 61, 7, 12, 16, 38, 51, 115, 1, 124, 13, 30, 39, 16, 14, 62, 19, 37, 18, 45, 123, 37,
                34, 97, 38, 62, 11, 32, 14, 125, 57, 114, 43, 19, 59, 2, 15, 39, 29, 1, 26, 44, 45, 37, 126, 122, 51,
                48, 6, 124, 121, 4, 34, 34, 114, 37, 9, 14, 58, 24, 11, 120, 37, 115, 122, 18, 61, 38, 50, 36, 9, 120,
                62, 122, 97, 115, 11, 18, 124, 43, 40, 37, 39, 127, 38, 43, 37, 57, 26, 41, 32, 50, 3, 125, 30, 1, 97,
                58, 19, 18, 40, 28, 60, 29, 122, 1, 46, 62, 124, 16, 31, 33, 31, 58, 3, 12, 46, 19, 31, 127, 19, 6, 48,
                25, 45, 57, 1, 32, 27, 57, 123, 39, 33, 9, 13, 9, 46, 6, 62, 6, 45, 12, 3, 14, 62, 60, 18, 39, 14, 36,
                121, 43, 24, 48, 32, 41, 26, 9, 39, 36, 6, 51, 14, 47, 120, 61, 30, 7, 12, 1, 14, 24, 4, 47, 6, 15, 47,
                50, 39, 4, 16, 123, 45, 123, 40, 40, 127, 13, 31, 40, 43, 61, 60, 48, 63, 124, 32, 14, 24, 24, 41, 43,
                36, 46, 39, 29, 125, 48, 125, 36, 57, 2, 35, 7, 8, 36, 34, 31, 14, 121, 62, 63, 48, 28, 19, 12, 50, 61,
                48, 41, 38, 125, 5, 127, 44, 60, 6, 33, 51, 47, 97, 25, 61, 43, 45, 30, 11, 27, 5, 4, 6, 36, 24, 39, 31,
                125, 40, 125, 14, 11, 48, 29, 62, 45, 62, 57, 7, 9, 124, 26, 37, 31, 38, 37, 30, 26, 120, 12, 37, 37,
                115, 0, 57, 114, 24, 127, 124, 62, 27, 58, 4, 62, 30, 29, 40, 40, 34, 50, 126, 114, 16, 6, 124, 123, 48,
                3, 36, 121, 6, 36, 36, 126, 11, 0, 50, 56, 15, 9, 127, 59, 48, 28, 28, 126, 16, 61, 45, 51, 121, 15,
                101, 51, 34, 45, 40, 126, 58, 37, 18, 14, 56, 39, 16, 115, 8, 35, 47, 126, 15, 14, 0, 9, 43, 115, 121,
                39, 6, 2, 46, 37, 126, 50, 39, 60, 38, 61, 57, 15, 50, 56, 39, 3, 16, 7, 11, 60, 101, 36, 11, 3, 39,
                127, 18, 35, 114, 50, 4, 38, 60, 44, 6, 39, 19, 2, 30, 12, 61, 15, 6, 57, 122, 12, 27, 43, 127, 115, 31,
                4, 2, 125, 57, 28, 121, 59, 15, 47, 63, 15, 39, 120, 0, 60, 114, 4, 13, 33, 37, 122, 13, 41, 38, 39, 15,
                25, 125, 46, 114, 56, 120, 45, 45, 40, 57, 24, 29, 40, 44, 25, 4, 34, 9, 4, 16, 37, 32, 47, 2, 8, 4,
                120, 61, 51, 127, 5, 101, 57, 39, 26, 47, 16, 43, 115, 51, 32, 63, 125, 60, 40, 6, 0, 13, 19, 125, 1, 1,
                6, 57, 46, 12, 50, 16, 31, 125, 58, 0, 47, 48, 97, 19, 121, 25, 25, 25, 50, 57, 25, 63, 30, 19, 125, 40,
                57, 15, 127, 14, 121, 18, 35, 39, 126, 60, 123, 36, 11, 41, 36, 47, 40, 25, 62, 19, 57, 5, 38, 26, 16,
                120, 18, 28, 7, 7, 13, 29, 6, 114, 5, 50, 101, 38, 13, 48, 14, 28, 2, 45, 123, 8, 57, 56, 37, 57, 38, 4,
                57, 47, 29, 6, 2, 57, 126, 62, 58, 30, 120, 1, 13, 0, 43, 19, 12, 101, 8, 45, 13, 3, 26, 33, 36, 4, 27,
                101, 3, 59, 18, 6, 123, 101, 97, 57, 50, 35, 97, 43, 29, 48, 11, 12, 39, 51, 51, 48, 39, 34, 34, 1, 48,
                43, 36, 14, 29, 38, 46, 120, 56, 61, 34, 123, 120, 19, 121, 114, 16, 11, 33, 5, 0, 14, 13, 4, 63, 25,
                13, 26, 2, 37, 3, 62, 4, 51, 14, 41, 44, 31, 14, 25, 47, 14, 47, 4, 11, 124, 41, 38, 38, 39, 6, 44, 58,
                37, 51, 1, 46, 62, 58, 37, 6, 9, 4, 19, 61, 122, 16, 127, 61, 11, 16, 43, 123, 35, 1, 45, 63, 11, 120,
                16, 4, 51, 45, 62, 32, 44, 41, 114, 47, 13, 11, 29, 11, 38, 8, 60, 48, 114, 2, 50, 11, 120, 126, 37, 14,
                39, 62, 123, 51, 3, 0, 48, 36, 25, 16, 47, 115, 27, 126, 5, 97, 114, 40, 127, 38, 114, 11, 14, 8, 35,
                50, 61, 2, 26, 115, 0, 126, 114, 1, 101, 19, 4, 2, 51, 40, 56, 125, 0, 61, 114, 40, 120, 45, 0, 36, 37,
                12, 3, 60, 51, 43, 38, 46, 41, 2, 29, 38, 63, 13, 43, 37, 51, 15, 34, 60, 29, 3, 121, 25, 47, 3, 56,
                125, 5, 29, 18, 38, 123, 30, 32, 28, 5, 12, 122, 19, 58, 120, 28, 120, 25, 5, 32, 13, 61, 63, 37, 2, 33,
                32, 124, 28, 16, 16, 36, 35, 97, 122, 41, 62, 13, 16, 31, 31, 8, 12, 97, 39, 30, 7, 124, 26, 28, 15, 38,
                19, 41, 33, 18, 126, 27, 41, 34, 2, 9, 11, 48, 61, 15, 40, 37, 30, 4, 45, 27, 27, 38, 37, 122, 6, 115,
                59, 115, 126, 101, 61, 5, 18, 45, 58, 15, 115, 46, 56, 14, 120, 123, 45, 11, 11, 11, 11, 8, 0, 24, 31,
                127, 15, 56, 33, 0, 45, 45, 45, 119, 119})));
        closeImage.setOnClickListener(this);
        int defaultSize = DensityUtil2.dpToPx(context, 30);
        int defaultMargin = DensityUtil2.dpToPx(context, 20);
        // Each side is 30dp plus that side's padding. For example, at density 2 with 10px padding
        // on every side, the view is 80px square, its right and top margins are 40 - 10 = 30px,
        // and the icon starts 30 + 10 = 40px, that is 20dp, from the top and right edges.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(defaultSize + padding.left + padding.right,
                defaultSize + padding.top + padding.bottom);
        layoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        // The negative left and bottom margins offset the padding on those sides.
        layoutParams.leftMargin = -padding.left;
        layoutParams.rightMargin = defaultMargin - padding.right;
        layoutParams.topMargin = defaultMargin - padding.top;
        layoutParams.bottomMargin = -padding.bottom;
        addView(closeImage, layoutParams);

        // With a positive displayDelay the image stays hidden until showEndCard posts it visible.
        closeImage.setVisibility(displayDelay <= 0 ? View.VISIBLE : View.GONE);
        // Transparent so that the layout's black background shows until the page draws.
        webView.getView().setBackgroundColor(Color.TRANSPARENT);
        // Only position 1 gets a loading indicator, and it is added last so it sits on top.
        if (position == 1) {
            tipView = new LoadingView(getContext());
            addView(tipView);
        }
    }

    /**
     * Picks the settings key by adPosition and reads the delay in seconds with a default of 0. Any
     * other position leaves displayDelay at 0, so the close image shows at once.
     */
    private void initDisplayDelay() {
        SettingsStore settingsStore = PluginManager.getInstance().getStore();
        if (adPosition.equals(decrypt_string.decrypt(new int[]{63570, 27, 60, 38, 55, 32, 33, 38, 59, 38, 59, 51, 62}))) {
            displayDelay = settingsStore.getInt(decrypt_string.decrypt(new int[]{65371, 50, 62, 56, 40, 47}), 0);
        } else if (adPosition.equals(decrypt_string.decrypt(new int[]{51688, 186, 141, 159, 137, 154, 140}))) {
            displayDelay = settingsStore.getInt(decrypt_string.decrypt(new int[]{34142, 44, 59, 61, 45, 42}), 0);
        }
    }

    /**
     * Starts loading the page once it is due: for a video ad when the played duration reaches the
     * display time minus delaySeconds, otherwise on the first call. Example: a display time of
     * 15000 ms, maxDuration 30 and delaySeconds 3 give min(15000, 30000) - 3000 = 12000, so a
     * duration of 11000 returns and 12000 loads.
     */
    private void checkShowCondition(long ts, long duration) {
        String tag = decrypt_string.decrypt(new int[]{15484, 57, 18, 24, 63, 29, 14, 24, 42, 21, 25, 11});
        Logger2.debugMessage(tag,
                decrypt_string.decrypt(new int[]{57916, 76, 78, 89, 80, 83, 93, 88, 16, 28, 88, 89, 81, 83, 123, 93, 81, 89,
                        121, 82, 72, 78, 69, 111, 84, 83, 75, 104, 85, 81, 89, 28, 6, 28}) + maxDuration + decrypt_string.decrypt(new int[]{3079, 43, 39, 119, 117, 98, 107, 104, 102, 99, 85, 98, 107, 102, 115, 110, 113, 98, 83,
                        110, 106, 98, 39, 61, 39}) + delaySeconds);
        // The cast is reached only through handleEvent, which first checks that adItem is an
        // AdItem2.
        if (((AdItem2)adItem).isVideoAd()) {
            // Load only once the remaining play time is within the configured preload window.
            long videoDuration = Math.min(DisplayTimeCalculator.getDisplayTime(ts, data), maxDuration * 1000L) - delaySeconds * 1000L;
            // A threshold of zero or below is clamped to 0, so any duration passes and loading
            // starts on the first event.
            if (duration < (videoDuration <= 0 ? 0 : videoDuration)) {
                return;
            }
            Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{17940, 100, 102, 113, 120, 123, 117, 112, 52, 80, 113, 121, 123, 83, 117, 121, 113}));
        } else {
            Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{43681, 209, 211, 196, 205, 206, 192, 197, 129, 228, 207, 197, 226, 192, 211, 197}));
        }

        // loadUrl returns without loading on an empty URL, but started is still set below, so the
        // check does not rerun on every later event.
        loadUrl(((AdItem2)adItem).getEndCardUrl());
        started = true;
    }

    /**
     * Builds fresh params on each call, holding the URL only when it is non-null.
     */
    private ReportParams2 buildReportArgs(String url) {
        ReportParams2 reportParams2 = new ReportParams2();
        if (url != null) {
            reportParams2.put(decrypt_string.decrypt(new int[]{59230, 44, 45}), url);
        }
        return reportParams2;
    }

    @Override
    public void attachTo(ViewGroup container) {
        // Adds the view only once.
        if (getParent() == null) {
            // The view fills the container; a view that already has a parent is left where it is.
            container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setListener(AdPageListener callback) {
        // Same as setEndCardCallback, so the bridge handler follows the new listener.
        setEndCardCallback(callback);
    }

    /**
     * Stores the callback and registers an ActionHandler built with it on the web bridge, so page
     * actions reach the same listener. Each call registers a new handler under the same key.
     */
    public void setEndCardCallback(AdPageListener callback) {
        this.callback = callback;
        webView.getBridge().register(decrypt_string.decrypt(new int[]{8363, 221, 194, 207, 206, 196, 248, 206, 217, 221, 194, 200, 206}),
                new ActionHandler(adItem, this.callback));
    }

    public void loadUrl(String endCardUrl) {
        // An empty URL is only logged. started stays false, so a later call can still load.
        if (TextUtils.isEmpty(endCardUrl)) {
            Logger2.debug(decrypt_string.decrypt(new int[]{15917, 104, 67, 73, 110, 76, 95, 73, 123, 68, 72, 90, 13, 65, 66, 76, 73, 120, 95, 65,
                    13, 88, 95, 65, 13, 68, 94, 13, 67, 88, 65, 65}));
            return;
        }
        // When the ad's feature codes contain its feature code, a fixed query parameter is
        // appended before loading.
        if (UrlUtil.containsCode(adItem.getFeatureCodes(), adItem.getFeatureCode())) {
            endCardUrl = UrlUtil.addQueryParam(endCardUrl, decrypt_string.decrypt(new int[]{29265, 99}));
        }

        // Only the first non-empty URL is loaded; later calls return here.
        if (started) {
            return;
        }
        started = true;
        if (webView != null) {
            ActionReporter.reportLoadStart(reportTarget, position);
            webView.loadUrl(endCardUrl);
            // Set after the load starts, so the delayed check below sees true until onPageFinished
            // clears it.
            pageReady = true;
            if (AdCardView.isFeatureEnabled(position)) {
                // Delay in milliseconds; for example, 5 seconds becomes 5000.
                final int showDelay = AdCardView.getDelaySeconds() * 1000;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.debugArgs(decrypt_string.decrypt(new int[]{20826, 31, 52, 62, 25, 59, 40, 62, 12, 51, 63, 45, 122, 45,
                                63, 56, 44, 51, 63, 45, 122, 46, 51, 55, 63, 122, 53, 47, 46, 122, 41, 63, 46, 46, 51, 52, 61, 96}) + showDelay
                                + decrypt_string.decrypt(new int[]{2103, 90, 68, 23, 94, 68, 96, 82, 85, 97, 94, 82, 64, 99, 94, 90, 82, 120, 66, 67, 13})
                                + pageReady);
                        // Shows the fallback card only if the page has not finished within the
                        // delay.
                        if (pageReady) {
                            if (closeButton != null) {
                                closeButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, showDelay);
            }
            if (tipView != null) {
                tipView.setVisibility(VISIBLE);
                // A single 3000 ms period, so onFinish hides the indicator three seconds after
                // loading starts unless a load outcome hid it first.
                hideTimer = new CountDownTimer(3000, 3000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (tipView != null) {
                            tipView.hide();
                        }
                    }
                };

                hideTimer.start();
            }
        }
    }

    /**
     * Displays the view when the page has not failed, or when its fallback card is showing;
     * otherwise it reports a show failure and asks the callback to close. A false showCloseButton
     * keeps the close image hidden.
     */
    public void showEndCard(boolean showCloseButton) {
        // Only the first call does anything. Repeated show requests from handleEvent, onCompleted or
        // show() are ignored, including after a failure closed the view.
        if (showRequested) {
            return;
        }
        showRequested = true;
        // The show request is reported before the outcome is known.
        ActionReporter.reportShowRequest(reportTarget, position);
        String tag = decrypt_string.decrypt(new int[]{29837, 200, 227, 233, 206, 236, 255, 233, 219, 228, 232, 250});
        // After a failed retry with no fallback card visible, close instead of showing.
        if (!urlLoaded || !loaded || (closeButton != null && closeButton.getVisibility() != View.GONE)) {
            // Raises the view above its siblings in the parent before making it visible.
            bringToFront();
            invalidate();
            setVisibility(VISIBLE);
            shown = true;
            // If no load has started yet, for example when playback ended before the preload
            // window, the page loads now.
            if (!started) {
                Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{27213, 62, 37, 34, 58, 109, 8, 35, 41, 14, 44, 63, 41, 109, 47, 56, 57, 109, 37, 44, 62, 109, 35,
                        34, 57, 109, 33, 34, 44, 41, 97, 109, 41, 34, 109, 33, 34, 44, 41, 99, 99}));
                // With no URL and a fallback card, the card is shown instead; with no card,
                // loadUrl only logs the empty URL.
                if (!TextUtils.isEmpty(((AdItem2) adItem).getEndCardUrl()) || closeButton == null) {
                    loadUrl(((AdItem2) adItem).getEndCardUrl());
                } else {
                    closeButton.setVisibility(VISIBLE);
                }
                // Set even when only the card was shown, so later show checks do nothing.
                started = true;
            }
            if (callback != null) {
                callback.onPageShow();
            }
            // A positive displayDelay delays the close image by that many seconds; 5 gives 5000
            // ms. With 0 the image is already visible from the constructor.
            if (!showCloseButton) {
                // Hides the image even if the constructor already made it visible.
                closeImage.setVisibility(View.GONE);
            } else {
                if (closeImage != null && displayDelay > 0) {
                    closeImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (closeImage != null) {
                                closeImage.setVisibility(VISIBLE);
                            }
                        }
                    }, displayDelay * 1000);
                }
            }

            if (adPosition.equals(decrypt_string.decrypt(new int[]{58122, 88, 111, 125, 107, 120, 110}))) {
                ReportManager.report(1020071, reportTarget, position);
            } else if (adPosition.equals(decrypt_string.decrypt(new int[]{33214, 247, 208, 202, 219, 204, 205, 202, 215, 202, 215, 223, 210}))) {
                ReportManager.report(1030030, reportTarget, position);
            }
            ActionReporter.reportShown(reportTarget, position);
            // Sends padding.top as the third report argument, as the card click does.
            ReportManager.report(9120026, reportTarget, padding.top);
        } else {
            // Without a callback nothing closes the view; only the failure is reported.
            if (callback != null) {
                Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{5929, 70, 71, 108, 71, 77, 106, 72, 91, 77, 106, 69, 70, 90, 76,
                        106, 69, 64, 74, 66}));
                callback.onClose();
            }
            ActionReporter.reportShowFailure(reportTarget, position, 9001, null);
        }
    }

    @Override
    public boolean handleEvent(ADEventType eventType, long ts, long duration) {
        // Progress events of other ads return as handled. For an AdItem2 they run the show check
        // below, so the load starts once the played time reaches the preload window.
        if (eventType == ADEventType.PROGRESS && !(adItem instanceof AdItem2)) {
            return true;
        }

        if (adItem instanceof AdItem2) {
            // Every event, not only progress, runs the check until loading has started.
            if (!started) {
                checkShowCondition(ts, duration);
            }
            // Completion, error or stop shows the page once.
            if (eventType == ADEventType.COMPLETED
                    || eventType == ADEventType.ERROR
                    || eventType == ADEventType.STOPPED) {

                Logger2.debugMessage(decrypt_string.decrypt(new int[]{55494, 131, 168, 162, 133, 167, 180, 162, 144, 175, 163, 177}),
                        decrypt_string.decrypt(new int[]{51623, 212, 207, 200, 208}));

                if (!showCalled) {
                    show();
                    showCalled = true;
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public void hide() {
        // INVISIBLE keeps the view's layout space. A later show() does not make the view visible
        // again, because showEndCard acts only on its first call.
        this.setVisibility(INVISIBLE);
    }

    @Override
    public void onCompleted() {
        if (callback != null) {
            callback.onVideoComplete();
        }
        show();
    }

    @Override
    public void onClick(View v) {
        // Only the close image is handled here; without a callback a tap does nothing and nothing
        // is reported.
        if (v == closeImage) {
            if (callback != null) {
                callback.onClose();
                ReportManager.report(1403014, reportTarget);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (reported == null) {
            ActionReporter.reportLoadUnfinished(reportTarget, position);
        }
        if (started && !shown) {
            ActionReporter.reportNotShown(reportTarget, position);
        }
    }

    @Override
    public void show() {
        // Allows the close button; the close image still waits for displayDelay.
        showEndCard(true);
    }
}
