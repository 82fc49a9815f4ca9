/*
 * Handles ad requests for the install flow: shouldLoad and load forward to canHandle and handle,
 * whose results come from gdtadv calls. InstallListener receives the ApkManager result. On code 0
 * it marks the task done, pushes 100 percent progress to the download-info object, stores the
 * task, updates the install record, sends completion reports and passes the task to
 * ApkInstallHelper.handleTask.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.navigation.download.LoadCallback;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.ApkManagerCallback;
import com.qq.e.comm.plugin.apkmanager.helper.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.report.InstallRecord;
import com.qq.e.comm.plugin.apkmanager.report.RemoteStore;
import com.qq.e.comm.plugin.apkmanager.status.ApkTask;
import com.qq.e.comm.plugin.report.event.ReportHelper;

import java.lang.ref.WeakReference;

import yaq.gdtadv;

class ApkInstaller
  implements Handler2
{
  private long timestamp;
  private String key;
  
  private static ApkDownloadTask findTask(String paramString, AdRequest paramAdRequest)
  {
    return (ApkDownloadTask)gdtadv.getobjresult(176, 1, paramString, paramAdRequest);
  }
  
  static void reportInstallEvent(int paramInt, Integer paramInteger, AdRequest paramAdRequest, boolean paramBoolean, long paramLong)
  {
    gdtadv.getVresult(177, 1, paramInt, paramInteger, paramAdRequest, paramBoolean, paramLong);
  }
  
  private void reportStatus(Integer paramInteger, AdRequest paramAdRequest)
  {
    gdtadv.getVresult(178, 0, this, paramInteger, paramAdRequest);
  }
  
  private String buildKey(AdRequest paramAdRequest)
  {
    return (String)gdtadv.getobjresult(179, 0, this, paramAdRequest);
  }
  
  private static void reportEvent(int paramInt, Integer paramInteger, AdRequest paramAdRequest, boolean paramBoolean, long paramLong)
  {
    gdtadv.getVresult(180, 1, paramInt, paramInteger, paramAdRequest, paramBoolean, paramLong);
  }
  
  /**
   * shouldLoad and load only delegate, so each pair always gives the same answer.
   */
  @Override
  public boolean shouldLoad(AdRequest paramAdRequest)
  {
    return canHandle(paramAdRequest);
  }

  @Override
  public boolean load(AdRequest paramAdRequest, LoadCallback paramLoadCallback)
  {
    return handle(paramAdRequest, paramLoadCallback);
  }

  @Override
  public boolean canHandle(AdRequest paramAdRequest)
  {
    return gdtadv.getZresult(181, 0, this, paramAdRequest);
  }
  
  @Override
  public boolean handle(AdRequest paramAdRequest, LoadCallback paramLoadCallback)
  {
    return gdtadv.getZresult(182, 0, this, paramAdRequest, paramLoadCallback);
  }
  
  static class InstallListener
    implements ApkManagerCallback.ApkManagerListener
  {
    private final AdRequest request;
    private final ApkDownloadTask task;
    private final long startTime;
    /**
     * Weak, so the listener does not keep the download-info object alive; once it is collected the
     * progress update is skipped.
     */
    private final WeakReference<ApkTask> listenerRef;
    
    public InstallListener(AdRequest paramAdRequest, ApkDownloadTask paramApkDownloadTask, LoadCallback paramLoadCallback, long paramLong)
    {
      this.request = paramAdRequest;
      this.task = paramApkDownloadTask;
      this.startTime = paramLong;
      // paramLoadCallback must be non-null, since its download info is fetched here.
      this.listenerRef = new WeakReference<>(paramLoadCallback.getDownloadInfo());
    }
    
    @Override
    public void onResult(int paramInt, String paramString, boolean paramBoolean)
    {
      onComplete(paramInt, paramString, paramBoolean);
    }

    public void onComplete(int paramInt, String paramString, boolean paramBoolean)
    {
      // Any non-zero code is ignored: nothing is reported and handleTask is not called.
      if (paramInt != 0) {
        return;
      }
      this.task.setState(1);
      String packageName = this.task.getPackageName();
      ApkTask apkTask = this.listenerRef == null ? null : this.listenerRef.get();
      if (apkTask != null) {
        // Pushes state 1 at 100 percent to the download-info object.
        apkTask.onStateChanged(packageName, 1, 100, 0);
      }
      ApkManager.getInstance().getTaskStatus(this.task);
      RemoteStore.store(this.task, this.request.adData);
      InstallRecord record = ReportHelper.getRecord(packageName);
      record.status = 3;
      record.completed = true;
      ApkReporter.reportEventWithValue(1100902, Integer.valueOf(100), this.task);
      ApkReporter.reportEventWithValue(1100903, Integer.valueOf(100), this.task);
      ApkReporter.reportWithDefault(1100905, this.task);
      // Reuses the parameters: a cached request reports 4001043 with true, otherwise 4001017 with
      // false.
      if (this.request.fromCache)
      {
        paramInt = 4001043;
        paramBoolean = true;
      }
      else
      {
        paramInt = 4001017;
        paramBoolean = false;
      }
      ApkInstaller.reportInstallEvent(paramInt, null, this.request, paramBoolean, this.startTime);
      // Set just before handleTask, whose later paths can overwrite it with 3 or 6.
      record.installTrigger = 2;
      ApkInstallHelper.handleTask(this.task);
    }
    
    @Override
    public boolean isCancelled()
    {
      return isCancellable();
    }

    /**
     * Always false, so isCancelled never reports cancellation.
     */
    public boolean isCancellable()
    {
      return false;
    }
  }
}
