package com.bytedance.sdk.component.adexpress.core.manager;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.AdContextHolder;

/**
 * Holds the host's manager for the express views; until the host sets one, the context comes from
 * AdContextHolder.
 */
public class AdManagerHolder {
    private static final AdManagerHolder INSTANCE = new AdManagerHolder();
    private volatile Manager manager;

    public static AdManagerHolder getInstance() {
        return INSTANCE;
    }

    public Manager getManager() {
        Manager m = manager;
        if (m != null) {
            return m;
        }
        return new Manager() {
            @Override
            public Context getContext() {
                return AdContextHolder.getContext();
            }
        };
    }

    public void setManager(Manager manager) {
        this.manager = manager;
    }

    /**
     * What the host provides to the express views.
     */
    public interface Manager {
        Context getContext();
    }
}
