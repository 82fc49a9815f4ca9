// Stand-in for the IAB Open Measurement SDK's AdSession (com.iab.omid.library.applovin.adsession),
// outside code. It keeps the session's state (started, finished, the ad view, the obstructions,
// the last error) and measures nothing.
package com.iab.omid.library.applovin.adsession;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AdSession {
    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private final List<View> obstructions = new ArrayList<>();
    private WeakReference<View> adView = new WeakReference<>(null);
    private boolean started;
    private boolean finished;
    private String lastError;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null || context == null) throw new IllegalArgumentException("Configuration and context are required");
        return new AdSession(configuration, context);
    }

    public void start() {
        started = true;
    }

    public void finish() {
        finished = true;
        obstructions.clear();
    }

    public void registerAdView(View view) {
        adView = new WeakReference<>(view);
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        if (view != null && !obstructions.contains(view)) obstructions.add(view);
    }

    public void removeAllFriendlyObstructions() {
        obstructions.clear();
    }

    public void error(ErrorType errorType, String message) {
        lastError = errorType + ": " + message;
    }

    public boolean isStarted() {
        return started && !finished;
    }

    public View getAdView() {
        return adView.get();
    }

    public int getObstructionCount() {
        return obstructions.size();
    }

    public String getLastError() {
        return lastError;
    }

    AdSessionConfiguration getConfiguration() {
        return configuration;
    }
}
