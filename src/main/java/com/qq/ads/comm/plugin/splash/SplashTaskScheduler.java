/*
 * Schedules two one-shot tasks and a 500 ms interval timer for a splash request on the shared
 * scheduled pool, all reporting to one TaskListener. start cancels any earlier work and binds the
 * request and listener. After that, scheduleAll and startTimer do nothing unless both are still
 * set. cancel stops the futures without interrupting them, detaches the listeners from the tasks
 * and the timer, and clears the binding, so tasks already queued or running do nothing.
 */
package com.qq.ads.comm.plugin.splash;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.record.LoadTimeRecorder;
import com.qq.ads.comm.plugin.util.CountTimer;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

//负责管理开屏单次和重复任务
class SplashTaskScheduler {
    /**
     * Task scheduled at the request's delay; when it fires it calls onRepeat (see DelayedTask).
     */
    private DelayedTask timeoutTask;
    private Future timeoutFuture;
    private Future repeatFuture;
    /**
     * Task scheduled at the request's period; when it fires it calls onTimeout.
     */
    private DelayedTask repeatTask;
    private SplashRequest splash;
    private TaskListener listener;
    private CountTimer.IntervalTimer timer;

    /**
     * A delay of 0 is reported as immediate, and the delay is recorded even when no task is
     * scheduled. A task runs only when 0 <= delay < period. For example, 300 with a period of 3000
     * fires at 300 ms, while 3000 or -1 schedules nothing.
     */
    private void scheduleDelayed(final SplashRequest splashRequest) {
        if (splashRequest == null) {
            return;
        }
        final int delay = splashRequest.delay;
        if (delay == 0) {
            SplashReporter.markImmediate(splashRequest.getPosId());
        }
        LoadTimeRecorder.getInstance().setLastLoadTime(delay);
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{12809, 93449, 93766, 109197, 90281, 114036, 97654, 83745, 83085, 114572,
                88063, 88063, 108541, 51, 41, 44, 122}), new Object[]{delay});
        if (delay >= 0 && delay < splashRequest.period) {
            this.timeoutFuture = ThreadPools.scheduledPoolRef.schedule(this.timeoutTask = new DelayedTask(this.listener, false), delay, TimeUnit.MILLISECONDS);
        }
    }

    private void scheduleRepeat(final SplashRequest splashRequest) {
        if (splashRequest == null) {
            return;
        }
        // Fires once, after period milliseconds; it does not repeat.
        this.repeatFuture = ThreadPools.scheduledPoolRef.schedule(this.repeatTask = new DelayedTask(this.listener, true), splashRequest.period, TimeUnit.MILLISECONDS);
    }

    /**
     * cancel(false) lets a task that is already running finish, and nulling its listener then
     * makes it do nothing.
     */
    public void cancel() {
        final Future timeoutFuture = this.timeoutFuture;
        if (timeoutFuture != null) {
            timeoutFuture.cancel(false);
            this.timeoutFuture = null;
        }
        final Future repeatFuture = this.repeatFuture;
        if (repeatFuture != null) {
            repeatFuture.cancel(false);
            this.repeatFuture = null;
        }
        final DelayedTask timeoutTask = this.timeoutTask;
        if (timeoutTask != null) {
            timeoutTask.listener = null;
            this.timeoutTask = null;
        }
        final DelayedTask repeatTask = this.repeatTask;
        if (repeatTask != null) {
            repeatTask.listener = null;
            this.repeatTask = null;
        }
        final CountTimer.IntervalTimer timer = this.timer;
        if (timer != null) {
            timer.setListener(null);
            this.timer.release();
            this.timer = null;
        }
        this.listener = null;
        this.splash = null;
    }

    public void start(final SplashRequest splash, final TaskListener listener) {
        this.cancel();
        this.splash = splash;
        this.listener = listener;
    }

    public boolean isInactive() {
        return this.splash == null || this.listener == null;
    }
    void pause() {
        final CountTimer timer = this.timer;
        if (timer != null) {
            timer.pause();
        }
    }
    void resume() {
        final CountTimer timer = this.timer;
        if (timer != null) {
            timer.resume();
        }
    }
    /**
     * The timer is handed to the request as refreshTimer, is keyed by the request key, and ticks
     * into the listener every 500 ms.
     */
    void startTimer() {
        final SplashRequest splash = this.splash;
        if (this.isInactive()) {
            return;
        }
        this.timer = new CountTimer.IntervalTimer(splash.getRequestKey(), 500L);
        splash.refreshTimer = this.timer;
        this.timer.setListener(this.listener);
        this.timer.start();
    }

    /**
     * The period task is scheduled before the delay task.
     */
    void scheduleAll() {
        if (this.isInactive()) {
            return;
        }
        this.scheduleRepeat(this.splash);
        this.scheduleDelayed(this.splash);
    }

    interface TaskListener extends CountTimer.TickListener {
        void onTimeout();
        void onRepeat();
    }

    /**
     * A repeat value of true calls onTimeout and false calls onRepeat. The listener is copied to a
     * local first, so a concurrent cancel cannot null it between the check and the call.
     */
    private static class DelayedTask implements Runnable {
        TaskListener listener;
        final boolean repeat;

        DelayedTask(TaskListener listener, final boolean repeat) {
            this.listener = listener;
            this.repeat = repeat;
        }

        @Override
        public void run() {
            if (this.repeat) {
                final TaskListener listener = this.listener;
                if (listener != null) {
                    listener.onTimeout();
                }
            }
            else {
                final TaskListener listener = this.listener;
                if (listener != null) {
                    listener.onRepeat();
                }
            }
        }
    }
}
