/*
 * Runs one action after a delay taken from the node's JSON. schedule resolves the delay string
 * through ExpressionResolver, parses it as integer milliseconds and posts message 1001 to a
 * WeakHandler on the main looper. When the message arrives, handleMessage does one of two things.
 * For one action type it finds the target widget by id under the root widget and starts a
 * ViewAnimator with a LayoutNode parsed from a nested object. For every other type it passes the
 * node to the listener. The listener is read only when the message fires, so it can be set after
 * schedule.
 */
package com.bytedance.adsdk.ugeno.layout.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.LayoutNode;
import com.bytedance.adsdk.ugeno.animation2.TreeNode;
import com.bytedance.adsdk.ugeno.animation2.ViewAnimator;
import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.util.WeakHandler;
import com.common.decrypt_string;

import org.json.JSONObject;

public class DelayedAction implements WeakHandler.HandlerCallback {
    private Handler handler;
    private Context context;
    private ActionListener listener;
    private TreeNode node;
    private BaseWidget renderContext;
    /**
     * Milliseconds, set only when the resolved string parses as an int.
     */
    private int delay;

    public DelayedAction(Context context, TreeNode node, BaseWidget baseWidget) {
        handler = new WeakHandler(Looper.getMainLooper(), this);
        this.context = context;
        this.node = node;
        this.renderContext = baseWidget;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when the node is null. A delay such as "500" posts the message for 500 ms
     * later; an empty or decimal string throws NumberFormatException, which is printed, and
     * nothing is scheduled.
     */
    public void schedule() {
        if (node == null) {
            return;
        }
        JSONObject jsonObject = node.getJson();
        String time = jsonObject.optString(decrypt_string.decrypt(new int[]{41500 ,120 ,121 ,112 ,125 ,101}));
        time = ExpressionResolver.resolve(time, renderContext.getJsonData());
        try {
            delay = Integer.parseInt(time);
            handler.sendEmptyMessageDelayed(1001, delay);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1001) {
            JSONObject json = node.getJson();
            String type = json.optString(decrypt_string.decrypt(new int[]{24060 ,136 ,133 ,140 ,153}));
            // Only this type animates another widget; the listener is not called for it.
            if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{5332 ,187 ,186 ,149 ,186 ,189 ,185 ,181 ,160 ,189 ,187 ,186}))) {
                String targetView = json.optString(decrypt_string.decrypt(new int[]{51352 ,246 ,247 ,252 ,253 ,209 ,252}));
                // The lookup starts from the root of this widget's tree, so the target can be
                // anywhere in the layout, not only under this widget.
                BaseWidget rootView = this.renderContext.findRootView(this.renderContext);
                BaseWidget targetWidget = rootView.findById(targetView);
                // The LayoutNode is parsed with the target widget, so its start time and child
                // delays are resolved against the target's JSON data.
                LayoutNode layoutNode = LayoutNode.parse(json.optJSONObject(decrypt_string.decrypt(new int[]{58291 ,210 ,221 ,218 ,222 ,210 ,199 ,220 ,193 ,224 ,214 ,199})), targetWidget);
                View target = targetWidget.getView();
                ViewAnimator animator = new ViewAnimator(target, layoutNode);
                animator.startAnimations();
            } else {
                if (listener != null) {
                    listener.onAction(node, renderContext, renderContext);
                }
            }

            // Removing any still-queued 1001 messages means that if schedule ran twice before the
            // first message fired, the action runs once.
            handler.removeMessages(1001);
        }
    }

}
