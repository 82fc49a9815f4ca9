/*
 * Adds to the ad load listener one more callback, failedToReceiveAdV2, which receives an
 * AppLovinError.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.AppLovinError;
import com.branolia.sdk.AppLovinAdLoadListener;

public interface AdLoadListenerV2 extends AppLovinAdLoadListener {
    void failedToReceiveAdV2(AppLovinError error);
}
