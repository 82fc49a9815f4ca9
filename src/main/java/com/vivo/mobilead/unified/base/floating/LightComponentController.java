/*
 * Drives a templated ad layout built from virtual views: it finds named views in the rendered
 * tree, sets their visibility, and wires up the video area, the bottom banner and a timed slide-in
 * panel. Callers must call init first, because bindViews reads the ad data, the video flag and the
 * render context that init stores. bindViews must then run before the show, hide and playback
 * methods, which act only on the views that binding found. showAdView builds a SlideController
 * around the video container when the secondary ad's title is in the file cache, then starts a
 * one-second ticker whose scheduler thread posts slide-in and slide-out animations to the UI
 * thread. The ticker stops itself after sliding out, and destroy also stops it.
 */
package com.vivo.mobilead.unified.base.floating;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AdConfig2;
import com.vivo.ad.config.AdLayout;
import com.vivo.ad.config.AdPlacement;
import com.vivo.ad.config.BaseAd;
import com.vivo.ad.config.TripleValue;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.RenderContext;
import com.vivo.mobilead.unified.base.bridge.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.WebCallback;
import com.vivo.mobilead.unified.base.ad.countdown.CountdownController;
import com.vivo.mobilead.unified.base.component.listener.InteractionListener;
import com.vivo.mobilead.unified.base.render.media.video.VideoHelper;
import com.vivo.mobilead.unified.base.virtualview.SlideTouchListener;
import com.vivo.mobilead.unified.base.view.slide.SlideController;
import com.vivo.mobilead.unified.base.view.widget.BannerView;
import com.vivo.mobilead.unified.base.view.widget.InteractiveButton;
import com.vivo.mobilead.unified.base.view.widget.InteractiveView;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// ViewBase visibility values: 0 invisible, 1 visible, 2 gone
public class LightComponentController {

    private ViewBase rootView;
    private ViewBase bottomView;
    private BannerView bannerView;
    private ViewBase closeView;
    private ViewBase textView;
    private ViewBase videoContainer;
    private ViewBase skipView;
    private ViewBase endCardContainer;

    private ViewBase topView;

    /**
     * Set only by init; bindViews, hideEndCard and showVideoArea dereference it without a null
     * check, so they need init to have run.
     */
    private AdData adInfo;
    private BackUrlInfo backUrlInfo;
    private Context context;
    private String posId;
    /**
     * Stays null unless showAdView picks the slide end-card behaviour; the SlideController
     * receives it either way.
     */
    private SlideTouchListener landingHelper = null;
    private int pageIndex;
    private int sourceType;
    private boolean isAutoPlay;

    /**
     * Computed in init; bindViews creates the bottom BannerView only when this is true.
     */
    private boolean isVideo;

    /**
     * bindViews binds it to the skip and tip text views; the pause, reset and resume methods only
     * switch which state it displays.
     */
    protected CountdownController stateHolder = new CountdownController();

    /**
     * Created lazily by startTicker and cleared by stopScheduler or destroy; a non-null value
     * stops startTicker from creating a second scheduler.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Seconds since the ticker started, compared each tick with materialConfig's secondary and
     * tertiary; volatile because the scheduler thread increments it while callers and the UI
     * thread reset it.
     */
    private volatile int tickCount;
    /**
     * Set on the UI thread once the slide-in animation starts; the slide-out tick requires it, so
     * the panel cannot slide out before it has slid in.
     */
    private volatile boolean hasShown;

    /**
     * showAdView gives it the skip, main and end-card views and may activate it; pauseAll
     * deactivates it.
     */
    private VideoHelper actionHandler;
    /**
     * Assigned only in showAdView's cached-secondary-ad branch, so resetVideoProgress and
     * actionHandler.bindViews can see null when that branch did not run.
     */
    private InteractiveView mainView;

    private RenderContext renderContext;
    /**
     * Its secondary and tertiary values are the tick counts at which the slide panel enters and
     * leaves; while it is null every tick returns early without counting.
     */
    private TripleValue materialConfig;
    /**
     * Picks hot-area button style 4 over 3 in bindHotAreas, so it must be set before that call.
     */
    private boolean fullScreen;

    private NativeText titleText;
    private NativeImage imageView;
    private NativeImage logoImage;

    /**
     * Created anew on each showAdView that passes the cache check; pauseAll deactivates it.
     */
    private SlideController playController;
    private ViewBase slideView;

    protected InteractionListener interactionListener;
    protected AdWidgetClickListener clickListener;

    public LightComponentController(Context context) {
        this.context = context;
    }

    /**
     * Called on the UI thread when the slide-out animation ends; shutdownNow stops further ticks,
     * and nulling the field lets a later startTicker build a new scheduler.
     */
    private void stopScheduler() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            hasShown = false;
            tickCount = 0;
            scheduler = null;
        }
    }

    public void hideEndCard() {
        // Acts only when the video container is an InteractiveView and a secondary ad exists, the
        // same checks showAdView makes before setting these views up.
        if (videoContainer != null && adInfo.getPlacement() != null && adInfo.getPlacement().getSecondaryAd() != null) {
            if (videoContainer instanceof InteractiveView) {
                if (endCardContainer != null) {
                    endCardContainer.setVisibility(2);
                }
                videoContainer.setVisibility(2);
            }
        }
    }

    public void hideBottomViews() {
        if (bannerView != null) {
            bannerView.setVisibility(2);
        }
        if (bottomView != null) {
            bottomView.setVisibility(2);
        }
    }

    /**
     * True only when the countdown controller reports its skip view as visible.
     */
    public boolean isStateValid() {
        return stateHolder != null && stateHolder.isSkipVisible();
    }

    public void stopPlayback() {
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    public void bindHotAreas() {
        for (int i = 1; i < 11; i++) {
            // Each name is a fixed prefix followed by 1 through 10, so up to ten hot-area buttons
            // get a style and the ad; missing names and views that are not buttons are skipped.
            String id = decrypt_string.decrypt(new int[]{40475, 122, 127, 68, 121, 111, 117}) + i;
            if (rootView != null) {
                ViewBase child = rootView.findViewBaseByName(id);
                if (child instanceof InteractiveButton) {
                    InteractiveButton button = (InteractiveButton) child;
                    if (fullScreen) {
                        button.setStyle(4);
                    } else {
                        button.setStyle(3);
                    }
                    button.bindAd(adInfo);
                }
            }
        }
    }

    /**
     * Marks the banner as loading, then hands it the ad, position id, back-url info, page index
     * and source type stored by init.
     */
    public void startPlayback() {
        if (bannerView != null) {
            bannerView.setLoading(true);
            bannerView.load(adInfo, posId, backUrlInfo, pageIndex, sourceType);
        }
    }

    public void resumePlayback() {
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    public void showMainViews() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (closeView != null) {
            closeView.setVisibility(1);
        }
    }

    /**
     * pauseState and resetState both switch the countdown to its end state; only resumeState
     * switches it to the final state.
     */
    public void pauseState() {
        if (stateHolder != null) {
            stateHolder.showEndState();
        }
    }

    public void resetState() {
        if (stateHolder != null) {
            stateHolder.showEndState();
        }
    }

    /**
     * Without ad data nothing changes; otherwise the root, close and top views are shown and the
     * banner is hidden before the optional video setup.
     */
    public void showAdView() {
        if (adInfo == null) return;

        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (closeView != null) {
            closeView.setVisibility(1);
        }
        if (bannerView != null) {
            bannerView.setVisibility(2);
        }
        if (topView != null) {
            topView.setVisibility(1);
        }

        // The interactive video path runs only when the container is an InteractiveView and
        // FileCache's second cache holds the secondary ad's title; otherwise mainView,
        // playController and landingHelper keep their earlier values.
        if (videoContainer != null && videoContainer instanceof InteractiveView && adInfo.getPlacement() != null && adInfo.getPlacement().getSecondaryAd() != null && FileCache.getInstance().containsInSecondCache(adInfo.getPlacement().getSecondaryAd().getTitle())) {
            mainView = (InteractiveView) videoContainer;
            VafContext vafContext = renderContext.getVafContext();
            ViewManager viewManager = vafContext.getViewManager();
            float scale = renderContext.getScale();

            BaseAd secondaryAd = null;

            if (endCardContainer != null) {
                AdPlacement secondaryAdRS = adInfo.getPlacement();
                // Defaults to 2 (hide the end card) when there is no secondary ad.
                int endBehavior = 2;
                if (secondaryAdRS != null) {
                    secondaryAd = secondaryAdRS.getSecondaryAd();
                }
                if (secondaryAd != null) {
                    AdLayout adMaterialInfo = secondaryAd.getMainMaterial();
                    // Gives 1 when the ad is a feed type, or is group G with a valid third
                    // material size and a main material; any other ad gives 2. For example, a
                    // non-feed group-G ad without a main material evaluates (false || false ||
                    // true) && true, which gives 2.
                    endBehavior = (!secondaryAd.isGroupG() || !secondaryAd.hasValidThirdMaterialSize() || adMaterialInfo == null) && !secondaryAd.isFeedType() ? 2 : 1;
                }
                // Behaviour 1 attaches a slide-touch listener to the end card and tunes it from
                // the ad's ext config; behaviour 2 hides the end card.
                if (endBehavior == 1) {
                    landingHelper = new SlideTouchListener(endCardContainer, endCardContainer.getNativeView());
                    landingHelper.setAd(secondaryAd);
                    if (secondaryAd != null) {
                        landingHelper.setAdType(secondaryAd.getType());
                        AdConfig2 config = secondaryAd.getExt();
                        if (config != null) {
                            // The minimum slide distance takes the ext config's scaled button text
                            // size, and the tolerance takes its max height.
                            landingHelper.setMinDistance(config.getScaledButtonTextSize());
                            landingHelper.setTolerance(config.getMaxHeight());
                        }
                    }
                    landingHelper.setSlideListener(interactionListener);
                    landingHelper.setVafContext(vafContext);
                    landingHelper.setScale(scale);
                } else {
                    endCardContainer.setVisibility(2);
                }
            }

            // The controller combines the ad, main view, end card, touch listener, listeners and
            // render context; mainView holds it through bindController.
            playController = new SlideController(context, adInfo, mainView, endCardContainer);
            playController.setSlideTouch(landingHelper);
            playController.setClickListener(clickListener);
            playController.setInteractionListener(interactionListener);
            playController.setVafContext(vafContext);
            playController.setViewManager(viewManager);
            playController.setScaleAndAd(scale, secondaryAd);
            mainView.bindController(playController);
            videoContainer.setVisibility(1);
            if (endCardContainer != null) {
                endCardContainer.setVisibility(1);
            }
            // Resets the main view to state 0 with the flag true, the same call resetVideoProgress
            // makes, before playback is activated or left inactive according to isAutoPlay.
            mainView.updateState(0, true);
            if (isAutoPlay) {
                playController.setActive(true);
            } else {
                playController.setActive(false);
            }

            // Asks the root container to attach views after these visibility and binding changes;
            // each frame of the ticker's animations makes the same call after changing the margin.
            View root = renderContext.getView();
            if (root instanceof IContainer) {
                ((IContainer) root).attachViews();
            }
        }

        // Restarts the tick count even if a ticker is already running, so calling showAdView again
        // restarts the slide timing from this moment.
        startTicker(adInfo, true);

        // The skip view is hidden, and the helper receives mainView, which is null if the video
        // path above did not run.
        if (skipView != null && actionHandler != null) {
            skipView.setVisibility(2);
            actionHandler.bindViews(skipView, mainView, endCardContainer);

            if (isAutoPlay) {
                actionHandler.setActive(true);
            }
        }

        // Autoplay is flagged on the helper whether or not a skip view exists.
        if (isAutoPlay && actionHandler != null) {
            actionHandler.setAutoPlaying(true);
        }
    }

    public void showVideoArea() {
        if (videoContainer != null && adInfo.getPlacement() != null && adInfo.getPlacement().getSecondaryAd() != null) {
            if (videoContainer instanceof InteractiveView) {
                if (endCardContainer != null) {
                    endCardContainer.setVisibility(1);
                }
                videoContainer.setVisibility(1);
            }
        }
    }

    public void resumeState() {
        if (stateHolder != null) {
            stateHolder.showFinalState();
        }
    }

    /**
     * The reverse of showAdView: the banner is shown at offset 0 together with the bottom area,
     * and the close view is hidden.
     */
    public void showLanding() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (closeView != null) {
            closeView.setVisibility(2);
        }
        if (bannerView != null) {
            bannerView.setVisibility(1);
            bannerView.setOffset(0);
            bannerView.show();
        }
        if (bottomView != null) {
            bottomView.setVisibility(1);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
    }

    public void setFullScreen(boolean full) {
        this.fullScreen = full;
    }

    public ViewBase getRootView() {
        return rootView;
    }

    public BannerView getBannerView() {
        return bannerView;
    }

    public CountdownController getState() {
        return stateHolder;
    }

    public void hideRootView() {
        if (rootView != null) {
            rootView.setVisibility(2);
        }
    }

    /**
     * Deactivates both playback drivers; either may be null if showAdView did not create or
     * receive it.
     */
    public void pauseAll() {
        if (playController != null) {
            playController.setActive(false);
        }
        if (actionHandler != null) {
            actionHandler.setActive(false);
        }
    }

    /**
     * Destroys the banner and shuts the ticker down the same way stopScheduler does, so no further
     * ticks run.
     */
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
            hasShown = false;
            tickCount = 0;
            scheduler = null;
        }
    }

    /**
     * This method, like setProgress, setVideoVisible and setWebCallback, has no effect unless
     * bindViews has built the banner.
     */
    public void setMuted(boolean muted) {
        if (bannerView != null) {
            bannerView.setMuted(muted);
        }
    }

    /**
     * Looks up each named view and gives it its starting state; returns early, leaving the later
     * views unset, when the root or close view is missing. init must run first, because adInfo is
     * read for the text and renderContext is used to build the banner.
     */
    public void bindViews(RenderContext event, ViewBase root) {
        if (root == null || event == null) return;

        rootView = root.findViewBaseByName(decrypt_string.decrypt(new int[]{2559, 154, 145, 155, 179, 158, 134}));
        closeView = root.findViewBaseByName(decrypt_string.decrypt(new int[]{2114, 39, 44, 38, 1, 35, 48, 38}));
        if (rootView == null || closeView == null) return;

        // Root and close start invisible but keep their space (0), while video, end card, top and
        // slide views start gone (2); the show methods later switch them to visible (1).
        rootView.setVisibility(0);
        closeView.setVisibility(0);
        textView = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{14002, 198, 219, 194}));
        if (textView != null) {
            textView.setVisibility(1);
            if (textView instanceof NativeText) {
                NativeText textComponent = (NativeText) textView;
                AdConfig config = adInfo.getAdConfig();
                // Without an ad config the text falls back to a constant; an empty result hides
                // the text view instead of showing blank text.
                String tx = config != null ? config.getStorageKey() : decrypt_string.decrypt(new int[]{3537});
                if (!TextUtils.isEmpty(tx)) {
                    textComponent.setText(tx);
                } else {
                    textView.setVisibility(2);
                }
            }
        }

        videoContainer = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{17967, 78, 65, 70, 66}));
        skipView = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{16153, 127, 117, 118, 120, 109, 85, 120, 96, 124, 107}));
        endCardContainer = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{2625, 32, 47, 40, 44, 18, 45, 40, 37, 36}));

        if (videoContainer != null) {
            videoContainer.setVisibility(2);
        }
        if (skipView != null) {
            skipView.setVisibility(0);
        }
        if (endCardContainer != null) {
            endCardContainer.setVisibility(2);
        }

        bottomView = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{32319, 72, 90, 93, 115, 94, 70}));
        if (bottomView != null) {
            bottomView.setVisibility(0);
        }

        if (rootView != null) {
            // Hands the full tree, not just rootView, to the countdown controller.
            stateHolder.bindSkipAndText(root);
        }

        // The banner is built only for video ads that have a bottom area; it uses the render
        // context stored by init, and the event passed in only decides whether this step runs.
        if (isVideo && bottomView != null && event.getVafContext() != null) {
            bannerView = (BannerView) new BannerView.Builder().setMode(0).setEnabled(false)
                    .build(renderContext.getVafContext(), bottomView.getViewCache());
            bannerView.setLoading(isVideo);
            if (renderContext != null && renderContext.getVafContext() != null &&
                    renderContext.getVafContext().getViewManager() != null && renderContext.getVafContext().getViewManager().getViewFactory() != null) {
                if (bottomView instanceof Layout) {
                    Layout layoutHelper = (Layout) bottomView;
                    Layout.Params layoutParams = layoutHelper.generateParams(renderContext.getVafContext().getViewManager().getViewFactory());
                    // Width and height are set to -1 before the banner is added to bottomView's
                    // layout; if the factory chain is missing, the banner is built but never
                    // added.
                    layoutParams.mLayoutWidth = -1;
                    layoutParams.mLayoutHeight = -1;
                    bannerView.setComLayoutParams(layoutParams);
                    layoutHelper.addView(bannerView);
                }
            }
            bannerView.setVisibility(0);
        }

        // The top bar is looked up under root, not rootView; its title and image are kept for
        // updateContent, its inner close view is hidden, and the whole bar stays gone until
        // showAdView runs.
        topView = root.findViewBaseByName(decrypt_string.decrypt(new int[]{63122, 246, 251, 225, 254, 251, 249, 247, 222, 243, 235, 160}));
        if (topView != null) {
            ViewBase tView = topView.findViewBaseByName(decrypt_string.decrypt(new int[]{38613, 161, 180, 178, 129, 176, 173, 161}));
            if (tView instanceof NativeText) {
                titleText = (NativeText) tView;
            }

            ViewBase imageBase = topView.findViewBaseByName(decrypt_string.decrypt(new int[]{36432, 36, 49, 55, 25, 61, 49, 55, 53}));
            if (imageBase instanceof NativeImage) {
                imageView = (NativeImage) imageBase;
            }

            ViewBase closeBase = topView.findViewBaseByName(decrypt_string.decrypt(new int[]{12997, 172, 171, 161, 172, 166, 164, 177, 170, 183}));
            if (closeBase != null) {
                closeBase.setVisibility(2);
            }

            topView.setVisibility(2);
        }

        ViewBase contentView = root.findViewBaseByName(decrypt_string.decrypt(new int[]{63220, 151, 152, 155, 135, 145}));
        if (contentView instanceof NativeText) {
            NativeText nat = (NativeText) contentView;
        }

        // The slide panel starts gone; startTicker needs this view and its native view, or it
        // creates no ticker.
        slideView = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{65292, 120, 99, 124, 79, 109, 126, 104, 64, 109, 117}));
        if (slideView != null) {
            slideView.setVisibility(2);
        }

        ViewBase aiView = rootView.findViewBaseByName(decrypt_string.decrypt(new int[]{65442, 198, 205, 213, 204, 206, 205, 195, 198, 235, 193, 205, 204}));
        if (aiView instanceof NativeImage) {
            logoImage = (NativeImage) aiView;
        }
    }

    public void setVideoVisible(boolean visible) {
        if (bannerView != null) {
            bannerView.setVisible(visible);
        }
    }

    public void setProgress(int progress) {
        if (bannerView != null) {
            bannerView.setProgress(progress);
        }
    }

    /**
     * Stores everything the other methods read, so it must come before bindViews and showAdView;
     * data is dereferenced at once, so null data throws here.
     */
    public void init(AdData data, String posId, BackUrlInfo backUrlInfo, int pageIndex, int sourceType, TripleValue materialConfig, VideoHelper actionHandler, RenderContext renderContext, InteractionListener ark, AdWidgetClickListener listener) {
        this.adInfo = data;
        this.backUrlInfo = backUrlInfo;
        this.posId = posId;
        data.prepare();
        this.pageIndex = pageIndex;
        this.sourceType = sourceType;
        isVideo = AdDataUtil.isVideoAd(data);
        this.materialConfig = materialConfig;
        this.actionHandler = actionHandler;
        this.renderContext = renderContext;
        this.interactionListener = ark;
        this.clickListener = listener;
    }

    /**
     * A null bitmap hides the image rather than clearing it; a null or empty title leaves the
     * earlier text in place.
     */
    public void updateContent(String title, Bitmap bitmap) {
        if (bitmap != null) {
            if (imageView != null) {
                imageView.setBitmap(bitmap);
            }
        } else {
            if (imageView != null) {
                imageView.setVisibility(2);
            }
        }
        if (titleText != null && !android.text.TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * When the ad has a logo, a bundled drawable fills the logo image only if it has no source
     * yet, so a source already set by the template is kept; without a logo the image is hidden.
     */
    public void loadLogo(Context ctx) {
        if (adInfo == null) return;

        if (adInfo.getLogo() != null) {
            if (logoImage != null && TextUtils.isEmpty(logoImage.getSrc())) {
                Drawable dg = DrawableUtils.loadDrawable(ctx, decrypt_string.decrypt(new int[]{20429, 187, 164, 187, 162, 146, 160, 162, 169, 184, 161, 168, 146, 175, 164, 183, 146, 184, 164, 146, 169, 162, 186, 163, 161, 162, 172, 169, 146, 170, 191, 172, 180, 227, 189, 163, 170}));
                logoImage.setImageDrawable(dg, true);
            }
        } else {
            if (logoImage != null) {
                logoImage.setVisibility(2);
            }
        }
    }

    // Ticks once a second: slides the view in at materialConfig.secondary and out at materialConfig.tertiary
    private void startTicker(AdData data, boolean activeGroupG) {
        // The reset is locked on the same monitor as the increment at the end of each tick; if a
        // scheduler already exists, only these counters restart.
        synchronized (this) {
            tickCount = 0;
            hasShown = false;
        }

        // Only one ticker is created; without the slide panel or its native view there is nothing
        // to animate, so no thread starts.
        if (scheduler == null) {
            if (slideView == null || slideView.getNativeView() == null) {
                return;
            }

            // The first tick runs at 0 ms and later ticks every 1000 ms, so tickCount equals N at
            // about N seconds. With secondary 3 and tertiary 8, the panel starts sliding in near 3
            // s and sliding out near 8 s, and the slide-out finishes about 1.2 s later.
            scheduler = Executors.newScheduledThreadPool(1);
            scheduler.scheduleAtFixedRate(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (materialConfig == null) return;

                    // Only the tick whose count equals secondary triggers the slide-in; the work
                    // is posted to the native view so the view changes and the animator run on the
                    // UI thread.
                    if (scheduler != null && tickCount == materialConfig.secondary) {
                        slideView.getNativeView().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (slideView.getParent() == null) {
                                    return;
                                }
                                // The panel starts shifted up by its parent's top padding. For
                                // example, padding 40 gives a margin of -40, and the animator's
                                // values 0 to 40 move the margin from -40 to 0.
                                float startMargin = -slideView.getParent().getComPaddingTop();

                                Layout.Params params = slideView.getComLayoutParams();
                                if (params == null) {
                                    return;
                                }

                                params.mLayoutMarginTop = (int) startMargin;
                                slideView.setComLayoutParams(params);
                                slideView.setVisibility(1);

                                // startMargin is zero or negative, so -startMargin is the positive distance to
                                // animate.
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) -startMargin);
                                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int value = 0;
                                        if (animation.getAnimatedValue() instanceof Integer) {
                                            value = (int) animation.getAnimatedValue();
                                        }
                                        Layout.Params params = slideView.getComLayoutParams();
                                        params.mLayoutMarginTop = (int) startMargin + value;
                                        slideView.setComLayoutParams(params);
                                        View view = renderContext.getView();
                                        if (view instanceof IContainer) {
                                            ((IContainer) view).attachViews();
                                        }
                                    }
                                });
                                valueAnimator.setDuration(1200);
                                valueAnimator.start();
                                // Set after the animator starts, on the UI thread; the slide-out
                                // branch checks this flag.
                                hasShown = true;
                            }
                        });
                    } else if (tickCount == materialConfig.tertiary && hasShown) {
                        // Reached on the tick equal to tertiary only after the slide-in has run;
                        // if tertiary is not greater than secondary, hasShown is still false at
                        // that tick, so no slide-out happens and ticking goes on until destroy.
                        if (slideView != null) {

                            slideView.getNativeView().post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    // Animates from 0 up to the panel's measured height and sets
                                    // the top margin to minus that value, so the panel moves up by
                                    // its own height; a height of 120 ends at margin -120.
                                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, slideView.getComMeasuredHeight());
                                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            int value = 0;
                                            if (animation.getAnimatedValue() instanceof Integer) {
                                                value = (int) animation.getAnimatedValue();
                                            }
                                            Layout.Params params = slideView.getComLayoutParams();
                                            // A frame is skipped if the layout params are missing.
                                            if (params == null) {
                                                return;
                                            }
                                            params.mLayoutMarginTop = -value;
                                            slideView.setComLayoutParams(params);

                                            View view = renderContext.getView();
                                            if (view instanceof IContainer) {
                                                ((IContainer) view).attachViews();
                                            }
                                        }
                                    });
                                    valueAnimator.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animator) {
                                            // After the slide-out ends, the panel is hidden and
                                            // the scheduler is shut down, so each ticker performs
                                            // at most one slide-in and one slide-out.
                                            if (slideView != null) {
                                                slideView.setVisibility(2);
                                            }
                                            stopScheduler();
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animator) {

                                        }
                                    });
                                    valueAnimator.setDuration(1200);
                                    valueAnimator.start();
                                }
                            });
                        }
                    }

                    // The count advances on every tick, including ticks that only post animations,
                    // but not while materialConfig is null.
                    synchronized (LightComponentController.this) {
                        tickCount++;
                    }
                }
            }, 0, 1000, TimeUnit.MILLISECONDS);
        }
    }

    public void setStatus(String desc) {
        if (stateHolder != null) {
            stateHolder.setTipText(desc);
        }
    }

    /**
     * Has no effect until the video path in showAdView has assigned mainView.
     */
    public void resetVideoProgress() {
        if (mainView != null) {
            mainView.updateState(0, true);
        }
    }

    public void setWebCallback(WebCallback handler) {
        if (bannerView != null) {
            bannerView.setWebCallback(handler);
        }
    }
}
