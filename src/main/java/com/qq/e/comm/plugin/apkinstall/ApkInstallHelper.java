/*
 * After a downloaded APK task finishes, handleTask checks the feature switches and, depending on
 * whether the host app is in the foreground, opens the app now, asks first through a confirm
 * dialog, waits for the app to come back to the foreground, or schedules a delayed attempt. Each
 * path that goes ahead reaches tryInstall. tryInstall resolves an intent (the task's open URL if
 * some activity resolves it, else the package's launch intent), starts it, and reports success or
 * failure. The static lastRunTime is shared by all tasks and throttles the delayed runs.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.helper.ApkReporter;
import com.qq.e.comm.plugin.settings.ConfigCache;
import com.qq.e.comm.plugin.settings.UrlConfig;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.dialog.ConfirmDialog;
import com.qq.e.comm.plugin.feature.FeatureSwitch;
import com.qq.e.comm.plugin.link.LinkReporter;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;
import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.ads.comm.plugin.util.ActivityTracker2;
import com.qq.ads.comm.plugin.util.AppUtil;
import com.qq.ads.comm.plugin.util.CommonUtil;
import com.qq.ads.comm.plugin.util.ForegroundHelper;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkRequestUtil;
import com.qq.ads.comm.plugin.util.StringUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkInstallHelper
{
  /**
   * Wall-clock milliseconds of the last scheduled run that passed the throttle. It is read and
   * written only inside the scheduleInstall runnable and is shared across all tasks, so one task's
   * run can suppress another task's run inside the window.
   */
  private static long lastRunTime = 0L;
  /**
   * Two scheme prefixes. applyNewTaskFlag counts a URL that starts with either of them as a match.
   */
  private static final String[] schemeNames = { decrypt_string.decrypt(new int[] { 29815, 3, 21, 24, 7, 18, 25, 77, 88, 88, 26, 89, 3, 22, 24, 21, 22, 24, 89, 20, 24, 26 }), decrypt_string.decrypt(new int[] { 28258, 22, 3, 13, 0, 3, 13, 88, 77, 77, 15, 76, 22, 3, 13, 0, 3, 13, 76, 1, 13, 15 }) };
  
  /**
   * Returns null for an empty package name or when a stored switch is not 1. Otherwise it returns
   * the PackageManager launch intent, which is null when the package has no launcher activity or
   * is not installed.
   */
  public static Intent getLaunchIntent(Context context, String packageName)
  {
    if (TextUtils.isEmpty(packageName)) {
      return null;
    }
    int i;
    // The stored value defaults to 1, so launch intents are allowed unless the key was stored with
    // another value.
    if (PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[] { 26024, 205, 203, 207, 196, 193, 206, 216 }), 1) == 1) {
      i = 1;
    } else {
      i = 0;
    }
    if (i == 0) {
      return null;
    }
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
    if (intent != null) {
      // Needed when starting from a non-Activity context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    return intent;
  }
  
  /**
   * Prefers the view intent for openUrl when some activity can handle it; otherwise falls
   * back to the package's launch intent, which may be null.
   */
  public static Intent resolveIntent(Context context, String packageName, String openUrl)
  {
    Intent intent;
    if (StringUtil.isValid(openUrl)) {
      intent = buildViewIntent(context, openUrl);
    } else {
      intent = null;
    }
    // resolveActivity2 gives null for a null intent, so without a valid openUrl this falls
    // straight through to the launch intent.
    if (resolveActivity2(context, intent) != null) {
      return intent;
    }
    return getLaunchIntent(context, packageName);
  }
  
  /**
   * Uses MATCH_DEFAULT_ONLY, so only activities accepting CATEGORY_DEFAULT count, as with
   * startActivity. A null context or intent gives null.
   */
  static ResolveInfo resolveActivity2(Context context, Intent intent)
  {
    if ((context != null) && (intent != null)) {
      return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }
    return null;
  }
  
  /**
   * Adds NEW_TASK, SINGLE_TOP and CLEAR_TASK when the intent is non-null and at least one string
   * is non-empty. A configured mode digit j decides: 2 adds the flags always, 1 adds them only
   * when paramString1 equals a fixed value or paramString2 starts with a schemeNames prefix, and
   * any other digit skips. Example: j = 21 with paramBoolean false uses tens digit 2, so the flags
   * are always added; with paramBoolean true the ones digit 1 needs a match.
   */
  public static void applyNewTaskFlag(Intent paramIntent, String paramString1, String paramString2, boolean paramBoolean)
  {
    if ((paramIntent != null) && ((!TextUtils.isEmpty(paramString1)) || (!TextUtils.isEmpty(paramString2))))
    {
      ResponseWrapper response = UrlConfig.getInstance().getResponse();
      // The config default is 0, and 0 turns this method off entirely.
      int j = ConfigCache.getInt2(decrypt_string.decrypt(new int[] { 45523, 188, 178, 188, 186, 178, 181, 176 }), decrypt_string.decrypt(new int[] { 3609 }), 0, response);
      if (j == 0) {
        return;
      }
      // The ones digit is the mode when paramBoolean is set, the tens digit otherwise
      int k = j % 10;
      // A value of three or more digits makes m two digits, so the tens mode never equals 1 or 2.
      // For example, 121 gives m = 12 and no flags.
      int m = j / 10;
      boolean bool;
      if ((!TextUtils.equals(decrypt_string.decrypt(new int[] { 3145, 42, 38, 36, 103, 61, 40, 38, 43, 40, 38, 103, 61, 40, 38, 43, 40, 38 }), paramString1)) && (!CommonUtil.startsWithAny(paramString2, schemeNames))) {
        bool = false;
      } else {
        bool = true;
      }
      // Returns unless the selected digit is 2, or is 1 with a match.
      if ((((!paramBoolean) || (k != 2)) && ((!paramBoolean) || (k != 1) || (!bool))) && ((paramBoolean) || ((m != 2) && ((m != 1) || (!bool))))) {
        return;
      }
      paramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      Logger2.debugArgs(decrypt_string.decrypt(new int[] { 10287, 102, 65, 91, 74, 65, 91, 84543, 96944, 83412, 96911, 105, 67, 78, 72 }), new Object[0]);
    }
  }
  
  /**
   * Runs once a download completes. A null task or a disabled feature does nothing.
   */
  public static void handleTask(ApkDownloadTask task)
  {
    if (task == null) {
      return;
    }
    if (!isEnabled()) {
      return;
    }
    processTask(task);
  }
  
  /**
   * Returns true only when the parsed property holds an entry keyed by recordKey; that entry's
   * value is sent as a GET request. The removal changes only the parsed copy, not the stored
   * property. Parse errors are logged and give false.
   */
  public static boolean removeCachedRecord(ApkDownloadTask task, int recordKey)
  {
    if (task == null) {
      return false;
    }
    // The task property holds a JSON string. An empty value gives false before any parsing.
    String str = task.getString(decrypt_string.decrypt(new int[] { 23344, 92, 81, 69, 94, 83, 88, 96, 81, 66, 81, 93 }));
    if (TextUtils.isEmpty(str)) {
      return false;
    }
    try
    {
      JSONObject json = new JSONObject(str);
      json = json.optJSONObject(decrypt_string.decrypt(new int[] { 44059, 105, 126, 107, 116, 105, 111, 78, 105, 119 }));
      if (json == null) {
        return false;
      }
      // The key is the decimal text of recordKey, so tryInstall's 4 looks up "4".
      Object reportUrl = json.remove(String.valueOf(recordKey));
      if (reportUrl != null)
      {
        // The removed value's text is sent as a GET. Its outcome is not checked, and true is
        // returned as soon as the request call returns.
        NetworkRequestUtil.sendGetRequest(reportUrl.toString());
        return true;
      }
    }
    catch (JSONException e)
    {
      Logger2.error(e.getMessage(), e);
    }
    return false;
  }
  
  /**
   * True means skip. It is true for an empty name, on API 30 and up, and on any exception. It is
   * false when the checked path does not exist. For an existing path it is true, except in test
   * mode, where the installed package's update time is compared with the file time.
   */
  public static boolean isStale(String packageName)
  {
    if (TextUtils.isEmpty(packageName)) {
      return true;
    }
    Context context = PluginManager.getInstance().getAppContext();
    int targetSdk = context.getApplicationInfo().targetSdkVersion;
    int sdkInt = Build.VERSION.SDK_INT;
    // On API 30 (R) and above this returns true without touching the file system.
    if (sdkInt >= Build.VERSION_CODES.R) {
      return true;
    }
    File checkedFile;
    try
    {
      if ((sdkInt >= Build.VERSION_CODES.Q) && (targetSdk >= Build.VERSION_CODES.Q))
      {
        // getExternalFilesDir is usually .../Android/data/<own package>/files, so two parents up
        // is .../Android/data and the checked path is that folder's entry for packageName. A null
        // files dir throws and is caught as stale.
        File parentFile = context.getExternalFilesDir(null).getParentFile();
        // A null parentFile makes the string start with the text null instead of throwing.
        String str = (parentFile != null ? parentFile.getParent() : null) + File.separator + packageName;
        checkedFile = new File(str);
      }
      else
      {
        String str = Environment.getExternalStorageDirectory().getPath();
        // Below Q, or with a target below Q, the path is a fixed folder under the external storage
        // root followed by packageName.
        checkedFile = new File(str, decrypt_string.decrypt(new int[] { 1837, 76, 67, 73, 95, 66, 68, 73, 2, 73, 76, 89, 76, 2 }) + packageName);
      }
    }
    catch (Exception e)
    {
      Logger2.error(decrypt_string.decrypt(new int[] { 1544, 103, 120, 109, 102, 40, 103, 120, 124, 40, 109, 122, 122, 103, 122 }), e);
      return true;
    }
    try
    {
      // A missing path gives false, which lets installWithoutPrompt go ahead.
      if (!checkedFile.exists()) {
        return false;
      }
      long lastModified = checkedFile.lastModified();
      // Outside test mode an existing path always counts as stale. In test mode, lastUpdateTime
      // 1000 with lastModified 2000 gives true, while lastModified 500 gives false. An uninstalled
      // package throws and is caught as true.
      if (AppUtil.isTestEnabled())
      {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        if ((packageInfo != null) && (packageInfo.lastUpdateTime < lastModified)) {
          return true;
        }
        return false;
      }
      return true;
    }
    catch (Exception e)
    {
      Logger2.error(decrypt_string.decrypt(new int[] { 1544, 103, 120, 109, 102, 40, 103, 120, 124, 40, 109, 122, 122, 103, 122 }), e);
      return true;
    }
  }
  
  /** The installed package's info, or null when it is not installed. */
  public static PackageInfo getPackageInfo(Context context, String packageName)
  {
    try
    {
      return context.getPackageManager().getPackageInfo(packageName, 0);
    }
    catch (Exception e)
    {
      return null;
    }
  }
  
  /**
   * Returns null for a null context or an empty url.
   */
  public static Intent buildViewIntent(Context context, String url)
  {
    if ((context != null) && (!TextUtils.isEmpty(url)))
    {
      Uri uri = Uri.parse(url);
      Intent intent = new Intent();
      intent.setData(uri);
      intent.setAction(decrypt_string.decrypt(new int[] { 24153, 56, 55, 61, 43, 54, 48, 61, 119, 48, 55, 45, 60, 55, 45, 119, 56, 58, 45, 48, 54, 55, 119, 15, 16, 28, 14 }));
      // Only non-Activity contexts get NEW_TASK; an Activity context keeps the new activity in its
      // own task.
      if (!(context instanceof Activity)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      return intent;
    }
    return null;
  }
  
  /**
   * installSource is the reported source: 1 foreground, 2 brought to front, 3 on return to foreground,
   * 4 scheduled. When confirmFirst is set, a confirm dialog must be accepted first.
   */
  private static void startInstallWithPrompt(final Context context, final ApkDownloadTask task, boolean confirmFirst, final int installSource)
  {
    // Reported on every call before branching. The next report marks only the confirm path.
    ReportManager.reportValue(1100925, null, Integer.valueOf(installSource));
    if (confirmFirst)
    {
      ReportManager.reportValue(1100915, null, Integer.valueOf(installSource));
      String messageFormat = decrypt_string.decrypt(new int[] { 57489, 180, 226, 114019, 113432, 92244, 113437, 98945, 73629, 100030, 111799, 105050, 111586, 99010, 114577, 73614 });
      String defaultAppName = decrypt_string.decrypt(new int[] { 53259, 102047, 107811 });
      boolean noAppName = TextUtils.isEmpty(task.getAppName());
      String appName = task.getAppName();
      if (noAppName) {
        appName = defaultAppName;
      }
      // The message is formatted with the task's app name, or a fixed default when it is empty.
      // Cancelling only reports, so no install is attempted on that path.
      ConfirmDialog.show(String.format(messageFormat, appName), new ConfirmDialog.Callback()
      {
        @Override
        public void onCancel()
        {
          ReportManager.reportValue(1100917, null, Integer.valueOf(installSource));
        }
        
        @Override
        public void onConfirm()
        {
          ReportManager.reportValue(1100916, null, Integer.valueOf(installSource));
          // Confirming runs tryInstall with the context and task captured when the dialog was
          // shown.
          ApkInstallHelper.tryInstall(context, task);
        }
      });
      return;
    }
    tryInstall(context, task);
  }
  
  /**
   * Skips the switches and prompts and runs tryInstall at once with the application context.
   */
  public static void installTask(ApkDownloadTask task)
  {
    Context context = PluginManager.getInstance().getAppContext();
    tryInstall(context, task);
  }
  
  /**
   * Null context or intent gives false with no report. A thrown exception, such as no matching
   * activity, is reported with its text and also gives false.
   */
  public static boolean startIntentSafely(Context context, Intent intent)
  {
    if ((context != null) && (intent != null)) {
      try
      {
        context.startActivity(intent);
        return true;
      }
      catch (Exception e)
      {
        ReportEvent reportEvent = new ReportEvent(9120011);
        ReportParams2 reportParams = new ReportParams2();
        String str = e.toString();
        reportParams.put(decrypt_string.decrypt(new int[] { 48992, 15, 20 }), str);
        reportEvent.setParams(reportParams);
        ReportManager.reportEvent(reportEvent);
        return false;
      }
    }
    return false;
  }
  
  private static boolean tryInstall(final Context context, final ApkDownloadTask task)
  {
    // The extra data serves as the open URL. Whether it is valid chooses between two report
    // families all through the method: 4002xxx events with a URL, 1100515 to 1100517 without.
    String openUrl = task.getExtraData();
    final boolean hasOpenUrl = StringUtil.isValid(openUrl);
    ReportParams reportParams = ReportParams.from(task.getReportData());
    if (hasOpenUrl) {
      ReportHelper.reportEvent(4002014, task, 0L);
    } else {
      ReportManager.report(1100515, reportParams);
    }
    // startTime is set only after the listener is registered, hence the AtomicLong; a background
    // callback that fires before it is set reads 0.
    final AtomicLong startTime = new AtomicLong(0L);
    // The listener is removed on the next foreground without a report. On the next background it
    // reports value 1, plus an elapsed event when there is an open URL. A timeout reports 3, and a
    // failed registration reports 2.
    if (!ActivityTracker2.getInstance().addTimeoutListener(new ActivityTracker2.TimeoutListener()
    {
      @Override
      public void onTimeout()
      {
        ReportManager.reportValue(1100921, null, Integer.valueOf(3));
      }
      
      @Override
      public boolean shouldRemoveOnForeground()
      {
        return true;
      }
      
      @Override
      public boolean shouldRemoveOnBackground()
      {
        if (hasOpenUrl) {
          ReportHelper.reportEvent(4002016, task, startTime.get());
        }
        ReportManager.reportValue(1100921, null, Integer.valueOf(1));
        return true;
      }
    })) {
      ReportManager.reportValue(1100921, null, Integer.valueOf(2));
    }
    startTime.set(System.currentTimeMillis());
    String packageName = task.getPackageName();
    Intent intent = resolveIntent(context, packageName, openUrl);
    // Tries the resolved intent, then the plain launch intent. Failure is reported only when both
    // fail to start.
    if ((!startIntentSafely(context, intent)) && (!startIntentSafely(context, getLaunchIntent(context, packageName))))
    {
      ApkReporter.reportInstalled(task, false);
      if (hasOpenUrl) {
        ReportHelper.reportEvent(4002024, task, 0L);
      } else {
        ReportManager.report(1100517, reportParams);
      }
      return false;
    }
    ApkReporter.reportInstalled(task, true);
    if (hasOpenUrl) {
      ReportHelper.reportEvent(4002015, task, 0L);
    } else {
      ReportManager.report(1100516, reportParams);
    }
    // On success with an open URL, a cached record under key 4 is sent if present; only when none
    // exists does LinkReporter report the open.
    if ((hasOpenUrl) && (!removeCachedRecord(task, 4))) {
      LinkReporter.reportOpened(task.getTraceId());
    }
    return true;
  }
  
  /**
   * The delay is a stored number of seconds, default 0, and zero or less schedules nothing. For
   * example, 30 gives 30000 ms.
   */
  private static void scheduleInstall(final Context context, final ApkDownloadTask task)
  {
    final long delayMs = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[] { 32436, 219, 213, 196, 196, 208, 192 }), 0) * 1000L;
    if (delayMs <= 0L) {
      return;
    }
    Logger2.debugArgs(decrypt_string.decrypt(new int[] { 26093, 130, 157, 136, 131, 205, 130, 157, 153, 205, 158, 153, 140, 159, 153, 205, 137, 136, 129, 140, 148, 215 }) + delayMs, new Object[0]);
    HandlerUtil.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        Logger2.debugArgs(decrypt_string.decrypt(new int[] { 56548, 139, 148, 129, 138, 196, 139, 148, 144, 196, 128, 129, 136, 133, 157, 196, 139, 148, 129, 138, 196, 133, 148, 148, 222 }) + delayMs, new Object[0]);
        // Skip when the previous run happened less than a third of the delay ago
        if (System.currentTimeMillis() - ApkInstallHelper.lastRunTime < delayMs / 3L)
        {
          Logger2.debugArgs(decrypt_string.decrypt(new int[] { 50442, 101, 122, 111, 100, 42, 101, 122, 126, 42, 110, 111, 102, 107, 115, 42, 120, 111, 126, 127, 120, 100, 48 }) + ApkInstallHelper.lastRunTime, new Object[0]);
          return;
        }
        ApkInstallHelper.lastRunTime = System.currentTimeMillis();
        // Trigger 6 marks this scheduled path. The prompt always asks for confirmation and uses
        // source 4.
        ReportHelper.getRecord(task.getPackageName()).installTrigger = 6;
        ApkInstallHelper.startInstallWithPrompt(context, task, true, 4);
      }
    }, delayMs);
  }
  
  /**
   * In the foreground it starts with source 1 and confirms when the deferred switch is on. In the
   * background it brings the app to the front, starts with source 2 and confirms when the silent
   * switch is on. If the app is still not in the foreground afterwards, a follow-up is set up, so
   * one task can get both an immediate attempt and a later one.
   */
  private static void processTask(ApkDownloadTask task)
  {
    Context context = PluginManager.getInstance().getAppContext();
    if (ActivityTracker2.getInstance().isForeground())
    {
      boolean deferred = isDeferredEnabled();
      Logger2.debugArgs(decrypt_string.decrypt(new int[] { 15375, 96, 127, 106, 97, 47, 96, 127, 123, 47, 105, 96, 125, 106, 104, 125, 96, 122, 97, 107, 47, 102, 124, 47, 124, 103, 96, 120, 47, 107, 102, 110, 99, 96, 104, 53 }) + deferred, new Object[0]);
      startInstallWithPrompt(context, task, deferred, 1);
    }
    else
    {
      ForegroundHelper.bringToFront();
      boolean silent = isSilentInstallEnabled();
      startInstallWithPrompt(context, task, silent, 2);
      // Read after the attempt, so a successful bringToFront skips the follow-up.
      boolean foreground = ActivityTracker2.getInstance().isForeground();
      Logger2.debugArgs(decrypt_string.decrypt(new int[] { 57544, 167, 184, 173, 166, 232, 167, 184, 188, 232, 170, 169, 171, 163, 175, 186, 167, 189, 166, 172, 232, 161, 187, 232, 187, 160, 167, 191, 232, 172, 161, 169, 164, 167, 175, 242 }) + silent + decrypt_string.decrypt(new int[] { 42681, 153, 223, 214, 203, 220, 222, 203, 214, 204, 215, 221, 131 }) + foreground, new Object[0]);
      if (!foreground) {
        // API 30 and up uses the delayed path, because isStale always returns true there and the
        // foreground listener would never start an install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          scheduleInstall(context, task);
        } else {
          installWithoutPrompt(context, task);
        }
      }
    }
  }
  
  /**
   * True only when the feature switch is not disabled and the config value, default 1, equals 1.
   */
  private static boolean isEnabled()
  {
    return (!FeatureSwitch.isDisabled(decrypt_string.decrypt(new int[] { 23595, 88, 68, 74, 95, 78 }))) && (ConfigCache.getInt6(decrypt_string.decrypt(new int[] { 17020, 29, 16, 29, 29, 21 }), decrypt_string.decrypt(new int[] { 20539, 122, 107, 107 }), decrypt_string.decrypt(new int[] { 35203 }), 1) == 1);
  }
  
  /**
   * Registers a one-shot listener; both callbacks return true, so it is removed on the first
   * transition either way. Only a return to the foreground with isStale false starts an install,
   * with trigger 3 and source 3, and confirms when the preload switch is on.
   */
  private static void installWithoutPrompt(final Context context, final ApkDownloadTask task)
  {
    ActivityTracker2.getInstance().addListener(new ActivityTracker2.Listener()
    {
      @Override
      public boolean shouldRemoveOnForeground()
      {
        boolean stale = ApkInstallHelper.isStale(task.getPackageName());
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(decrypt_string.decrypt(new int[] { 15913, 70, 89, 76, 71, 9, 70, 89, 93, 9, 70, 71, 111, 70, 91, 76, 78, 91, 70, 92, 71, 77, 9, 64, 90, 19 }));
        logBuilder.append(task.getPackageName());
        logBuilder.append(decrypt_string.decrypt(new int[] { 6262, 86, 26, 23, 3, 24, 21, 30, 19, 18, 76 }));
        logBuilder.append(stale);
        Logger2.debugArgs(logBuilder.toString(), new Object[0]);
        if (!stale)
        {
          boolean preloadEnabled = ApkInstallHelper.isPreloadEnabled();
          logBuilder = new StringBuilder();
          logBuilder.append(decrypt_string.decrypt(new int[] { 38182, 73, 86, 67, 72, 6, 73, 86, 82, 6, 68, 71, 69, 77, 65, 84, 73, 83, 72, 66, 6, 82, 73, 6, 64, 73, 84, 67, 65, 84, 73, 83, 72, 66, 6, 66, 79, 71, 74, 73, 65, 28 }));
          logBuilder.append(preloadEnabled);
          Logger2.debugArgs(logBuilder.toString(), new Object[0]);
          ReportHelper.getRecord(task.getPackageName()).installTrigger = 3;
          ApkInstallHelper.startInstallWithPrompt(context, task, preloadEnabled, 3);
        }
        return true;
      }
      
      @Override
      public boolean shouldRemoveOnBackground()
      {
        return true;
      }
    });
  }
  
  private static boolean isSilentInstallEnabled()
  {
    // Off unless configured: the default is 0 and only 1 enables it.
    return ConfigCache.getInt6(decrypt_string.decrypt(new int[] { 50237, 82, 92, 95, 89 }), decrypt_string.decrypt(new int[] { 27831, 246, 231, 231 }), decrypt_string.decrypt(new int[] { 11254 }), 0) == 1;
  }
  
  private static boolean isPreloadEnabled()
  {
    // Same rule as the silent switch: default 0, and only a configured 1 enables it.
    return ConfigCache.getInt6(decrypt_string.decrypt(new int[] { 52183, 184, 182, 181, 177, 179 }), decrypt_string.decrypt(new int[] { 54931, 210, 195, 195 }), decrypt_string.decrypt(new int[] { 38868 }), 0) == 1;
  }
  
  private static boolean isDeferredEnabled()
  {
    // Decides the confirm dialog for foreground installs: default 0, and only 1 enables it.
    return ConfigCache.getInt6(decrypt_string.decrypt(new int[] { 16470, 57, 55, 48, 50 }), decrypt_string.decrypt(new int[] { 52171, 138, 155, 155 }), decrypt_string.decrypt(new int[] { 60043 }), 0) == 1;
  }
}
