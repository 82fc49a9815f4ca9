package com.bytedance.sdk.component.config.api;

import android.content.Context;

/**
 * A component that reaches its data through the content provider: its name and context.
 */
public abstract class ComponentConfig {

    public abstract Context getContext();

    public abstract String getName();
}
