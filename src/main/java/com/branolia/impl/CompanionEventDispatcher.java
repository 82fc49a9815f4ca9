package com.branolia.impl;

import android.net.Uri;
import android.os.Bundle;

import com.branolia.impl.adview.CompanionAdView;
import com.branolia.impl.sdk.SdkCore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the SDK links a companion ad's page opens into events for its listeners. The link's last
 * path segment names the event; the link's query travels with the click as extras.
 */
public class CompanionEventDispatcher {

    /** What a companion's page can ask of the ad it accompanies. */
    public interface Listener {
        void onTrackingUri(Uri destination, CompanionAdView view);

        void onDismissRequested(CompanionAdView view);

        void onClickedWithExtras(CompanionAdView view, Bundle extraParameters);

        void onEventUri(Uri destination, CompanionAdView view);

        void onClicked(CompanionAdView view);

        void onSkipEnabled(CompanionAdView view);

        void onSkipRequested(CompanionAdView view);
    }

    static final String TRACK = "track";
    static final String CLOSE = "close";
    static final String CLICK = "click";
    static final String EVENT = "event";
    static final String SKIP_ENABLED = "skip_enabled";
    static final String SKIP = "skip";

    private final SdkCore sdk;
    private final List<WeakReference<Listener>> listeners = new ArrayList<>();

    public CompanionEventDispatcher(SdkCore sdk) {
        this.sdk = sdk;
    }

    public void addListener(WeakReference<Listener> listener) {
        listeners.add(listener);
    }

    /**
     * Sends the event an SDK link (any scheme but http/https) names to every live listener; false
     * for web links and links that name no event.
     */
    public boolean dispatch(Uri uri, CompanionAdView view) {
        String scheme = uri.getScheme();
        if (scheme == null || scheme.startsWith("http")) return false;
        String action = uri.getLastPathSegment();
        if (action == null) return false;
        boolean known = true;
        for (WeakReference<Listener> reference : new ArrayList<>(listeners)) {
            Listener listener = reference.get();
            if (listener == null) continue;
            switch (action) {
                case TRACK:
                    listener.onTrackingUri(uri, view);
                    break;
                case CLOSE:
                    listener.onDismissRequested(view);
                    break;
                case CLICK:
                    Bundle extras = AdUriHandler.createBundleFromQuery(uri);
                    if (extras.isEmpty()) {
                        listener.onClicked(view);
                    } else {
                        listener.onClickedWithExtras(view, extras);
                    }
                    break;
                case EVENT:
                    listener.onEventUri(uri, view);
                    break;
                case SKIP_ENABLED:
                    listener.onSkipEnabled(view);
                    break;
                case SKIP:
                    listener.onSkipRequested(view);
                    break;
                default:
                    known = false;
            }
        }
        return known;
    }
}
