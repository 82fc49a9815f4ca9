package com.qq.e.dl.node;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.anim.AnimatorManager;
import com.qq.e.dl.config.Layout2;
import com.qq.e.dl.config.Section;
import com.qq.e.dl.l.swipe.SwipeConfig;
import com.qq.e.dl.l.trail.OverlayLayer;
import com.qq.e.dl.listener.Event;
import com.qq.e.dl.value.NodeValue;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.value.ValueConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One node of a rendered template, wrapping the Android view it shows. The animators drive the
 * property setters below.
 */
public abstract class Component {

    /**
     * Builds the component for one template tag.
     */
    public interface Factory {
        Component create(DynamicContext dynamicContext);
    }

    /**
     * Factory under the name some components use.
     */
    public interface Creator extends Factory {
    }

    /**
     * Factory under the name some components use.
     */
    public interface ComponentFactory extends Factory {
    }

    public interface EventCallback {
        void onEvent(Component component, Event event);
    }

    /** Hears a click on a component, with the swipe config the click counts under. */
    public interface ClickListener {
        void onComponentClick(Component component, SwipeConfig config);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(Component component, int position, int index);
    }

    protected final DynamicContext dynamicContext;
    protected OnPageSelectedListener onPageSelectedListener;
    /**
     * The last value an int animation set.
     */
    protected int intValue;
    private List<Section> boundSections;
    /**
     * The ad data the component was last rendered with.
     */
    protected JSONObject data;
    protected final AnimatorManager animatorManager = new AnimatorManager();
    private final List<SwipeConfig> swipeConfigs = new ArrayList<>();
    protected ClickListener listener;
    /** What the component draws over and under its view (a touch trail), or null. */
    protected OverlayLayer trail;
    /** The component holding this one in the template, or null for the root. */
    protected Component parent;
    private int state;
    private DataBinder dataBinder;

    protected Component(DynamicContext dynamicContext) {
        this.dynamicContext = dynamicContext;
    }

    /** Place among its parent's children; -1 for the root. */
    protected int index = -1;
    /** The rendered template this component belongs to. */
    protected com.qq.e.dl.view.host.ViewHost host;
    /** The template node the component was built from. */
    protected Layout2 template;
    /** The template node's type name; reports name the view by it. */
    protected String viewId;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setHost(com.qq.e.dl.view.host.ViewHost host) {
        this.host = host;
    }

    /**
     * Binds the component to its template node (builder: the NodeBuilder that builds the
     * children): the node's values are applied with no ad data yet.
     */
    public void bind(Layout2 template, Object builder) {
        this.template = template;
        this.viewId = template == null ? null : template.type;
        render(template, null);
        onBind();
    }

    /**
     * Called once the component is bound to its template node.
     */
    protected void onBind() {
    }

    /**
     * Renders the component's template again with new data.
     */
    public void update(JSONObject data) {
        render(template, data);
    }

    /** The component's own play state (for example 0 paused, 2 playing). */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Layout2 getTemplate() {
        return template;
    }

    /**
     * A named event sent into the template (HostView.dispatchEvent); components that react to
     * events override this.
     */
    public void handleEvent(String eventName, JSONObject values) {
    }

    public abstract View getView();

    /**
     * The rendering context the component was created in.
     */
    /** Decides when this component renders its template (made on first use). */
    public DataBinder getDataBinder() {
        if (dataBinder == null) {
            dataBinder = new DataBinder(this);
        }
        return dataBinder;
    }

    public DynamicContext getOwner() {
        return dynamicContext;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.onPageSelectedListener = listener;
    }

    /**
     * Before a render: the layout and size read from the template are cleared.
     */
    public void prepareRender() {
    }

    /**
     * Applies a template node with the ad data: its literal values, then its data-bound values
     * read from data, then its animation sections.
     */
    public void render(Layout2 template, JSONObject data) {
        this.data = data;
        if (template == null) {
            return;
        }
        if (template.params != null) {
            for (Map.Entry<String, ParamValue> entry : template.params.entrySet()) {
                Object raw = entry.getValue().getValue();
                if (raw instanceof JSONObject) {
                    applyJson(entry.getKey(), (JSONObject) raw);
                } else {
                    applyAttribute(entry.getKey(), entry.getValue());
                }
            }
        }
        onAttributesApplied();
        if (template.nodes != null) {
            JSONObject[] sources = data == null ? new JSONObject[0] : new JSONObject[]{data};
            for (Map.Entry<String, NodeValue> entry : template.nodes.entrySet()) {
                applyAttribute(entry.getKey(), ValueConverter.toParamValue(entry.getValue().evaluate(sources)));
            }
            onDataBound();
        }
        animatorManager.addAnimations(template.sections, this);
    }

    /**
     * After a render: the animations are grouped and the view laid out again.
     */
    public void afterUpdate() {
        animatorManager.buildAnimators();
        View view = getView();
        if (view != null) {
            view.requestLayout();
        }
    }

    /**
     * The render is done: a shown view starts its animations.
     */
    public void finishUpdate() {
        View view = getView();
        if (view != null && view.isShown()) {
            animatorManager.resumeAll();
        }
    }

    /**
     * True when the template attribute was used.
     */
    protected boolean applyAttribute(String name, ParamValue value) {
        return false;
    }

    /**
     * Marks a section whose values hold data references.
     */
    public void bindAnimation(Section section) {
        if (boundSections == null) {
            boundSections = new ArrayList<>();
        }
        boundSections.add(section);
    }

    /**
     * The section's values, with the references of a bound section replaced by the data the
     * component was rendered with.
     */
    public JSONArray getAnimationValues(Section section) {
        JSONArray values = section.values;
        if (boundSections == null || !boundSections.contains(section) || values == null) {
            return values;
        }
        JSONArray resolved = new JSONArray();
        for (int i = 0; i < values.length(); i++) {
            Object value = ValueConverter.from(values.opt(i)).evaluate(data == null ? new JSONObject[0] : new JSONObject[]{data});
            resolved.put(value == null ? JSONObject.NULL : value);
        }
        return resolved;
    }

    public void setAlpha(float alpha) {
        View view = getView();
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public void setRotation(float rotation) {
        View view = getView();
        if (view != null) {
            view.setRotation(rotation);
        }
    }

    public void setRotationX(float rotation) {
        View view = getView();
        if (view != null) {
            view.setRotationX(rotation);
        }
    }

    public void setRotationY(float rotation) {
        View view = getView();
        if (view != null) {
            view.setRotationY(rotation);
        }
    }

    /**
     * A null axis is left as it is.
     */
    public void setScale(Float scaleX, Float scaleY) {
        View view = getView();
        if (view == null) {
            return;
        }
        if (scaleX != null) {
            view.setScaleX(scaleX);
        }
        if (scaleY != null) {
            view.setScaleY(scaleY);
        }
    }

    /**
     * A null axis is left as it is.
     */
    public void setTranslation(Float translationX, Float translationY) {
        View view = getView();
        if (view == null) {
            return;
        }
        if (translationX != null) {
            view.setTranslationX(translationX);
        }
        if (translationY != null) {
            view.setTranslationY(translationY);
        }
    }

    public void setBackgroundColor(int color) {
        View view = getView();
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Only text views have a text color.
     */
    public void setTextColor(int color) {
        View view = getView();
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * Text shadow: radius, dx, dy in pixels and the color; only text views have one.
     */
    public void setShadowLayer(int[] args) {
        View view = getView();
        if (view instanceof TextView && args != null && args.length >= 4) {
            ((TextView) view).setShadowLayer(args[0], args[1], args[2], args[3]);
        }
    }

    public void setIntValue(int value) {
        this.intValue = value;
        View view = getView();
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Corner radii in pixels: top left, top right, bottom right, bottom left.
     */
    public void setRectValues(int[] radii) {
        View view = getView();
        if (view == null || radii == null || radii.length < 4) {
            return;
        }
        GradientDrawable drawable = gradientBackground(view);
        drawable.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        view.setBackground(drawable);
    }

    /**
     * values: int[] colors, Integer direction (0 left to right, 1 top to bottom, 2 top left to
     * bottom right, 3 bottom left to top right), float[] stop positions or null, float[] scales or
     * null.
     */
    public void setGradient(Object[] values) {
        View view = getView();
        if (view == null || values == null || values.length < 1 || !(values[0] instanceof int[])) {
            return;
        }
        int[] colors = (int[]) values[0];
        GradientDrawable drawable = gradientBackground(view);
        int direction = values.length > 1 && values[1] instanceof Integer ? (Integer) values[1] : 0;
        drawable.setOrientation(direction == 1 ? GradientDrawable.Orientation.TOP_BOTTOM
                : direction == 2 ? GradientDrawable.Orientation.TL_BR
                : direction == 3 ? GradientDrawable.Orientation.BL_TR
                : GradientDrawable.Orientation.LEFT_RIGHT);
        float[] positions = values.length > 2 && values[2] instanceof float[] ? (float[]) values[2] : null;
        if (positions != null && positions.length == colors.length && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColors(colors, positions);
        } else {
            drawable.setColors(colors);
        }
        view.setBackground(drawable);
    }

    private static GradientDrawable gradientBackground(View view) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            return (GradientDrawable) background;
        }
        GradientDrawable drawable = new GradientDrawable();
        if (background instanceof ColorDrawable) {
            drawable.setColor(((ColorDrawable) background).getColor());
        }
        return drawable;
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    /** The swipe/click configs of this component; components add theirs. */
    public List<SwipeConfig> getSwipeConfigs() {
        return swipeConfigs;
    }

    public OverlayLayer getOverlay() {
        return trail;
    }

    protected boolean hasClickListener() {
        View view = getView();
        return view != null && view.hasOnClickListeners();
    }

    /** Clicks on the view go to the listener, under the first swipe config. */
    protected void bindClick() {
        View view = getView();
        if (view == null || listener == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onComponentClick(Component.this, swipeConfigs.isEmpty() ? null : swipeConfigs.get(0));
            }
        });
    }

    /** A template attribute whose value is a JSON object (a block of settings), applied as one. */
    public void applyJson(String key, JSONObject node) {
        applyAttribute(key, new ParamValue(node));
    }

    public Component getParent() {
        return parent;
    }

    public void setParent(Component parent) {
        this.parent = parent;
    }

    /** True while the component's view is set visible. */
    public boolean isVisible() {
        View view = getView();
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Called when the component's view is shown. */
    public void onShow() {
    }

    /** Called when the component's view is hidden. */
    protected void onHide() {
    }

    /** The rendering context (engine) of the template. */
    public DynamicContext getEngine() {
        return dynamicContext;
    }

    /** The component's current laid-out size. */
    public android.util.Size getBounds() {
        View view = getView();
        return view == null ? new android.util.Size(0, 0) : new android.util.Size(view.getWidth(), view.getHeight());
    }

    /** The rendered template that data a component sends up goes to. */
    public com.qq.e.dl.view.host.ViewHost getEventTarget() {
        return host;
    }

    /** Called in a render once the node's literal values are applied. */
    protected void onAttributesApplied() {
    }

    /** Called in a render once the node's data-bound values are applied. */
    public void onDataBound() {
    }

    /** The component's template size, or null for components without one. */
    public SizeStyle getSizeStyle() {
        return null;
    }

    /** What the component's view draws besides its children, or null. */
    protected com.qq.e.dl.node.draw.Decoration decoration;
    /** Hears the events the component sends (a click, a dismiss). */
    protected EventCallback eventCallback;

    public void setEventListener(EventCallback callback) {
        this.eventCallback = callback;
    }

    /** Readies a component made outside a template (no node to bind). */
    public void initialize() {
        prepareRender();
    }

    /** Called by the view when it is shown or hidden. */
    public void onVisibilityChanged(View changedView, int visibility) {
    }
}
