package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.dynamic.callback.DynamicRenderListener;
import com.bytedance.sdk.component.adexpress.dynamic.factory.DynamicWidgetFactory;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.bytedance.sdk.component.adexpress.render.AdMaterial;
import com.bytedance.sdk.component.adexpress.render.LifecycleHandler;
import com.bytedance.sdk.component.adexpress.render.SizeInfo;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view a dynamic render draws into: it turns the laid-out tree into widgets (one per node,
 * nested as the nodes are), reports the result and the widgets' clicks to its render listener.
 */
public class DynamicRootView extends FrameLayout {
    private final ThemeStatusBroadcastReceiver themeReceiver;
    private final boolean isDisLike;
    private final AdMaterial renderRequest;
    private final DynamicRenderListener dynamicRenderListener;
    private LifecycleHandler renderListener;
    private int renderType;
    private boolean soundMute;
    private Map<Integer, String> centerColors = new HashMap<>();

    public DynamicRootView(Context context, ThemeStatusBroadcastReceiver themeReceiver, boolean isDisLike, AdMaterial renderRequest, DynamicRenderListener dynamicRenderListener) {
        super(context);
        this.themeReceiver = themeReceiver;
        this.isDisLike = isDisLike;
        this.renderRequest = renderRequest;
        this.dynamicRenderListener = dynamicRenderListener;
    }

    public void setRenderListener(LifecycleHandler renderListener) {
        this.renderListener = renderListener;
    }

    public AdMaterial getRenderRequest() {
        return renderRequest;
    }

    public boolean isDisLike() {
        return isDisLike;
    }

    public int getRenderType() {
        return renderType;
    }

    /** Builds the widget tree of the laid-out root and reports its size, or fails without widgets. */
    public void render(LayoutNode2 layoutNode, int renderType) {
        this.renderType = renderType;
        addWidget(layoutNode, this);
        SizeInfo sizeInfo = new SizeInfo();
        sizeInfo.setSuccess(getChildCount() > 0);
        sizeInfo.setWidth(layoutNode.getWidth());
        sizeInfo.setHeight(layoutNode.getHeight());
        if (getChildCount() == 0) {
            sizeInfo.setErrorCode(renderType == 3 ? 128 : 118);
        }
        report(sizeInfo);
    }

    private void addWidget(LayoutNode2 node, ViewGroup parent) {
        DynamicBaseWidget widget = DynamicWidgetFactory.createWidget(getContext(), this, node);
        if (widget == null || !widget.build()) {
            return;
        }
        parent.addView(widget, widget.buildLayoutParams());
        List<LayoutNode2> children = node.getChildren();
        if (children != null) {
            for (LayoutNode2 child : children) {
                addWidget(child, widget.getChildContainer());
            }
        }
    }

    public void notifyRenderFail(int errorCode, String errorMessage) {
        SizeInfo sizeInfo = new SizeInfo();
        sizeInfo.setSuccess(false);
        sizeInfo.setErrorCode(errorCode);
        sizeInfo.setErrorMessage(errorMessage);
        report(sizeInfo);
    }

    private void report(SizeInfo sizeInfo) {
        if (renderListener != null) {
            renderListener.onMeasure(sizeInfo);
        }
        if (dynamicRenderListener != null) {
            dynamicRenderListener.onRenderResult(sizeInfo);
        }
    }

    /** A widget's click, passed on with its type to the render listener. */
    public void onWidgetClick(View view, int type) {
        if (renderListener != null) {
            renderListener.onItemClick(view, type, new ClickInfo());
        }
    }

    /** The template's background colour; a value that is not a colour leaves the background. */
    public void setBgColor(String color) {
        try {
            setBackgroundColor(Color.parseColor(color));
        } catch (RuntimeException ignored) {
        }
    }

    /** The colours picked for the material's centre area, by position. */
    public void setBgMaterialCenterCalcColor(Map<Integer, String> colors) {
        if (colors != null) {
            centerColors = colors;
        }
    }

    public Map<Integer, String> getBgMaterialCenterCalcColor() {
        return centerColors;
    }

    public void pause() {
        forEachVideo(this, 0);
    }

    public void resume() {
        forEachVideo(this, 1);
    }

    public void setSoundMute(boolean soundMute) {
        this.soundMute = soundMute;
        forEachVideo(this, 2);
    }

    public boolean isSoundMute() {
        return soundMute;
    }

    private void forEachVideo(View view, int action) {
        if (view instanceof DynamicVideoView) {
            DynamicVideoView video = (DynamicVideoView) view;
            if (action == 0) {
                video.pause();
            } else if (action == 1) {
                video.resume();
            } else {
                video.setSoundMute(soundMute);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forEachVideo(((ViewGroup) view).getChildAt(i), action);
            }
        }
    }
}
