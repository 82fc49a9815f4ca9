/*
 * Entry points for running an AdRequest with a LoadCallback; executeTask, canExecute and
 * scheduleTask each pass their arguments to gdtadv under indices 184, 185 and 186.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.navigation.download.LoadCallback;

import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

public class TaskDispatcher {
  /**
   * Held in an AtomicInteger, so increments and decrements from different threads are atomic.
   */
  private static final AtomicInteger runningCount = new AtomicInteger();

  public static void executeTask(AdRequest request, LoadCallback callback) {
    gdtadv.getVresult(184, 1, request, callback);
  }

  private static boolean canExecute(AdRequest request) {
    return gdtadv.getZresult(185, 1, request);
  }

  public static void scheduleTask(AdRequest request, LoadCallback callback) {
    gdtadv.getVresult(186, 1, request, callback);
  }
}
