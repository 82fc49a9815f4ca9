/*
 * Provides a template-driven progress-bar component whose view is a gradient progress bar.
 * createView builds the view with a 0..100 range and a default fill and track colour.
 * applyAttribute then routes each recognised attribute name to a view setter and hands every other
 * name to the base class. Colour values that depend on bound data are resolved through callbacks,
 * so the view is only updated once a value resolves. The view reports visibility changes back to
 * its owning component when an owner has been set.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.popup.GradientProgressView;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.resolve.ValueResolver;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.node.OwnerAware;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.value.PropertyParser;
import com.qq.e.dl.value.ValueConverter;

/**
 * Component node whose view is a ProgressComponentView; instances are created only through
 * ProgressComponentFactory because the constructor is private.
 */
class ProgressComponent extends BaseComponent<ProgressComponent.ProgressComponentView> {
    private ProgressComponent(DynamicContext dynamicContext) {
        super(dynamicContext);
    }

    @Override
    protected boolean applyAttribute(String name, ParamValue value) {
        // Each branch matches one encoded attribute name and returns true once handled; the
        // comparison calls name.equals, so name must not be null.
        if (name.equals(decrypt_string.decrypt(new int[]{46077, 141, 143, 146, 154, 143, 152, 142, 142}))) {
            view.setProgress(value.getInt());
        } else if (name.equals(decrypt_string.decrypt(new int[]{22149, 245, 247, 234, 226, 247, 224, 246, 246, 227}))) {
            // Fraction form of progress, scaled onto the 0..100 range by the view, e.g. 0.5
            // becomes 50.
            view.setProgressFraction(value.getFloat());
        } else if (name.equals(decrypt_string.decrypt(new int[]{2772, 182, 181, 166, 151, 187, 184, 187, 166}))) {
            // Despite its name, applyProgressCallback resolves a colour and sets the fill colour,
            // not the progress value.
            applyProgressCallback(value);
        } else if (name.equals(decrypt_string.decrypt(new int[]{12098, 32, 35, 48, 0, 37, 16, 35, 38, 43, 55, 49}))) {
            // The dimension's raw value is used directly, with no resolution against the component
            // bounds.
            view.setRadius((float) value.getDimension().getValue());
        } else if (name.equals(decrypt_string.decrypt(new int[]{61992, 74, 73, 90, 122, 71, 93, 70, 76, 109, 70, 73, 74, 68, 77}))) {
            // Any positive integer enables the gradient, so 1 turns it on and 0 or a negative
            // value turns it off.
            view.setGradientEnabled(value.getInt() > 0);
        } else if (name.equals(decrypt_string.decrypt(new int[]{8536, 40, 42, 55, 63, 42, 61, 43, 43, 31, 42, 57, 60, 49, 61, 54, 44}))) {
            // The colour list may reference bound data, so it is resolved against the layout data
            // and applied when the callback delivers it.
            PropertyParser.resolveValues(value, getLayoutContext().getData(), new PropertyParser.ValuesCallback() {
                @Override
                public void onValues(Object[] values) {
                    view.setGradientColors(values);
                }
            });
        } else {
            // Names not matched above fall through to the base class, whose result becomes this
            // method's result.
            return super.applyAttribute(name, value);
        }
        return true;
    }

    @Override
    protected ProgressComponentView createView(DynamicContext dynamicContext) {
        ProgressComponentView view = new ProgressComponentView(dynamicContext.getContext());
        // The 100 maximum matches the scaling in setProgressFraction, so a fraction of 1.0 fills
        // the bar.
        view.setMaxProgress(100);
        // Default fill and track colours are parsed from encoded literals; template attributes
        // applied later can replace them.
        view.setProgressColor(PropertyParser.getColor(ValueConverter.parse(decrypt_string.decrypt(new int[]{49537, 162, 183, 183, 199, 199, 199, 199, 199, 199}))));
        view.setBackgroundColor(PropertyParser.getColor(ValueConverter.parse(decrypt_string.decrypt(new int[]{39531, 72, 88, 88, 45, 45, 45, 45, 45, 45}))));
        return view;
    }

    @Override
    protected void applyColor(String backgroundColor) {
        // Null or empty colour strings are ignored and leave the current fill colour unchanged.
        if (TextUtils.isEmpty(backgroundColor)) {
            return;
        }

        // The resolved colour is applied to the progress fill rather than to the view background,
        // which applyBackgroundColor handles.
        ValueResolver.resolve(getLayoutContext().getData(), backgroundColor, new ValueResolver.ResolveCallback() {
            @Override
            public void onResolved(int androidColor) {
                view.setProgressColor(androidColor);
            }
        });
    }

    protected void applyProgressCallback(ParamValue value) {
        PropertyParser.resolveColor(value, getLayoutContext().getData(), new PropertyParser.IntCallback() {
            @Override
            public void onValue(int i) {
                view.setProgressColor(i);
            }
        });
    }

    @Override
    public void applyBackgroundColor(int color) {
        // Background colour goes to the view's track, separately from the fill colour set through
        // applyColor.
        view.setBackgroundColor(color);
    }

    /**
     * Registered factory that creates a new component bound to the given dynamic context each time
     * it is called.
     */
    static class ProgressComponentFactory implements Component.Factory {
        @Override
        public Component create(DynamicContext dynamicContext) {
            return new ProgressComponent(dynamicContext);
        }
    }

    /**
     * Progress view that keeps a reference to its owning component so visibility changes can be
     * forwarded to it.
     */
    static class ProgressComponentView extends GradientProgressView implements OwnerAware<ProgressComponent> {
        private ProgressComponent owner;

        public ProgressComponentView(Context context) {
            super(context);
            // The gradient starts enabled; the gradient attribute can switch it off later.
            setGradientEnabled(true);
        }

        @Override
        public void setOwner(ProgressComponent owner) {
            this.owner = owner;
        }

        // Takes a fraction in [0, 1] and maps it onto the 0..100 progress range.
        void setProgressFraction(float progress) {
            // The cast truncates toward zero, so 0.456 gives 45 and 0.999 gives 99.
            super.setProgress((int) (progress * 100));
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // Visibility changes before setOwner has been called are dropped rather than
            // forwarded.
            if (owner != null) {
                owner.dispatchVisibilityChanged(changedView, visibility);
            }
        }
    }
}
