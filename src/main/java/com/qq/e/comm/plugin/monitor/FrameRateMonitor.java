/*
 * Measures how long an activity's frames take and reports the distribution once when that activity
 * is destroyed. The constructor derives the frame interval from the display refresh rate and
 * chooses FrameMetricsMonitor on API 24 and above, otherwise FallbackFrameMonitor. startMonitor
 * starts that monitor and registers a destroy listener. The listener stops the monitor and reports
 * a single packed score under eventId. Nothing is measured or reported until startMonitor is
 * called.
 */
package com.qq.e.comm.plugin.monitor;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.ads.comm.plugin.util.ActivityLifecycleAdapter;
import com.qq.ads.comm.plugin.util.Logger2;

/**
 * 统计 Activity 的帧耗时分布，并在 Activity 销毁时上报。
 */
public class FrameRateMonitor {
  private static final String TAG = "e";

  private final Activity activity;
  private final int eventId;
  private final FrameMonitorApi monitor;

  public FrameRateMonitor(Activity activity, int eventId) {
    this.activity = activity;
    this.eventId = eventId;

    // 单帧时长（纳秒）
    long interval;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      WindowManager w = (WindowManager) activity.getSystemService(decrypt_string.decrypt(new int[] { 8452,115, 109, 106, 96, 107, 115 }));
      // For example, 60 Hz gives about 16,666,666 ns and 120 Hz about 8,333,333 ns.
      interval = (long) (1E9f / w.getDefaultDisplay().getMode().getRefreshRate());
    } else {
      // Assumes a 60 Hz display.
      interval = 16666666L;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      monitor = new FrameMetricsMonitor(activity, interval);
    } else {
      monitor = new FallbackFrameMonitor(activity, interval);
    }
  }

  private void registerStopListener() {
    activity.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
      @Override
      public void onActivityDestroyed(Activity act) {
        super.onActivityDestroyed(act);
        if (act != activity) {
          return;
        }

        // The listener removes itself on the first destroy of this activity, so the stats are
        // reported exactly once.
        act.getApplication().unregisterActivityLifecycleCallbacks(this);
        Logger2.debugMessage(TAG,
            decrypt_string.decrypt(new int[] { 34574,97, 96, 79, 109, 122, 103, 120, 103, 122, 119, 74, 107, 125, 122, 124, 97, 119, 107, 106, 34, 46, 104, 126, 125, 46, 125, 122, 97, 126 }));
        monitor.stop();
        reportStats();
      }
    });
  }

  private void reportStats() {
    FrameMonitorApi.FrameStats stats = monitor.getStats();

    // Packs the counts into groups of three decimal digits. For example, over42=2, under42=5,
    // under24=30 and under9=400 give 2,005,030,400. A count of 1,000 or more spills into the next
    // group, and under3Count adds nothing.
    long score = stats.over42Count * 1000000000L
        + stats.under42Count * 1000000L
        + stats.under24Count * 1000L
        + stats.under9Count
        + stats.under3Count * 0;

    IntParamBuilder builder = new IntParamBuilder(eventId);
    builder.setLongParam(score);
    ReportManager.report(builder);

    Logger2.debugFormat(TAG,
        decrypt_string.decrypt(new int[] { 19584,198, 208, 211, 160, 78431, 116513, 78419, 76572, 111514, 138, 206, 239, 242, 237, 225, 236, 186, 160, 227, 239, 245, 238, 244, 160, 189, 160, 165, 243, 172, 160, 138, 205, 233, 228, 228, 236, 229, 186, 160, 227, 239, 245, 238, 244, 160, 189, 160, 165, 243, 172, 160, 138, 200, 233, 231, 232, 186, 160, 227, 239, 245, 238, 244, 160, 189, 160, 165, 243, 172, 138, 198, 242, 239, 250, 229, 238, 186, 160, 227, 239, 245, 238, 244, 160, 189, 160, 165, 243, 172, 160, 138, 244, 242, 225, 227, 229, 214, 225, 236, 245, 229, 186, 160, 165, 243, 138 }),
        new Object[] { stats.under9Count, stats.under24Count, stats.under42Count, stats.over42Count, score });
  }

  public void startMonitor() {
    // Below API 16 the monitor is neither started nor given a destroy listener, so nothing is
    // reported.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      Logger2.warn(TAG,
          decrypt_string.decrypt(new int[] { 49410,106065, 103247, 111434, 108078, 102159, 107565, 107011, 34, 100, 114, 113, 34, 108994, 109641 }));
      return;
    }
    monitor.start();

    registerStopListener();
  }
}
