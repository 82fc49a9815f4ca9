/*
 * Drives the countdown overlay for a loaded ad. onAdLoaded checks the ad and either tears the
 * overlay down or enables it, sets the first label and subscribes to the ad's FSCallback events.
 * The view then starts, pauses and resumes the timer through setPaused, and each tick rewrites the
 * label. Timeout, the close button, Watchdog and any observed action, close or finish event all
 * end in destroyOnce, which cancels the timer and removes the view at most once.
 */
package com.qq.e.comm.plugin.countdown;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.apkinstall.ActionEvent;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.registry.CallbackListener;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.e.comm.plugin.registry.Lifecycle;
import com.qq.e.comm.plugin.registry.ViewTracker;
import com.qq.e.comm.plugin.rewardvideo.AdTimeCalc;
import com.qq.ads.comm.plugin.util.CountTimer;
import com.qq.ads.comm.plugin.util.Logger2;

import yaq.gdtadv;

class CountdownPresenter implements CountdownController, CountTimer.TickListener, Lifecycle {
    static final String TAG = "c";
    /**
     * Set only by onAdLoaded with a non-null ad; package-visible so Watchdog can read its trace
     * id.
     */
    AdInfo2 ad;
    private final CountdownViewContract view;
    private final CountTimer.IntervalTimer timer;
    /**
     * Latched true by destroyOnce and never reset; setPaused and Watchdog check it to ignore late
     * calls.
     */
    private boolean destroyed;
    private final ViewTracker timerHolder = new ViewTracker();
    /**
     * True after setPaused(false); decides whether the next setPaused(true) resumes the timer or
     * starts it.
     */
    private boolean paused;

    public CountdownPresenter(CountdownViewContract view) {
        this.view = view;
        // Built with 10000 and 500; onAdLoaded passes the same 10000 ms to buildCountdownText, so
        // the first label shows the full starting time.
        this.timer = new CountTimer.IntervalTimer(10000L, 500L);
        // This presenter receives the timer's callbacks as its TickListener.
        timer.setListener(this);
    }

    /**
     * Static bridge that lets Watchdog reach the private reportClose.
     */
    static void requestClose(CountdownPresenter presenter, String traceId) {
        presenter.reportClose(traceId);
    }

    /**
     * Posts action 8 for the ad to the FSCallback registered under the given trace id, then tears
     * down; with no such FSCallback only the teardown happens.
     */
    private void reportClose(String str) {
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{11660, 237, 249, 248, 227, 207, 224, 229, 239, 231}));
        ActionEvent actionEvent = new ActionEvent(this.ad);
        actionEvent.action = 8;
        FSCallback fsCallback = ComponentRegistry.getInstance(str, FSCallback.class);
        if (fsCallback != null) {
            fsCallback.actionEvent().post(actionEvent);
        }
        // bindCallbacks also observes this same actionEvent, so destroyOnce can be reached twice;
        // its destroyed flag turns the second call into a no-op.
        destroyOnce();
    }

    /**
     * The action word comes from the app's state, read via ApkStatus from adInfo.getPriority():
     * installed, else downloaded, else a default. The default is also used when the ad or its
     * AdInfo is missing.
     */
    private String buildCountdownText(long timeLeft) {
        String legacyName;
        AdInfo2 ad = this.ad;
        if (ad != null) {
            AdInfo adInfo = ad.getAdInfo();
            if (adInfo != null) {
                if (ApkStatus.isInstalled(adInfo.getPriority())) {
                    legacyName = decrypt_string.decrypt(new int[]{52960, 109747, 102880});
                } else {
                    legacyName = ApkStatus.isDownloaded(adInfo.getPriority()) ? decrypt_string.decrypt(new int[]{6897, 82296, 102964}) : decrypt_string.decrypt(new int[]{39768, 120147, 70693});
                }
            } else {
                legacyName = decrypt_string.decrypt(new int[]{39768, 120147, 70693});
            }
        } else {
            legacyName = decrypt_string.decrypt(new int[]{39768, 120147, 70693});
        }
        // Seconds left (rounded up), action label and ad name.
        Object[] args = new Object[]{(timeLeft + 999L) / 1000L, legacyName, getAdName()};
        // For example 9500 ms left shows 10 and 9000 shows 9, so the number only drops once a full
        // second has passed.
        return String.format(decrypt_string.decrypt(new int[]{10110, 91, 13, 94, 89772, 95088, 92484, 83926, 91, 13, 67426, 91, 13, 67427}), args);
    }

    /**
     * Each event from the FSCallback registered under the ad's trace id ends the countdown; with
     * no such FSCallback nothing is observed, and only the timer, close button or Watchdog can end
     * it.
     */
    private void bindCallbacks(AdInfo2 ad) {
        FSCallback fsCallback = ComponentRegistry.getInstance(ad.getTraceId(), FSCallback.class);
        if (fsCallback == null) {
            return;
        }
        fsCallback.actionEvent().observe(new CallbackListener<ActionEvent>(this) {
            @Override
            public void onChanged(ActionEvent obj) {
                destroyOnce();
            }
        });
        fsCallback.closeEvent().observe(new CallbackListener<Void>(this) {
            @Override
            public void onChanged(Void obj) {
                destroyOnce();
            }
        });
        fsCallback.finishEvent().observe(new CallbackListener<Void>(this) {
            @Override
            public void onChanged(Void obj) {
                destroyOnce();
            }
        });
    }

    @Override
    public ViewTracker getTaskQueue() {
        return getTimerHolder();
    }

    public ViewTracker getTimerHolder() {
        return timerHolder;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * The first call cancels the timer and asks the view to remove itself; later calls from
     * timeout, events or Watchdog return early.
     */
    private void destroyOnce() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        timer.cancel();
        view.destroy();
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{18193, 117, 116, 98, 101, 99, 126, 104}));
    }

    /**
     * Returns the AdInfo's title. Falls back to a fixed string when the ad or its AdInfo is
     * missing.
     */
    private String getAdName() {
        AdInfo2 ad = this.ad;
        if (ad == null) {
            return decrypt_string.decrypt(new int[]{23886, 66522, 75878});
        }
        AdInfo adInfo = ad.getAdInfo();
        if (adInfo == null) {
            return decrypt_string.decrypt(new int[]{23886, 66522, 75878});
        }
        return adInfo.getTitle();
    }

    @Override
    public void onTimeout() {
        destroyOnce();
        ReportManager.report(1100930, ReportParams.of(this.ad));
    }

    @Override
    public void onTick(long timeLeft) {
        // Each tick rewrites the label with the rounded-up seconds left.
        view.setCountdownText(buildCountdownText(timeLeft));
    }

    @Override
    public void onAdLoaded(AdInfo2 ad) {
        long adDuration;
        long needAtLeastDuration;
        if (ad == null) {
            // A null ad is ignored without touching any state.
            return;
        }
        this.ad = ad;
        adDuration = this.ad.getDuration() * 1000;
        // The minimum ad length in ms is the reward duration plus 10 s. A 15 s reward needs 25000
        // ms, so a 20 s ad (20000) is torn down while a 30 s ad continues.
        needAtLeastDuration = (AdTimeCalc.getRewardDuration(this.ad) * 1000L) + 10000L;
        AdInfo adInfo = this.ad.getAdInfo();
        // A missing AdInfo is treated like a too-short ad.
        if (adDuration < needAtLeastDuration || adInfo == null) {
            String str = TAG;
            Object[] args = new Object[]{needAtLeastDuration / 1000L};
            Logger2.debugFormat(str, decrypt_string.decrypt(new int[]{25669, 126339, 130260, 65971, 127290, 79946, 76491, 101, 96, 54, 101, 73111, 105289, 67155, 76360, 66154, 80593, 69997, 71742, 80442, 77839, 105289, 76360, 79888, 73087, 124335, 79597, 67094, 80709, 67477, 73087}), args);
            destroyOnce();
        } else if (ApkStatus.isDownloading(adInfo.getPriority())) {
            Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{2760, 87451, 88197, 87132, 98272, 90539, 89568, 83139, 99765, 83173, 128452, 83141, 105928, 99145, 101154, 88160, 96881, 88883, 97356, 105203, 99673}));
            destroyOnce();
        } else {
            // enableShow must come before the view is made VISIBLE, since CountdownView refuses
            // VISIBLE until it is set.
            this.view.enableShow();
            this.view.setCountdownText(buildCountdownText(10000L));
            bindCallbacks(this.ad);
        }
    }

    @Override
    public void setPaused(boolean control) {
        if (isDestroyed()) {
            return;
        }
        if (control) {
            if (paused) {
                timer.resume();
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{63316, 38, 49, 39, 32, 53, 38, 32, 0, 61, 55, 63}));
            } else {
                timer.start();
                Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{14230, 229, 226, 247, 228, 226, 194, 255, 245, 253}));
            }
            paused = false;
            return;
        }
        this.timer.pause();
        paused = true;
        Logger2.debugMessage(TAG, decrypt_string.decrypt(new int[]{5844, 164, 181, 161, 167, 177, 128, 189, 183, 191}));
    }

    @Override
    public void sendResult() {
        gdtadv.getVresult(329, 0, this);
    }
}
