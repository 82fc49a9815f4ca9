/*
 * Builds the pieces of a card-style ad view on top of ConfigReporter: shared pixel dimensions, a
 * close button, a privacy link row, an app detail row, backgrounds, a loading bar and image
 * loading. It also runs an optional light-component web page. startCountdown creates the web view
 * and starts a one-second main-thread tick, handleVisibility pauses or resumes that tick, and at
 * zero attachWebView shows the loaded page in an AdWidgetView over the activity content. Web
 * clicks reach adClickListener with the last ACTION_UP point taken in dispatchTouchEvent. A click,
 * a close, destroy, or a page not loaded in time all end in removeWebView.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AdPlacement;
import com.vivo.ad.config.AppAdInfo;
import com.vivo.ad.privacy.AdImageView;
import com.vivo.ad.privacy.AdInfoBar;
import com.vivo.ad.privacy.LinearAdLayout;
import com.vivo.ad.privacy.PrivacyPolicyDialog;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.SourceConfig;
import com.vivo.mobilead.smallcard.AdWidgetView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.dispatch.AdContextHelper;
import com.vivo.mobilead.unified.base.click.AdClickView;
import com.vivo.mobilead.unified.base.click.AttrTouchView;
import com.vivo.mobilead.unified.base.click.BaseTouchView;
import com.vivo.mobilead.unified.base.click.DelegatingClickView;
import com.vivo.mobilead.unified.base.click.PlainClickView;
import com.vivo.mobilead.unified.base.floating.LightComponentWebView;
import com.vivo.mobilead.util.ActivityChecker;
import com.vivo.mobilead.util.AdConfig;
import com.vivo.mobilead.util.AdImageUtils;
import com.vivo.mobilead.util.AdStyleUtils;
import com.vivo.mobilead.util.BackgroundUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.image.loader.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses supply the concrete card layout. This class adds the shared helpers and the timed web
 * overlay. Fields such as adData, adParams, countdownMs, videoView and visibilityListener are used
 * here but declared in the superclass.
 */
public abstract class AdContentView extends ConfigReporter {
    /**
     * These dimensions are static, so every instance writes them in initDimens and all instances
     * read whatever the latest call stored, whatever its density.
     */
    protected static int dimenPx3;
    protected static int dimenPx4;
    protected static int dimenPx5;
    protected static int dimenPx6;
    protected static int dimenPx8;
    protected static int dimenPx8Point67;
    protected static int dimenPx10;
    protected static int dimenPx12;
    protected static int dimenPx13;
    protected static int dimenPx37;
    protected static int dimenPx44;
    protected static int dimenPx50;
    protected static int dimenPx53;
    protected static int dimenPx60;
    protected static int dimenPx66;
    protected static int dimenPx71;
    protected static int dimenPx98;
    protected static int dimenPx100;
    protected static int dimenPx144;
    protected static int dimenPx212;
    protected static int dimenPx783;
    /**
     * Button info for this widget is appended in getBtnCompntInfos when AdConfig.buildButtonInfo
     * returns something for it.
     */
    protected DelegatingClickView bottomWidget;
    private PrivacyPolicyDialog privacyDialog;
    /**
     * Holds 0, 1 or 2, set by the three underlined links in createPolicyRow just before
     * showPrivacyDialog opens the dialog on that tab.
     */
    private int clickedPolicyIndex;

    /**
     * True only when the placement's markSeen() returns 1 and its extra string is non-empty.
     * Without it, handleVisibility never schedules ticks.
     */
    private boolean hasWebPage;
    /**
     * Read from placement.getMaxRetry() and turned into milliseconds for countdownMs. For example,
     * 3 becomes 3000.
     */
    private int countdownSeconds;
    /**
     * View-local coordinates of the most recent ACTION_UP, truncated to int. They are copied into
     * the AdClickInfo of web view clicks.
     */
    private int touchX;
    private int touchY;
    /**
     * Non-null from startCountdown until removeWebView. Every countdown and teardown path checks
     * it.
     */
    private LightComponentWebView webView;
    // Ticks once per second; at zero the light component web view is shown if it has finished loading.
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message code 0 is the only one this handler sends or removes.
            if (msg.what == 0) {
                // Ticks that arrive while isCountdownActive() is false are dropped without
                // scheduling another, so the count stays put until handleVisibility reschedules
                // it.
                if (isCountdownActive()) {
                    // Clearing pending ticks first keeps at most one queued, even if
                    // handleVisibility queued an extra one.
                    countdownHandler.removeMessages(0);
                    // The count falls by 1000 per tick. A start of 3000 gives 2000, 1000, then 0
                    // on the third tick, about three seconds after the start.
                    countdownMs = countdownMs - 1000;
                    // The count reaches 0 exactly only from a positive multiple of 1000. A start
                    // of 0 seconds gives -1000 on the first tick, which takes the last branch and
                    // stops ticking without showing or removing the page.
                    if (countdownMs == 0) {
                        // Both the placement flag and onPageLoaded must have fired by the time the
                        // count runs out. Otherwise the else branch reports and drops the page.
                        if (hasWebPage && webLoaded) {
                            if (webView == null) {
                                return;
                            }
                            int type = AdImageUtils.getTemplateType(adData);
                            // Template type 4 with a video view has its video paused before the
                            // overlay covers it. onClose resumes it.
                            if (type == 4) {
                                if (videoView != null) {
                                    pause();
                                }
                            }
                            // The overlay is attached only while the activity is active. The cast
                            // assumes the view's context is an Activity.
                            if (ActivityChecker.isActive(context)) {
                                attachWebView((Activity) context);
                                if (visibilityListener != null) {
                                    visibilityListener.onVisibilityChanged(true);
                                }
                            }
                        } else {
                            // Reports code 2 when the page was not ready at zero, then tears the
                            // web view down so it is not shown later.
                            ReportUtil.reportLightComponentsError(
                                    adData,
                                    adParams == null ? decrypt_string.decrypt(new int[]{39339}) : adParams.getSourceAppend(),
                                    2,
                                    1);
                            removeWebView();
                        }
                    } else if (countdownMs > 0) {
                        // With time left, the next tick is queued one second out.
                        countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        countdownHandler.removeMessages(0);
                    }
                }
            }
        }
    };
    private boolean webLoaded;
    /**
     * Receives events from the light component page. Each handler that touches views reposts
     * itself to this view with post so the work runs on its message queue.
     */
    private final WebCallback webCallback = new WebCallback() {
        @Override
        public void onAdClick(final int clickType, final AdClickInfo info) {
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Click type 1 is sent with a non-clickable AttrTouchView as target. Any other
                    // type uses a clickable BaseTouchView with zero slide offsets. Both carry the
                    // last ACTION_UP point.
                    if (clickType == 1) {
                        if (adClickListener != null) {
                            AttrTouchView clickView = new AttrTouchView(context);

                            info.setTouchX(touchX).setTouchY(touchY)
                                    .setClickable(false)
                                    .setTargetView(clickView)
                                    .setSourceParams(SourceConfig.sourceParams);
                            adClickListener.onClick(clickView, info);
                        }
                    } else {
                        if (adClickListener != null) {
                            BaseTouchView clickView = new BaseTouchView(context);

                            info.setTouchX(touchX).setTouchY(touchY)
                                    .setClickable(true)
                                    .setSlideOffsetX(0)
                                    .setSlideOffsetY(0)
                                    .setTargetView(clickView)
                                    .setSourceParams(SourceConfig.sourceParams);
                            adClickListener.onClick(clickView, info);
                        }
                    }
                    // The overlay is removed after every page click, even when no adClickListener
                    // is set.
                    removeWebView();
                }
            });

        }

        @Override
        public void onProgressChanged(int progress) {
        }

        @Override
        public void onPageLoaded() {
            // Only sets the flag. The countdown handler checks it when the count reaches zero.
            webLoaded = true;
        }

        @Override
        public void onClose() {
            // Closing removes the overlay. Video is resumed only for template type 4 and only when
            // ActivityTracker reports the activity as not paused, so a backgrounded activity does
            // not restart playback.
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    removeWebView();
                    int type = AdImageUtils.getTemplateType(adData);
                    if (type == 4 && videoView != null && !ActivityTracker.getInstance().isPaused()) {
                        resume();
                    }
                }
            });
        }
    };

    public AdContentView(Context context) {
        super(context);
    }

    public AdContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a new policy dialog from the application context and the ad's source append, then
     * opens it on the tab stored in clickedPolicyIndex.
     */
    private void showPrivacyDialog() {
        // Nothing opens without ad data or once the host context is destroyed.
        if (adData == null) {
            return;
        }
        if (ActivityChecker.isDestroyed(context)) {
            return;
        }

        privacyDialog = new PrivacyPolicyDialog(
                AdContextHelper.getAppContext(getContext()), adData,
                adParams == null ? decrypt_string.decrypt(new int[]{55409}) : adParams.getSourceAppend());
        if (!privacyDialog.isShowing()) {
            // Exceptions from showing the dialog are only logged, so a failed show does not
            // propagate into the click handler.
            try {
                privacyDialog.showWithTab(clickedPolicyIndex);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (webView != null) {
            countdownHandler.removeMessages(0);
            removeWebView();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the release point is recorded. Moves and downs leave the stored coordinates
        // unchanged, and the event is always passed on to the superclass.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray jsonArray = super.getBtnCompntInfos();
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        JSONObject bottomInfo = AdConfig.buildButtonInfo(bottomWidget);
        if (bottomInfo != null) {
            jsonArray.put(bottomInfo);
        }
        return jsonArray;
    }

    public void removeWebView() {
        // Repeated calls are harmless: once webView is null, nothing else runs.
        if (webView == null) {
            return;
        }
        // The shared widget is detached and released only while it is showing. The cast requires
        // the view's context to be an Activity.
        AdWidgetView widgetView = AdWidgetView.getInstance((Activity) context);
        if (widgetView != null && widgetView.isShowing()) {
            widgetView.detachView(webView);
            widgetView.release();
        }
        // Listeners hear false before the web view is destroyed, matching the true sent when the
        // countdown attached it.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        webView.removeAllViews();
        webView.destroy();
        // Clearing the field and viewAttached lets startCountdown build a fresh page later and
        // stops the countdown and destroy paths from acting on this one.
        webView = null;
        viewAttached = false;
    }

    /**
     * Passes null corners, so createCardLayout falls back to createAdLayout's default 4 dp
     * corners.
     */
    protected LinearLayout createInfoLayout(AdData adData, AdParams adParams, boolean containChannel) {
        return createCardLayout(adData, adParams, containChannel, null);
    }

    @Override
    protected void initDimens(AdData adData, AdParams adParams) {
        dimenPx3 = DensityUtils.dip2px(context, density * 3);
        dimenPx4 = DensityUtils.dip2px(context, density * 4);
        dimenPx5 = DensityUtils.dip2px(context, density * 5);
        dimenPx6 = DensityUtils.dip2px(context, density * 6);
        dimenPx8 = DensityUtils.dip2px(context, density * 8);
        dimenPx8Point67 = DensityUtils.dip2px(context, density * 8.67f);
        dimenPx10 = DensityUtils.dip2px(context, density * 10);
        dimenPx12 = DensityUtils.dip2px(context, density * 12);
        dimenPx13 = DensityUtils.dip2px(context, density * 13);
        DensityUtils.dip2px(context, density * 16);
        dimenPx37 = DensityUtils.dip2px(context, density * 37);
        dimenPx44 = DensityUtils.dip2px(context, density * 44);
        dimenPx50 = DensityUtils.dip2px(context, density * 50);
        dimenPx53 = DensityUtils.dip2px(context, density * 53);
        dimenPx60 = DensityUtils.dip2px(context, density * 60);
        dimenPx66 = DensityUtils.dip2px(context, density * 66);
        dimenPx71 = DensityUtils.dip2px(context, density * 71);
        dimenPx98 = DensityUtils.dip2px(context, density * 98);
        dimenPx100 = DensityUtils.dip2px(context, density * 100);
        dimenPx144 = DensityUtils.dip2px(context, density * 144);
        dimenPx212 = DensityUtils.dip2px(context, density * 212);
        dimenPx783 = DensityUtils.dip2px(context, density * 783);
    }

    @Override
    protected void handleVisibility(boolean visible) {
        if (context instanceof Activity) {
            if (!hasWebPage) {
                return;
            }
            if (visible && countdownMs > 0) {
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countdownHandler.removeMessages(0);
            }
        }
    }

    /**
     * The name source depends on the style. Title-style ads use the app detail title. Otherwise
     * the app info name is used, then the ad info title, then a fixed fallback string. Null ad
     * data returns the same fallback.
     */
    public String getAppName(AdData adData) {
        if (adData == null) {
            return decrypt_string.decrypt(new int[]{16987});
        }
        String appName;
        if (AdStyleUtils.isTitleStyle(adData)) {
            appName = adData.getAppDetail().getTitle();
        } else {
            if (adData.getAppInfo() != null) {
                appName = adData.getAppInfo().getAppName();
            } else if (adData.getAdInfo() != null) {
                appName = adData.getAdInfo().getTitle();
            } else {
                appName = decrypt_string.decrypt(new int[]{16987});
            }
        }
        return appName;
    }

    /**
     * Stores the new close area in the inherited container field and returns it. With a background
     * it gets 2 dp padding, a rounded tinted fill and an 11.3 dp icon; without one, 6 dp padding
     * and an 8 dp icon.
     */
    protected RelativeLayout createCloseLayout(boolean hasBackground) {
        int padding = DensityUtils.dip2px(getContext(), hasBackground ? 2 : 6);
        container = new RelativeLayout(getContext());
        if (hasBackground) {
            float radius = DensityUtils.dip2px(getContext(), 4);
            // Eight values give each of the four corners equal x and y radii of 4 dp.
            float[] corners = {radius, radius, radius, radius, radius, radius, radius, radius};
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{20712, 203, 223, 208, 216, 216, 216, 216, 216, 216})));
            background.setCornerRadii(corners);
            container.setBackgroundDrawable(background);
        }
        container.setPadding(padding, padding, padding, padding);
        container.setContentDescription(
                decrypt_string.decrypt(new int[]{4849, 146, 157, 158, 130, 148, 178, 158, 159, 133, 144, 152, 159, 148, 131}));

        ImageView closeImageView = new ImageView(getContext());
        closeImageView.setImageDrawable(DrawableUtils.loadDrawable(getContext(),
                hasBackground ? decrypt_string.decrypt(new int[]{11066, 76, 83, 76, 85, 101, 87, 85, 94, 79, 86, 95, 101, 95, 66, 74, 72, 95, 73, 73, 101, 89, 86, 85, 73, 95, 101, 84, 95, 77, 20, 74, 84, 93}) : decrypt_string.decrypt(new int[]{61557, 3, 28, 3, 26, 42, 24, 26, 17, 0, 25, 16, 42, 16, 13, 5, 7, 16, 6, 6, 42, 22, 25, 26, 6, 16, 91, 5, 27, 18})));
        int closeImageWidth = DensityUtils.dp2px(getContext(), hasBackground ? 11.3f : 8);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(closeImageWidth, closeImageWidth);
        container.addView(closeImageView, lp);
        // Clicks go to clickListener, so it must be set before the user can tap the close area.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });
        return container;
    }

    /**
     * Returns null when there is no app detail. Otherwise it lays out an optional developer text,
     * an optional version text, and three underlined links, with thin dividers between them. Row
     * clicks go to adClickListener.
     */
    protected LinearLayout createPolicyRow(final AdData adData, boolean useAdClickView, final String sourceAppend, int apNameMaxWidth,
                                           int appVersionMaxWidth, int textColor, boolean hasShadow) {
        if (adData == null || adData.getAppDetail() == null) {
            return null;
        }
        LinearAdLayout layout;
        // The caller chooses the row class: AdClickView or PlainClickView.
        if (useAdClickView) {
            layout = new AdClickView(context);
        } else {
            layout = new PlainClickView(context);
        }
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final AppAdInfo appAdInfo = adData.getAppDetail();
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One LayoutParams instance is shared by every divider: 0.5 dp wide, 10 times density
        // tall, with dimenPx4 on each side. Editing it changes all dividers.
        lineParams.height = DensityUtils.dip2px(context, 10 * density);
        lineParams.width = DensityUtils.dip2px(context, 0.5f);
        lineParams.leftMargin = lineParams.rightMargin = dimenPx4;
        // Text size is 9 times density, truncated and applied in dip units. Density 1.5 gives 13.
        int textSize = (int) (9 * density);
        if (!TextUtils.isEmpty(appAdInfo.getPermissionUrl())) {
            TextView developerText = new TextView(context);
            developerText.setIncludeFontPadding(false);
            developerText.setSingleLine();
            developerText.setEllipsize(TextUtils.TruncateAt.END);
            developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            developerText.setTextColor(textColor);
            developerText.setMaxWidth(apNameMaxWidth);
            developerText.setText(appAdInfo.getPermissionUrl());
            layout.addView(developerText);
            if (hasShadow) {
                // The shadow has radius 4, a 4 px downward offset and black at alpha 0x4D, about
                // 30 percent.
                developerText.setShadowLayer(4.0f, 0, 4.0f, 0x4D000000);
            }
            View line = new View(context);
            line.setBackgroundColor(textColor);
            layout.addView(line, lineParams);
        }
        if (!TextUtils.isEmpty(appAdInfo.getAppIntro())) {
            TextView versionText = new TextView(context);
            versionText.setIncludeFontPadding(false);
            versionText.setSingleLine();
            versionText.setEllipsize(TextUtils.TruncateAt.END);
            versionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            versionText.setTextColor(textColor);
            versionText.setMaxWidth(appVersionMaxWidth);
            // The version text is the app intro after a fixed prefix, capped at appVersionMaxWidth
            // and ellipsized at the end.
            versionText.setText(decrypt_string.decrypt(new int[]{28868, 146}) + appAdInfo.getAppIntro());
            layout.addView(versionText);
            if (hasShadow) {
                versionText.setShadowLayer(4.0f, 0, 4.0f, 0x4D000000);
            }
            View line = new View(context);
            line.setBackgroundColor(textColor);
            layout.addView(line, lineParams);
        }

        // The three links are always added, whether or not the two optional texts are present.
        TextView privacyPolicyText = new TextView(context);
        privacyPolicyText.setIncludeFontPadding(false);
        privacyPolicyText.setSingleLine();
        privacyPolicyText.setEllipsize(TextUtils.TruncateAt.END);
        privacyPolicyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        privacyPolicyText.setTextColor(textColor);
        privacyPolicyText.setText(decrypt_string.decrypt(new int[]{59315, 94499, 106098}));
        privacyPolicyText.setPaintFlags(privacyPolicyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each link records its tab index, reports the click with the row's sourceAppend,
                // and opens the dialog on that tab.
                clickedPolicyIndex = 0;
                ReportUtil.reportPrivacyPolicyDialogClick(adData, sourceAppend);
                showPrivacyDialog();
            }
        });
        layout.addView(privacyPolicyText);

        View line = new View(context);
        line.setBackgroundColor(textColor);
        layout.addView(line, lineParams);
        TextView childInfoText = new TextView(context);
        childInfoText.setIncludeFontPadding(false);
        childInfoText.setSingleLine();
        childInfoText.setEllipsize(TextUtils.TruncateAt.END);
        childInfoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        childInfoText.setTextColor(textColor);
        childInfoText.setText(decrypt_string.decrypt(new int[]{41147, 116728, 79595}));
        childInfoText.setPaintFlags(childInfoText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        childInfoText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPolicyIndex = 1;
                ReportUtil.reportPrivacyPolicyDialogClick(adData, sourceAppend);
                showPrivacyDialog();
            }
        });
        layout.addView(childInfoText);

        View line2 = new View(context);
        line2.setBackgroundColor(textColor);
        layout.addView(line2, lineParams);
        TextView functionInfoText = new TextView(context);
        functionInfoText.setIncludeFontPadding(false);
        functionInfoText.setSingleLine();
        functionInfoText.setEllipsize(TextUtils.TruncateAt.END);
        functionInfoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        functionInfoText.setTextColor(textColor);
        functionInfoText.setText(decrypt_string.decrypt(new int[]{26299, 75888, 71798}));
        functionInfoText.setPaintFlags(functionInfoText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        functionInfoText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPolicyIndex = 2;
                ReportUtil.reportPrivacyPolicyDialogClick(adData, sourceAppend);
                showPrivacyDialog();
            }
        });
        layout.addView(functionInfoText);
        layout.setOnADWidgetClickListener(adClickListener);
        if (hasShadow) {
            functionInfoText.setShadowLayer(4.0f, 0, 4.0f, 0x4D000000);
            childInfoText.setShadowLayer(4.0f, 0, 4.0f, 0x4D000000);
            privacyPolicyText.setShadowLayer(4.0f, 0, 4.0f, 0x4D000000);
        }
        return layout;
    }

    @Override
    public void startCountdown() {
        if (adData == null || !isSupportedAdType(adData.getAdType())) {
            return;
        }
        AdPlacement placement = adData.getPlacement();
        if (placement == null) {
            return;
        }

        hasWebPage = placement.markSeen() == 1 && !TextUtils.isEmpty(placement.getExtra());
        countdownSeconds = placement.getMaxRetry();

        if (hasWebPage) {
            // The placement's extra string and webCallback are handed to BackgroundUtils. The
            // result is cast to LightComponentWebView, and the same callback is set again below.
            webView = (LightComponentWebView) BackgroundUtils.createWebView(context, adData, placement.getExtra(),
                    adParams == null ? decrypt_string.decrypt(new int[]{40164}) : adParams.getSourceAppend(), webCallback);
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    // Reports 1 when a download starts without a click recorded in the web view,
                    // and 0 when it follows one.
                    ReportUtil.reportWebViewDownload(adData, adParams == null ? decrypt_string.decrypt(new int[]{4513}) : adParams.getSourceAppend()
                            , !webView.isClick() ? 1 : 0);
                }
            });
            webView.setWebCallBack(webCallback);
            // For example, 5 seconds gives 5000 ms. The first tick comes one second after this
            // call.
            countdownMs = countdownSeconds * 1000;
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected LinearLayout createDetailLayout(AppAdInfo appAdInfo) {
        if (appAdInfo == null) {
            return null;
        }
        LinearLayout detailLayout = new LinearLayout(context);
        detailLayout.setOrientation(LinearLayout.HORIZONTAL);
        detailLayout.setGravity(Gravity.CENTER_VERTICAL);
        String scoreColor = decrypt_string.decrypt(new int[]{55286, 213, 206, 206, 206, 206, 206, 206});
        String apNameColor;
        int widthDp;
        Bitmap scoreIcon;
        // This branch reads the adData field, not a parameter, so that field must be set before
        // this is called.
        if (adData.isDownloadEnabled() && appAdInfo != null) {
            widthDp = DensityUtils.dp2px(context, 9 * density);
            scoreIcon = DrawableUtils.getBitmap(context, decrypt_string.decrypt(new int[]{51304, 30, 1, 30, 7, 55, 5, 7, 12, 29, 4, 13, 55, 10, 1, 18, 55, 29, 1, 55, 26, 9, 28, 1, 6, 15, 55, 24, 26, 13, 27, 27, 70, 24, 6, 15}));
            ImageView scoreImageView = new ImageView(context);
            LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(widthDp, widthDp);
            scoreImageView.setImageBitmap(scoreIcon);
            detailLayout.addView(scoreImageView, scoreParams);
            TextView scoreText = new TextView(getContext());
            String scoreStr = decrypt_string.decrypt(new int[]{8560, 83, 54, 52, 49, 50, 65, 73});
            scoreText.setTextColor(Color.parseColor(scoreStr));
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
            float rating = appAdInfo.getRating();
            // Rounds to one decimal. For example, 4.26 becomes round(42.6) = 43, then 43 / 10f =
            // 4.3.
            rating = Math.round(rating * 10) / 10f;
            scoreText.setText(String.valueOf(rating));
            LinearLayout.LayoutParams scoreTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            scoreTextParams.setMargins(DensityUtils.dip2px(getContext(), 1 * density), 0, 0, 0);
            detailLayout.addView(scoreText, scoreTextParams);
            View splitLine = new View(getContext());
            apNameColor = decrypt_string.decrypt(new int[]{5648, 51, 85, 83, 85, 83, 85, 83});
            splitLine.setBackgroundColor(Color.parseColor(apNameColor));
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), dimenPx6);
            lineParams.setMargins(dimenPx6, 0, dimenPx6, 0);
            detailLayout.addView(splitLine, lineParams);
            TextView devNameTextView = new TextView(getContext());
            devNameTextView.setTextColor(Color.parseColor(scoreColor));
            devNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
            devNameTextView.setText(getDeveloperName(appAdInfo));
            devNameTextView.setLines(1);
            Drawable audit = DrawableUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{18297, 15, 16, 15, 22, 38, 20, 22, 29, 12, 21, 28, 38, 27, 16, 3, 38, 12, 16, 38, 29, 22, 14, 23, 21, 22, 24, 29, 38, 30, 11, 24, 0, 87, 9, 23, 30}));
            if (audit != null) {
                // The badge bounds run the drawable's minimum width and intrinsic height through
                // dip2px before it is placed left of the name.
                audit.setBounds(0, 0, DensityUtils.dip2px(getContext(), audit.getMinimumWidth()), DensityUtils.dip2px(getContext(), audit.getIntrinsicHeight()));
                devNameTextView.setCompoundDrawables(audit, null, null, null);
                devNameTextView.setCompoundDrawablePadding(dimenPx4);
            }
            detailLayout.addView(devNameTextView);
            View splitLine2 = new View(getContext());
            splitLine2.setBackgroundColor(Color.parseColor(apNameColor));
            LinearLayout.LayoutParams lineParams2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), dimenPx6);
            lineParams2.setMargins(dimenPx6, 0, dimenPx6, 0);
            detailLayout.addView(splitLine2, lineParams2);
        }
        TextView sizeTextView = new TextView(context);
        sizeTextView.setTextColor(Color.parseColor(scoreColor));
        sizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * density);
        // Integer division of getTime() by 1024. For example, 5120 shows as 5 followed by a fixed
        // suffix, and values under 1024 show as 0.
        long size = appAdInfo.getTime() / 1024;
        sizeTextView.setText(size + decrypt_string.decrypt(new int[]{35857, 92}));
        sizeTextView.setLines(1);
        detailLayout.addView(sizeTextView);
        return detailLayout;
    }

    /**
     * Puts the ad layout, 15 dp tall and centered, first in a horizontal row. Custom corners are
     * used only when non-empty. An optional close area follows with a left margin of 7 times
     * density and a right margin of 13.67 times density.
     */
    protected LinearLayout createCardLayout(AdData adData, AdParams adParams, boolean showClose, float[] corners) {
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 15));
        Params1.gravity = Gravity.CENTER;
        if (corners != null && corners.length != 0) {
            card.addView(createAdLayout(adData, adParams, corners), Params1);
        } else {
            card.addView(createAdLayout(adData, adParams), Params1);
        }
        if (showClose) {
            int closeRightMargin = DensityUtils.dip2px(getContext(), 7 * density);
            int closeWidth = DensityUtils.dip2px(getContext(), 13.67f * density);
            // createCloseLayout also replaces the inherited container field with this close area.
            RelativeLayout closeArea = createCloseLayout(true);
            LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardLp.setMargins(closeRightMargin, 0, closeWidth, 0);
            card.addView(closeArea, cardLp);
        }
        return card;
    }

    @Override
    protected GradientDrawable createBackground(float[] corners) {
        GradientDrawable background = super.createBackground(corners);
        String colorStr = decrypt_string.decrypt(new int[]{45779, 240, 228, 235, 227, 227, 227, 227, 227, 227});
        background.setColor(Color.parseColor(colorStr));
        return background;
    }

    @Override
    protected AdInfoBar createLoadingView(Context context) {
        AdInfoBar backgroundView = new AdInfoBar(getContext());
        backgroundView.setSize((int) (10 * density), ViewGroup.LayoutParams.MATCH_PARENT);
        int padding = DensityUtils.dip2px(getContext(), 4 * density);
        backgroundView.setPadding(padding, 0, padding, 0);
        return backgroundView;
    }

    @Override
    protected LinearLayout createAdLayout(AdData adData, AdParams adParams) {
        float radius = DensityUtils.dip2px(getContext(), 4);
        float[] corners = {radius, radius, radius, radius, radius, radius, radius, radius};
        return createAdLayout(adData, adParams, corners);
    }

    /**
     * Results from ImageLoader2 are posted to this view before touching adImageView. A null target
     * is skipped.
     */
    protected void loadImage(final AdImageView adImageView, final String urlString) {
        ImageLoader2.getInstance().loadImage(urlString, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(final String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (adImageView != null) {
                            adImageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(String url, final byte[] gifByteArray, final File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (adImageView != null) {
                            // GIFs get a fixed overlay color before their bytes and file are set.
                            // Static bitmaps are set directly.
                            adImageView.setGifRoundWithOverlayColor(Color.parseColor(decrypt_string.decrypt(new int[]{5287, 132, 225, 225, 225, 225, 225, 225})));
                            adImageView.setGifImage(gifByteArray, file);
                        }
                    }
                });
            }

        });
    }

    /**
     * Returns early when the activity is not active. With no AdWidgetView yet, one is created,
     * added full size to android.R.id.content and given the page; if no content root is found it
     * reports code 6. A widget already showing reports code 9 and attaches nothing. An idle widget
     * takes the page.
     */
    public void attachWebView(Activity activity) {
        String errorSourceAppend = decrypt_string.decrypt(new int[]{43752});
        AdWidgetView widgetView = AdWidgetView.getInstance(activity);
        if (!ActivityChecker.isActive(activity)) {
            return;
        }

        if (widgetView == null) {
            widgetView = new AdWidgetView(activity);
            boolean isViewSuccessed = false;
            Window window = activity.getWindow();
            if (window != null) {
                View contentView = window.getDecorView();
                if (contentView != null) {
                    ViewGroup rootView = (ViewGroup) contentView.findViewById(android.R.id.content);
                    if (rootView != null) {
                        rootView.addView(widgetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        widgetView.attachView(webView);
                        // viewAttached is set only when the page really went into a widget.
                        // removeWebView clears it.
                        viewAttached = true;
                        isViewSuccessed = true;
                    }
                }
            }

            if (!isViewSuccessed) {
                ReportUtil.reportLightComponentsError(
                        adData,
                        adParams != null ? adParams.getSourceAppend() : errorSourceAppend,
                        6,
                        1);
            }
        } else if (widgetView.isShowing()) {
            ReportUtil.reportLightComponentsError(
                    adData,
                    adParams != null ? adParams.getSourceAppend() : errorSourceAppend,
                    9,
                    1);
        } else {
            widgetView.attachView(webView);
            viewAttached = true;
        }
    }
}
