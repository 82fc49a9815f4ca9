/*
 * Measures frame durations for one activity through the window's frame-metrics callbacks. start
 * attaches this object to the activity window with a main-looper Handler, so callbacks and counter
 * updates run on the main thread. Each report except the first-draw frame is turned into frame
 * intervals and passed to recordFrame. unregister detaches it.
 */
package com.qq.e.comm.plugin.monitor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.FrameMetrics;
import android.view.Window;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

class FrameMetricsMonitor extends ActivityMonitor implements Window.OnFrameMetricsAvailableListener {
  private static final String TAG = "d";

  private final Handler handler = new Handler(Looper.getMainLooper());

  public FrameMetricsMonitor(Activity activity, long frameIntervalNs) {
    super(activity, frameIntervalNs);
  }

  @Override
  String getTag() {
    return TAG;
  }

  @Override
  protected void unregister() {
    try {
      // Throws IllegalArgumentException when the listener was never added, for example when a
      // pause arrives before start. That case is logged and ignored.
      activity.getWindow().removeOnFrameMetricsAvailableListener(this);
    } catch (IllegalArgumentException e) {
      Logger2.warn(getTag(),
          decrypt_string.decrypt(new int[] { 51806,44, 59, 51, 49, 40, 59, 17, 48, 24, 44, 63, 51, 59, 19, 59, 42, 44, 55, 61, 45, 31, 40, 63, 55, 50, 63, 60, 50, 59, 18, 55, 45, 42, 59, 48, 59, 44, 126, 56, 63, 55, 50 }));
    }
  }

  @Override
  public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
    FrameMetrics metrics = new FrameMetrics(frameMetrics);

    boolean push = metrics.getMetric(FrameMetrics.FIRST_DRAW_FRAME) == 1;
    if (push) {
      // 首帧不计入统计
      Logger2.debugMessage(TAG,
          decrypt_string.decrypt(new int[] { 25360,127, 126, 86, 98, 113, 125, 117, 93, 117, 100, 98, 121, 115, 99, 81, 102, 113, 121, 124, 113, 114, 124, 117, 60, 48, 121, 119, 126, 127, 98, 117, 48, 118, 121, 98, 99, 100, 86, 98, 113, 125, 117 }));
      return;
    }

    // Converts the duration to whole frame intervals, not milliseconds. For example, 40,000,000 ns
    // over 16,666,666 ns is 2.4, truncated to 2, which lands in under3Count.
    int metricDrawTime = (int) ((float) metrics.getMetric(FrameMetrics.TOTAL_DURATION) / frameIntervalNs);
    recordFrame(metricDrawTime);
  }

  @Override
  public void start() {
    super.start();
    // start is reached from onActivityResumed after each pause, so every pause and resume cycle
    // detaches and re-attaches the listener.
    activity.getWindow().addOnFrameMetricsAvailableListener(this, handler);
  }
}
