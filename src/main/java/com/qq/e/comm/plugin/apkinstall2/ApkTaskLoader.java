/*
 * Serves the two requests behind ApkDfaHandler: loading one APK from the downloading tasks, and
 * installing an APK the caller chose. loadApkList checks a store switch and the rate limiter, then
 * filters the tasks to unexpired, uninstalled ones with a valid APK file. It picks the oldest one
 * not yet offered, flags it, stores the load time in PrefsStore and returns it as an ApkInfo.
 * startInstall turns an ApkInfo back into its task, checks the file and a timeout measured from a
 * PrefsStore timestamp, then calls ApkTaskHelper.installApk. Results and errors reach the listener
 * through runnables posted with HandlerUtil.
 */
package com.qq.e.comm.plugin.apkinstall2;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.ads.dfa.IGDTApkListener;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.helper.ApkFiles;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.ads.comm.plugin.util.HandlerUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.PrefsStore;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;

import java.util.Iterator;
import java.util.List;

	  class ApkTaskLoader {
		    /**
		     * Stays null; it is passed to Logger2.debugArgs as the options.
		     */
		    private Logger2.LogOptions logOptions;
		    private Context appContext;

		    public ApkTaskLoader() {
		        this.logOptions = null;
		        this.appContext = PluginManager.getInstance().getAppContext();
		    }

		    /**
		     * Does nothing for a null listener; otherwise the AdError is built and delivered
		     * inside a runnable posted through HandlerUtil.
		     */
		    private void notifyError( IGDTApkListener listener, int code, String message) {
		        if (listener != null) {
		            HandlerUtil.post(new Runnable() {
		                public void run() {
		                    listener.onError(new AdError(code, message));
		                }
		            });
		        }

		    }

		    /**
		     * Unlike notifyError, the null check runs inside the posted runnable, so a runnable is
		     * posted even for a null listener.
		     */
		    private void notifyLoaded( IGDTApkListener listener, ApkInfo apkInfo) {
		        HandlerUtil.post(new Runnable() {
		            public void run() {
		                if (listener != null) {
		                    listener.onApkLoad(apkInfo);
		                }

		            }
		        });
		    }

		    /**
		     * A null context, apk or listener only logs an error. Any other GDTApk implementation,
		     * or an ApkInfo without a task, is also rejected with a log line and no listener call.
		     */
		    public void startInstall(Context context, GDTApk apk, IGDTApkListener listener) {
		        if (context != null && apk != null && listener != null) {
		            ApkDownloadTask task = null;
		            if (apk instanceof ApkInfo) {
		                task = ((ApkInfo)apk).getTask();
		            }

		            if (task == null) {
		            	GDTLogger.e(decrypt_string.decrypt(new int[] {49022, 127070, 126491, 117242, 94, 57, 58, 42, 63, 14, 21, 94, 127300, 94, 16, 11, 18, 18}));
		                return;
		            }

		            // The attempt is reported before the file and timeout checks, so failed
		            // attempts are counted too.
		            ReportManager.report(100422, (new ReportParams()).setPackageName(task.getPackageName()), Integer.valueOf(1));
		            if (!ApkFiles.apkFileExists(task)) {
		                this.notifyError(listener, 5043, decrypt_string.decrypt(new int[] {7484, 102719, 92180, 83637, 103929, 84820, 96458, 123440, 125, 76, 87, 28, 96443, 86986, 86833, 83556, 84500}));
		                return;
		            }

		            long now = System.currentTimeMillis();
		            // The stored timestamp defaults to now, so with nothing stored the elapsed
		            // time is about 0 and the check passes. Example: a stamp 13 hours old exceeds
		            // the default 12-hour limit and yields error 5042.
		            boolean timedOut = ApkTaskHelper.reportAndCheckTimeout(PrefsStore.getLong(decrypt_string.decrypt(new int[] {18713, 125, 118, 110, 119, 117, 118, 120, 125, 124, 125, 70, 119, 118, 109, 70, 112, 119, 106, 109, 120, 117, 117, 124, 125, 70, 120, 105, 114}), now), System.currentTimeMillis(), task);
		            if (timedOut) {
		                this.notifyError(listener, 5042, decrypt_string.decrypt(new int[] {46793, 120172, 124202, 80586, 115681, 119615, 74557, 74557, 73821, 80142, 74678, 232}));
		                return;
		            }

		            // installSource 5 marks this path, as against 4 set by the reminder dialog and
		            // 11 set by cleanUp.
		            ReportHelper.getReport(task.getExtra()).installSource = 5;
		            ApkTaskHelper.installApk(task);
		            return;
		        }

		        GDTLogger.e(decrypt_string.decrypt(new int[] {39224, 120344, 116829, 117498, 130120, 120578, 24, 86, 77, 84, 84}));
		    }

		    public void loadApkList(IGDTApkListener listener) {
		        // Store switch, default 0, so loading stays off and yields error 5045 unless the
		        // store holds a non-zero value.
		        int enabled = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[] {38904, 153, 136, 147, 167, 156, 151, 143, 150, 148, 151, 153, 156, 157, 156, 167, 140, 153, 139, 147}), 0);
		        if (enabled == 0) {
		            int disabledCode = 5045;
		            String disabledMessage = decrypt_string.decrypt(new int[] {4827, 94590, 82232, 81988, 102950, 95729, 85467, 83700});
		            this.notifyError(listener, disabledCode, disabledMessage);
		        } else if (ApkTaskHelper.isRateAllowed()) {
		            int limitedCode = 5041;
		            String limitedMessage = decrypt_string.decrypt(new int[] {53812, 89655, 108316, 110993, 98775, 107993, 112578, 83904, 99249, 89587, 105658, 84645, 109685, 77112, 88515, 108601, 99898, 99257, 88545, 21});
		            this.notifyError(listener, limitedCode, limitedMessage);
		        } else {
		            String lastLoadKey = decrypt_string.decrypt(new int[] {17012, 16, 27, 3, 26, 24, 27, 21, 16, 17, 16, 43, 26, 27, 0, 43, 29, 26, 7, 0, 21, 24, 24, 17, 16, 43, 21, 4, 31});
		            List tasks = ApkManager.getInstance().getDownloadingTasks();
		            if (ApkTaskHelper.isEmpty(tasks)) {
		                int emptyCode = 5044;
		                String emptyMessage = decrypt_string.decrypt(new int[] {62142, 113843, 109030, 107926, 103863, 104438, 99386, 158, 255, 206, 213, 158, 104249, 113736});
		                this.notifyError(listener, emptyCode, emptyMessage);
		            } else {
		                int code;
		                // A single task takes a shorter path. If it is unexpired and not
		                // installed, it is flagged, logged with its age, the load time is stored
		                // and the load reported. It is returned only when its APK file exists and
		                // is valid. Every other outcome ends in error 5044, even after the flag
		                // and timestamp have been written.
		                if (tasks.size() == 1) {
		                    ApkDownloadTask task = (ApkDownloadTask)tasks.get(0);
		                    if (!ApkTaskHelper.isExpired(task) && !ApkFiles.isPackageInstalled(PluginManager.getInstance().getAppContext(), task.getExtra())) {
		                        task.setCancelled(true);
		                        ApkManager.getInstance().getTaskStatus(task);
		                        StringBuilder builder = new StringBuilder();
		                        builder.append(task.toString());
		                        String elapsedLabel = decrypt_string.decrypt(new int[] {24201, 169, 165, 169, 165, 169, 253, 224, 228, 236, 180});
		                        builder.append(elapsedLabel);
		                        // Age in milliseconds since creation, logged as a float.
		                        float elapsed = (float)(System.currentTimeMillis() - task.getCreateTime());
		                        builder.append(elapsed);
		                        String unit = decrypt_string.decrypt(new int[] {29125, 168, 182});
		                        builder.append(unit);
		                        String logMessage = builder.toString();
		                        Logger2.debugArgs(logMessage, this.logOptions);
		                        PrefsStore.putLong(lastLoadKey, System.currentTimeMillis());
		                        ReportManager.report(100412, (new ReportParams()).setPackageName(task.getPackageName()), Integer.valueOf(1));
		                        if (ApkFiles.apkFileExists(task) && ApkFiles.isApkValid(ApkTaskHelper.getApkFile(task), task.getExtra(), this.appContext)) {
		                            this.notifyLoaded(listener, ApkTaskHelper.toApkInfo(task));
		                            return;
		                        }
		                    }

		                    int singleCode = 5044;
		                    String singleMessage = decrypt_string.decrypt(new int[] {62142, 113843, 109030, 107926, 103863, 104438, 99386, 158, 255, 206, 213, 158, 104249, 113736});
		                    this.notifyError(listener, singleCode, singleMessage);
		                    return;
		                }

		                // Filters the list in place through the iterator, removing tasks that are
		                // expired, already installed, missing their APK file or failing
		                // validation.
		                Iterator iterator = tasks.iterator();

		                do {
		                    if (!iterator.hasNext()) {
		                        break;
		                    }

		                    ApkDownloadTask candidate = (ApkDownloadTask)iterator.next();
		                    if (ApkTaskHelper.isExpired(candidate) || ApkFiles.isPackageInstalled(PluginManager.getInstance().getAppContext(), candidate.getExtra()) || !ApkFiles.apkFileExists(candidate) || !ApkFiles.isApkValid(ApkTaskHelper.getApkFile(candidate), candidate.getExtra(), this.appContext)) {
		                        iterator.remove();
		                    }
		                } while(true);

		                if (ApkTaskHelper.isEmpty(tasks)) {
		                    code = 5044;
		                    String noValidMessage = decrypt_string.decrypt(new int[] {62142, 113843, 109030, 107926, 103863, 104438, 99386, 158, 255, 206, 213, 158, 104249, 113736});
		                    this.notifyError(listener, code, noValidMessage);
		                    return;
		                }

		                // Runs after filtering, so the reset decision looks only at tasks that can
		                // still be handed out. Afterwards at least one of them is unflagged.
		                ApkTaskHelper.resetTaskStates(tasks);
		                ApkDownloadTask selected = (ApkDownloadTask)tasks.get(0);

		                // Prefer the oldest task that has not been offered yet
		                for(int i = 1; i < tasks.size(); ++i) {
		                    ApkDownloadTask other = (ApkDownloadTask)tasks.get(i);
		                    // Example: A created at 300 and flagged, B at 200 and C at 100 both
		                    // unflagged. The loop starts with A; at i=1 A is flagged, so B is
		                    // taken; at i=2 C is unflagged and older, so C is taken. A flagged
		                    // choice is always replaced, so the result is unflagged whenever one
		                    // unflagged task exists.
		                    if (!other.isCancelled() && selected.getCreateTime() > other.getCreateTime() || selected.isCancelled()) {
		                        selected = other;
		                    }
		                }

		                // The flag and timestamp are written before the listener is told, so an
		                // immediate second load moves on to another task.
		                selected.setCancelled(true);
		                ApkManager.getInstance().getTaskStatus(selected);
		                long now = System.currentTimeMillis();
		                code = 1;
		                PrefsStore.putLong(lastLoadKey, now);
		                // Reported with 1 as the extra value, as on the single-task path.
		                ReportManager.report(100412, (new ReportParams()).setPackageName(selected.getPackageName()), Integer.valueOf(code));
		                this.notifyLoaded(listener, ApkTaskHelper.toApkInfo(selected));
		            }
		        }

		    }
		}
