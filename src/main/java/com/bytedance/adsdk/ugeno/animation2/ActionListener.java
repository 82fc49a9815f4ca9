package com.bytedance.adsdk.ugeno.animation2;

import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;

/**
 * Receives a widget's event nodes (click, swipe, timer, request results) and its named event
 * actions. The widget passes itself as both callbacks.
 */
public interface ActionListener {

    void onAction(TreeNode node, RequestCallback callback, RequestResult result);

    /** The widgets' name for handing over an event node. */
    default void dispatch(TreeNode node, RequestCallback callback, RequestResult result) {
        onAction(node, callback, result);
    }

    /** The lottie widget's name for handing over an event node. */
    default void onEvent(TreeNode node, RequestCallback callback, RequestResult result) {
        onAction(node, callback, result);
    }

    /** The request forwarder's name for passing a node on. */
    default void route(TreeNode node, RequestCallback callback, RequestResult result) {
        onAction(node, callback, result);
    }

    void dispatchEvent(BaseWidget widget, String event, EventConfig.ActionItem actionItem);

    interface RequestCallback {
    }

    interface RequestResult {
        void onRequestResult(TreeNode treeNode);
    }
}
