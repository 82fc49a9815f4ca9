package com.qq.e.dl.node;

import android.view.View;

import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.measure.MeasureHelper;
import com.qq.e.dl.resolve.ValueResolver;
import com.qq.e.dl.value.ParamValue;

/**
 * A component that owns one Android view of type V, built by createView. Template attributes
 * reach applyAttribute; the ones a subclass does not know go to the component's layout and size.
 */
public abstract class BaseComponent<V extends View> extends Component {
    protected final V view;
    protected final LayoutStyle layoutStyle = new LayoutStyle();
    protected final SizeStyle sizeStyle = new SizeStyle();
    private MeasureHelper<V> measureHelper;
    /** The render in progress. */
    protected final RenderState state = new RenderState();

    @SuppressWarnings("unchecked")
    protected BaseComponent(DynamicContext dynamicContext) {
        super(dynamicContext);
        this.view = createView(dynamicContext);
        if (view instanceof ViewBinder) {
            ((ViewBinder<BaseComponent<V>>) view).bind(this);
        }
        if (view instanceof OwnerAware) {
            ((OwnerAware<BaseComponent<V>>) view).setOwner(this);
        }
        if (view != null) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onAttach();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /**
     * Called each time the view is attached to a window.
     */
    protected void onAttached() {
    }

    protected abstract V createView(DynamicContext dynamicContext);

    /** Each time the view is attached: onAttached. Components holding others pass it on. */
    public void onAttach() {
        onAttached();
    }

    /** The component's own view. */
    public V getContentView() {
        return view;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        dispatchVisibilityChanged(changedView, visibility);
    }

    /** Clips the view to rounded corners (the first radius is used); all zero removes the clip. */
    public void setCornerRadii(int[] radii) {
        final int radius = radii == null || radii.length == 0 ? 0 : radii[0];
        if (view == null) {
            return;
        }
        if (radius <= 0) {
            view.setClipToOutline(false);
            return;
        }
        view.setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(View v, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    @Override
    public View getView() {
        return view;
    }

    public DynamicContext getLayoutContext() {
        return dynamicContext;
    }

    /**
     * For the view's onMeasure.
     */
    public MeasureHelper<V> getMeasureHelper() {
        if (measureHelper == null) {
            measureHelper = createBinding();
        }
        return measureHelper;
    }

    /** The measuring of the view; components with their own measuring override createBinding. */
    public MeasureHelper<V> getBinding() {
        return getMeasureHelper();
    }

    protected MeasureHelper<V> createBinding() {
        return new com.qq.e.dl.node.measure.ComponentBinding<>(this, view);
    }

    @Override
    public SizeStyle getSizeStyle() {
        return sizeStyle;
    }

    @Override
    public void render(com.qq.e.dl.config.Layout2 template, org.json.JSONObject data) {
        state.setDeferred(template != null && template.nodes != null && !template.nodes.isEmpty());
        super.render(template, data);
    }

    @Override
    public void prepareRender() {
        layoutStyle.reset();
        getBinding().reset();
    }

    /**
     * True when the attribute was used. Subclasses handle their own names first.
     */
    @Override
    protected boolean applyAttribute(String name, ParamValue value) {
        return layoutStyle.parseAttribute(name, value) || sizeStyle.parseAttribute(name, value);
    }

    /**
     * A background color given by name or #-code.
     */
    protected void applyColor(String color) {
        ValueResolver.resolve(dynamicContext == null ? null : dynamicContext.getBindingHelper(), color, new ValueResolver.ResolveCallback() {
            @Override
            public void onResolved(int resolved) {
                applyBackgroundColor(resolved);
            }
        });
    }

    public void applyBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Called by the view when it is shown or hidden: animations run only while it is visible.
     */
    public void dispatchVisibilityChanged(View changedView, int visibility) {
        if (visibility == View.VISIBLE && view.isShown()) {
            animatorManager.resumeAll();
            onShow();
        } else {
            animatorManager.pauseAll();
            onHide();
        }
    }
}
