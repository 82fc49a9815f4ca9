/*
 * Provides a template component that shows a popup-style view around a text view produced by a
 * ComponentEngine. Attribute values are first collected into a PopupView.Attributes object and a
 * five-slot string array. They are handed to the view only once both the text and the ad info have
 * arrived, as tracked by two bits in flags. After that first flush, alignment and background
 * changes go straight to the view. Size attributes and any names this class and its base do not
 * handle are passed to the engine. The nested binding forwards sizing and reset to the engine, and
 * the host view measures itself through that binding.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.SdkConfig;
import com.qq.e.comm.plugin.popup.PopupView;
import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.resolve.ValueResolver;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.node.Component;
import com.qq.e.dl.node.OwnerAware;
import com.qq.e.dl.node.SizeStyle;
import com.qq.e.dl.node.measure.ComponentBinding;
import com.qq.e.dl.node.measure.MeasureHelper;
import com.qq.e.dl.node.view.text.ComponentEngine;
import com.qq.e.dl.value.ParamValue;
import com.qq.e.dl.value.PropertyParser;

import org.json.JSONObject;

public class ViewComponent extends BaseComponent<ViewComponent.ViewComponentHost> {
    /**
     * Staging area for popup attributes; it is passed to the view only when flush runs.
     */
    private final PopupView.Attributes attributes = new PopupView.Attributes();
    /**
     * Slot 0 holds the text value and slots 1 to 4 hold the platform, channel, version and token
     * taken from the ad's SDK config.
     */
    private final String[] values = new String[5];
    private ComponentEngine engine;
    // bit 1: ad info received, bit 2: text received
    private int flags = 0;
    /**
     * Set once the first flush succeeds; afterwards some setters write to the view directly
     * instead of staging into attributes.
     */
    private boolean flushed;

    private ViewComponent(DynamicContext dynamicContext) {
        super(dynamicContext);
    }

    // Hands the collected attributes to the view once both the ad info and the text are set.
    private void flush() {
        // The XOR is zero only when flags is exactly 3: after ad info alone flags is 1 and nothing
        // happens; once the text arrives it becomes 3 and the flush runs.
        if ((flags ^ 3) == 0) {
            attributes.setTexts(values);
            view.applyAttributes(attributes);
            // Clearing the bits means any later flush needs both the text and the ad info to be
            // applied again.
            flags = 0;
            flushed = true;
        }
    }

    @Override
    protected void onAttributesApplied() {
        // A deferred state skips the flush here and leaves it to onDataBound.
        if (!state.isDeferred()) {
            flush();
        }
        super.onAttributesApplied();
    }

    @Override
    protected ViewComponentBinding createBinding() {
        return new ViewComponentBinding(this, view);
    }

    @Override
    protected boolean applyAttribute(String name, ParamValue value) {
        if (name.equals(decrypt_string.decrypt(new int[]{7915, 216, 220}))) {
            PropertyParser.resolveValues(value, getLayoutContext().getData(), new PropertyParser.ValuesCallback() {
                @Override
                public void onValues(Object[] values) {
                    attributes.setColors(values);
                }
            });
            return true;
        } else if (name.equals(decrypt_string.decrypt(new int[]{36263, 144, 148}))) {
            // One parsed colour sets both the text colour and the link colour.
            int color = PropertyParser.getColor(value);
            attributes.setTextColor(color);
            attributes.setLinkColor(color);
            return true;
        } else if (name.equals(decrypt_string.decrypt(new int[]{40686, 217, 220}))) {
            attributes.setLeadingText(value.getString(new JSONObject[0]));
            return true;
        } else if (name.equals(decrypt_string.decrypt(new int[]{47965, 108, 107}))) {
            attributes.setBackgroundColor(PropertyParser.getColor(value));
            return true;
        } else if (name.equals(decrypt_string.decrypt(new int[]{21246, 138, 169}))) {
            attributes.setTrailingText(value.getString(new JSONObject[0]));
            return true;
        } else if (name.equals(decrypt_string.decrypt(new int[]{59195, 75, 73, 84, 121, 73, 121, 92, 120, 87, 73}))) {
            attributes.setAccentColor(PropertyParser.getColor(value));
            return true;
        } else if (name.equals(decrypt_string.decrypt(new int[]{8936, 217, 217}))
                || name.equals(decrypt_string.decrypt(new int[]{18081, 144, 145}))
                || name.equals(decrypt_string.decrypt(new int[]{52410, 139, 136}))
                || name.equals(decrypt_string.decrypt(new int[]{59222, 111}))) {
            // These four names are size attributes handled by the engine's size style, not by the
            // popup attributes.
            engine.getSizeStyle().parseAttribute(name, value);
            return true;
        } else if (name.equals(decrypt_string.decrypt(new int[]{252, 206, 204}))) {
            // The text size dimension is resolved against the component's current bounds width and
            // height.
            attributes.setTextSize(value.getDimension().resolve(getBounds().getWidth(), getBounds().getHeight()));
            return true;
        } else if (name.equals(decrypt_string.decrypt(new int[]{60299, 188, 186}))) {
            values[0] = value.toString();
            // Marks the text as received through bit 2.
            flags |= 2;
            return true;
        } else if (name.equals(decrypt_string.decrypt(new int[]{4507, 242, 255, 247, 254, 203, 233, 244, 252, 233, 254, 232, 232}))) {
            // Before the first flush, alignment is staged so that it is applied together with the
            // other attributes.
            if (flushed) {
                view.setAlignment(value.getInt());
            } else {
                attributes.setAlignment(value.getInt());
            }
            return true;
        } else if (name.equals(decrypt_string.decrypt(new int[]{7997, 92, 89, 112, 82, 89, 88, 81}))) {
            // The value object is cast to AdInfo2, so a value holding another type throws
            // ClassCastException.
            AdInfo2 adInfo = (AdInfo2) value.getObject();
            SdkConfig sdkConfig = adInfo.getSdkConfig();
            values[1] = sdkConfig.getPlatform();
            values[2] = sdkConfig.getChannel();
            values[3] = sdkConfig.getVersion();
            values[4] = sdkConfig.getToken();
            attributes.setAdInfo(adInfo);
            // Marks the ad info as received through bit 1.
            flags |= 1;
            return true;
        } else {
            // Names are tried on the base class first and passed to the engine only if the base
            // class does not handle them.
            return super.applyAttribute(name, value) || engine.applyAttribute(name, value);
        }
    }

    @Override
    protected ViewComponentHost createView(DynamicContext dynamicContext) {
        // engine is assigned here and is read by applyAttribute and by the binding, so the view
        // must be created before attributes are applied or sizes are set.
        engine = new ComponentEngine(dynamicContext);
        engine.prepare();
        return new ViewComponentHost(dynamicContext.getContext(), engine.getView());
    }

    @Override
    protected void applyColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        ValueResolver.resolve(getLayoutContext().getData(), color, new ValueResolver.ResolveCallback() {
            @Override
            public void onResolved(int color) {
                // Before the first flush, the colour is staged so that the later applyAttributes
                // call does not overwrite it.
                if (flushed) {
                    view.setBackgroundColor(color);
                } else {
                    attributes.setBackgroundColor(color);
                }
            }
        });
    }

    @Override
    public void onDataBound() {
        super.onDataBound();
        // Flushes after data binding, which covers the deferred case that onAttributesApplied
        // skips.
        flush();
    }

    @Override
    public void applyBackgroundColor(int color) {
        if (flushed) {
            view.setBackgroundColor(color);
        } else {
            attributes.setBackgroundColor(color);
        }
    }

    public static class ViewComponentFactory implements Component.Factory {
        @Override
        public ViewComponent create(DynamicContext dynamicContext) {
            return new ViewComponent(dynamicContext);
        }
    }

    static class ViewComponentBinding extends ComponentBinding<ViewComponentHost> {
        public ViewComponentBinding(ViewComponent component, ViewComponentHost view) {
            super(component, view);
        }

        @Override
        public void reset() {
            // The engine's binding is reset before this component's own binding.
            getEngine().getBinding().reset();
            super.reset();
        }

        @Override
        public void applySize(int width, int height) {
            // After this binding sizes itself, the engine's child view gets the same width and
            // height through its size style.
            super.applySize(width, height);
            Component element = getEngine();
            View child = element.getView();
            if (child == null) {
                return;
            }
            SizeStyle childStyle = element.getSizeStyle();
            // Padding is updated only when updateSize reports a change, which avoids redundant
            // setPadding calls.
            if (childStyle.updateSize(width, height)) {
                child.setPadding(childStyle.getWidthValue(), childStyle.getHeightValue(), childStyle.getMinWidth(),
                        childStyle.getMinHeight());
            }
        }

        ComponentEngine getEngine() {
            // Reads the engine through the owning component, so it is null until createView has
            // run.
            return ((ViewComponent) component).engine;
        }
    }

    static class ViewComponentHost extends PopupView implements OwnerAware<ViewComponent> {
        private ViewComponent owner;

        public ViewComponentHost(Context context, TextView textView) {
            super(context, textView);
        }

        @Override
        public void setOwner(ViewComponent owner) {
            this.owner = owner;
        }

        @Override
        protected void applyAttributes(Attributes attributes) {
            super.applyAttributes(attributes);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Depends on setOwner having been called, because owner is dereferenced without a null
            // check.
            MeasureHelper binding = (ViewComponentBinding) owner.getBinding();
            Pair<Integer, Integer> spec = binding.measure(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(spec.first, spec.second);
            // A second measure pass runs only when the binding returns a non-null spec from
            // remeasure.
            spec = binding.remeasure(widthMeasureSpec, heightMeasureSpec);
            if (spec != null) {
                super.onMeasure(spec.first, spec.second);
            }
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // Visibility changes before an owner is set are ignored, as in the progress view.
            if (owner != null) {
                owner.dispatchVisibilityChanged(changedView, visibility);
            }
        }
    }
}
