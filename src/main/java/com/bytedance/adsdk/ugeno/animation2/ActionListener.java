package com.bytedance.adsdk.ugeno.animation2;

import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;

/**
 * Receives a widget's event nodes (click, swipe, timer, request results) and its named event
 * actions. The widget passes itself as both callbacks.
 */
public interface ActionListener {

    void onAction(TreeNode node, RequestCallback callback, RequestResult result);

    void dispatchEvent(BaseWidget widget, String event, EventConfig.ActionItem actionItem);

    interface RequestCallback {
    }

    interface RequestResult {
        void onRequestResult(TreeNode treeNode);
    }
}
