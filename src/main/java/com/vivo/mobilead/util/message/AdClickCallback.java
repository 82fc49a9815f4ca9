package com.vivo.mobilead.util.message;

/**
 * Receives the ad-click event messages MessageDispatcher hands out.
 */
public interface AdClickCallback {
    void onMessage(EventMessage message);
}
