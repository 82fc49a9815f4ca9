/*
 * Turns a JSON attribute map into a configured Android view and wires up its events, touch
 * handling and lifecycle callbacks. bindData resolves each attribute value against the bound data.
 * It passes the result to applyAttribute, which only fills fields and flags, and to the parent's
 * margin parser. render then pushes those fields onto the content view as background, padding,
 * transforms, listeners and an accessibility description. Events live in eventMap, keyed by
 * integer type, and reach the ActionListener through click, swipe, timer and dialog paths. The
 * code relies on setEventHandler and setAttributes running before bindData, bindData before
 * render, and render before onAttach.
 */
package com.bytedance.adsdk.ugeno.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.ImageCallback;
import com.bytedance.adsdk.ugeno.ImageLoaderManager;
import com.bytedance.adsdk.ugeno.ViewLifecycle;
import com.bytedance.adsdk.ugeno.animation.AnimationConfig;
import com.bytedance.adsdk.ugeno.animation.AnimationConfigParser;
import com.bytedance.adsdk.ugeno.animation.ConfigAnimator;
import com.bytedance.adsdk.ugeno.animation.RippleView;
import com.bytedance.adsdk.ugeno.animation2.ActionListener;
import com.bytedance.adsdk.ugeno.animation2.ClickListener;
import com.bytedance.adsdk.ugeno.animation2.ComponentParser;
import com.bytedance.adsdk.ugeno.animation2.DataSource;
import com.bytedance.adsdk.ugeno.animation2.LayoutNode;
import com.bytedance.adsdk.ugeno.animation2.LifecycleListener;
import com.bytedance.adsdk.ugeno.animation2.NodeFactory;
import com.bytedance.adsdk.ugeno.animation2.RippleParams;
import com.bytedance.adsdk.ugeno.animation2.TouchCallback;
import com.bytedance.adsdk.ugeno.animation2.TreeNode;
import com.bytedance.adsdk.ugeno.animation2.ViewAnimator;
import com.bytedance.adsdk.ugeno.it.forward.RequestForwarder;
import com.bytedance.adsdk.ugeno.layout.gesture.DelayedAction;
import com.bytedance.adsdk.ugeno.animation2.gesture.Indicator;
import com.bytedance.adsdk.ugeno.layout.gesture.RepeatTimer;
import com.bytedance.adsdk.ugeno.layout.gesture.SwipeHandler;
import com.bytedance.adsdk.ugeno.animation2.gesture.TouchInterceptor;
import com.bytedance.adsdk.ugeno.event.EventDispatcher;
import com.bytedance.adsdk.ugeno.event.touch.Action;
import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.bytedance.adsdk.ugeno.util.AttributeParser;
import com.bytedance.adsdk.ugeno.util.DimensionUtils;
import com.bytedance.adsdk.ugeno.util.DrawableParser;
import com.bytedance.adsdk.ugeno.util.JsonStrings;
import com.bytedance.adsdk.ugeno.util.ResourceIds;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI组件基类，抽象类
 */
public abstract class BaseWidget<T extends View> implements View.OnTouchListener, ActionListener.RequestCallback,
        ActionListener.RequestResult,
        ViewLifecycle {
    /**
     * Android上下文对象
     */
    protected Context context;
    /**
     * 缩放比例
     */
    protected float scaleY = 1.0f;
    /**
     * Written to the view only when scaleXEnabled is set, so the default 1 is never pushed by
     * itself. The two-value scale attribute sets scaleX and scaleY together.
     */
    protected float scaleX = 1.0f;
    protected float scale = 1.0f;
    protected float pivotX = 0f;

    /**
     * X轴移动距离
     */
    protected float translationX = 0f;
    /**
     * Y轴移动距离
     */
    protected float translationY = 0f;

    /**
     * 旋转角度
     */
    protected float rotationZ = 0f;

    /**
     * X轴旋转角度
     */
    protected float rotationX = 0f;

    /**
     * Y轴旋转角度
     */
    protected float rotationY = 0f;

    /**
     * 旋转角度
     */
    protected float rotation = 0f;
    /**
     * 透明度
     */
    protected float alpha = 1f;

    /**
     * 容器组件
     */
    protected ViewContainer<ViewGroup> parentContainer;
    /**
     * 根容器
     */
    protected ViewContainer<ViewGroup> childContainer;
    /**
     * 可见性
     */
    protected int visibility = View.VISIBLE;

    /**
     * 视图事件
     */
    protected Map<Integer, TreeNode> eventMap;
    /**
     * 动画抽象工具类
     */
    protected ConfigAnimator animationHelper;
    /**
     * 圆角半径
     */
    protected float cornerRadius;
    /**
     * 边框颜色
     */
    protected int strokeColor;
    /**
     * 边框宽度
     */
    protected float strokeWidth;
    /**
     * 布局属性
     */
    protected ViewGroup.LayoutParams layoutParams;
    /**
     * 背景颜色
     */
    protected int backgroundColor;
    /**
     * 内容视图
     */
    protected T contentView;
    /**
     * 背景GradientDrawable
     */
    private GradientDrawable backgroundDrawable;
    /**
     * The data object last passed to bindData, held by reference. Attribute expressions and event
     * fields resolve against it, and bindData may put extraData into it, which changes the
     * caller's object.
     */
    protected JSONObject jsonData;
    /**
     * When non-empty, this wins over color and gradient in applyBackground. Its prefix picks a
     * packaged raw resource or a remote load. Any other prefix leaves the background untouched.
     */
    protected String backgroundUrl;
    private Map<String, Action> stateMap;
    /**
     * hasTextSize turns true once the attribute is parsed, which separates an explicit value from
     * the default 0.
     */
    protected float textSize;
    protected boolean hasTextSize;
    /**
     * applyPadding uses each per-side padding only when that side's flag is set. Otherwise
     * basePadding stands in for the side.
     */
    protected float paddingLeft;
    protected float paddingRight;
    protected float paddingTop;
    protected float paddingBottom;
    /**
     * 基础内边距
     */
    protected float basePadding;
    protected float leftInset;
    protected float bottomInset;
    /**
     * hasBottomInset and hasStartInset record that the inset was given, because 0 is also a valid
     * parsed value.
     */
    protected boolean hasBottomInset;
    protected float startInset;
    protected boolean hasStartInset;
    /**
     * Set together with shadowRadius when the shadow attribute is parsed. This class only records
     * it.
     */
    protected boolean shadowFlag;
    /**
     * Resolved by parseScaleType. hasScaleType marks whether the attribute appeared at all.
     */
    protected ImageView.ScaleType scaleType;
    /**
     * Created in bindListeners for event type 9 and started in onAttach. Its listener is whatever
     * eventHandler was set at render time.
     */
    @Deprecated
    private RepeatTimer touchTracker;
    /**
     * Created for event type 10 even when eventHandler is null, then scheduled in onAttach.
     */
    @Deprecated
    private DelayedAction touchHandler;
    /**
     * Receives every dispatched TreeNode. It must be set before bindData, so bindEvent can see a
     * RequestForwarder, and before render, so the listeners that need it get created.
     */
    protected ActionListener eventHandler;
    /**
     * An observer that onTouch calls for every motion event, before any event-specific routing.
     */
    protected TouchCallback touchCallback;

    /**
     * Passed to the image loader when a remote background is fetched.
     */
    protected DataSource dataSource;
    /**
     * 是否可点击事件
     */
    private boolean clickEnabled = true;

    /**
     * Reported by isEnabled. Only one specific attribute value turns it false.
     */
    protected boolean visibleFlag = true;
    /**
     * 组件ID
     */
    protected String viewId;
    private String imageKey;
    /**
     * 组件TAG
     */
    protected String viewTag;
    /**
     * 点击事件
     */
    protected ClickListener clickCallback;
    /**
     * Defaults to true. render pushes the derived clip setting to the parent ViewGroup, but only
     * when the view already has a parent.
     */
    private boolean clipChildren = true;
    /**
     * Raw attribute JSON from setAttributes. When it is null, bindData only stores the data and
     * parses nothing.
     */
    protected JSONObject attributes;
    /**
     * useGradient makes applyBackground choose gradientInfo over backgroundColor. Every background
     * attribute resets it, depending on whether the value parses as a gradient, so the last one
     * wins.
     */
    protected DrawableParser.GradientInfo gradientInfo;
    protected boolean useGradient;
    /**
     * Width divided by height. onMeasure uses it only when positive, and derives the missing side
     * from whichever of width or height was set.
     */
    protected float aspectRatio;
    /**
     * Set when the width or height attribute is parsed. onMeasure prefers ratioByWidth when both
     * are true.
     */
    private boolean ratioByWidth = false;
    private boolean ratioByHeight = false;
    /**
     * Interval handed to the event type 3 indicator controller. It defaults to 12 and falls back
     * to 12 when bindEvent cannot parse the resolved value.
     */
    private float fontSize = 12f;
    /**
     * Indicator controller for event type 3. It is stopped on its first state change and whenever
     * onRequestResult gets a node with JSON.
     */
    @Deprecated
    private Indicator.Controller animator;
    /**
     * Both start as WRAP_CONTENT (-2). applyAttribute stores MATCH_PARENT (-1), WRAP_CONTENT or
     * pixels, and getWidth/getHeight truncate to int.
     */
    protected float width = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected float height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Built by EventDispatcher.parse from its attribute. render calls its three dispatch methods,
     * and onTouch falls back to it when no other handler takes the event.
     */
    private EventDispatcher touchDelegate;
    /**
     * When set with an empty template type, clicks go to clickCallback instead of the eventHandler
     * route for event type 1.
     */
    protected ComponentParser.TreeNode clickAction;
    /**
     * Built fresh from shineSource on every onAttach and canceled in onDetach.
     */
    private ViewAnimator shineHelper;
    /**
     * In updateCornerRadii, each per-corner radius replaces cornerRadius only when its matching
     * flag is set.
     */
    protected float topLeftRadius;
    protected float topRightRadius;
    protected float bottomLeftRadius;
    protected float bottomRightRadius;
    protected boolean topLeftRadiusFlag;
    protected boolean topRightRadiusFlag;
    protected boolean bottomLeftRadiusFlag;
    protected boolean bottomRightRadiusFlag;
    /**
     * These side flags choose between the explicit padding and basePadding in applyPadding.
     */
    protected boolean leftPaddingFlag;
    protected boolean rightPaddingFlag;
    /**
     * When true and event type 1 exists, touches go to touchInterceptor and the plain click
     * listener for event 1 is not installed.
     */
    private boolean interceptTouch;
    /**
     * Swipe handler for event type 4, optionally carrying event type 1. onTouch routes to it when
     * the interceptor did not take the event, and release resets it.
     */
    @Deprecated
    private SwipeHandler rippleHelper;
    @Deprecated
    private TouchInterceptor touchInterceptor;
    private String gravityValue;
    protected boolean topPaddingFlag;
    protected boolean bottomPaddingFlag;
    /**
     * blurEnabled turns true only for a positive radius and is never reset. It also switches local
     * bitmap decoding to ARGB_4444.
     */
    protected float blurRadius;
    protected boolean blurEnabled;
    /**
     * Receives lifecycle forwards. Measure, layout, show and hide are forwarded once each; draw
     * and focus changes are forwarded every time.
     */
    private LifecycleListener lifecycleListener;
    /**
     * Once-only guards. Each is set the first time its callback fires while a listener is present,
     * and nothing clears it.
     */
    private boolean layoutCalled;
    private boolean measureCalled;
    private boolean showCalled;
    private boolean hideCalled;
    /**
     * Becomes true when events 4 and 1 both exist, and is passed into SwipeHandler.
     */
    private boolean rippleFlag;
    protected float shadowRadius;
    private JSONObject extraData;
    private boolean clippingEnabled;
    protected boolean hasScaleType;
    /**
     * Each enable flag means its attribute appeared. applyTransform writes only flagged
     * properties, so the view keeps its own values for the rest.
     */
    private boolean alphaEnabled;
    private boolean scaleXEnabled;
    private boolean scaleYEnabled;
    private boolean rotationEnabled;
    private boolean translationXEnabled;
    private boolean translationYEnabled;
    /**
     * Parsed from its attribute. Every onAttach builds a new ViewAnimator from it.
     */
    private LayoutNode shineSource;
    private boolean rotationXEnabled;
    private boolean rotationYEnabled;
    /**
     * A plain flag exposed through setTouchable and isTouchable. onTouch does not consult it.
     */
    protected boolean touchable;

    /**
     * Creates a widget with no parent container. setParentContainer can attach one later, and
     * bindData needs a parent for margin handling.
     */
    public BaseWidget(Context context) {
        this(context, null);
    }

    /**
     * Allocates the event map, the state map and the reusable background GradientDrawable, then
     * takes contentView from createContentView. In this class contentView is assigned only here.
     */
    public BaseWidget(Context context, ViewContainer<ViewGroup> parentContainer) {
        this.context = context;
        this.parentContainer = parentContainer;
        this.eventMap = new HashMap<>();
        backgroundDrawable = new GradientDrawable();
        this.contentView = createContentView();
        this.stateMap = new HashMap<>();
    }

    /**
     * 创建内容View
     */
    public T createContentView() {
        // The base implementation returns null. render, applyPadding, setVisibility and the
        // background methods all dereference contentView, so a concrete widget has to return a
        // real view.
        return null;
    }

    public T getView() {
        return this.contentView;
    }

    /**
     * jsonData is stored before the loop because bindEvent, reached through applyAttribute,
     * resolves expressions against it. Each value is resolved with the same src, applied to this
     * widget, and then offered to the parent's margin parser, so one key can affect both.
     */
    public void bindData(JSONObject src) {
        this.jsonData = src;
        // Without attributes nothing is parsed, margins stay as they were, and extraData is not
        // merged.
        if (attributes == null) {
            return;
        }
        Iterator<String> it = attributes.keys();
        ViewContainer.MarginParams marginLayout = null;
        // This acts as a null check on parentContainer. A root widget gets no margin params and
        // keeps its current layout params.
        if (parentContainer instanceof ViewContainer) {
            marginLayout = parentContainer.applyTransform();
        }
        while (it.hasNext()) {
            String oriKey = it.next();
            String dataStr = attributes.optString(oriKey);
            // Expressions in the raw string are substituted from src before parsing, so
            // data-driven sizes, colors and events resolve anew on each bind.
            dataStr = ExpressionResolver.resolve(dataStr, src);
            applyAttribute(oriKey, dataStr);
            if (marginLayout != null) {
                marginLayout.parseAttribute(context, oriKey, dataStr);
            }
        }
        if (marginLayout != null) {
            // 如果存在外边距，重新重写布局
            setLayoutParams(marginLayout.toLayoutParams());
        }
        // extraData comes from the attribute loop above. A JSONException is only printed, and
        // jsonData then lacks the extra entry.
        if (extraData != null && this.jsonData != null) {
            try {
                // 将额外数据存入当前数据集
                jsonData.put(decrypt_string.decrypt(new int[]{53913, 240, 168, 161, 247}), extraData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    /**
     * Applies the fields gathered by bindData to the view. bindListeners has to run before the
     * onTouch wiring, because onTouch relies on the interceptor and swipe handler it creates.
     * Calling render again rebuilds those helpers and fires the dialog event again.
     */
    public void render() {
        applyBackground();
        applyPadding();
        contentView.setVisibility(visibility);
        applyTransform();
        bindListeners();
        // The delegate's three dispatch calls run in this fixed order on every render.
        if (touchDelegate != null) {
            touchDelegate.dispatchTertiary();
            touchDelegate.dispatchPrimary();
            touchDelegate.dispatchSecondary();
        }
        // Replaces any touch listener already on the content view. From then on every touch passes
        // through onTouch.
        contentView.setOnTouchListener(this);
        updateContentDescription();
        // The parent is touched only when the view is already attached to a ViewGroup. Otherwise
        // the clip setting is not applied.
        ViewGroup viewGroup = (ViewGroup) contentView.getParent();
        if (viewGroup != null) {
            viewGroup.setClipChildren(!clipChildren);
        }
        // Builds the configured animator now; onAttach starts it.
        if (animationHelper != null) {
            animationHelper.createAnimator();
        }
    }

    /**
     * Each side uses its explicit value when its flag is set, else basePadding. Example:
     * basePadding 8, a flagged paddingLeft of 20 and a flagged paddingTop of 3.9 give left 20, top
     * 3, right 8 and bottom 8, since the int cast truncates.
     */
    protected void applyPadding() {
        float left = leftPaddingFlag ? paddingLeft : basePadding;
        float right = rightPaddingFlag ? paddingRight : basePadding;
        float top = topPaddingFlag ? paddingTop : basePadding;
        float bottom = bottomPaddingFlag ? paddingBottom : basePadding;
        contentView.setPadding((int) left, (int) top, (int) right, (int) bottom);
    }

    /**
     * Only flagged properties are written. rotation is applied last and, when non-zero, overrides
     * rotationZ. A flagged rotationZ of 30 with rotation 45 ends at 45, while rotation 0 leaves it
     * at 30.
     */
    private void applyTransform() {
        if (translationXEnabled) {
            contentView.setTranslationX(this.translationX);
        }

        if (translationYEnabled) {
            contentView.setTranslationY(this.translationY);
        }
        if (scaleXEnabled) {
            contentView.setScaleX(scaleX);
        }
        if (scaleYEnabled) {
            contentView.setScaleY(scaleY);
        }
        if (rotationEnabled) {
            contentView.setRotation(rotationZ);
        }
        if (rotationXEnabled) {
            contentView.setRotationX(rotationX);
        }
        if (rotationYEnabled) {
            contentView.setRotationY(rotationY);
        }
        if (alphaEnabled) {
            contentView.setAlpha(alpha);
        }
        if (rotation != 0) {
            contentView.setRotation(rotation);
        }
    }

    public float getTranslationX() {
        return this.translationX;
    }

    public float getTranslationY() {
        return this.translationY;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public float getRotationX() {
        return this.rotationX;
    }

    public float getRotationY() {
        return this.rotationY;
    }

    public float getRotation() {
        return this.rotation;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public float getCornerRadius() {
        return this.cornerRadius;
    }

    /**
     * Installs click handling and creates the gesture and timer helpers from eventMap. Helpers
     * that need eventHandler are skipped while it is null, so events and handler must be in place
     * before render. The visibility and rotation writes here repeat ones render makes elsewhere.
     */
    @Deprecated
    private void bindListeners() {
        contentView.setVisibility(visibility);
        if (rotation != 0) {
            contentView.setRotation(rotation);
        }
        // Click routing. A clickAction with an empty template type wins and calls clickCallback.
        // Otherwise event type 1 installs a listener that dispatches through eventHandler, unless
        // interceptTouch hands it to touchInterceptor. Both listeners check clickEnabled when the
        // click happens, not now.
        if (clickAction != null && TextUtils.isEmpty(clickAction.getTemplateType())) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallback != null && clickEnabled) {
                        clickCallback.onClick(BaseWidget.this);
                    }
                }
            });
        } else if (hasEvent(1) && !interceptTouch) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventHandler != null && clickEnabled) {
                        TreeNode tn = eventMap.get(1);
                        eventHandler.dispatch(tn, BaseWidget.this, BaseWidget.this);
                    }
                }
            });
        }

        // Event type 4 builds the swipe handler. When event type 1 is also present, its node goes
        // in too, and rippleFlag is set true first so the constructor receives true.
        if (eventHandler != null) {
            if (hasEvent(4)) {
                if (hasEvent(1)) {
                    rippleFlag = true;
                    rippleHelper = new SwipeHandler(context, eventMap.get(4),
                            eventMap.get(1), rippleFlag);
                } else {
                    rippleHelper = new SwipeHandler(context, eventMap.get(4), rippleFlag);
                }
            }
        }
        if (eventHandler != null && hasEvent(1) && interceptTouch) {
            touchInterceptor = new TouchInterceptor(context, eventMap.get(1));
        }
        dispatchDialogEvent();
        // Event type 3 needs an Indicator from ImageLoaderManager; without one the event is never
        // armed. The controller starts at once, with fontSize as its interval.
        if (eventHandler != null && hasEvent(3)) {
            Indicator preloader = ImageLoaderManager.getInstance().getIndicator();
            if (preloader != null) {
                animator = preloader.createController(context);
                animator.setInterval(fontSize);
                animator.start();
                animator.setListener(new Indicator.Listener() {
                    // Stops the controller on the first state change. Dispatch happens only for
                    // state 1, and only if the view is still shown and eventHandler is still set
                    // at that moment.
                    @Override
                    public void onStateChanged(int state) {
                        animator.stop();
                        if (!contentView.isShown()) {
                            return;
                        }
                        if (eventHandler == null) {
                            return;
                        }
                        if (state == 1) {
                            eventHandler.dispatch(eventMap.get(3), BaseWidget.this, BaseWidget.this);
                        }
                    }
                });
            }
        }

        // The event 9 and 10 helpers are created only here and started in onAttach. If attachment
        // happens before render, they do not run on that attach.
        if (eventHandler != null && hasEvent(9)) {
            touchTracker = new RepeatTimer(context, eventMap.get(9), this);
            touchTracker.setListener(eventHandler);
        }

        if (hasEvent(10)) {
            touchHandler = new DelayedAction(context, eventMap.get(10), this);
            touchHandler.setListener(eventHandler);
        }
    }

    /**
     * Fires event type 18 immediately during render, not on user action. Before dispatch, one
     * string field of the node JSON is replaced in place by its expression resolved against
     * jsonData, so the original expression text is not kept.
     */
    private void dispatchDialogEvent() {
        if (eventHandler == null) {
            return;
        }
        if (!hasEvent(18)) {
            return;
        }
        TreeNode node = eventMap.get(18);
        if (node == null) {
            return;
        }
        JSONObject json = node.getJson();
        if (json != null) {
            String jsonStr = json.optString(decrypt_string.decrypt(new int[]{24093, 111, 114, 105, 124, 105, 120, 71}));
            // If put fails, the field keeps its unresolved text and the event is still dispatched.
            try {
                json.put(decrypt_string.decrypt(new int[]{24093, 111, 114, 105, 124, 105, 120, 71}), ExpressionResolver.resolve(jsonStr, jsonData));
            } catch (JSONException ignore) {
            }
        }
        eventHandler.dispatch(node, this, this);
    }

    /**
     * Builds the description as viewId, separator, viewTag and separator. Then comes either a
     * marker, a separator and one field of the event type 1 JSON, or a different marker when no
     * click event exists. A null viewId or viewTag appears as the text null, as StringBuilder
     * appends it.
     */
    private void updateContentDescription() {
        StringBuilder sb = new StringBuilder();
        sb.append(viewId)
                .append(decrypt_string.decrypt(new int[]{24138, 112}))
                .append(viewTag)
                .append(decrypt_string.decrypt(new int[]{24138, 112}));
        if (hasEvent(1)) {
            sb.append(decrypt_string.decrypt(new int[]{2209, 144}))
                    .append(decrypt_string.decrypt(new int[]{24138, 112}));
            TreeNode node = eventMap.get(1);
            if (node != null && node.getJson() != null) {
                sb.append(node.getJson()
                        .optString(decrypt_string.decrypt(new int[]{7245, 57, 52, 61, 40})));
            }
        } else {
            sb.append(decrypt_string.decrypt(new int[]{45130, 122}));
        }
        contentView.setContentDescription(sb);
    }

    public void setLifecycleListener(LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    /**
     * Starts per-attachment work: a fresh ViewAnimator from shineSource, the configured animator,
     * the listener callback, and then the event 10 and 9 helpers that render created. Each
     * repeated attach starts all of these again.
     */
    @Override
    public void onAttach() {
        if (shineSource != null) {
            shineHelper = new ViewAnimator(contentView, shineSource);
            shineHelper.startAnimations();
        }
        if (animationHelper != null) {
            animationHelper.start();
        }
        if (lifecycleListener != null) {
            lifecycleListener.onAttach();
        }
        if (touchHandler != null) {
            if (hasEvent(10)) {
                touchHandler.schedule();
            }
        }
        if (touchTracker != null) {
            if (hasEvent(9)) {
                touchTracker.start();
            }
        }
    }

    /**
     * Cancels the shine and configured animations and notifies the listener. shineHelper is kept
     * and is replaced on the next attach.
     */
    @Override
    public void onDetach() {
        if (shineHelper != null) {
            shineHelper.cancelAnimations();
        }
        if (animationHelper != null) {
            animationHelper.cancel();
        }
        if (lifecycleListener != null) {
            lifecycleListener.onDetach();
        }
    }

    /**
     * Forwarded on every change, unlike show, hide, measure and layout, which fire only once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (lifecycleListener != null) {
            lifecycleListener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    public ActionListener getEventHandler() {
        return eventHandler;
    }

    /**
     * Must be set before render, because bindListeners reads it to choose between the plain click
     * listener and the touch interceptor.
     */
    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    /**
     * 判断组件是否存在某个事件
     */
    public boolean hasEvent(int type) {
        // Type numbers come from NodeFactory through bindEvent. Within this class, types 1, 3, 4,
        // 9, 10, 17 and 18 have handling.
        return eventMap != null && eventMap.containsKey(type);
    }

    /**
     * Writes straight to the view without updating the visibility field, so a later render
     * restores the parsed value.
     */
    public void setVisibility(int widgetVisibility) {
        contentView.setVisibility(widgetVisibility);
    }

    public void setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    /**
     * Order matters. bindEvent checks this handler during bindData, and bindListeners checks it
     * during render.
     */
    public void setEventHandler(ActionListener eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * Must come before bindData, which returns early when there are no attributes.
     */
    public void setAttributes(JSONObject attributes) {
        this.attributes = attributes;
    }

    public JSONObject getAttributes() {
        return attributes;
    }

    /**
     * Chooses the background source. With no URL, the shared GradientDrawable gets either the
     * gradient or the solid backgroundColor, plus corners and stroke. With a URL, a bitmap
     * replaces the whole background, so corners and stroke do not apply to it.
     */
    protected void applyBackground() {
        if (TextUtils.isEmpty(backgroundUrl)) {
            if (useGradient) {
                applyGradient(gradientInfo);
            } else {
                backgroundDrawable.setColor(backgroundColor);
                setSolidBackground(backgroundColor);
            }
        } else {
            // Local resource path. The prefix is replaced, the remainder is looked up as a
            // resource name, and the bitmap is decoded from the raw stream.
            if (backgroundUrl.startsWith(decrypt_string.decrypt(new int[]{61566, 18, 17, 29, 31, 18, 68, 81, 81}))) {
                // 从本地资源加载背景图
                String imageName = backgroundUrl.replace(decrypt_string.decrypt(new int[]{61566, 18, 17, 29, 31, 18, 68, 81, 81}), decrypt_string.decrypt(new int[]{28339}));
                // Any failure here, such as an unknown resource name or a decode error, is
                // swallowed and the previous background stays.
                try {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    // Blurred backgrounds decode as ARGB_4444 and others as RGB_565, which has no
                    // alpha channel. Both take 16 bits per pixel instead of 32.
                    bitmapOptions.inPreferredConfig = blurEnabled ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565;
                    bitmapOptions.inPurgeable = true;
                    bitmapOptions.inInputShareable = true;
                    InputStream rawStream = context.getResources().openRawResource(
                            ResourceIds.getIdByName(context, imageName));
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(rawStream, null, bitmapOptions);
                    } finally {
                        // Closed in finally, so the stream is released even when decoding throws.
                        rawStream.close();
                    }
                    Drawable drawable;
                    // If blurring returns null, the unblurred bitmap is used instead.
                    if (blurEnabled) {
                        Bitmap bitmapBlur = DimensionUtils.blurBitmap(context, bitmap, (int) blurRadius);
                        if (bitmapBlur != null) {
                            drawable = new BitmapDrawable(context.getResources(), bitmapBlur);
                        } else {
                            drawable = new BitmapDrawable(context.getResources(), bitmap);
                        }
                    } else {
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                    }
                    setBackgroundDrawable(drawable);
                } catch (Throwable e) {
                }
            } else if (backgroundUrl.startsWith(decrypt_string.decrypt(new int[]{63284, 92, 64, 64, 68, 14, 27, 27}))
                    || backgroundUrl.startsWith(decrypt_string.decrypt(new int[]{26302, 214, 202, 202, 206, 205, 132, 145, 145}))) {
                // Remote path, taken for either of two network prefixes. Any other non-empty URL
                // sets no background at all.
                loadRemoteBackground();
            }
        }
    }

    /**
     * Loads asynchronously through the shared image loader with dataSource. Blurring runs on the
     * callback's thread, and only the final setBackground is posted via runOnUiThread. A null
     * bitmap or a null blur result leaves the background unchanged.
     */
    protected void loadRemoteBackground() {
        ImageLoaderManager.getInstance().getImageLoader().loadImage(dataSource, backgroundUrl, new ImageCallback.Listener() {
            @Override
            public void onLoaded(final Bitmap arg) {
                if (arg != null) {
                    if (blurEnabled) {
                        final Bitmap bitmapBlur = DimensionUtils.blurBitmap(context, arg, (int) blurRadius);
                        if (bitmapBlur != null) {
                            DimensionUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Drawable drawable = new BitmapDrawable(bitmapBlur);
                                    setBackgroundDrawable(drawable);
                                }
                            });
                        }
                    } else {
                        DimensionUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Drawable drawable = new BitmapDrawable(arg);
                                setBackgroundDrawable(drawable);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * A null gradientInfo returns before anything is written, leaving whatever background the view
     * had. From Android Q on, the positions array is honoured; on older versions GradientDrawable
     * spreads the colors evenly.
     */
    protected void applyGradient(DrawableParser.GradientInfo gradientInfo) {
        if (gradientInfo == null) {
            return;
        }
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        if (gradientInfo != null) {
            backgroundDrawable.setOrientation(gradientInfo.orientation);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                backgroundDrawable.setColors(gradientInfo.colors, gradientInfo.positions);
            } else {
                backgroundDrawable.setColors(gradientInfo.colors);
            }
        }

        // Corners and stroke are applied again on each call because the same drawable object is
        // reused for every background.
        updateCornerRadii();

        backgroundDrawable.setStroke((int) strokeWidth, strokeColor);
        contentView.setBackground(backgroundDrawable);
    }

    /**
     * Forces a rectangle on the shared drawable, fills it with the given color, then reapplies
     * corners and stroke before setting it as the view background.
     */
    protected void setSolidBackground(int arg) {
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(arg);
        updateCornerRadii();

        backgroundDrawable.setStroke((int) strokeWidth, strokeColor);
        contentView.setBackground(backgroundDrawable);
    }

    /**
     * setCornerRadii takes eight values, an x and a y radius per corner, in the order top-left,
     * top-right, bottom-right, bottom-left. Example: cornerRadius 10 with only topLeft flagged at
     * 4 gives [4,4,10,10,10,10,10,10].
     */
    private void updateCornerRadii() {
        float topLeft = topLeftRadiusFlag ? topLeftRadius : cornerRadius;
        float topRight = topRightRadiusFlag ? topRightRadius : cornerRadius;
        float bottomLeft = bottomLeftRadiusFlag ? bottomLeftRadius : cornerRadius;
        float bottomRight = bottomRightRadiusFlag ? bottomRightRadius : cornerRadius;
        float[] array = new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft};
        backgroundDrawable.setCornerRadii(array);

    }

    /**
     * Both the local and the remote image paths end here, and it sets the view background directly
     * without the shared GradientDrawable.
     */
    protected void setBackgroundDrawable(Drawable drawable) {
        contentView.setBackground(drawable);
    }

    /**
     * 设置LayoutParams
     */
    public void setLayoutParams(ViewGroup.LayoutParams l) {
        // The params are kept even when there is no view, and getLayoutParams returns this stored
        // value, not the view's own.
        if (contentView != null) {
            contentView.setLayoutParams(l);
        }
        this.layoutParams = l;
    }

    /**
     * @return 当前组件的LayoutParams
     */
    public ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * 设置点击事件（仅单击事件）
     */
    public void setClickAction(ComponentParser.TreeNode clickEvent) {
        // bindListeners is the only reader of its template type in this class, so it must be set
        // before render to affect click routing.
        this.clickAction = clickEvent;
    }

    /** The node the builder hands over: it is this widget's click action. */
    public void setNode(ComponentParser.TreeNode node) {
        setClickAction(node);
    }

    public ComponentParser.TreeNode getClickAction() {
        return clickAction;
    }

    /**
     * 通过组件ID寻找组件
     */
    public BaseWidget<T> findById(String id) {
        // In this class only the widget itself can match; see matchesId.
        return matchesId(id);
    }

    /**
     * 通过组件TAG寻找组件
     */
    public BaseWidget<T> findByTag(String tag) {
        return matchesTag(tag);
    }

    /**
     * An empty or null viewId never matches, even against an empty query, because of the isEmpty
     * check.
     */
    protected BaseWidget<T> matchesId(String id) {
        // 比较自己的ID和传入的ID
        if (!TextUtils.isEmpty(viewId) && TextUtils.equals(viewId, id)) {
            return this;
        }
        return null;
    }

    protected BaseWidget<T> matchesTag(String tag) {
        // 比较自己的TAG和传入的TAG
        if (!TextUtils.isEmpty(viewTag) && TextUtils.equals(viewTag, tag)) {
            return this;
        }
        return null;
    }

    public void setTouchable(boolean value) {
        this.touchable = value;
    }

    public boolean isTouchable() {
        return this.touchable;
    }

    public ViewContainer getParentContainer() {
        return this.parentContainer;
    }

    public void setParentContainer(ViewContainer parentContainer) {
        this.parentContainer = parentContainer;
    }

    public void setViewId(String id) {
        this.viewId = id;
    }

    public String getViewId() {
        return this.viewId;
    }

    public void setViewTag(String tag) {
        this.viewTag = tag;
    }

    public String getViewTag() {
        return this.viewTag;
    }

    /**
     * Truncates the stored float. MATCH_PARENT and WRAP_CONTENT come back as -1 and -2, and pixel
     * sizes lose their fraction.
     */
    public int getWidth() {
        return (int) width;
    }

    public int getHeight() {
        return (int) height;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Reports visibleFlag, not clickability. Clickability is tracked separately in clickEnabled.
     */
    public boolean isEnabled() {
        return this.visibleFlag;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickCallback = clickListener;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Maps one attribute key to fields and flags; render or onMeasure apply them later. Keys are
     * compared exactly, unknown keys are ignored, and a later value for the same key overwrites
     * the earlier one. Dimensions go through parseDimension and translations through toPixels,
     * while scale, rotation and alpha are stored unconverted.
     */
    public void applyAttribute(String attr, String dataStr) {
        if (TextUtils.isEmpty(attr)) {
            return;
        }
        // Clickability, falling back to true when the value does not parse. The click listeners
        // check it at click time.
        if (attr.equals(decrypt_string.decrypt(new int[]{25441, 2, 13, 8, 2, 10, 0, 3, 13, 4}))) {
            clickEnabled = AttributeParser.parseBoolean(dataStr, true);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{9696, 148, 146, 129, 142, 147, 140, 129, 148, 133, 184}))) {
            // Single-axis translations set their own enable flag, so applyTransform writes them
            // even when the value is 0.
            translationXEnabled = true;
            translationX = DimensionUtils.toPixels(context, AttributeParser.parseFloat(dataStr, 0));
        } else if (attr.equals(decrypt_string.decrypt(new int[]{53000, 124, 122, 105, 102, 123, 100, 105, 124, 109, 81}))) {
            translationYEnabled = true;
            translationY = DimensionUtils.toPixels(context, AttributeParser.parseFloat(dataStr, 0));
        } else if (attr.equals(decrypt_string.decrypt(new int[]{44897, 17, 0, 5, 5, 8, 15, 6, 45, 4, 7, 21}))) {
            paddingLeft = DimensionUtils.parseDimension(context, dataStr);
            leftPaddingFlag = true;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{25611, 100, 101, 79, 110, 103, 106, 114}))
                || attr.equals(decrypt_string.decrypt(new int[]{58868, 155, 154, 167, 156, 149, 159, 145}))
                || attr.equals(decrypt_string.decrypt(new int[]{362, 5, 4, 57, 6, 3, 14, 15}))
                || attr.equals(decrypt_string.decrypt(new int[]{13074, 125, 124, 70, 123, 127, 119, 96}))
                || attr.equals(decrypt_string.decrypt(new int[]{5401, 118, 119, 77, 110, 112, 106, 109}))
                || attr.equals(decrypt_string.decrypt(new int[]{13192, 231, 230, 204, 231, 255, 230}))
                || attr.equals(decrypt_string.decrypt(new int[]{2999, 216, 217, 227, 214, 199}))
                || attr.equals(decrypt_string.decrypt(new int[]{47518, 241, 240, 210, 241, 255, 250, 211, 241, 236, 251}))
                || attr.equals(decrypt_string.decrypt(new int[]{2786, 141, 140, 167, 154, 146, 141, 145, 151, 144, 135}))
                || attr.equals(decrypt_string.decrypt(new int[]{48693, 90, 91, 116, 91, 92, 88, 84, 65, 92, 90, 91}))
                || attr.equals(decrypt_string.decrypt(new int[]{4178, 61, 60, 2, 39, 62, 62, 6, 61, 0, 55, 52, 32, 55, 33, 58}))
                || attr.equals(decrypt_string.decrypt(new int[]{2995, 220, 221, 224, 208, 193, 220, 223, 223}))
                || attr.equals(decrypt_string.decrypt(new int[]{38576, 223, 222, 252, 223, 222, 215, 228, 209, 192}))) {
            // Every key in this group names an event. bindEvent turns the JSON value into a
            // TreeNode stored in eventMap under its numeric type.
            bindEvent(attr, dataStr);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{10781, 127, 124, 126, 118, 122, 111, 114, 104, 115, 121}))
                || attr.equals(decrypt_string.decrypt(new int[]{20063, 61, 62, 60, 52, 56, 45, 48, 42, 49, 59, 28, 48, 51, 48, 45}))) {
            // A value recognised as a gradient switches to gradient mode. Anything else is parsed
            // as a color with 0, fully transparent, as the fallback, and turns gradient mode off.
            if (DrawableParser.isGradientString(dataStr)) {
                useGradient = true;
                gradientInfo = DrawableParser.parseGradient(dataStr);
            } else {
                backgroundColor = DrawableParser.parseColor(dataStr, 0);
                useGradient = false;
            }
        } else if (attr.equals(decrypt_string.decrypt(new int[]{6707, 86, 69, 86, 93, 71, 64}))) {
            // Replaces any earlier dispatcher for this widget.
            touchDelegate = EventDispatcher.parse(this, dataStr);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{6131, 156, 131, 146, 144, 154, 135, 138}))) {
            // The fallback passed for alpha is 1, fully opaque, unlike the other floats here,
            // which fall back to 0.
            alphaEnabled = true;
            alpha = AttributeParser.parseFloat(dataStr, 1f);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{61547, 9, 4, 25, 15, 14, 25, 63, 4, 27, 39, 14, 13, 31, 57, 10, 15, 2, 30, 24}))) {
            topLeftRadius = DimensionUtils.parseDimension(context, dataStr);
            topLeftRadiusFlag = true;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{26034, 218, 215, 219, 213, 218, 198}))) {
            // Height accepts two keyword values mapped to the layout constants, and otherwise a
            // dimension. Either way it marks the ratio as height-driven for onMeasure.
            if (TextUtils.equals(dataStr, decrypt_string.decrypt(new int[]{54002, 159, 147, 134, 145, 154, 173, 130, 147, 128, 151, 156, 134}))) {
                height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (TextUtils.equals(dataStr,
                    decrypt_string.decrypt(new int[]{49325, 218, 223, 204, 221, 242, 206, 194, 195, 217, 200, 195, 217}))) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                height = DimensionUtils.parseDimension(context, dataStr);
            }
            ratioByHeight = true;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{6584, 213, 217, 202, 223, 209, 214}))) {
            leftInset = DimensionUtils.parseDimension(context, dataStr);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{12202, 199, 203, 216, 205, 195, 196, 254, 197, 218}))) {
            textSize = DimensionUtils.parseDimension(context, dataStr);
            hasTextSize = true;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{20751, 109, 110, 108, 100, 104, 125, 96, 122, 97, 107, 75, 125, 110, 120, 110, 109, 99, 106}))
                || attr.equals(decrypt_string.decrypt(new int[]{51392, 162, 161, 163, 171, 167, 178, 175, 181, 174, 164, 137, 173, 161, 167, 165}))) {
            // Two keys feed the same URL, and whichever is parsed last wins.
            backgroundUrl = dataStr;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{52462, 156, 129, 154, 143, 154, 139}))) {
            rotationEnabled = true;
            rotationZ = AttributeParser.parseFloat(dataStr, 0);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{16095, 172, 188, 190, 179, 186, 135}))) {
            // The fallback passed for scale is 0, so when that fallback is used the view is
            // written with scale 0.
            scaleXEnabled = true;
            scaleX = AttributeParser.parseFloat(dataStr, 0);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{45998, 221, 205, 207, 194, 203, 247}))) {
            scaleYEnabled = true;
            scaleY = AttributeParser.parseFloat(dataStr, 0);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{46189, 29, 12, 9, 9, 4, 3, 10}))) {
            // The default for any side that has no padding key of its own.
            basePadding = DimensionUtils.parseDimension(context, dataStr);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{13169, 5, 3, 24, 22, 22, 20, 3, 55, 4, 31, 18}))) {
            gravityValue = dataStr;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{16897, 108, 96, 115, 102, 104, 111, 67, 110, 117, 117, 110, 108}))) {
            bottomInset = DimensionUtils.parseDimension(context, dataStr);
            hasBottomInset = true;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{56378, 83, 94}))) {
            // viewId and viewTag drive findById, findByTag and the content description.
            viewId = dataStr;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{10255, 102, 62, 55, 97}))) {
            // Merged into jsonData at the end of bindData. A null result from the parser means
            // nothing is merged.
            extraData = JsonStrings.parseJsonObject(dataStr, (JSONObject) null);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{32055, 89, 86, 90, 82}))) {
            viewTag = dataStr;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{14211, 225, 226, 224, 232, 228, 241, 236, 246, 237, 231, 202, 238, 226, 228, 230, 193, 239, 246, 241}))) {
            blurRadius = AttributeParser.parseFloat(dataStr, 0f);
            // A zero or negative radius never enables blur, and a later zero does not disable an
            // earlier positive value.
            if (blurRadius > 0) {
                blurEnabled = true;
            }
        } else if (attr.equals(decrypt_string.decrypt(new int[]{41976, 136, 153, 156, 156, 145, 150, 159, 172, 151, 136}))) {
            paddingTop = DimensionUtils.parseDimension(context, dataStr);
            topPaddingFlag = true;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{11248, 147, 156, 153, 147, 155}))) {
            imageKey = dataStr;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{40999, 85, 70, 83, 78, 72}))) {
            // Stored as width over height; onMeasure shows how it is applied.
            aspectRatio = AttributeParser.parseFloat(dataStr, 0);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{59760, 3, 19, 17, 28, 21}))) {
            scaleXEnabled = true;
            scaleYEnabled = true;
            // The point parser yields two values, first X then Y. Scale keeps them raw, while the
            // translation pair further down is converted to pixels.
            float[] scales = AnimationConfigParser.parsePoint(dataStr);
            scaleX = scales[0];
            scaleY = scales[1];
        } else if (attr.equals(decrypt_string.decrypt(new int[]{62452, 131, 157, 144, 128, 156}))) {
            if (TextUtils.equals(dataStr, decrypt_string.decrypt(new int[]{54002, 159, 147, 134, 145, 154, 173, 130, 147, 128, 151, 156, 134}))) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (TextUtils.equals(dataStr,
                    decrypt_string.decrypt(new int[]{49325, 218, 223, 204, 221, 242, 206, 194, 195, 217, 200, 195, 217}))) {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                width = DimensionUtils.parseDimension(context, dataStr);
            }
            ratioByWidth = true;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{15229, 13, 28, 25, 25, 20, 19, 26, 63, 18, 9, 9, 18, 16}))) {
            paddingBottom = DimensionUtils.parseDimension(context, dataStr);
            bottomPaddingFlag = true;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{13649, 51, 62, 35, 53, 52, 35, 5, 62, 33, 3, 56, 54, 57, 37, 3, 48, 53, 56, 36, 34}))) {
            topRightRadius = DimensionUtils.parseDimension(context, dataStr);
            topRightRadiusFlag = true;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{31139, 204, 213, 198, 209, 197, 207, 204, 212}))) {
            // See parseClipFlag for how the value is derived.
            clipChildren = parseClipFlag(dataStr);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{49877, 183, 186, 167, 177, 176, 167, 151, 186, 161, 161, 186, 184, 153, 176, 179, 161, 135, 180, 177, 188, 160, 166}))) {
            bottomLeftRadius = DimensionUtils.parseDimension(context, dataStr);
            bottomLeftRadiusFlag = true;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{35398, 36, 41, 52, 34, 35, 52, 4, 41, 50, 50, 41, 43, 20, 47, 33, 46, 50, 20, 39, 34, 47, 51, 53}))) {
            bottomRightRadius = DimensionUtils.parseDimension(context, dataStr);
            bottomRightRadiusFlag = true;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{50430, 142, 159, 154, 154, 151, 144, 153, 172, 151, 153, 150, 138}))) {
            paddingRight = DimensionUtils.parseDimension(context, dataStr);
            rightPaddingFlag = true;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{55329, 67, 78, 83, 69, 68, 83, 98, 78, 77, 78, 83}))) {
            // strokeColor and strokeWidth are applied together through setStroke whenever the
            // shared drawable is set as background.
            strokeColor = DrawableParser.parseColor(dataStr);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{58771, 241, 252, 225, 247, 246, 225, 196, 250, 247, 231, 251}))) {
            strokeWidth = DimensionUtils.parseDimension(context, dataStr);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{62908, 209, 221, 206, 219, 213, 210, 238, 213, 219, 212, 200}))) {
            startInset = DimensionUtils.parseDimension(context, dataStr);
            hasStartInset = true;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{46539, 191, 185, 170, 165, 184, 167, 170, 191, 174}))) {
            translationXEnabled = true;
            translationYEnabled = true;
            float[] translation = AnimationConfigParser.parsePoint(dataStr);
            translationX = DimensionUtils.toPixels(context, translation[0]);
            translationY = DimensionUtils.toPixels(context, translation[1]);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{37731, 2, 13, 10, 14, 2, 23, 10, 12, 13}))) {
            // Invalid JSON only prints the stack trace and leaves any earlier animationHelper in
            // place. A new helper is built in render and started in onAttach.
            AnimationConfig config;
            try {
                config = AnimationConfigParser.parseConfig(new JSONObject(dataStr));
                animationHelper = new ConfigAnimator(context, this, config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (attr.equals(decrypt_string.decrypt(new int[]{27364, 133, 138, 141, 137, 133, 144, 139, 150, 183, 129, 144}))) {
            // Kept as the source from which each onAttach builds a new ViewAnimator.
            shineSource = LayoutNode.parse(dataStr, this);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{17066, 200, 203, 201, 193, 205, 216, 197, 223, 196, 206, 249, 201, 203, 198, 207}))) {
            hasScaleType = true;
            scaleType = parseScaleType(dataStr);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{62136, 218, 215, 202, 220, 221, 202, 234, 217, 220, 209, 205, 203}))) {
            cornerRadius = DimensionUtils.parseDimension(context, dataStr);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{59543, 229, 248, 227, 246, 227, 242, 207}))) {
            rotationXEnabled = true;
            rotationX = AttributeParser.parseFloat(dataStr, 0);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{50254, 60, 33, 58, 47, 58, 43, 23}))) {
            rotationYEnabled = true;
            rotationY = AttributeParser.parseFloat(dataStr, 0);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{45353, 91, 70, 93, 72, 93, 76, 115}))) {
            // Separate from rotationZ. When non-zero it overrides rotationZ in applyTransform and
            // is also written by bindListeners.
            rotation = AttributeParser.parseFloat(dataStr, 0);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{59915, 111, 98, 120, 106, 105, 103, 110}))) {
            clippingEnabled = AttributeParser.parseBoolean(dataStr, false);
        } else if (attr.equals(decrypt_string.decrypt(new int[]{49956, 82, 77, 87, 77, 70, 77, 72, 77, 80, 93}))) {
            // Value groups map to VISIBLE, INVISIBLE and GONE, with two different values accepted
            // for GONE. Any other value keeps the previous visibility.
            if (TextUtils.equals(decrypt_string.decrypt(new int[]{25489, 231, 248, 226, 248, 243, 253, 244}), dataStr)) {
                visibility = View.VISIBLE;
            } else if (TextUtils.equals(decrypt_string.decrypt(new int[]{47161, 80, 87, 79, 80, 74, 80, 91, 85, 92}), dataStr)) {
                visibility = View.INVISIBLE;
            } else if (TextUtils.equals(decrypt_string.decrypt(new int[]{53355, 12, 4, 5, 14}), dataStr)
                    || TextUtils.equals(decrypt_string.decrypt(new int[]{63277, 69, 68, 73, 73, 72, 67}), dataStr)) {
                visibility = View.GONE;
            }
        } else if (attr.equals(decrypt_string.decrypt(new int[]{373, 24, 20, 7, 18, 28, 27, 57, 16, 19, 1}))) {
            shadowRadius = DimensionUtils.parseDimension(context, dataStr);
            shadowFlag = true;
        } else if (attr.equals(decrypt_string.decrypt(new int[]{32333, 44, 59, 44, 36, 33, 44, 47, 36, 33, 36, 57, 52}))) {
            // visibleFlag ends up false for only one exact value and true for everything else,
            // including empty.
            visibleFlag = !TextUtils.equals(dataStr, decrypt_string.decrypt(new int[]{44514, 151, 140, 131, 148, 131, 139, 142, 131, 128, 142, 135}));
        }
    }

    /**
     * Also writes the scaleType field as a side effect. Two exact values map to FIT_CENTER and
     * CENTER_CROP; everything else becomes FIT_XY.
     */
    private ImageView.ScaleType parseScaleType(String value) {
        if (value.equals(decrypt_string.decrypt(new int[]{4845, 139, 132, 153}))) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        } else if (value.equals(decrypt_string.decrypt(new int[]{28259, 0, 17, 12, 19}))) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        } else {
            scaleType = ImageView.ScaleType.FIT_XY;
        }
        return scaleType;
    }

    /**
     * Empty means true. Otherwise the result is false for only one exact value.
     */
    private boolean parseClipFlag(String value) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        return !TextUtils.equals(value, decrypt_string.decrypt(new int[]{57362, 122, 123, 118, 118, 119, 124}));
    }

    /**
     * Converts one event attribute into a TreeNode indexed by the type from NodeFactory. Empty
     * values are skipped and malformed JSON is dropped silently, so the event simply does not
     * exist. A second attribute of the same type replaces the first in eventMap.
     */
    protected void bindEvent(String tag, String dataStr) {
        if (!TextUtils.isEmpty(dataStr) && eventMap != null) {
            try {
                int type = NodeFactory.create(tag).getType();
                TreeNode treeNode = new TreeNode();
                treeNode.setIndex(type);
                treeNode.setOwner(this);
                JSONObject raw = new JSONObject(dataStr);
                // Event type 3 carries an expression, resolved against jsonData, that sets the
                // indicator interval. A resolved 2.5 gives fontSize 2.5, and a non-number resets
                // it to 12.
                if (type == 3) {
                    String expression = raw.optString(decrypt_string.decrypt(new int[]{39303, 244, 239, 230, 236, 226, 198, 234, 247, 235, 238, 243, 242, 227, 226}));
                    try {
                        fontSize = Float.parseFloat(ExpressionResolver.resolve(expression, jsonData));
                    } catch (NumberFormatException ne) {
                        fontSize = 12;
                    }
                }
                // With a RequestForwarder that reports a supported version, the raw JSON is stored
                // as is, without the parent and sibling nodes that addEvent builds. Every other
                // handler, including null, takes the addEvent path.
                if (eventHandler instanceof RequestForwarder) {
                    RequestForwarder forwarder = (RequestForwarder) eventHandler;
                    if (!forwarder.isVersionSupported()) {
                        addEvent(type, raw, treeNode);
                        return;
                    }
                    treeNode.setJson(raw);
                    eventMap.put(type, treeNode);
                    return;
                }
                addEvent(type, raw, treeNode);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Splits the event JSON. Two optional nested objects become a parent node and a sibling node
     * owned by this widget, while the source node keeps the whole object, nested parts included.
     * Missing nested objects leave those links unset.
     */
    @Deprecated
    protected void addEvent(int type, JSONObject jso, TreeNode source) {
        JSONObject parent = jso.optJSONObject(decrypt_string.decrypt(new int[]{57517, 222, 216, 206, 206, 200, 222, 222}));
        if (parent != null) {
            TreeNode treeNode = new TreeNode();
            treeNode.setJson(parent);
            treeNode.setOwner(this);
            source.setParent(treeNode);
        }
        JSONObject br = jso.optJSONObject(decrypt_string.decrypt(new int[]{37730, 4, 3, 11, 14}));
        if (br != null) {
            TreeNode sub = new TreeNode();
            sub.setJson(br);
            sub.setOwner(this);
            source.setSibling(sub);
        }
        source.setJson(jso);
        eventMap.put(type, source);
    }

    /**
     * Forwards only the first show. With no listener set, the guard is not consumed, so a show
     * after setLifecycleListener still reaches the listener.
     */
    @Override
    public void onShow() {
        if (lifecycleListener != null) {
            if (!showCalled) {
                showCalled = true;
                lifecycleListener.onShow();
            }
        }
    }

    /**
     * Same once-only rule as onShow, with its own guard.
     */
    @Override
    public void onHide() {
        if (lifecycleListener != null) {
            if (!hideCalled) {
                hideCalled = true;
                lifecycleListener.onHide();
            }
        }
    }

    /**
     * Derives one side from the other using aspectRatio and forces that side to EXACTLY.
     * Width-driven: a width of 300 with ratio 1.5 gives height 200. Height-driven: a height of 200
     * with ratio 1.5 gives width 300. Width wins when both flags are set.
     */
    @Override
    public int[] onMeasure(int widthSpec, int heightSpec) {
        if (aspectRatio > 0) {
            if (ratioByWidth) {
                // getSize ignores the spec mode, so an UNSPECIFIED spec carrying size 0 yields a
                // derived size of 0.
                int specSize = View.MeasureSpec.getSize(widthSpec);
                if (aspectRatio != 0) {
                    // The int cast truncates: 301 / 1.5 = 200.67 becomes 200.
                    int calculatedHeight = (int) (specSize / aspectRatio);
                    heightSpec = View.MeasureSpec.makeMeasureSpec(calculatedHeight, View.MeasureSpec.EXACTLY);
                }
            } else if (ratioByHeight) {
                int specSize = View.MeasureSpec.getSize(heightSpec);
                if (aspectRatio != 0) {
                    int calculatedWidth = (int) (specSize * aspectRatio);
                    widthSpec = View.MeasureSpec.makeMeasureSpec(calculatedWidth, View.MeasureSpec.EXACTLY);
                }
            }
        }
        // The measure callback reaches the listener only once, even though measuring repeats.
        if (lifecycleListener != null) {
            if (!measureCalled) {
                measureCalled = true;
                lifecycleListener.onMeasure();
            }
        }
        // Returns the possibly adjusted specs in width, height order; the spec that was not
        // derived passes through unchanged.
        return new int[]{widthSpec, heightSpec};
    }

    /**
     * Layout bounds are ignored here. Only the first layout is forwarded.
     */
    @Override
    public void onLayout(int l, int t, int r, int b) {
        if (lifecycleListener != null) {
            if (!layoutCalled) {
                layoutCalled = true;
                lifecycleListener.onLayout();
            }
        }
    }

    /**
     * Forwarded on every draw, with no guard.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (lifecycleListener != null) {
            lifecycleListener.onDraw();
        }
    }

    /**
     * Delegates only after an attach has created a shine helper.
     */
    @Override
    public void drawRipple(Canvas canvas, RippleParams params) {
        if (shineHelper != null) {
            shineHelper.drawRipple(canvas, params);
        }
    }

    /**
     * Passes the new size to both animation helpers; the old size is ignored.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (shineHelper != null) {
            shineHelper.onSizeChanged(w, h);
        }
        if (animationHelper != null) {
            animationHelper.setSize(w, h);
        }
    }

    /**
     * Lets the configured animator paint onto the canvas when one exists.
     */
    @Override
    public void draw(Canvas canvas) {
        if (animationHelper != null) {
            animationHelper.draw(canvas);
        }
    }

    /**
     * Reacts to a completed request. Any indicator controller is stopped. When one JSON field
     * equals a specific value, the widget hides itself, and if another field names an id, the
     * widget with that id under the root container is hidden too.
     */
    @Override
    public void onRequestResult(TreeNode treeNode) {
        if (treeNode != null && treeNode.getJson() != null) {
            if (animator != null) {
                animator.stop();
            }
            String func = treeNode.getJson().optString(decrypt_string.decrypt(new int[]{50601, 221, 208, 217, 204}));
            if (TextUtils.equals(func, decrypt_string.decrypt(new int[]{32881, 30, 31, 53, 24, 2, 28, 24, 2, 2}))) {
                String tag = treeNode.getJson().optString(decrypt_string.decrypt(new int[]{16334, 160, 161, 170, 171, 135, 170}));
                setVisibility(View.GONE);
                // childContainer is overwritten with the root each time this branch runs.
                childContainer = (ViewContainer) findRootView(this);
                if (!TextUtils.isEmpty(tag) && childContainer != null) {
                    BaseWidget child = childContainer.findById(tag);
                    if (child != null) {
                        child.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Climbs parent containers recursively until it reaches a ViewContainer with no parent.
     * Recursion depth equals the nesting depth.
     */
    public BaseWidget findRootView(BaseWidget current) {
        if (current.getParentContainer() == null && current instanceof ViewContainer) {
            return current;
        }
        return findRootView(current.getParentContainer());
    }

    /**
     * Resets the swipe handler's position; this does nothing when event type 4 was never set up.
     */
    public void release() {
        if (rippleHelper != null) {
            rippleHelper.resetPosition();
        }
    }

    /**
     * Runs for every touch on the content view. The press and release hooks and touchCallback see
     * all events, and event type 17 fires on ACTION_DOWN. After that, at most one handler consumes
     * the event, in order: the interceptor, the swipe handler, the touch delegate. Returning false
     * lets the View's own onTouchEvent run, which is what delivers clicks.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onPress();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onRelease();
                break;
        }
        if (touchCallback != null) {
            touchCallback.onTouch(this, event);
        }
        if (hasEvent(17)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && eventHandler != null) {
                eventHandler.dispatch(eventMap.get(17), this, this);
            }
        }
        if (hasEvent(1) && interceptTouch) {
            if (eventHandler != null && touchInterceptor != null) {
                return touchInterceptor.onTouch(eventHandler, this, event);
            }
        }
        if (eventHandler != null && rippleHelper != null) {
            return rippleHelper.onTouch(eventHandler, this, event);
        }
        if (touchDelegate != null) {
            return touchDelegate.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Empty hooks for subclasses, called before any other handling in onTouch. ACTION_CANCEL
     * counts as a release.
     */
    protected void onPress() {
    }

    protected void onRelease() {
    }

    /**
     * Returns 0 unless the content view is a RippleView.
     */
    public float getRipple2() {
        if (contentView instanceof RippleView) {
            return ((RippleView) contentView).getRipple();
        }
        return 0f;
    }

    public float getShine2() {
        if (contentView instanceof RippleView) {
            return ((RippleView) contentView).getShine();
        }
        return 0f;
    }
}
