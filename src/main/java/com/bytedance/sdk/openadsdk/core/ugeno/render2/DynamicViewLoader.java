/*
 * Builds a widget tree from a JSON template on the main thread, binds extra data to it and reports
 * the root widget or an error code of -1 to a FeedLoadCallback. After a successful build the
 * loader registers itself with the ViewBuilder, and it passes actions on index-1 nodes to its
 * LoadCallback and touches to its TouchCallback. Either listener may be left unset, and then its
 * events are dropped.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.TreeNode;
import com.bytedance.adsdk.ugeno.animation2.ViewBuilder;
import com.bytedance.adsdk.ugeno.animation2.TouchCallback;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.sdk.openadsdk.core.ugeno.feed.FeedLoadCallback;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.ad.AdContext;
import com.common.decrypt_string;

import org.json.JSONObject;

public class DynamicViewLoader implements ActionListener, TouchCallback {

    private Context context;
    private AdContext callback;
    private String templateName;
    private int type;
    private LoadCallback listener;
    /**
     * Root widget from the most recent bindView call; each load replaces it, and it is null after
     * a failed build.
     */
    private BaseWidget<View> view;

    private TouchCallback touchListener;

    public DynamicViewLoader(Context context, AdContext callback, String templateName, int type) {
        this.context = context;
        this.callback = callback;
        this.templateName = templateName;
        this.type = type;
    }

    public void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    public void setTouchListener(TouchCallback touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * The callback parameter is the feed callback, not the AdContext field of the same name; off
     * the main thread the result arrives later, through the posted runnable.
     */
    public void load(final JSONObject data, final JSONObject extra, final FeedLoadCallback callback) {

        // The view is always built on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bindView(data, extra, callback);
        } else {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    bindView(data, extra, callback);
                }
            });
        }
    }

    private void bindView(JSONObject data, JSONObject extra, FeedLoadCallback feedCallback) {
        ViewBuilder viewBuilder = new ViewBuilder(context);

        // A null result from buildView is a failure: the AdContext and the feed callback each get
        // code -1 with their own message, and nothing is registered or bound.
        view = viewBuilder.buildView(data);
        if (view == null) {
            if (this.callback != null) {
                this.callback.onError(-1, decrypt_string.decrypt(new int[]{14812, 169, 187, 185, 178, 179, 252, 174, 185, 178, 184, 185, 174, 252, 186, 189, 181, 176}));
            }

            if (feedCallback != null) {
                feedCallback.onError(-1, decrypt_string.decrypt(new int[]{59025}));
            }
            return;
        }

        // The loader is registered only once a widget tree exists, and before the extra data is
        // applied.
        viewBuilder.setStyleProvider(this);
        viewBuilder.setStateListener(this);

        viewBuilder.updateData(extra);

        // This refers to the AdContext field, because the feed callback parameter is named
        // feedCallback here.
        callback.setTimestamp(0L);

        if (feedCallback != null) {
            feedCallback.onSuccess(view);
        }
    }

    @Override
    public void onAction(TreeNode target, RequestCallback requestCallback, RequestResult requestResult) {

        if (target == null) {
            return;
        }

        // Only targets whose index is 1 reach the LoadCallback; every other node is ignored.
        if (target.getIndex() == 1) {

            if (listener != null) {
                listener.onLoaded(target);
            }
        }
    }

    @Override
    public void onTouch(BaseWidget target, MotionEvent event) {
        // Touches are dropped when no touch listener has been set.
        if (touchListener != null) {
            touchListener.onTouch(target, event);
        }
    }

    @Override
    public void dispatchEvent(BaseWidget target, String eventName, EventConfig.ActionItem actionItem) {

    }

    interface LoadCallback {

        void onLoaded(TreeNode treeNode);
    }
}
