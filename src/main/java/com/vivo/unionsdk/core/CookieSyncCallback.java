package com.vivo.unionsdk.core;

/**
 * Told when CookieSyncManager2 has put the saved account cookies back into the web view.
 */
public interface CookieSyncCallback {
    void onComplete();
}
