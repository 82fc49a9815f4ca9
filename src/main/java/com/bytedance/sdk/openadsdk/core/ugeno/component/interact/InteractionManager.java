package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.adapter.api.feed.callback.InteractiveEventListener;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;

import java.lang.ref.WeakReference;

/**
 * The interaction layer of a native ad: bound to the container the host registered the ad in
 * (and its video view), told through its event sender when the ad is shown, and reporting to the
 * host's interactive-event listener.
 */
public class InteractionManager {

    /** What the ad's views tell the interaction layer. */
    public interface EventSender {
        void notifyShow();
    }

    private final AdModel adModel;
    private final InteractListener listener;
    private InteractiveEventListener eventListener;
    private WeakReference<ViewGroup> container;
    private WeakReference<NativeVideoTsView> videoView;
    private volatile boolean shown;
    private volatile boolean destroyed;

    private final EventSender eventSender = new EventSender() {
        @Override
        public void notifyShow() {
            if (!destroyed) {
                shown = true;
            }
        }
    };

    public InteractionManager(AdModel adModel, InteractListener listener) {
        this.adModel = adModel;
        this.listener = listener;
    }

    public EventSender getEventSender() {
        return eventSender;
    }

    /** Binds the layer to the ad's container (told to the ad) and its video view (may be null). */
    public void bind(ViewGroup container, NativeVideoTsView videoView) {
        if (destroyed) {
            return;
        }
        this.container = new WeakReference<>(container);
        this.videoView = new WeakReference<>(videoView);
        if (container != null && listener != null) {
            listener.onBindContainer(container);
        }
    }

    public void setListener(InteractiveEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public boolean isShown() {
        return shown;
    }

    public void destroy() {
        destroyed = true;
        container = null;
        videoView = null;
        eventListener = null;
    }
}
