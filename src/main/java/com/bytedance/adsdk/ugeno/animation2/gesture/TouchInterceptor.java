package com.bytedance.adsdk.ugeno.animation2.gesture;

import android.content.Context;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.TreeNode;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;

/**
 * Takes every touch of a widget whose click is intercepted and sends the click node once the
 * finger is lifted.
 */
public class TouchInterceptor {
    private final Context context;
    private final TreeNode clickNode;

    public TouchInterceptor(Context context, TreeNode clickNode) {
        this.context = context;
        this.clickNode = clickNode;
    }

    public boolean onTouch(ActionListener listener, BaseWidget widget, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onAction(clickNode, widget, widget);
        }
        return true;
    }
}
