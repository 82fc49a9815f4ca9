/*
 * Static helpers for download tasks: age checks against store limits, APK installation with a
 * follow-up request on success, the cancelled-flag reset, conversion to ApkInfo and a shared rate
 * limiter. cleanUp makes two passes over ApkManager's lists. The first moves downloading tasks
 * whose package is already installed to state 1. The second moves completed, unexpired tasks whose
 * package reports installed to state 8. Limits come from PluginManager's store with built-in
 * defaults, and the rate limiter is built once when the class loads.
 */
package com.qq.e.comm.plugin.apkinstall2;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkinstall.ApkInstallHelper;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkInstaller;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.ApkManagerCallback;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.apkmanager.status.DownloadStateCache;
import com.qq.e.comm.plugin.apkmanager.helper.ApkFiles;
import com.qq.e.comm.plugin.apkmanager.helper.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.TaskStore;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkRequestUtil;
import com.qq.ads.comm.plugin.util.RateLimiter;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

	 public class ApkTaskHelper {
		    private static final RateLimiter rateLimiter;

		    public static File getApkFile( ApkDownloadTask task) {
		        return ApkFiles.getApkFile(task);
		    }

		    public static void cleanUp() {
		        installTasks();
		        removeInvalidTasks();
		    }

		    /**
		     * Reports the time elapsed since lastTime, then returns whether it reached the store
		     * timeout, default 43200000 ms (12 hours). Example: lastTime equal to now gives 0 and
		     * false, and a 13-hour gap gives true. A lastTime in the future gives a negative gap
		     * and false.
		     */
		    public static boolean reportAndCheckTimeout(long lastTime, long now, ApkDownloadTask task) {
		        IntParamBuilder builder = new IntParamBuilder(2020035);
		        long elapsed = now - lastTime;
		        builder.setLongParam(elapsed);
		        ReportParams params = new ReportParams();
		        params.setPackageName(task.getPackageName());
		        builder.putParams(params);
		        ReportManager.report(builder);
		        int timeout = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[] {42281, 72, 89, 66, 118, 77, 70, 94, 71, 69, 70, 72, 77, 76, 77, 118, 64, 71, 93, 76, 91, 118, 93, 64, 68, 76}), 43200000);
		        return elapsed >= (long)timeout;
		    }

		    public static boolean isEmpty( List<ApkDownloadTask> tasks) {
		        return tasks == null || tasks.size() == 0;
		    }

		    /**
		     * Touches only completed, unexpired tasks whose package DownloadStateCache reports as
		     * installed. Each is set to state 8 through ApkManager, passed to
		     * TaskStore.onDownloaded and reported.
		     */
		    private static void removeInvalidTasks() {
		        List<ApkDownloadTask> tasks = ApkManager.getInstance().getCompletedTasks();
		        if (tasks != null && !tasks.isEmpty()) {
		            for (ApkDownloadTask task : tasks) {
		                if (isExpired(task)) {
		                    continue;
		                }

		                String packageName = task.getExtra();
		                if (!ApkStatus.isInstalled(DownloadStateCache.getInstance().getStatusChecked(PluginManager.getInstance().getAppContext(), packageName))) {
		                    continue;
		                }

		                ApkManager.getInstance().setTaskState(packageName, 8);
		                TaskStore.onDownloaded(task);
		                ReportManager.report(1100934, null);
		            }
		        }
		    }

		    /**
		     * Installs the task's APK file through ApkInstaller; nothing happens when getApkFile
		     * returns null. On result code 0 it reads an object from the task's extra JSON and its
		     * entry under key "2". A missing or empty entry clears the task; otherwise a GET
		     * request goes to that URL with a fixed suffix. Every code-0 result then sets
		     * activateSource 5 and calls ApkInstallHelper.handleTask; other codes are ignored.
		     */
		    public static void installApk(final ApkDownloadTask task) {
		        ApkManagerCallback installer = new ApkInstaller(PluginManager.getInstance().getAppContext(), task);
		        installer.setCallback(new ApkManagerCallback.ApkManagerListener() {
		            public void onResult(int code, String message, boolean success) {
		                if (code == 0) {
		                    if (task == null) {
		                        return;
		                    }

		                    Object[] logArgs = new Object[0];
		                    Logger2.debugArgs(decrypt_string.decrypt(new int[] {47597, 172, 157, 134, 164, 131, 158, 153, 140, 129, 129, 186, 130, 159, 134, 136, 159, 205, 153, 132, 157, 205, 132, 131, 158, 153, 140, 129, 129, 205, 190, 184, 174, 174, 168, 190, 190}), logArgs);
		        			JSONObject json = task.getExtraJson();

		        			if (json != null) {
		        				try {
		        					JSONObject urls = json.optJSONObject(decrypt_string.decrypt(new int[] {26280, 218, 205, 216, 199, 218, 220, 253, 218, 196}));
		        					String url;
		        					if (urls == null) {
		        						url = null;
		        					} else {
		        						url = urls.optString(String.valueOf(2));
		        					}
		        					if (TextUtils.isEmpty(url)) {
		        						TaskStore.clearTask(task, true);
		        					} else {
		        						NetworkRequestUtil.sendGetRequest(url + decrypt_string.decrypt(new int[] {13205, 179, 225, 252, 229, 230, 202, 252, 251, 230, 225, 244, 249, 249, 168, 164}), true, null);
		        					}
		        				} catch (Exception e) {
		        					// Any failure while reading the JSON or sending the request is
		        					// logged and clears the task, the same as a missing URL.
		        					Logger2.error(decrypt_string.decrypt(new int[] {3362, 87723, 99815, 98894, 89652, 82728, 94087, 104507, 100045}), e);
		        					TaskStore.clearTask(task, true);
		        				}
		        			} else {
		        				TaskStore.clearTask(task, true);
		        			}

		                    ReportHelper.getReport(task.getExtra()).activateSource = 5;
		                    ApkInstallHelper.handleTask(task);
		                }
		            }

		            // These fixed answers tell ApkInstaller the callback is persistent and never
		            // cancelled.
		            public boolean isPersistent() {
		                return true;
		            }

		            public boolean isCancelled() {
		                return false;
		            }
		        });
		        File apkFile = getApkFile(task);
		        if (apkFile != null) {
		            installer.install(apkFile);
		        }

		    }

		    public static void resetTaskStates( List<ApkDownloadTask> tasks) {
		        boolean hasAvailable = false;

		        // Looks for any task not yet offered. An empty list leaves hasAvailable false, and
		        // the reset loop then has nothing to do.
		        for(int i = 0; i < tasks.size(); ++i) {
		             ApkDownloadTask task = tasks.get(i);
		            if (!task.isCancelled()) {
		                hasAvailable = true;
		                break;
		            }
		        }

		        // Once every task has been offered, start over with all of them
		        if (!hasAvailable) {
		            for(int i = 0; i < tasks.size(); ++i) {
		                 ApkDownloadTask task = tasks.get(i);
		                task.setCancelled(false);
		                ApkManager.getInstance().getTaskStatus(task);
		            }
		        }

		    }

		    private static void installTasks() {
		        // Store switch, default 1; a 0 turns this pass off.
		        int enabled = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[] {10024, 73, 65, 65, 90, 75}), 1);
		        if (enabled != 0) {
		             List<ApkDownloadTask> tasks = ApkManager.getInstance().getDownloadingTasks();
		            if (tasks != null && !tasks.isEmpty()) {
		                for (ApkDownloadTask task : tasks) {
		                    if (isExpired(task)) {
		                        continue;
		                    }

		                    String packageName = task.getExtra();
		                    // An installed package moves its downloading task to state 1, marks it
		                    // idle in TaskStore and reports it with installSource 11. State 1 is
		                    // one that canOpen accepts.
		                    if (ApkFiles.isPackageInstalled(PluginManager.getInstance().getAppContext(), packageName)) {
		                        ApkManager.getInstance().setTaskState(packageName, 1);
		                        TaskStore.markIdle(task);
		                        ReportHelper.getReport(packageName).installSource = 11;
		                        ReportHelper.report(4001011, task, 1, 0);
		                        ApkReporter.reportEvent(1100906, task);
		                    }
		                }
		            }
		        }
		    }

		    /**
		     * True when the age from getCreateTime reaches the store limit, default 172800000 ms
		     * (48 hours). Example: a task created 50 hours ago is expired and one created 47 hours
		     * ago is not. A create time in the future counts as fresh.
		     */
		    public static boolean isExpired(ApkDownloadTask task) {
		        int maxAge = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[] {61226, 75, 90, 65, 117, 78, 69, 93, 68, 70, 69, 75, 78, 79, 78, 117, 94, 67, 71, 79}), 172800000);
		        return System.currentTimeMillis() - task.getCreateTime() >= (long)maxAge;
		    }

		    /**
		     * In the ApkInfo, getExtra becomes the package name, getExtraData the title,
		     * getReportData the description, getIconUrl the app name and getSourceUrl the logo
		     * URL.
		     */
		    public static ApkInfo toApkInfo(ApkDownloadTask task) {
		        return new ApkInfo(task.getExtra(), task.getExtraData(), task.getReportData(), task.getIconUrl(), task.getSourceUrl(), task);
		    }

		    /**
		     * All callers share the one static RateLimiter.
		     */
		    public static boolean isRateAllowed() {
		        return rateLimiter.tryAcquire();
		    }

		    static {
		        // The store value, default 2048, is floored at 5, so a stored 0 or 3 becomes 5. It
		        // is read once, so later store changes are not seen by this limiter.
		        rateLimiter = new RateLimiter(Math.max(PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[] {35554, 134, 141, 149, 140, 142, 141, 131, 134, 135, 134, 189, 140, 141, 150, 189, 139, 140, 145, 150, 131, 142, 142, 135, 134, 189, 142, 139, 143, 139, 150, 189, 140, 151, 143}), 2048), 5));
		    }
		}
