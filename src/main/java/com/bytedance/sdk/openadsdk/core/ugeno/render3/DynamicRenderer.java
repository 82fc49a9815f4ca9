/*
 * Builds a dynamic ad layout from the template JSON and dynamic JSON that a UgenoRenderer
 * supplies, places it in its own FrameLayout and reports the result through a RenderCallback.
 * render re-reads both JSON objects, builds the widget tree with ViewBuilder, sizes the container
 * against the screen and collects the widgets that carry event 4. The class registers itself with
 * the builder and implements the touch and action interfaces. Touches are recorded in
 * touchTracker, and tree actions are routed to visibility changes, a shake sensor with a tilt
 * animation, clicks deferred until exposure, or dispatchClickEvent, which wraps the action in an
 * AdResponse for the ClickListener. The timer, countdown, mute-icon and extra-view methods look
 * widgets up by fixed ids in the rendered root, so they have no effect until a render has set
 * rootView.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.TouchCallback;
import com.bytedance.adsdk.ugeno.animation2.TreeNode;
import com.bytedance.adsdk.ugeno.animation2.ViewBuilder;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.adsdk.ugeno.layout.BaseWidget;
import com.bytedance.adsdk.ugeno.layout.ViewContainer;
import com.bytedance.adsdk.ugeno.widget.image.ImageWidget;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.bytedance.sdk.component.adexpress.dynamic.AppDownloaderHolder;
import com.bytedance.sdk.component.adexpress.render.ClickListener;
import com.bytedance.sdk.component.adexpress.render.MaterialProvider;
import com.bytedance.sdk.component.adexpress.render.RenderCallback;
import com.bytedance.sdk.component.oe.config.HeaderParsers;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ShakeSensor;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdResponse;
import com.bytedance.sdk.openadsdk.core.config2.ClickInfo;
import com.bytedance.sdk.openadsdk.core.device.ViewExposureManager;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateLoader;
import com.bytedance.sdk.openadsdk.core.interaction.InteractionListener;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.component.timer.TimerComponent;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the state of one rendered layout: the root widget, the sensor and focus
 * listener it started, the last touch, and the mute images taken from click actions. Each call to
 * render replaces the root, renderSize, innerView and clickableViews.
 */
public class DynamicRenderer implements ActionListener, TouchCallback, AppDownloaderHolder, MaterialProvider {
    /**
     * Null until the first render; each render replaces it with a new list filled by
     * collectClickableViews, and releaseViews releases every entry.
     */
    private List<BaseWidget<View>> clickableViews;

    /**
     * Written by onTouch and read by dispatchClickEvent, so a click built from a shake or an
     * exposure carries the coordinates and times of whatever touch came last.
     */
    protected ClickInfo touchTracker = new ClickInfo();
    /**
     * Set only when dispatchClickEvent handles the action type that maps to interaction type 5,
     * and read later by setSoundMute; while one is empty the icon keeps its image for that state.
     */
    private String muteImage;
    private String unmuteImage;
    /**
     * timer组件
     */
    protected BaseWidget innerView;
    protected Context context;
    protected FrameLayout container;
    /**
     * 返回给渲染回调的大小
     */
    protected DynamicSizeInfo renderSize;
    /**
     * step1 : 数据源
     */
    protected UgenoRenderer dataSource;
    /**
     * step2 : 模板数据
     */
    protected JSONObject templateData;
    /**
     * step3 : 动态化数据
     */
    protected JSONObject dynamicJson;
    /**
     * step4 : ugid 布局工厂类
     */
    protected ViewBuilder viewFactory;
    /**
     * 广告托管结构
     */
    protected AdModel adModel;
    /**
     * 根部局
     */
    protected BaseWidget<View> rootView;
    /**
     * Held weakly so the renderer does not keep the host layout alive; handleDeferredClick gives
     * up when it has been cleared.
     */
    protected WeakReference<ViewGroup> parentGroup;

    //渲染取消状态
    protected AtomicBoolean cancelled;
    /**
     * 广告交互回掉
     */
    protected ClickListener interactListener;
    /**
     * True only when the constructor found a template ad whose template JSON holds the config
     * object; dispatchClickEvent adds its extra type field only while this is true.
     */
    private boolean autoPlayEnabled = false;
    protected InteractCallback interactCallback;
    /**
     * At most one sensor is kept; startShakeAnimation stops the previous one before it creates a
     * new one, and stopShakeSensor clears this.
     */
    private ShakeSensor activeShakeSensor;
    /**
     * focusView and focusListener are set together after the first strong shake and removed
     * together by stopShakeSensor.
     */
    private View focusView;
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener;

    /**
     * The template JSON is read here once, ahead of render, to decide autoPlayEnabled and to pass
     * its config object to HeaderParserFactory. render reads it again, so later changes in the
     * data source still reach the layout.
     */
    public DynamicRenderer(Context context, AdModel adModel, UgenoRenderer dataSource, ViewGroup parentGroup) {
        this.context = context;
        this.viewFactory = new ViewBuilder(context);
        this.adModel = adModel;
        this.dataSource = dataSource;
        this.container = new FrameLayout(context);
        this.parentGroup = new WeakReference<>(parentGroup);
        this.cancelled = new AtomicBoolean(false);

        //初始化数据
        this.templateData = getTemplateData();

        // All three checks must pass. A null ad model, a non-template ad or missing template data
        // leaves autoPlayEnabled false and skips the header configuration.
        if (adModel != null && TemplateLoader.isTemplateAd(adModel) && this.templateData != null) {
            JSONObject config = this.templateData.optJSONObject(decrypt_string.decrypt(new int[]{15630, 107, 120, 107, 96, 122, 81, 122, 107, 99, 126, 98, 111, 122, 107}));
            if (config != null) {
                this.autoPlayEnabled = true;
                HeaderParsers.HeaderParserFactory.configure(config);
            }
        }
    }

    public void setInteractListener(ClickListener interactListener) {
        this.interactListener = interactListener;
    }

    public void setInteractCallback(InteractCallback interactCallback) {
        this.interactCallback = interactCallback;
    }

    /**
     * Stops the shake sensor and releases the widgets collected by the last render. Before the
     * first render there is nothing to release.
     */
    public void releaseViews() {
        // The sensor is stopped even when no render has run, so this call is also the way to shut
        // down a shake interaction.
        stopShakeSensor();
        if (clickableViews == null || clickableViews.size() == 0) {
            return;
        }
        for (BaseWidget<View> w : clickableViews) {
            w.release();
        }
    }

    private void stopShakeSensor() {
        if (activeShakeSensor != null) {
            activeShakeSensor.stop();
            activeShakeSensor = null;
        }
        // A ViewTreeObserver that is no longer alive throws IllegalStateException on removal, so
        // the listener is removed only while the observer is alive. In both cases the fields are
        // cleared next, which lets a later shake register a fresh listener.
        if (focusView != null && focusListener != null && focusView.getViewTreeObserver().isAlive()) {
            focusView.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
        }
        focusView = null;
        focusListener = null;
    }

    /**
     * Walks the widget tree depth-first and appends every widget that has event 4, with each
     * parent ahead of its children. A container is checked itself and then descends into the list
     * bindListeners returns. A null widget fails the instanceof test and is skipped by the null
     * check in the leaf branch.
     */
    private void collectClickableViews(BaseWidget<View> widget, List<BaseWidget<View>> out) {
        if (widget instanceof ViewContainer) {
            if (widget.hasEvent(4)) {
                out.add(widget);
            }
            // An empty or null child list ends that branch; the container itself has already been
            // added if it qualified.
            List<BaseWidget> children = ((ViewContainer) widget).bindListeners();
            if (children == null || children.size() == 0) {
                return;
            }
            for (BaseWidget w : children) {
                collectClickableViews(w, out);
            }
        } else {
            if (widget != null && widget.hasEvent(4)) {
                out.add(widget);
            }
        }
    }

    /**
     * Failures are reported with code 133 when either JSON object is missing, 138 when no root
     * widget was built, and 137 when the render was cancelled. Each failure path calls the
     * callback once and returns, and success calls onRenderSuccess with the container and
     * renderSize.
     */
    public void render(RenderCallback callback) {
        // The engine is reset before anything is parsed, so state from a previous render of this
        // instance does not reach the new tree.
        dataSource.getRenderEngine().reset();

        // 解析数据
        this.templateData = getTemplateData();
        this.dynamicJson = getDynamicData();

        // 校验数据
        if (this.templateData == null || this.dynamicJson == null) {
            callback.onRenderFail(133, null);
            return;
        }

        //加载模板
        loadTemplate(callback);

        // 校验渲染结果
        if (this.rootView == null) {
            // 渲染失败
            callback.onRenderFail(138, null);
            return;
        }
        //初始化大小
        this.renderSize = new DynamicSizeInfo();
        this.renderSize.setAutoPlay(true);

        this.renderSize.setRenderType(getRenderType());
        // innerView is stored even when it is not a TimerComponent. The timer methods check its
        // type on each call, so they stay no-ops for any other widget.
        BaseWidget innerView = findInnerView();
        this.innerView = innerView;

        if (innerView != null && innerView instanceof TimerComponent) {
            this.renderSize.setTimer((FrameLayout) innerView.getView());
        }

        // 布局
        int width = rootView.getWidth();
        int height = rootView.getHeight();

        //收集可点击的组件
        this.clickableViews = new ArrayList<>();
        collectClickableViews(rootView, clickableViews);

        String msg = decrypt_string.decrypt(new int[]{17898, 152, 143, 132, 142, 143, 152, 208, 202, 157, 131, 142, 158, 130, 215}) + width + decrypt_string.decrypt(new int[]{15480, 67, 88, 16, 29, 17, 31, 16, 12, 69}) + height;
        String TAG = decrypt_string.decrypt(new int[]{36077, 184, 170, 136, 131, 191, 136, 131, 137, 136, 159});
        Logger2.debug(TAG, msg);

        View view = rootView.getView();
        // A repeated render builds a new root, so the container drops the earlier one. A View can
        // have only one parent, and addView throws if it already has one, so the root is detached
        // first.
        container.removeAllViews();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        container.addView(rootView.getView(), new FrameLayout.LayoutParams(width, height));
        // These are dp values. For example, w = 400 at density 2.0 gives 800 px, and on a 720 px
        // wide screen widthPx is clamped to 720.
        float w = dataSource.getDynamicWidth();
        float h = dataSource.getDynamicHeight();
        Logger2.debug(TAG, decrypt_string.decrypt(new int[]{29886, 204, 219, 208, 218, 219, 204, 132, 158, 223, 218, 233, 215, 218, 202, 214, 158, 131, 158}) + w + decrypt_string.decrypt(new int[]{30715, 192, 219, 154, 159, 179, 158, 146, 156, 147, 143, 219, 198, 219}) + h);
        float widthPx = ViewUtils.dpToPx(context, w);
        float heightPx = ViewUtils.dpToPx(context, h);

        int screenWidth = ViewUtils.getScreenWidth(context);
        // The status bar height is added, so a requested height can reach the real screen height
        // plus the bar before it is clamped.
        int screenHeight = (int) (ViewUtils.getRealScreenHeight(context) + ViewUtils.getStatusBarHeight(context)); // 加状态栏

        if (widthPx > screenWidth) widthPx = screenWidth;
        if (heightPx > screenHeight) heightPx = screenHeight;

        // A non-positive height lets the container wrap its content vertically. The width stays at
        // the clamped pixel value, which is 0 when w is 0.
        if (h <= 0) {
            container.setLayoutParams(new FrameLayout.LayoutParams((int) widthPx, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            container.setLayoutParams(new FrameLayout.LayoutParams((int) widthPx, (int) heightPx));
        }

        // When either dimension is not positive, the container is measured without limits and the
        // measured pixels are turned back into dp. Otherwise the requested dp values are reported
        // as they are, without the screen clamping applied to the layout params above.
        if (h <= 0 || w <= 0) {
            container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int w1 = ViewUtils.pxToDp(context, container.getMeasuredWidth());
            int h1 = ViewUtils.pxToDp(context, container.getMeasuredHeight());

            renderSize.setWidth(w1);
            renderSize.setHeight(h1);
        } else {
            renderSize.setWidth(w);
            renderSize.setHeight(h);
        }

        // Cancellation is checked only here at the end, so a cancelled render still builds and
        // attaches the whole tree and only changes which callback method is called.
        if (this.cancelled.get()) {
            // 中断
            callback.onRenderFail(137, null);
        } else {
            // 渲染成功
            callback.onRenderSuccess(container, renderSize);
        }
    }

    /**
     * Returns null before a render has built rootView; otherwise it returns the widget found under
     * a fixed id, which may also be null.
     */
    protected BaseWidget findInnerView() {
        if (rootView == null) {
            return null;
        }

        return rootView.findById(decrypt_string.decrypt(new int[]{30909, 235, 212, 217, 216, 210, 237, 209, 220, 222, 216, 213, 210, 209, 217, 216, 207}));
    }

    protected void loadTemplate(RenderCallback callback) {
        // 此处执行渲染和填充
        this.viewFactory.setStateListener(this);
        this.viewFactory.setStyleProvider(this);
        rootView = this.viewFactory.buildView(this.templateData);
        // The render engine is prepared and attached only after the tree exists, and the dynamic
        // data is applied last, once the widgets and engine are ready.
        dataSource.getRenderEngine().prepare();
        dataSource.getRenderEngine().attach();

        // 更新动态数据
        viewFactory.updateData(this.dynamicJson);
    }

    public List<BaseWidget<View>> getClickableViews() {
        return clickableViews;
    }

    public boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    //获取模板数据
    protected JSONObject getTemplateData() {
        return dataSource.getTemplateJson();
    }

    //获取动态化数据
    protected JSONObject getDynamicData() {
        return dataSource.getDynamicJson();
    }

    /**
     * Only the check at the end of render reads this flag, so setting it stops a render that is in
     * progress from reporting success; nothing is undone.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled.set(cancelled);
    }

    @Override
    public View getView() {
        return this.container;
    }

    @Override
    public int getRenderType() {
        return this.dataSource.getRenderType();
    }

    /**
     * Routes a tree action by node index. Index 18 starts the shake sensor, 3 waits for exposure,
     * 9 and 10 change visibility by id, and 19 and 20 show or hide through the action's form data.
     * An index-1 node whose flag is set goes to handleClickAction, and every other node becomes a
     * plain click with custom type 0.
     */
    public void dispatchAction(TreeNode node, RequestCallback callback, RequestResult result) {
        if (node == null) {
            return;
        }
        if (node.getIndex() == 18) {
            startShakeAnimation(node, callback, result);
        } else if (node.getIndex() == 3) {
            handleDeferredClick(node, callback, result);
        } else if (node.getIndex() == 9) {
            applyHideAction(node.getJson());
        } else if (node.getIndex() == 10) {
            applyShowAction(node.getJson());
        } else if (node.getIndex() == 19) {
            Logger2.debug(decrypt_string.decrypt(new int[]{39822, 226, 232, 244, 163, 250, 235, 253, 250}), decrypt_string.decrypt(new int[]{51186, 190, 189, 166, 166, 187, 183, 173, 179, 188, 187, 191, 173, 161, 166, 179, 160, 166, 210, 200}) + node.getJson());
            applyVisibility(true, node);
        } else if (node.getIndex() == 20) {
            Logger2.debug(decrypt_string.decrypt(new int[]{39822, 226, 232, 244, 163, 250, 235, 253, 250}), decrypt_string.decrypt(new int[]{46561, 173, 174, 181, 181, 168, 164, 190, 160, 175, 168, 172, 190, 164, 175, 165, 193, 219}) + node.getJson());
            applyVisibility(false, node);
        } else if (isInteractionEnabled(node)) {
            Logger2.debug(decrypt_string.decrypt(new int[]{39822, 226, 232, 244, 163, 250, 235, 253, 250}), decrypt_string.decrypt(new int[]{39437, 73, 98, 122, 99, 45, 55}) + node.getJson());
            handleClickAction(node, callback, result);
        } else {
            dispatchClickEvent(node, callback, result, 0);
        }
    }

    /**
     * Reads a form object from the action and, inside it, a config object stored under the same
     * key that is then used as the widget id. Its integer field defaults to -1, and a show acts
     * only when it is 0 and a hide only when it is 1. A missing action, form or config leaves the
     * widget as it is.
     */
    private void applyVisibility(boolean show, TreeNode node) {
        JSONObject action = node.getJson();
        if (action == null) {
            return;
        }
        JSONObject form = action.optJSONObject(decrypt_string.decrypt(new int[]{29557, 20, 27, 28, 24, 48, 3, 16, 27, 1}));
        if (form == null) {
            return;
        }
        String id = decrypt_string.decrypt(new int[]{61319, 235, 232, 243, 243, 238, 226, 216, 229, 230, 228, 236});
        JSONObject config = form.optJSONObject(id);
        if (config == null) {
            return;
        }
        int condition = config.optInt(decrypt_string.decrypt(new int[]{23165, 21, 25}), -1);
        if (show) {
            if (condition != 0) {
                return;
            }
            // The widget is found from the owner's topmost container, so it can be anywhere in the
            // owner's tree and not only below the owner.
            BaseWidget v = findNamedView(node.getOwner(), id);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        } else {
            if (condition != 1) {
                return;
            }
            BaseWidget v = findNamedView(node.getOwner(), id);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Climbs parent containers until one has none and searches from there. A null owner returns
     * null, and findById may also return null when the id is absent.
     */
    private BaseWidget findNamedView(BaseWidget owner, String name) {
        if (owner == null) {
            return null;
        }
        BaseWidget root = owner;
        while (root.getParentContainer() != null) {
            root = root.getParentContainer();
        }
        return root.findById(name);
    }

    /**
     * True only for index-1 nodes whose action JSON has the flag set to true; a missing flag
     * counts as false.
     */
    private boolean isInteractionEnabled(TreeNode node) {
        if (node == null) {
            return false;
        }
        //先探测是否开启交互
        if (node.getIndex() == 1) {
            JSONObject action = node.getJson();
            if (action == null) {
                return false;
            }
            return action.optBoolean(decrypt_string.decrypt(new int[]{42755, 111, 108, 119, 119, 106, 102, 70, 117, 102, 109, 119}), false);
        }
        return false;
    }

    /**
     * The action JSON is read without a null check; dispatchAction calls this only after
     * isInteractionEnabled has confirmed that it is non-null. An empty target does nothing. One
     * target value dispatches a plain click, another notifies interactCallback if one is set, and
     * any other value is ignored.
     */
    private void handleClickAction(TreeNode node, RequestCallback callback, RequestResult result) {
        JSONObject action = node.getJson();
        String target = action.optString(decrypt_string.decrypt(new int[]{35089, 101, 104, 97, 116}), null);
        if (TextUtils.isEmpty(target)) {
            return;
        }
        if (target.equals(decrypt_string.decrypt(new int[]{13781, 182, 185, 188, 182, 190, 144, 163, 176, 187, 161}))) {
            dispatchClickEvent(node, callback, result, 0);
        } else if (target.equals(decrypt_string.decrypt(new int[]{44198, 197, 202, 201, 213, 195}))) {
            if (interactCallback != null) {
                interactCallback.onInteract();
            }
        }
    }

    private void startShakeAnimation(TreeNode node, RequestCallback callback, RequestResult result) {
        //1、配置传感器
        stopShakeSensor();
        // All tuning values come from the ad model, and the sensor config comes from the data
        // source.
        ShakeSensor shakeSensor = new ShakeSensor(AppContextHolder.getContext(), 2, this.dataSource.getSensorConfig());
        activeShakeSensor = shakeSensor;
        shakeSensor.setSensitivity((float) this.adModel.getSensitivity());
        shakeSensor.setAxis(this.adModel.getAxis());
        shakeSensor.setInterval((float) this.adModel.getInterval());
        shakeSensor.setInverted(this.adModel.isInverted());
        shakeSensor.setRotationMode(this.adModel.getRotationMode());
        shakeSensor.setSmoothing(this.adModel.getSmoothing());
        shakeSensor.setDelay(this.adModel.getDelay());

        // Shared by the shake and rotation listeners. It starts true and is set back to true after
        // every strong shake, which makes the rotation listener take a new baseline before it
        // animates again.
        final AtomicBoolean requestFirstEvent = new AtomicBoolean(true);
        // A one-element array, so the anonymous listeners can update the last rotation value they
        // animated to; it is reset to 0 whenever the sensor stops.
        final float[] lastAngle = {0};
        //2、摇动触发
        shakeSensor.setOnShakeListener(new ShakeSensor.OnShakeListener() {
            @Override
            public void onShake(int force) {
                // Only force 2 counts. The sensor stops, and a window-focus listener is added
                // once, which restarts the sensor when the window regains focus and stops it when
                // focus is lost.
                if (force == 2) {
                    // 停止传感器监听
                    shakeSensor.stop();
                    lastAngle[0] = 0;
                    // The callback must be a BaseWidget here; the cast throws ClassCastException
                    // for any other callback type.
                    BaseWidget w = (BaseWidget) callback;
                    View v = w.getView();
                    if (v != null && focusListener == null) {
                        focusView = v;
                        focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
                            @Override
                            public void onWindowFocusChanged(boolean hasFocus) {
                                // 窗口聚焦状态改变时的回调
                                if (hasFocus) {
                                    // 如果窗口拿到焦点，请求重新注册传感器监听
                                    shakeSensor.start();
                                } else {
                                    // 如果窗口失去焦点，取消传感器监听
                                    shakeSensor.stop();
                                    lastAngle[0] = 0;
                                }
                            }
                        };
                        v.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
                    }
                    // 设置首次触发标志
                    if (requestFirstEvent != null) {
                        requestFirstEvent.set(true);
                    }
                    // 回调 shake
                    dispatchClickEvent(node, callback, result, SHAKE);
                }
            }
        });

        final TreeNode n = node;
        final RequestCallback c = callback;
        final AtomicBoolean firstEvent = requestFirstEvent;

        //3、计算并设置旋转角度
        shakeSensor.setOnRotationListener(new ShakeSensor.OnRotationListener() {
            // x, y and z hold the absolute baseline readings, ox, oy and oz the signed ones, and
            // offset the time of the last processed event.
            float x = 0.0f;
            float y = 0.0f;
            float z = 0.0f;
            float ox = 0.0f;
            float oy = 0.0f;
            float oz = 0.0f;
            long offset = System.currentTimeMillis();

            @Override
            public void onRotation(float r, float w, float h) {

                // 节流处理
                long now = System.currentTimeMillis();
                // Throttles processing to at most one event per 100 ms. The first event within 100
                // ms of the listener's creation is dropped too.
                if (now - offset < 100) return;
                offset = now;

                if (n == null) return;
                JSONObject action = n.getJson();
                if (action == null) return;
                // The action value divides the rotation. When it is missing, the default of -1
                // ends processing for this event.
                double angle = action.optDouble(decrypt_string.decrypt(new int[]{35252, 198, 219, 192, 213, 192, 209, 238}), -1);
                if (angle == -1) return;

                // view 旋转
                if (!(c instanceof BaseWidget)) return;
                View rotatedView = ((BaseWidget) c).getView();
                if (rotatedView == null) return;

                //如果没有展示，不执行动画
                if (!rotatedView.isShown()) return;

                float absR = Math.abs(r);
                float absW = Math.abs(w);
                float absH = Math.abs(h);

                // Stays in baseline mode until one event has all three readings non-zero. Each
                // event in this mode overwrites the baseline and returns without animating.
                if (firstEvent != null && firstEvent.get()) {
                    if (r != 0 && w != 0 && h != 0) {
                        firstEvent.set(false);
                    }
                    x = absR;
                    y = absW;
                    z = absH;
                    ox = r;
                    oy = w;
                    oz = h;
                    return;
                }

                // 找到颠簸最大的
                float max = Math.max(Math.abs(absR - x), Math.max(Math.abs(absW - y), Math.abs(absH - z)));
                boolean isX = false;
                float signedMax = 0.0f;

                // A non-positive interval from the ad model falls back to 50.
                int interval = adModel.getInterval();
                if (interval <= 0) {
                    interval = 50;
                }

                // The sign comes from whether the signed reading is at or above its signed
                // baseline, and a later matching axis overrides an earlier one. When the h axis
                // has the largest change, max takes h's sign; otherwise the sign found for r or w
                // is used. In the example, r=0.3 is at or above 0.1, so the value is +0.2.
                if (Math.abs(absR - x) == max) {
                    signedMax = r >= ox ? max : -max;
                    isX = true;
                }
                if (Math.abs(absW - y) == max) {
                    signedMax = w >= oy ? max : -max;
                    isX = true;
                }
                if (Math.abs(absH - z) == max) {
                    max = h >= oz ? max : -max;
                } else {
                    max = signedMax;
                }
                float val;
                // In mode 0 the change is scaled by 180 and divided by the action value, then
                // rounded up. For example, 0.2 * 180 / 10 = 3.6 gives 4.
                if (adModel.getRotationMode() == 0) {
                    val = (float) Math.ceil(max * 180 / angle);
                } else {
                    // Otherwise the change is treated as radians. For example, 0.5 rad is about
                    // 28.65 degrees, which over 10 rounds up to 3. When the r or w axis won and
                    // the degrees stay under interval - 8 (42 with the default 50), the event is
                    // skipped; when it does pass, the value is made negative.
                    double degrees = Math.toDegrees(max);
                    val = (float) Math.ceil(degrees / angle);
                    if (isX && Math.abs(degrees) < (interval - 8)) {
                        return; // 跳过本次旋转
                    }
                    val = isX ? -Math.abs(val) : val;
                }

                // Changes under 1.3 from the last value are skipped, so small jitter does not
                // restart the animation.
                if (Math.abs(val - lastAngle[0]) < 1.3) {
                    return; // 直接跳过本次动画
                }
                // Animates linearly over 100 ms from the last value to the new one, and stores the
                // new value as the start for the next animation.
                float[] params = new float[]{lastAngle[0], val};
                ObjectAnimator animator = ObjectAnimator.ofFloat(rotatedView, decrypt_string.decrypt(new int[]{12900, 22, 11, 16, 5, 16, 13, 11, 10}), params);
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(100);
                animator.start();
                lastAngle[0] = val;
            }
        });

        //4、启动
        shakeSensor.start();
    }


    /**
     * actionShow
     *
     * @param object
     */
    private void applyShowAction(JSONObject object) {
        // Looks the id up only inside rootView, so it does nothing before a render. One op value
        // makes the widget visible and another hides it; any other op, an empty id or an unknown
        // id leaves it unchanged.
        if (object == null) {
            return;
        }
        String op = object.optString(decrypt_string.decrypt(new int[]{25939, 39, 42, 35, 54}));
        String id = object.optString(decrypt_string.decrypt(new int[]{51957, 155, 154, 145, 144, 188, 145}));
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (rootView == null) {
            return;
        }
        BaseWidget<View> view = rootView.findById(id);
        if (view == null) {
            return;
        }
        if (TextUtils.equals(op, decrypt_string.decrypt(new int[]{35589, 106, 107, 86, 109, 106, 114}))) {
            view.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(op, decrypt_string.decrypt(new int[]{1378, 13, 12, 38, 11, 17, 15, 11, 17, 17}))) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Same lookup rules as applyShowAction: searches only under rootView and does nothing for an
     * empty id, an unknown id or an unmatched op. One op hides the widget and another shows it.
     */
    private void applyHideAction(JSONObject object) {
        if (object == null) {
            return;
        }
        String op = object.optString(decrypt_string.decrypt(new int[]{13997, 217, 212, 221, 200}));
        String id = object.optString(decrypt_string.decrypt(new int[]{223, 177, 176, 187, 186, 150, 187}));
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (rootView == null) {
            return;
        }
        BaseWidget<View> view = rootView.findById(id);
        if (view == null) {

            return;
        }
        if (TextUtils.equals(op, decrypt_string.decrypt(new int[]{15254, 249, 248, 210, 255, 229, 251, 255, 229, 229}))) {
            view.setVisibility(View.GONE);
        } else if (TextUtils.equals(op, decrypt_string.decrypt(new int[]{22657, 238, 239, 210, 233, 238, 246}))) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void handleDeferredClick(TreeNode node, RequestCallback callback, RequestResult result) {
        // Nothing is registered if the parent has already been collected. Once registered, each
        // change notification re-checks the parent and dispatches an ON_SHOW click whenever it is
        // exposed.
        if (parentGroup != null && parentGroup.get() != null) {
            ViewExposureManager.trackExposure(parentGroup, new InteractionListener() {
                @Override
                public void onChanged() {
                    if (parentGroup != null && parentGroup.get() != null && ViewExposureManager.isExposed(parentGroup.get())) {
                        dispatchClickEvent(node, callback, result, ON_SHOW);
                    }
                }
            });
        }
    }

    /**
     * Values written into the click's extra JSON by dispatchClickEvent; 0 means no custom type,
     * and no field is added for it.
     */
    private final static int ON_SHOW = 1;
    private final static int SHAKE = 2;

    /**
     * Maps the action's type string to an interaction type, builds an AdResponse from the last
     * touch, the owner's view id and any extras, and reports it to interactListener. Nothing
     * happens when the node or its owner is null, and the action JSON is read without a null
     * check.
     */
    private void dispatchClickEvent(TreeNode node, RequestCallback callback, RequestResult result, int customType) {
        if (node == null) {
            return;
        }
        BaseWidget owner = node.getOwner();
        if (owner == null) {
            return;
        }
        JSONObject action = node.getJson();
        String type = action.optString(decrypt_string.decrypt(new int[]{63953, 165, 168, 161, 180}));
        // Defaults used when the type is not the one branch that reads a target; targetType stays
        // -1 in that case.
        String target = decrypt_string.decrypt(new int[]{58407});
        int targetType = -1;
        int interactionType = 0;

        // The first matching type wins, two different strings both map to 4, and an unknown type
        // gives 0. Only the first branch reads a target and target type from the action.
        if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{61788, 63, 48, 53, 63, 55, 25, 42, 57, 50, 40}))) {
            interactionType = 2;
            target = action.optString(decrypt_string.decrypt(new int[]{51654, 181, 179, 164, 133, 169, 168, 176, 163, 180, 178, 138, 175, 168, 173, 146, 167, 161}));
            targetType = action.optInt(decrypt_string.decrypt(new int[]{45684, 16, 4, 21, 36, 27, 7, 29, 0, 29, 27, 26}), -1);
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{41266, 95, 71, 70, 87, 100, 91, 86, 87, 93}))) {
            interactionType = 5;
            // These are stored only and not applied here; setSoundMute uses them when the mute
            // state changes.
            muteImage = action.optString(decrypt_string.decrypt(new int[]{55157, 24, 0, 1, 16, 38, 7, 22}));
            unmuteImage = action.optString(decrypt_string.decrypt(new int[]{62669, 184, 163, 160, 184, 185, 168, 158, 191, 174}));
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{13750, 210, 223, 197, 218, 223, 221, 211}))) {
            interactionType = 3;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{26634, 121, 97, 99, 122}))) {
            interactionType = 6;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{44876, 35, 60, 41, 34, 28, 35, 32, 37, 47, 53}))) {
            interactionType = 7;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{18320, 255, 224, 245, 254, 209, 224, 224, 192, 255, 252, 249, 243, 233}))) {
            interactionType = 9;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{61008, 63, 32, 53, 62, 17, 32, 32, 0, 53, 34, 61, 57, 35, 35, 57, 63, 62}))) {
            interactionType = 10;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{8978, 113, 126, 125, 97, 119}))) {
            interactionType = 8;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{57024, 175, 176, 165, 174, 129, 176, 176, 134, 181, 174, 163, 180, 169, 175, 174, 132, 165, 179, 163}))) {
            interactionType = 12;
        } else if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{38774, 0, 31, 18, 19, 25, 53, 25, 24, 2, 4, 25, 26})) || TextUtils.equals(type, decrypt_string.decrypt(new int[]{62635, 219, 202, 222, 216, 206, 253, 194, 207, 206, 196}))) {
            interactionType = 4;
        } else {
            interactionType = 0;
        }
        // Every coordinate and time comes from touchTracker. A click with no earlier touch carries
        // the tracker's initial values.
        AdResponse.Builder builder = new AdResponse.Builder().setDownX(touchTracker.getDownX()).setDownY(touchTracker.getDownY()).setUpX(touchTracker.getUpX()).setUpY(touchTracker.getUpY()).setViewId(owner.getViewId()).setDownTime(touchTracker.getDownTime()).setUpTime(touchTracker.getUpTime()).setTarget(target).setTargetType(targetType);
        JSONObject extra = new JSONObject();

        // 此处加 extra 参数
        if (customType > 0) {
            String key = decrypt_string.decrypt(new int[]{2768, 179, 191, 190, 166, 181, 162, 164, 145, 179, 164, 185, 191, 190, 132, 169, 160, 181});
            try {
                extra.put(key, customType);
            } catch (Throwable ignored) {
            }
        }
        View view = owner.getView();
        try {
            // When the owner is a TextView whose text contains a certain string, a boolean flag is
            // added to the extra JSON.
            if (view instanceof TextView) {
                CharSequence txt = ((TextView) view).getText();
                if (txt != null) {
                    String text = txt.toString();
                    if (text.contains(decrypt_string.decrypt(new int[]{31094, 79741, 128523}))) {
                        extra.put(decrypt_string.decrypt(new int[]{47278, 199, 221, 241, 205, 193, 195, 222, 194, 199, 207, 192, 218, 241, 202, 193, 217, 192, 194, 193, 207, 202}), true);
                    }
                }
            }
        } catch (JSONException ignored) {
        }

        try {
            // The type string is added only for a template ad with autoPlayEnabled set and an
            // action whose boolean flag is true; a missing flag counts as false.
            if (this.adModel != null && TemplateLoader.isTemplateAd(this.adModel) && autoPlayEnabled && action.optBoolean(decrypt_string.decrypt(new int[]{50854, 211, 197, 206, 199, 207, 200}), false)) {
                extra.put(decrypt_string.decrypt(new int[]{45309, 136, 158, 149, 156, 148, 147, 162, 152, 139, 152, 147, 137, 162, 147, 156, 144, 152}), type);
            }
        } catch (JSONException ignored) {
        }

        builder.setExtra(extra);
        AdResponse resp = builder.build();

        // With no listener set, the click is not reported, but the result callback below still
        // runs.
        if (this.interactListener != null) {
            this.interactListener.onClick(view, interactionType, resp);
        }

        // 点击完成后通知回调
        if (callback != null) {
            // The result receives the parent node only when a callback was given and the node has
            // a parent; result must then be non-null.
            if (node.getParent() != null) {
                result.onRequestResult(node.getParent());
            }
        }
    }

    /**
     * Does nothing before a render or when the fixed id is not in the tree.
     */
    public void showExtraView() {
        if (rootView == null) {
            return;
        }
        BaseWidget<View> view = rootView.findById(decrypt_string.decrypt(new int[]{37990, 5, 9, 20, 16, 3, 20, 57, 5, 9, 8, 18, 7, 15, 8, 3, 20}));
        if (view != null && view.getView() != null) {
            view.getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the same widget that showExtraView shows, under the same conditions.
     */
    public void hideSecondaryView() {
        if (rootView == null) {
            return;
        }
        BaseWidget<View> view = rootView.findById(decrypt_string.decrypt(new int[]{11281, 114, 126, 99, 103, 116, 99, 78, 114, 126, 127, 101, 112, 120, 127, 116, 99}));
        if (view != null && view.getView() != null) {
            view.getView().setVisibility(View.GONE);
        }
    }

    public void startTimer() {
        // The timer methods act only when the last render found a TimerComponent under the
        // inner-view id; otherwise each call does nothing.
        if (innerView instanceof TimerComponent) {
            ((TimerComponent) innerView).start();
        }
    }

    public void updateTimer(long current, long total) {
        if (innerView instanceof TimerComponent) {
            ((TimerComponent) innerView).updateProgress(current, total);
        }
    }

    public void pauseTimer() {
        if (innerView instanceof TimerComponent) {
            ((TimerComponent) innerView).pause();
        }
    }

    public void resumeTimer() {
        if (innerView instanceof TimerComponent) {
            ((TimerComponent) innerView).resume();
        }
    }

    public void stopTimer() {
        if (innerView instanceof TimerComponent) {
            ((TimerComponent) innerView).stop();
        }
    }

    @Override
    public void updateCountdown(CharSequence text, int total, int remaining, boolean done) {
        // Shows a fixed extra widget and then updates a label and a button, but only when both are
        // TextWidgets. At zero remaining, a certain text or done hides the label and sets the
        // button's final text; any other text updates the label and shows the button with other
        // text. Above zero, only the label changes. total is not read.
        if (rootView == null) {
            return;
        }
        BaseWidget<View> extraView = rootView.findById(decrypt_string.decrypt(new int[]{51149, 174, 162, 184, 163, 185, 146, 169, 162, 186, 163, 146, 190, 166, 164, 189, 146, 174, 162, 163, 185, 172, 164, 163, 168, 191}));
        if (extraView != null && extraView.getView() != null) {
            extraView.getView().setVisibility(View.VISIBLE);
        }

        BaseWidget<View> labelView = rootView.findById(decrypt_string.decrypt(new int[]{19385, 218, 214, 204, 215, 205, 230, 221, 214, 206, 215}));
        BaseWidget<View> buttonView = rootView.findById(decrypt_string.decrypt(new int[]{42904, 235, 243, 241, 232}));
        if ((Object) labelView instanceof TextWidget && (Object) buttonView instanceof TextWidget) {
            if (remaining == 0) {
                if (TextUtils.equals(text, decrypt_string.decrypt(new int[]{26663, 23})) || done) {
                    ((TextWidget) (Object) labelView).getView().setVisibility(View.GONE);
                    ((TextWidget) (Object) buttonView).setText(decrypt_string.decrypt(new int[]{8774, 110517, 109953}));
                } else {
                    ((TextWidget) (Object) labelView).setText(text + decrypt_string.decrypt(new int[]{6400, 115, 32}));
                    ((TextWidget) (Object) buttonView).setText(decrypt_string.decrypt(new int[]{13554, 142, 210, 112897, 113461}));
                    ((TextWidget) (Object) buttonView).getView().setVisibility(View.VISIBLE);
                }
            } else {
                ((TextWidget) (Object) labelView).setText(text + decrypt_string.decrypt(new int[]{6400, 115, 32}));
            }
        }

    }

    @Override
    public void setSoundMute(boolean mute) {
        if (rootView == null) {
            return;
        }
        BaseWidget<View> icon = rootView.findById(decrypt_string.decrypt(new int[]{53407, 242, 234, 235, 250, 192, 246, 242, 254, 248, 250}));
        if (icon != null) {
            if (mute) { // 是否静音  true表示静音图标
                if (!TextUtils.isEmpty(muteImage)) {
                    ((ImageWidget) (Object) icon).setImage(muteImage);
                }
            } else {
                if (!TextUtils.isEmpty(unmuteImage)) {
                    ((ImageWidget) (Object) icon).setImage(unmuteImage);
                }
            }
            icon.render();
        }
    }

    @Override
    public void onTouch(BaseWidget widget, MotionEvent event) {
        // Raw screen coordinates are stored for down and up. Down also keeps integer copies, the
        // tool type of pointer 0, the device id and the source. All other actions, including
        // cancel and move, are ignored.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchTracker.setDownRawX((int) event.getRawX());
                touchTracker.setDownRawY((int) event.getRawY());
                touchTracker.setDownX(event.getRawX());
                touchTracker.setDownY(event.getRawY());
                touchTracker.setDownTime(System.currentTimeMillis());
                // 填充其他参数
                touchTracker.setToolType(event.getToolType(0));
                touchTracker.setDeviceId(event.getDeviceId());
                touchTracker.setSource(event.getSource());
                break;
            case MotionEvent.ACTION_UP:
                touchTracker.setUpX(event.getRawX());
                touchTracker.setUpY(event.getRawY());
                touchTracker.setUpTime(System.currentTimeMillis());
                break;
        }
    }

    /**
     * Empty, so any event passed here has no effect.
     */
    public void onAction(BaseWidget widget, String id, EventConfig.ActionItem event) {

    }

    // The names the ugeno ActionListener gives the two handlers above.
    @Override
    public void onAction(TreeNode node, RequestCallback callback, RequestResult result) {
        // Tree actions from the framework take the same routing as direct calls to dispatchAction.
        dispatchAction(node, callback, result);
    }

    @Override
    public void dispatchEvent(BaseWidget widget, String id, EventConfig.ActionItem event) {
        // Forwards to the empty onAction above, so events arriving this way are dropped.
        onAction(widget, id, event);
    }
}
