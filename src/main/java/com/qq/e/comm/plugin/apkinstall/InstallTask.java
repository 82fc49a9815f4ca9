/*
 * An install task whose readiness checks and intent preparation are delegated to gdtadv, keeping a
 * ProgressInfo of report parameters. ElapsedCallback, once the app goes to the background, writes
 * the time since its startTime into that ProgressInfo and reports it as event 4008011.
 * ProgressInfo copies the given parameters and adds a fixed entry of 1.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.ads.comm.plugin.util.ActivityTracker2;

import yaq.gdtadv;

public class InstallTask
  extends BaseInstallTask
{
  private ProgressInfo callback;
  private Intent intent;
  private ResolveInfo resolveInfo;
  private boolean resolved = false;
  
  static ProgressInfo getCallback(InstallTask paramInstallTask)
  {
    return (ProgressInfo)gdtadv.getobjresult(130, 1, paramInstallTask);
  }
  
  private void prepareIntent()
  {
    gdtadv.getVresult(131, 0, this);
  }
  
  @Override
  protected boolean isReady()
  {
    return gdtadv.getZresult(132, 0, this);
  }
  
  @Override
  protected boolean isValid()
  {
    return gdtadv.getZresult(133, 0, this);
  }
  
  @Override
  protected boolean canStart()
  {
    return gdtadv.getZresult(134, 0, this);
  }
  
  static class ElapsedCallback
    implements ActivityTracker2.TimeoutListener
  {
    final InstallTask installTask;
    final long startTime;
    
    ElapsedCallback(InstallTask installTask, long startTime)
    {
      this.installTask = installTask;
      this.startTime = startTime;
    }
    
    /**
     * A timeout does nothing; only the background callback reports.
     */
    @Override
    public void onTimeout() {}
    
    @Override
    public boolean shouldRemoveOnForeground()
    {
      return true;
    }
    
    @Override
    public boolean shouldRemoveOnBackground()
    {
      // Elapsed is now minus startTime: started at 1000 and backgrounded at 4500 gives 3500 ms.
      // Returning true removes the callback after this single report.
      InstallTask.getCallback(this.installTask).setElapsed(System.currentTimeMillis() - this.startTime);
      ReportManager.report(4008011, InstallTask.getCallback(this.installTask));
      return true;
    }
  }
  
  static class ProgressInfo
    extends ReportParams
  {
    ProgressInfo(ReportParams reportParams)
    {
      super(reportParams);
      // Every ProgressInfo starts with this entry set to 1 on top of the copied parameters.
      put(decrypt_string.decrypt(new int[] { 12546, 102, 103, 103, 114, 110, 107, 108, 105, 93, 113, 97, 103, 108, 103 }), Integer.valueOf(1));
    }
    
    public void setElapsed(long elapsed)
    {
      // Repeated calls overwrite the same key, so only the last elapsed value is kept.
      put(decrypt_string.decrypt(new int[] { 13725, 254, 242, 238, 233, 194, 233, 244, 240, 248 }), Long.valueOf(elapsed));
    }
  }
}
