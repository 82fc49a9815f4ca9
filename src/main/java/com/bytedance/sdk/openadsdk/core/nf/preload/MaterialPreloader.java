/*
 * Downloads a batch of described packages into app-private directories on background threads and
 * reports how each download ended. preload parses a JSON array into PreloadItem records and hands
 * them to downloadAll. downloadAll takes an inter-process file lock, runs one downloadItem task
 * per item and waits for all of them, then closes the lock stream and clears the cache directory.
 * For each item, doDownload checks remote settings and files already on disk, fetches the file,
 * moves it into the temp directory and writes a JSON descriptor into the final directory.
 * reportResult may then record the item in the shared downloadedFileNames map, which later calls
 * consult to skip the same file.
 */
package com.bytedance.sdk.openadsdk.core.nf.preload;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.api.bridge.value.builder.ResultBuilder;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.lb.download.DownloadTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.device.StoreProvider;
import com.bytedance.sdk.openadsdk.core.settings.RemoteSettings;
import com.bytedance.sdk.openadsdk.core.request.AdComponentHolder;
import com.bytedance.sdk.openadsdk.core.nf.abi.AbiDetector;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton; the only instance is INSTANCE, because the constructor is private.
 */
public class MaterialPreloader {
  /**
   * The three subdirectory names below are resolved against getPreloadDir. A download is written
   * to the cache directory first, then renamed into the temp directory, and its descriptor goes to
   * the final directory.
   */
  private static final String tempDirName = File.separator + decrypt_string.decrypt(new int[] {6502, 8, 3, 30, 18});
  private static final String cacheDirName = File.separator + decrypt_string.decrypt(new int[] {2582, 98, 123, 102});
  private static final String finalDirName = File.separator + decrypt_string.decrypt(new int[] {51958, 149, 153, 152, 144});
  /**
   * Created eagerly when the class loads, so getInstance needs no locking.
   */
  private static final MaterialPreloader INSTANCE = new MaterialPreloader();
  /**
   * Maps a package name to the temp file name accepted by the listener. reportResult writes it and
   * doDownload reads it to return 21 for a file that was already handed over. It is static, so it
   * lasts as long as the class is loaded.
   */
  private static final HashMap<String, String> downloadedFileNames;
  /**
   * Static timestamps set around task.execute in doDownload. downloadItem reports their difference
   * as the download duration.
   */
  private static long downloadStartTime;
  private static long downloadEndTime;
  /**
   * Stream whose channel holds the lock taken in acquireLock. The lock lasts until cleanOldFiles
   * closes this stream.
   */
  private FileOutputStream lockStream;
  /**
   * Listener for reportResult and reportEvent. Both do nothing while it is null.
   */
  private EventListener eventListener;

  static {
    downloadedFileNames = new HashMap<>();
  }

  private MaterialPreloader() {
  }

  public static MaterialPreloader getInstance() {
    return INSTANCE;
  }

  /**
   * Returns at once for a null or empty array. Otherwise parsing and downloading run off the
   * calling thread, and any Throwable from them is logged, not thrown to the caller.
   */
  public void preload(final JSONArray array) {
    if (array == null || array.length() == 0) {
      return;
    }
    // Takes the application context, so the background work does not hold on to a shorter-lived
    // context.
    final Context context = AppContextHolder.getContext().getApplicationContext(); 
    TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[] {25185, 20, 17, 5, 0, 21, 4, 49, 13, 20, 6, 8, 15})) {
      @Override
      public void run() {
        try {
          downloadAll(context, parseItems(array));
        } catch (Throwable e) {
          String msg = decrypt_string.decrypt(new int[] {49239, 2, 57, 50, 47, 39, 50, 52, 35, 50, 51, 119, 50, 37, 37, 56, 37, 119, 32, 63, 50, 57, 119, 34, 39, 51, 54, 35, 50, 109, 119}) + e;
          Logger2.debug(decrypt_string.decrypt(new int[] {48193, 17, 45, 52, 38, 40, 47, 20, 49, 37, 32, 53, 36, 51}), msg);
        }
      }
    });
  }

  /**
   * Decides the effective policy from the item's value and the remote per-package value. A value
   * of -1 means use the remote value as is. 1, 2 and 3 are kept. 4 and 5 refuse at once. Any other
   * value, such as the parse default -2, takes the remote value with 3 turned into 1. Example:
   * item -2 with remote 3 becomes 1, so Wi-Fi is required, but item -1 with remote 3 stays 3 and
   * refuses.
   */
  private boolean canDownloadOnNetwork(Context context, int networkPolicy, String pkg) {
    int pNetworkPolicy = RemoteSettings.getInstance().getPluginNetworkPolicy(pkg);
    if (networkPolicy == -1) {
      networkPolicy = pNetworkPolicy;
    } else if (networkPolicy != 1 && networkPolicy != 2 && networkPolicy != 3) {
      if (networkPolicy == 4 || networkPolicy == 5) {
        return false;
      }
      networkPolicy = pNetworkPolicy == 3 ? 1 : pNetworkPolicy;
    }
    // Policy 1 allows Wi-Fi only, 3 to 5 refuse, and every other value, 2 included, allows any
    // network.
    switch (networkPolicy) {
      case 1:
        return NetworkUtils.isWifi(context);
      case 3:
      case 4:
      case 5:
        return false;
      default:
        return true;
    }
  }

  /**
   * Runs under a process-wide file lock so that two processes do not write the same directories at
   * once. If the lock is not taken, nothing is downloaded, but the finally block still runs
   * cleanOldFiles.
   */
  private void downloadAll(Context context, List<PreloadItem> items) {
    Logger2.debug(decrypt_string.decrypt(new int[] {57213, 45, 17, 8, 26, 20, 19, 40, 13, 25, 28, 9, 24, 15}), decrypt_string.decrypt(new int[] {26436, 20, 54, 33, 52, 37, 54, 33, 100, 48, 43, 100, 32, 43, 51, 42, 40, 43, 37, 32}));
    synchronized (decrypt_string.decrypt(new int[] {16801, 254, 254, 213, 213, 254, 209, 205, 254, 212, 209, 254, 205, 206, 194, 202, 254, 254})) {
      try {
        if (acquireLock(context)) {
          Logger2.debug(decrypt_string.decrypt(new int[] {25035, 155, 167, 190, 172, 162, 165, 158, 187, 175, 170, 191, 174, 185}), decrypt_string.decrypt(new int[] {2081, 114, 85, 64, 83, 85, 1, 69, 78, 86, 79, 77, 78, 64, 69, 27, 1}) + items.size());
          int count = items.size();
          // One count per item. Each task counts down after downloadItem returns, so await waits
          // until every item has finished. With an empty list the count is zero and await returns
          // at once.
          final CountDownLatch latch = new CountDownLatch(count);
          for (final PreloadItem item : items) {
            TaskExecutor.execute(new AsyncTask2(decrypt_string.decrypt(new int[] {56203, 251, 231, 171, 239, 228, 252, 229, 231, 228, 234, 239})) {
              @Override
              public void run() {
                downloadItem(context, item);
                latch.countDown();
              }
            });
          }
          // Blocks the preload thread while the item tasks run in parallel on the executor. An
          // interrupt leads to the catch below.
          latch.await();
          Logger2.debug(decrypt_string.decrypt(new int[] {26595, 179, 143, 150, 132, 138, 141, 182, 147, 135, 130, 151, 134, 145}), decrypt_string.decrypt(new int[] {61528, 29, 54, 60, 120, 60, 55, 47, 54, 52, 55, 57, 60}));
        } else {
          Logger2.debug(decrypt_string.decrypt(new int[] {12702, 206, 242, 235, 249, 247, 240, 203, 238, 250, 255, 234, 251, 236}), decrypt_string.decrypt(new int[] {3943, 35, 8, 16, 9, 11, 8, 6, 3, 71, 22, 18, 14, 19, 75, 71, 10, 6, 30, 5, 2, 71, 8, 19, 15, 2, 21, 71, 23, 21, 8, 4, 2, 20, 20, 71, 14, 20, 71, 3, 8, 16, 9, 11, 8, 6, 3, 14, 9, 0}));
        }
      } catch (Exception e) {
        // Failures of the whole batch are reported with code 14 and the exception message, under
        // the same 6466 value that downloadItem uses for the special package.
        EventReporter2.getInstance().reportDetails(decrypt_string.decrypt(new int[] {13390}), 6466, 0, decrypt_string.decrypt(new int[] {52398}), 14, e.getMessage(), 0);
        Logger2.error(decrypt_string.decrypt(new int[] {55192, 200, 244, 237, 255, 241, 246, 205, 232, 252, 249, 236, 253, 234}), decrypt_string.decrypt(new int[] {6047, 215, 254, 241, 251, 243, 250, 191, 249, 246, 243, 250, 191, 250, 237, 237, 240, 237, 165, 191}) + e);
      } finally {
        // Runs on success, on failure and when the lock was not taken. Closing lockStream here
        // releases the file lock taken in acquireLock.
        cleanOldFiles(context);
      }
    }
  }

  // Takes an exclusive lock on a file in the cache dir so only one preload runs at a time.
  private boolean acquireLock(Context context) {
    final String TAG = decrypt_string.decrypt(new int[] {4241, 193, 253, 228, 246, 248, 255, 196, 225, 245, 240, 229, 244, 227});
    
    try {
      File cacheDir = getCacheDir(context);
      if (!cacheDir.exists()) {
        cacheDir.mkdirs();
      }

      // The lock file lives in the cache directory, next to the partial downloads that
      // cleanOldFiles later deletes.
      File fileLockFile = new File(cacheDir, decrypt_string.decrypt(new int[] {60706, 87, 82, 70, 67, 86, 71, 12, 78, 77, 65, 73}));
      if (!fileLockFile.exists()) {
        Logger2.debug(TAG, decrypt_string.decrypt(new int[] {10947, 160, 177, 166, 162, 183, 166, 227, 175, 172, 160, 168, 227, 165, 170, 175, 166}));
        fileLockFile.createNewFile();
      }

      // Checked again because createNewFile can fail without throwing, for example when another
      // process creates the file at the same moment.
      if (!fileLockFile.exists()) {
        Logger2.error(TAG, decrypt_string.decrypt(new int[] {44313, 122, 107, 124, 120, 109, 124, 57, 117, 118, 122, 114, 57, 127, 112, 117, 124, 57, 127, 120, 112, 117, 124, 125}));
        return false;
      }

      lockStream = new FileOutputStream(fileLockFile);
      // tryLock does not block; it returns null when another process holds the lock. If this
      // process already holds an overlapping lock, the channel throws instead, and the catch below
      // turns that into false. The FileLock is not kept, because closing lockStream releases it.
      FileLock lock = lockStream.getChannel().tryLock();
      if (lock == null || !lock.isValid()) {
        Logger2.error(TAG, decrypt_string.decrypt(new int[] {64018, 83, 113, 99, 103, 123, 96, 119, 50, 116, 123, 126, 119, 50, 126, 125, 113, 121, 50, 116, 115, 123, 126, 119, 118}));
        lockStream.close();
        return false;
      }
    } catch (Throwable e) {
      // Closes the stream on any failure so that no descriptor is left open. A failure on close is
      // ignored, since the result is false either way.
      if (lockStream != null) {
        try {
          lockStream.close();
        } catch (IOException ignore) {
          // ignore 
        }
      }
      Logger2.error(TAG, decrypt_string.decrypt(new int[] {42163, 231, 193, 202, 147, 212, 214, 199, 147, 213, 218, 223, 214, 147, 223, 220, 208, 216, 147, 213, 210, 218, 223, 214, 215, 137}) + e);
      return false;
    }
    return true;
  }

  /**
   * Releases the lock first, then deletes every entry of the cache directory except the single
   * name compared below. Finished downloads were already renamed into the temp directory, so only
   * leftover partial files remain here.
   */
  private void cleanOldFiles(Context context) {
    if (lockStream != null) {
      try {
        lockStream.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    File cacheDir = getCacheDir(context);
    if (!cacheDir.exists()) {
      return;
    }
    File[] files = cacheDir.listFiles();
    for (File file : files) {
      try {
        if (!decrypt_string.decrypt(new int[] {58875, 142, 139, 159, 154, 143, 158, 213, 151, 148, 152, 144}).equals(file.getName())) {
          file.delete();
        }
      } catch (Exception e) {
        Logger2.debug(decrypt_string.decrypt(new int[] {39710, 78, 114, 107, 121, 119, 112, 75, 110, 122, 127, 106, 123, 108}), decrypt_string.decrypt(new int[] {40488, 76, 77, 68, 77, 92, 77, 8, 78, 65, 68, 77, 8, 78, 73, 65, 68, 77, 76, 18, 8}) + e);
      }
    }
  }

  /**
   * Private app directory that holds the cache, temp and final subdirectories.
   */
  private static File getPreloadDir(Context context) {
    return context.getDir(decrypt_string.decrypt(new int[] {16220, 40, 40, 3, 44, 61, 50, 59, 48, 57, 3, 62, 37, 55, 42, 3, 58, 53, 48, 57}), Context.MODE_PRIVATE);
  }

  private static File getCacheDir(Context context) {
    return new File(getPreloadDir(context), cacheDirName);
  }

  private static File getTempDir(Context context) {
    return new File(getPreloadDir(context), tempDirName);
  }

  private static File getFinalDir(Context context) {
    return new File(getPreloadDir(context), finalDirName);
  }

  /**
   * True only when the package name equals one fixed string. That package skips the
   * remote-settings checks and follows its own version rules in doDownload.
   */
  private static boolean isSpecialPackage(PreloadItem item) {
    return decrypt_string.decrypt(new int[] {20664, 219, 215, 213, 150, 218, 193, 204, 221, 220, 150, 200, 217, 214, 223, 212, 221}).equals(item.packageName);
  }

  /**
   * Turns the outcome into a code and a message. 20 means the network policy refused the download,
   * in which case the message joins the remote and item policies. Any other code comes from
   * doDownload or from a thrown PreloadException. Only thrown failures call reportEvent with 1004.
   * Every path ends in one reportDetails call.
   */
  private void downloadItem(Context context, PreloadItem item) {
    int resultCode;
    String resultMsg;
    try {
      if (!canDownloadOnNetwork(context, item.networkPolicy, item.packageName)) {
        resultCode = 20;
        resultMsg = String.valueOf(RemoteSettings.getInstance().getPluginNetworkPolicy(item.packageName)) + decrypt_string.decrypt(new int[] {19098, 160}) + item.networkPolicy;
      } else {
        // reportResult runs only after doDownload returns normally. A thrown PreloadException
        // skips it and goes to the catch below.
        resultCode = doDownload(context, getCacheDir(context), item);
        reportResult(item, resultCode);
        resultMsg = decrypt_string.decrypt(new int[] {29078});
      }
    } catch (PreloadException e) {
      resultCode = e.getCode();
      resultMsg = e.getMessage();
      reportEvent(item.packageName, 1004);
    }
    String msg = decrypt_string.decrypt(new int[] {39438, 74, 97, 121, 96, 98, 97, 111, 106, 46, 38}) + item.packageName + decrypt_string.decrypt(new int[] {33789, 209}) + item.version + decrypt_string.decrypt(new int[] {44544, 41, 58, 32}) + resultCode + decrypt_string.decrypt(new int[] {18302, 82, 94}) + resultMsg;
    Logger2.debug(decrypt_string.decrypt(new int[] {13261, 157, 161, 184, 170, 164, 163, 152, 189, 169, 172, 185, 168, 191}), msg);
    int unionBid = isSpecialPackage(item) ? 6466 : 0;
    // The duration is the difference of the static timestamps last set by doDownload. An item that
    // returned before downloading leaves the previous values in place.
    EventReporter2.getInstance().reportDetails(item.packageName, unionBid, item.version, item.url, resultCode, resultMsg, downloadEndTime - downloadStartTime);
  }

  /**
   * Tells the listener about a finished item, unless shouldReport filters the code out. Codes 6
   * (new download), 10 (special package described locally) and 16 (temp file already present)
   * count as success. Any other code is sent as failure code 1004. The values carry the item JSON
   * under 2 and the package under 3.
   */
  private void reportResult(PreloadItem item, int resultCode) {
    EventListener listener = eventListener;
    final String TAG= decrypt_string.decrypt(new int[] {43649,
            209, 237, 244, 230, 232, 239, 212, 241, 229, 224, 245, 228, 243});
    if (listener != null && shouldReport(item, resultCode)) {
      String tag = item.toString();
      ValueSet value = BridgeParams.create()
              .add(2, tag)
              .add(3, item.packageName).build();
      boolean success = resultCode == 6 ||
              resultCode == 10 || resultCode == 16;
      Result result = ResultBuilder.create().success(success)
              .code(!success ? 1004 : 0)
              .values(value).build();
      try {
        ValueSet retValue = eventListener.onEvent(1, result);

        // A true boolean under 4 in the reply means the listener accepted the file. Its name is
        // then remembered for doDownload, and the item tag is stored for the package. Items
        // without a localPath are never recorded.
        if (retValue != null && retValue.booleanValue(4) && item.localPath != null) {
          downloadedFileNames.put(item.packageName, new File(item.localPath).getName());
          saveString(item.packageName, item.tag);
          Logger2.debug(TAG, decrypt_string.decrypt(new int[] {45175, 54,
                  19, 19, 87, 30, 25, 4, 3, 22, 27, 27, 18, 19,
                  87, 7, 28, 16, 77, 87}) + downloadedFileNames.values());
        }
      } catch (Exception e) {
        Logger2.warn(TAG, decrypt_string.decrypt(new int[]{52125, 217, 242, 234, 243, 241, 242, 252, 249, 189, 237, 241,
                189, 249, 242, 243, 248, 177, 189, 255, 232, 233, 189, 244, 243, 238, 233, 252, 241, 241, 189, 248, 239,
                239, 242, 239, 167}) + e.getMessage());
      }
    } else {
      Logger2.debug(TAG, decrypt_string.decrypt(new int[]{32154,
              243, 244, 233, 238, 251, 246, 246, 202, 246, 239, 253, 243, 244, 160, 186, 252, 251, 243, 246, 255, 254,
              186, 244, 245, 186, 244, 245, 238,
              243, 252, 227}));
    }
  }

  /**
   * Codes 21 (already installed or already handed over) and 18 (version matches the remote one)
   * are not sent to the listener. Every other code is.
   */
  private boolean shouldReport(PreloadItem item, int resultCode) {
    isSpecialPackage(item);
    if (resultCode == 21 || resultCode == 18) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * A null package is skipped. Otherwise the tag is stored under the package name, so a later tag
   * for the same package replaces the earlier one.
   */
  private static void saveString(String pkg, String tag) {
    if (pkg == null) {
      return;
    }

    StoreProvider.getStore("tt_sdk_plugin_tags").put(pkg, tag);
  }

  /**
   * Returns a status code, checking in this order: 2 no item or url, 12 no package, 17 package
   * unknown to remote settings, 18 version already matches, 21 installed file present, 19 out of
   * range, 10 special package described locally, 1 no parentId, 16 temp file present, 21 already
   * handed over. After a download it returns 13, 6, 15 or 5. A failed response throws code 9, and
   * any other exception is rethrown as code 14.
   */
  private static int doDownload(Context context, File cacheDir, PreloadItem item) throws PreloadException {
    int code = 0;
    try {
      if (item == null || TextUtils.isEmpty(item.url)) {
        return 2;
      }

      if (TextUtils.isEmpty(item.packageName)) {
        return 12;
      }

      // The special package is exempt from the remote-settings check. Every other package must
      // appear as a key in the remote plugin versions.
      if (!isSpecialPackage(item) && !RemoteSettings.getInstance().getPluginVersions().has(item.packageName)) {
        return 17;
      }

      if (matchesVersion(item)) {
        return 18;
      }

      if (isInstalled(item.version)) {
        return 21;
      }

      if (!isVersionInRange(item)) {
        return 19;
      }

      File finalDir = getFinalDir(context);
      if (!finalDir.exists()) {
        finalDir.mkdirs();
      }
      String finalFileSuffix = decrypt_string.decrypt(new int[] {28293,
              171, 230, 234, 235, 227});
      final String splitter = decrypt_string.decrypt(new int[]
              {24729, 180});
      File finalFile;
      // When the SDK's own version code is at least the requested version, nothing is fetched. A
      // descriptor pinned to the SDK version, with min and max equal and needsRedownload set, is
      // written, and 10 is returned even if that write fails.
      if (isSpecialPackage(item) && (SdkConfig.VERSION_CODE >= item.version)) {
        finalFile = new File(finalDir, (splitter + HashUtils.md5(item.packageName) + splitter +
                SdkConfig.VERSION_CODE) + splitter + SdkConfig.VERSION_CODE + finalFileSuffix);
        item.maxVersion = SdkConfig.VERSION_CODE;
        item.minVersion = item.maxVersion;
        item.needsRedownload = true;
        writeItemFile(finalFile, item);
        return 10;
      }

      if (TextUtils.isEmpty(item.parentId)) {
        return 1;
      }

      String pkgMd5 = HashUtils.md5(item.packageName);
      String parentPkgMd5 = HashUtils.md5(item.parentId);
      // The file name joins md5(parentId), md5(packageName), minVersion and maxVersion with the
      // splitter. For example, hashes P and K with range 100 to 200 give P, K, 100 and 200 with
      // the splitter between each pair. The same name is used for the cache file, the temp file
      // (plus suffix) and the descriptor (plus suffix).
      final String fn = new StringBuilder(parentPkgMd5)
              .append(splitter)
              .append(pkgMd5)
              .append(splitter)
              .append(item.minVersion)
              .append(splitter)
              .append(item.maxVersion)
              .toString();

      File tempDir = getTempDir(context);
      if (!tempDir.exists()) {
        tempDir.mkdirs();
      }

      final String tempFileSuffix = decrypt_string.decrypt(new int[]{31611,
              85, 26, 11, 16});

      final String tempFileName = fn + tempFileSuffix;
      final File tempFile = new File(tempDir, tempFileName);
      // An existing temp file for the same parent, package and range is reused as is. Only its
      // hash and path are filled in before returning 16.
      if (tempFile.exists()) {
        item.md5 = HashUtils.fileMd5(tempFile);
        item.localPath = tempFile.getAbsolutePath();
        return 16;
      }

      // Matches the name the listener accepted earlier in reportResult, so a file already handed
      // over is not fetched again.
      if (tempFile.getName().equals(downloadedFileNames.get(item.packageName))) {
        return 21;
      }

      int unionBid = isSpecialPackage(item) ? 6466 : 0;
      // Reports code 7 with zero duration before the request starts, so a start event exists even
      // if the download then fails.
      EventReporter2.getInstance().reportDetails(item.packageName, unionBid, item.version, item.url, 7, "", 0);

      final File cacheFile = new File(cacheDir, fn);
      final DownloadTask2 task = AdComponentHolder.getInstance().getHttpClientManager().getUploader();
      task.setUrl(item.url);
      task.init(cacheDir.getAbsolutePath(), fn);

      // These static fields are shared by all items, and items download in parallel.
      downloadStartTime = System.currentTimeMillis();
      final Response2 response = task.execute();
      if (response != null && response.isSuccess()) {
        downloadEndTime = System.currentTimeMillis();
        if (!cacheFile.exists()) {
          return 13;
        }

        // Deletes every temp and descriptor file whose name contains this package's hash, whatever
        // its parent or range. This runs only after the new file has arrived, so a failed download
        // leaves the old files in place.
        deleteFilesContaining(tempDir, pkgMd5);
        deleteFilesContaining(finalDir, pkgMd5);

        // The rename moves the file out of the cache directory, which cleanOldFiles empties. If
        // the rename fails, 5 is returned and the cache copy is deleted by that cleanup.
        if (cacheFile.renameTo(tempFile)) {
          final String filename = cacheFile.getName() + finalFileSuffix;
          finalFile = new File(finalDir, filename);
          item.md5 = HashUtils.fileMd5(tempFile);
          item.localPath = tempFile.getAbsolutePath();
          // needsRedownload is true when the requested version is below the version from remote
          // settings, or below 6466 for the special package.
          int curVersion = getItemVersion(item);
          item.needsRedownload = (item.version < curVersion);
          if (writeItemFile(finalFile, item)) {
            code = 6;
          } else {
            code = 15;
          }
        } else {
          code = 5;
        }
      } else {
        if (response != null) {
          throw new PreloadException(9, response.getCode() + decrypt_string.decrypt(new int[] {11945, 137, 147, 137}) + response.getMessage());
        } else {
          throw new PreloadException(9, decrypt_string.decrypt(new int[] {12871, 41, 40, 103, 53, 34, 52, 55, 40, 41, 52, 34}));
        }
      }
    } catch (Exception e) {
      String msg = decrypt_string.decrypt(new int[] {59433, 109, 70, 94, 71, 69, 70, 72, 77, 9, 79, 64, 69, 76, 9, 76, 91, 91, 70, 91, 19, 9}) + e;
      Logger2.error(decrypt_string.decrypt(new int[] {13482, 250, 198, 223, 205, 195, 196, 255, 218, 206, 203, 222, 207, 216}), msg);
      // A PreloadException keeps its code. Any other exception, from file or network calls,
      // becomes code 14 with the original message.
      if (e instanceof PreloadException) {
        throw e;
      } else {
        throw new PreloadException(14, e.getMessage());
      }
    }
    return code;
  }

  /**
   * Inclusive range check. The current version is the SDK version code for the special package,
   * otherwise the parsed remote value, or 0 when that value is absent or not numeric. Example:
   * remote 4500 with a range of 4000 to 5000 passes, while a missing value (0) fails unless
   * minVersion is 0 or less.
   */
  private static boolean isVersionInRange(PreloadItem item) {
    int version = 0;
    if (isSpecialPackage(item)) {
      version = SdkConfig.VERSION_CODE;
    } else if (RemoteSettings.getInstance().getPluginVersions().has(item.packageName)) {
      JSONObject info = RemoteSettings.getInstance().getPluginVersions().optJSONObject(item.packageName);
      if (info != null) {
        version = parseVersion(info.optString(decrypt_string.decrypt(new int[] {23863, 68, 83, 92, 104, 65, 82, 69, 68, 94, 88, 89})));
      }
    }
    return version >= item.minVersion && version <= item.maxVersion;
  }

  /**
   * For the special package, compares against the fixed 6466. Otherwise compares against the
   * parsed remote version. When both the item version and the remote version are missing, both are
   * 0, so the result is true and doDownload returns 18.
   */
  private static boolean matchesVersion(PreloadItem item) {
    boolean isSp = isSpecialPackage(item);
    if (isSp) {
      return item.version == 6466;
    } else {
      JSONObject info = RemoteSettings.getInstance().getPluginVersions()
              .optJSONObject(item.packageName);
      int installedVersion = 0;
      if (info != null) {
        installedVersion = parseVersion(info.optString(decrypt_string.decrypt(new int[] {56954, 10, 22, 15, 29, 19, 20, 37, 12, 31, 8, 9, 19, 21, 20})));
      }
      return installedVersion == item.version;
    }
  }

  /**
   * Looks for a file named with the given version at a fixed path under the parent of the app
   * files directory. It returns false when the files directory is unavailable.
   */
  private static boolean isInstalled(int version) {
    Context context = AppContextHolder.getContext();
    File filesDir = context.getFilesDir();
    if (filesDir == null) {
      return false;
    }
    String apkPath = filesDir.getParent() +
            decrypt_string.decrypt(new int[] {15656, 7, 88, 73, 70, 79, 68, 77, 119, 88, 7}) +
            decrypt_string.decrypt(new int[] {48489, 10, 6, 4, 71, 11, 16, 29, 12, 13, 71, 25, 8, 7, 14, 5, 12}) +
            decrypt_string.decrypt(new int[] {29874, 157, 196, 215, 192, 193, 219, 221, 220, 159}) + version;
    return new File(apkPath).exists();
  }

  /**
   * Gives the version to compare against in doDownload: 6466 for the special package, the parsed
   * remote value for a known package, and 0 otherwise.
   */
  private static int getItemVersion(PreloadItem item) {
    int version = 0;
    if (isSpecialPackage(item)) {
      version = 6466;
    } else if (RemoteSettings.getInstance().getPluginVersions().has(item.packageName)) {
      JSONObject verInfo = RemoteSettings.getInstance().getPluginVersions()
              .optJSONObject(item.packageName);
      if (verInfo != null) {
        version = parseVersion(verInfo.optString(decrypt_string.decrypt(new int[] {61753, 73, 85, 76, 94, 80, 87, 102, 79, 92, 75, 74, 80, 86, 87})));
      }
    }
    return version;
  }

  /**
   * Writes the item's JSON, overwriting any existing file. It returns false only on IOException,
   * which doDownload turns into code 15.
   */
  private static boolean writeItemFile(File file, PreloadItem item) {
    try {
      FileWriter writer = new FileWriter(file);
      writer.write(item.toString());
      writer.close();
    } catch (IOException ex) {
      Logger2.error(decrypt_string.decrypt(new int[] {27826, 226, 222, 199,
              213, 219, 220, 231, 194, 214, 211,
              198, 215, 192}), decrypt_string.decrypt(new int[] {55092, 99, 70, 93, 64, 81, 20, 87, 91, 90, 82, 93, 83, 20, 82, 85, 93, 88, 81, 80, 15}));
      return false;
    }
    return true;
  }

  /**
   * Uses the listFiles filter only to visit names. Each name containing the keyword is deleted
   * inside the callback, and the filter returns false for all, so the returned array is empty and
   * ignored.
   */
  private static void deleteFilesContaining(File dir, final String keyword) {
    dir.listFiles(new FilenameFilter() {
      @Override
      public boolean accept(File dir, String name) {
        if (name != null && name.contains(keyword)) {
          File file = new File(dir, name);
          file.delete();
          String msg = decrypt_string.decrypt(new int[] {40354, 230, 199, 206, 199, 214, 199, 130, 196, 203, 206, 199, 152, 130}) + name;
          Logger2.error(decrypt_string.decrypt(new int[] {25749, 197, 249, 224, 242, 252, 251, 192, 229, 241, 244, 225, 240, 231}), msg);
        }
        return false;
      }
    });
  }

  /**
   * Entries that are not JSON objects are skipped. Missing string fields become empty strings, a
   * missing version becomes 0, and unparsable version bounds become 0.
   */
  private static List<PreloadItem> parseItems(final JSONArray items) {
    List<PreloadItem> result = new ArrayList<>();
    if (items == null) {
      return result;
    }

    for (int i = 0; i < items.length(); i++) {
      JSONObject item = items.optJSONObject(i);
      if (item != null) {
        PreloadItem preloadItem = new PreloadItem();

        preloadItem.packageName = filterValue(item.optString(decrypt_string.decrypt(new int[] {60542,
                14, 31, 29, 21, 31, 25, 27, 33, 16, 31, 19, 27})));
        preloadItem.version = item.optInt(decrypt_string.decrypt(new int[] {5361, 135, 148, 131, 130, 152, 158, 159, 174, 146, 158, 149, 148}));
        preloadItem.tag = item.optString(decrypt_string.decrypt(new int[]
                {30004, 66, 81, 70, 71, 93, 91, 90, 107, 90, 85, 89, 81}));
        preloadItem.url = item.optString(decrypt_string.decrypt(new int[]
                {63469, 137, 130, 154, 131, 129, 130, 140, 137, 178, 152, 159, 129}));
        preloadItem.parentId = item.optString(decrypt_string.decrypt(new int[]
                {55024, 131, 153, 151, 158}));

        String versionText = item.optString(decrypt_string.decrypt(new int[]
                {18694, 107, 111, 104, 89, 112, 99, 116, 117, 111, 105, 104}));
        preloadItem.minVersion = parseVersion(versionText);
        versionText = item.optString(decrypt_string.decrypt(new int[]
                {53160, 197, 201, 208, 247, 222, 205, 218, 219, 193, 199, 198}));
        preloadItem.maxVersion = parseVersion(versionText);
        // A missing policy defaults to -2. canDownloadOnNetwork treats that as "use the remote
        // policy, with 3 mapped to 1".
        preloadItem.networkPolicy = item.optInt(decrypt_string.decrypt(new int[]
                {34778, 170, 182, 175, 189, 179, 180, 133, 175, 170,
                        190, 187, 174, 191, 133, 180, 191, 174, 173, 181, 168, 177}), -2);
        result.add(preloadItem);
      }
    }
    return result;
  }

  /**
   * Picks one of three names by comparing the detected ABI with three fixed strings, falling back
   * to a fourth name, and appends it to a fixed prefix.
   */
  public static String getNetworkName() {
    String abi = AbiDetector.getAbi();
    String name;
    if (decrypt_string.decrypt(new int[] {35409, 48, 35, 60, 103, 101, 124, 39, 105, 48}).equals(abi)) {
      name = decrypt_string.decrypt(new int[]
              {1260, 172, 218, 216});
    } else if (decrypt_string.decrypt(new int[] {49825, 192, 211, 204, 196, 192, 195, 200, 140, 215, 150, 192}).equals(abi)) {
      name = decrypt_string.decrypt(new int[]
              {6460, 124, 15, 14});
    } else if (decrypt_string.decrypt(new int[] {36721, 16, 3, 28, 20, 16, 19, 24}).equals(abi)) {
      name = decrypt_string.decrypt(new int[] {45772, 140, 173, 190, 161, 169, 173, 174, 165});
    } else {
      name = decrypt_string.decrypt(new int[]
              {15055});
    }
    return decrypt_string.decrypt(new int[] {48042, 201, 197, 199, 132, 200, 211, 222, 207, 206, 132, 198, 195, 220, 207, 132, 198, 195, 222, 207}) + name;
  }

  /**
   * Three specific values are replaced by a single fixed string, and anything else, null included,
   * comes back unchanged.
   */
  public static String filterValue(String value) {
    if (decrypt_string.decrypt(new int[] {49834, 201, 197, 199, 132, 200, 211, 222, 207, 206, 132, 198, 195, 220, 207, 132, 198, 195, 222, 207, 234, 156, 158}).equals(value) ||
            decrypt_string.decrypt(new int[] {7064, 251, 247, 245, 182, 250, 225, 236, 253, 252, 182, 244, 241, 238, 253, 182, 244, 241, 236, 253, 216, 171, 170}).equals(value) ||
            decrypt_string.decrypt(new int[] {61544, 11, 7, 5, 70, 10, 17, 28, 13, 12, 70, 4, 1, 30, 13, 70, 4, 1, 28, 13, 40, 9, 26, 5, 13, 9, 10, 1}).equals(value)) {
      return decrypt_string.decrypt(new int[] {7841, 194, 206, 204, 143, 195, 216, 213, 196, 197, 143, 205, 200, 215, 196, 143, 205, 200, 213, 196});
    } else {
      return value;
    }
  }

  /**
   * Removes one fixed substring before parsing. Null, non-numeric or overflowing input all yield
   * 0.
   */
  private static int parseVersion(String versionStr) {
    int version = 0;
    if (versionStr != null) {
      try {
        version = Integer.parseInt(versionStr.replace(decrypt_string.decrypt(new int[]
                {25077, 219}), decrypt_string.decrypt(new int[]
                {59843})));
      } catch (Exception ignore) {
        // ignore
      }
    }
    return version;
  }

  /**
   * Sends a failure result carrying only the package name under 3, with the given code. Nothing
   * happens while no listener is set.
   */
  public void reportEvent(String packageName, int code) {
    if (eventListener == null) {
      return;
    }

    ValueSet value = BridgeParams.create()
            .add(3, packageName)
            .build();

    Result result = ResultBuilder.create().success(false)
            .code(code)
            .values(value).build();

    eventListener.onEvent(1, result);
  }

  /**
   * Checked exception that carries a status code from the same set as doDownload's return values,
   * so downloadItem can report thrown and returned outcomes the same way.
   */
  private static final class PreloadException extends Exception {
    private int code;

    public PreloadException(int code, String msg) {
      super(msg);
      this.code = code;
    }

    int getCode() {
      return code;
    }
  }

  /**
   * Mutable record for one requested download. parseItems fills in the request fields, and
   * doDownload later sets md5, localPath, needsRedownload and, for the special package, the
   * version bounds.
   */
  private static final class PreloadItem {
    public String packageName;
    public int minVersion;
    public int maxVersion;
    public String tag;
    public int version;
    public String url;
    public int networkPolicy;
    public String parentId;
    public boolean needsRedownload;
    public String md5;
    public String localPath;

    /**
     * Serializes eight fields to JSON. This text is the descriptor written into the final
     * directory and the value under key 2 sent to the listener. On JSONException it returns a
     * fixed fallback string instead.
     */
    @Override
    public String toString() {
      try {
        JSONObject obj = new JSONObject();
        obj.put(decrypt_string.decrypt(new int[]{23124, 36,
                53, 55, 63, 53, 51, 49, 11, 58, 53, 57, 49}), packageName);
        obj.put(decrypt_string.decrypt(new int[]{22530,
                116, 103, 112, 113, 107, 109, 108, 93, 97, 109, 102, 103}), version);
        obj.put(decrypt_string.decrypt(new int[]{22885, 22,
                12, 2, 11}), parentId);
        obj.put(decrypt_string.decrypt(new int[]{63838, 51,
                63, 38, 1, 40, 59, 44, 45, 55, 49, 48}), maxVersion);
        obj.put(decrypt_string.decrypt(new int[]{32258,
                111, 107, 108, 93, 116, 103, 112, 113, 107, 109, 108}), minVersion);
        obj.put(decrypt_string.decrypt(new int[]{64203, 162,
                184, 148, 185, 174, 189, 174, 185, 191}), needsRedownload);
        obj.put(decrypt_string.decrypt(new int[]{18934, 155, 146, 195}), md5);
        obj.put(decrypt_string.decrypt(new int[]{20923, 203,
                215, 206, 220, 210, 213, 228, 221, 210, 215, 222}), localPath);
        return obj.toString();
      } catch (JSONException ignored) {
        // ignore JSONException
      }
      return decrypt_string.decrypt(new int[]{64921});
    }
  }
}
