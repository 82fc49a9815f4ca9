/*
 * Decides whether a click on an ad view is handled and then routes it through dispatch and show
 * steps. handleAction first runs canHandle, which checks availability, whether a video view is in
 * the view tree and whether the handler is paused. It then pulls the request context and show
 * controller from the container's BaseAdHandler and stores the event tag and flag. Dispatch
 * happens at once, or from ActionHandler's delayed callback when a link can be handled.
 * dispatchClick notifies the view listener on the main thread, runs preloadAndCheck and, if that
 * or tryShow succeeds, passes the extra info to the render and extra-info handlers.
 */
package com.bytedance.sdk.openadsdk.core.click2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AdTypes;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.interaction.ActionListener;
import com.bytedance.sdk.openadsdk.core.playable.control.AdRequestContext;
import com.bytedance.sdk.openadsdk.core.playable.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.playable.control.ShowController;
import com.bytedance.sdk.openadsdk.core.render.info.ExtraInfoHandler;
import com.bytedance.sdk.openadsdk.core.render.info.RenderInfoHandler;
import com.bytedance.sdk.openadsdk.core.live.AdDispatcher;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the adModel, context, view and session fields of BaseClickHandler; the constructor fills
 * only the first two, so view and session must be set elsewhere before a click is handled.
 */
public class ClickHandler extends BaseClickHandler {

    /**
     * Consulted by isIntercepted and isSkipped; while null, both report false.
     */
    private Listener listener;
    /**
     * Looked up by class for BaseAdHandler, RenderInfoHandler and ExtraInfoHandler; while null,
     * handleAction returns false.
     */
    private ActionListener container;
    /**
     * Filled lazily by checkAvailable; 0 means not yet computed, so it is recomputed on every call
     * while the material type stays 0.
     */
    private int videoType;
    private boolean disabled;
    private boolean paused;

    public ClickHandler(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setContainer(ActionListener container) {
        this.container = container;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public boolean handleAction(final Map<String, Object> extraInfo) {
        if (!canHandle()) {
            return false;
        }
        if (container == null) {
            return false;
        }
        // The BaseAdHandler lookup is not null-checked, so the container must supply one.
        BaseAdHandler baseHandler = container.get(BaseAdHandler.class);
        final AdRequestContext requestContext = baseHandler.getController();
        final ShowController showController = baseHandler.getHandler();
        final boolean areVideoAdTypesPresent = AdTypes.hasAdType(adModel);

        // With video ad types the existing event tag is kept; otherwise a label derived from the
        // tag source replaces it. It is written back so every later step reads the same tag.
        String currentSlotId = areVideoAdTypesPresent ? requestContext.getEventTag() : AppLaunchUtils.getTypeLabel(requestContext.getTagSource());
        requestContext.setEventTag(currentSlotId);
        requestContext.setFlag(areVideoAdTypesPresent);
        // The cache record is updated before either dispatch path, so it happens even when
        // dispatch is delayed.
        showController.updateCacheRecord(adModel, extraInfo);
        // Both branches return true, which means the click was accepted, not that dispatch has
        // finished.
        if (!ActionHandler.canHandleLink(adModel, context)) {
            dispatchClick(requestContext, extraInfo, areVideoAdTypesPresent, showController, currentSlotId);
        } else {
            ActionHandler handler = new ActionHandler(adModel, context).setAdTag(currentSlotId);
            handler.showWithDelay(new ActionHandler.DelayedCallback() {
                @Override
                public void run2() {
                    dispatchClick(requestContext, extraInfo, areVideoAdTypesPresent, showController, currentSlotId);
                }
            });
        }
        return true;
    }

    private void dispatchClick(final AdRequestContext requestContext, final Map<String, Object> extraInfo, boolean areVideoAdTypesPresent, ShowController showController, String currentSlotId) {
        // The listener is read before posting, so the posted task uses the one current at dispatch
        // time.
        final BaseAdHandler.ViewActionListener viewListener = requestContext.getViewActionListener();
        // Posted rather than awaited, so when the caller is off the main thread this callback may
        // run after the steps below.
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (viewListener != null) {
                    viewListener.onViewEvent(view, requestContext.getActionType());
                }
            }
        });
        // tryShow runs only when preloadAndCheck fails; the method returns early only when both
        // fail.
        if (!preloadAndCheck(requestContext, extraInfo)
                && !showController.tryShow(extraInfo, areVideoAdTypesPresent, currentSlotId, true, true, false)) {
            return;
        }
        // Both handlers receive the same map, which may now hold the dispatch result code added by
        // preloadAndCheck.
        container.get(RenderInfoHandler.class).handle(extraInfo);
        container.get(ExtraInfoHandler.class).handle(extraInfo);
    }

    private boolean preloadAndCheck(AdRequestContext requestContext, Map<String, Object> extraInfo) {
        AdDispatcher dispatcher = AdDispatcher.getInstance();
        // Dispatch mode 1 skips exposure tracking and dispatch and counts as success.
        if (dispatcher.getDispatchMode(adModel) == 1) {
            return true;
        }
        Map<String, Object> extInfo = new HashMap<>(2);
        // A null request context falls back to a fixed string for the tag entry.
        String currentSlotId = requestContext != null ? requestContext.getEventTag() : decrypt_string.decrypt(new int[]{59585});
        extInfo.put(decrypt_string.decrypt(new int[]{37180, 89, 74, 89, 82, 72, 99, 72, 93, 91}), currentSlotId);
        if (session != null) {
            String sessionId = session.getSessionId();
            if (sessionId != null) {
                extInfo.put(decrypt_string.decrypt(new int[]{9551, 43, 63, 46, 16, 59, 46, 40}), sessionId);
            }
        }
        // Exposure is tracked before dispatch, so it is recorded whatever the verdict.
        AdDispatcher.getInstance().trackExposure(view, adModel.getSlotParams(), extInfo, extraInfo);
        // Low byte is the verdict, second byte an optional result code.
        int verdict = dispatcher.dispatch(context, adModel, extInfo);
        // For example, verdict 0x0300 gives reason 0 (success) and result 3, which is stored;
        // 0x0201 gives reason 1 (failure) and result 2, still stored; a result of 0 is never
        // stored.
        int reason = verdict & 0xFF;
        if (extraInfo != null) {
            int dispatchResult = (verdict & 0xFF00) >> 8;
            if (dispatchResult > 0) {
                extraInfo.put(decrypt_string.decrypt(new int[]{9488, 115, 124, 121, 115, 123, 79, 99, 113, 113, 99, 79, 113, 115, 100, 121, 127, 126}), dispatchResult);
            }
        }
        return reason == 0;
    }

    private boolean canHandle() {
        if (!checkAvailable()) {
            return false;
        }
        // The whole subtree under view is searched, not just the view itself.
        if (!hasVideoView(view)) {
            return false;
        }
        return !paused;
    }


    /**
     * Depth-first: the view itself, then each child in order, stopping at the first match. A null
     * view or a non-matching leaf returns false.
     */
    private boolean hasVideoView(View view) {
        if (view == null) {
            return false;
        }

        if (view instanceof NativeVideoTsView) {
            return true;
        }

        // Any of these fixed view ids also counts as a video view, whatever the view's class.
        if (view.getId() == 2114387961) {
            return true;
        }
        if (view.getId() == 2114387667) {
            return true;
        }
        if (view.getId() == 2114387957) {
            return true;
        }
        if (view.getId() == 2114387769) {
            return true;
        }
        if (view.getId() == 2114387689) {
            return true;
        }
        if (view.getId() == 2114387629) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasVideoView(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean checkAvailable() {
        // Checks run cheapest first: missing model, disabled flag, non-video ad, then the material
        // type.
        if (adModel == null) {
            return false;
        }
        if (isDisabled()) {
            return false;
        }
        if (!adModel.isVideoAd()) {
            return false;
        }
        if (videoType == 0) {
            videoType = AppLaunchUtils.getMaterialType(adModel);
        }
        // Building this log message calls the listener's onIntercept and onSkip on every check,
        // even when type 5 is not involved.
        String message = decrypt_string.decrypt(new int[]{14866, 51, 123, 97, 68, 123, 119, 101, 68, 123, 97, 123, 112, 123, 126, 123, 102, 107, 58, 59, 47}) + !isIntercepted() + decrypt_string.decrypt(new int[]{5860, 200, 141, 151, 165, 145, 144, 139, 180, 136, 133, 157, 204, 205, 217}) + isVideoAllowed() + decrypt_string.decrypt(new int[]{35396, 104, 101, 45, 55, 7, 43, 50, 33, 54, 20, 37, 35, 33, 18, 45, 55, 45, 38, 45, 40, 45, 48, 61, 108, 109, 121}) + !isSkipped();
        Logger2.debug(decrypt_string.decrypt(new int[]{12002, 161, 142, 139, 129, 137, 161, 144, 135, 131, 150, 139, 148, 135, 174, 139, 145, 150, 135, 140, 135, 144}), message);
        // For example, with type 5, a native video model, the autoplay mode allowing the current
        // network and no listener, the three conditions hold, so the click is refused.
        if (videoType == 5) {
            if (isNativeVideo()) {
                if (isVideoAllowed() && !isIntercepted() && !isSkipped()) {
                    return false;
                }
            }
        }
        // Only material types 1, 2 and 5 pass; any other type, including 0, is refused.
        return videoType == 1 || videoType == 2 || videoType == 5;
    }

    private boolean isDisabled() {
        return disabled;
    }

    /**
     * Lets the owner veto handling: onSkip and onIntercept feed the type 5 native video rule in
     * checkAvailable.
     */
    public interface Listener {
        boolean onSkip();

        boolean onIntercept();
    }

    public boolean isIntercepted() {
        if (listener == null) {
            return false;
        }
        return listener.onIntercept();
    }

    public boolean isSkipped() {
        if (listener == null) {
            return false;
        }
        return listener.onSkip();
    }

    protected boolean isVideoAllowed() {
        if (adModel == null) {
            return true;
        }
        // Modes 1 (Wi-Fi only), 2 (Ethernet, Wi-Fi or mobile), 3 (never) and 5 (Wi-Fi or mobile)
        // are mapped; any other mode allows playback.
        int configType = AppContextHolder.getSettings().getAutoPlayMode(AppLaunchUtils.getSubType(adModel));
        switch (configType) {
            case 5:
                return NetworkUtils.isWifi(context) || NetworkUtils.isMobile(context);
            case 2:
                return NetworkUtils.isEthernet(context) || NetworkUtils.isWifi(context) || NetworkUtils.isMobile(context);
            case 3:
                return false;
            case 1:
                return NetworkUtils.isWifi(context);
        }
        return true;
    }

    private boolean isNativeVideo() {
        // Requires model type 1 as well as a video ad.
        return adModel != null && adModel.getType() == 1 && adModel.isVideoAd();
    }
}
