/*
 * Fires the node's action through the listener on a timer. start reads the interval string, with a
 * fixed default when the key is missing, resolves it through ExpressionResolver and parses it as
 * integer milliseconds. It then reads a boolean flag into repeating and posts message 1001 on a
 * main-looper WeakHandler. Each time the message arrives, the listener is called, and the message
 * is posted again with the same interval while repeating is true. If the interval cannot be
 * parsed, nothing is posted.
 */
package com.bytedance.adsdk.ugeno.layout.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.TreeNode;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.bytedance.adsdk.ugeno.util.WeakHandler;
import com.common.decrypt_string;

import org.json.JSONObject;

public class RepeatTimer implements WeakHandler.HandlerCallback {
    private Handler handler;
    private Context context;
    private TreeNode node;
    private ActionListener listener;
    private BaseWidget widget;
    /**
     * Milliseconds between calls, reused for every repost.
     */
    private int interval;
    /**
     * Read once in start; when true, each fired message queues the next one, so calls continue at
     * the same interval.
     */
    private boolean repeating;

    public RepeatTimer(Context context, TreeNode node, BaseWidget baseWidget) {
        handler = new WeakHandler(Looper.getMainLooper(), this);
        this.context = context;
        this.node = node;
        this.widget = baseWidget;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (node == null) {
            return;
        }
        JSONObject json = node.getJson();
        // The default is only used when the key is absent; a present but non-numeric value still
        // fails in parseInt below.
        String intervalString = json.optString(decrypt_string.decrypt(new int[]{23323 ,114 ,117 ,111 ,126 ,105 ,109 ,122 ,119}), decrypt_string.decrypt(new int[]{11560 ,16 ,24 ,24 ,24}));
        intervalString = ExpressionResolver.resolve(intervalString, widget.getJsonData());
        try {
            interval = Integer.parseInt(intervalString);
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
            return;
        }

        try {
            // optBoolean returns false when the key is missing or not a boolean, so the timer then
            // fires once.
            repeating = json.optBoolean(decrypt_string.decrypt(new int[]{30623 ,237 ,250 ,239 ,250 ,254 ,235}));
            handler.sendEmptyMessageDelayed(1001, interval);
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
    }


    @Override
    public void handleMessage(Message message) {
        if (message.what == 1001) {
            if (listener != null) {
                listener.onAction(node, widget, widget);
            }

            if (repeating) {
                handler.sendEmptyMessageDelayed(1001, interval);
            } else {
                // In the one-shot case this drops any other pending 1001 messages, such as one
                // left by a second call to start.
                handler.removeMessages(1001);
            }
        }
    }

}
