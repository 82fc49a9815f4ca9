package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.bykv.vk.openvk.component.video.api.controller.VideoController;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.backup.BackupListener;
import com.bytedance.sdk.component.adexpress.render.MaterialProvider;
import com.bytedance.sdk.component.adexpress.render.RenderListener;
import com.bytedance.sdk.component.adexpress.render.SizeInfo;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.render3.UgenoRenderer;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.express.api.feed.listener.ExpressRenderListener;

/**
 * The template view of an ad the SDK itself shows (splash): ExpressAdView's template render, with
 * the ad's own listener instead of the host's, and a native backup (BackupListener) rendered when
 * the template fails; a rendered backup counts as the render's success. Clicks (on the template,
 * the backup or a widget of it) go to the click listener (type 2: the creative listener) and are
 * told to the interaction listener.
 */
public class NativeExpressView extends ExpressAdView {
    protected final boolean dynamic;
    protected final String codeId;
    protected final boolean splash;
    private ExpressAdInteractionListener interactionListener;
    private BackupListener backupListener;
    private ExpressClickListener clickListener;
    private ExpressClickCreativeListener clickCreativeListener;
    private VideoController.VideoAdListener videoListener;
    private VideoController.VideoAdInteractionListener videoInteractionListener;
    private int interactionState;
    private long renderTime;

    public NativeExpressView(boolean dynamic, Context context, AdModel adModel, AdSlot adSlot, String codeId, boolean splash) {
        super(context, adModel, adSlot, 0);
        this.dynamic = dynamic;
        this.codeId = codeId;
        this.splash = splash;
    }

    /** How long (ms) a dynamic render may take before the template render takes over. */
    private static final int DYNAMIC_RENDER_TIMEOUT_MS = 3000;

    /**
     * A dynamic view (render mode 2) renders the ad's ugeno template (render3); when that fails or
     * times out, and for the other modes, the template render runs.
     */
    @Override
    public void render() {
        if (!dynamic) {
            super.render();
            return;
        }
        UgenoRenderer.render(getContext(), adModel, this, DYNAMIC_RENDER_TIMEOUT_MS, null, new RenderListener() {
            @Override
            public void onRendered(MaterialProvider render, SizeInfo sizeInfo) {
                removeAllViews();
                addView(render.getView());
                NativeExpressView.this.onRendered(render.getView());
            }

            @Override
            public void onRenderFailed(int code) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        NativeExpressView.super.render();
                    }
                });
            }
        });
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setBackupListener(BackupListener listener) {
        this.backupListener = listener;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
        setRenderListener(new ExpressRenderListener(null) {
            @Override
            public void onAdClicked(View view, int type) {
                performClick(view, 1, null);
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (backupListener != null && backupListener.renderBackup(NativeExpressView.this, code)) {
                    renderSuccess();
                } else if (interactionListener != null) {
                    interactionListener.onRenderFail(view, msg, code);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                renderSuccess();
            }
        });
    }

    /** The view's size: the slot's express size, or the screen's when the slot names none. */
    private void renderSuccess() {
        renderTime = System.currentTimeMillis();
        if (interactionListener == null) {
            return;
        }
        float width = adSlot == null ? 0 : adSlot.getExpressViewWidth();
        float height = adSlot == null ? 0 : adSlot.getExpressViewHeight();
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        interactionListener.onRenderSuccess(this, width, height);
    }

    public void setClickListener(ExpressClickListener listener) {
        this.clickListener = listener;
    }

    public void setClickCreativeListener(ExpressClickCreativeListener listener) {
        this.clickCreativeListener = listener;
    }

    /** A click of the given type on a view of the ad; the click's facts are not carried on. */
    public void performClick(View view, int type, ClickInfo clickInfo) {
        interactionState = 1;
        ExpressClickListener listener = type == 2 && clickCreativeListener != null ? clickCreativeListener : clickListener;
        if (listener != null) {
            listener.onClick(view);
        }
        if (interactionListener != null) {
            interactionListener.onAdClicked(view, type);
        }
    }

    /** 1 once the user clicked the ad, else 0. */
    public int getInteractionState() {
        return interactionState;
    }

    /** Template views draw no compliance bar of their own. */
    public boolean hasComplianceBar() {
        return false;
    }

    /** The template's show, reported by the caller once the view is on screen, with when it rendered. */
    public void reportShow() {
        AdEventReporter.reportShow(adModel, codeId, renderTime);
    }

    public void setVideoAdListener(VideoController.VideoAdListener listener) {
        this.videoListener = listener;
    }

    public void setVideoAdInteractionListener(VideoController.VideoAdInteractionListener listener) {
        this.videoInteractionListener = listener;
    }

    /** The video's controller: none, the SDK's template views play no video of their own. */
    public VideoController getVideoController() {
        return null;
    }

    /** The view the template plays its video in: none (see getVideoController). */
    public NativeVideoTsView getVideoContainer() {
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        interactionListener = null;
        backupListener = null;
        clickListener = null;
        clickCreativeListener = null;
        videoListener = null;
        videoInteractionListener = null;
    }
}
