/*
 * Adapts one ad model to the native-ad interface through one of two render paths chosen at
 * construction. A template renderer is built only when the model's render mode is 2 and the
 * template type is 1, 5, 6 or 9; every other case uses a delegate that binds views the caller
 * supplies. render() drives the template path and records its outcome in the rendered and
 * renderReady flags along with a cached view and size. Those flags later change what
 * registerViewForInteraction, getDislikeDialog and getLifecycleListener do. An interaction manager
 * shares its event sender with the delegate and with a zero-size video view that is added to, or
 * found in, the registered container. The text, image and app getters read the model with
 * fallbacks, and destroy releases the template renderer, the delegate, the interaction manager and
 * the JsonParser2 entry for the ad id.
 */
package com.bytedance.sdk.openadsdk.core.playable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.Preconditions;
import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.bytedance.sdk.openadsdk.adapter.api.feed.callback.AdInteractionListener;
import com.bytedance.sdk.openadsdk.adapter.api.feed.callback.ExpressRenderCallback;
import com.bytedance.sdk.openadsdk.adapter.api.feed.callback.InteractiveEventListener;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.JsonParser2;
import com.bytedance.sdk.openadsdk.core.NativeRendererDelegate;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressAdView;
import com.bytedance.sdk.openadsdk.core.bannerexpress.BannerExpressVideoAdView;
import com.bytedance.sdk.openadsdk.core.config2.AdDeepLink;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdRequestInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdResponse;
import com.bytedance.sdk.openadsdk.core.config2.AdSlotParams;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.config2.RewardConfig;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.interaction.callback.ActionCallback;
import com.bytedance.sdk.openadsdk.core.controller.api.ControllerListener;
import com.bytedance.sdk.openadsdk.core.download.bridge.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.ClickUrlSender;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.dislike.DislikeManager;
import com.bytedance.sdk.openadsdk.core.dislike.reason.DislikeGroup;
import com.bytedance.sdk.openadsdk.core.dislike.reason.DislikeInfoImpl;
import com.bytedance.sdk.openadsdk.core.dislike.ui.DislikeDialog;
import com.bytedance.sdk.openadsdk.core.dislike.util.DislikeDialogUtils;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.log.CrashReporter;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressAdView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressTemplateAdView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressVideoAdView;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractListener;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractionManager;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.live.VideoReportUtils;
import com.bytedance.sdk.openadsdk.dislike.api.feed.callback.DislikeCallback;
import com.bytedance.sdk.openadsdk.express.api.feed.listener.ExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.MediationNativeManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.bridge.api.ad.manager.MediationNativeManager;
import com.bytedance.sdk.openadsdk.mediation.custom.api.ad.view.MediationViewBinder;
import com.bytedance.sdk.openadsdk.nativeapi.feed.AbstractNativeAd;
import com.bytedance.sdk.openadsdk.nativeapi.feed.ExpressAd;
import com.bytedance.sdk.openadsdk.nativeapi.feed.listener.AdChoiceListener;
import com.bytedance.sdk.openadsdk.nativeapi.feed.listener.VideoAdListener;
import com.bytedance.sdk.openadsdk.nativeapi.feed.model.AdImage;
import com.bytedance.sdk.openadsdk.nativeapi.feed.model.AdLifecycleListener;
import com.bytedance.sdk.openadsdk.nativeapi.feed.model.AdRequestData;
import com.bytedance.sdk.openadsdk.nativeapi.feed.model.DislikeController;
import com.bytedance.sdk.openadsdk.nativeapi.feed.model.DislikeInfo;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.video.util.VideoAdChecker;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance serves a single ad model for its whole life. The model, context, delegate and video
 * flag are fixed in the constructor, while the container, the callbacks and the render state
 * change through later calls.
 */
public class NativeVideoAdRenderer extends AbstractNativeAd {

    /**
     * Never null after construction, because the constructor falls back to the context held by
     * AppContextHolder when the caller passes null.
     */
    private final Context context;
    private final AdModel adInfo;
    private final NativeRendererDelegate rendererDelegate;
    /**
     * When false, addVideoView never adds or configures a video view, whatever the model holds.
     */
    private final boolean videoEnabled;
    /**
     * Selects the template renderer, the template name given to the delegate, the dislike dialog
     * and the reports, the types that can restore a rendered view, and the autoplay rule used for
     * type 5.
     */
    private int templateType;
    /**
     * Supplies the express view width and height reported on render failure or when there is no
     * template renderer, and the slot autoplay flag for type 5. Those paths read it directly, so
     * it has to be set when they run.
     */
    private AdSlot renderParams;
    /**
     * Null unless createTemplateRenderer matched a case. Many methods branch on it to forward work
     * to the template renderer instead of the delegate.
     */
    private ExpressAd expressDelegate;
    /**
     * Receives every render outcome from registerClickListener, including the immediate report on
     * the non-template path. It is read when each result arrives.
     */
    private ExpressRenderCallback listener;
    /**
     * Overwritten by every registerViewForInteraction overload, possibly with null after a
     * successful render. It is used to restore the rendered view, to attach the dislike dialog and
     * to bind the interaction manager.
     */
    private ViewGroup container;
    /**
     * When the template type is 5 and this is true, autoplay comes from the slot; otherwise
     * autoPlayEnabled decides it.
     */
    private boolean videoAutoPlay = false;
    private boolean autoPlayEnabled = true;
    /**
     * The view reported again on repeated render() calls: the rendered template view after
     * success, or the container after failure.
     */
    private View contentView;
    /**
     * Zero means not yet computed. shouldMergeViews fills it from AppLaunchUtils.getSubType, and
     * render() passes it to the crash reporter as the scene type, so it is still zero there if no
     * merge check has computed it yet.
     */
    private int cachedAdType;
    /**
     * Set once the template renderer reports either success or failure. After that, render()
     * replays the cached result instead of rendering again, and getLifecycleListener returns null.
     */
    private AtomicBoolean rendered = new AtomicBoolean(false);
    /**
     * Set only on template render success. It relaxes the null checks in
     * registerViewForInteraction, skips delegate registration and the video view, and makes
     * getDislikeDialog use the template renderer.
     */
    private AtomicBoolean renderReady = new AtomicBoolean(false);
    /**
     * Together with clickY, holds the rendered width and height, or the slot's express view size
     * after a failure, which are reported again on repeated render() calls.
     */
    private float clickX;
    private float clickY;
    /**
     * One-shot guard, so that sendClickUrl sends only on its first successful call per instance.
     */
    private boolean durationReported = false;
    /**
     * Separate one-shot guard for sendUrlWithParams, independent of durationReported.
     */
    private boolean creativeReported = false;
    /**
     * Held weakly, so this object does not keep the video view alive. It is null until
     * setNativeVideoView runs, and the view may be collected later, so readers check both the
     * reference and its target.
     */
    private WeakReference<NativeVideoTsView> videoViewRef = null;
    /**
     * Set by the full registerViewForInteraction overload. It receives clicks from both the
     * interaction manager and the template renderer, plus show events from the template renderer.
     */
    private AdInteractionListener interactionCallback;
    /**
     * Created lazily on the first getAdLogo call that has mark text, then reused to draw each
     * later logo bitmap.
     */
    private TextView titleView;
    /**
     * Handed to the delegate at registration; the lifecycle listener's callbacks do nothing while
     * it is null.
     */
    private AdInteractionListener renderCallback = null;
    /**
     * Built at most once, by getLifecycleListener, and then returned on each later call unless the
     * template renderer has already reported a result.
     */
    private AdLifecycleListener videoStateListener;
    private final InteractionManager interactHelper;
    /**
     * Created lazily by getDislikeDialog(Activity) while the template path is not ready. When it
     * is a DislikeDialog, it is attached to the container on each registration.
     */
    private DislikeController dislikeDialog;

    public NativeVideoAdRenderer(Context context, AdModel adInfo, int templateType, AdSlot adSlot, boolean videoEnabled) {
        // Fails fast on a null model, since most members below read it without checking.
        Preconditions.checkNotNull(adInfo, decrypt_string.decrypt(new int[]{40856, 245, 249, 236, 253, 234, 241, 249, 244, 213, 253, 236, 249, 119189, 73573, 119202, 246, 237, 244, 244}));
        this.videoEnabled = videoEnabled;
        this.adInfo = adInfo;
        if (context == null) {
            this.context = AppContextHolder.getContext();
        } else {
            this.context = context;
        }
        this.templateType = templateType;
        renderParams = adSlot;
        // The delegate receives this.context, which has already fallen back if the argument was
        // null, plus the name for the template type. getTemplateName reads only its argument, so
        // it can run here before the remaining fields are set.
        rendererDelegate = new NativeRendererDelegate(this.context, this, this.adInfo, getTemplateName(templateType));
        rendererDelegate.setTemplateType(templateType);
        // Runs after context and renderParams are assigned, because every template view takes
        // both.
        expressDelegate = createTemplateRenderer(this.adInfo);
        // The interaction manager reports plain clicks to the registered listener, turns dynamic
        // clicks into delegate clicks, and finds the video controller through the weak video-view
        // reference.
        interactHelper = new InteractionManager(adInfo, new InteractListener() {
            @Override
            public void onAdClick(View view) {
                if (interactionCallback != null) {
                    interactionCallback.onAdClicked(view, NativeVideoAdRenderer.this);
                }
            }

            @Override
            public void onBindContainer(ViewGroup viewGroup) {

            }

            @Override
            public void onDynamicClick(View view, int i, com.bytedance.sdk.component.adexpress.ClickInfo clickEvent) {
                // Click details are copied only when the event is an AdResponse; any other event
                // reaches the delegate with a null ClickInfo.
                ClickInfo info = null;
                if (clickEvent instanceof AdResponse) {
                    AdResponse response = (AdResponse) clickEvent;
                    info = new ClickInfo();
                    info.setDownX(response.downX);
                    info.setDownY(response.downY);
                    info.setUpX(response.upX);
                    info.setUpY(response.upY);
                    info.setClickAreaInfo(response.clickAreaInfo);
                    info.setClickTime(response.clickTime);
                    info.setExtraInfo(response.extraInfo);
                }
                rendererDelegate.onClick(view, info);
            }

            @Override
            public NativeVideoController getVideoController() {
                // Returns null when no video view was set or when the view has already been
                // collected.
                if (videoViewRef != null) {
                    NativeVideoTsView videoView = videoViewRef.get();
                    if (videoView != null) {
                        return videoView.getNativeVideoController();
                    }
                }
                return null;
            }
        });
    }

    @Override
    public View getAdView() {
        // No view of its own is exposed here; rendered views reach the caller through the render
        // callback instead.
        return null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, View view, AdInteractionListener interactionListener) {
        // These two null checks are skipped once the template render has succeeded.
        Preconditions.checkArgument(viewGroup != null || renderReady.get(), decrypt_string.decrypt(new int[]{19722, 105, 101, 100, 126, 107, 99, 100, 111, 120, 66311, 118263, 66352, 100, 127, 102, 102}));
        Preconditions.checkArgument(view != null || renderReady.get(), decrypt_string.decrypt(new int[]{64164, 199, 200, 205, 199, 207, 242, 205, 193, 211, 111785, 96857, 111774, 202, 209, 200, 200}));
        this.container = viewGroup;
        // Wraps the single view as the click list with no creative views. A null view still makes
        // a one-element list, which passes the non-empty check further down.
        ArrayList clickViews = new ArrayList(1);
        clickViews.add(view);
        registerViewForInteraction(viewGroup, (List<View>) clickViews, (List<View>) null, interactionListener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews, AdInteractionListener interactionListener) {
        Preconditions.checkArgument(viewGroup != null || renderReady.get(), decrypt_string.decrypt(new int[]{39290, 25, 21, 20, 14, 27, 19, 20, 31, 8, 120695, 72071, 120640, 20, 15, 22, 22}));
        Preconditions.checkArgument(clickViews != null || renderReady.get(), decrypt_string.decrypt(new int[]{60026, 25, 22, 19, 25, 17, 44, 19, 31, 13, 107639, 92807, 107584, 20, 15, 22, 22}));
        // Unlike the two checks above, this one is not relaxed by a successful render, so
        // clickViews must always hold at least one entry.
        Preconditions.checkArgument((clickViews != null && clickViews.size() > 0), decrypt_string.decrypt(new int[]{43466, 169, 166, 163, 169, 161, 156, 163, 175, 189, 185, 117946, 79877, 128527, 78257, 127213, 124740, 119427, 124740, 251}));
        this.container = viewGroup;
        // Continues with a null dislike view.
        registerViewForInteraction(viewGroup, clickViews, creativeViews, (View) null, interactionListener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews, View dislikeView, AdInteractionListener interactionListener) {
        Preconditions.checkArgument(viewGroup != null || renderReady.get(), decrypt_string.decrypt(new int[]{49418, 105, 101, 100, 126, 107, 99, 100, 111, 120, 102151, 82423, 102192, 100, 127, 102, 102}));
        Preconditions.checkArgument(clickViews != null || renderReady.get(), decrypt_string.decrypt(new int[]{23801, 154, 149, 144, 154, 146, 175, 144, 156, 142, 70388, 121860, 70339, 151, 140, 149, 149}));
        Preconditions.checkArgument((clickViews != null && clickViews.size() > 0), decrypt_string.decrypt(new int[]{64290, 65, 78, 75, 65, 73, 116, 75, 71, 85, 81, 106066, 92909, 107751, 90969, 107013, 112044, 98411, 112044, 19}));
        this.container = viewGroup;
        // Shifts the lists one slot right: clickViews becomes the clickable list, creativeViews the creative
        // list, and the first slot gets null.
        registerViewForInteraction(viewGroup, null, clickViews, creativeViews, dislikeView, interactionListener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> imageViews, List<View> clickViews, List<View> creativeViews, View dislikeView, AdInteractionListener interactionListener) {
        Preconditions.checkArgument(viewGroup != null || renderReady.get(), decrypt_string.decrypt(new int[]{47760, 243, 255, 254, 228, 241, 249, 254, 245, 226, 128157, 80493, 128170, 254, 229, 252, 252}));
        Preconditions.checkArgument(clickViews != null || renderReady.get(), decrypt_string.decrypt(new int[]{38112, 131, 140, 137, 131, 139, 182, 137, 133, 151, 121581, 70685, 121562, 142, 149, 140, 140}));
        Preconditions.checkArgument((clickViews != null && clickViews.size() > 0), decrypt_string.decrypt(new int[]{51588, 231, 232, 237, 231, 239, 210, 237, 225, 243, 247, 109812, 88139, 104001, 86527, 102563, 100106, 111309, 100106, 181}));
        this.container = viewGroup;
        // Inserts null as the button list.
        registerViewForInteraction(viewGroup, imageViews, clickViews, creativeViews, null, dislikeView, interactionListener);
    }

    /**
     * The full overload that the shorter ones funnel into. After a successful template render, a
     * null container or a null clickViews passes the null checks, but clickViews is still checked to be
     * non-empty in every state. Views go to the delegate and a video view is added only before
     * that success; afterwards the rendered template view is put back into the container instead.
     */
    @Override
    public void registerViewForInteraction(ViewGroup viewGroup, List<View> imageViews, List<View> clickViews, List<View> creativeViews, List<View> buttonViews, View dislikeView, AdInteractionListener interactionListener) {
        Preconditions.checkArgument(viewGroup != null || renderReady.get(), decrypt_string.decrypt(new int[]{586, 41, 37, 36, 62, 43, 35, 36, 47, 56, 85063, 98999, 85104, 36, 63, 38, 38}));
        Preconditions.checkArgument(clickViews != null || renderReady.get(), decrypt_string.decrypt(new int[]{53159, 196, 203, 206, 196, 204, 241, 206, 194, 208, 98730, 85850, 98717, 201, 210, 203, 203}));
        Preconditions.checkArgument((clickViews != null && clickViews.size() > 0), decrypt_string.decrypt(new int[]{35055, 140, 131, 134, 140, 132, 185, 134, 138, 152, 156, 126367, 71968, 120618, 69780, 119240, 116321, 127910, 116321, 222}));
        // Stored first, so that restoreContentView and the dislike dialog attachment below both
        // see the new container.
        this.container = viewGroup;
        // Replaces any earlier listener. The click callbacks of the interaction manager and the
        // template renderer read this field when a click happens.
        interactionCallback = interactionListener;
        // Interaction is recorded as enabled only when creativeViews holds at least one view.
        setInteractionEnabled(creativeViews != null && creativeViews.size() > 0);
        // With click-area merging on, the creative slot gets clickViews followed by creativeViews. For example,
        // [a, b] and [c] give [a, b, c]. Otherwise creativeViews is passed as given, which may be null.
        List<View> mergedViews = shouldMergeViews() ? mergeViews(clickViews, creativeViews) : creativeViews;
        int type = templateType;
        // Only template types 1, 5, 6 and 9 can have a template renderer, so only they have a
        // rendered view to restore.
        if (renderReady.get() && (type == 5 || type == 6 || type == 1 || type == 9)) {
            // Moves the cached rendered view into the new container, replacing whatever children
            // the container had.
            restoreContentView();
        }
        // Before a successful template render, including the whole non-template path, the delegate
        // binds the views and a hidden video view is made sure of. After success, neither step
        // runs again.
        if (!renderReady.get()){
            rendererDelegate.registerViews(viewGroup, imageViews, clickViews, mergedViews, buttonViews, dislikeView, interactionListener, renderCallback);
            addVideoView(viewGroup);
        }
        // attachContainer receives the field, which was just set to viewGroup.
        if (dislikeDialog instanceof DislikeDialog) {
            ((DislikeDialog) dislikeDialog).attachContainer(container);
        }
        // Runs on every registration, so the interaction manager is rebound to the current
        // container and video view.
        refreshVideoState();
    }

    /**
     * Builds a new list with the clickable views first and then the creative views, keeping their
     * order and any duplicates. Null or empty inputs add nothing, so two nulls give an empty list,
     * never null.
     */
    private List<View> mergeViews(List<View> clickableViews, List<View> creativeViews) {
        List<View> merged = new LinkedList<>();
        if (clickableViews != null && !clickableViews.isEmpty()) {
            int size = clickableViews.size();
            for (int i = 0; i < size; i++) {
                merged.add(clickableViews.get(i));
            }
        }
        if (creativeViews != null && !creativeViews.isEmpty()) {
            int size = creativeViews.size();
            for (int i = 0; i < size; i++) {
                merged.add(creativeViews.get(i));
            }
        }
        return merged;
    }

    /**
     * The reference is read by refreshVideoState and by the interaction manager's controller
     * lookup. For event wiring it takes effect at the next refreshVideoState, which every
     * registration calls.
     */
    public void setNativeVideoView(WeakReference<NativeVideoTsView> videoView) {
        videoViewRef = videoView;
    }

    /**
     * Shares one event sender among the video view (if it is still alive), the delegate and the
     * interaction manager. It then binds the manager to the current container and to the view,
     * either of which may be null.
     */
    public void refreshVideoState() {
        NativeVideoTsView videoView = null;
        if (videoViewRef != null && videoViewRef.get() != null) {
            videoView = videoViewRef.get();
            videoView.setEasyPlayableEventSender(interactHelper.getEventSender());
        }
        if (rendererDelegate != null) {
            rendererDelegate.setEventSender(interactHelper.getEventSender());
        }
        interactHelper.bind(container, videoView);
    }

    /**
     * Does nothing without a container, with video disabled, or for a model that is not a video
     * ad. Otherwise it reuses a tagged video view already in the container, so repeated
     * registration does not stack views, and only sets autoplay; if none is found it creates one.
     */
    void addVideoView(ViewGroup container) {
        if (container == null) {
            return;
        }
        if (!videoEnabled) {
            return;
        }
        if (!VideoAdChecker.isVideoAd(adInfo)) {
            return;
        }
        NativeVideoTsView videoView = findVideoView(container);
        if (videoView != null) {
            // For type 5 with slot autoplay chosen, the slot setting wins. For example,
            // videoAutoPlay true with slot autoplay false gives false even when autoPlayEnabled is
            // true. Every other type uses autoPlayEnabled.
            if (5 == templateType) {
                videoView.setIsAutoPlay(videoAutoPlay ? renderParams.isAutoPlay() : autoPlayEnabled);
            } else {
                videoView.setIsAutoPlay(autoPlayEnabled);
            }
        } else {
            // the video view is added with zero size, only so that it is attached to the container
            videoView = new NativeVideoTsView(context, adInfo, false, false, AppLaunchUtils.getTypeName2(templateType),false, false);
            if (5 == templateType) {
                videoView.setIsAutoPlay(videoAutoPlay ? renderParams.isAutoPlay() : autoPlayEnabled);
            } else {
                videoView.setIsAutoPlay(autoPlayEnabled);
            }
            // findVideoView matches this tag on later calls.
            videoView.setTag(decrypt_string.decrypt(new int[]{18536, 9, 12, 7, 55, 28, 9, 15}));
            videoView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            container.addView(videoView);
        }
    }

    /**
     * Scans only the container's direct children and returns the first one whose tag equals the
     * marker and which is a NativeVideoTsView. A tagged child of another type is skipped, and null
     * means none was found.
     */
    private NativeVideoTsView findVideoView(ViewGroup container) {
        NativeVideoTsView videoView = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            Object tag = child.getTag();
            if (decrypt_string.decrypt(new int[]{41824, 1, 4, 15, 63, 20, 1, 7}).equals(tag)) {
                if (child instanceof NativeVideoTsView) {
                    videoView = (NativeVideoTsView) child;
                    break;
                }
            }
        }
        return videoView;
    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {
        // A null listener fails this check. The listener is then wrapped for the delegate and also
        // handed, unwrapped, to the template renderer when one exists.
        Preconditions.checkNotNull(listener, decrypt_string.decrypt(new int[]{297, 77, 70, 94, 71, 69, 70, 72, 77, 101, 64, 90, 93, 76, 71, 76, 91, 85796, 98772, 85779, 71, 92, 69, 69}));
        ControllerListener controllerListener = ControllerListener.Factory.create(listener, adInfo);
        rendererDelegate.setControllerListener(controllerListener);
        if (expressDelegate != null) {
            expressDelegate.setVideoAdListener(listener);
        }
    }

    /**
     * Tries three sources in order. Models that VideoReportUtils supports use the RewardConfig
     * video URL, passing margin and padding as the two integers. Otherwise the main video info
     * supplies the md5, duration and cover width. Failing both, an image with zeros and the
     * default string is returned; a supported model with an empty URL returns the same.
     */
    @Override
    public AdImage getVideoCoverImage() {
        String videoCacheDir = decrypt_string.decrypt(new int[]{41230});
        if (adInfo == null) {
            return AdDeepLink.createImage(0, 0, videoCacheDir, 0.0d);
        }
        if (VideoReportUtils.isSupported(adInfo)) {
            if (TextUtils.isEmpty(RewardConfig.getVideoUrl(adInfo))) {
                return AdDeepLink.createImage(0, 0, videoCacheDir, 0.0d);
            }
            return AdDeepLink.createImage(RewardConfig.getMargin(adInfo), RewardConfig.getPadding(adInfo), RewardConfig.getVideoUrl(adInfo), 0.0d);
        }
        if (VideoModelHolder.getOrCreateMainVideoInfo(adInfo) != null) {
            videoCacheDir = VideoModelHolder.getMd5(adInfo);
            return AdDeepLink.createImage(VideoModelHolder.getVideoDuration(adInfo), VideoModelHolder.getVideoCoverWidth(adInfo), videoCacheDir, 0.0d);
        }
        return AdDeepLink.createImage(0, 0, videoCacheDir, 0.0d);
    }

    /**
     * Without a model or mark text, the logo is a bundled drawable looked up by name. With mark
     * text, the text is drawn into the reused TextView and turned into a bitmap, so each call
     * renders the current text.
     */
    @Override
    public Bitmap getAdLogo() {
        String drawbleName = decrypt_string.decrypt(new int[]{60792, 12, 12, 39, 25, 28, 39, 20, 23, 31, 23, 39, 22, 29, 15});
        if (adInfo == null) {
            return BitmapFactory.decodeResource(context.getResources(), ResourceUtils2.getDrawableId(AppContextHolder.getContext(), drawbleName));
        }
        String title = adInfo.getMarkText();
        if (TextUtils.isEmpty(title)) {
            return BitmapFactory.decodeResource(context.getResources(), ResourceUtils2.getDrawableId(AppContextHolder.getContext(), drawbleName));
        }
        if (titleView == null) {
            titleView = new TextView(AppContextHolder.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleView.setLayoutParams(layoutParams);
        }
        ViewUtils.setLogoText(titleView, title, AppContextHolder.getContext());
        return ViewUtils.toBitmap(titleView);
    }

    /**
     * Models that VideoReportUtils supports try the RewardConfig title first. Next comes a chain
     * set by the title-preferred setting: title, app name, source when preferred; otherwise app
     * name, source, title. For example, an empty title with an app name present returns the app
     * name in either order. If every value is empty, the fallback is returned.
     */
    @Override
    public String getTitle() {
        String fallback = decrypt_string.decrypt(new int[]{42177});
        if (adInfo == null) {
            return fallback;
        }
        if (VideoReportUtils.isSupported(adInfo)) {
            if (!TextUtils.isEmpty(RewardConfig.getTitle(adInfo))) {
                return RewardConfig.getTitle(adInfo);
            }
        }
        if (AppContextHolder.getSettings().isTitlePreferred()) {
            if (!TextUtils.isEmpty(adInfo.getTitle())) {
                return adInfo.getTitle();
            }
            if (adInfo.getAppModel() != null && !TextUtils.isEmpty(adInfo.getAppModel().getAppName())) {
                return adInfo.getAppModel().getAppName();
            }
            if (!TextUtils.isEmpty(getSource())) {
                return getSource();
            }
        } else {
            if (adInfo.getAppModel() != null && !TextUtils.isEmpty(adInfo.getAppModel().getAppName())) {
                return adInfo.getAppModel().getAppName();
            }
            if (!TextUtils.isEmpty(getSource())) {
                return getSource();
            }
            if (!TextUtils.isEmpty(adInfo.getTitle())) {
                return adInfo.getTitle();
            }
        }
        return fallback;
    }

    /**
     * Models that VideoReportUtils supports try the RewardConfig subtitle first. When the
     * title-preferred setting is on, description is tried before title; when it is off, title is
     * tried before description. If both are empty, the fallback is returned.
     */
    @Override
    public String getDescription() {
        String fallback = decrypt_string.decrypt(new int[]{58437});
        if (adInfo == null) {
            return fallback;
        }
        if (VideoReportUtils.isSupported(adInfo)) {
            if (!TextUtils.isEmpty(RewardConfig.getSubtitle(adInfo))) {
                return RewardConfig.getSubtitle(adInfo);
            }
        }
        if (AppContextHolder.getSettings().isTitlePreferred()) {
            if (!TextUtils.isEmpty(adInfo.getDescription())) {
                return adInfo.getDescription();
            }
            if (!TextUtils.isEmpty(adInfo.getTitle())) {
                return adInfo.getTitle();
            }
        } else {
            if (!TextUtils.isEmpty(adInfo.getTitle())) {
                return adInfo.getTitle();
            }
            if (!TextUtils.isEmpty(adInfo.getDescription())) {
                return adInfo.getDescription();
            }
        }
        return fallback;
    }

    @Override
    public String getButtonText() {
        return AppLaunchUtils.getButtonText(adInfo);
    }

    @Override
    public int getAppScore() {
        // Each of the three app getters returns 0 when the model has no app model.
        return adInfo.getAppModel() != null ? (int) adInfo.getAppModel().getScore() : 0;
    }

    @Override
    public int getAppCommentNum() {
        return adInfo.getAppModel() != null ? adInfo.getAppModel().getCommentCount() : 0;
    }

    @Override
    public int getAppSize() {
        return adInfo.getAppModel() != null ? adInfo.getAppModel().getAppSize() : 0;
    }

    @Override
    public String getSource() {
        return adInfo.getSource();
    }

    /**
     * Models that VideoReportUtils supports take the icon from RewardConfig, passing its height
     * and width as the two integers, and get an empty image when the URL is empty. Other models
     * convert their own icon, or get an empty image when it is absent.
     */
    @Override
    public AdImage getIcon() {
        boolean isVideo = VideoReportUtils.isSupported(adInfo);
        if (isVideo) {
            if (TextUtils.isEmpty(RewardConfig.getIconUrl(adInfo))) {
                return AdDeepLink.createImage(0, 0, decrypt_string.decrypt(new int[]{50717}), 0.0d);
            }
            return AdDeepLink.createImage(RewardConfig.getHeight(adInfo), RewardConfig.getWidth(adInfo), RewardConfig.getIconUrl(adInfo), 0.0d);
        }
        if (adInfo.getIcon() == null) {
            return AdDeepLink.createImage(0, 0, decrypt_string.decrypt(new int[]{50717}), 0.0d);
        }
        return AdDeepLink.toImage(adInfo.getIcon());
    }

    /**
     * Never returns null. A missing or empty list yields an empty list, and entries that convert
     * to null are dropped, so the result can be shorter than the model's list.
     */
    @Override
    public List<AdImage> getImageList() {
        List<AdImage> pictureList = new ArrayList<>();
        if (adInfo.getDeepLinks() != null && !adInfo.getDeepLinks().isEmpty()) {

            for (AdDeepLink deepLink : adInfo.getDeepLinks()) {
                AdImage image = AdDeepLink.toImage(deepLink);
                if (image != null) {
                    pictureList.add(image);
                }
            }
        }

        return pictureList;
    }

    @Override
    public int getImageMode() {
        // Returns -1 when there is no model, and likewise for the interaction type below.
        return adInfo == null ? -1 : adInfo.getImageMode();
    }

    @Override
    public int getInteractionType() {
        return adInfo == null ? -1 : adInfo.getInteractionType();
    }

    /**
     * Writes the template name as the custom reason into the model's own dislike group on each
     * call before wrapping it. Returns null when there is no group.
     */
    @Override
    public DislikeInfo getDislikeInfo() {
        if (adInfo != null && adInfo.getDislikeGroup() != null) {
            adInfo.getDislikeGroup().setCustomReason(getTemplateName(templateType));
            return new DislikeInfoImpl(adInfo.getDislikeGroup());
        }
        return null;
    }

    /**
     * Request info exists only for image mode 4; every other mode gives null, and getRequestData
     * returns the same value.
     */
    public AdRequestInfo getAdRequestInfo() {
        if (adInfo != null && adInfo.getImageMode() == 4) {
            return new AdRequestInfo(adInfo);
        }
        return null;
    }

    /**
     * After a successful template render, the template renderer supplies the dialog on each call.
     * Before that, a single dialog is created on first use and reused afterwards, even if a later
     * call passes a different activity.
     */
    @Override
    public DislikeController getDislikeDialog(Activity activity) {
        if (expressDelegate != null && renderReady.get()) {
            return expressDelegate.getDislikeDialog(activity);
        }
        if (dislikeDialog == null) {
            createDislikeDialog(activity);
        }
        return dislikeDialog;
    }

    /**
     * Binds the model's dislike group to the caller's dialog and returns a controller whose only
     * working method is show. Its other methods do nothing, and isShowing always reports false.
     */
    @Override
    public DislikeController getDislikeDialog(Dialog dialog, final int[] dialogSize) {
        if (dialog == null) {
            // A null dialog is rejected up front, since both the binding and show need it.
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{438, 210, 223, 215, 218, 217, 209, 150, 223, 197, 150, 216, 195, 218, 218, 154, 150, 198, 218, 211, 215, 197, 211, 150, 213, 222, 211, 213, 221}));
        }
        DislikeDialogUtils.bindDialog(adInfo.getDislikeGroup(), dialog, dialogSize);
        return new DislikeController() {
            @Override
            public void setDislikeCallback(DislikeCallback callback) {

            }

            @Override
            public void resetStatus() {

            }

            @Override
            public void show() {
                // Shows only when the dialog's context is an activity that is not finishing; any
                // other context makes show do nothing.
                if (dialog.getContext() instanceof Activity && !((Activity) dialog.getContext()).isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void setDislikeSource(String dislikeShowType) {

            }

            @Override
            public boolean isShowing() {
                return false;
            }
        };
    }

    /**
     * Returns null once the template renderer has reported a result. Otherwise, for image mode 4
     * only, one listener is built and cached; for other modes the field stays null.
     */
    @Override
    public AdLifecycleListener getLifecycleListener() {
        if (expressDelegate != null && rendered.get()) {
            return null;
        }
        boolean isSplash = adInfo != null && adInfo.getImageMode() == 4;
        if (videoStateListener == null && rendererDelegate != null && isSplash) {
            videoStateListener = new AdLifecycleListener() {
                @Override
                public void onShow() {
                    if (renderCallback != null) {
                        ActionCallback easyPlayableCallback = rendererDelegate.getActionCallback();
                        if (easyPlayableCallback instanceof BaseVideoController) {
                            int playStatus = ((BaseVideoController) easyPlayableCallback).getPlayStatus();
                            // Play statuses 1, 4, 6 and 7 trigger an extra report carrying a flag
                            // of 1 and device density values. Any other status goes straight to
                            // marking the callback visible.
                            if (1 == playStatus || 4 == playStatus || 6 == playStatus || 7 == playStatus) {
                                Map<String, Object> map = new HashMap<>();
                                map.put(decrypt_string.decrypt(new int[]{6717, 89, 82, 74, 83, 81, 82, 92, 89, 78, 73, 92, 73, 72, 78, 94, 82, 83, 73, 79, 82, 81, 81, 88, 79, 98, 73, 68, 77, 88}), 1);
                                String templateName = getTemplateName(templateType);
                                AdSlotParams adSlotParams = new AdSlotParams.Builder().setSpeed(ViewUtils.getDensity(context)).setPlayMode(ViewUtils.getDensityDpi(context)).setScale(ViewUtils.getScaledDensity(context)).build();
                                AdEventReporter.reportEvent(decrypt_string.decrypt(new int[]{35497, 202, 197, 192, 202, 194}), adInfo, adSlotParams, templateName, true, map, 1, false);
                            }
                        }

                        // Runs on every show while renderCallback is set, whatever the play status
                        // was.
                        if (easyPlayableCallback != null) {
                            easyPlayableCallback.setVisible(true);
                            easyPlayableCallback.setImpressionInfo(adInfo.getNames());
                        }
                    }
                }

                @Override
                public void onHide() {
                    // Like onShow, does nothing until setRenderCallback has supplied a callback.
                    if (renderCallback != null) {
                        ActionCallback easyPlayableCallback = rendererDelegate.getActionCallback();
                        if (easyPlayableCallback != null) {
                            easyPlayableCallback.onInvisible();
                        }
                    }
                }
            };
        }
        return videoStateListener;
    }

    @Override
    public void setActivity(Activity activity) {
        // A null activity is ignored, leaving any earlier activity on the delegate.
        if (activity != null){
            rendererDelegate.setActivity(activity);
        }
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return adInfo != null ? adInfo.getExtraMap() : null;
    }

    @Override
    public void render() {
        // Starts the template render, or replays its cached result, before the crash reporter
        // records the model, the template type and the cached ad type.
        registerClickListener();
        CrashReporter.getInstance().setAdModel(adInfo).setAdType(templateType).setSceneType(cachedAdType);
    }

    @Override
    public void destroy() {

        // Each part is released separately when it exists; the interaction manager is destroyed in
        // every case.
        if (expressDelegate != null) {
            expressDelegate.destroy();
        }
        if (adInfo != null) {
            JsonParser2.remove(adInfo.getAdId());
        }
        if (rendererDelegate != null) {
            rendererDelegate.destroy();
        }
        interactHelper.destroy();
    }

    @Override
    public MediationNativeManager getMediationManager() {
        // Returns a new default manager on every call.
        return new MediationNativeManagerDefault();
    }

    @Override
    public void setExpressRenderCallback(ExpressRenderCallback clickListener) {
        // Read when each render result arrives, so set it before render() to receive the first
        // outcome.
        listener = clickListener;
    }

    @Override
    public void setInteractiveEventListener(InteractiveEventListener listener) {
        interactHelper.setListener(listener);
    }

    @Override
    public void setDislikeCallback(Activity activity, DislikeCallback callback) {
        // Ignored unless a template renderer exists and both arguments are non-null.
        if (callback != null && activity != null && expressDelegate != null) {
            expressDelegate.setDislikeCallback(activity, callback);
        }
    }

    @Override
    public AdRequestData getRequestData() {
        return getAdRequestInfo();
    }

    @Override
    public void reportUrl(String url) {
        AdEventReporter.reportUrl(adInfo, url);
    }

    @Override
    public void setDislikeDialog(Dialog dialog, final int[] dialogSize) {
        // Forwards to the template renderer first; this call sits outside the try block below.
        if (expressDelegate != null) {
            expressDelegate.setDislikeDialog(dialog, dialogSize);
        }
        try {
            // Binds the dislike group again each time the dialog's window is attached. Exceptions
            // raised while installing the listener, such as for a dialog without a window, are
            // swallowed.
            dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    DislikeGroup dislikeGroup = adInfo != null ? adInfo.getDislikeGroup() : null;
                    if (dislikeGroup != null) {
                        DislikeDialogUtils.bindDialog(dislikeGroup, dialog, dialogSize);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        } catch (Throwable throwable) {
            // do nothing
        }
    }

    @Override
    public void bindActivity(Activity activity) {
        // Has no effect without a template renderer.
        if (expressDelegate != null) {
            expressDelegate.bindActivity(activity);
        }
    }

    /**
     * Prefers this object's context when it is an activity that is not finishing; otherwise it
     * uses the argument, which may be null. The dialog is registered with DislikeManager under
     * that same context.
     */
    private void createDislikeDialog(Activity activity) {
        Context currentContext = activity;
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            currentContext = context;
        }
        dislikeDialog = new DislikeDialog(currentContext, adInfo.getDislikeGroup(), getTemplateName(templateType), false);
        DislikeManager.register(currentContext, (DislikeDialog) dislikeDialog, adInfo);
    }

    private void setInteractionEnabled(boolean enabled) {
        // Sends the enabled flag to EventReporter2 together with the template type and the model.
        EventReporter2.getInstance().reportEvent(templateType, adInfo, enabled);
    }

    /**
     * Merging is off without a model or for image mode 5. Otherwise the ad sub type is computed
     * and cached, but a sub type of 0 is recomputed on each call because 0 marks "not cached".
     * Merging is on only when the click-area mode for that type equals 1.
     */
    private boolean shouldMergeViews() {
        if (adInfo == null) {
            return false;
        }
        if (adInfo.getImageMode() == 5) {
            return false;
        }
        if (cachedAdType == 0) {
            cachedAdType = AppLaunchUtils.getSubType(adInfo);
        }
        return AppContextHolder.getSettings().getClickAreaMode(cachedAdType) == 1;
    }

    /**
     * A template renderer exists only for render type 2 with template type 1, 5 (6 likewise) or 9;
     * every other case gets null and uses the delegate path. Types 1 and 5 pick the video variant when main
     * video info exists, while type 9 does not check.
     */
    private ExpressAd createTemplateRenderer(AdModel adInfo) {
        if (adInfo != null && adInfo.getRenderMode() == 2) {
            boolean orCreateMainVideoInfo = VideoModelHolder.getOrCreateMainVideoInfo(adInfo) != null;
            switch (templateType) {
                case 1:
                    if (orCreateMainVideoInfo) {
                        return new BannerExpressVideoAdView(context, adInfo, renderParams);
                    }
                    return new BannerExpressAdView(context, adInfo, renderParams);
                case 6:
                    // An express (stream) load renders as the feed express view.
                case 5:
                    if (orCreateMainVideoInfo) {
                        return new ExpressVideoAdView(context, adInfo, renderParams);
                    }
                    return new ExpressAdView(context, adInfo, renderParams);
                case 9:
                    return new ExpressTemplateAdView(context, adInfo, renderParams);
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * Has three outcomes. Without a template renderer, the listener, if set, immediately gets the
     * container and slot size with success false. After a finished render with a listener, the
     * cached result is replayed. Otherwise the render listener is installed and rendering starts,
     * which also happens when a render finished but no listener is set.
     */
    private void registerClickListener() {
        if (expressDelegate == null) {
            if (listener != null) {
                listener.onRendered(container, renderParams.getExpressViewWidth(), renderParams.getExpressViewHeight(), false);
            }
            return;
        }
        // already rendered: report the cached result instead of rendering again
        if (rendered.get() && listener != null) {
            listener.onRendered(contentView, clickX, clickY, renderReady.get());
            return;
        }

        expressDelegate.setRenderListener(new ExpressRenderListener(null) {
            @Override
            public void onAdClicked(View view, int type) {
                if (interactionCallback != null) {
                    interactionCallback.onAdClicked(view, NativeVideoAdRenderer.this);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (interactionCallback != null) {
                    interactionCallback.onAdShow(NativeVideoAdRenderer.this);
                }
                if (interactHelper != null && interactHelper.getEventSender() != null) {
                    interactHelper.getEventSender().notifyShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A failure still counts as rendered but leaves renderReady false, so later
                // registrations keep going through the delegate. The container and slot size are
                // cached for replay.
                rendered.set(true);
                contentView = container;
                clickX = renderParams.getExpressViewWidth();
                clickY = renderParams.getExpressViewHeight();
                if (listener != null) {
                    listener.onRendered(container, renderParams.getExpressViewWidth(), renderParams.getExpressViewHeight(), false);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Success sets both flags, so from then on registration restores this view instead
                // of binding the delegate.
                rendered.set(true);
                renderReady.set(true);
                contentView = view;
                clickX = width;
                clickY = height;
                if (listener != null) {
                    listener.onRendered(view, width, height, true);
                }
            }
        });
        // Runs after the listener is installed, so a result delivered during this call still
        // reaches it.
        expressDelegate.render();
    }

    public NativeRendererDelegate getRendererDelegate() {
        return rendererDelegate;
    }

    /**
     * Does nothing unless a container, a template renderer and a cached view all exist. It clears
     * the container, then empties the view's current parent, removing its siblings too, before
     * adding the view, because an Android view can have only one parent.
     */
    private void restoreContentView() {
        if (container == null || expressDelegate == null || contentView == null) return;
        container.removeAllViews();
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeAllViews();
        }
        container.addView(contentView);
    }

    @Override
    public void sendClickUrl(Double videoProgress) {
        // Only the first call sends. The flag is set after the send, so a send that throws leaves
        // it clear.
        if (durationReported) return;
        ClickUrlSender.sendClickUrl(adInfo, videoProgress);
        durationReported = true;
    }

    @Override
    public void sendUrlWithParams(Double videoProgress, String creativeId, String component) {
        // Guarded by its own flag, so it sends once regardless of sendClickUrl.
        if (creativeReported) return;
        ClickUrlSender.sendUrlWithParams(adInfo, videoProgress, creativeId, component);
        creativeReported = true;
    }

    public AdModel getAdInfo() {
        return adInfo;
    }

    public Context getContext() {
        return context;
    }

    /**
     * addVideoView reads this value at registration, so a change made afterwards does not reach an
     * existing video view until the next registration.
     */
    public boolean isAutoPlay() {
        return autoPlayEnabled;
    }

    /**
     * 设置视频是否自动播放
     */
    public void setAutoPlay(boolean autoPlay) {

        this.autoPlayEnabled = autoPlay;
    }

    public boolean isUseSlotAutoPlay() {
        return videoAutoPlay;
    }

    /**
     * 设置模板类型为 5 时是否使用广告位的自动播放配置
     */
    public void setUseSlotAutoPlay(boolean autoPlay) {
        // Takes effect only for template type 5, and only at the next registration.
        this.videoAutoPlay = autoPlay;
    }

    @Override
    public void setMaxReadTime(Double maxReadTime) {
        if (rendererDelegate != null) {
            rendererDelegate.setMaxReadTime(maxReadTime);
        }
    }

    @Override
    public void setAdChoiceListener(AdChoiceListener adChoiceListener) {
        if (adInfo != null) {
            // Stored through JsonParser2 under the ad id, which destroy removes; nothing is stored
            // when there is no model.
            JsonParser2.cacheModel(adInfo.getAdId(), adChoiceListener);
        }
    }

    /**
     * The lifecycle listener does nothing until this is set, and the delegate receives it at
     * registration, so set it before registering views.
     */
    public void setRenderCallback(AdInteractionListener renderCallback) {
        this.renderCallback = renderCallback;
    }

    /**
     * Template types 1, 2, 6 and 9 map to their own names; type 5 and every other value keep the
     * default name.
     */
    private String getTemplateName(int tempType) {
        String templateName = decrypt_string.decrypt(new int[]{41211, 158, 150, 153, 158, 159, 158, 159, 164, 154, 159});
        switch (tempType) {
            case 1:
                templateName = decrypt_string.decrypt(new int[]{31501, 111, 108, 99, 99, 104, 127, 82, 108, 105});
                break;
            case 2:
                templateName = decrypt_string.decrypt(new int[]{28687, 102, 97, 123, 106, 125, 110, 108, 123, 102, 96, 97});
                break;
            case 5:
                break;
            case 6:
                templateName = decrypt_string.decrypt(new int[]{5040, 195, 196, 194, 213, 209, 221});
                break;
            case 9:
                templateName = decrypt_string.decrypt(new int[]{1191, 195, 213, 198, 208, 248, 198, 195});
                break;
            default:
                break;
        }
        return templateName;
    }

    /**
     * Empty: mediation views are not handled by this renderer.
     */
    @Override
    public void registerMediationView(Activity activity, ViewGroup adContainer, List<View> clickableViews, List<View> creativeViews, List<View> neglectViews, AdInteractionListener interactionListener, MediationViewBinder ext) {

    }
}
