package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.core.RenderInfo;
import com.bytedance.sdk.component.adexpress.render.AdMaterial;
import com.bytedance.sdk.component.adexpress.render.ClickListener;
import com.bytedance.sdk.component.adexpress.render.RenderListener;
import com.bytedance.sdk.component.adexpress.render.RenderReporter;
import com.bytedance.sdk.component.adexpress.render.Renderer;
import com.bytedance.sdk.component.utils.SensorConfig;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import org.json.JSONObject;

import java.util.Map;

/**
 * The material of one ugeno (template) render: the template and the data bound to it, the size
 * asked for (dp; 0 or less: follow the content), the values handed to the template, and the
 * render's phase times and outcome. The timeout and reporter are AdMaterial's.
 */
public class UgenoRenderer extends AdMaterial {
    private JSONObject templateJson;
    private JSONObject dynamicJson;
    private JSONObject renderData;
    private float dynamicWidth;
    private float dynamicHeight;
    private Integer sdkVersion;
    private Integer appId;
    private Integer renderVersion;
    private JSONObject botButton;
    private Map<String, String> ugenoMap;
    private String backupSourceData;
    private JSONObject extra;
    private JSONObject sourceMeta;
    private final RenderStats stats = new RenderStats();
    private final RenderMonitor monitor = new RenderMonitor();

    /**
     * Renders the ad's template for a host view (parent): the ad's render info is the binder's
     * data (the template under its key, the rest bound to it), built by UgenoTemplateBinder inside
     * a TimeoutLoader of timeoutMs. The listener hears the binder (its view is the built frame)
     * with its size, or the failure code: 133 no template data, 137 timed out or cancelled, 138
     * nothing built, 139-141 the engine failed. A one-step chain: a failure is not handed on, and
     * the first outcome ends it. Returns the step (cancel() stops its timer), null when the ad has
     * no render info (133 told at once).
     */
    public static TimeoutLoader render(Context context, AdModel ad, ViewGroup parent, int timeoutMs,
                                       ClickListener clicks, final RenderListener listener) {
        if (ad == null || ad.getRenderInfo() == null) {
            if (listener != null) {
                listener.onRenderFailed(133);
            }
            return null;
        }
        UgenoRenderer material = new UgenoRenderer();
        material.setRenderData(ad.getRenderInfo());
        material.setTimeout(timeoutMs);
        TimeoutLoader step = new TimeoutLoader(context, new UgenoTemplateBinder(context, ad, material, parent), clicks, material);
        step.startLoad(new Renderer.Callback() {
            private volatile boolean handled;

            @Override
            public boolean isCancelled() {
                return handled;
            }

            @Override
            public RenderListener getListener() {
                return listener;
            }

            @Override
            public void setHandled(boolean handled) {
                this.handled = handled;
            }

            @Override
            public boolean tryClaim(Renderer renderer) {
                return false;
            }

            @Override
            public void release(Renderer renderer) {
            }
        });
        return step;
    }

    public JSONObject getTemplateJson() {
        return templateJson;
    }

    public void setTemplateJson(JSONObject templateJson) {
        this.templateJson = templateJson;
    }

    public JSONObject getDynamicJson() {
        return dynamicJson;
    }

    public void setDynamicJson(JSONObject dynamicJson) {
        this.dynamicJson = dynamicJson;
    }

    /** The binder's data: the template under its own key, the rest bound to it. */
    public JSONObject getRenderData() {
        return renderData;
    }

    public void setRenderData(JSONObject renderData) {
        this.renderData = renderData;
    }

    public float getDynamicWidth() {
        return dynamicWidth;
    }

    public float getDynamicHeight() {
        return dynamicHeight;
    }

    public void setDynamicSize(float width, float height) {
        this.dynamicWidth = width;
        this.dynamicHeight = height;
    }

    /** The host's sensor switch (SdkManager's init config) the template's shake sensor obeys. */
    public SensorConfig getSensorConfig() {
        return SdkManager.getInstance().getSettings();
    }

    public Integer getSdkVersion() {
        return sdkVersion;
    }

    public Integer getAppId() {
        return appId;
    }

    public Integer getRenderVersion() {
        return renderVersion;
    }

    public void setVersions(Integer sdkVersion, Integer appId, Integer renderVersion) {
        this.sdkVersion = sdkVersion;
        this.appId = appId;
        this.renderVersion = renderVersion;
    }

    public JSONObject getBotButton() {
        return botButton;
    }

    public void setBotButton(JSONObject botButton) {
        this.botButton = botButton;
    }

    public Map<String, String> getUgenoMap() {
        return ugenoMap;
    }

    public void setUgenoMap(Map<String, String> ugenoMap) {
        this.ugenoMap = ugenoMap;
    }

    public String getBackupSourceData() {
        return backupSourceData;
    }

    public void setBackupSourceData(String backupSourceData) {
        this.backupSourceData = backupSourceData;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public JSONObject getSourceMeta() {
        return sourceMeta;
    }

    public void setSourceMeta(JSONObject sourceMeta) {
        this.sourceMeta = sourceMeta;
    }

    /** The phases of the current build (DynamicRenderer resets, prepares and attaches it). */
    public RenderStats getRenderEngine() {
        return stats;
    }

    public RenderStats getRenderStats() {
        return stats;
    }

    public RenderMonitor getRenderMonitor() {
        return monitor;
    }

    /**
     * Phase times of the current render (System.currentTimeMillis, 0 until reached): reset starts
     * a render over, prepare marks the tree built, attach the data about to be bound, and
     * markRenderFinished the render handed to its listener.
     */
    public static class RenderStats {
        private long startTime;
        private long preparedTime;
        private long attachedTime;
        private long finishedTime;

        public void reset() {
            startTime = System.currentTimeMillis();
            preparedTime = 0;
            attachedTime = 0;
            finishedTime = 0;
        }

        public void prepare() {
            preparedTime = System.currentTimeMillis();
        }

        public void attach() {
            attachedTime = System.currentTimeMillis();
        }

        public void markRenderFinished() {
            finishedTime = System.currentTimeMillis();
        }

        public long getStartTime() {
            return startTime;
        }

        public long getFinishedTime() {
            return finishedTime;
        }
    }

    /**
     * The binder's data fetch and build times and the render's last result code (-1 until one
     * came). A failing result goes to the material's reporter, as the web render's does.
     */
    public class RenderMonitor {
        private long dataFetchedTime;
        private long successTime;
        private int resultCode = -1;

        public void markDataFetched() {
            dataFetchedTime = System.currentTimeMillis();
        }

        public void onRenderSuccess() {
            successTime = System.currentTimeMillis();
        }

        public void onRenderResult(RenderInfo info) {
            if (info == null) {
                return;
            }
            resultCode = info.getCode();
            RenderReporter reporter = getReporter();
            if (resultCode != 0 && reporter != null) {
                reporter.report(resultCode, null);
            }
        }

        public int getResultCode() {
            return resultCode;
        }
    }
}
