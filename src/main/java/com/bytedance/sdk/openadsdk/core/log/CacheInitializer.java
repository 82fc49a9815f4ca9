/*
 * Sets up a file-backed logger from a CacheConfig and gates static logging helpers on the result.
 * initWithConfig is the entry point. Before success it runs initCache, which checks the config, an
 * existing LogAdapter.writer, context availability and the enabled flag, then builds a JSON config
 * for AdLogger.logJson. After success it either changes the level and schedules initialize five
 * seconds later, or flushes. Every logging helper reads the shared volatile initialized flag and
 * drops messages until it is set.
 */
package com.bytedance.sdk.openadsdk.core.log;

import android.content.Context;

import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.ContextUtils;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkSettings;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheInitializer {

  /**
   * Set only by initCache after AdLogger.logJson succeeds and never reset here, so later
   * initWithConfig calls take the already-initialized branch.
   */
  private static volatile boolean initialized = false;

  /**
   * Package-private; hands AdLogger.start to a background task through runAsync and returns
   * immediately.
   */
  static void initialize() {
    // 在后台线程执行
    runAsync();
  }

  /**
   * 初始化缓存
   *
   * @param context 上下文
   */
  private static void initCache(Context context, CacheConfig config) {
    String suffix = decrypt_string.decrypt(new int[]{61383, 232, 166, 166});
    String tag = decrypt_string.decrypt(new int[]{46033, 144, 146, 157});
    // Each early return below logs a debug line and leaves initialized false, so a later
    // initWithConfig call can try again.
    if (config == null) {
      Logger2.debug(tag, decrypt_string.decrypt(new int[]{49547, 200, 199, 171, 229, 228, 255, 171, 226, 229, 226, 255, 171, 237, 228, 249, 171, 229, 228, 171, 248, 238, 255, 255, 226, 229, 236, 171, 232, 228, 229, 237, 226, 236}));
      return;
    }
    // An existing LogAdapter.writer stops setup before any configuration is built.
    if (LogAdapter.writer != null) {
      Logger2.debug(tag, decrypt_string.decrypt(new int[]{46875, 87, 116, 124, 59, 111, 116, 59, 111, 116, 116, 119, 104}));
      return;
    }
    if (!ContextUtils.isAvailable(AppContextHolder.getContext())) {
      Logger2.debug(tag, decrypt_string.decrypt(new int[]{34241, 174, 175, 173, 184, 225, 172, 160, 168, 175, 225, 177, 179, 174, 162, 164, 178, 178, 225, 168, 175, 168, 181, 225, 130, 141}));
      return;
    }
    if (!config.isEnabled()) {
      Logger2.debug(tag, decrypt_string.decrypt(new int[]{12149, 6, 16, 1, 1, 28, 27, 18, 85, 27, 26, 1, 85, 26, 5, 16, 27, 85, 54, 57}));
      return;
    }
    // The same suffix is appended to both paths, one under the cache directory and one under the
    // files directory.
    String dirPath = context.getCacheDir().getPath();
    String filePath = context.getFilesDir().toString();
    try {
      JSONObject logConfigJSON = new JSONObject();
      logConfigJSON.putOpt(decrypt_string.decrypt(new int[]{25867, 105, 126, 109, 109, 110, 121, 84, 111, 98, 121, 84, 123, 106, 127, 99}), dirPath + suffix);
      logConfigJSON.putOpt(decrypt_string.decrypt(new int[]{21412, 200, 203, 195, 251, 192, 205, 214, 251, 212, 197, 208, 204}), filePath + suffix);
      logConfigJSON.putOpt(decrypt_string.decrypt(new int[]{51291, 56, 52, 54, 43, 41, 62, 40, 40}), true);
      logConfigJSON.putOpt(decrypt_string.decrypt(new int[]{42044, 89, 82, 95, 78, 69, 76, 72}), true);
      logConfigJSON.putOpt(decrypt_string.decrypt(new int[]{4897, 77, 68, 87, 68, 77}), config.getMaxCount());
      logConfigJSON.putOpt(decrypt_string.decrypt(new int[]{26649, 117, 118, 126, 70, 127, 112, 117, 124, 70, 124, 97, 105, 70, 125, 120, 96, 106}), config.getMaxAge());
      // Megabytes become bytes with int arithmetic: 10 gives 10485760, while 2048 or more
      // overflows int.
      logConfigJSON.putOpt(decrypt_string.decrypt(new int[]{50407, 138, 134, 159, 184, 131, 142, 149, 184, 148, 142, 157, 130}), config.getMaxSizeMb()*1024*1024);
      // A fixed 2097152, that is 2*1024*1024, independent of the config.
      logConfigJSON.putOpt(decrypt_string.decrypt(new int[]{13956, 244, 225, 246, 219, 247, 237, 254, 225}), 2097152);

      logConfigJSON.putOpt(decrypt_string.decrypt(new int[]{14167, 56, 49, 49, 59, 56, 54, 51, 8, 58, 54, 62, 57, 8, 32, 37, 62, 35, 50}), true);
      // Only a true result registers CacheCleanTask, records the SDK identifier, sets the tag and
      // marks initialization done before AdLogger.stop is called.
      if (AdLogger.logJson(context, logConfigJSON)) {
        Logger2.register(new CacheCleanTask());
        AdLogger.logWithContext(context, decrypt_string.decrypt(new int[]{58240, 179, 184, 185, 178}), SdkSettings.getInstance().getIdentifier());
        AdLogger.setTag(decrypt_string.decrypt(new int[]{28526, 3, 1, 0, 64, 20, 7, 4, 7, 11, 15, 30, 7, 64, 13, 1, 3}));
        initialized = true;
        AdLogger.stop();
      } else {
        Logger2.info(tag, decrypt_string.decrypt(new int[]{42336, 9, 14, 9, 20, 64, 6, 1, 9, 12, 5, 4}));
      }
    } catch (JSONException e) {
      Logger2.info(tag, decrypt_string.decrypt(new int[]{37962, 35, 36, 35, 62, 106, 44, 43, 35, 38, 47, 46, 112}) + e.getMessage());
    }
  }

  public static void initWithConfig(CacheConfig config) {
    // The context comes from AppContextHolder, not from the caller.
    if (!initialized) {
      initCache(AppContextHolder.getContext(), config);
    } else {
      // 已初始化：配置启用时更新设置并延迟重新执行，否则调用 flush
      if (config != null && config.isEnabled()) {
        // The config's max count, written as a size field during setup, is passed here as the log
        // level.
        AdLogger.setLogLevel(config.getMaxCount());
        // After 5000 ms, initialize starts AdLogger again on a background task.
        HandlerUtils.getHandler().postDelayed(new Runnable() {
          @Override
          public void run() {
            initialize();
          }
        }, 5000);
      } else {
        // A null or disabled config after initialization only flushes; it does not undo the setup.
        AdLogger.flush();
      }
    }
  }

  private static void runAsync() {
    // 提交异步任务
    TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[]{38000, 22, 21, 4, 19, 24, 47, 28, 23, 47, 19, 31, 29, 29, 17, 30, 20})) {
      @Override
      public void run() {
        AdLogger.start();
      }
    });
  }

  // 日志记录方法 - 只有在初始化成功后才记录日志
  public static void logInfo(String tag, String message) {
    // Each helper below drops its message silently until initialized is true, and the AdLogger
    // method called is the one in its body, e.g. logError calls AdLogger.warn.
    if (!initialized) {
      return;
    }
    AdLogger.debug(tag, message);
  }

  public static void logWarn(String tag, String message) {
    if (!initialized) {
      return;
    }
    AdLogger.info(tag, message);
  }

  public static void logError(String tag, String message) {
    if (!initialized) {
      return;
    }
    AdLogger.warn(tag, message);
  }

  public static void logDebug(String tag, String message) {
    if (!initialized) {
      return;
    }
    AdLogger.error(tag, message);
  }

  /**
   * Overloads with a throwable pass it on; the two-argument logInfo at the end logs only the
   * throwable through errorWithThrowable.
   */
  public static void logInfo(String tag, String message, Throwable throwable) {
    if (!initialized) {
      return;
    }
    AdLogger.debugWithThrowable(tag, message, throwable);
  }

  public static void logVerbose(String tag, String message) {
    if (!initialized) {
      return;
    }
    AdLogger.verbose(tag, message);
  }

  public static void logWarn(String tag, String message, Throwable throwable) {
    if (!initialized) {
      return;
    }
    AdLogger.infoWithThrowable(tag, message, throwable);
  }

  public static void logInfo(String tag, Throwable throwable) {
    if (!initialized) {
      return;
    }
    AdLogger.errorWithThrowable(tag, throwable);
  }
}
