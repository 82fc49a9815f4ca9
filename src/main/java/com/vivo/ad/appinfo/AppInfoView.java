/*
 * Builds a vertical, centered app-info card in code: an icon, a one-line title, a description, a
 * hidden tip line and a row holding a star rating, a download count and an app size between two
 * thin dividers. The constructors all run init once, which creates every child and adds them in
 * that order, so callers only fill content through the setters. The description and the tip share
 * the same slot: showTip hides the description and showDesc brings it back. The score row can be
 * hidden while keeping its space.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.BaseLoader;
import com.vivo.mobilead.unified.base.click.IndexedClickView2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.TextFormatUtils;

import java.io.File;

public class AppInfoView extends LinearLayout {

    private IndexedClickView2 icon;
    private LinearLayout.LayoutParams titleParams;
    private TextView tvTitle;
    private LinearLayout.LayoutParams descParams;
    private TextView desc;
    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams scoreParams;
    private StarRatingView ratingBar;
    private TextView downloadCount;
    private LinearLayout.LayoutParams actionParams;

    private TextView appSize;
    private TextView tipView;

    /**
     * Each constructor chains to the three-argument one, so init runs exactly once whichever is
     * used.
     */
    public AppInfoView(Context context) {
        this(context, null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public AppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);

    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        int masterRadius = DensityUtils.dip2px(context,16.0f);
        icon = new IndexedClickView2(context,masterRadius);
        // The icon is a fixed 60 dp square; dip2px turns dp into pixels for the current screen
        // density.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context,60.0f), DensityUtils.dip2px(context,60.0f));
        icon.setLayoutParams(iconParams);

        tvTitle = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 17.0f);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setMaxWidth(DensityUtils.dip2px(context, 181.0f));
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setSingleLine();
        tvTitle.setIncludeFontPadding(false);
        Typeface typeface = Typeface.create(decrypt_string.decrypt(new int[]{3103,108,126,113,108,50,108,122,109,118,121,50,114,122,123,118,106,114}), Typeface.NORMAL);
        tvTitle.setTypeface(typeface);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so each
        // decoded color constant here must be a valid color string or building the view fails.
        tvTitle.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{28266,73,90,90,90,90,90,90})));

        desc = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 10.0f);
        desc.setLayoutParams(descParams);
        // The size is given in raw pixels after converting 15 dp, which matches a dip unit apart
        // from dip2px rounding.
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context,15.0f));
        // Up to two lines, centered, within 260 dp, shown at 70% opacity.
        desc.setMaxLines(2);
        desc.setMaxWidth(DensityUtils.dip2px(context, 260.0f));
        desc.setAlpha(0.7f);
        desc.setGravity(Gravity.CENTER);
        desc.setIncludeFontPadding(false);
        desc.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{24601,58,32,32,32,32,32,32})));

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dip2px(context, 10.0f);
        scoreLayout.setLayoutParams(scoreParams);

        ratingBar = new StarRatingView(context);
        View line1 = new View(context);
        View line2 = new View(context);
        // One LayoutParams instance serves both dividers (1 by 8 dp with 8 dp side margins), so
        // changing it later changes both.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 8.0f));
        lineParams.leftMargin = DensityUtils.dip2px(context, 8.0f);
        lineParams.rightMargin = DensityUtils.dip2px(context, 8.0f);
        line1.setLayoutParams(lineParams);
        line1.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{44290,33,49,50,50,50,50,50,50,50})));
        line2.setLayoutParams(lineParams);
        line2.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{44290,33,49,50,50,50,50,50,50,50})));

        downloadCount = new TextView(context);
        downloadCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15.0f));
        downloadCount.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{24601,58,32,32,32,32,32,32})));
        Drawable drawableRight = DrawableUtils.loadDrawable(context,decrypt_string.decrypt(new int[]{65478,176,175,176,169,153,171,169,162,179,170,163,153,164,175,188,153,179,175,153,162,169,177,168,170,169,167,162,153,161,180,167,191,232,182,168,161}));
        // loadDrawable may return null, and then the count shows without a trailing icon.
        if (drawableRight != null) {
            // setCompoundDrawables draws with the drawable's own bounds rather than intrinsic
            // ones, so the bounds must be set first or the icon would have zero size; here the
            // drawable's minimum width and intrinsic height are each passed through dip2px.
            drawableRight.setBounds(0, 0, DensityUtils.dip2px(context, drawableRight.getMinimumWidth()), DensityUtils.dip2px(context, drawableRight.getIntrinsicHeight()));
            downloadCount.setCompoundDrawables(null, null, drawableRight, null);
            downloadCount.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4.0f));
        }

        appSize = new TextView(context);
        appSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15.0f));
        appSize.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{24601,58,32,32,32,32,32,32})));

        // Children go in as rating, divider, count, divider, size, left to right.
        scoreLayout.addView(ratingBar);
        scoreLayout.addView(line1);
        scoreLayout.addView(downloadCount);
        scoreLayout.addView(line2);
        scoreLayout.addView(appSize);

        actionParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 200.0f), DensityUtils.dip2px(context, 41.0f));
        actionParams.topMargin = DensityUtils.dip2px(context, 20.0f);

        addView(icon);
        addView(tvTitle);
        addView(desc);
        // The tip is added after the description and before the score row, so when showTip swaps
        // them it appears in the same place.
        initTipView();
        addView(scoreLayout);

    }

    private void initTipView() {
        tipView = new TextView(getContext());
        LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pa.gravity = Gravity.CENTER;
        pa.topMargin = DensityUtils.dip2px(getContext(), 10.0f);
        tipView.setLayoutParams(pa);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        tipView.setLines(1);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        tipView.setTypeface(Typeface.DEFAULT_BOLD);
        tipView.setPadding(DensityUtils.dip2px(getContext(), 10.0f), 0, DensityUtils.dip2px(getContext(), 10.0f), 0);
        // The tip starts as GONE and takes no space until showTip is called.
        tipView.setVisibility(GONE);
        addView(tipView, pa);
    }

    public void hideScoreLayout(){

        // INVISIBLE keeps the row's space, so the views above do not move.
        scoreLayout.setVisibility(INVISIBLE);
    }

    public void bindDesc() {
        // Replaces any text set through setDesc with the result of TextFormatUtils.highlightText
        // fed four decoded constant strings.
        desc.setText(TextFormatUtils.highlightText(
                decrypt_string.decrypt(new int[]{38539,124466,116592,116980,115393,70972,117020,118749,115770}),
                decrypt_string.decrypt(new int[]{41132,129530,127517}),
                decrypt_string.decrypt(new int[]{36613,38,60,60,60,60,60,60}),
                decrypt_string.decrypt(new int[]{18089,138,239,154,154,144,152,234})));
    }


    public TextView getDescView() {
        return desc;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setAppSize(long app_size) {

        try {
            // Integer division by 1024 drops the remainder: 5,000,000 gives 4882, then a decoded
            // suffix is appended. Any exception here is caught and ignored, so the old text stays.
            appSize.setText((app_size / 1024) + decrypt_string.decrypt(new int[]{3909,8,7}));
        } catch (Exception e) {

        }
    }

    public void setDesc(String desc) {
        this.desc.setText(desc);
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount.setText(downloadCount);
    }

    public void setIcon(Bitmap bitmap) {
        this.icon.setImageBitmap(bitmap);
    }

    public void setIconClick(final BaseLoader.AdWidgetClickListener listener) {
        // A null listener registers nothing, so any earlier listener stays in place; the wrapper
        // only forwards the view and click info.
        if (listener != null && icon != null) {
            icon.setOnADWidgetClickListener(new BaseLoader.AdWidgetClickListener() {
                @Override
                public void onClick(View view, AdClickInfo clickInfo) {
                    listener.onClick(view, clickInfo);
                }
            });
        }
    }

    public void setLlScoreState(boolean state) {

        // true shows the row, false makes it INVISIBLE, which keeps its space like
        // hideScoreLayout.
        if (state) {
            scoreLayout.setVisibility(VISIBLE);
        } else {
            scoreLayout.setVisibility(INVISIBLE);
        }
    }

    public void setScore(float score) {
        ratingBar.setRating(score);
    }

    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    public void showTip(SpannableStringBuilder spannableStringBuilder) {
        tipView.setText(spannableStringBuilder);
        // Hiding the description with GONE lets the tip take its place without an empty gap.
        tipView.setVisibility(VISIBLE);
        desc.setVisibility(GONE);
    }

    public void showDesc() {
        // This reverses showTip and can be called even if showTip never ran.
        if (tipView != null) {
            tipView.setVisibility(GONE);
        }
        if (desc != null) {
            desc.setVisibility(VISIBLE);
        }
    }

    public void setIconFromFile(byte[] byteData, File outFile) {
        // Passes the bytes and target file straight to the icon view, which decides how the image
        // is loaded.
        icon.loadImage(byteData, outFile);
    }
}
