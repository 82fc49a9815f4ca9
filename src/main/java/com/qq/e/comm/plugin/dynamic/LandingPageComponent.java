/*
 * Shows a landing web page below a video player and lets the user drag the page between a resting
 * and an expanded position, or float the video into a small window. LandingPageComponent builds a
 * VideoComponent and a ProgressComponent in createView and wraps their views, a WebView and a
 * placeholder image in a LandingView. Attributes arrive through applyAttribute: a JSON layout
 * config, ad data, progress values and a background color. LandingView computes its geometry in
 * onMeasure once both config and ad data are bound, and turns touch gestures into slides. It also
 * observes video start and progress callbacks from a shared registry to run a countdown that
 * floats the video when it ends; dismiss and the floating window's restore callback move the page
 * back.
 */
package com.qq.e.comm.plugin.dynamic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adview.video.VideoCallback;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.e.comm.plugin.registry.Lifecycle;
import com.qq.e.comm.plugin.registry.CallbackListener;
import com.qq.e.comm.plugin.registry.ViewTracker;
import com.qq.e.comm.plugin.config.ConfigHelper;
import com.qq.e.comm.plugin.fs.util.DurationHelper;
import com.qq.e.comm.plugin.image.ImageLoader3;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.model.LandingAdInfo;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;
import com.qq.ads.comm.plugin.util.MainThreadHandler;
import com.qq.e.comm.plugin.cache5.PluginContext2;
import com.qq.e.comm.plugin.web.WebListenerAdapter;
import com.qq.e.comm.plugin.cache5.WebViewBuilder;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.ViewBinder;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.draw.Decoration;
import com.qq.e.dl.listener.Event;
import com.qq.e.dl.param.ColorBinder;
import com.qq.e.dl.param.DynamicValue;
import com.qq.e.dl.param.ParamParser;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.util.DisplayUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both child components are assigned in createView, so every method that touches videoComponent or
 * progressComponent depends on createView having run first.
 */
public class LandingPageComponent extends BaseComponent<LandingPageComponent.LandingView> {
  private VideoComponent videoComponent;
  private ProgressComponent progressComponent;

  private LandingPageComponent(DynamicContext c) {
      super(c);
  }

  @Override
  public void onAttach() {
      videoComponent.onAttach();
      super.onAttach();
      Decoration decoration = this.decoration;
      // FrameLayout skips onDraw by default, so drawing is re-enabled only when a decoration
      // actually needs to paint on the content view.
      if (decoration != null && decoration.needsDraw() && getContentView() != null) {
          getContentView().setWillNotDraw(false);
      }
      // attachViews checks each child's parent first, so attaching the component again does not
      // add the web, placeholder, video or progress views a second time.
      view.attachViews();
  }


    @Override
    public void setEventListener(Component.EventCallback model) {
        // The listener lives on the view because reportClick and dismiss send their events through
        // it.
        view.eventListener = model;
    }

    @Override
    public void handleEvent(String eventName, JSONObject object) {
        super.handleEvent(eventName, object);
        // Two known event names are matched by hash and then by equals: the first maps to index 0
        // and a forced dismiss, the second to index 1 and a non-forced dismiss. Any other name
        // gets -1 and is handled only by the base class.
        int hashCode = eventName.hashCode();
        int eventIndex;
        if (hashCode != -2070199965) {
            if (hashCode == 1487219122 && eventName.equals(decrypt_string.decrypt(new int[]{31963, 184, 183, 180, 168,
                    190, 141, 178, 191, 190, 180, 154, 174, 175, 180}))) {
                eventIndex = 0;
            } else {
                eventIndex = -1;
            }
        } else if (eventName.equals(decrypt_string.decrypt(new int[]{45216, 195, 204, 207, 211, 197, 246, 201, 196,
                197, 207}))) {
            eventIndex = 1;
        } else {
            eventIndex = -1;
        }
        switch (eventIndex) {
            case 0:
                // A forced dismiss skips the branch that only sends an event while floating, so it
                // always tears down the floating window.
                view.dismiss(true);
                break;
            case 1:
                view.dismiss(false);
                break;
        }
    }
  
  @Override
  protected boolean applyAttribute(String action, ParamValue paramValue) {
        // Every attribute goes through handleAction, which decides whether this component, the
        // video component or the base class consumes it.
        return handleAction(action, paramValue);
  }

  /**
   * Four action names map to indices 0 to 3 by hash and then by equals. Each matched case returns
   * true at once. Unmatched names fall through to the ad-data check, then to the video component,
   * then to the base class.
   */
  protected boolean handleAction(String action, ParamValue paramValue) {
        int hashCode = action.hashCode();
        int actionIndex;
        if (hashCode != -1780721904) {
            if (hashCode != -1001078227) {
                if (hashCode != 1262235062) {
                    if (hashCode == 1263797899 && action.equals(decrypt_string.decrypt(new int[]{58083, 129, 130, 145,
                            161, 132, 160, 140, 143, 140, 145}))) {
                        actionIndex = 2;
                    } else {
                        actionIndex = -1;
                    }
                } else if (action.equals(decrypt_string.decrypt(new int[]{37954, 39, 58, 54, 48, 35, 18, 35, 48, 35,
                        47, 49}))) {
                    actionIndex = 3;
                } else {
                    actionIndex = -1;
                }
            } else if (action.equals(decrypt_string.decrypt(new int[]{34607, 95, 93, 64, 72, 93, 74, 92, 92}))) {
                actionIndex = 0;
            } else {
                actionIndex = -1;
            }
        } else if (action.equals(decrypt_string.decrypt(new int[]{46770, 208, 211, 192, 241, 221, 222, 221, 192}))) {
            actionIndex = 1;
        } else {
            actionIndex = -1;
        }
        switch (actionIndex) {
            case 0:
                // Index 0 passes an integer progress value straight to the progress bar inside the
                // video view.
                view.setProgress(paramValue.getInt());
                return true;

            case 1:
                // Index 1 hands the value to the progress component, which owns the progress
                // callback.
                progressComponent.applyProgressCallback(paramValue);
                return true;

            case 2:
                // Index 2 resolves a color against the layout data and applies it as the progress
                // bar's background.
                view.bindBackground(paramValue);
                return true;

            case 3: {
                // Index 3 parses the layout config field by field. Any parse failure returns true
                // and leaves the config unbound, because bindConfig runs only after animDuration
                // is read. From then on setupLayout waits, since it needs a config.
                LandingConfig config = new LandingConfig();
                JSONObject object;
                try {
                    // Malformed JSON still counts as handled, so the attribute never reaches the
                    // base class.
                    object = new JSONObject(paramValue.toString());
                } catch (JSONException e) {
                    return true;
                }

                try {
                    config.pageHeight = ParamParser.parse(object.optString(decrypt_string.decrypt(new int[]{63733,
                            131, 156, 145, 144, 154, 166, 157, 154, 130, 184, 156, 155, 166, 133, 148, 150, 144})));
                } catch (JSONException e) {
                    return true;
                }

                try {
                    config.slideRatio = ParamParser.parse(object.optString(decrypt_string.decrypt(new int[]{63052,
                            58, 37, 40, 41, 35, 13, 46, 63, 35, 62, 46, 30, 45, 56, 37, 35})));
                } catch (JSONException e) {
                    return true;
                }

                try {
                    config.topOffset = ParamParser.parse(object.optString(decrypt_string.decrypt(new int[]{6063,
                            217, 202, 221, 219, 198, 204, 206, 195, 249, 198, 203, 202, 192, 231, 202, 198, 200, 199,
                            219})));
                } catch (JSONException e) {
                    return true;
                }

                try {
                    config.bottomRatio = ParamParser.parse(object.optString(decrypt_string.decrypt(new int[]{28425,
                            127, 96, 109, 108, 102, 68, 102, 127, 108, 93, 112, 121, 108})));
                } catch (JSONException e) {
                    return true;
                }

                try {
                    config.closeFlag = ParamParser.parse(object.optString(decrypt_string.decrypt(new int[]{33190,
                            208, 207, 194, 195, 201, 241, 207, 200, 194, 201, 209, 227, 200, 199, 196, 202, 195})));
                } catch (JSONException e) {
                    return true;
                }
                try {
                    config.minHeight = ParamParser.parse(object.optString(decrypt_string.decrypt(new int[]{6107,
                            173, 178, 191, 190, 180, 140, 178, 181, 191, 180, 172, 140, 178, 191, 175, 179})));
                } catch (JSONException e) {
                    return true;
                }

                try {
                    config.maxHeight = ParamParser.parse(object.optString(decrypt_string.decrypt(new int[]{23514,
                            172, 179, 190, 191, 181, 141, 179, 180, 190, 181, 173, 150, 191, 188, 174})));
                } catch (JSONException e) {
                    return true;
                }

                try {
                    config.paddingTop = ParamParser.parse(object.optString(decrypt_string.decrypt(new int[]{34496,
                            182, 169, 164, 165, 175, 151, 169, 174, 164, 175, 183, 148, 175, 176})));
                } catch (JSONException e) {
                    return true;
                }

                try {
                    config.paddingBottom = ParamParser.parse(object.optString(decrypt_string.decrypt(new int[]{29572,
                            242, 237, 224, 225, 235, 211, 237, 234, 224, 235, 243, 214, 237, 227, 236, 240})));
                } catch (JSONException e) {
                    return true;
                }

                try {
                    config.animDuration = ParamParser.parse(object.optString(decrypt_string.decrypt(new int[]{48290,
                            212, 203, 198, 199, 205, 245, 203, 204, 198, 205, 213, 224, 205, 214, 214, 205, 207})));
                    // The view keeps this same object, so hideDelay, read just below, still
                    // reaches it through the shared reference.
                    view.bindConfig(config);
                } catch (JSONException e) {
                    return true;
                }
                try {
                    // A failure here is swallowed and hideDelay stays null; startCountdown checks
                    // for null and then skips the countdown.
                    config.hideDelay = ParamParser.parse(object.optString(decrypt_string.decrypt(new int[]{1728, 161,
                            181, 180, 175, 134, 147, 148, 169, 173, 165})));
                } catch (JSONException e) {
                }
                return true;
            }
        }
        // This runs only for names that none of the four cases matched. After binding, the same
        // action still flows on to the video component and the base class, so they also see the ad
        // object.
        if (decrypt_string.decrypt(new int[]{29876, 213, 208, 249, 219, 208, 209, 216}).equals(action)) {
            view.bindData((AdInfo2) paramValue.getObject());
        }
        // When the video component consumes an attribute, the base class is not asked.
        if (videoComponent.applyAttribute(action, paramValue)) {
          return true;
        }
        return super.applyAttribute(action, paramValue);
      
  }

  @Override
  protected LandingView createView(DynamicContext context) {
      // The children are created and initialized before the view so their content views exist when
      // LandingView is constructed. The video component also gets one initial event with a null
      // payload.
      videoComponent = (VideoComponent) new VideoComponent.Factory().create(context);
      videoComponent.initialize();
      videoComponent.handleEvent(decrypt_string.decrypt(new int[]{20726, 159, 152, 159, 130, 160, 159, 146, 147, 153}),
              (JSONObject) null);
      progressComponent = (ProgressComponent) new ProgressComponent.ProgressComponentFactory().create(context);
      progressComponent.initialize();
      // The view receives only the children's views; the component keeps the components
      // themselves, for calls such as setCornerRadii.
      return new LandingView(context.getContext(), progressComponent.getContentView(),
              videoComponent.getContentView());
  }

    public static class Factory implements Component.Factory {
        @Override
        public Component create(DynamicContext context) {
            // Each call builds a new component bound to the given dynamic context.
            return new LandingPageComponent(context);
        }
    }

    /**
     * Values parsed from the page's JSON config. In setupLayout, topOffset is the video area
     * height and pageHeight multiplies it. minHeight is the floating window's width, and
     * maxHeight, paddingTop, paddingBottom and animDuration are compared in pairs to place that
     * window.
     */
    private static class LandingConfig {
        public DynamicValue pageHeight;
        public DynamicValue slideRatio;
        public DynamicValue topOffset;
        public DynamicValue bottomRatio;
        public DynamicValue closeFlag;
        public DynamicValue minHeight;
        public DynamicValue maxHeight;
        public DynamicValue paddingTop;
        public DynamicValue paddingBottom;
        public DynamicValue animDuration;
        public DynamicValue hideDelay;

        public boolean closeFlagEnabled() {
            // Only a value of exactly 1 enables it. When enabled, the web page keeps the full
            // parent height, and settle and onRestore shift by an extra expandedHeight.
            return closeFlag.intValue() == 1;
        }
    }

    /**
     * Holds the web page, the placeholder, the video player and its progress bar. Drag position is
     * tracked as the WebView's translationY.
     */
    public static class LandingView extends FrameLayout implements ViewBinder<LandingPageComponent>, Lifecycle {
        /**
         * The playback position, in ms, at which the countdown floats the video.
         */
        private long countdownMillis;
        private LandingPageComponent component;
        private AdInfo2 adInfo;
        /**
         * Equals expandedHeight minus videoAreaHeight. Drags keep the web page's translationY
         * within 0 to slideRange.
         */
        private int slideRange;
        private int videoAreaHeight;
        private int expandedHeight;
        /**
         * Fraction of slideRange used by settle to pick a resting position. bindConfig makes it
         * 0.3 when the config gives 0.
         */
        private float slideThreshold;
        private LandingConfig config;
        private FloatingWindow floatingWindow;
        private Component.EventCallback eventListener;
        /**
         * Kept so a new slide can cancel a height animation that is still running.
         */
        private ValueAnimator heightAnimator;
        private LandingPageCallback landingCallback;
        private final FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        private final FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_HORIZONTAL);
        /**
         * Limits click reporting to one event. The expandRequested observer clears it to report
         * again.
         */
        private boolean clickReported = false;
        /**
         * Starts at -1 and is set on ACTION_DOWN in onInterceptTouchEvent. onTouchEvent then
         * updates it on each move.
         */
        private float lastY = -1.0F;
        /**
         * While true, both touch handlers swallow every event so a running slide animation is not
         * disturbed.
         */
        private boolean animating = false;
        private boolean dismissed = false;
        /**
         * While true, slide ignores every request. It is set by floating slides and by dismiss,
         * and cleared only by the floating window's restore callback.
         */
        private boolean floating = false;
        /**
         * Geometry is computed once; later measure passes leave the slide state alone.
         */
        private boolean laidOut = false;
        private final ViewTracker callbackRegistry = new ViewTracker();
        private boolean destroyed = false;
        /**
         * True only between a successful startCountdown and the moment the video floats, the
         * countdown is skipped, or dismiss runs.
         */
        private boolean countingDown = false;
        private final VideoComponent.PlayerView videoView;
        private final ProgressComponent.ProgressComponentView progressView;
        private final PluginContext2 webContainer;
        private final WebView webView;
        private final ImageView placeholderImage;

        public LandingView(Context context, ProgressComponent.ProgressComponentView progressView,
                           VideoComponent.PlayerView videoView) {
            super(context);
            this.videoView = videoView;
            this.progressView = progressView;
            webContainer = new WebViewBuilder(getContext()).build();
            webView = (WebView) webContainer.getView();
            placeholderImage = new ImageView(getContext());
            placeholderImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder covers the web page until the page reports it has finished, or until
            // the five-second timer started in attachViews hides it.
            ImageLoader3.getInstance()
                    .load(decrypt_string.decrypt(new int[]{38572, 196, 216, 216, 220, 223, 150, 131, 131, 221, 214, 223,
                    130, 203, 200, 216, 197, 193, 203, 130, 207, 195, 193, 131, 217, 194, 197, 195, 194, 131, 222, 201,
                    223, 131, 217, 194, 197, 195, 194, 243, 207, 200, 194, 131, 220, 205, 203, 201, 131, 216, 201, 193,
                    220, 243, 218, 158, 131, 219, 201, 206, 218, 197, 201, 219, 129, 207, 195, 218, 201, 222, 130, 220,
                    194, 203}), placeholderImage);
            webContainer.setListener(new WebListenerAdapter() {
                @Override
                public void onPageFinished(String url) {
                    super.onPageFinished(url);
                    // The check keeps a second finished page from touching an already hidden
                    // placeholder.
                    if (LandingView.this.placeholderImage.getVisibility() == View.VISIBLE) {
                        LandingView.this.placeholderImage.setVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * The WebView's translationY is the single record of the slide position; it reads 0 when
         * no WebView exists.
         */
        private int getWebOffset() {
            WebView webView = this.webView;
            if (webView == null) {
                return 0;
            }
            return (int) webView.getTranslationY();
        }

        /**
         * When no config is bound, or bottomRatio is 1, the page and the video translate together;
         * any other value resizes the video area instead. A floating request sets floating before
         * the animation starts, so no slide can begin while the window is up.
         */
        private void slide(float distance, int duration, boolean toFloat, boolean resetScroll) {
            if (floating) {
                return;
            }
            if (toFloat) {
                floating = true;
            }
            LandingConfig config = this.config;
            if ((config != null ? config.bottomRatio.intValue() : 1) != 1) {
                slideWithResize(distance, duration, toFloat, resetScroll);
            } else {
                slideWithTranslate(distance, duration, toFloat, resetScroll);
            }
        }

        /**
         * Runs when the video starts. The countdown needs ad data with a non-negative video
         * duration and a positive hideDelay; otherwise countdownSkipped is posted, and its
         * observer clears countingDown. Example: hideDelay 5 and no remote override give 5000 ms.
         * With 15000 ms of effective playback, 15000 - 5000 = 10000 > 3000, so counting starts.
         */
        private void startCountdown(LandingPageCallback callback) {
            AdInfo2 adInfo = this.adInfo;
            if (adInfo != null && adInfo.getVideoDuration() >= 0) {
                LandingConfig config = this.config;
                // countdownMillis is assigned inside the condition, so with a hideDelay set it holds
                // it in ms even when the check fails. The remote override below applies only when the
                // page's own delay is positive.
                if (config != null && config.hideDelay != null
                        && (countdownMillis = config.hideDelay.intValue() * 1000L) > 0L) {
                    String posId = this.adInfo.getPosId();
                    AdType adType = this.adInfo.getAdType();
                    int configuredSeconds = ConfigHelper.getInt(decrypt_string.decrypt(new int[]{45474, 206, 210, 212,
                            204, 195, 196, 209, 214}), posId, -1, adType);
                    // The remote value defaults to -1, so the page's own delay stays unless a
                    // non-negative number of seconds is configured.
                    if (configuredSeconds >= 0) {
                        countdownMillis = configuredSeconds * 1000L;
                    }
                    String currentPosId = this.adInfo.getPosId();
                    AdType currentAdType = this.adInfo.getAdType();
                    int durationConfig = ConfigHelper.getInt(decrypt_string.decrypt(new int[]{33791, 141, 154, 140,
                            139, 143, 147}), currentPosId, 0, currentAdType);
                    // Too little playback left after the countdown: skip it
                    if (DurationHelper.getEffectiveDuration(this.adInfo.getVideoDuration() * 1000L, durationConfig)
                            - countdownMillis <= 3000L) {
                        callback.countdownSkipped().post();
                        return;
                    }
                    countingDown = true;
                    return;
                }
            }
            callback.countdownSkipped().post();
        }

        /**
         * A non-forced dismiss while floating only sends an event to the listener and leaves the
         * layout alone. Otherwise the floating window closes and the page slides to translationY =
         * slideRange - expandedHeight, which is -videoAreaHeight. Since the web's top margin is
         * videoAreaHeight, that puts its top at the view's top. Example: area 600, ratio 1.5,
         * expanded 900, range 300; from offset 0 the move is 300 - 0 - 900 = -600.
         */
        private void dismiss(boolean force) {
            videoView.reset();
            dismissed = true;
            if (floating) {
                Component.EventCallback listener = this.eventListener;
                if (listener != null && !force) {
                    listener.onEvent(component, new Event(decrypt_string.decrypt(new int[]{51843, 229, 236, 241, 224, 230, 192, 239, 236, 240, 230,
                            194, 231}), 1));
                    return;
                }
            }
            FloatingWindow floatingWindow = this.floatingWindow;
            if (floatingWindow != null) {
                floatingWindow.dismiss();
            }
            int slideRange = this.slideRange;
            int offset = getWebOffset();
            LandingConfig config = this.config;
            if (config != null && !config.closeFlagEnabled()) {
                // Without the close flag the web page was shorter by expandedHeight in
                // setupLayout, so it grows back to fill the space it slides into.
                webParams.height += expandedHeight;
            }
            // If floating was already true, slide returns at once, so only the window dismissal
            // and callbacks take effect.
            slide(slideRange - offset - expandedHeight, 300, false, true);
            LandingPageCallback landingCallback = this.landingCallback;
            if (landingCallback != null) {
                landingCallback.expanded().post();
            }
            countingDown = false;
            // Setting floating after the slide blocks every later slide, drag and restore.
            floating = true;
        }

        /**
         * Rejects moves that would leave the 0 to slideRange band. Example: range 300, offset 280,
         * dy 30 gives 310, so false is returned and the touch goes to the superclass.
         */
        private boolean handleDrag(float dy) {
            float target = getWebOffset() + dy;
            if (target >= 0.0F && target <= slideRange) {
                slide(dy, 0, false, false);
                return true;
            }
            return false;
        }

        private void floatVideo() {
            // The target offset is slideRange - expandedHeight, the same as in dismiss, but marked
            // floating, so the floating window shows and the countdown stops.
            slide(slideRange - getWebOffset() - expandedHeight, 300, true, true);
            countingDown = false;
        }

        // Moves the web page and animates the video area's height along with it
        private void slideWithResize(float distance, int duration, boolean toFloat, boolean resetScroll) {
            if (duration > 0) {
                animating = true;
            }
            // The offset is read before the translation starts, so the target height below uses
            // the position the page is moving to.
            float offset = getWebOffset();
            webView.animate().cancel();
            ViewPropertyAnimator animator = webView.animate().translationYBy(distance);
            long durationMillis = duration;
            animator.setDuration(durationMillis).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // ViewPropertyAnimator keeps its listener for later animations, so it is
                    // cleared to stop this end handler from firing on the next slide.
                    LandingView.this.webView.animate().setListener(null);
                    if (duration > 0) {
                        LandingView.this.animating = false;
                    }
                    if (resetScroll) {
                        LandingView.this.webView.scrollTo(0, 0);
                    }
                }
            }).start();
            if (placeholderImage.getVisibility() == View.VISIBLE) {
                placeholderImage.animate().cancel();
                placeholderImage.animate().translationYBy(distance).setDuration(durationMillis).start();
            }
            // The video area grows with the page. Example: area 600, offset 0, distance 300 gives
            // 900, the expanded height.
            int targetHeight = (int) (videoAreaHeight + (offset + distance));
            ValueAnimator heightAnimator = this.heightAnimator;
            if (heightAnimator != null) {
                heightAnimator.cancel();
            }
            // In a floating slide the height is not animated; the video moves into the floating
            // window instead.
            if (!toFloat) {
                this.heightAnimator = ValueAnimator.ofInt(videoParams.height, targetHeight);
                this.heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        LandingView.this.videoParams.height = (Integer) animation.getAnimatedValue();
                        LandingView.this.videoView.setLayoutParams(LandingView.this.videoParams);
                    }
                });
                this.heightAnimator.setDuration(durationMillis).start();
            } else if (floatingWindow != null) {
                showFloatingWindow();
            }
        }

        /**
         * Reports at most once until clickReported is cleared. It makes the web container
         * interactive, then sends a click event. Its second key carries 4, or 8 when the countdown
         * finished.
         */
        private void reportClick(boolean countdownFinished) {
            if (!clickReported && eventListener != null) {
                clickReported = true;
                webContainer.setInteractive(true);
                Event event = new Event(decrypt_string.decrypt(new int[]{60086, 215, 210, 245, 218, 223, 213, 221}), 1);
                event.put(decrypt_string.decrypt(new int[]{59679, 124, 126}), Integer.valueOf(3));
                String key = decrypt_string.decrypt(new int[]{47146, 89, 70, 78});
                event.put(key, Integer.valueOf(4));
                if (countdownFinished) {
                    event.put(key, Integer.valueOf(8));
                }
                eventListener.onEvent(component, event);
            }
        }

        /**
         * Runs after each measure but computes only once, and only when a config is bound, the ad
         * data is a LandingAdInfo, and the parent's height is positive and at least its width.
         * Example: area 600, ratio 1.5 gives expanded 900 and range 300. On a 1920-high parent
         * without the close flag, the web height is 1920 - 900 = 1020 with a top margin of 600.
         */
        private void setupLayout() {
            if (!laidOut && config != null) {
                if (adInfo instanceof LandingAdInfo) {
                    ViewParent parent = getParent();
                    if (!(parent instanceof ViewGroup)) {
                        return;
                    }
                    ViewGroup group = (ViewGroup) parent;
                    int height = group.getHeight();
                    int width = group.getWidth();
                    if (height > 0 && height >= width) {
                        laidOut = true;
                        int mediaWidth = adInfo.getWidth();
                        int mediaHeight = adInfo.getHeight();
                        videoParams.height = config.topOffset.evaluate(new JSONObject[0]);
                        this.videoAreaHeight = videoParams.height;
                        float ratio = config.pageHeight.floatValue();
                        int videoAreaHeight = this.videoAreaHeight;
                        expandedHeight = (int) (ratio * videoAreaHeight);
                        slideRange = expandedHeight - videoAreaHeight;
                        int webHeight = !config.closeFlagEnabled() ? height - expandedHeight : height;
                        webParams.height = webHeight;
                        webParams.topMargin = this.videoAreaHeight;
                        if (floatingWindow == null) {
                            int floatWidth = config.minHeight.evaluate(new JSONObject[0]);
                            // Window height keeps the media aspect ratio plus 2 px. Example: width
                            // 300 and media 1280x720 give 300 / 1280 * 720 = 168.75, cast to 168,
                            // plus 2 = 170.
                            int floatHeight = (int) (floatWidth * 1.0F / mediaWidth * mediaHeight) + 2;
                            int left = config.maxHeight.evaluate(new JSONObject[0]);
                            int top = config.paddingTop.evaluate(new JSONObject[0]);
                            int right = config.paddingBottom.evaluate(new JSONObject[0]);
                            int bottom = config.animDuration.evaluate(new JSONObject[0]);
                            // When left is not larger than right, the window anchors to the right
                            // edge using the right margin. Example: screen 1080, width 300, right
                            // 24 gives x = 756; otherwise x is left. The vertical position follows
                            // the same rule.
                            int x = left <= right ? DisplayUtil.getScreenWidth() - floatWidth - right : left;
                            int y = top <= bottom ? DisplayUtil.getScreenHeight() - floatHeight - bottom : top;
                            floatingWindow = new FloatingWindow(videoView);
                            floatingWindow.setSize(floatWidth, floatHeight).setPosition(new Point(x, y))
                                    .setCallback(new FloatingWindow.Callback() {
                                @Override
                                public void onDismiss() {
                                    LandingView.this.videoView.setVisibility(View.GONE);
                                }

                                @Override
                                public void onRestore() {
                                    // After a dismiss the page stays where it is, even if the
                                    // window reports a restore.
                                    if (LandingView.this.dismissed) {
                                        return;
                                    }
                                    LandingView.this.floating = false;
                                    int distance = -LandingView.this.slideRange;
                                    // With the close flag, the floating slide moved the page to
                                    // -videoAreaHeight, so adding expandedHeight returns it to
                                    // rest. Example: -300 + 900 = 600, taking -600 back to 0.
                                    int target = LandingView.this.config != null
                                            && LandingView.this.config.closeFlagEnabled()
                                            ? distance + LandingView.this.expandedHeight : distance;
                                    LandingView.this.slide(target, 300, false, true);
                                    // Corner rounding is cleared because the video is back inline;
                                    // showFloatingWindow sets it again.
                                    LandingView.this.component.videoComponent.setCornerRadii(new int[]{0, 0, 0, 0});
                                    if (LandingView.this.landingCallback != null) {
                                        LandingView.this.landingCallback.restored().post();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }

        // Moves the web page and translates the video area together with it
        private void slideWithTranslate(float distance, int duration, boolean toFloat, boolean resetScroll) {
            if (duration > 0) {
                animating = true;
            }
            // Cancelling first means translationYBy works from the current position rather than
            // racing an unfinished animation.
            videoView.animate().cancel();
            if (!toFloat) {
                videoView.animate().translationYBy(distance).setDuration(duration).start();
            } else if (floatingWindow != null) {
                showFloatingWindow();
            }
            webView.animate().cancel();
            ViewPropertyAnimator animator = webView.animate().translationYBy(distance);
            long durationMillis = duration;
            animator.setDuration(durationMillis).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (duration > 0) {
                        LandingView.this.animating = false;
                    }
                    LandingView.this.videoView.animate().setListener(null);
                    if (resetScroll) {
                        LandingView.this.webView.scrollTo(0, 0);
                    }
                }
            }).start();
            if (placeholderImage.getVisibility() == View.VISIBLE) {
                placeholderImage.animate().cancel();
                placeholderImage.animate().translationYBy(distance).setDuration(durationMillis).start();
            }
        }

        private void showFloatingWindow() {
            // The progress bar hides for 300 ms, the same length as the slide, and then reappears.
            progressView.setVisibility(View.GONE);
            progressView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LandingView.this.progressView.setVisibility(View.VISIBLE);
                }
            }, 300L);
            floatingWindow.show();
            int radius = DisplayUtil.dp2px(8.0);
            // The floating video gets 8 dp rounded corners; onRestore resets them to zero.
            component.videoComponent.setCornerRadii(new int[]{radius, radius, radius, radius});
        }

        // Snaps the page to the nearest resting position after a drag
        private void settle() {
            float offset = getWebOffset();
            // Example: range 300 and ratio 0.3 give a threshold of 90. Offset 120 slides back by
            // -120 to 0. Offset 50 floats the video with the close flag, or slides to 300 without
            // it.
            float threshold = slideRange * slideThreshold;
            boolean toFloat = false;
            int distance;
            if (offset >= threshold) {
                distance = -getWebOffset();
            } else if (config.closeFlagEnabled()) {
                distance = slideRange - getWebOffset() - expandedHeight;
                toFloat = true;
            } else {
                distance = slideRange - getWebOffset();
            }
            slide(distance, 300, toFloat, true);
        }

        public void setProgress(int progress) {
            progressView.setProgress(progress);
        }

        public void bindConfig(LandingConfig config) {
            this.config = config;
            // A zero ratio would make any offset at least the threshold, so 0.3 is used in its
            // place.
            slideThreshold = config.slideRatio.floatValue() == 0.0F ? 0.3F : this.config.slideRatio.floatValue();
        }

        @Override
        public void bind(LandingPageComponent component) {
            this.component = component;
        }

        /**
         * The ad data must be a LandingAdInfo, because its landing URL is loaded here. A stored
         * setting of 1 for this position ID makes the web page interactive from the start; any
         * other value waits for reportClick. The observers registered here connect the landing and
         * video callbacks, found by the ad's callback key, to floating, click reporting and the
         * countdown.
         */
        public void bindData(AdInfo2 adInfo) {
            this.adInfo = adInfo;
            SettingsStore settings = PluginManager.getInstance().getStore();
            String posId = this.adInfo.getPosId();
            boolean interactive = settings.getInt(decrypt_string.decrypt(new int[]{34097, 85, 70, 80, 91, 70, 93}),
                    posId, 0) == 1;
            webContainer.setInteractive(interactive);
            webContainer.loadUrl(((LandingAdInfo) this.adInfo).getLandingUrl());
            this.landingCallback = ComponentRegistry.getInstance(this.adInfo.getCallbackKey(), LandingPageCallback.class);
            this.landingCallback.expandRequested().observe(new CallbackListener<Void>(this) {
                @Override
                public void onChanged(Void unused) {
                    onCallback(unused);
                }

                public void onCallback(Void unused) {
                    LandingView.this.floatVideo();
                    // Clearing the flag first lets each expand request report a new click.
                    LandingView.this.clickReported = false;
                    LandingView.this.reportClick(false);
                }
            });
            this.landingCallback.countdownSkipped().observe(new CallbackListener<Void>(this) {
                @Override
                public void onChanged(Void unused) {
                    onCallback(unused);
                }

                public void onCallback(Void unused) {
                    LandingView.this.countingDown = false;
                }
            });
            VideoCallback callback = ComponentRegistry.getInstance(this.adInfo.getCallbackKey(), VideoCallback.class);
            callback.onStart().observe(new CallbackListener<Void>(this) {
                @Override
                public void onChanged(Void unused) {
                    onCallback(unused);
                }

                public void onCallback(Void unused) {
                    LandingView.this.startCountdown(LandingView.this.landingCallback);
                }
            });
            callback.onProgress().observe(new CallbackListener<Long>(this) {
                @Override
                public void onChanged(Long position) {
                    onCallback(position);
                }

                public void onCallback(Long position) {
                    // Positions are compared in ms against countdownMillis. Nothing happens unless
                    // a countdown is running.
                    if (position != null && LandingView.this.countingDown && LandingView.this.landingCallback != null) {
                        if (position >= LandingView.this.countdownMillis) {
                            LandingView.this.floatVideo();
                            LandingView.this.reportClick(true);
                            LandingView.this.landingCallback.expanded().post();
                        } else {
                            LandingView.this.landingCallback.countdown()
                                    .post((int) ((LandingView.this.countdownMillis - position) / 1000L) + 1);
                        }
                    }
                }
            });
        }

        public void bindBackground(ParamValue paramValue) {
            // The color is resolved against the component's layout data, so the component must be
            // bound before this is called.
            ColorBinder.bind(paramValue, component.getLayoutContext().getData(), new ColorBinder.Callback() {
                @Override
                public void onColor(int color) {
                    LandingView.this.progressView.setBackgroundColor(color);
                }
            });
        }

        protected void attachViews() {
            WebView webView = this.webView;
            if (webView != null && webView.getParent() == null) {
                FrameLayout.LayoutParams webParams = this.webParams;
                if (webParams != null) {
                    addView(this.webView, webParams);
                    // The placeholder shares the web page's layout params, so it covers exactly
                    // the same area and height.
                    addView(placeholderImage, this.webParams);
                    MainThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LandingView.this.placeholderImage.setVisibility(View.GONE);
                        }
                    }, 5000L);
                }
            }
            if (videoView.getParent() == null) {
                addView(videoView, videoParams);
            }
            View progressView = this.progressView;
            if (progressView != null && progressView.getParent() == null) {
                // The progress bar is a 2 dp strip placed at the bottom inside the video view, so
                // it moves and floats with the video.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtil.dp2px(2.0));
                params.gravity = Gravity.BOTTOM;
                videoView.addView(this.progressView, params);
            }
        }

        @Override
        public ViewTracker getTaskQueue() {
            return getCallbackRegistry();
        }

        public ViewTracker getCallbackRegistry() {
            return callbackRegistry;
        }

        @Override
        public boolean isDestroyed() {
            return destroyed;
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // The destroyed flag is what isDestroyed reports to the lifecycle interface once the
            // view leaves the window.
            destroyed = true;
            MainThreadHandler.removeCallbacksAndMessages((Object) null);
        }

        /**
         * On ACTION_MOVE the gesture is taken over when several conditions hold: a slide range
         * exists, the page is not fully down while the finger moves up, the web page is scrolled
         * to its top, and the finger is below the web page's top. In addition, no floating window
         * may be showing and the view must not be dismissed. UP and CANCEL report a click when the
         * touch went down on the web page.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (animating) {
                return true;
            }
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        float y = event.getY();
                        float lastY = this.lastY;
                        if (slideRange != 0 && (getWebOffset() != slideRange || !(y - lastY <= 0.0F))
                                && webView.getScrollY() <= 0 && !(y < webView.getY())) {
                            FloatingWindow floatingWindow = this.floatingWindow;
                            if ((floatingWindow == null || floatingWindow.getState() == 0) && !dismissed) {
                                return true;
                            }
                        }
                        return super.onInterceptTouchEvent(event);
                    }
                    if (action != MotionEvent.ACTION_CANCEL) {
                        return super.onInterceptTouchEvent(event);
                    }
                }
                if (this.lastY >= webView.getY()) {
                    reportClick(false);
                }
            } else {
                // Only ACTION_DOWN records lastY here; moves update it in onTouchEvent once this
                // view owns the gesture.
                this.lastY = (int) event.getY();
            }
            return super.onInterceptTouchEvent(event);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Geometry needs the parent's measured size, so setupLayout runs after every measure
            // pass until it succeeds.
            setupLayout();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (animating) {
                return true;
            }
            int action = event.getAction();
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    float y = event.getY();
                    float lastY = this.lastY;
                    this.lastY = y;
                    // Each move drags by its change since the previous event. A drag outside the
                    // allowed band falls through to the superclass.
                    if (handleDrag(y - lastY)) {
                        return true;
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    reportClick(false);
                }
            } else {
                // On release the page settles before the click is reported, so the click event
                // follows the final slide request.
                settle();
                reportClick(false);
            }
            return super.onTouchEvent(event);
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // Visibility changes are forwarded to the component once bind has set it.
            Component component = this.component;
            if (component != null) {
                component.onVisibilityChanged(changedView, visibility);
            }
        }
    }
}
