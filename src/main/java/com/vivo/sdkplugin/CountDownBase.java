package com.vivo.sdkplugin;

import android.os.CountDownTimer;

/**
 * A countdown that ticks at an interval and finishes after its length (start / cancel).
 */
public abstract class CountDownBase extends CountDownTimer {
    public CountDownBase(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
