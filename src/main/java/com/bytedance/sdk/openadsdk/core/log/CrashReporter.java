/*
 * Writes a crash record through the shared LogAdapter.writer. The record is a header line, the
 * scene type, ad type and ad model, the throwable, a footer line, then a flush. The setters and
 * reportCrash each re-read the writer first, so context set while no writer exists is dropped, and
 * crashes are written only once one is present.
 */
package com.bytedance.sdk.openadsdk.core.log;

import com.bytedance.sdk.component.LogWriter;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

public class CrashReporter {

  /**
   * Created eagerly when the class loads, so getInstance needs no locking.
   */
  private static CrashReporter instance = new CrashReporter();

  private volatile LogWriter logger;

  private int adType;
  private int sceneType;
  private AdModel adModel;

  // 单例模式
  public static CrashReporter getInstance() {
    return instance;
  }

  /**
   * Refreshes the cached writer on every call; a null writer makes the calling method do nothing.
   */
  private boolean initLogger() {
    logger = LogAdapter.writer;
    return logger != null;
  }

  /**
   * The setters return this for chaining, e.g.
   * getInstance().setAdType(1).setSceneType(2).reportCrash(thread, error).
   */
  public CrashReporter setAdModel(AdModel model) {
    if (initLogger()) {
      this.adModel = model;
    }
    return this;
  }

  public CrashReporter setAdType(int type) {
    if (initLogger()) {
      this.adType = type;
    }
    return this;
  }

  public CrashReporter setSceneType(int type) {
    if (initLogger()) {
      this.sceneType = type;
    }
    return this;
  }

  // 核心崩溃上报方法
  public void reportCrash(Thread thread, Throwable throwable) {
    if (initLogger()) {
      // Thread name and id joined by a short separator become the first argument of every line in
      // the record; a null thread uses a fixed fallback string.
      String threadInfo = thread != null ? thread.getName() + decrypt_string.decrypt(new int[]{41174, 251}) + thread.getId() : decrypt_string.decrypt(new int[]{1374});
      String tag = decrypt_string.decrypt(new int[]{46634, 7, 7, 7, 7, 7, 7, 7, 76, 75, 94, 75, 70, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7});
      logger.log(threadInfo, tag);
      // 写入关键业务信息
      logger.log(threadInfo, decrypt_string.decrypt(new int[]{16876, 128, 141, 159, 152, 204, 159, 132, 131, 155, 204, 158, 133, 152, 214}) + sceneType);
      logger.log(threadInfo, decrypt_string.decrypt(new int[]{36403, 95, 82, 64, 71, 19, 64, 91, 92, 68, 19, 82, 87, 71, 74, 67, 86, 9}) + adType);
      logger.log(threadInfo, describeAdModel());

      // 写入异常堆栈
      logger.logThrowable(threadInfo, throwable);

      // 写入崩溃结尾标记
      logger.log(threadInfo, decrypt_string.decrypt(new int[]{25036, 225, 225, 225, 225, 225, 225, 225, 170, 165, 162, 165, 191, 164, 225, 225, 225, 225, 225, 225, 225, 225, 225, 225}));

      // 强制刷新确保数据写入
      LogAdapter.writer.getOutput().flush();
    }
  }



  // 辅助方法
  private String describeAdModel() {
    // A null model writes a fixed placeholder string instead of JSON.
    if (adModel != null) {
      return com.bytedance.sdk.component.utils.ObjectFormatter.format(adModel.toJson()).toString();
    }
    return decrypt_string.decrypt(new int[]{56600});
  }
}
