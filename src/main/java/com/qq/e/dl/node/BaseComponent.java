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
    }

    protected abstract V createView(DynamicContext dynamicContext);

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
            measureHelper = new MeasureHelper<>(view, sizeStyle);
        }
        return measureHelper;
    }

    @Override
    public void prepareRender() {
        layoutStyle.reset();
        sizeStyle.reset();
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
        } else {
            animatorManager.pauseAll();
        }
    }
}
