package com.branolia.sdk;

import android.content.Context;

import com.branolia.impl.CallbackTask;
import com.branolia.impl.SdkInitTask;
import com.branolia.impl.TaskDispatcher;
import com.branolia.impl.sdk.SdkCore;

/**
 * The SDK's front: one instance per app. A host gets it with getInstance and starts it with
 * initialize.
 */
public final class AppLovinSdk {

    public static final String VERSION = "13.0.1";

    private static volatile AppLovinSdk instance;

    private final SdkCore coreSdk;
    private boolean initStarted;
    private boolean initDone;
    private final java.util.List<SdkInitializationListener> pendingListeners = new java.util.ArrayList<>();

    private AppLovinSdk(SdkCore coreSdk) {
        this.coreSdk = coreSdk;
        coreSdk.setWrappingSdk(this);
    }

    public static AppLovinSdk getInstance(Context context) {
        return getInstance(new AppLovinSdkSettings(context), context);
    }

    public static AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        if (context == null) throw new IllegalArgumentException("No context specified");
        if (instance == null) {
            synchronized (AppLovinSdk.class) {
                if (instance == null) {
                    instance = new AppLovinSdk(new SdkCore(null, settings, context));
                }
            }
        }
        return instance;
    }

    /** Told on the main thread once the SDK has started (or failed to). */
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    /** Starts the SDK in the background; a second call does not start it again. */
    public void initializeSdk() {
        initializeSdk(null);
    }

    /**
     * Starts the SDK in the background. The listener is told on the main thread once the start
     * task has run; when the start already ran, it is told at once.
     */
    public void initializeSdk(final SdkInitializationListener listener) {
        boolean start;
        synchronized (this) {
            if (initDone) {
                if (listener != null) notifyListener(listener);
                return;
            }
            if (listener != null) pendingListeners.add(listener);
            start = !initStarted;
            initStarted = true;
        }
        if (!start) return;
        final SdkInitTask initTask = new SdkInitTask(coreSdk);
        coreSdk.getTaskManager().submit(new CallbackTask(coreSdk, "initializeSdk", new Runnable() {
            @Override
            public void run() {
                initTask.run();
                java.util.List<SdkInitializationListener> listeners;
                synchronized (AppLovinSdk.this) {
                    initDone = true;
                    listeners = new java.util.ArrayList<>(pendingListeners);
                    pendingListeners.clear();
                }
                for (SdkInitializationListener l : listeners) notifyListener(l);
            }
        }), TaskDispatcher.Level2.BACKGROUND);
    }

    private void notifyListener(final SdkInitializationListener listener) {
        AppLovinSdkUtils.runOnUiThread(true, new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitialized(coreSdk.getSdkConfiguration());
            }
        });
    }

    /** Opens the mediation debugger over the app. */
    public void showMediationDebugger() {
        coreSdk.showMediationDebugger();
    }

    public SdkCore getCoreSdk() {
        return coreSdk;
    }

    public AppLovinSdkSettings getSettings() {
        return coreSdk.getSettings();
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return coreSdk.getSdkConfiguration();
    }

    public boolean isInitialized() {
        return coreSdk.isInitialized();
    }
}
