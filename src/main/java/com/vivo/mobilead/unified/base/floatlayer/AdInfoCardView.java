/*
 * Builds and fills a vertical ad info card with an icon, a one-line title, a description, a hidden
 * highlight label, a score row, an action button and a promotion bar. The score row holds stars, a
 * numeric score, the developer and the size. initViews creates the whole view tree once, from the
 * constructor. bindAd then fills it from an AdData, and applyAdMark, showDefaultLabel and
 * showDescription later switch between the highlight label and the description. Each touch release
 * goes first to a swipe-up helper; other taps go to the background listener set by setBgClick, and
 * a pre-draw listener added on attach lets ComponentAdjustUtil adjust the title and button once
 * layout exists.
 */
package com.vivo.mobilead.unified.base.floatlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AdRequestConfig;
import com.vivo.ad.config.AdSettings;
import com.vivo.ad.config.AppAdInfo;
import com.vivo.ad.privacy.PrivacyPolicyDialog.DialogCallback;
import com.vivo.ad.appinfo.StarRatingView;
import com.vivo.ad.view.widget.style.StyleType;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.config.TouchTrackLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.countdown.PromoteInfoBar;
import com.vivo.mobilead.unified.base.click.IndexedClickView2;
import com.vivo.mobilead.unified.base.click.ReportClickView;
import com.vivo.mobilead.util.AdConfig;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AdStyleUtils;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.AppUtils;
import com.vivo.mobilead.util.ClickReportUtil;
import com.vivo.mobilead.util.ComponentAdjustUtil;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.TextFormatUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import org.json.JSONObject;

public class AdInfoCardView extends TouchTrackLayout implements View.OnClickListener, S1View {

    private Context context;
    private AdData adData;
    /**
     * Default strings. applyAdMark appends adMark to the highlight label when it is missing, then
     * colours it apart from the rest of the label.
     */
    private String defaultTitle = decrypt_string.decrypt(new int[]{55031,198}),
            defaultDesc = decrypt_string.decrypt(new int[]{56398,124}),
            defaultLabel = decrypt_string.decrypt(new int[]{58995,71}),
            adMark = decrypt_string.decrypt(new int[]{56700,99370,102349});
    private IndexedClickView2 iconView;
    private TextView titleView, descView, highlightView;
    private StarRatingView ratingBar;
    private TextView scoreView;
    private LinearLayout scoreLayout;
    private TextView developerView;
    private TextView sizeView;
    private ReportClickView actionButton;
    private PromoteInfoBar bottomView;
    private LinearLayout container;

    /**
     * Kept as fields so the title and description margins stay reachable after initViews; the
     * score row is added with its own params object.
     */
    private LinearLayout.LayoutParams descParams, scoreParams, titleParams;

    /**
     * Click scene that bindAd passes to ClickReportUtil.bindButton; FloatCardView sets 3 in
     * landscape and 1 otherwise.
     */
    private int scene;

    /**
     * Background tap listener; onClick does nothing while it is null.
     */
    private AdWidgetClickListener clickListener;
    /**
     * Text last put in titleView. bindAd overwrites it, and the pre-draw pass hands it to
     * ComponentAdjustUtil.
     */
    private String title = decrypt_string.decrypt(new int[]{9603});
    private String sourceId;


    public AdInfoCardView(Context context) {
        this(context, null);
    }

    public AdInfoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the view tree exists before any bind or setter call.
     */
    public AdInfoCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);

    }

    /**
     * Children are added in on-screen order from top to bottom, so a new view's position is set by
     * where it is added in this sequence.
     */
    private void initViews(Context context) {
        this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);

        iconView = new IndexedClickView2(context,
                DensityUtils.dip2px(context, 16f));
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 65.33f),
                DensityUtils.dip2px(context, 65.33f));
        iconView.setLayoutParams(iconLp);
        container.addView(iconView);


        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 12f);
        titleView.setLayoutParams(titleParams);
        // The title is capped at 181dp wide and kept to one line, so long names end in an ellipsis
        // instead of wrapping.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        Typeface typeface = Typeface.create(decrypt_string.decrypt(new int[]{24629,70,84,91,70,24,70,80,71,92,83,24,88,80,81,92,64,88}),
                Typeface.NORMAL);
        titleView.setTypeface(typeface);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        titleView.setTextColor(Color.BLACK);
        container.addView(titleView);


        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 4f);
        descParams.bottomMargin = DensityUtils.dip2px(context, 4f);
        descView.setLayoutParams(descParams);
        // The size is converted to pixels here and set as COMPLEX_UNIT_PX, so it matches 12dp like
        // the other views that are set in dip units.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 12f));
        descView.setMaxLines(2);
        // The description can be wider in landscape (480dp) than in portrait (300dp), and it is
        // limited to two lines.
        descView.setMaxWidth(DensityUtils.dip2px(context, DeviceUtil.isLandscape(getContext()) ? 480f : 300f));
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(
                Color.parseColor(decrypt_string.decrypt(new int[]{40378,153,131,131,131,131,131,131})));
        container.addView(descView);


        highlightView = new TextView(getContext());
        LinearLayout.LayoutParams feedParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        feedParams.gravity = Gravity.CENTER;
        feedParams.topMargin = DensityUtils.dip2px(getContext(), 8);
        feedParams.bottomMargin = DensityUtils.dip2px(getContext(), 8);
        highlightView.setLayoutParams(feedParams);
        highlightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        highlightView.setLines(1);
        highlightView.setEllipsize(TextUtils.TruncateAt.END);
        highlightView.setTypeface(Typeface.DEFAULT_BOLD);
        highlightView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // Hidden until applyAdMark or showDefaultLabel gives it text; both of those calls hide the
        // description at the same time.
        highlightView.setVisibility(View.GONE);
        container.addView(highlightView, feedParams);


        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreLayout.setLayoutParams(scoreParams);
        container.addView(scoreLayout, scoreParams);


        ratingBar = new StarRatingView(context);
        // This local shadows the scoreParams field and only supplies the 3dp left gap before the
        // numeric score.
        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreParams.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);

        scoreView = new TextView(getContext());
        scoreView.setTextColor(
                Color.parseColor(decrypt_string.decrypt(new int[]{23004,255,154,152,157,158,237,229})));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        scoreLayout.addView(ratingBar);
        scoreLayout.addView(scoreView, scoreParams);


        View line = new View(context);
        View line2 = new View(context);

        // Both divider lines share one 1dp by 8dp params object with 5dp side margins, so a change
        // here affects both.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1f),
                DensityUtils.dip2px(context, 8f)
        );
        lineParams.leftMargin = DensityUtils.dip2px(context, 5f);
        lineParams.rightMargin = DensityUtils.dip2px(context, 5f);
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{21887,92,76,76,70,70,70,70,70,70})));

        line2.setLayoutParams(lineParams);
        line2.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{21887,92,76,76,70,70,70,70,70,70})));

        developerView = new TextView(context);
        developerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        developerView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{40378,153,131,131,131,131,131,131})));

        Drawable drawable = DrawableUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{462,184,167,184,161,145,163,161,170,187,162,171,145,172,167,180,145,187,167,145,170,161,185,160,162,161,175,170,145,169,188,175,183,224,190,160,169}));
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set before
            // the call; the null check skips the icon when the drawable does not load.
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            developerView.setCompoundDrawables(drawable, null, null, null);
            developerView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5f));
        }

        scoreLayout.addView(line);
        scoreLayout.addView(developerView);


        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        sizeView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{40378,153,131,131,131,131,131,131})));

        scoreLayout.addView(line2);
        scoreLayout.addView(sizeView);


        actionButton = new ReportClickView(context);
        // The button style follows the orientation at build time; this code does not restyle it
        // after a rotation.
        if (DeviceUtil.isLandscape(context)) {
            actionButton.useLandscapeStyle();
        } else {
            actionButton.usePortraitStyle();
        }

        actionButton.setScrollClcikEnable(false);
        LinearLayout.LayoutParams btnParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = DensityUtils.dip2px(getContext(), 27.67f);
        btnParams.bottomMargin = DensityUtils.dip2px(getContext(), 12);
        container.addView(actionButton, btnParams);

        bottomView = new PromoteInfoBar(context);
        container.addView(bottomView);

        // The container fills the card's width and is centred in it, so spare height in a taller
        // card is split above and below the content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(container, params);

        // Taps on the card background reach onClick, which builds the click info from the recorded
        // touch points.
        setOnClickListener(this);
    }

    /**
     * adData must be non-null because getAppDetail is called on it unconditionally. setScene must
     * come first, since scene is passed to bindButton below.
     */
    public void bindAd(AdData adData, String sourceId) {
        // Both values are kept for later use: adData feeds onClick, touch handling and the
        // pre-draw adjust, and sourceId goes to the promotion bar.
        this.adData = adData;
        this.sourceId = sourceId;

        Bitmap bitmap = null;
        String imgUrl = AdDataUtil.getIconUrl(adData);
        // URLs that end in the checked suffix are loaded as raw bytes by the image loader. Every
        // other URL, including an empty one, is looked up as a cached bitmap.
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.endsWith(decrypt_string.decrypt(new int[]{18185,39,110,96,111}))) {
            // Raw image data is loaded asynchronously and handed to the icon on the UI thread
            ImageLoader2.getInstance().loadImage(imgUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, final byte[] rawBytes, final File file) {
                    super.onSuccess(url, rawBytes, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setImageData(rawBytes, file);
                        }
                    });
                }
            });
        } else {
            bitmap = FileCache.getInstance().loadBitmap(imgUrl);
        }
        // On the async path bitmap is still null here, so the icon is cleared until the loader's
        // callback supplies data.
        iconView.setImageBitmap(bitmap);

        // For app ads, the app name from the app detail replaces the generic title when that
        // detail exists.
        title = AdDataUtil.getTitle(adData);

        if (AdStyleUtils.isAppAd(adData)) {
            AppAdInfo appAdInfo = adData.getAppDetail();
            if (appAdInfo != null) {
                title = appAdInfo.getAppName();
            }
        }

        titleView.setText(title);

        String descStr = AdDataUtil.getDescription(adData);
        descView.setText(descStr);

        // -1 means no rating. It stays -1 when there is no app detail, and for app ads that hides
        // the score row.
        float score = -1;
        String developer = decrypt_string.decrypt(new int[]{44238});
        long size = 0;
        AppAdInfo appAdInfo = adData.getAppDetail();
        if (appAdInfo != null) {
            score = appAdInfo.getRating();
            developer = appAdInfo.getDeveloper();
            size = appAdInfo.getTime();
        }

        // Non-app ads, and app ads without a rating, keep the score row INVISIBLE, so its height
        // is still reserved.
        if (AdStyleUtils.isAppAd(adData)) {
            if (score == -1) {
                setLlScoreState(false);
            } else {
                setLlScoreState(true);

                ratingBar.setRating(score);
                setAppTextScore(score);

                developerView.setText(developer);

                try {
                    // The detail's getTime value is divided by 1024 as an integer before the
                    // suffix is appended, so 5,242,880 is shown as 5120.
                    sizeView.setText(size / 1024 + decrypt_string.decrypt(new int[]{10847,18,29}));
                } catch (Exception e) {
                }
            }
        } else {
            setLlScoreState(false);
        }

        // The button text comes from the ad before ClickReportUtil binds the button with the
        // current scene.
        actionButton.setText(adData);

        ClickReportUtil.bindButton(getContext(), scene, adData, actionButton);
        bottomView.bind(this.adData, true, this.sourceId);
        bottomView.applyDefaultTheme(this.adData, this.sourceId);

        // Landscape uses the wide promotion bar layout and portrait the compact one.
        if (DeviceUtil.isLandscape(context)) {
            bottomView.applyWideLayout();
        } else {
            bottomView.applyCompactLayout();
        }
    }

    public void setDialogListener(DialogCallback dialogListener) {
    }

    /**
     * Shows the configured ad label, with the mark, in the highlight view and hides the
     * description. It returns unchanged when adData is null, when its settings are not an
     * AdRequestConfig, or when the configured title is null or empty.
     */
    protected void applyAdMark(AdData adData) {
        if (adData == null) {
            return;
        }
        AdSettings config = adData.getAdSettings();
        if (!(config instanceof AdRequestConfig)) {
            return;
        }
        AdRequestConfig configtemp = (AdRequestConfig) config;
        String adLabel = configtemp.getTitle();
        if (adLabel == null || adLabel.isEmpty()) {
            return;
        }
        AppAdInfo appInfo = adData.getAppDetail();
        String defaultLabelString = decrypt_string.decrypt(new int[]{30079,67014,74884,71286,123345,100979,69556,75588,128712,76520,76841,75726});
        // If the ad has app detail and a deep link and the app is already installed, the link type
        // becomes 2. The label is then replaced by the default string, which is also written back
        // to the config so later reads see it.
        if (appInfo != null && adData.getDeepLink() != null) {
            if (AppUtils.isAppInstalled(getContext(), adData.getAppDetail().getPackageName())) {
                adData.setLinkType(2);
                adLabel = defaultLabelString;
                configtemp.setTitle(adLabel);
            }
        }
        // The mark is added only once, so a label that already contains it is not doubled.
        if (!adLabel.contains(adMark)) {
            adLabel = adLabel + adMark;
        }
        // The label text and the two-character ad mark are coloured separately
        SpannableStringBuilder spannableString = new SpannableStringBuilder(adLabel);
        int index = adLabel.indexOf(adMark);
        if (index == -1) {
            return;
        }
        String labelColor = decrypt_string.decrypt(new int[]{13778,241,227,229,227,228,227,228});
        ForegroundColorSpan labelTextSpan = new ForegroundColorSpan(
                Color.parseColor(labelColor));
        // The label colour covers the text before the mark, the mark colour covers the two
        // characters from index, and the label colour covers the rest. For example, a
        // four-character label gets its mark at 4 to 6.
        spannableString.setSpan(labelTextSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan adSpan = new ForegroundColorSpan(
                Color.parseColor(decrypt_string.decrypt(new int[]{63173,230,131,246,246,252,244,134})));
        spannableString.setSpan(adSpan, index, index + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(labelColor)), index + 2, adLabel.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        highlightView.setText(spannableString);
        highlightView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.GONE);
    }

    /**
     * Rounds to one decimal and never shows less than 4. For example, 4.26 becomes 4.3, while 3.46
     * rounds to 3.5 and is then raised to 4. The stars get the raw score, so they can show less
     * than the text.
     */
    private void setAppTextScore(float a) {
        float round = (float) Math.round(a * 10) / 10;
        if (round < 4) {
            round = 4;
        }
        if (scoreView != null) {
            scoreView.setText(String.valueOf(round));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the row's space, so the button does not shift when the
     * score is hidden.
     */
    private void setLlScoreState(boolean visible) {
        if (visible) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Undoes applyAdMark and showDefaultLabel: the description becomes visible and the highlight
     * is removed.
     */
    public void showDescription() {
        if (highlightView != null) {
            highlightView.setVisibility(View.GONE);
        }
        if (descView != null) {
            descView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts a fixed highlight, built by TextFormatUtils.highlightText from the strings below, in
     * place of the description.
     */
    public void showDefaultLabel() {
        highlightView.setText(TextFormatUtils.highlightText(decrypt_string.decrypt(new int[]{1050,95395,87521,88677,86096,100269,88973,89420,87723}), decrypt_string.decrypt(new int[]{5896,85598,83385}),
                decrypt_string.decrypt(new int[]{30853,166,181,181,181,181,181,181}),
                decrypt_string.decrypt(new int[]{37160,11,110,110,24,24,24,24})));
        highlightView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.GONE);
    }


    /**
     * Returns the action button's component info from AdConfig.
     */
    public JSONObject getBtnCompntInfo() {
        return AdConfig.getComponentInfo(actionButton);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on every attach and removed on detach, so the adjustment runs once for each
        // attachment.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onClick(View v) {
        // A tap is forwarded only when a background listener is set and the ad is clickable; the
        // click info carries the down and up points recorded for the gesture.
        if (clickListener != null && AdUtils2.isClickable(adData)) {
            AdClickInfo touchClickInfo = AdClickInfo.create(downX, downY, upX, upY, false, ((ClickSource) null).defaultSource).setClickView(v);
            clickListener.onWidgetClick(v, touchClickInfo);
        }
    }

    // Runs once before the first draw to adjust the title and button layout
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removes itself first so later frames skip the adjust; returning true lets this frame
            // draw.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            ComponentAdjustUtil.adjust(getContext(), adData, titleView, title, actionButton, AdInfoCardView.this, StyleType.FLOAT_CARD, 2);
            return true;
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }


    /**
     * Y position of the last ACTION_DOWN, compared with the release Y to detect a swipe up.
     */
    private float touchDownY;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            // On release the swipe helper decides first. If it handles the gesture, the event is
            // consumed and no click follows; otherwise the normal click path runs.
            case MotionEvent.ACTION_UP:
                boolean handled =
                        SwipeUpHelper.handleSwipeUp(getContext(), adData, event.getY(), touchDownY);
                if (handled) return true;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * One listener serves both the card background and the icon.
     */
    public void setBgClick(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
        iconView.setOnADWidgetClickListener(clickListener);
    }

    /**
     * The button listener is separate from the background one, so FloatCardView can report the two
     * kinds of click with different codes.
     */
    public void setBtnClick(AdWidgetClickListener clickListener) {
        if (actionButton != null) {
            actionButton.setOnAWClickListener(clickListener);
        }
    }

    /**
     * Must be called before bindAd, which reads scene.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }
}
