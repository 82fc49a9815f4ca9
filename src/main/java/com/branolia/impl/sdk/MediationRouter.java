package com.branolia.impl.sdk;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Brings up mediation once, on an activity: it records the activity and which adapters were
 * initialized, and reports its state (0 not started, 1 started).
 */
public class MediationRouter {

    private final SdkCore sdk;
    private final List<String> initializedAdapters = Collections.synchronizedList(new ArrayList<String>());
    private volatile boolean started;
    private volatile WeakReference<Activity> activity = new WeakReference<>(null);

    public MediationRouter(SdkCore sdk) {
        this.sdk = sdk;
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void start(Activity activity) {
        if (started || activity == null) return;
        this.activity = new WeakReference<>(activity);
        started = true;
        sdk.getMediationInitManager().initialize(activity);
        sdk.getLogger().logDebugMessage("MediationRouter", "Mediation started on " + activity.getClass().getName());
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void addInitializedAdapter(String name) {
        if (name != null && !initializedAdapters.contains(name)) initializedAdapters.add(name);
    }

    public int getInitializationStatus() {
        return started ? 1 : 0;
    }

    public List<String> getInitializedAdapters() {
        synchronized (initializedAdapters) {
            return new ArrayList<>(initializedAdapters);
        }
    }
}
