package com.vivo.mobilead.unified.base.view.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AppAdInfo;
import com.vivo.ad.privacy.AdInfoBar;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseLoader;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.click.ClickableAdView;
import com.vivo.mobilead.unified.base.click.ListenerClickView;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import org.json.JSONArray;

/**
 * Base of the material card views: holds the card's ad and params, its content container, the
 * optional material (image or video) and the listeners the card reports clicks and web-view
 * visibility to. render builds the card; subclasses shape it through the create and init hooks.
 */
public abstract class ConfigReporter extends FrameLayout {

    /** Hears when a view covering the card (the light component web view) shows or goes. */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    protected Context context;
    protected Activity activity;
    /** Text and spacing factor of the card (1 at the design size). */
    protected float density = 1f;
    /** Size factor of the material cards (1 at the design size). */
    protected float scale = 1f;
    protected AdData adData;
    protected AdParams adParams;
    protected RelativeLayout container;
    /** Time left before the light component is shown, in ms. */
    protected int countdownMs;
    protected BaseLoader.AdWidgetClickListener adClickListener;
    protected VisibilityListener visibilityListener;
    /** Whether the light component web view is attached over the activity. */
    protected boolean viewAttached;
    protected VideoAdView videoView;
    protected ListenerClickView materialContainer;
    protected int materialType;
    /** The card's background copy of the material image. */
    protected ImageView imageView;
    protected View logoView;
    protected RelativeLayout infoButton;
    /** Clicks of the info button (set by the card's owner). */
    protected View.OnClickListener onClickListener;

    /**
     * Clicks of the card's widgets: each goes to adClickListener with its click info. A plain view
     * click comes from the card's close button (createCloseLayout): the card closes.
     */
    protected final WidgetClickListener clickListener = new WidgetClickListener();

    protected class WidgetClickListener implements View.OnClickListener, AdWidgetClickListener {
        @Override
        public void onClick(View view) {
            setVisibility(View.GONE);
            destroy();
        }

        @Override
        public void onWidgetClick(View view, AdClickInfo clickInfo) {
            if (adClickListener != null) {
                adClickListener.onClick(view, clickInfo);
            }
        }
    }

    public ConfigReporter(Context context) {
        this(context, null, 0);
    }

    public ConfigReporter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public void setAdClickListener(BaseLoader.AdWidgetClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setOnInfoClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Builds the card for the ad: the content container, then the subclass's layout in
     * initDimens; the content is ready at once unless the subclass waits (an entry animation).
     */
    public void render(AdData adData, AdParams adParams) {
        this.adData = adData;
        this.adParams = adParams;
        removeAllViews();
        container = new RelativeLayout(getContext());
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initDimens(adData, adParams);
        onContentReady();
    }

    /** The content is on screen: the light component countdown may start. */
    protected void onContentReady() {
        startCountdown();
    }

    protected void initDimens(AdData adData, AdParams adParams) {
    }

    protected void startCountdown() {
    }

    protected void handleVisibility(boolean visible) {
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        handleVisibility(visibility == View.VISIBLE);
    }

    /** The countdown runs while time is left and the web view is not yet shown. */
    protected boolean isCountdownActive() {
        return countdownMs > 0 && !viewAttached;
    }

    /** Light components may come with any ad type the reply names (a positive type). */
    protected boolean isSupportedAdType(int adType) {
        return adType > 0;
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void resume() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    public void destroy() {
        if (videoView != null) {
            videoView.stop();
        }
    }

    /** The button components of the card for the show report; the base card has none. */
    public JSONArray getBtnCompntInfos() {
        return null;
    }

    protected abstract LinearLayout createDetailLayout(AppAdInfo appAdInfo);

    protected abstract LinearLayout createPolicyRow(AdData adData, boolean useAdClickView, String sourceAppend,
                                                    int apNameMaxWidth, int appVersionMaxWidth, int textColor,
                                                    boolean hasShadow);

    protected GradientDrawable createBackground(float[] corners) {
        GradientDrawable background = new GradientDrawable();
        if (corners != null) {
            background.setCornerRadii(corners);
        }
        return background;
    }

    /** The ad label bar of the card. */
    protected AdInfoBar createLoadingView(Context context) {
        return new AdInfoBar(context);
    }

    protected LinearLayout createAdLayout(AdData adData, AdParams adParams) {
        return createAdLayout(adData, adParams, null);
    }

    /** The ad label (createLoadingView) on the card's background, rounded by corners. */
    protected LinearLayout createAdLayout(AdData adData, AdParams adParams, float[] corners) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackground(createBackground(corners));
        AdInfoBar adInfoBar = createLoadingView(getContext());
        adInfoBar.setData(null, adData == null ? null : adData.getSlotName(),
                adData == null ? null : adData.getAdSource());
        layout.addView(adInfoBar);
        return layout;
    }

    /** The developer shown in the app's detail row. */
    protected String getDeveloperName(AppAdInfo appAdInfo) {
        return appAdInfo == null ? null : appAdInfo.getDeveloper();
    }

    protected abstract int getMaterialContainerWidth();

    protected abstract int getMaterialContainerHeight();

    /** The smallest card size in dp (width, height) at scale 1. */
    protected abstract int[] getMinSize();

    protected ListenerClickView createVideoContainer() {
        return new ListenerClickView(getContext());
    }

    protected ListenerClickView createImageContainer() {
        return new ListenerClickView(getContext());
    }

    protected VideoAdView createVideoView() {
        VideoAdView view = new VideoAdView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        return view;
    }

    protected ImageView createCoverView() {
        ImageView cover = new ImageView(getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return cover;
    }

    /** The video's cover image is loaded like an image material, for the background copy. */
    protected void bindVideo(VideoAdView videoView, AdData adData) {
        loadMaterial(AdDataUtil.getMaterialUrl(adData));
    }

    protected void bindMaterial(ViewGroup materialContainer, AdData adData) {
        loadMaterial(AdDataUtil.getMaterialUrl(adData));
    }

    private void loadMaterial(String url) {
        ImageLoader2.getInstance().loadImage(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(final String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        onImageLoaded(url, bitmap);
                    }
                });
            }

            @Override
            public void onError(com.vivo.mobilead.model.VivoAdError error) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        onImageLoaded(null, null);
                    }
                });
            }
        });
    }

    /** The material image arrived (null when it failed). */
    public void onImageLoaded(String url, Bitmap bitmap) {
        if (bitmap == null) {
            showFallback(false);
            return;
        }
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        showFallback(true);
    }

    /**
     * Shows the material area once its image is settled; without a material the background copy
     * is hidden and the card's background colour shows.
     */
    protected void showFallback(boolean hasMaterial) {
        if (materialContainer != null) {
            materialContainer.setVisibility(View.VISIBLE);
        }
        if (imageView != null) {
            imageView.setVisibility(hasMaterial ? View.VISIBLE : View.GONE);
        }
    }

    /** Puts the background copy of the material image behind the card's content. */
    protected void initAdInfo(AdData adData) {
        if (container == null) {
            return;
        }
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected View createAdMark(AdData adData, AdParams adParams) {
        return createAdLayout(adData, adParams);
    }

    protected TextView createDescription(int maxLines, AdData adData) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * scale);
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(AdDataUtil.getDescription(adData));
        return textView;
    }

    /** The app's detail and policy row, at the bottom of the container. */
    protected void attachImage(ViewGroup container, AdData adData, String sourceAppend) {
        if (container == null) {
            return;
        }
        LinearLayout row = createPolicyRow(adData, false, sourceAppend,
                DensityUtils.dip2px(getContext(), 80), DensityUtils.dip2px(getContext(), 60), Color.WHITE, true);
        if (row == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(row, lp);
    }

    protected void bindIcon(final ClickableAdView iconView, String url) {
        ImageLoader2.getInstance().loadImage(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (iconView != null) {
                            iconView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** The card's visibility for its ad (AdImageUtils.getAdVisibility). */
    protected void setAdVisible(int visibility) {
        setVisibility(visibility);
    }
}
