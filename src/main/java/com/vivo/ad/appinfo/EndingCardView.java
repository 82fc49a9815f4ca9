/*
 * Builds an ad end card in code: an app icon, a title, a two-line description, a row with score,
 * download count and app size, a full-width install button and, in landscape only, a privacy-links
 * row pinned to the bottom. initViews creates every child once in the constructor and chains them
 * vertically with RelativeLayout BELOW rules, choosing margins and corner shape from the
 * orientation at that moment. Callers then fill the views through the setters and showAdInfo, and
 * wire clicks through setBtnClick and setAdClickListener. The last AdData passed in is kept in ad
 * and decides whether the privacy row is returned or given a listener.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.AdConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.click.ClickReportView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.BackgroundUtils;
import com.vivo.mobilead.util.FiveElementUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader2;
import com.vivo.mobilead.util.TextFormatUtils;
import com.vivo.mobilead.view.BaseAdRelativeLayout;

import java.io.File;

public class EndingCardView extends BaseAdRelativeLayout implements S15View {

    /**
     * Set by setBtnText, showFiveElement, showAdInfo and setAdClickListener; read by
     * getEndingCardFiveElementView and setAdClickListener to check whether the privacy row is
     * enabled for this ad.
     */
    private AdData ad;
    private IconView icon;
    private LinearLayout btnLayout;
    private LinearLayout.LayoutParams installViewParams;
    private TextView title;
    private TextView desc;
    /**
     * Kept as a field so the layout listener in setDesc can change the button row's top margin
     * after the description has been laid out.
     */
    private RelativeLayout.LayoutParams btnLayoutParams;
    private Context context;
    private ClickReportView installView;
    private LinearLayout scoreLayout;
    private ImageView scoreIcon;
    private TextView scoreView;
    private View scoreDivider;
    private TextView downloadCountView;
    private View appSizeDivider;
    private TextView appSizeView;
    /**
     * Created only when the card is built in landscape, so it stays null in portrait and every use
     * checks orientation or null first.
     */
    private PrivacyLinksView fiveElementView;

    public EndingCardView(Context context) {
        super(context);
        initViews(context);
    }


    /**
     * Shows appSize divided by 1024 with integer division plus a unit suffix; for example 2048
     * gives "2" followed by the suffix, and 1023 gives "0". The size text and its divider start
     * GONE and become visible only if setText succeeds.
     */
    public void setAppSize(long appSize) {
        String unit = decrypt_string.decrypt(new int[]{7658,167});
        try {
            appSizeView.setText((appSize / 1024L) + unit);
            appSizeView.setVisibility(VISIBLE);
            appSizeDivider.setVisibility(VISIBLE);
        } catch (Exception e) {
        }
    }

    public ClickReportView getAdInstallView() {
        return installView;
    }

    public void setBtnClick(final AdWidgetClickListener adWidgetClickListener1) {
        this.installView.setOnAWClickListener(adWidgetClickListener1);
    }

    public void setBtnText(AdData ad) {
        this.ad = ad;
        installView.setText(ad);
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    /**
     * Returns the privacy row only in landscape and only when FiveElementUtils enables it for the
     * last bound ad; in every other case it returns null.
     */
    public PrivacyLinksView getEndingCardFiveElementView(){
        if (isLandscape() && FiveElementUtils.isFiveElementEnabled(this.ad)) {
            return fiveElementView;
        }
        return null;
    }

    /**
     * The number of lines the description uses is only known after layout, so the button spacing
     * is set from a one-shot global layout listener and not here.
     */
    public void setDesc(String des) {
        desc.setText(des);
        //自适应调整边距
        desc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A description that wraps (desc allows at most two lines) takes more height, so
                // the button row moves closer with a 23dp top margin; a single line keeps the 42dp
                // that initViews sets.
                btnLayoutParams.topMargin = DensityUtils.dip2px(context, desc.getLineCount() > 1 ? 23 : 42);
                btnLayout.setLayoutParams(btnLayoutParams);
                // The listener removes itself after the first pass so that later layouts do not
                // reset the margin; each call to setDesc registers a new one.
                desc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }

    /**
     * Shows the float as Java prints it, for example 4.5f becomes "4.5" and 4f becomes "4.0".
     */
    public void setScore(float score) {
        scoreView.setText(String.valueOf(score));
    }

    /**
     * Hides or shows the whole info row, which also holds the download count and the app size, not
     * just the score.
     */
    public void setScoreState(boolean show) {
        scoreLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String tit) {
        title.setText(tit);
    }

    private String textKeyOne = decrypt_string.decrypt(new int[]{55465,156});
    private String textKeyTwo = decrypt_string.decrypt(new int[]{1378,81});
    private String textKeyThree = decrypt_string.decrypt(new int[]{41079,70});
    /**
     * Must run before any setter because it creates every child view. Each view that another one
     * is placed BELOW gets a generated id so the RelativeLayout rules can refer to it, and the
     * vertical order is icon, title, description, info row, button row.
     */
    private void initViews(Context context) {
        this.context = context;

        int iconSize = DensityUtils.dip2px(context, 60);

        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // Landscape pushes the icon further down, 50dp against 32dp in portrait.
        iconLayoutParams.topMargin = DensityUtils.dip2px(this.context, isLandscape() ? 50 : 32);
        iconLayoutParams.bottomMargin = DensityUtils.dip2px(this.context, 16);
        iconLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        icon = new IconView(this.context, 14);
        icon.setId(BackgroundUtils.generateViewId());
        addView(icon, iconLayoutParams);

        int titleSide = DensityUtils.dip2px(this.context, 28);
        int titleSideH = DensityUtils.dip2px(this.context, 43);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Title and description share side margins: 43dp in landscape, 28dp in portrait.
        titleLayoutParams.leftMargin = isLandscape() ? titleSideH : titleSide;
        titleLayoutParams.rightMargin = isLandscape() ? titleSideH : titleSide;
        titleLayoutParams.bottomMargin = DensityUtils.dip2px(this.context, 13.33f);
        titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLayoutParams.addRule(RelativeLayout.BELOW, icon.getId());
        title = new TextView(this.context);
        title.setId(BackgroundUtils.generateViewId());
        // The title is kept to one centred line, and longer names are cut with an ellipsis at the
        // end.
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setIncludeFontPadding(false);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        title.setTextColor(0xFF000000);
        title.setGravity(Gravity.CENTER);
        addView(title, titleLayoutParams);


        RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descLayoutParams.leftMargin = isLandscape() ? titleSideH : titleSide;
        descLayoutParams.rightMargin = isLandscape() ? titleSideH : titleSide;
        descLayoutParams.bottomMargin = DensityUtils.dip2px(this.context, 10);
        descLayoutParams.addRule(RelativeLayout.BELOW, title.getId());
        descLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        desc = new TextView(this.context);
        desc.setId(BackgroundUtils.generateViewId());
        // Two lines at most; this limit is what makes the line-count check in setDesc a choice
        // between exactly one and two lines.
        desc.setMaxLines(2);
        desc.setLineSpacing(10.0f, 1.0f);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        desc.setEllipsize(TextUtils.TruncateAt.END);
        desc.setIncludeFontPadding(false);
        desc.setGravity(Gravity.CENTER);
        desc.setTextColor(0xFF888888);
        desc.setGravity(Gravity.CENTER);
        addView(desc, descLayoutParams);


        // The info row is a horizontal LinearLayout whose children go left to right: star icon,
        // score, divider, download count, divider, app size.
        RelativeLayout.LayoutParams scoreLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scoreLayoutParams.addRule(RelativeLayout.BELOW, desc.getId());
        scoreLayout = new LinearLayout(this.context);
        scoreLayout.setId(BackgroundUtils.generateViewId());
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayout.setLayoutParams(scoreLayoutParams);

        Bitmap scoreIconBitmap = DrawableUtils.getBitmap(context, decrypt_string.decrypt(new int[]{56268,186,165,186,163,147,161,163,168,185,160,169,147,174,165,182,147,185,165,147,190,173,184,165,162,171,147,188,190,169,191,191,226,188,162,171}));
        scoreIcon = new ImageView(context);
        int scoreSize = DensityUtils.dp2px(context, 11f);
        LinearLayout.LayoutParams scoreIconLayoutParams = new LinearLayout.LayoutParams(scoreSize, scoreSize);
        scoreIcon.setImageBitmap(scoreIconBitmap);
        scoreLayout.addView(scoreIcon, scoreIconLayoutParams);
        scoreView = new TextView(this.context);
        scoreView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{511,220,185,187,190,189,206,198})));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LinearLayout.LayoutParams scoreViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreViewLayoutParams.setMargins(DensityUtils.dip2px(this.context, 1), 0, 0, 0);
        scoreLayout.addView(scoreView, scoreViewLayoutParams);

        // Each divider is 1dp wide and 8dp tall, with 6dp of space on both sides.
        int dividerHeight = DensityUtils.dip2px(this.context, 8);
        int dividerMargin = DensityUtils.dip2px(this.context, 6);
        scoreDivider = new View(this.context);
        String dividerColor = decrypt_string.decrypt(new int[]{33529,218,188,186,188,186,188,186});
        scoreDivider.setBackgroundColor(Color.parseColor(dividerColor));
        LinearLayout.LayoutParams scoreDividerLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1), dividerHeight);
        scoreDividerLayoutParams.setMargins(dividerMargin, 0, dividerMargin, 0);
        scoreLayout.addView(scoreDivider, scoreDividerLayoutParams);

        downloadCountView = new TextView(this.context);
        String infoTextColor = decrypt_string.decrypt(new int[]{61098,137,146,146,146,146,146,146});
        downloadCountView.setTextColor(Color.parseColor(infoTextColor));
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        downloadCountView.setLines(1);
        Drawable downloadDrawable = DrawableUtils.loadDrawable(context, decrypt_string.decrypt(new int[]{32057,79,80,79,86,102,84,86,93,76,85,92,102,91,80,67,102,76,80,102,93,86,78,87,85,86,88,93,102,94,75,88,64,23,73,87,94}));
        // If the download icon can't be loaded, the count is shown as text alone with no leading
        // icon.
        if (downloadDrawable != null) {
            // The drawable's own minimum width and intrinsic height are passed through dip2px, so
            // its bounds are scaled by screen density before it is placed at the start of the
            // text.
            downloadDrawable.setBounds(0, 0, DensityUtils.dip2px(this.context, downloadDrawable.getMinimumWidth()), DensityUtils.dip2px(this.context, downloadDrawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(downloadDrawable, null, null, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(this.context, 2));
        }
        scoreLayout.addView(downloadCountView);

        // The app-size divider and text start hidden, and only setAppSize reveals them.
        appSizeDivider = new View(this.context);
        appSizeDivider.setBackgroundColor(Color.parseColor(dividerColor));
        appSizeDivider.setVisibility(GONE);
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1), dividerHeight);
        dividerLayoutParams.setMargins(dividerMargin, 0, dividerMargin, 0);
        scoreLayout.addView(appSizeDivider, dividerLayoutParams);


        appSizeView = new TextView(this.context);
        appSizeView.setTextColor(Color.parseColor(infoTextColor));
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        appSizeView.setLines(1);
        appSizeView.setVisibility(GONE);
        scoreLayout.addView(appSizeView);
        // The row is added to the card only after all its children, under the id that the button
        // row uses for its BELOW rule.
        addView(scoreLayout, scoreLayoutParams);


        int btnPaddingH = DensityUtils.dip2px(this.context, 22);
        int btnPaddingHL = DensityUtils.dip2px(this.context, 37);

        btnLayout = new LinearLayout(this.context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The button row is 48dp high, spans the card between both parent edges and sits below the
        // info row, with 37dp side margins in landscape and 22dp in portrait.
        btnLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.context, 48));
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLayoutParams.addRule(RelativeLayout.BELOW, scoreLayout.getId());
        btnLayoutParams.leftMargin = isLandscape() ? btnPaddingHL : btnPaddingH;
        btnLayoutParams.rightMargin = isLandscape() ? btnPaddingHL : btnPaddingH;
        btnLayoutParams.bottomMargin = btnPaddingH;
        // The default 42dp gap is the single-line value; setDesc lowers it to 23dp when the
        // description wraps.
        btnLayoutParams.topMargin = DensityUtils.dip2px(this.context, 42);

        // The install view fills the whole button row, so the row's height and margins decide the
        // button's size.
        installViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                          LinearLayout.LayoutParams.MATCH_PARENT);
        installView = new ClickReportView(this.context);
        installView.setGravity(Gravity.CENTER);
        installView.setId(BackgroundUtils.generateViewId());
        installView.applyDefaultStyle();
        btnLayout.addView(installView, installViewParams);

        addView(btnLayout, btnLayoutParams);

        // In landscape a privacy row is pinned to the bottom of the card and stays GONE until
        // showFiveElement binds an ad to it.
        if (isLandscape()) {
            RelativeLayout.LayoutParams fiveElementViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            fiveElementViewLayoutParams.bottomMargin = btnPaddingH;
            fiveElementViewLayoutParams.leftMargin = btnPaddingH;
            fiveElementViewLayoutParams.rightMargin = btnPaddingH;
            fiveElementViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            fiveElementViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            fiveElementViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fiveElementView = new PrivacyLinksView(this.context);
            addView(fiveElementView, fiveElementViewLayoutParams);
            fiveElementView.setVisibility(GONE);
        }

        // White background with 30dp corners, converted to pixels.
        GradientDrawable dialogDrawable = new GradientDrawable();
        dialogDrawable.setShape(GradientDrawable.RECTANGLE);
        dialogDrawable.setColor(0xFFFFFFFF);
        float radius = DensityUtils.dp2px(context, 30);
        if (isLandscape()) {
            // The radii array holds x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so in landscape only the two left corners are rounded; portrait rounds
            // all four.
            dialogDrawable.setCornerRadii(
                    new float[] {radius, radius, 0, 0, 0, 0, radius, radius});
        } else {
            dialogDrawable.setCornerRadius(radius);
        }
        this.setBackground(dialogDrawable);
    }

    /**
     * Reads the orientation live on each call, but the layout was fixed in initViews, so a later
     * rotation changes what this returns without rebuilding the views.
     */
    private boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Binds and shows the privacy row only when the card was built in landscape and the ad enables
     * it; otherwise only the stored ad changes.
     */
    public void showFiveElement(AdData ad, String source){
        this.ad = ad;
        if (isLandscape() && fiveElementView != null && FiveElementUtils.isFiveElementEnabled(ad)) {
            fiveElementView.bindAd(ad, source);
            fiveElementView.setVisibility(VISIBLE);
        }
    }

    /**
     * Hands title, install button and this card to ImageLoader2 along with the style for the
     * current orientation and an int of 2 in landscape or 0 in portrait.
     */
    public void showAdInfo(AdData ad, String source) {
        this.ad = ad;
        ImageLoader2.bindAdInfo(context, ad, title, source, installView, this,
                isLandscape() ? EndingCardStyle.Type.LANDSCAPE : EndingCardStyle.Type.PORTRAIT, isLandscape() ? 2 : 0);
    }

    /**
     * Passes the raw bytes and the file straight to the icon view, which does the loading.
     */
    public void loadIconBytes(byte[] imageBytes, File imageFile) {
        icon.loadImage(imageBytes, imageFile);
    }

    /**
     * 给广告view设置点击监听
     */
    public void setAdClickListener(AdData ad,
                                   final AdWidgetClickListener listener) {
        // The icon gets the listener directly, while the rest of the card reports through the
        // click handler below.
        this.ad = ad;
        if (listener != null && icon != null) {
            icon.setOnADWidgetClickListener(listener);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    AdClickInfo adClickInfo = new AdClickInfo();
                    try {
                        // Builds click info from the touch coordinates inherited from the base
                        // layout, plus the area and jump value that NativeManager works out for
                        // the clicked view.
                        adClickInfo = AdClickInfo.create(upX, upY, downX,
                                downY, false,
                                AdConfig.defaultClickType)
                                .setArea(NativeManager.getInstance().getArea(v))
                                .setJump(NativeManager.getInstance().handlerJump(v));
                    } catch (Throwable e) {
                    }
                    // If building the click info threw, an empty AdClickInfo is passed instead, so
                    // the listener is still called.
                    listener.onWidgetClick(v, adClickInfo);
                }
            }
        });


        // The privacy row forwards clicks to the same listener, but only when it exists and is
        // enabled for this ad.
        if (isLandscape() && fiveElementView != null && FiveElementUtils.isFiveElementEnabled(this.ad)){
            fiveElementView.setOnADWidgetClickListener(listener);
        }
    }

    /**
     * Fills the description with fixed text in which part is highlighted in a given colour. Unlike
     * setDesc it adds no layout listener, so the button row keeps its current top margin.
     */
    public void setDefaultDesc() {
        desc.setText(TextFormatUtils.highlightText(
                decrypt_string.decrypt(new int[]{59307,104210,112208,113108,111585,91164,112700,114429,111898}),
                decrypt_string.decrypt(new int[]{10923,95229,96282}),
                decrypt_string.decrypt(new int[]{51060,87,77,77,77,77,77,77}),
                decrypt_string.decrypt(new int[]{41126,133,224,149,149,159,151,229})));
    }
}
