/*
 * Builds an ad view from a JSON template and reports the outcome once to a RenderCallback.
 * `render` starts a timeout task, then runs `loadTemplate` directly or posts it to a handler.
 * `loadTemplate` registers a parse callback on the RenderHandler and starts parsing. When a layout
 * tree comes back, the callback cancels the timeout, orders each level's children by style kind,
 * rewrites coordinates relative to each parent, and hands the tree to DynamicRootView on the main
 * thread. The root view reports size results and click events back to this object, which forwards
 * them to the callback given to `render` and the listener given to `setListener`.
 */
package com.bytedance.sdk.component.adexpress.dynamic.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.cache.ResourceCacheHelper;
import com.bytedance.sdk.component.adexpress.dynamic.callback.DynamicRenderListener;
import com.bytedance.sdk.component.adexpress.dynamic.context.DynamicRenderContext;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdSettings;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.bytedance.sdk.component.adexpress.dynamic.parser.RenderHandler;
import com.bytedance.sdk.component.adexpress.dynamic.parser.DynamicRenderCallback;
import com.bytedance.sdk.component.adexpress.util.AdExpressUtils;
import com.bytedance.sdk.component.adexpress.render.AdMaterial;
import com.bytedance.sdk.component.adexpress.render.ClickListener;
import com.bytedance.sdk.component.adexpress.render.LifecycleHandler;
import com.bytedance.sdk.component.adexpress.render.MaterialProvider;
import com.bytedance.sdk.component.adexpress.render.RenderCallback;
import com.bytedance.sdk.component.adexpress.render.SizeInfo;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DynamicRenderer implements MaterialProvider, LifecycleHandler {

    /**
     * Receives click events forwarded from the root view; while null, those events are dropped.
     */
    private ClickListener listener;

    private Context context;

    private DynamicRootView rootView;

    /**
     * Set by `render`; `onRenderResult` calls it, so `render` has to run before the root view
     * reports a result.
     */
    private RenderCallback callback;

    private RenderHandler source;

    private AdMaterial params;

    /**
     * Handle for the pending timeout task, cleared by `cancelTimeout` once parsing has produced a
     * layout.
     */
    private ScheduledFuture<?> timeoutFuture;

    @Override
    public View getView() {
        return getRenderView();
    }

    /**
     * Flipped exactly once by `onRenderResult`, so the callback gets one success or one failure
     * and any later result is ignored.
     */
    private AtomicBoolean finished = new AtomicBoolean(false);

    /**
     * The root view is created here and given this object as its render listener, which is how
     * measure results and clicks reach `onMeasure` and the click methods below.
     */
    public DynamicRenderer(Context context, ThemeStatusBroadcastReceiver themeChanged, boolean isDisLike, RenderHandler source, AdMaterial params, DynamicRenderListener dynamicRender) {
        this.context = context;
        this.rootView = new DynamicRootView(context, themeChanged, isDisLike, params, dynamicRender);
        this.source = source;
        this.params = params;
        this.rootView.setRenderListener(this);

        this.params = params;
    }

    /**
     * A negative timeout fails at once with 127 or 117, chosen by the source's type, and with the
     * threshold appended to the message. No timeout is scheduled and no template is loaded. A
     * timeout of 0 passes this check and is scheduled with no delay.
     */
    public void render(RenderCallback callback) {
        this.callback = callback;
        int timeoutThresh = params.getTimeout();
        if (timeoutThresh < 0) {
            int errorCode = (this.source instanceof DynamicRenderCallback) ? 127 : 117;
            rootView.notifyRenderFail(errorCode, decrypt_string.decrypt(new int[]{12061,105,116,112,120,61,116,110,61})+timeoutThresh);
            return;
        }
        //异步loadtemp渲染超时
        timeoutFuture = AdExpressUtils.schedule(new RenderTimeoutTask(2), timeoutThresh, TimeUnit.MILLISECONDS);
        // The template runs inline only on the main thread with a delay of 0 or less. With delay 0
        // on a background thread it is still posted, running later on the handler's thread.
        long loadTemplateDelay = params.getRenderDelay();
        if (Looper.getMainLooper() == Looper.myLooper() && loadTemplateDelay <= 0) {
            // 主线程且无延时，直接执行
            loadTemplate();
        } else {
            HandlerUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTemplate();
                }
            }, params.getRenderDelay());
        }
    }

    private void loadTemplate() {
        // Load start is recorded before the template check, so a template that fails the check
        // still has a load start in the statistics.
        params.getStatistics().onLoadStart();
        JSONObject tp = params.getTemplate();
        // A template without a main value fails with 123 or 113, and the message ends with whether
        // the template was null.
        if (!ResourceCacheHelper.hasMainValue(tp)) {
            int errorCode = (this.source instanceof DynamicRenderCallback) ? 123 : 113;
            rootView.notifyRenderFail(errorCode, decrypt_string.decrypt(new int[]{55118,42,47,58,47,110,32,59,34,34,110,39,61,110})+ (tp == null));
            return;
        }
        // The callback is registered before `parse` is called so that a result delivered during
        // parsing has a receiver.
        source.setCallback(new DynamicRenderContext() {
            @Override
            public void onLayoutParsed(final LayoutNode2 layoutNode) {
                // The timeout covers only loading and parsing. It is cancelled as soon as any
                // layout arrives, including a null one, which `showResult` then reports as a
                // failure.
                cancelTimeout();
                params.getStatistics().onParseEnd();
                // Sorting must come before `layoutChildren`, and both run on the parse callback's
                // thread before any main-thread post.
                sortLayers(layoutNode);
                layoutChildren(layoutNode);
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    showResult(layoutNode);
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showResult(layoutNode);
                        }
                    });
                }
                // These colour settings run on the callback's thread straight after the post, so
                // when `showResult` is posted they can run before it.
                if (rootView != null && layoutNode != null) {
                    rootView.setBgColor(layoutNode.getNamespace());
                    rootView.setBgMaterialCenterCalcColor(layoutNode.getTexts());
                }
            }
        });
        source.parse(params);
    }

    /**
     * Orders each level of the tree by ascending style kind, null styles first. For kinds 3, null,
     * 1 the order becomes null, 1, 3. The sort is stable, so equal kinds keep their parse order.
     * Null children are skipped during recursion.
     */
    private void sortLayers (LayoutNode2 layoutNode) {
        if (layoutNode == null) {
            return;
        }
        List<LayoutNode2> children = layoutNode.getChildren();
        if (children != null && children.size() > 0) {
            //子View的图层从小到大排列（图层1要在最底层）
            Collections.sort(children, new Comparator() {
                @Override
                public int compare(Object object1, Object object2) {
                    return compareLayer((LayoutNode2) object1, (LayoutNode2) object2);
                }

                public int compareLayer(LayoutNode2 first, LayoutNode2 second) {
                    DynamicAdSettings mixFirst = first.getElement().getStyle();
                    DynamicAdSettings mixSecond = second.getElement().getStyle();
                    if (mixFirst != null && mixSecond != null) {
                        if (mixFirst.getKind() < mixSecond.getKind()) {
                            return -1;
                        } else if (mixFirst.getKind() > mixSecond.getKind()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } else if (mixFirst == null && mixSecond == null) {
                        return 0;
                    } else {
                        return mixFirst == null ? -1 : 1;
                    }
                }
            });
            //递归
            for (LayoutNode2 child : children) {
                if (child == null) {
                    continue;
                }
                sortLayers(child);
            }
        }
    }

    /**
     * 校正layoutNode的left和top，top和bottom，如果有子view的top小于0，
     * 则需要向下移动该ViewGroup以及所有的子View
     */
    private void layoutChildren (LayoutNode2 layoutNode) {
        // Children are handled before this node's own coordinates change. Each child is therefore
        // made relative to this node's absolute right and bottom, and only afterwards does this
        // node become relative to its own parent.
        if (layoutNode == null) {
            return;
        }
        float moveDown = 0;
        List<LayoutNode2> children = layoutNode.getChildren();
        if (children != null && children.size() > 0) {
            for (LayoutNode2 child : children) {
                // For a child at or above its parent's bottom minus its own height, each
                // grandchild with the matching element type sets the offset. It also sets moveDown
                // = -offset + parentBottom - childBottom + rewardDelay. The last match wins,
                // across all children. Example: offset -20, parentBottom 100, childBottom 30,
                // rewardDelay 5 gives moveDown 95.
                float delayTimeOffset = 0;
                if (child.getBottom() <= layoutNode.getBottom() - child.getHeight()) {
                    //子view的top小于0，需要向下移动ViewGroup
                    List<LayoutNode2> cs = child.getChildren();
                    if (cs != null && cs.size() > 0) {
                        for (LayoutNode2 c : cs) {
                            if (c.getElement().getType().equals(decrypt_string.decrypt(new int[]{44103,43,40,32,40,106,50,41,46,40,41}))) {
                                delayTimeOffset = c.getElement().getStyle().getOffset();
                                moveDown = -delayTimeOffset + layoutNode.getBottom() - child.getBottom() + child.getElement().getStyle().getRewardDelay();
                            }
                        }
                    }
                }
                //递归
                layoutChildren(child);
                //微调子view的bottom
                if (delayTimeOffset <= -15) {
                    float addHeight = delayTimeOffset;
                    child.setHeight(child.getHeight() - addHeight);
                    child.setBottom(child.getBottom() + addHeight);
                    for (LayoutNode2 subChild : child.getChildren()) {
                        subChild.setBottom(subChild.getBottom() - addHeight);
                    }
                }
            }
        }
        LayoutNode2 parentNode = layoutNode.getParent();
        // The root has no parent, so it keeps absolute coordinates and never receives the moveDown
        // shift below.
        if (parentNode == null) {
            return;
        }
        // The coordinates become relative to the parent. For example, right 50 under a parent with
        // right 10 becomes 40.
        float newLeft = layoutNode.getRight() - parentNode.getRight();
        float newtop = layoutNode.getBottom() - parentNode.getBottom();

        layoutNode.setRight(newLeft);
        layoutNode.setBottom(newtop);

        // A positive moveDown lowers this node's bottom and grows its height by the same amount.
        // It then pushes every child's bottom back by it, so the children keep their on-screen
        // position.
        if (moveDown > 0) {
            layoutNode.setBottom(layoutNode.getBottom() - moveDown);
            layoutNode.setHeight(layoutNode.getHeight() + moveDown);
            for (LayoutNode2 child : layoutNode.getChildren()) {
                child.setBottom(child.getBottom() + moveDown);
            }
        }
    }

    public DynamicRootView getRenderView() {
        return getRootView();
    }

    public void refresh() {
        traverseViews(getRenderView());
    }

    /**
     * Walks the view tree depth first and refreshes each DynamicWidget after all of its
     * descendants.
     */
    private void traverseViews(View targetView) {
        if (targetView == null) {
            return;
        }
        if (targetView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) targetView).getChildCount(); i++) {
                traverseViews(((ViewGroup) targetView).getChildAt(i));
            }
        }
        if (targetView instanceof DynamicWidget) {
            ((DynamicWidget) targetView).refresh();
        }
    }

    @Override
    public int getRenderType() {
        // Returns 3 for a DynamicRenderCallback source and 2 otherwise, the same split that picks
        // between each pair of error codes in this class.
        return (source instanceof DynamicRenderCallback) ? 3 : 2;
    }

    public void pause() {
        this.rootView.pause();
    }

    public void resume() {
        this.rootView.resume();
    }


    /**
     * 设置静音状态
     *
     * @param isSoundMute 是否静音
     */
    public void setSoundMute(boolean isSoundMute) {
        this.rootView.setSoundMute(isSoundMute);
    }

    /**
     * Runs on the main thread. A null tree fails with 123 or 113. Any exception thrown by the root
     * view's render fails with 128 or 118, with the exception message appended.
     */
    private void showResult(LayoutNode2 layoutNode) {
        if (layoutNode == null) {
            int errorCode = (this.source instanceof DynamicRenderCallback) ? 123 : 113;
            rootView.notifyRenderFail(errorCode, decrypt_string.decrypt(new int[]{16375,155,150,142,152,130,131,162,153,158,131,215,158,132,215,153,130,155,155}));
            return;
        }
        // Render start is recorded only for a non-null tree, just before the root view builds it.
        params.getStatistics().onRenderStart();
        try {
            rootView.render(layoutNode, getRenderType());
        } catch (Exception e) {
            int errorCode = (this.source instanceof DynamicRenderCallback) ? 128 : 118;
            rootView.notifyRenderFail(errorCode, decrypt_string.decrypt(new int[]{42814,91,70,93,91,78,74,87,81,80,30,87,77,30}) + e.getMessage());
        }
    }

    public DynamicRootView getRootView() {
        return rootView;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * A success counts only if the root view ended up with at least one child, so an empty layout
     * is turned into a failure.
     */
    private boolean hasChildViews() {
        if (rootView == null) {
            return false;
        }
        return rootView.getChildCount() != 0;
    }

    @Override
    public void onRenderResult(SizeInfo sizeInfo) {

        // The first result wins. A success with children gets match-parent layout params before
        // being handed to the callback. Anything else is forwarded as a failure using the size
        // info's own error code and message.
        if (finished.compareAndSet(false, true)) {
            // 这里保证只被调用一次（客户端不能调用两次onRenderSuccess、onRenderFail）
            // A success with no child views attached is reported as a failure with the size info's
            // own error code and message.
            if (sizeInfo.isSuccess() && hasChildViews()) {
                // 布局成功
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                rootView.setLayoutParams(lp);

                callback.onRenderSuccess(getRenderView(), sizeInfo);
            } else {
                callback.onRenderFail(sizeInfo.getErrorCode(), sizeInfo.getErrorMessage());
            }
        }
    }

    @Override
    public void onViewEvent(View view, int eventType, ClickInfo clickInfo) {
        if (listener != null) {
            listener.onClick(view, eventType, clickInfo);
        }
    }

    @Override
    public void onViewEventIndexed(View view, int eventType, ClickInfo clickInfo, int index) {
        if (listener != null) {
            listener.onClick(view, eventType, clickInfo, index);
        }
    }

    @Override
    public void onMeasure(SizeInfo sizeInfo) {
        // The root view's measure result is the render result, so the one-shot guard in
        // `onRenderResult` applies here too.
        onRenderResult(sizeInfo);
    }

    @Override
    public void onItemClick(View view, int eventType, ClickInfo clickInfo) {
        // Item clicks follow the same path as view events and are silently dropped when no
        // listener is set.
        onViewEvent(view, eventType, clickInfo);
    }

    @Override
    public void onItemClickIndexed(View view, int eventType, ClickInfo clickInfo, int index) {
        onViewEventIndexed(view, eventType, clickInfo, index);
    }

    private void cancelTimeout() {
        // 拉取模板结束时取消超时任务
        try {
            // `cancel(false)` does not interrupt a task that has already started, so a timeout
            // that is already running still reports its failure. A throwable here skips the log
            // line below.
            if (timeoutFuture != null && !timeoutFuture.isCancelled()) {
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            Logger2.log(decrypt_string.decrypt(new int[]{45627,127,66,85,90,86,82,88,105,94,85,95,94,73}), decrypt_string.decrypt(new int[]{46328,175,157,154,174,145,157,143,216,170,157,150,156,157,138,216,155,153,150,155,157,148,216,140,145,149,157,151,141,140,216,140,145,149,157,138}));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Scheduled by `render` with type 2. Only that type acts: it fails with 127 or 117, chosen by
     * the source's type, and passes a null message. Other types do nothing.
     */
    private class RenderTimeoutTask implements Runnable {

        private int type;

        public RenderTimeoutTask(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            if (this.type == 2) {
                Logger2.log(decrypt_string.decrypt(new int[]{63437, 137,180,163,172,160,164,174,159,168,163,169,168,191}), decrypt_string.decrypt(new int[]{8244,112,77,90,85,89,93,87,20,68,85,70,71,81,20,64,93,89,81,20,91,65,64}));
                int errorCode = (source instanceof DynamicRenderCallback) ? 127 : 117;
                rootView.notifyRenderFail(errorCode, null);
            }
        }
    }
}
