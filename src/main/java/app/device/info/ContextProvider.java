package app.device.info;

import android.content.Context;

/**
 * Holds the application context the handlers work on; TokenManager.init sets it.
 */
public final class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    private volatile Context context;

    private ContextProvider() {
    }

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
