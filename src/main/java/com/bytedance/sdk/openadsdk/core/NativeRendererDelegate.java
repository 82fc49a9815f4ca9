package com.bytedance.sdk.openadsdk.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.adapter.api.feed.callback.AdInteractionListener;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig3;
import com.bytedance.sdk.openadsdk.core.controller.api.ControllerListener;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.interaction.callback.ActionCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractionManager;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.UGenVideoPanelView;
import com.bytedance.sdk.openadsdk.model.api.ad.RewardAdPolicy;
import com.bytedance.sdk.openadsdk.nativeapi.ad.BaseNativeAd;
import com.bytedance.sdk.openadsdk.nativeapi.feed.AbstractNativeAd;

import java.util.List;

/**
 * Does the view work of a native renderer that has no template: the views the host registers get
 * the ad's click action (its deep link, else its download, else its landing page), and the host's
 * interaction listener is told of each click with the host's ad object (the native ad wrapping
 * the renderer once it is set, else the renderer itself).
 */
public class NativeRendererDelegate {
    private final Context context;
    private final AbstractNativeAd renderer;
    private final AdModel adModel;
    private final String templateName;
    private int templateType;
    private BaseNativeAd nativeAd;
    private AdInteractionListener interactionListener;
    private AdInteractionListener renderCallback;
    /** The interactive (easy playable) part of the ad's view; a plain native ad has none, so it stays null. */
    private ActionCallback actionCallback;
    private Activity activity;
    private Double maxReadTime;
    private ControllerListener controllerListener;
    private InteractionManager.EventSender eventSender;
    private boolean shown;

    public NativeRendererDelegate(Context context, AbstractNativeAd renderer, AdModel adModel, String templateName) {
        this.context = context;
        this.renderer = renderer;
        this.adModel = adModel;
        this.templateName = templateName;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setNativeAd(BaseNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    private RewardAdPolicy hostAd() {
        return nativeAd != null ? nativeAd : renderer;
    }

    /**
     * The ad's click action: its deep link when one opens, else the download for a download ad
     * (action type 4 or a download type), else its landing page in the SDK's page.
     */
    private void performClick() {
        Context current = activity != null ? activity : context;
        if (adModel == null || current == null) {
            return;
        }
        if (AppLaunchUtils.tryOpenDeepLink(false, false, adModel, templateName)) {
            return;
        }
        if (adModel.getActionType() == 4 || AdConfig3.getDownloadType(adModel) != 0) {
            DelegateLauncher.handleDownloadClick(adModel, current, templateName);
            return;
        }
        ActionOpener.openLandingPage(current, adModel, AppLaunchUtils.getTypeFromName(templateName), templateName, null);
    }

    /**
     * Views of the first, click and button lists answer as ad clicks, creative views as creative
     * clicks; the dislike view opens the ad's dislike dialog.
     */
    public void registerViews(ViewGroup container, List<View> imageViews, List<View> clickViews, List<View> creativeViews,
                              List<View> buttonViews, View dislikeView, AdInteractionListener listener,
                              AdInteractionListener renderCallback) {
        this.interactionListener = listener;
        this.renderCallback = renderCallback;
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeRendererDelegate.this.onClick(v, null);
            }
        };
        setClick(imageViews, click);
        setClick(clickViews, click);
        setClick(buttonViews, click);
        if (creativeViews != null) {
            for (View view : creativeViews) {
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCreativeClick(v, 0);
                        }
                    });
                }
            }
        }
        if (container != null) {
            // Posted, so it runs once the container is attached and laid out: the ad counts as shown then.
            container.post(new Runnable() {
                @Override
                public void run() {
                    onShow();
                }
            });
        }
        if (dislikeView != null) {
            dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null) {
                        renderer.getDislikeDialog(activity).show();
                    }
                }
            });
        }
    }

    /** The first show of the registered views: recorded as the ad's show event; the host's listener and the interactive part hear of it once. */
    private void onShow() {
        if (shown) {
            return;
        }
        shown = true;
        AdEventReporter.reportShow(adModel, templateName, null, null);
        if (interactionListener != null) {
            interactionListener.onAdShow(hostAd());
        }
        if (eventSender != null) {
            eventSender.notifyShow();
        }
    }

    private static void setClick(List<View> views, View.OnClickListener click) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
    }

    /** An ad click: recorded as a click event, the ad's click action runs, then the host's listener and the render callback hear of it. */
    public void onClick(View view, ClickInfo clickInfo) {
        AdEventReporter.reportClick(adModel, templateName, "click");
        performClick();
        if (interactionListener != null) {
            interactionListener.onAdClicked(view, hostAd());
        }
        if (renderCallback != null) {
            renderCallback.onAdClicked(view, hostAd());
        }
    }

    /** A click on the creative (the media or its button): handled as a click, told as a creative click. */
    public void onCreativeClick(View view, int action) {
        AdEventReporter.reportClick(adModel, templateName, "click_creative");
        performClick();
        if (interactionListener != null) {
            interactionListener.onAdCreativeClick(view, hostAd());
        }
        if (renderCallback != null) {
            renderCallback.onAdCreativeClick(view, hostAd());
        }
    }

    /** The video panel over the ad's video: a click on it is a creative click. */
    public void bindPanelView(UGenVideoPanelView panelView) {
        panelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreativeClick(v, 0);
            }
        });
    }

    public void setEventSender(InteractionManager.EventSender eventSender) {
        this.eventSender = eventSender;
    }

    /** The host's video listener of this ad (set when the host sets one on the renderer). */
    public void setControllerListener(ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    public ActionCallback getActionCallback() {
        return actionCallback;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setMaxReadTime(Double maxReadTime) {
        this.maxReadTime = maxReadTime;
    }

    public void destroy() {
        interactionListener = null;
        renderCallback = null;
        controllerListener = null;
        eventSender = null;
        nativeAd = null;
    }
}
