/*
 * Runnable that closes its presenter's countdown when run, or only logs if the presenter is
 * already destroyed.
 */
package com.qq.e.comm.plugin.countdown;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

class Watchdog implements Runnable {
    final CountdownPresenter presenter;

    Watchdog(CountdownPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (this.presenter.isDestroyed()) {
            Logger2.debugMessage(CountdownPresenter.TAG, decrypt_string.decrypt(new int[]{27471, 80441, 75161, 81013, 68896, 123561, 80030, 75209, 72694, 80564, 103491, 124054, 129667, 80025, 67271, 125605, 80359, 72694, 80564}));
            return;
        }
        CountdownPresenter countdownPresenter = this.presenter;
        // Needs the ad stored by onAdLoaded, since its trace id selects the FSCallback that
        // receives the close action.
        CountdownPresenter.requestClose(countdownPresenter, countdownPresenter.ad.getTraceId());
    }
}
