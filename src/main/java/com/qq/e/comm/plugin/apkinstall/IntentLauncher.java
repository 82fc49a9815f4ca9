/*
 * Starts activities for ad targets. launchFromEntry, launchUrl, launchWithReport and launchQuietly
 * all call startActivityFor, passing source codes 1, 0, 2 and 0, and only some of them attach ad
 * info. startActivityFor opens the plugin's ad activity with the target and the ad context as
 * extras. openBrowser instead sends the URL as intent data and checks that some activity resolves
 * it before starting.
 */
package com.qq.e.comm.plugin.apkinstall;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ComponentNames;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.cache.AdInfoHolder;
import com.qq.e.comm.plugin.core.cache.PluginRegistry;
import com.qq.e.comm.plugin.monitor.MonitorReporter;
import com.qq.e.comm.plugin.report.event.ReportHelper2;

public class IntentLauncher {

  public static boolean launchFromEntry(AdInfo2 info, String url) {
    return startActivityFor(url, info, 1);
  }

  public static boolean launchUrl(String target) {
    return startActivityFor(target, null, 0);
  }

  /**
   * Reports event 4003033, with the load time and whether the target matches the ad's deep link,
   * before launching. If the report or the launch throws, it reports 4003035 and returns false.
   * startActivityFor catches its own startActivity failures, so those return false without
   * 4003035.
   */
  public static boolean launchWithReport(String target, AdInfo2 info) {
    ReportParams params = ReportParams.from(info);
    long t0 = info.getLoadTime();
    boolean match = StringUtil.matches(target, info.getDeepLink());
    try {
      ReportHelper2.reportElapsed(4003033, match, 1, params, t0);
      return startActivityFor(target, info, 2);
    } catch (Exception e) {
      ReportHelper2.reportElapsed(4003035, match, 1, params, t0);
      return false;
    }
  }

  /**
   * The target string is passed to the activity as an extra, and source records which entry point
   * made the call. A null info leaves out the position, load time, token and type extras.
   */
  private static boolean startActivityFor(String packageName, AdInfo2 info, int source) {
    if (TextUtils.isEmpty(packageName)) {
      return false;
    }
    Context ctx = PluginManager.getInstance().getAppContext();
    Intent intent = new Intent();
    intent.setClassName(ctx, ComponentNames.getAdActivityName());
    intent.putExtra(decrypt_string.decrypt(new int[]{13437, 26, 25, 9, 34, 28, 30, 9, 20, 11, 20, 9, 4, 34, 25, 24, 17, 24, 26, 28, 9, 24, 34, 19, 28, 16, 24}),
        decrypt_string.decrypt(new int[]{20900, 205, 202, 202, 193, 214, 230, 214, 203, 211, 215, 193, 214}));
    intent.putExtra(decrypt_string.decrypt(new int[]{26884, 113, 118, 104}), packageName);
    String name = PluginManager.getInstance().getPluginLoader().getName();
    intent.putExtra(decrypt_string.decrypt(new int[]{61956, 101, 116, 116, 109, 96}), name);
    intent.putExtra(decrypt_string.decrypt(new int[]{15614, 137, 155, 156, 161, 142, 159, 153, 155, 161, 138, 135, 142, 155}),
        source);
    if (info != null) {
      String id = info.getPosId();
      intent.putExtra(decrypt_string.decrypt(new int[]{1126, 9, 4, 12, 3, 5, 18, 47, 2}), id);
      // Also stores info in the registry's AdInfoHolder under this position id, the same id that
      // was put in the extra.
      AdInfoHolder entry = PluginRegistry.get(info.getPosId(), AdInfoHolder.class);
      entry.setAdInfo(info);
      long t0 = info.getLoadTime();
      intent.putExtra(decrypt_string.decrypt(new int[]{2384, 60, 49, 62, 52, 57, 62, 55, 0, 49, 55, 53, 3, 36, 49, 34, 36, 4, 57, 61, 53}),
          t0);
      String token = info.getTraceToken();
      intent.putExtra(decrypt_string.decrypt(new int[]{64670, 238, 241, 237, 215, 250}), token);
      int type = info.getMetaInfo().getType();
      intent.putExtra(decrypt_string.decrypt(new int[]{10412, 205, 200, 248, 213, 220, 201}), type);
    }
    // NEW_TASK is needed because the start comes from the application context rather than from an
    // activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The monitor stage is reported before the start attempt, so it is recorded even when the
    // start fails.
    MonitorReporter.getInstance().setStage(3).report();
    try {
      ctx.startActivity(intent);
    } catch (Exception e) {
      return false;
    }
    Logger2.debugArgs(decrypt_string.decrypt(new int[]{17592, 250, 202, 215, 207, 203, 221, 152, 207, 209, 204, 208, 152, 203, 220, 211, 152, 218, 202, 215, 207, 203, 221, 202}));
    return true;
  }

  public static boolean openBrowser(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    Intent intent = new Intent();
    intent.setAction(decrypt_string.decrypt(new int[]{42940, 221, 210, 216, 206, 211, 213, 216, 146, 213, 210, 200, 217, 210, 200, 146, 221, 223, 200, 213, 211, 210, 146, 234, 245, 249, 235}));
    intent.setData(Uri.parse(url));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    PluginManager manager = PluginManager.getInstance();
    Context ctx = manager.getAppContext();
    PackageManager pm = ctx.getPackageManager();
    // Returning false here keeps startActivity from throwing ActivityNotFoundException when no app
    // can handle the URL.
    if (intent.resolveActivity(pm) == null) {
      Logger2.debug(decrypt_string.decrypt(new int[]{44737, 174, 177, 164, 175, 150, 168, 181, 169, 146, 184, 178, 181, 164, 172, 131, 179, 174, 182, 178, 164, 179, 225, 167, 160, 168, 173, 237, 225, 162, 160, 175, 230, 181, 225, 179, 164, 178, 174, 173, 183, 164, 225, 168, 175, 181, 164, 175, 181, 251, 225})
          + intent);
      return false;
    }
    ctx.startActivity(intent);
    Logger2.debugArgs(decrypt_string.decrypt(new int[]{27508, 54, 6, 27, 3, 7, 17, 84, 3, 29, 0, 28, 84, 7, 13, 7, 0, 17, 25, 84, 22, 6, 27, 3, 7, 17, 6}));
    return true;
  }

  public static boolean launchQuietly(String target, AdInfo2 info) {
    return startActivityFor(target, info, 0);
  }

}
