package com.qq.e.dl.node.view.text;

import android.widget.TextView;

import com.qq.e.dl.DynamicContext;
import com.qq.e.dl.node.BaseComponent;
import com.qq.e.dl.value.ParamValue;

/**
 * The text part of a composite template view: a text view and its own size style (its four
 * values pad the text inside its host), taking the template attributes its host does not know.
 */
public class ComponentEngine extends BaseComponent<TextView> {

    public ComponentEngine(DynamicContext dynamicContext) {
        super(dynamicContext);
    }

    @Override
    protected TextView createView(DynamicContext dynamicContext) {
        return new TextView(dynamicContext.getContext());
    }

    /** Readies the text view: one line per text, ending cut short. */
    public void prepare() {
        view.setIncludeFontPadding(false);
        view.setSingleLine(true);
        view.setEllipsize(android.text.TextUtils.TruncateAt.END);
    }

    @Override
    public TextView getView() {
        return view;
    }

    @Override
    public boolean applyAttribute(String name, ParamValue value) {
        return super.applyAttribute(name, value);
    }
}
