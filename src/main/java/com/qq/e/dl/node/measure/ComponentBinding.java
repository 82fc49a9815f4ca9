package com.qq.e.dl.node.measure;

import android.view.View;

import com.qq.e.dl.node.BaseComponent;

/**
 * The measuring of one component's view, tied to the component (BaseComponent.getBinding).
 */
public class ComponentBinding<V extends View> extends MeasureHelper<V> {
    protected final BaseComponent<V> component;

    public ComponentBinding(BaseComponent<V> component, V view) {
        super(view, component.getSizeStyle());
        this.component = component;
    }
}
