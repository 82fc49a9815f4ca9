package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.ad.AdContext;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.dislike.ui.DislikeDialog;
import com.bytedance.sdk.openadsdk.core.dislike.util.DislikeDialogUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateInfo;
import com.bytedance.sdk.openadsdk.core.ugeno.feed.FeedLoadCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.feed.ReporterManager;
import com.bytedance.sdk.openadsdk.core.ugeno.render2.DynamicViewLoader;
import com.bytedance.sdk.openadsdk.dislike.api.feed.callback.DislikeCallback;
import com.bytedance.sdk.openadsdk.express.api.feed.listener.ExpressRenderListener;
import com.bytedance.sdk.openadsdk.nativeapi.feed.ExpressAd;
import com.bytedance.sdk.openadsdk.nativeapi.feed.listener.VideoAdListener;
import com.bytedance.sdk.openadsdk.nativeapi.feed.model.DislikeController;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * The template (express) rendering of a feed ad: the ad's dynamic template (its TemplateInfo,
 * stored or fetched) is built into a native view inside this frame, at the slot's express size.
 * The listener hears the render's outcome, the show once the rendered view is on a window, and
 * clicks on it. Without a template, or when the template cannot be built, the render fails.
 */
public class ExpressAdView extends FrameLayout implements ExpressAd {
    /** Least time in ms between two reports of the same kind of progress callback. */
    public static final long CALLBACK_INTERVAL = 1000L;

    protected final AdModel adModel;
    protected final AdSlot adSlot;
    protected int templateType;
    private ExpressRenderListener renderListener;
    private VideoAdListener videoAdListener;
    private DislikeDialog dislikeDialog;
    private WeakReference<Activity> activity;
    private View renderedView;
    private boolean showReported;
    private boolean destroyed;

    public ExpressAdView(Context context, AdModel adModel, AdSlot adSlot) {
        this(context, adModel, adSlot, 5);
    }

    protected ExpressAdView(Context context, AdModel adModel, AdSlot adSlot, int templateType) {
        super(context);
        this.adModel = adModel;
        this.adSlot = adSlot;
        this.templateType = templateType;
    }

    @Override
    public void setRenderListener(ExpressRenderListener listener) {
        this.renderListener = listener;
    }

    @Override
    public void render() {
        final TemplateInfo template = adModel == null ? null : adModel.getTemplateInfo();
        if (template == null) {
            fail(-1, "no template");
            return;
        }
        ReporterManager.loadTemplate(template, new ReporterManager.LoadCallback() {
            @Override
            public void onResult(JSONObject scheme) {
                if (scheme == null) {
                    fail(-1, "template not loaded");
                    return;
                }
                build(scheme, template.getName());
            }
        });
    }

    private void build(JSONObject scheme, String templateName) {
        AdContext adContext = new AdContext() {
            @Override
            public void onError(int code, String message) {
                fail(code, message);
            }
        };
        new DynamicViewLoader(getContext(), adContext, templateName, templateType)
                .load(scheme, adModel.toJson(), new FeedLoadCallback() {
                    @Override
                    public void onLoaded(BaseWidget<View> widget) {
                        if (destroyed || widget == null || widget.getView() == null) {
                            return;
                        }
                        renderedView = widget.getView();
                        renderedView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (renderListener != null) {
                                    renderListener.onAdClicked(ExpressAdView.this, templateType);
                                }
                            }
                        });
                        removeAllViews();
                        addView(renderedView);
                        if (renderListener != null) {
                            renderListener.onRenderSuccess(ExpressAdView.this, expressWidth(), expressHeight());
                        }
                        reportShowIfAttached();
                    }
                });
    }

    /**
     * A subclass's own renderer put view into this frame: it is the rendered view (render success,
     * show once attached).
     */
    protected void onRendered(View view) {
        if (destroyed || view == null) {
            return;
        }
        renderedView = view;
        if (renderListener != null) {
            renderListener.onRenderSuccess(ExpressAdView.this, expressWidth(), expressHeight());
        }
        reportShowIfAttached();
    }

    /** -1: the ad has no template, or it could not be loaded or built (DynamicViewLoader's code). */
    protected void fail(int code, String message) {
        if (!destroyed && renderListener != null) {
            renderListener.onRenderFail(this, message, code);
        }
    }

    private float expressWidth() {
        return adSlot == null ? 0 : adSlot.getExpressViewWidth();
    }

    private float expressHeight() {
        return adSlot == null ? 0 : adSlot.getExpressViewHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShowIfAttached();
    }

    /** The show is reported once, when a rendered view is on a window. */
    private void reportShowIfAttached() {
        if (showReported || renderedView == null || getWindowToken() == null) {
            return;
        }
        showReported = true;
        if (renderListener != null) {
            renderListener.onAdShow(this, templateType);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        removeAllViews();
        renderedView = null;
        renderListener = null;
        videoAdListener = null;
        if (dislikeDialog != null) {
            dislikeDialog.resetStatus();
        }
    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    protected VideoAdListener getVideoAdListener() {
        return videoAdListener;
    }

    /** The SDK's dislike dialog of this ad, built once over the given (or bound) activity. */
    @Override
    public DislikeController getDislikeDialog(Activity activity) {
        if (dislikeDialog == null) {
            Activity host = activity != null ? activity : (this.activity == null ? null : this.activity.get());
            if (host == null || adModel == null) {
                return null;
            }
            TemplateInfo template = adModel.getTemplateInfo();
            dislikeDialog = new DislikeDialog(host, adModel.getDislikeGroup(), template == null ? null : template.getName(), true);
            dislikeDialog.attachContainer(this);
        }
        return dislikeDialog;
    }

    @Override
    public void setDislikeCallback(Activity activity, DislikeCallback callback) {
        DislikeController controller = getDislikeDialog(activity);
        if (controller != null) {
            controller.setDislikeCallback(callback);
        }
    }

    @Override
    public void setDislikeDialog(Dialog dialog, int[] dialogSize) {
        if (adModel != null) {
            DislikeDialogUtils.bindDialog(adModel.getDislikeGroup(), dialog, dialogSize);
        }
    }

    @Override
    public void bindActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
