package com.bytedance.sdk.openadsdk.core.controller.api;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.nativeapi.feed.listener.VideoAdListener;

/**
 * The host's video listener of one native ad, bound to that ad, as a native renderer hands it to
 * its delegate (NativeVideoAdRenderer.setVideoAdListener).
 */
public interface ControllerListener {

    final class Factory {
        private Factory() {
        }

        public static ControllerListener create(VideoAdListener listener, AdModel adModel) {
            return new Bound(listener, adModel);
        }
    }

    /** A listener with the ad it listens to. */
    final class Bound implements ControllerListener {
        private final VideoAdListener listener;
        private final AdModel adModel;

        Bound(VideoAdListener listener, AdModel adModel) {
            this.listener = listener;
            this.adModel = adModel;
        }
    }
}
