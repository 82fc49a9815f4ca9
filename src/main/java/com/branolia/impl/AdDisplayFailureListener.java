package com.branolia.impl;

/**
 * A display listener that also wants to hear why an ad failed to show.
 */
public interface AdDisplayFailureListener {
    void onAdDisplayFailed(String error);
}
