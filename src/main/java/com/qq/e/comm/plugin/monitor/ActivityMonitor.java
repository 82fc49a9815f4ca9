/*
 * Base class for per-activity frame-time monitors. It registers for application lifecycle
 * callbacks when constructed and ignores events from other activities. Resume starts monitoring
 * unless it is already started. Pause clears started and calls the subclass's unregister. Destroy
 * or stop removes the lifecycle callbacks. Subclasses feed values into recordFrame, which sorts
 * them into five counters, and getStats snapshots the counters.
 */
package com.qq.e.comm.plugin.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class ActivityMonitor implements FrameMonitorApi, Application.ActivityLifecycleCallbacks {
  protected final Activity activity;
  /**
   * Keeps repeated resumes from calling start twice. Pause clears it, so the next resume starts
   * again.
   */
  protected final AtomicBoolean started;

  /**
   * Nanoseconds per frame, used by subclasses to scale the durations they report.
   */
  protected final long frameIntervalNs;
  protected int under3Count;
  protected int under9Count;
  protected int under24Count;
  protected int under42Count;
  protected int over42Count;

  public ActivityMonitor(Activity activity, long frameIntervalNs) {
    this.activity = activity;
    this.frameIntervalNs = frameIntervalNs;
    this.started = new AtomicBoolean(false);

    this.activity.getApplication().registerActivityLifecycleCallbacks(this);
  }

  @Override
  public FrameMonitorApi.FrameStats getStats() {
    return new FrameMonitorApi.FrameStats(under3Count, under9Count, under24Count, under42Count, over42Count);
  }

  /**
   * Each bound is an exclusive upper limit: 2 goes to under3Count, 3 to under9Count and 42 to
   * over42Count. Negative values land in under3Count.
   */
  protected void recordFrame(int ms) {
    if (ms < 3) {
      under3Count++;
    } else if (ms < 9) {
      under9Count++;
    } else if (ms < 24) {
      under24Count++;
    } else if (ms < 42) {
      under42Count++;
    } else {
      over42Count++;
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override
  public void onActivityStarted(Activity activity) {

  }

  @Override
  public final void onActivityResumed(Activity activity) {
    if (activity != this.activity) {
      return;
    }

    if (!started.get()) {
      Logger2.debugMessage(getTag(),
          decrypt_string.decrypt(new int[] { 50395,180, 181, 154, 184, 175, 178, 173, 178, 175, 162, 137, 190, 168, 174, 182, 190, 191, 225, 251, 189, 171, 168, 251, 168, 175, 186, 169, 175 }));
      start();
    }
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    if (activity != this.activity) {
      return;
    }

    Logger2.debugMessage(getTag(),
        decrypt_string.decrypt(new int[] { 38663,104, 105, 70, 100, 115, 110, 113, 110, 115, 126, 87, 102, 114, 116, 98, 99, 61, 39, 97, 119, 116, 39, 119, 102, 114, 116, 98 }));
    // Clearing the flag before unregister lets a later resume call start and re-attach the
    // subclass listener.
    this.started.set(false);
    unregister();
  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    if (activity != this.activity) {
      return;
    }

    Logger2.debugMessage(getTag(),
        decrypt_string.decrypt(new int[] { 24904,39, 38, 9, 43, 60, 33, 62, 33, 60, 49, 12, 45, 59, 60, 58, 39, 49, 45, 44, 114, 104, 46, 56, 59, 104, 44, 45, 59, 60, 58, 39, 49 }));
    // Unlike pause, this removes the lifecycle callbacks, so no later resume restarts monitoring.
    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
  }

  @Override
  public void start() {
    started.set(true);
  }

  @Override
  public final void stop() {
    // Removes only the lifecycle callbacks. A subclass listener attached by start stays until
    // unregister runs.
    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
  }

  abstract String getTag();

  protected abstract void unregister();
}
