/*
 * Holds a cache's count limit, size limit, two flags and directory, and keeps one process-wide
 * CacheConfig in a volatile static field. init stores the config it is given, or builds one with
 * create in a folder under the app cache directory. create derives limits from the heap and free
 * data-partition space when nothing is stored yet, otherwise halves the stored limits, and then
 * clamps both. getInstance returns null until init has run.
 */
package com.bytedance.sdk.component.cache.lru;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

import java.io.File;

public class DiskCacheConfig implements CacheConfig, Cloneable {

  private long sizeLimit;

  private int countLimit;

  private boolean inMemory;

  private boolean persistent;

  private File dir;

  public DiskCacheConfig(int maxCount, long maxSize, File dir) {
    // A zero limit turns the matching flag off; create never builds a limit below its floor, so
    // both flags are true there.
    this(maxCount, maxSize, maxCount != 0, maxSize != 0, dir);
  }

  public DiskCacheConfig(int maxCount, long maxSize, boolean inMemory, boolean persistent,
      File dir) {
    this.sizeLimit = maxSize;
    this.countLimit = maxCount;
    this.inMemory = inMemory;
    this.persistent = persistent;
    this.dir = dir;
  }

  @ATSMethod(1)
  @Override
  public long getSizeLimit() {
    return sizeLimit;
  }

  @ATSMethod(2)
  @Override
  public int getCountLimit() {
    return countLimit;
  }

  @ATSMethod(3)
  @Override
  public boolean isInMemory() {
    return inMemory;
  }

  @ATSMethod(4)
  @Override
  public boolean isPersistent() {
    return persistent;
  }

  @ATSMethod(5)
  @Override
  public File getDir() {
    return dir;
  }

  @ATSMethod(6)
  @Override
  public boolean isEnabled() {
    return true;
  }

  private static volatile CacheConfig sInstance;

  public static void init(Context context, CacheConfig config) {
    if (config != null) {
      sInstance = config;
    } else {
      String cacheDirName = decrypt_string.decrypt(new int[]{41578,3,7,11,13,15});
      // create reads sInstance before this assignment, so the first call takes the heap and disk
      // path and a later call with a null config halves the previous limits.
      sInstance = create(new File(context.getCacheDir(), cacheDirName));
    }
  }

  public static CacheConfig create(File dir) {
    dir.mkdirs();
    int countLimit;
    long sizeLimit;
    if (sInstance == null) {
      countLimit = (int) Math.min(Runtime.getRuntime().maxMemory() / 16, 31457280);
      // Example: 1 GiB free gives 64 MiB, which is capped to 40 MiB, and the 20 MiB floor below
      // then leaves it at 40 MiB.
      sizeLimit = Math.min(availableDiskBytes() / 16, 40 * 1024 * 1024);
    } else {
      countLimit = Math.min(sInstance.getCountLimit() / 2, 30 * 1024 * 1024);
      sizeLimit = Math.min(sInstance.getSizeLimit() / 2, 40 * 1024 * 1024);
    }
    sizeLimit = Math.max(sizeLimit, 20 * 1024 * 1024);
    countLimit = Math.max(countLimit, 25 * 1024 * 1024);
    return new DiskCacheConfig(countLimit, sizeLimit, dir);
  }

  public static CacheConfig getInstance() {
    return sInstance;
  }

  private static long availableDiskBytes() {
    StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
    long blockSize = stat.getBlockSize();
    long availableBlocks = stat.getAvailableBlocks();
    // Both factors are long when multiplied, so large partitions do not overflow int.
    return availableBlocks * blockSize;
  }

}
