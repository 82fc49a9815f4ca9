/*
 * Binds one ad download to its model info and runs it: it starts the downloader task with headers,
 * settings and a chosen save directory, routes clicks to open-or-download paths, checks storage
 * permissions, and turns downloader callbacks into listener calls and reported events.
 * DownloadListenerAdapter turns each downloader callback into a Message with what 3 and the status
 * in arg1; the MessageHandler passes it to handleDownloadMessage, which refreshes the short info,
 * computes a percentage and fans out to listeners taken from a map of plain, soft or weak
 * references. bindDownloadId must run first, because nearly every other method reads modelInfo. A
 * one-shot InfoCallback, armed by initInfoCallback, reports the next usable DownloadInfo once and
 * is then cleared.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadReadyListener;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadTaskDispatcher;
import com.ss.android.downloadlib.addownload.cache.AdBindInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;
import com.ss.android.downloadlib.addownload.cleanup.DownloadProgressReporter;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.database.DownloadRecordStore;
import com.ss.android.downloadlib.install.DownloadConfigUtils;
import com.ss.android.downloadlib.install.DownloadStatusHelper;
import com.ss.android.downloadlib.install.JsonParamBuilder;
import com.ss.android.downloadlib.install.JsonUtils2;
import com.ss.android.downloadlib.install.MessageHandler;
import com.ss.android.downloadlib.exception.ErrorReporter;
import com.ss.android.downloadlib.open.AdOpenHandler;
import com.ss.android.socialbase.appdownloader.ApkInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.appdownloader.DownloadTaskBuilder;
import com.ss.android.socialbase.appdownloader.util.AppDownloadConfig;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.LoggingDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.UrlPair;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.x.DownloadSettings;
import com.ss.android.socialbase.downloader.utils.DownloadFileUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDownloadHandler implements MessageHandler.DownloadEventHandler {
   /**
    * Set true once recordDownloadStart has sent its label event; onDownloadInfoChanged and
    * clearListener reset it so the event can be sent again for new info.
    */
   private boolean isRecorded;
   private DownloadTaskManager controller;
   /**
    * Id given to bindDownloadId; every event report from this handler is keyed by it.
    */
   private long downloadId;
   /**
    * Model, controller and event config built by DownloadModelManager; null until bindDownloadId
    * runs, so methods that read modelInfo.model fail with NullPointerException if called before
    * binding.
    */
   public AdBindInfo modelInfo;
   /**
    * Pending one-shot callback; null means nothing is armed.
    */
   private InfoCallback infoCallback;

   public AdDownloadHandler(DownloadTaskManager controller) {
      this.isRecorded = false;
      this.controller = controller;
   }

   public void bindDownloadId(long downloadId) {
      this.downloadId = downloadId;
      // The bind info is kept even when it is invalid; the report below does not stop the binding.
      this.modelInfo = DownloadModelManager.getInstance().buildBindInfo(downloadId);
      if (this.modelInfo.isInvalid()) {
         ErrorReporter.getInstance().reportInfo(decrypt_string.decrypt(new int[]{40443, 136, 158, 143, 186, 159, 178, 159, 219, 182, 148, 159, 158, 151, 185, 148, 131, 219, 149, 148, 143, 173, 154, 151, 146, 159}));
      }

   }

   @Override
   public void onMessage(Message message) {
   }

   public void onDownloadInfoChanged(DownloadInfo info) {
      // Clearing the flag lets recordDownloadStart send its event again for the new info before
      // the armed callback sees it.
      this.isRecorded = false;
      this.notifyInfoCallback(info);
   }

   /**
    * Calls the pending callback at most once: it is nulled right after accept, so a second call
    * without a new initInfoCallback does nothing.
    */
   public void notifyInfoCallback(DownloadInfo info) {
      if (this.infoCallback != null) {
         this.infoCallback.accept(info);
         this.infoCallback = null;
      }

   }

   /**
    * Returns true when the click was handled here and false to let the caller go on. The branches
    * are tried in order: deep-link mode cancels any notification for the ad's source type and
    * hands off to AdOpenHandler; direct-download mode with a package name tries a deep-link open,
    * then the controller's button listener and compliance dialog; download mode 4 runs the
    * complete action unless a quick app opens.
    */
   boolean handleDownloadClick(Context context, int clickMode, boolean allowCompleteAction) {
      if (JsonUtils2.isDeepLinkMode(this.modelInfo.model)) {
         AdDownloadInfo adInfo = DownloadModelManager.getInstance().getAdInfo(this.modelInfo.downloadId);
         if (adInfo != null) {
            // getAdInfo may find no entry for this id; the cancel is skipped then but the click is
            // still handed off.
            DownloadNotifier.getInstance().removeAndCancel(adInfo.getSourceType());
         }

         return AdOpenHandler.handleAdClick(this.modelInfo);
      } else if (this.isDirectDownloadMode(clickMode) && !TextUtils.isEmpty(this.modelInfo.model.getPackageName()) && AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{21518, 106, 103, 125, 111, 108, 98, 107, 81, 99, 111, 124, 101, 107, 122})) != 1) {
         if (AdOpenHandler.handleDeepLinkOpen(this.modelInfo, clickMode)) {
            return true;
         } else {
            // Short-circuit: the compliance dialog is only tried when checkButtonListener returns
            // true.
            return this.controller.checkButtonListener() && this.controller.handleComplianceDialog2(true);
         }
      } else if (allowCompleteAction && this.modelInfo.controller.getDownloadMode() == 4 && !this.controller.tryOpenQuickApp()) {
         this.controller.onCompleteAction(true);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Needs controller download mode 2. Click mode 2 always qualifies; click mode 1 qualifies only
    * when the extra-json flag is 1. For example, mode 2 and click 1 with the key absent gives
    * optInt 0, so false.
    */
   public boolean isDirectDownloadMode(int clickMode) {
      if (this.modelInfo.controller.getDownloadMode() == 2 && clickMode == 2) {
         return true;
      } else {
         return this.modelInfo.controller.getDownloadMode() == 2 && clickMode == 1 && AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{64792, 124, 113, 107, 121, 122, 116, 125, 71, 116, 104, 71, 113, 126, 71, 117, 121, 106, 115, 125, 108}), 0) == 1;
      }
   }

   public boolean canDownloadDirectly(int clickMode, DownloadModel model) {
      // The deep-link test uses the model passed in, not modelInfo.model, so a caller can check a
      // model before binding it.
      return AppDownloadConfig.isEnabledByJson() && this.isDirectDownloadMode(clickMode) && !JsonUtils2.isDeepLinkMode(model);
   }

   boolean isPendingMode(boolean started) {
      // True only before the download has started and when the controller's download mode is 1.
      return !started && this.modelInfo.controller.getDownloadMode() == 1;
   }

   private boolean canDownload() {
      // Passed to DownloadHelper.startDownload. It needs a model with a non-empty package name and
      // download URL, and the controller's add-to-download-manage flag.
      return this.hasPackageAndUrl() && this.isAddedToManager();
   }

   private boolean hasPackageAndUrl() {
      return this.modelInfo.model != null && !TextUtils.isEmpty(this.modelInfo.model.getPackageName()) && !TextUtils.isEmpty(this.modelInfo.model.getDownloadUrl());
   }

   private boolean isAddedToManager() {
      return this.modelInfo.controller.isAddToDownloadManage();
   }

   /**
    * Paths under the app data directory, or under the parent of the external cache directory, are
    * treated as granted at once. Any other or empty path goes through checkPermissions. A denial
    * sends a settings event and action event 1 before it is passed to the caller.
    */
   void ensureInstallPermission(final PermissionCallback callback) {
      if (!TextUtils.isEmpty(this.modelInfo.model.getFilePath())) {
         String filePath = this.modelInfo.model.getFilePath();
         if (filePath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
            callback.onGranted();
            return;
         }

         try {
            // getExternalCacheDir can return null, making getParent throw; the catch swallows that
            // and falls through to the runtime permission check.
            if (filePath.startsWith(AdGlobals.getContext().getExternalCacheDir().getParent())) {
               callback.onGranted();
               return;
            }
         } catch (Exception e) {
         }
      }

      this.checkPermissions(new PermissionCallback() {
         @Override
         public void onGranted() {
            callback.onGranted();
         }

         @Override
         public void onDenied(String reason) {
            AdGlobals.getDownloadSettings().sendEvent(1, AdGlobals.getContext(), AdDownloadHandler.this.modelInfo.model, decrypt_string.decrypt(new int[]{32237, 73029, 73759, 66668, 71311, 78482, 67781, 75445, 77125, 72366, 125885, 99041, 128538, 73317, 72366, 76259, 76896, 78822, 127632}), null, 1);
            DownloadEventReporter.getInstance().sendActionEventById(AdDownloadHandler.this.downloadId, 1);
            callback.onDenied(reason);
         }
      });
   }

   /**
    * If the first permission is held, the callback is granted at once. Otherwise, on Android O and
    * above any of three permissions counts as granted; without one, or on older versions, a single
    * permission is requested and its result relayed. Every path checks callback for null, so null
    * is accepted.
    */
   private void checkPermissions(final PermissionCallback callback) {
      if (DownloadStatusHelper.hasPermission(decrypt_string.decrypt(new int[]{12628, 53, 58, 48, 38, 59, 61, 48, 122, 36, 49, 38, 57, 61, 39, 39, 61, 59, 58, 122, 3, 6, 29, 0, 17, 11, 17, 12, 0, 17, 6, 26, 21, 24, 11, 7, 0, 27, 6, 21, 19, 17}))) {
         if (callback != null) {
            callback.onGranted();
         }

      } else {
         boolean aboveAndroidO = JsonUtils2.isAboveAndroidO();
         String permission = decrypt_string.decrypt(new int[]{40309, 20, 27, 17, 7, 26, 28, 17, 91, 5, 16, 7, 24, 28, 6, 6, 28, 26, 27, 91, 39, 48, 52, 49, 42, 56, 48, 49, 60, 52, 42, 60, 56, 52, 50, 48, 38});
         if (aboveAndroidO) {
            if (DownloadStatusHelper.hasPermission(permission) || DownloadStatusHelper.hasPermission(decrypt_string.decrypt(new int[]{50719, 126, 113, 123, 109, 112, 118, 123, 49, 111, 122, 109, 114, 118, 108, 108, 118, 112, 113, 49, 77, 90, 94, 91, 64, 82, 90, 91, 86, 94, 64, 94, 74, 91, 86, 80})) || DownloadStatusHelper.hasPermission(decrypt_string.decrypt(new int[]{6909, 156, 147, 153, 143, 146, 148, 153, 211, 141, 152, 143, 144, 148, 142, 142, 148, 146, 147, 211, 175, 184, 188, 185, 162, 176, 184, 185, 180, 188, 162, 171, 180, 185, 184, 178}))) {
               if (callback != null) {
                  callback.onGranted();
               }

               return;
            }
         } else {
            // Below Android O, a different permission string replaces the one prepared for the
            // request.
            permission = decrypt_string.decrypt(new int[]{59109, 132, 139, 129, 151, 138, 140, 129, 203, 149, 128, 151, 136, 140, 150, 150, 140, 138, 139, 203, 183, 160, 164, 161, 186, 160, 189, 177, 160, 183, 171, 164, 169, 186, 182, 177, 170, 183, 164, 162, 160});
         }

         // Only one permission is requested, even on O and above where three are accepted as
         // already held.
         DownloadStatusHelper.requestPermissions(new String[]{permission}, new DownloadStatusHelper.PermissionListener() {
            @Override
            public void onGranted() {
               PermissionCallback target = callback;
               if (target != null) {
                  target.onGranted();
               }

            }

            @Override
            public void onDenied(String reason) {
               PermissionCallback target = callback;
               if (target != null) {
                  target.onDenied(reason);
               }

            }
         });
      }
   }

   // Handles the status messages posted by DownloadListenerAdapter.
   void handleDownloadMessage(Message message, DownloadShortInfo shortInfo, Map<Integer, Object> listenerMap) {
      // Only what 3, the code DownloadListenerAdapter.sendStatus posts, is handled; a null message
      // or any other code is ignored.
      if (message != null && message.what == 3) {
         DownloadInfo info = (DownloadInfo)message.obj;
         int progress = 0;
         // Only arg1 2, posted by onStart, passes this test. Clearing the first-download flag
         // makes notifyStart fire once per info, unless startDownload sets the flag again.
         if (message.arg1 != 1 && message.arg1 != 6 && message.arg1 == 2) {
            if (info.getIsFirstDownload()) {
               DownloadTaskDispatcher.getInstance().notifyStart(this.modelInfo.model, this.modelInfo.controller, this.modelInfo.eventConfig);
               info.setFirstDownload(false);
            }

            DownloadEventReporter.getInstance().sendDownloadEvent(info);
         }

         shortInfo.updateFromNewDownloadInfo(info);
         DownloadBytesHelper.scaleShortInfo(shortInfo);
         int statusGroup = ApkInstallHelper.mapStatus(info.getStatus());
         long totalBytes = info.getTotalBytes();
         if (totalBytes > 0L) {
            // Multiplies before dividing so only the final result is truncated: 25,000,000 of
            // 100,000,000 bytes gives 25. When the total is unknown, progress stays 0.
            progress = (int)(info.getCurBytes() * 100L / totalBytes);
         }

         // The armed callback waits until the total size is known, unless this boolean setting
         // lets it fire on the first info anyway.
         if (totalBytes > 0L || DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{14380, 74, 69, 84, 115, 79, 64, 69, 79, 71, 115, 95, 88, 77, 94, 88}))) {
            this.notifyInfoCallback(info);
         }

         // ApkInstallHelper.mapStatus puts the raw status into group 1, 2 or 3, and each group is
         // dispatched differently; any other group makes no listener call.
         for (DownloadStatusChangeListener listener : getStatusListeners(listenerMap)) {
            if (statusGroup == 1) {
               // Status 11 (posted by onReady) is routed to the ready listeners instead of
               // onDownloadActive. Because this loop sits inside the status-listener loop, each
               // ready listener gets onReady once per status listener.
               if (info.getStatus() != 11) {
                  listener.onDownloadActive(shortInfo, DownloadBytesHelper.scaleProgress(info.getId(), progress));
               } else {
                  for (DownloadReadyListener readyListener : getDownloadCallbacks(listenerMap)) {
                     readyListener.onReady(info);
                  }
               }
            } else if (statusGroup == 2) {
               listener.onDownloadPaused(shortInfo, DownloadBytesHelper.scaleProgress(info.getId(), progress));
            } else if (statusGroup == 3) {
               // Within group 3, only -4, -1 and -3 produce a call; any other status in that group
               // is silent. Deep-link models report -3 as installed rather than finished.
               if (info.getStatus() == -4) {
                  listener.onIdle();
               } else if (info.getStatus() == -1) {
                  listener.onDownloadFailed(shortInfo);
               } else if (info.getStatus() == -3) {
                  if (JsonUtils2.isDeepLinkMode(this.modelInfo.model)) {
                     listener.onInstalled(shortInfo);
                  } else {
                     listener.onDownloadFinished(shortInfo);
                  }
               }
            }
         }
      }

   }

   void recordDownloadStart(DownloadInfo info) {
      // Runs only for ad download models and once per isRecorded reset. fileState is 1 when the
      // target path is valid and 2 otherwise, including when info is null.
      if (DownloadHelper.isAdDownloadModel(this.modelInfo.model) && !this.isRecorded) {
         int fileState = 2;
         if (info != null && JsonUtils2.isPathValid(info.getTargetFilePath())) {
            fileState = 1;
         }

         DownloadEventReporter reporter = DownloadEventReporter.getInstance();
         String label = decrypt_string.decrypt(new int[]{49933, 107, 100, 97, 104, 82, 126, 121, 108, 121, 120, 126});
         AdBindInfo bindInfo = this.modelInfo;
         reporter.sendLabelEvent(label, fileState, bindInfo);
         this.isRecorded = true;
      }

   }

   /** The task let go of its listeners: the pending info callback and record flag are dropped. */
   void clearListener(DownloadInfo info) {
      this.infoCallback = null;
      this.isRecorded = false;
   }

   /** Only the task's default listener is left: the info callback stays armed for the next info. */
   void keepGlobalListener(DownloadInfo info) {
      this.initInfoCallback();
   }

   void initInfoCallback() {
      // Only creates a callback when none is pending, so repeated calls keep the first one. The
      // callback sends action event 2 for downloadId with the info it receives.
      if (this.infoCallback == null) {
         this.infoCallback = new InfoCallback() {
            @Override
            public void accept(DownloadInfo info) {
               DownloadEventReporter.getInstance().sendActionEvent(AdDownloadHandler.this.downloadId, 2, info);
            }
         };
      }

   }

   boolean needsRedownload(DownloadInfo info) {
      // True when either test passes: a deep-link model whose controller link mode DownloadHelper
      // counts as pending or running, or a non-deep-link model whose info says -3 with the file
      // present on disk.
      return this.isLinkModeFinished() || this.isDownloadableInfo(info);
   }

   private boolean isDownloadableInfo(DownloadInfo info) {
      return !JsonUtils2.isDeepLinkMode(this.modelInfo.model) && this.isInterruptedFile(info);
   }

   private boolean isLinkModeFinished() {
      return JsonUtils2.isDeepLinkMode(this.modelInfo.model) && DownloadHelper.isStatusPendingOrRunning(this.modelInfo.controller.getLinkMode());
   }

   private boolean isInterruptedFile(DownloadInfo info) {
      // A null info returns false, and a -3 status alone is not enough: the file must still exist
      // under the save path and name.
      return info != null && info.getStatus() == -3 && DownloadFileUtils.fileExists(info.getSavePath(), info.getName());
   }

   /**
    * Returns the downloader task id, or 0 when context is null. Header order matters: the pair
    * derived from logExtra comes first, then the model headers in map order, and null entries are
    * skipped. The settings, save path and executor group are worked out before the builder is
    * filled, and the task id is passed to the progress reporter afterwards.
    */
   int startDownload(Context context, IDownloadListener listener) {
      if (context == null) {
         return 0;
      } else {
         Map headers = this.modelInfo.model.getHeaders();
         ArrayList headerList = new ArrayList();
         // The default here is 1, so the logExtra header is added unless the flag is explicitly
         // set to something else.
         if (AdGlobals.getExtraJson().optInt(decrypt_string.decrypt(new int[]{7840, 197, 206, 193, 194, 204, 197, 255, 211, 197, 206, 196, 255, 195, 204, 201, 195, 203, 255, 201, 196, 255, 201, 206, 255, 193, 208, 203}), 1) == 1 && !TextUtils.isEmpty(this.modelInfo.model.getLogExtra())) {
            UrlPair logExtraHeader = this.parseLogExtra(this.modelInfo.model.getLogExtra());
            if (logExtraHeader != null) {
               headerList.add(logExtraHeader);
            }
         }

         if (headers != null) {
            Iterator iterator = headers.entrySet().iterator();

            while(iterator.hasNext()) {
               Entry entry = (Entry)iterator.next();
               if (entry != null) {
                  headerList.add(new UrlPair((String)entry.getKey(), (String)entry.getValue()));
               }
            }
         }

         String extraJson = JsonParamBuilder.buildJsonString(String.valueOf(this.modelInfo.model.getId()), this.modelInfo.model.getNotificationJumpUrl(), this.modelInfo.model.isShowToast(), String.valueOf(this.modelInfo.model.getModelType()));
         DownloadSettings settings = DownloadConfigUtils.toDownloadConfig(this.modelInfo.model);
         JSONObject modelSettings = DownloadConfigUtils.getModelSettings(this.modelInfo.model);
         if (!this.modelInfo.controller.enableAH()) {
            // When enableAH is off, the empty array is written into the result of copyJson rather
            // than into the object getModelSettings returned.
            modelSettings = JsonUtils2.copyJson(modelSettings);
            JSONArray emptyArray = new JSONArray();
            JsonUtils2.putJsonArray(modelSettings, decrypt_string.decrypt(new int[]{46268, 221, 212, 227, 204, 208, 221, 210, 207}), emptyArray);
         }

         int executorGroup = this.modelInfo.model.getExecutorGroup();
         if (this.modelInfo.model.isAd() || DownloadHelper.isTypeTwoModel(this.modelInfo.model)) {
            // Ad models and the type-two models DownloadHelper detects always use executor group
            // 4, whatever the model asks for.
            executorGroup = 4;
         }

         String savePath = this.resolveSavePath(settings);
         // Looks up an existing task for the same URL and resolved path. For model type 3 its
         // first-download flag is set again, so handleDownloadMessage fires notifyStart on its
         // next start.
         int existingTaskId = DownloaderManager.getTaskIdFor(this.modelInfo.model.getDownloadUrl(), savePath);
         DownloadInfo existingInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(existingTaskId);
         if (existingInfo != null && 3 == this.modelInfo.model.getModelType()) {
            existingInfo.setFirstDownload(true);
         }

         // Fixed values: progress at most every 1000 ms and at most 100 updates. Setting-driven
         // flags default to off (0), except the retry count (default 5) and chunk-downgrade retry
         // (default 1). An independent process is used when the model asks or the setting equals
         // 1.
         DownloadTaskBuilder taskBuilder = (new DownloadTaskBuilder(context, this.modelInfo.model.getDownloadUrl())).backupUrls(this.modelInfo.model.getBackupUrls()).name(this.modelInfo.model.getName()).extra(extraJson).headers(headerList).showNotification(this.modelInfo.model.isShowNotification()).needWifi(this.modelInfo.model.isNeedWifi()).fileName(this.modelInfo.model.getFileName()).savePath(savePath).appIcon(this.modelInfo.model.getAppIcon()).md5(this.modelInfo.model.getMd5()).monitorScene(this.modelInfo.model.getSdkMonitorScene()).expectFileLength(this.modelInfo.model.getExpectFileLength()).listener(listener).needIndependentProcess(this.modelInfo.model.needIndependentProcess() || settings.getIntOr(decrypt_string.decrypt(new int[]{58950, 40, 35, 35, 34, 25, 47, 40, 34, 35, 54, 35, 40, 34, 35, 40, 50, 25, 54, 52, 41, 37, 35, 53, 53}), 0) == 1).fileUriProvider(this.modelInfo.model.getDownloadFileUriProvider()).autoInstallWithoutNotification(this.modelInfo.model.autoInstallWithoutNotification()).packageName(this.modelInfo.model.getPackageName()).minProgressTimeMsInterval(1000).maxProgressCount(100).downloadSetting(modelSettings).needDefaultHttpServiceBackUp(true).needReuseFirstConnection(true).retryCount(settings.getIntOr(decrypt_string.decrypt(new int[]{57809, 163, 180, 165, 163, 168, 142, 178, 190, 164, 191, 165}), 5)).backUpUrlRetryCount(settings.getIntOr(decrypt_string.decrypt(new int[]{51931, 185, 186, 184, 176, 174, 171, 132, 174, 169, 183, 132, 169, 190, 175, 169, 162, 132, 184, 180, 174, 181, 175}), 0)).needReuseFirstConnection(true).needReuseChunkRunnable(settings.getIntOr(decrypt_string.decrypt(new int[]{48313, 215, 220, 220, 221, 230, 209, 220, 216, 221, 230, 218, 214, 215, 215, 220, 218, 205, 208, 214, 215}), 0) == 1).needHttpsToHttpRetry(settings.getIntOr(decrypt_string.decrypt(new int[]{7535, 1, 10, 10, 11, 48, 7, 27, 27, 31, 28, 48, 27, 0, 48, 7, 27, 27, 31, 48, 29, 10, 27, 29, 22}), 0) == 1).needChunkDowngradeRetry(settings.getIntOr(decrypt_string.decrypt(new int[]{63664, 222, 213, 213, 212, 239, 211, 216, 197, 222, 219, 239, 212, 223, 199, 222, 215, 194, 209, 212, 213, 239, 194, 213, 196, 194, 201}), 1) == 1).needRetryDelay(settings.getIntOr(decrypt_string.decrypt(new int[]{62742, 120, 115, 115, 114, 73, 100, 115, 98, 100, 111, 73, 114, 115, 122, 119, 111}), 0) == 1).retryDelayTimeArray(settings.getString(decrypt_string.decrypt(new int[]{1854, 76, 91, 74, 76, 71, 97, 90, 91, 82, 95, 71, 97, 74, 87, 83, 91, 97, 95, 76, 76, 95, 71}))).needSdkMonitor(settings.getIntOr(decrypt_string.decrypt(new int[]{29664, 142, 133, 133, 132, 191, 146, 133, 149, 147, 133, 191, 146, 149, 142, 142, 129, 130, 140, 133}), 0) == 1).executorGroup(executorGroup).autoInstall(this.modelInfo.model.isAutoInstall()).distinctDirectory(this.modelInfo.model.distinctDir());
         // When the model gives no MIME type, a fixed default is used.
         if (!TextUtils.isEmpty(this.modelInfo.model.getMimeType())) {
            taskBuilder.mimeType(this.modelInfo.model.getMimeType());
         } else {
            taskBuilder.mimeType(decrypt_string.decrypt(new int[]{13467, 250, 235, 235, 247, 242, 248, 250, 239, 242, 244, 245, 180, 237, 245, 255, 181, 250, 245, 255, 233, 244, 242, 255, 181, 235, 250, 248, 240, 250, 252, 254, 182, 250, 233, 248, 243, 242, 237, 254}));
         }

         // Runs after the builder is filled, so a setting of 1 overrides the model's notification
         // and auto-install values set above.
         if (settings.getIntOr(decrypt_string.decrypt(new int[]{3649, 47, 46, 53, 40, 39, 40, 34, 32, 53, 40, 46, 47, 30, 46, 49, 53, 30, 115}), 0) == 1) {
            taskBuilder.showNotification(false);
            taskBuilder.autoInstallWithoutNotification(true);
         }

         DownloadProgressReporter progressReporter = null;
         // A reporter is created only when this setting is 1; it gets its download id after the
         // task starts, since the id does not exist before.
         if (settings.getIntOr(decrypt_string.decrypt(new int[]{58501, 230, 233, 224, 228, 247, 218, 246, 245, 228, 230, 224, 218, 240, 246, 224, 218, 225, 236, 246, 238, 218, 237, 228, 235, 225, 233, 224, 247}), 0) == 1) {
            progressReporter = new DownloadProgressReporter();
            taskBuilder.diskSpaceHandler(progressReporter);
         }

         // The task key is only passed for an AdDownloadModel with a non-empty key.
         if (this.modelInfo.model instanceof AdDownloadModel && !TextUtils.isEmpty(((AdDownloadModel)this.modelInfo.model).getTaskKey())) {
            taskBuilder.taskKey(((AdDownloadModel)this.modelInfo.model).getTaskKey());
         }

         int taskId = DownloadHelper.startDownload(this.modelInfo, this.canDownload(), taskBuilder);
         if (progressReporter != null) {
            progressReporter.setDownloadId(taskId);
         }

         return taskId;
      }
   }

   /**
    * An explicit model file path always wins. Otherwise an existing task's save path is reused if
    * storage permission is held or the path is under the data directory or the external download
    * directory. If none applies, that task is cancelled. Then the path mode picks the directory:
    * 4, or 2 without permission, gives the internal files directory; 3, or 1 without permission,
    * gives the external directory if present; every other case, including 0, falls back to the
    * cache directory.
    */
   private String resolveSavePath(DownloadSettings settings) {
      if (!TextUtils.isEmpty(this.modelInfo.model.getFilePath())) {
         return this.modelInfo.model.getFilePath();
      } else {
         DownloadInfo existingInfo = DownloadController2.getInstance().findDownloadInfo(AdGlobals.getContext(), this.modelInfo.model.getDownloadUrl());
         boolean hasStoragePermission;
         // Below Android O one permission counts as storage access; on O and above any of three
         // does.
         if (!JsonUtils2.isAboveAndroidO()) {
            hasStoragePermission = DownloadStatusHelper.hasPermission(decrypt_string.decrypt(new int[]{62239, 126, 113, 123, 109, 112, 118, 123, 49, 111, 122, 109, 114, 118, 108, 108, 118, 112, 113, 49, 72, 77, 86, 75, 90, 64, 90, 71, 75, 90, 77, 81, 94, 83, 64, 76, 75, 80, 77, 94, 88, 90}));
         } else if (!DownloadStatusHelper.hasPermission(decrypt_string.decrypt(new int[]{49165, 108, 99, 105, 127, 98, 100, 105, 35, 125, 104, 127, 96, 100, 126, 126, 100, 98, 99, 35, 95, 72, 76, 73, 82, 64, 72, 73, 68, 76, 82, 68, 64, 76, 74, 72, 94})) && !DownloadStatusHelper.hasPermission(decrypt_string.decrypt(new int[]{3923, 50, 61, 55, 33, 60, 58, 55, 125, 35, 54, 33, 62, 58, 32, 32, 58, 60, 61, 125, 1, 22, 18, 23, 12, 30, 22, 23, 26, 18, 12, 18, 6, 23, 26, 28})) && !DownloadStatusHelper.hasPermission(decrypt_string.decrypt(new int[]{36014, 207, 192, 202, 220, 193, 199, 202, 128, 222, 203, 220, 195, 199, 221, 221, 199, 193, 192, 128, 252, 235, 239, 234, 241, 227, 235, 234, 231, 239, 241, 248, 231, 234, 235, 225}))) {
            hasStoragePermission = false;
         } else {
            hasStoragePermission = true;
         }

         String externalDir = this.getExternalDownloadDir();
         if (existingInfo != null && !TextUtils.isEmpty(existingInfo.getSavePath())) {
            String savePath = existingInfo.getSavePath();
            if (hasStoragePermission) {
               return savePath;
            }

            if (savePath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
               return savePath;
            }

            try {
               if (!TextUtils.isEmpty(externalDir) && savePath.startsWith(externalDir)) {
                  return savePath;
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            // The old task is cancelled before a new directory is chosen, so it does not stay tied
            // to a path this app cannot use.
            Downloader.getInstance(DownloaderManager.getAppContext()).cancel(existingInfo.getId());
         }

         JSONObject extras = new JSONObject();
         String permissionKey = decrypt_string.decrypt(new int[]{12251, 175, 175, 191, 180, 172, 181, 183, 180, 186, 191, 190, 169, 132, 184, 180, 191, 190});
         // 1 means storage permission is held and 2 means it is not; this value is sent with the
         // event below.
         int permissionState = hasStoragePermission ? 1 : 2;

         try {
            extras.putOpt(permissionKey, permissionState);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         DownloadEventReporter reporter = DownloadEventReporter.getInstance();
         String label = decrypt_string.decrypt(new int[]{44314, 118, 123, 120, 127, 118, 69, 127, 98, 110, 127, 104, 116, 123, 118, 69, 106, 127, 104, 119, 115, 105, 105, 115, 117, 116});
         AdBindInfo bindInfo = this.modelInfo;
         reporter.sendEventWithExtras(label, extras, bindInfo);

         String cacheDir = null;
         try {
            // If getCacheDir throws, cacheDir stays null and that null is what the method returns
            // on the fallback paths.
            cacheDir = ApkInstallHelper.getCacheDir();
         } catch (Exception e) {
         }

         int pathMode = DownloadConfigUtils.getConfigInt(settings);
         if (pathMode != 0) {
            // For example, mode 2 with permission and mode 1 with permission both skip both
            // branches and end with the cache directory.
            if (pathMode != 4 && (hasStoragePermission || pathMode != 2)) {
               if ((pathMode == 3 || !hasStoragePermission && pathMode == 1) && !TextUtils.isEmpty(externalDir)) {
                  return externalDir;
               }
            } else {
               File filesDir = AdGlobals.getContext().getFilesDir();
               if (!filesDir.exists()) {
                  filesDir.mkdirs();
               }

               // If mkdirs fails, the directory still does not exist and the method falls back to
               // the cache directory.
               if (filesDir.exists()) {
                  return filesDir.getAbsolutePath();
               }
            }
         }

         return cacheDir;
      }
   }

   /**
    * App-specific external Downloads directory, created if missing; returns null when the storage
    * is unavailable or the directory cannot be created.
    */
   public String getExternalDownloadDir() {
      File externalFilesDir = AdGlobals.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
      if (externalFilesDir != null) {
         if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
         }

         if (externalFilesDir.exists()) {
            return externalFilesDir.getAbsolutePath();
         }
      }

      return null;
   }

   void handleStatusChange(DownloadInfo info, boolean fromUser) {
      // Does nothing unless there is a model, a non-null info and a non-zero task id.
      if (this.modelInfo.model != null && info != null && info.getId() != 0) {
         int status = info.getStatus();
         // Click event 2 is always sent for -1 and -4. For other statuses it is sent for ad
         // download models, or for user actions with option two when the status is -2 or -3.
         if (status != -1 && status != -4) {
            if (DownloadHelper.isAdDownloadModel(this.modelInfo.model)) {
               DownloadEventReporter.getInstance().sendClickEvent(this.downloadId, 2);
            } else if (fromUser && DownloadRecordStore.getInstance().isOptionTwo() && (status == -2 || status == -3)) {
               DownloadEventReporter.getInstance().sendClickEvent(this.downloadId, 2);
            }
         } else {
            DownloadEventReporter.getInstance().sendClickEvent(this.downloadId, 2);
         }

         switch(status) {
         case -4:
         case -1:
            this.initInfoCallback();
            // After a failure or cancel, the callback is armed again and the model is registered
            // with DownloadModelManager under the task id.
            DownloadModelManager.getInstance().addAdInfo(new AdDownloadInfo(this.modelInfo.model, this.modelInfo.eventConfig, this.modelInfo.controller, info.getId()));
            break;
         case -3:
            if (JsonUtils2.isDeepLinkMode(this.modelInfo.model)) {
               ErrorReporter.getInstance().reportWarning(decrypt_string.decrypt(new int[]{7176, 91, 93, 75, 75, 77, 91, 91, 77, 76, 40, 97, 123, 65, 102, 123, 124, 105, 100, 100, 109, 108, 73, 120, 120}));
            } else {
               DownloadEventReporter.getInstance().sendActionEvent(this.downloadId, 5, info);
               // A user-initiated finish with option one sends an extra click event only when
               // DownloadRecordStore has no record for this id and logExtra.
               if (fromUser && DownloadRecordStore.getInstance().isOptionOne() && !DownloadRecordStore.getInstance().hasRecord(this.downloadId, this.modelInfo.model.getLogExtra())) {
                  DownloadEventReporter.getInstance().sendClickEvent(this.downloadId, 2);
               }
            }
            break;
         case -2:
            DownloadEventReporter.getInstance().sendActionEvent(this.downloadId, 4, info);
            if (fromUser && DownloadRecordStore.getInstance().isOptionOne() && !DownloadRecordStore.getInstance().hasRecord(this.downloadId, this.modelInfo.model.getLogExtra())) {
               DownloadEventReporter.getInstance().sendClickEvent(this.downloadId, 2);
            }
            break;
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 7:
         case 8:
            // Every running status shares action event 3; statuses not listed produce no action
            // event.
            DownloadEventReporter.getInstance().sendActionEvent(this.downloadId, 3, info);
            break;
         default:
            break;
         }

      }
   }

   /**
    * Does nothing for an empty list; a null info or shortInfo sends onIdle to every listener.
    * Progress is a 0–100 percentage, set to 0 when the total is unknown, when the computation
    * throws, or when it comes out negative.
    */
   void notifyListeners(DownloadInfo info, DownloadShortInfo shortInfo, List<DownloadStatusChangeListener> listeners, boolean installed) {
      if (!listeners.isEmpty()) {
         if (info != null && shortInfo != null) {
            int progress;
            try {
               if (info.getTotalBytes() > 0L) {
                  progress = (int)(info.getCurBytes() * 100L / info.getTotalBytes());
               } else {
                  progress = 0;
               }
            } catch (Exception e) {
               e.printStackTrace();
               progress = 0;
            }

            if (progress < 0) {
               progress = 0;
            }

            shortInfo.updateFromNewDownloadInfo(info);
            DownloadBytesHelper.scaleShortInfo(shortInfo);
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
               DownloadStatusChangeListener listener = (DownloadStatusChangeListener)iterator.next();
               switch(info.getStatus()) {
               case -4:
               case 0:
                  if (JsonUtils2.isDeepLinkMode(this.modelInfo.model)) {
                     // Deep-link models report idle or cancelled as installed by setting the
                     // shared shortInfo's status to -3, so every later listener in the loop also
                     // sees -3.
                     shortInfo.status = -3;
                     listener.onInstalled(shortInfo);
                  } else {
                     listener.onIdle();
                  }
                  break;
               case -3:
                  // The caller's installed flag, not the info, decides between installed and
                  // finished for status -3.
                  if (installed) {
                     listener.onInstalled(shortInfo);
                  } else {
                     listener.onDownloadFinished(shortInfo);
                  }
                  break;
               case -2:
                  listener.onDownloadPaused(shortInfo, DownloadBytesHelper.scaleProgress(info.getId(), progress));
                  break;
               case -1:
                  listener.onDownloadFailed(shortInfo);
                  break;
               case 1:
               case 2:
               case 3:
               case 4:
               case 5:
               case 7:
               case 8:
                  listener.onDownloadActive(shortInfo, DownloadBytesHelper.scaleProgress(info.getId(), progress));
                  break;
               case 11:
                  // Status 11 goes to onReady only for listeners that also implement
                  // DownloadReadyListener; the rest get onDownloadActive with the current
                  // progress.
                  if (listener instanceof DownloadReadyListener) {
                     ((DownloadReadyListener)listener).onReady(info);
                  } else {
                     listener.onDownloadActive(shortInfo, DownloadBytesHelper.scaleProgress(info.getId(), progress));
                  }
                  break;
               default:
                  break;
               }
            }
         } else {
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
               DownloadStatusChangeListener listener = (DownloadStatusChangeListener)iterator.next();
               listener.onIdle();
            }
         }
      }

   }

   /**
    * Returns a new list holding plain listeners and the targets of soft or weak references.
    * Cleared references and other object types are skipped, and a null or empty map gives an empty
    * list.
    */
   public static List<DownloadStatusChangeListener> getStatusListeners(Map<Integer, Object> listenerMap) {
      ArrayList result = new ArrayList();
      if (listenerMap != null && !listenerMap.isEmpty()) {
         Iterator iterator = listenerMap.values().iterator();

         while(iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof DownloadStatusChangeListener) {
               result.add((DownloadStatusChangeListener)item);
            } else if (item instanceof SoftReference && ((SoftReference)item).get() instanceof DownloadStatusChangeListener) {
               result.add((DownloadStatusChangeListener)((SoftReference)item).get());
            } else if (item instanceof WeakReference && ((WeakReference)item).get() instanceof DownloadStatusChangeListener) {
               result.add((DownloadStatusChangeListener)((WeakReference)item).get());
            }
         }
      }

      return result;
   }

   /**
    * Same unwrapping as getStatusListeners; an object that implements both interfaces appears in
    * both lists.
    */
   public static List<DownloadReadyListener> getDownloadCallbacks(Map<Integer, Object> listenerMap) {
      ArrayList result = new ArrayList();
      if (listenerMap != null && !listenerMap.isEmpty()) {
         Iterator iterator = listenerMap.values().iterator();

         while(iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof DownloadReadyListener) {
               result.add((DownloadReadyListener)item);
            } else if (item instanceof SoftReference && ((SoftReference)item).get() instanceof DownloadReadyListener) {
               result.add((DownloadReadyListener)((SoftReference)item).get());
            } else if (item instanceof WeakReference && ((WeakReference)item).get() instanceof DownloadReadyListener) {
               result.add((DownloadReadyListener)((WeakReference)item).get());
            }
         }
      }

      return result;
   }

   /**
    * Reads one field from the logExtra JSON and returns it as a header pair under that key.
    * Malformed JSON is reported and gives null, so startDownload adds no header.
    */
   private UrlPair parseLogExtra(String logExtra) {
      String key = decrypt_string.decrypt(new int[]{19539, 48, 63, 58, 48, 56, 58, 55});

      try {
         if (!TextUtils.isEmpty(logExtra)) {
            String value = (new JSONObject(logExtra)).optString(key);
            return new UrlPair(key, value);
         }
      } catch (JSONException e) {
         AdGlobals.getErrorLogger().reportError(e, decrypt_string.decrypt(new int[]{13432, 8, 25, 10, 11, 29, 52, 23, 31, 61, 0, 12, 10, 25, 88, 61, 10, 10, 23, 10}));
      }

      return null;
   }

   /**
    * One-shot receiver for the next DownloadInfo; it is armed by initInfoCallback and cleared by
    * notifyInfoCallback.
    */
   public interface InfoCallback {
      void accept(DownloadInfo info);
   }

   /**
    * Turns downloader callbacks into handler messages so they are processed by
    * handleDownloadMessage. The statuses are prepare 1, start 2, progress 4, pause -2, success -3,
    * failure -1 (the exception is dropped), cancel -4 and ready 11.
    */
   static class DownloadListenerAdapter extends LoggingDownloadListener {
      private MessageHandler handler;

      DownloadListenerAdapter(MessageHandler handler) {
         this.handler = handler;
      }

      @Override
      public void onPrepare(DownloadInfo info) {
         this.sendStatus(info, 1);
      }

      @Override
      public void onStart(DownloadInfo info) {
         this.sendStatus(info, 2);
      }

      @Override
      public void onProgress(DownloadInfo info) {
         this.sendStatus(info, 4);
      }

      @Override
      public void onPause(DownloadInfo info) {
         this.sendStatus(info, -2);
      }

      @Override
      public void onSuccessed(DownloadInfo info) {
         this.sendStatus(info, -3);
      }

      @Override
      public void onFailed(DownloadInfo info, BaseException e) {
         this.sendStatus(info, -1);
      }

      @Override
      public void onCanceled(DownloadInfo info) {
         this.sendStatus(info, -4);
      }

      @Override
      public void onReady(DownloadInfo info) {
         this.sendStatus(info, 11);
      }

      private void sendStatus(DownloadInfo info, int status) {
         // Message.obtain reuses a pooled message; what 3 is the only code handleDownloadMessage
         // accepts.
         Message message = Message.obtain();
         message.what = 3;
         message.obj = info;
         message.arg1 = status;
         this.handler.sendMessage(message);
      }
   }
}
