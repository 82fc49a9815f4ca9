/*
 * Runs a Runnable once or repeatedly after a delay on a java.util.Timer, and lets callers stop the
 * countdown and later resume it for only the part that is left. The static schedule methods build
 * an instance and start the first Timer. stop cancels that Timer and records how much time has
 * passed, resume starts a fresh Timer for the remainder, and pause cancels and forgets progress.
 * The Timer thread and callers share startTime, delay, elapsedTime and timer, guarded by lock in
 * the task's finally block and in pause, stop and resume. Failures from the task or from Timer
 * calls are caught and logged, not thrown.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.common.decrypt_string;

import java.util.Timer;
import java.util.TimerTask;

public class PausableTimer
{
    /**
     * Guards the countdown fields that the Timer's background thread (the task's finally block)
     * and callers of pause, stop and resume both write.
     */
    private final Object lock = new Object();
    private final SdkCore sdk;
    private final Runnable task;
    /**
     * Wall-clock millis when the current countdown began; reset by schedule, by resume and after
     * each periodic run.
     */
    private long startTime;
    /**
     * Length of the current countdown; shrinks to the remainder on resume and goes back to period
     * after a periodic run.
     */
    private long delay;
    /**
     * Assigned only from the delay first passed to schedule, so a periodic timer repeats at that
     * delay even after a shortened resume.
     */
    private long period;
    private boolean repeating;
    /**
     * Set above zero only by stop; resume treats a positive value as progress to continue, and
     * pause and resume reset it to zero.
     */
    private long elapsedTime;
    /**
     * Null when nothing is scheduled: after stop or pause, after a one-shot run, or when creating
     * the Timer failed.
     */
    private Timer timer;

    private PausableTimer(SdkCore sdkCore, Runnable runnable)
    {
        sdk = sdkCore;
        task = runnable;
    }

    public static PausableTimer schedule(long delayMillis, SdkCore sdkCore, Runnable runnable)
    {
        return schedule(delayMillis, false, sdkCore, runnable);
    }

    public static PausableTimer schedule(long delayMillis, final boolean isPeriodic, SdkCore sdkCore, Runnable runnable)
    {
        // A negative delay is rejected up front, since Timer.schedule would throw for it; a delay
        // of zero runs the task as soon as the Timer thread gets to it.
        if (delayMillis < 0)
        {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{ 17919, 188, 158, 145, 145, 144, 139, 223, 156, 141, 154, 158, 139, 154, 223, 158, 223, 140, 156, 151, 154, 155, 138, 147, 154, 155, 223, 139, 150, 146, 154, 141, 209, 223, 182, 145, 137, 158, 147, 150, 155, 223, 153, 150, 141, 154, 223, 139, 150, 146, 154, 223, 143, 158, 140, 140, 154, 155, 223, 150, 145, 197, 223 }) + delayMillis + decrypt_string.decrypt(new int[]{ 6867, 253 }));
        }
        if (runnable == null)
        {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{ 15838, 157, 191, 176, 176, 177, 170, 254, 189, 172, 187, 191, 170, 187, 254, 191, 254, 173, 189, 182, 187, 186, 171, 178, 187, 186, 254, 170, 183, 179, 187, 172, 240, 254, 140, 171, 176, 176, 191, 188, 178, 187, 254, 183, 173, 254, 176, 171, 178, 178, 240 }));
        }
        final PausableTimer pausableTimer = new PausableTimer(sdkCore, runnable);
        pausableTimer.startTime = System.currentTimeMillis();
        pausableTimer.delay = delayMillis;
        pausableTimer.repeating = isPeriodic;
        // The initial delay doubles as the repeat period; for example, schedule(3000, true, ...)
        // fires at 3 s, 6 s, 9 s and so on.
        pausableTimer.period = delayMillis;
        try
        {
            // Each PausableTimer owns its own Timer, and so its own background thread, which
            // cancel later ends.
            pausableTimer.timer = new Timer();
            pausableTimer.scheduleTask(pausableTimer.createTimerTask(), delayMillis, isPeriodic, pausableTimer.period);
        }
        catch (OutOfMemoryError outOfMemoryError)
        {
            sdkCore.getLogger();
            // Creating a Timer starts a thread and can fail with OutOfMemoryError. The error is
            // only logged, at debug level, and the instance is still returned without a running
            // countdown.
            if (Logger2.isDebugEnabled())
            {
                sdkCore.getLogger().logErrorWithThrowable(decrypt_string.decrypt(new int[]{ 55838, 74, 119, 115, 123, 108 }), decrypt_string.decrypt(new int[]{ 32640, 198, 225, 233, 236, 229, 228, 160, 244, 239, 160, 227, 242, 229, 225, 244, 229, 160, 244, 233, 237, 229, 242, 160, 228, 245, 229, 160, 244, 239, 160, 207, 207, 205, 160, 229, 242, 242, 239, 242 }), outOfMemoryError);
            }
        }
        return pausableTimer;
    }

    private void scheduleTask(final TimerTask timerTask, long delayMillis, boolean isPeriodic, long periodMillis)
    {
        // The periodic form repeats with a fixed delay between runs; the other form runs the task
        // once.
        if (isPeriodic)
        {
            this.timer.schedule(timerTask, delayMillis, periodMillis);
        }
        else
        {
            this.timer.schedule(timerTask, delayMillis);
        }
    }

    /**
     * A new TimerTask is built for every schedule because java.util.Timer refuses a task that has
     * already been scheduled, and resume always needs a fresh one.
     */
    private TimerTask createTimerTask()
    {
        return new TimerTask()
        {
            @Override
            public void run()
            {
                try
                {
                    task.run();
                }
                catch (Throwable t)
                {
                    // Catching every Throwable keeps an exception from ending the Timer's thread,
                    // which would stop later periodic runs. When sdk is set, the failure goes to
                    // the debug log and is also reported to the event tracker whatever the log
                    // level.
                    if (sdk != null)
                    {
                        sdk.getLogger();
                        if (Logger2.isDebugEnabled())
                        {
                            sdk.getLogger().logErrorWithThrowable(decrypt_string.decrypt(new int[]{ 35429, 49, 12, 8, 0, 23 }), decrypt_string.decrypt(new int[]{ 57836, 169, 130, 143, 131, 153, 130, 152, 137, 158, 137, 136, 204, 137, 158, 158, 131, 158, 204, 155, 132, 133, 128, 137, 204, 137, 148, 137, 143, 153, 152, 133, 130, 139, 204, 152, 133, 129, 137, 136, 204, 152, 141, 159, 135 }), t);
                        }
                        sdk.getEventTracker().logErrorWithMessage(decrypt_string.decrypt(new int[]{ 54988, 152, 165, 161, 169, 190 }), decrypt_string.decrypt(new int[]{ 28706, 71, 90, 71, 65, 87, 86, 75, 76, 69, 118, 75, 79, 71, 70, 118, 67, 81, 73 }), t);
                    }
                }
                finally
                {
                    // Periodic timers restart their countdown, one-shot timers are released
                    synchronized (lock)
                    {
                        if (repeating)
                        {
                            // Restarting the clock at each run makes getTimeRemaining and stop
                            // measure from the latest run, not from the first.
                            startTime = System.currentTimeMillis();
                            delay = period;
                        }
                        else
                        {
                            timer = null;
                        }
                    }
                }
            }
        };
    }

    public void pause()
    {
        synchronized (lock)
        {
            if (timer != null)
            {
                try
                {
                    // Unlike stop, pause sets elapsedTime to zero in its finally block, so a later
                    // resume finds nothing to continue and schedules nothing.
                    timer.cancel();
                }
                catch (Throwable t)
                {
                    if (sdk != null)
                    {
                        sdk.getLogger();
                        if (Logger2.isDebugEnabled())
                        {
                            sdk.getLogger();
                            if (Logger2.isDebugEnabled())
                            {
                                sdk.getLogger().logErrorWithThrowable(decrypt_string.decrypt(new int[]{ 12135, 51, 14, 10, 2, 21 }), decrypt_string.decrypt(new int[]{ 1376, 37, 14, 3, 15, 21, 14, 20, 5, 18, 5, 4, 64, 5, 18, 18, 15, 18, 64, 23, 8, 9, 12, 5, 64, 3, 1, 14, 3, 5, 12, 12, 9, 14, 7, 64, 20, 9, 13, 5, 18 }), t);
                            }
                        }
                    }
                }
                finally
                {
                    timer = null;
                    elapsedTime = 0L;
                }
            }
        }
    }

    public long getTimeRemaining()
    {
        if (timer != null)
        {
            // While scheduled, the result is delay minus the time since startTime; for example,
            // delay 5000 started 2000 ms ago gives 3000. When stopped, delay minus the recorded
            // elapsedTime gives the same 3000. The fields are read without the lock, and the
            // result can go negative once a run is overdue.
            return delay - (System.currentTimeMillis() - startTime);
        }
        return delay - elapsedTime;
    }

    public void stop()
    {
        synchronized (lock)
        {
            if (timer != null)
            {
                try
                {
                    // A cancelled Timer cannot be scheduled again, which is why resume creates a
                    // new one. Flooring elapsedTime at 1 ms keeps it above zero even when stop
                    // follows right after the start, so resume still reschedules.
                    timer.cancel();
                    // Remember how much of the delay has already passed so it can be resumed
                    elapsedTime = Math.max(1L, System.currentTimeMillis() - startTime);
                }
                catch (Throwable t)
                {
                    if (sdk != null)
                    {
                        sdk.getLogger();
                        if (Logger2.isDebugEnabled())
                        {
                            sdk.getLogger();
                            if (Logger2.isDebugEnabled())
                            {
                                sdk.getLogger().logErrorWithThrowable(decrypt_string.decrypt(new int[]{ 18534, 50, 15, 11, 3, 20 }), decrypt_string.decrypt(new int[]{ 51121, 244, 223, 210, 222, 196, 223, 197, 212, 195, 212, 213, 145, 212, 195, 195, 222, 195, 145, 198, 217, 216, 221, 212, 145, 193, 208, 196, 194, 216, 223, 214, 145, 197, 216, 220, 212, 195 }), t);
                            }
                        }
                    }
                }
                finally
                {
                    // timer is cleared even if cancel failed, so a second stop finds it null and
                    // leaves the recorded elapsedTime alone.
                    timer = null;
                }
            }
        }
    }

    public void resume()
    {
        synchronized (lock)
        {
            // Only a stopped countdown is resumed; a running, paused or already resumed timer has
            // elapsedTime at zero and is left untouched.
            if (elapsedTime > 0L)
            {
                try
                {
                    // For example, delay 5000 stopped after 2000 ms gives end 3000, so the task
                    // fires 3000 ms later and, if repeating, every 5000 ms after that. A negative
                    // end, such as 1000 - 1200, is clamped to 0 because Timer.schedule rejects
                    // negative delays, so the task runs at once.
                    final long end = delay - elapsedTime;
                    delay = end;
                    if (end < 0L)
                    {
                        delay = 0L;
                    }
                    timer = new Timer();
                    scheduleTask(createTimerTask(), delay, repeating, period);
                    // startTime is taken after scheduling, so getTimeRemaining measures from the
                    // restart.
                    startTime = System.currentTimeMillis();
                }
                catch (Throwable t)
                {
                    if (sdk != null)
                    {
                        sdk.getLogger();
                        if (Logger2.isDebugEnabled())
                        {
                            sdk.getLogger();
                            if (Logger2.isDebugEnabled())
                            {
                                sdk.getLogger().logErrorWithThrowable(decrypt_string.decrypt(new int[]{ 51693, 185, 132, 128, 136, 159 }), decrypt_string.decrypt(new int[]{ 22667, 206, 229, 232, 228, 254, 229, 255, 238, 249, 238, 239, 171, 238, 249, 249, 228, 249, 171, 252, 227, 226, 231, 238, 171, 249, 238, 248, 254, 230, 226, 229, 236, 171, 255, 226, 230, 238, 249 }), t);
                            }
                        }
                    }
                }
                finally
                {
                    // Zeroing elapsedTime even on failure makes a second resume call do nothing.
                    elapsedTime = 0L;
                }
            }
        }
    }
}
