/*
 * Thread for preload work that lowers itself to Android's background priority before running its
 * task, so prefetching competes less with foreground threads.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.os.Process;

import com.bytedance.sdk.component.thread.pool.NamedThread;
import com.common.decrypt_string;

class PriorityThread extends NamedThread {
  final PreloadThreadFactory factory;

  PriorityThread(PreloadThreadFactory factory, Runnable target) {
    super(target, decrypt_string.decrypt(new int[]{48109, 189, 159, 136, 129, 130, 140, 137, 136, 159, 201, 217, 201, 220}));
    this.factory = factory;
  }

  @Override
  public void run() {
    try {
      // A failure to change the priority is only printed, and the task still runs.
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    super.run();
  }
}
