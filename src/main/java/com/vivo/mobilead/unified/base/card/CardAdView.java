/*
 * Builds a fixed-size card ad view and rebuilds its content from scratch on each bindData call.
 * bindData recreates the shared child views in initViews and then picks one of four layouts. App,
 * rpk and appointment ads get a download layout or a rating layout. Other ads get a blurred-image
 * background layout when tracking image URLs exist, and a plain text layout otherwise. The close
 * button, an optional ad widget and an optional feedback view are added next, and then the view is
 * registered. Taps on the card, icon, action button, widget and close control go to the inherited
 * actionListener only when it is set.
 */
package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AdViewStyle;
import com.vivo.ad.config.AppAdInfo;
import com.vivo.ad.config.TrackingInfo;
import com.vivo.ad.privacy.AdImageView;
import com.vivo.ad.privacy.DownloadButton;
import com.vivo.ad.privacy.FeedbackView;
import com.vivo.ad.widget.appinfo.AppInfoDrawableUtils;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.ui.AdComponentHost;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.click.AttributeJumpView;
import com.vivo.mobilead.unified.base.click.ClickableAdView;
import com.vivo.mobilead.unified.base.click.DelegatingClickView;
import com.vivo.mobilead.util.AdClickUtils;
import com.vivo.mobilead.util.AdImageUtils;
import com.vivo.mobilead.util.AdStyleUtils;
import com.vivo.mobilead.util.AdTitleUtils;
import com.vivo.mobilead.util.BackgroundUtils;
import com.vivo.mobilead.util.BitmapBlurUtils;
import com.vivo.mobilead.util.ComponentInfoUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardAdView extends AdBaseView implements S8View, AdComponentHost {
    /**
     * contentLayout holds the layout that bindData built. endLayout is the right-hand container
     * for the action button and any widget view, and its generated id is the anchor that text
     * columns are placed LEFT_OF.
     */
    private RelativeLayout contentLayout, endLayout;
    private TextView descView,sizeText, descText, authorText;
    private DownloadButton downloadButton;
    private ImageView closeIcon;
    private DelegatingClickView actionButton;
    /**
     * Set only when the ad widget style has a height spec. It is then added after actionButton
     * inside endLayout, and the widget click listener moves from the button to it.
     */
    private AttributeJumpView adWidgetView;
    /**
     * Created whenever a feedback style exists, but added to closeLayout only when that style has
     * a height spec.
     */
    private FeedbackView feedbackView;
    private ClickableAdView iconView;
    private TextView titleView;
    private ImageView adLabelIcon, arrowIcon;
    private TextView ratingText, countText;
    private RelativeLayout closeLayout;
    /**
     * The ad from the latest bindData. The click listeners read this field at click time, so they
     * report the ad that is bound at the moment of the tap.
     */
    private AdData adData;
    private String primaryText = decrypt_string.decrypt(new int[]{41939, 226});
    private String secondaryText = decrypt_string.decrypt(new int[]{36016, 131});
    private String tertiaryText = decrypt_string.decrypt(new int[]{3277, 248});

    public CardAdView(Context context) {
        this(context, null);
    }

    public CardAdView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public CardAdView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passed to actionButton, to the ad widget view and to AdClickUtils.attachClickView. It
     * forwards a click to actionListener.onWidgetClick with the current adData, and drops the
     * click when no listener is set.
     */
    private final AdWidgetClickListener widgetClickListener = new AdWidgetClickListener() {
        @Override
        public void onWidgetClick(View widget, AdClickInfo clickInfo) {
            if (CardAdView.this.actionListener != null) {
                CardAdView.this.actionListener.onWidgetClick(widget, adData, clickInfo);
            }
        }
    };

    /**
     * Drops all children and creates every shared child view again, so each bindData starts from
     * an empty card. The views are only configured here, except actionButton, which goes into
     * endLayout. Each build method then attaches only the views its layout uses.
     */
    private void initViews(Context context) {
        removeAllViews();

        // A tap on the card that no child consumes is reported as a plain ad click.
        CardAdView.this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CardAdView.this.actionListener != null) {
                    AdClickInfo adClickInfo = new AdClickInfo();
                    // If building the detailed click info throws, the empty AdClickInfo created
                    // above is reported instead, so the click still reaches onAdClick.
                    try {
                        // Combines the touch coordinates kept in clickX, clickY, downX and downY
                        // with what NativeManager returns from handlerJump and getArea for the
                        // tapped view.
                        adClickInfo = AdClickInfo.create(clickX, clickY, downX, downY, false, ((AdConfig) null).clickSource)
                                .setJumpResult(NativeManager.getInstance().handlerJump(view))
                                .setArea(NativeManager.getInstance().getArea(view));
                    } catch (Throwable ignore) {
                    }
                    CardAdView.this.actionListener.onAdClick(view, adData, adClickInfo);
                }
            }
        });
        // Rounded background with a 16 radius and a color string from decrypt_string.decrypt.
        // buildBackgroundLayout covers the card with its own root frame, and the blur tasks
        // replace this background through setBackground.
        setBackground(AppInfoDrawableUtils.createRoundRectDrawable(getContext(),16F, decrypt_string.decrypt(new int[]{48596, 247, 146, 146, 146, 146, 146, 146})));

        // The icon gets a generated id because the download and rating layouts place their text
        // column RIGHT_OF it. Its clicks are reported as ad clicks, not widget clicks.
        iconView = new ClickableAdView(context, DensityUtils.dip2px(context, 15));
        int logoSize = DensityUtils.dip2px(context, 60);
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(logoSize, logoSize);
        int margin = DensityUtils.dip2px(context, 14);
        iconLp.leftMargin = DensityUtils.dip2px(context, 15F);
        iconLp.topMargin = margin;
        iconLp.bottomMargin = margin;
        iconView.setLayoutParams(iconLp);
        iconView.setId(BackgroundUtils.generateViewId());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View widget, AdClickInfo clickInfo) {
                if (CardAdView.this.actionListener != null) {
                    CardAdView.this.actionListener.onAdClick(widget, adData, clickInfo);
                }
            }
        });

        // Black, bold, single line and ellipsized at the end. buildBackgroundLayout later turns it
        // white and adds a shadow. Those changes do not carry over, because initViews creates a
        // fresh view on each bind.
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        // Used only by the rating layout, where it sits in front of the score text.
        adLabelIcon = new ImageView(context);
        LinearLayout.LayoutParams adIconLp = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 8.0F), DensityUtils.dip2px(context, 9.0F));
        adIconLp.rightMargin = DensityUtils.dip2px(context,3.0F);
        adLabelIcon.setImageDrawable(DrawableUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{19337, 255, 224, 255, 230, 214, 228, 230, 237, 252, 229, 236, 214, 250, 253, 232, 251, 167, 249, 231, 238})));
        adLabelIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        adLabelIcon.setLayoutParams(adIconLp);

        ratingText = new TextView(context);
        ratingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
        ratingText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{41673, 234, 252, 138, 241, 248, 143, 143})));
        ratingText.setSingleLine();
        ratingText.setIncludeFontPadding(false);

        countText = new TextView(context);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
        countText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{60785, 82, 72, 72, 72, 72, 72, 72})));
        countText.setSingleLine();
        countText.setAlpha(0.7F);
        countText.setIncludeFontPadding(false);

        // Closes the rating row after the download count.
        arrowIcon = new ImageView(context);
        arrowIcon.setImageDrawable(DrawableUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{39368, 190, 161, 190, 167, 151, 165, 167, 172, 189, 164, 173, 151, 170, 161, 178, 151, 189, 161, 151, 172, 167, 191, 166, 164, 167, 169, 172, 151, 175, 186, 169, 177, 230, 184, 166, 175})));
        LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 7.42f), DensityUtils.dip2px(context, 7.4F));
        arrowLp.leftMargin = DensityUtils.dip2px(context,4.3F);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowIcon.setLayoutParams(arrowLp);

        // descView serves the rating, text and background layouts, while descText below is shown
        // only in the download layout, next to the download button.
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descView.setTextColor(Color.BLACK);
        descView.setAlpha(0.5F);
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);

        // authorText and sizeText share one style and are shown only in the download layout,
        // separated by a 1dp divider.
        authorText = new TextView(context);
        authorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        authorText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{32484, 199, 212, 212, 212, 212, 212, 212})));
        authorText.setSingleLine();
        authorText.setAlpha(0.5F);

        sizeText = new TextView(context);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        sizeText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{32484, 199, 212, 212, 212, 212, 212, 212})));
        sizeText.setSingleLine();
        sizeText.setAlpha(0.5F);

        descText = new TextView(context);
        descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        descText.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{60785, 82, 72, 72, 72, 72, 72, 72})));
        descText.setSingleLine();
        descText.setEllipsize(TextUtils.TruncateAt.END);

        // Full-height, right-aligned container with a 15dp right margin. The download and rating
        // layouts keep these params. The text and background layouts re-add endLayout with
        // wrap-content params of their own.
        endLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //btn
        actionButton = new DelegatingClickView(context);
        RelativeLayout.LayoutParams adViewCallToActionParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The button is centered vertically inside endLayout.
        adViewCallToActionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionButton.setLayoutParams(adViewCallToActionParams);

        // The generated id lets the text column be placed LEFT_OF endLayout, which limits its
        // right edge so a long title ellipsizes before reaching the button.
        endLayout.setId(BackgroundUtils.generateViewId());
        endParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        endParams.addRule(RelativeLayout.CENTER_VERTICAL);
        endParams.rightMargin = DensityUtils.dip2px(context, 15F);
        endLayout.setLayoutParams(endParams);
        endLayout.addView(actionButton);
        // This is the default route for button taps. setupAdWidget clears it when a widget view
        // takes over.
        actionButton.setOnAWClickListener(widgetClickListener);
    }

    /**
     * Wraps a 16dp close icon in its own RelativeLayout, with an 8dp left margin and a 2.33dp top
     * margin. The wrapper is added after the content, so it is drawn above it. This must run
     * before setupFeedbackView, which resizes closeIcon and adds into closeLayout.
     */
    private void addCloseButton(){
        closeLayout = new RelativeLayout(getContext());

        closeIcon = new ImageView(getContext());
        FrameLayout.LayoutParams closeIconLP = new FrameLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 16),
                DensityUtils.dip2px(getContext(), 16));
        closeIcon.setLayoutParams(closeIconLP);
        closeIcon.setImageDrawable(DrawableUtils.loadDrawable(getContext(), decrypt_string.decrypt(new int[]{45406, 40, 55, 40, 49, 1, 51, 49, 58, 43, 50, 59, 1, 60, 63, 48, 48, 59, 44, 1, 61, 50, 49, 45, 59, 112, 46, 48, 57})));
        closeIcon.setOnClickListener(closeClickListener);

        FrameLayout.LayoutParams closePLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        closePLP.leftMargin = DensityUtils.dip2px(getContext(), 8f);
        closePLP.topMargin = DensityUtils.dip2px(getContext(), 2.33f);
        closeLayout.addView(closeIcon);
        addView(closeLayout,closePLP);
    }

    /**
     * Reports a close to actionListener. It is shared by closeIcon and, when one is added, by the
     * feedback view.
     */
    private final View.OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (actionListener != null) {
                actionListener.onClose();
            }
        }
    };


    /**
     * Rebuilds the whole card for adData, and the order matters. initViews must create the views
     * that the build methods attach. The close button must exist before setupFeedbackView.
     * endLayout must exist before setupAdWidget adds a widget view to it.
     */
    @Override
    public void bindData(AdData adData, int adFrom) {
        // 初始化数据
        this.adData = adData;
        initViews(getContext());
        // App, rpk and appointment ads get an icon-and-text layout. AdStyleUtils.useDownloadLayout
        // decides between developer, size and a download button, or score and download count.
        if (adData.isAppAd() || adData.isRpkAd() || adData.isAppointmentAd()) {
            if (AdStyleUtils.useDownloadLayout(adData)) {
                buildDownloadLayout(adData);
            }else{
                buildRatingLayout(adData);
            }
        }else{
            TrackingInfo trackingInfo = adData.getTrackingInfo();
            // The background layout needs at least one tracking image URL. Missing tracking info,
            // a null list or an empty list falls back to the text layout.
            if (trackingInfo != null && trackingInfo.getImageUrls() != null && trackingInfo.getImageUrls().size() > 0) {
                //build backImage & title & desc
                buildBackgroundLayout(adData);
            }else{
                //build title & desc
                buildTextLayout(adData);
            }
        }
        addCloseButton();
        setupAdWidget(adData);
        setupFeedbackView(adData);
        bgView = null;
        // Registration comes last, after every child view, listener, widget and feedback view is
        // in place.
        registerAdView(CardAdView.this, adData);
    }

    /**
     * With no feedback style, the close icon keeps its size and its listener. With a style, the
     * icon is centered and resized from the style's getWidth and getHeight, each given 16. If the
     * style also has a height spec, the feedback view is added into closeLayout and handles the
     * close click.
     */
    private void setupFeedbackView(AdData adData) {
        AdViewStyle adViewStyle = adData.getFeedbackStyle();
        if (adViewStyle != null) {
            feedbackView = new FeedbackView(getContext());
            ViewGroup.LayoutParams closeLP = closeIcon.getLayoutParams();
            closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            // closeIcon was given FrameLayout params, but adding it to the RelativeLayout
            // closeLayout converts them to RelativeLayout params. This check therefore passes only
            // because addCloseButton ran first.
            if (closeLP instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams closeIconLP = (RelativeLayout.LayoutParams) closeLP;
                closeIconLP.addRule(RelativeLayout.CENTER_IN_PARENT);
                closeIconLP.width = adViewStyle.getWidth(getContext(), 16);
                closeIconLP.height = adViewStyle.getHeight(getContext(), 16);
                closeIcon.setLayoutParams(closeIconLP);
            }

            if (adViewStyle.hasHeightSpec()) {
                // Clearing the icon listener leaves the feedback view, added on top, as the only
                // view here that reports onClose.
                closeIcon.setOnClickListener(null);
                feedbackView.setDataToView(adViewStyle);
                feedbackView.setOnClickListener(closeClickListener);
                closeLayout.addView(feedbackView);
            }
        }
    }

    /**
     * Acts only when an ad widget style exists. It binds actionButton to the ad and, if the style
     * has a height spec, adds an AttributeJumpView after the button in endLayout. Without a style,
     * the button keeps the listener from initViews and is not bound here.
     */
    private void setupAdWidget(AdData adData) {
        AdViewStyle adWidgetStyle = adData.getAdWidgetStyle();
        if (adWidgetStyle != null) {

            // Detaches from endLayout any widget view kept from an earlier bind.
            if (adWidgetView != null) {
                endLayout.removeView(adWidgetView);
            }
            actionButton.bindAdData(adData, 1);

            // Added after actionButton, so the widget is drawn over it and alone receives the
            // widget click listener.
            if (adWidgetStyle.hasHeightSpec()) {
                adWidgetView = new AttributeJumpView(getContext());
                actionButton.setOnAWClickListener(null);
                adWidgetView.setOnADWidgetClickListener(widgetClickListener);
                adWidgetView.setDataToView(adWidgetStyle);
                endLayout.addView(adWidgetView);
            }
        }
    }

    @Override
    public int getDefaultWidth() {
        // Takes the smaller of 360dp and the shorter screen side, then subtracts 15dp for each
        // side. For example, if 360dp maps to 1080px and 15dp to 45px, a 1080x2400 screen gives
        // min(1080, 1080) - 90 = 990px.
        return Math.min(DensityUtils.dip2px(getContext(), 360f), Math.min(DeviceUtil.getScreenWidth(), DeviceUtil.getScreenHeight())) - 2 * DensityUtils.dip2px(getContext(), 15f);
    }

    @Override
    public int getDefaultHeight() {
        // Fixed 90dp card height. The download, rating and text layouts use it for contentLayout,
        // and the background layout uses it for its root frame.
        return DensityUtils.dip2px(getContext(), 90F);
    }

    /**
     * Describes the close icon as JSON through ComponentInfoUtils. When a feedback view covers the
     * icon, this still describes closeIcon.
     */
    @Override
    public JSONObject getCloseCompntInfo() {
        return ComponentInfoUtils.getComponentInfo(closeIcon);
    }

    /**
     * Only actionButton is reported, as a one-element array, even when a widget view is drawn over
     * it.
     */
    @Override
    public JSONArray getBtnCompntInfos() {
        return new JSONArray().put(ComponentInfoUtils.getComponentInfo(actionButton));
    }

    @Override
    public JSONObject getAdCompntInfo() {
        return ComponentInfoUtils.getComponentInfo(this);
    }

    /**
     * Icon on the left, action button on the right, and between them a column of title, a
     * developer and size row, and a row holding the description, a divider and a download button.
     * The title and description come from the app detail.
     */
    private void buildDownloadLayout(final AdData adData) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        // contentLayout is sized to the default width and height, so long text cannot enlarge the
        // card.
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout contentStartLayout = new LinearLayout(context);
        contentStartLayout.setOrientation(LinearLayout.VERTICAL);

        // The text column sits centered vertically between the icon and endLayout, 10dp from the
        // icon and 11dp from endLayout. Both anchors got their ids in initViews.
        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.leftMargin = DensityUtils.dip2px(context, 10.0F);
        contentLp.rightMargin = DensityUtils.dip2px(context, 11.0F);
        contentLp.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        contentLp.addRule(RelativeLayout.LEFT_OF, endLayout.getId());

        //artist size
        LinearLayout downloadLayout = new LinearLayout(context);
        downloadLayout.setGravity(Gravity.CENTER_VERTICAL);
        downloadLayout.setOrientation(LinearLayout.HORIZONTAL);
        downloadLayout.addView(authorText);
        View baseLine = new View(context);
        // This local named contentLayout is a set of layout params and shadows the field, which is
        // why the field is reached through this.contentLayout below.
        LinearLayout.LayoutParams contentLayout = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 10.0F));
        contentLayout.leftMargin = DensityUtils.dip2px(context, 7f);
        contentLayout.rightMargin = DensityUtils.dip2px(context, 7f);
        baseLine.setLayoutParams(contentLayout);
        baseLine.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{39927, 212, 180, 180, 180, 180, 180, 180})));
        downloadLayout.addView(baseLine);
        downloadLayout.addView(sizeText);

        //添加描述
        LinearLayout descLayout = new LinearLayout(context);
        descLayout.setOrientation(LinearLayout.HORIZONTAL);
        descLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams descTextLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the description the leftover width, while the divider and the download
        // button, at weight 0, keep their own size.
        descTextLP.weight = 1;
        descLayout.addView(descText, descTextLP);


        View line1 = new View(context);
        int margin = DensityUtils.dip2px(context, 4F);
        LinearLayout.LayoutParams line_lp1 = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        line_lp1.leftMargin = margin;
        line_lp1.rightMargin = margin;
        line_lp1.weight = 0;
        line1.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{39927, 212, 180, 180, 180, 180, 180, 180})));
        descLayout.addView(line1, line_lp1);

        //下载
        LinearLayout.LayoutParams downloadBtnLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        downloadBtnLP.weight = 0;
        // Button text color comes from a decrypt_string.decrypt color string, at size 9.
        downloadButton = new DownloadButton(getContext());
        downloadButton.setTextStyle(Color.parseColor(decrypt_string.decrypt(new int[]{31323, 120, 98, 98, 98, 98, 98, 98})), 9);
        downloadButton.setId(BackgroundUtils.generateViewId());

        descLayout.addView(downloadButton, downloadBtnLP);

        contentStartLayout.addView(titleView);
        LinearLayout.LayoutParams ratingLayoutLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingLayoutLP.topMargin = margin;
        contentStartLayout.addView(downloadLayout,ratingLayoutLP);
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLp.topMargin = margin;
        contentStartLayout.addView(descLayout, descLp);
        // attachClickView receives the previous clickView and the text column, and its return
        // value replaces clickView.
        clickView = AdClickUtils.attachClickView(getContext(), contentStartLayout, adData, clickView, widgetClickListener);

        this.contentLayout.addView(iconView);
        this.contentLayout.addView(contentStartLayout, contentLp);
        this.contentLayout.addView(endLayout);

        // The icon loads asynchronously, so it can appear after the rest of the card is shown.
        loadImageInto(iconView, AdImageUtils.getIconUrl(adData));

        AppAdInfo appInfo = adData.getAppDetail();
        if (appInfo != null) {
            // Appointment ads hide the developer and size row but still get the description and
            // title below.
            if (adData.isAppointmentAd()) {
                downloadLayout.setVisibility(View.GONE);
            }else{
                if(!TextUtils.isEmpty(appInfo.getDeveloper())){
                    // The prefix counts toward the 8-character cap, so with a prefix of p
                    // characters only 8 - p characters of the developer name remain.
                    String artist = decrypt_string.decrypt(new int[]{28970, 124}) + appInfo.getDeveloper();
                    if(artist.length() > 8){
                        artist = artist.substring(0,8);
                    }
                    authorText.setText(artist);
                }
                long packageSize = appInfo.getApkSize();
                // Integer division by 1024, then at least 1. For example, 2560 gives 2, while 700
                // gives 0 and is shown as 1. A negative size is also shown as 1.
                int sizeMB = (int) (packageSize / 1024);
                sizeMB = sizeMB > 0 ? sizeMB : 1;
                sizeText.setText(sizeMB + decrypt_string.decrypt(new int[]{27331, 142}));
            }
            // When there is no app detail at all, the row is hidden and the title and description
            // text are never set here.
            descText.setText(appInfo.getDescription());
            AdTitleUtils.setTitle(getContext(), adData, titleView, appInfo.getAppName());
        }else{
            downloadLayout.setVisibility(View.GONE);
        }
        // Ties the download button to this ad and to the inherited downloadListener.
        downloadButton.bindAd(adData, downloadListener);
        // All four layouts finish the same way: reset the action button, restyle it and label it
        // from the ad.
        actionButton.resetState();
        actionButton.updateStyle();
        actionButton.setText(adData);
    }

    /**
     * Same frame as buildDownloadLayout, but the middle row shows the ad label icon, score, a
     * divider, download count and an arrow. The title comes from tracking info rather than the app
     * name, and the description from getAdDescription.
     */
    private void buildRatingLayout(final AdData adData) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout contentStartLayout = new LinearLayout(context);
        contentStartLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.leftMargin = DensityUtils.dip2px(context, 10.0F);
        contentLp.rightMargin = DensityUtils.dip2px(context, 11.0F);
        contentLp.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        contentLp.addRule(RelativeLayout.LEFT_OF, endLayout.getId());

        LinearLayout ratingLayout = new LinearLayout(context);
        ratingLayout.setGravity(Gravity.CENTER_VERTICAL);
        ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
        ratingLayout.addView(adLabelIcon);
        ratingLayout.addView(ratingText);
        View baseLine = new View(context);
        // Again a params local that shadows the contentLayout field. Here the divider is 8dp tall
        // and nudged 0.33dp down.
        LinearLayout.LayoutParams contentLayout = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        contentLayout.leftMargin = DensityUtils.dip2px(context, 7f);
        contentLayout.rightMargin = DensityUtils.dip2px(context, 7f);
        contentLayout.topMargin = DensityUtils.dip2px(context, 0.33F);
        baseLine.setLayoutParams(contentLayout);
        baseLine.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{25254, 133,159,159,159,159,159,159})));
        baseLine.setAlpha(0.7F);
        ratingLayout.addView(baseLine);
        ratingLayout.addView(countText);
        ratingLayout.addView(arrowIcon);

        contentStartLayout.addView(titleView);

        int margin = DensityUtils.dip2px(context, 4F);
        LinearLayout.LayoutParams ratingLayoutLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingLayoutLP.topMargin = margin;
        contentStartLayout.addView(ratingLayout,ratingLayoutLP);
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLp.topMargin = margin;
        contentStartLayout.addView(descView, descLp);
        clickView = AdClickUtils.attachClickView(getContext(), contentStartLayout, adData, clickView, widgetClickListener);

        this.contentLayout.addView(iconView);
        this.contentLayout.addView(contentStartLayout, contentLp);
        this.contentLayout.addView(endLayout);

        loadImageInto(iconView, AdImageUtils.getIconUrl(adData));

        TrackingInfo trackingInfo = adData.getTrackingInfo();
        if (trackingInfo != null) {
            // Without tracking info the title text stays unset.
            AdTitleUtils.setTitle(getContext(), adData, titleView, trackingInfo.getTitle());
        }

        // Appointment ads and ads without app detail hide the whole rating row, but the title and
        // description still show.
        AppAdInfo appInfo = adData.getAppDetail();
        if (appInfo != null) {
            if (adData.isAppointmentAd()) {
                ratingLayout.setVisibility(View.GONE);
            }else{
                // The score is shown through String.valueOf with no extra formatting.
                ratingText.setText(String.valueOf(appInfo.getScore()));
                countText.setText(getAuthorText(appInfo));
            }
        }else {
            ratingLayout.setVisibility(View.GONE);
        }
        descView.setText(getAdDescription(adData));
        actionButton.resetState();
        actionButton.updateStyle();
        actionButton.setText(adData);
    }

    /**
     * Icon-less layout: title over description on the left, and endLayout re-added with
     * right-aligned wrap-content params. The title comes from tracking info and the description
     * from getAdDescription.
     */
    private void buildTextLayout(final AdData adData) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout contentStartLayout = new LinearLayout(context);
        contentStartLayout.setOrientation(LinearLayout.VERTICAL);
        contentStartLayout.addView(titleView);
        contentStartLayout.addView(descView);
        clickView = AdClickUtils.attachClickView(getContext(), contentStartLayout, adData, clickView, widgetClickListener);

        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.leftMargin = DensityUtils.dip2px(context, 24);
        // The 27dp top and bottom margins leave 36dp of the 90dp card height for the title and
        // description.
        float topBottom = DensityUtils.dip2px(context, 27);
        contentLp.topMargin = (int) topBottom;
        contentLp.bottomMargin = (int) topBottom;
        contentLp.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        contentLp.addRule(RelativeLayout.LEFT_OF, endLayout.getId());

        RelativeLayout.LayoutParams contentEndLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentEndLp.addRule(RelativeLayout.CENTER_VERTICAL);
        contentEndLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentEndLp.rightMargin = DensityUtils.dip2px(context, 15F);
        contentLayout.addView(contentStartLayout, contentLp);
        contentLayout.addView(endLayout, contentEndLp);

        TrackingInfo trackingInfo = adData.getTrackingInfo();
        if (trackingInfo != null) {
            AdTitleUtils.setTitle(getContext(), adData, titleView, trackingInfo.getTitle());
        }
        descView.setText(getAdDescription(adData));
        actionButton.resetState();
        actionButton.updateStyle();
        actionButton.setText(adData);
    }

    /**
     * Gives a constant string from decrypt_string.decrypt when there is no app detail or its
     * download count is empty. Otherwise it gives the count followed by a suffix from
     * decrypt_string.decrypt.
     */
    private String getAuthorText(AppAdInfo appInfo) {
        return appInfo == null || TextUtils.isEmpty(appInfo.getDownloadCount()) ?  decrypt_string.decrypt(new int[]{16014,191,249,94260}) : appInfo.getDownloadCount() + decrypt_string.decrypt(new int[]{31633,79147});
    }

    /**
     * For non-app ads with tracking images. A default-size FrameLayout root with its own rounded
     * background holds a 52dp strip, centered vertically, with white shadowed text on the left and
     * endLayout on the right. The image is read only from FileCache. If the first URL is not
     * cached, no image or blur background is set here.
     */
    private void buildBackgroundLayout(final AdData adData) {
        final Context context = getContext();
        FrameLayout rootLayout = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        // This rounded root background is drawn beneath the strip, which is shorter than the card.
        rootLayout.setBackground(AppInfoDrawableUtils.createRoundRectDrawable(context,16F,decrypt_string.decrypt(new int[]{1274,217,200,202,202,202,202,202,202,202})));
        addView(rootLayout, lp);

        contentLayout = new RelativeLayout(context);
        LinearLayout contentStartLayout = new LinearLayout(context);
        contentStartLayout.setOrientation(LinearLayout.VERTICAL);

        // Overrides the black text set in initViews so the text stays readable on an image.
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setShadowLayer(4F, 0, 4F, Color.parseColor(decrypt_string.decrypt(new int[]{23689,170,191,191,185,185,185,185,185,185})));

        descView.setTextColor(Color.WHITE);
        descView.setTypeface(Typeface.DEFAULT_BOLD);
        descView.setShadowLayer(4F, 0, 4F, Color.parseColor(decrypt_string.decrypt(new int[]{23689,170,191,191,185,185,185,185,185,185})));
        // Resets the 0.5 alpha set in initViews to fully opaque.
        descView.setAlpha(1.0F);

        contentStartLayout.addView(titleView);
        contentStartLayout.addView(descView);

        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.leftMargin = DensityUtils.dip2px(context, 24);
        float topBottom = DensityUtils.dip2px(context, 27);
        contentLp.topMargin = (int) topBottom;
        contentLp.bottomMargin = (int) topBottom;
        contentLp.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        contentLp.addRule(RelativeLayout.LEFT_OF, endLayout.getId());

        RelativeLayout.LayoutParams contentEndLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentEndLp.addRule(RelativeLayout.CENTER_VERTICAL);
        contentEndLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentEndLp.rightMargin = DensityUtils.dip2px(context, 15F);
        contentLayout.addView(contentStartLayout, contentLp);
        contentLayout.addView(endLayout, contentEndLp);
        actionButton.resetState();
        actionButton.updateStyle();
        actionButton.setText(adData);

        TrackingInfo trackingInfo = adData.getTrackingInfo();
        if (trackingInfo != null) {
            AdTitleUtils.setTitle(getContext(), adData, titleView, trackingInfo.getTitle());
            final List<String> imgUrlList = trackingInfo.getImageUrls();
            if (imgUrlList != null && !imgUrlList.isEmpty()) {
                // Only the first image URL is used, even when more are listed.
                String imgUrl = imgUrlList.get(0);
                Bitmap bitmap = FileCache.getInstance().getBitmap(imgUrl);
                if(bitmap != null){
                    // The unblurred bitmap shows on the strip at once, before any blurred version.
                    contentLayout.setBackground(new BitmapDrawable(bitmap));
                    // The cached bitmap is scaled to the full card size and passed to
                    // BitmapBlurUtils.blur with 1.0F and 50. The BlurCallback carries this view,
                    // the context and the scaled bitmap, and BlurredBackgroundTask and
                    // BlurredBackgroundFallbackTask read those fields to set this card's rounded
                    // background.
                    Bitmap newBmp = BitmapBlurUtils.scaleBitmap(bitmap, getDefaultWidth(), getDefaultHeight());
                    BitmapBlurUtils.blur(newBmp, 1.0F, 50, new BlurCallback(this, context, newBmp));
                }
            }
        }

        descView.setText(getAdDescription(adData));
        // The strip is full width and 52dp tall, centered vertically in the 90dp root.
        FrameLayout.LayoutParams contentLayoutLp = new FrameLayout.LayoutParams(getDefaultWidth(), DensityUtils.dip2px(context, 52));
        contentLayoutLp.gravity = Gravity.CENTER_VERTICAL;
        rootLayout.addView(contentLayout, contentLayoutLp);
        // Here the click view is attached to the whole root rather than just the text column.
        clickView = AdClickUtils.attachClickView(getContext(), rootLayout, adData, clickView, widgetClickListener);
    }

    /**
     * Returns a new bitmap the size of source, with corners of radius pixels made transparent. It
     * draws an anti-aliased rounded-rect mask, then draws source with SRC_IN, which keeps source
     * pixels only where the mask is opaque.
     */
    Bitmap roundCorners(Bitmap source, float pixels) {
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_4444 keeps the alpha channel the transparent corners need, at 4 bits per channel.
        Bitmap clipBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(clipBmp);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        final RectF rectF = new RectF(rect);
        // Clears the new canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        // The transfer mode must be set after the mask is drawn. Set before it, the mask itself
        // would be drawn with SRC_IN onto the empty canvas and leave nothing to keep.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rectF, paint);
        return clipBmp;
    }

    /**
     * Loads url with ImageLoader2 and shows the result in imageView, as a still bitmap or as GIF
     * data, depending on which callback fires.
     */
    private void loadImageInto(final AdImageView imageView, String url) {
        ImageLoader2.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(String url, final Bitmap bitmap) {
                // post queues the update on this view's UI thread, so the callback may arrive on
                // any thread.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(String url, final byte[] data, final File fromCache) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            // The GIF gets rounding and an overlay color parsed from a
                            // decrypt_string.decrypt string before its data is set.
                            imageView.setGifRoundWithOverlayColor(Color.parseColor(decrypt_string.decrypt(new int[]{24311,212,177,177,177,177,177,177})));
                            imageView.setGifData(data, fromCache);
                        }
                    }
                });
            }
        });
    }
}
