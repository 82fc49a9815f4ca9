/*
 * Builds a feed ad card: a fixed-size material area (a video player when the ad type is 4,
 * otherwise a cover image) with an ad mark and an info button laid over it, followed by a
 * description, an optional icon-and-name row, a wide action button and an optional logo.
 * initDimens builds that column through createContentLayout and wraps it in an animated frame: a
 * scroll-style reveal for layout type 52 and a two-layer tilt for any other type. The frame's
 * animation-end callback sets contentReady. onContentReady passes on to the base class only once
 * that flag is set, and setAnimationEnable lets callers skip the animation. When the cover bitmap
 * arrives, onImageLoaded shows it and places a blurred copy behind the material.
 */
package com.vivo.mobilead.unified.base.material.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.privacy.AdInfoBar;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.card.AdContentView;
import com.vivo.mobilead.unified.base.view.card.VideoAdView;
import com.vivo.mobilead.unified.base.click.ClickableAdView;
import com.vivo.mobilead.unified.base.click.DelegatingClickView;
import com.vivo.mobilead.util.AdClickUtils;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AdImageUtils;
import com.vivo.mobilead.util.AdStyleUtils;
import com.vivo.mobilead.util.BitmapBlurUtils;
import com.vivo.mobilead.util.ClickReportUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

public class FeedMaterialView extends AdContentView {
    private ImageView coverView;
    /**
     * Set through the context-and-type constructor. In initDimens, 52 selects the scroll reveal
     * and any other value selects the tilt.
     */
    private int layoutType;
    private AnimatedFrameView animView;
    /**
     * Gate for onContentReady. It stays false until the frame's animation ends or animations are
     * switched off.
     */
    private boolean contentReady;

    public FeedMaterialView(Context context, int type) {
        this(context, (AttributeSet) null);
        layoutType = type;
    }

    public FeedMaterialView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FeedMaterialView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected GradientDrawable createBackground(float[] corners) {
        // Keeps the base class's corner shape and only replaces its fill colour.
        GradientDrawable background = super.createBackground(corners);
        background.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{37578, 233, 254, 137, 250, 250, 250, 250, 250, 250})));
        return background;
    }

    @Override
    protected void initDimens(AdData adData, AdParams adParams) {
        super.initDimens(adData, adParams);
        // Without params the source string falls back to a fixed default; the same fallback is
        // used when the video is bound in createContentLayout.
        String sourceAppend = adParams == null ? decrypt_string.decrypt(new int[]{52317}) : adParams.getSourceAppend();
        setBackgroundColor(AdDataUtil.getBackgroundColor(adData));
        if (AdStyleUtils.shouldShowAppInfo(adData)) {
            attachImage(container, adData, sourceAppend);
        }
        // The content column is built before either frame so it can be handed to whichever frame
        // is chosen below.
        LinearLayout contentLayout = createContentLayout();
        // Layout type 52 unrolls the content like a scroll; any other type tilts it.
        if (this.layoutType == 52) {
            contentLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{44773, 198, 209, 161, 163, 163, 163, 163, 163, 163})));
            this.animView = new NovelScrollView(getContext());
            // The column is inset 32.67 dp on the sides and 48 dp top and bottom, both times
            // scale; at scale 1 and density 2 that is roughly 65 px and 96 px.
            int horizontalPadding = DensityUtils.dip2px(getContext(), 32.67f * scale);
            int verticalPadding = DensityUtils.dip2px(getContext(), 48.0f * scale);
            this.animView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            this.animView.addView(contentLayout);
        } else {
            // The tilt frame gets the same scale, so its layers match the 268 dp material width
            // used here.
            this.animView = new TiltImageView(getContext(), scale);
            contentLayout.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{13284, 199, 221, 221, 162, 162, 162, 214, 161, 212})));
            // addContentView puts the column on the tilt frame's layer that is added last.
            this.animView.addContentView(contentLayout);
        }
        setPadding(0, 0, 0, 0);
        // The listener is set after the frame exists. NovelScrollView also adds it to an animator
        // that already exists, while TiltImageView only keeps it for animators started later.
        this.animView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The flag must be set before the call, because onContentReady returns early while
                // it is false.
                FeedMaterialView.this.contentReady = true;
                FeedMaterialView.this.onContentReady();
            }
        });
        this.container.addView(this.animView);
        setAdVisible(AdImageUtils.getAdVisibility(adData));
    }

    /**
     * Builds a 24 dp high row: the ad icon, clickable through the shared click listener, and then
     * a single-line text ellipsized at the end and placed 8 dp to the icon's right. Because the
     * app name is set last, it replaces the title set just before.
     */
    private LinearLayout createTitleRow() {
        int dip2px = DensityUtils.dip2px(getContext(), 24.0f * scale);
        LinearLayout linearLayout = new LinearLayout(getContext());
        ClickableAdView clickableAdView = new ClickableAdView(getContext(), DensityUtils.dip2px(getContext(), 4.0f * scale));
        clickableAdView.setOnADWidgetClickListener(this.clickListener);
        linearLayout.addView(clickableAdView, dip2px, dip2px);
        bindIcon(clickableAdView, AdImageUtils.getIconUrl(this.adData));
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{28999, 100, 6, 114, 119, 119, 119, 119, 119, 119})));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f * scale);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setIncludeFontPadding(false);
        textView.setText(AdImageUtils.getTitle(this.adData));
        textView.setText(this.adData.getAppInfo().getAppName());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 8.0f * scale);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(textView, layoutParams);
        return linearLayout;
    }

    /**
     * Returns the card's vertical column, as wide as the material area. Its children, in order,
     * are the material container, the description, the icon row when app info is shown, the action
     * button and the logo when shown. The ad mark and the info button sit inside the material
     * container, not in the column.
     */
    private LinearLayout createContentLayout() {
        int dip2px = DensityUtils.dip2px(getContext(), 12.0f * scale);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(getMaterialContainerWidth(), FrameLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Ad type 4 takes the video branch. Both branches store the container in materialContainer
        // and hook it to the same click listener.
        if (AdImageUtils.getAdType(this.adData) == 4) {
            this.materialType = 0;
            this.materialContainer = createVideoContainer();
            this.videoView = createVideoView();
            // When no params were given, audio focus is passed to the video view as null.
            Boolean bool = null;
            if (this.adParams != null) {
                bool = this.adParams.getAudioFocus();
            }
            VideoAdView videoAdView = this.videoView;
            AdData adData = this.adData;
            AdParams adParams = this.adParams;
            videoAdView.bind(adData, adParams == null ? decrypt_string.decrypt(new int[]{36358}) : adParams.getSourceAppend(), decrypt_string.decrypt(new int[]{62721, 53}), bool);
            this.materialContainer.addView(this.videoView, new LinearLayout.LayoutParams(this.videoView.getLayoutParams()));
            this.materialContainer.setOnADWidgetClickListener(this.clickListener);
            bindVideo(this.videoView, this.adData);
        } else {
            this.materialType = 0;
            this.materialContainer = createImageContainer();
            this.coverView = createCoverView();
            this.materialContainer.addView(this.coverView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            this.materialContainer.setOnADWidgetClickListener(this.clickListener);
            bindMaterial(this.materialContainer, this.adData);
        }
        // The material area is 268 x 214.33 dp times scale, the same sizes that
        // getMaterialContainerWidth and getMaterialContainerHeight report.
        linearLayout.addView(this.materialContainer, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        initAdInfo(this.adData);
        // The ad mark sits at the container's top-left with 12 dp margins; dip2px in this method
        // is 12 dp times scale.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dip2px;
        layoutParams.leftMargin = dip2px;
        this.materialContainer.addView(createAdMark(this.adData, this.adParams), layoutParams);
        int infoButtonSize = DensityUtils.dp2px(getContext(), 24.0f * scale);
        RelativeLayout.LayoutParams infoButtonParams = new RelativeLayout.LayoutParams(infoButtonSize, infoButtonSize);
        // Places the info button in the top-right corner with 12 dp margins.
        infoButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        infoButtonParams.setMargins(0, dip2px, dip2px, 0);
        this.materialContainer.addView(createInfoButton(), infoButtonParams);
        TextView description = createDescription(2, this.adData);
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The description gets 12 dp margins on the sides and top, and no bottom margin.
        descriptionParams.setMargins(dip2px, dip2px, dip2px, 0);
        linearLayout.addView(description, descriptionParams);
        if (AdStyleUtils.shouldShowAppInfo(this.adData)) {
            LinearLayout titleRow = createTitleRow();
            LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 24.0f * scale));
            titleRowParams.topMargin = dip2px;
            titleRowParams.leftMargin = dip2px;
            titleRowParams.rightMargin = dip2px;
            linearLayout.addView(titleRow, titleRowParams);
        }
        // The action button is 244 x 48 dp times scale and is centred 28.67 dp below the row
        // before it.
        this.bottomWidget = new DelegatingClickView(getContext());
        this.bottomWidget.applyDefaultStyle();
        this.bottomWidget.setText(this.adData);
        this.bottomWidget.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f * scale);
        this.bottomWidget.setOnAWClickListener(this.clickListener);
        int buttonWidth = DensityUtils.dip2px(getContext(), 244.0f * scale);
        int buttonHeight = DensityUtils.dip2px(getContext(), 48.0f * scale);
        this.bottomWidget.setWidth(buttonWidth);
        this.bottomWidget.setHeight(buttonHeight);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonParams.topMargin = DensityUtils.dip2px(getContext(), 28.67f * scale);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(this.bottomWidget, buttonParams);
        // When the logo helper says a logo should be shown, it adds a 20.67 dp high logo row 8 dp
        // below the button, and the field keeps the view it returns. Otherwise the button gets a
        // 28 dp bottom margin that closes the card.
        if (AdClickUtils.shouldShowLogo(this.activity, linearLayout, this.adData)) {
            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 20.67f * scale));
            logoParams.topMargin = DensityUtils.dip2px(getContext(), 8.0f * scale);
            logoParams.gravity = Gravity.CENTER_HORIZONTAL;
            this.logoView = AdClickUtils.addLogoView(this.activity, linearLayout, logoParams, this.adData, (int) (12.0f * scale), this.logoView, this.clickListener);
        } else {
            // buttonParams is the object already attached to the button, so setting its margin
            // after addView still applies at the next layout.
            buttonParams.bottomMargin = DensityUtils.dip2px(getContext(), 28.0f * scale);
        }
        ClickReportUtil.attachClickReport(this.activity, 5, this.adData, this.bottomWidget);
        return linearLayout;
    }

    /**
     * Builds the 24 dp rounded square in the material's top-right corner: an 8 dp icon centred on
     * a filled background whose eight radius values (x and y for each of the four corners) are all
     * 12 dp times scale. It is stored in infoButton and returned, and its clicks go to the base
     * class's onClickListener instead of the ad click listener.
     */
    private RelativeLayout createInfoButton() {
        int dip2px = DensityUtils.dip2px(getContext(), 8.0f * scale);
        this.infoButton = new RelativeLayout(getContext());
        this.infoButton.setContentDescription(decrypt_string.decrypt(new int[]{31114, 233, 230, 229, 249, 239, 201, 229, 228, 254, 235, 227, 228, 239, 248}));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(DrawableUtils.loadDrawable(getContext(), decrypt_string.decrypt(new int[]{6068, 194, 221, 194, 219, 235, 217, 219, 208, 193, 216, 209, 235, 209, 204, 196, 198, 209, 199, 199, 235, 215, 216, 219, 199, 209, 154, 196, 218, 211})));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dip2px, dip2px);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.infoButton.addView(imageView, layoutParams);
        this.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedMaterialView.this.onClickListener.onClick(view);
            }
        });
        float radius = (float) DensityUtils.dip2px(getContext(), 12.0f * scale);
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{11873, 66, 85, 34, 81, 81, 81, 81, 81, 81})));
        gradientDrawable.setCornerRadii(radii);
        this.infoButton.setBackground(gradientDrawable);
        return this.infoButton;
    }

    @Override
    protected int getMaterialContainerWidth() {
        // 268 dp times scale; for example 804 px at scale 1 on a density-3 screen.
        return DensityUtils.dip2px(getContext(), 268.0f * scale);
    }

    @Override
    protected int getMaterialContainerHeight() {
        // 214.33 dp times scale, about 643 px at scale 1 on a density-3 screen.
        return DensityUtils.dip2px(getContext(), 214.33f * scale);
    }

    /**
     * The frame is told first so it can go to its end state. Disabling marks the content ready at
     * once, so the next onContentReady reaches the base class without waiting for an animation
     * end. Enabling clears the flag, so the gate waits for the frame's animation again.
     */
    public void setAnimationEnable(boolean enable) {
        AnimatedFrameView animatedFrameView = this.animView;
        if (animatedFrameView != null) {
            animatedFrameView.setAnimationEnable(enable);
        }
        this.contentReady = !enable;
    }

    @Override
    protected void onContentReady() {
        // Calls made before the flag is set are dropped, not queued; the animation-end listener
        // calls again once it has set the flag.
        if (!this.contentReady)
            return;
        super.onContentReady();
    }

    @Override
    protected AdInfoBar createLoadingView(Context context) {
        AdInfoBar adInfoBar = new AdInfoBar(context);
        // This 4 dp side and 2 dp top/bottom padding is not multiplied by scale, unlike the rest
        // of the card.
        int dip2px = DensityUtils.dip2px(getContext(), 4.0f);
        int dip2px2 = DensityUtils.dip2px(getContext(), 2.0f);
        adInfoBar.setPadding(dip2px, dip2px2, dip2px, dip2px2);
        adInfoBar.setTextStyle(10, -1);
        return adInfoBar;
    }

    @Override
    protected int[] getMinSize() {
        return new int[]{240, 377};
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // A missing or recycled bitmap skips both the cover and the blur and goes straight to the
        // fallback, passing whether the ad is the video type (4).
        if (bitmap == null || bitmap.isRecycled()) {
            showFallback(AdImageUtils.getAdType(this.adData) == 4);
            return;
        }
        // The bitmap is shown only when the cover view exists; the inherited imageView is updated
        // only in that same case.
        if (coverView != null) {
            coverView.setImageBitmap(bitmap);
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        // A blurred, downscaled copy of the image is placed behind the material.
        BitmapBlurUtils.blur(BitmapBlurUtils.scale(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3), 3.0f, 50, new BitmapBlurUtils.BlurCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                onBlurred(bitmap);
            }

            @Override
            public void onFailure() {
                onBlurFailed();
            }

            // The blur runs on a copy scaled to a third of the material size (integer division);
            // for example, an 804 x 643 px area gives a 268 x 214 px copy. The result is inserted
            // at child index 0, so it is drawn beneath the cover and the overlays, filling the
            // container with centre crop. Nothing is added if the container is null.
            public void onBlurred(Bitmap bitmap) {
                if (FeedMaterialView.this.materialContainer != null) {
                    ImageView imageView = new ImageView(FeedMaterialView.this.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageBitmap(bitmap);
                    FeedMaterialView.this.materialContainer.addView(imageView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                FeedMaterialView.this.showFallback(true);
            }

            // Both blur outcomes end in showFallback(true), so that step runs whether or not the
            // backdrop was added.
            public void onBlurFailed() {
                FeedMaterialView.this.showFallback(true);
            }
        });
    }
}
