package com.qq.e.comm.adevent;

/**
 * Receives an ad's events (loaded, shown, clicked, error ...).
 */
public interface ADListener {
    void onADEvent(ADEvent event);
}
