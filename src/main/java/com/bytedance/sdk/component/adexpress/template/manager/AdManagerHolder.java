package com.bytedance.sdk.component.adexpress.template.manager;

import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.component.adexpress.dynamic.model2.AdTemplate;

/**
 * Holds the host's delegate for the template resources: it supplies the current template and is
 * told, on its handler, when the template is ready. Null until the host sets it.
 */
public class AdManagerHolder {
    private static final AdManagerHolder INSTANCE = new AdManagerHolder();
    private volatile Delegate delegate;

    public static AdManagerHolder getInstance() {
        return INSTANCE;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The host side of the template resources.
     */
    public interface Delegate {
        Context getContext();

        Handler getHandler();

        AdTemplate getTemplate();

        void onTemplateReady();
    }
}
