/*
 * Renders an ad page from a template scheme into a given container and passes its clicks and
 * touches on to the host. render takes the scheme from the template cache by id and version, or
 * fetches it over the network. renderView then builds the widget tree on the main handler, fills
 * it with the ad's JSON and adds it to the container, reporting success or a -1 failure through
 * the render callback. Touches seen by onTouch go into one shared ClickInfo, which later click
 * actions hand to the action listener. Params and callbacks should be set before render, and the
 * web-view helpers reach a page only once one is built.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.ContextData;
import com.bytedance.adsdk.ugeno.animation2.TreeNode;
import com.bytedance.adsdk.ugeno.animation2.ViewBuilder;
import com.bytedance.adsdk.ugeno.animation2.TouchCallback;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.device.DelegateLauncher;
import com.bytedance.sdk.openadsdk.core.device.DeviceReport;
import com.bytedance.sdk.openadsdk.core.request.NetRequests;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateManager;
import com.bytedance.sdk.openadsdk.core.ugeno.listener.RenderListener;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateInfo;
import com.bytedance.sdk.openadsdk.core.ugeno.webview.PageWebView;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DynamicTemplateView implements ActionListener, TouchCallback {
    private Context context;
    private ViewGroup container;
    /**
     * Extra values for the template; they are read when a page is built, under a fixed key in the
     * data cache.
     */
    private Map<String, Object> params;
    private TemplateInfo templateInfo;
    private RenderListener renderCallback;
    private com.bytedance.sdk.openadsdk.core.interaction.ActionListener actionListener;
    /**
     * Root widget of the last built page; it stays null until a posted build step succeeds and is
     * replaced by each later build.
     */
    private BaseWidget renderedView;
    private AdModel renderContext;
    /**
     * Shared touch record: onTouch writes it on every event and click actions pass it as is, so a
     * click carries the latest gesture's values.
     */
    private ClickInfo touchData = new ClickInfo();
    /**
     * JSON of the ad model, taken at the start of the latest renderView call.
     */
    private JSONObject pageData;

    public DynamicTemplateView(Context context, ViewGroup root, TemplateInfo info, AdModel setting) {
        this.context = context;
        this.container = root;
        this.templateInfo = info;
        this.renderContext = setting;
    }

    public void setRenderCallback(RenderListener callback) {
        renderCallback = callback;
    }

    /**
     * Before any page is built this passes null as the view, so calls made before onRendered do
     * not reach a page.
     */
    public void setDownloadListener(DownloadListener listener) {
        PageWebView.setDownloadListener(renderedView == null ? null : renderedView.getView(), listener);
    }

    /**
     * A missing template fails at once with code -1; otherwise the result arrives through
     * renderView, either directly or after the network request.
     */
    public void render() {
        TemplateInfo template = templateInfo;
        if (template == null) {
            if (renderCallback != null) {
                renderCallback.onRenderFailed(-1);
            }
            return;
        }
        String templateId = template.getTemplateId();
        String templateVersion = template.getTemplateVersion();
        template.getTemplateHash();
        // A null result means no cached scheme for this id and version, so it is requested and
        // rendered when the response arrives.
        JSONObject scheme = TemplateManager.getInstance().getTemplate(templateId, templateVersion);
        if (scheme == null) {
            NetRequests.requestWithCallback(template, new NetRequests.JsonResultCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    renderView(json);
                }

                @Override
                public void onFailure() {
                    if (renderCallback != null) {
                        renderCallback.onRenderFailed(-1);
                    }
                }
            });
        } else {
            renderView(scheme);
        }
    }

    /**
     * setDownloadListener and release act on the web views of the latest built page. Building and
     * attaching run later on the main handler, so the render callbacks always arrive after this
     * method returns.
     */
    public void renderView(final JSONObject scheme) {
        final ViewBuilder builder = new ViewBuilder(context);
        // The ad JSON is taken now on the calling thread, and this same object is applied later
        // inside the posted build step.
        final JSONObject renderJson = pageData = renderContext.toJson();
        ContextData tracker = new ContextData();
        tracker.setContext(context);
        Map<String, Object> dataCache = new HashMap<>();
        // With no params set, this entry holds null.
        dataCache.put(decrypt_string.decrypt(new int[]{58686, 85, 91, 71, 97, 76, 91, 73, 95, 76, 90, 97, 78, 95, 89, 91}), params);
        tracker.setData(dataCache);
        builder.setDataSource(decrypt_string.decrypt(new int[]{3402, 56, 47, 61, 43, 56, 46, 21, 58, 43, 45, 47}), tracker);
        // Makes this object the builder's state listener, so the page's actions reach onAction.
        builder.setStateListener((ActionListener) this);
        // View creation and addView run on the main handler's thread.
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // 布局解析
                renderedView = builder.buildView(scheme);
                // A scheme that builds no widget is reported as -1 and nothing is attached.
                if (renderedView == null) {
                    if (renderCallback != null) {
                        renderCallback.onRenderFailed(-1);
                    }
                    return;
                }
                // 数据更新
                builder.updateData(renderJson);
                // The view is sized by the widget's own width and height; a further renderView
                // call adds another view without removing earlier ones.
                container.addView(renderedView.getView(), new FrameLayout.LayoutParams(renderedView.getWidth(), renderedView.getHeight()));
                if (renderCallback != null) {
                    renderCallback.onRendered(renderedView.getView());
                }
            }
        });
    }

    /**
     * Left empty, so widget events dispatched here are ignored.
     */
    @Override
    public void dispatchEvent(BaseWidget owner, String eventName, EventConfig.ActionItem action) {

    }

    @Override
    public void onAction(TreeNode treeNode, ActionListener.RequestCallback callback, ActionListener.RequestResult result) {
        if (treeNode == null) return;
        // Only nodes with index 1 are handled; a null node or any other index is ignored.
        if (treeNode.getIndex() == 1) {
            handleEvent(treeNode, treeNode.getJson());
        }
    }

    private void handleEvent(TreeNode target, JSONObject json) {
        if (json == null) return;
        // optString gives an empty string for a missing key, so nodes without this field stop
        // here.
        String flag = json.optString(decrypt_string.decrypt(new int[]{51722, 126, 115, 122, 111}));
        if (TextUtils.isEmpty(flag)) return;
        // Two flag values are recognised: one forwards a click to the action listener, the other
        // reports and launches through DelegateLauncher with the ad model; any other value does
        // nothing.
        if (flag.equals(decrypt_string.decrypt(new int[]{31945, 170, 165, 160, 170, 162, 140, 191, 172, 167, 189}))) {
            if (actionListener == null) return;
            // The click uses the owning widget's view and the shared touch record, so it reflects
            // the gesture last seen by onTouch.
            actionListener.onClick(target.getOwner().getView(), touchData);
        } else if (flag.equals(decrypt_string.decrypt(new int[]{15256, 247, 232, 253, 246, 200, 247, 244, 241, 251, 225}))) {
            DelegateLauncher.reportAndLaunch(context, renderContext);
        }
    }

    public void setActionListener(com.bytedance.sdk.openadsdk.core.interaction.ActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void onTouch(BaseWidget owner, MotionEvent motionEvent) {
        // Device, tool and source are refreshed for every event, including actions the switch
        // below ignores, such as cancel.
        touchData.setDeviceId(motionEvent.getDeviceId());
        touchData.setToolType(motionEvent.getToolType(0));
        touchData.setSource(motionEvent.getSource());
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is kept both truncated to int and as raw floats, e.g. rawX
                // 120.7 gives downX 120 and downRawX 120.7; times are wall-clock milliseconds.
                touchData.setDownX((int) motionEvent.getRawX());
                touchData.setDownY((int) motionEvent.getRawY());
                touchData.setDownRawX(motionEvent.getRawX());
                touchData.setDownRawY(motionEvent.getRawY());
                touchData.setDownTime(System.currentTimeMillis());
                touchData.setToolType(motionEvent.getToolType(0));
                touchData.setDeviceId(motionEvent.getDeviceId());
                touchData.setSource(motionEvent.getSource());
                touchData.setPressed(true);
                DeviceReport.reportTouch(motionEvent);
                break;
            // Up and move update only the current position; up also stamps the up time, and
            // pressed is not cleared here.
            case MotionEvent.ACTION_UP:
                touchData.setCurrentRawX(motionEvent.getRawX());
                touchData.setCurrentRawY(motionEvent.getRawY());
                touchData.setUpTime(System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_MOVE:
                touchData.setCurrentRawX(motionEvent.getRawX());
                touchData.setCurrentRawY(motionEvent.getRawY());
                break;
        }
    }

    /**
     * Takes effect on the next renderView call, since the map is read when a page is built.
     */
    public void setParams(Map<String, Object> args) {
        params = args;
    }

    /**
     * Acts on the last built page; before any build it is given null.
     */
    public void release() {
        PageWebView.release(renderedView == null ? null : renderedView.getView());
    }
}
