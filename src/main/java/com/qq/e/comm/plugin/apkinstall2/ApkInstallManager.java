/*
 * Picks one download task to remind the user about and shows a confirm dialog, either to install
 * its downloaded APK or to open the app once installed. selectAndInstall reads a reminder bit mask
 * and a priority mode from the plugin store and clears the cancelled flags once no task is left to
 * offer. It then sorts tasks newest first and takes the first one canInstall or canOpen accepts.
 * The chosen task is flagged cancelled so it is not offered again, and showDialog reports display,
 * confirm and cancel and passes the user's choice to the listener.
 */
package com.qq.e.comm.plugin.apkinstall2;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.plugin.apkinstall.ApkInstallHelper;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.helper.ApkFiles;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.dialog.ConfirmDialog;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.util.GDTLogger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

   public class ApkInstallManager {
	    private ApkInstallManager() {
	    }

	    /**
	     * Bit mask from the store, default 3. Bit 1 enables install reminders and bit 2 enables
	     * open reminders; 0 or below turns selectAndInstall off. Example: a stored 2 permits only
	     * open dialogs.
	     */
	    private int getReminderMode() {
	        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[] {12965, 198, 203, 204, 198}), 3);
	    }

	    /**
	     * Type 1 gives the install prompt, type 2 the open prompt and any other value a fixed
	     * message. The name put into the message is task.getIconUrl(), or a fixed default when
	     * that is empty.
	     */
	    private void showDialog( final ApkDownloadTask task, final int type, final GDTAppDialogClickListener listener) {
	         String appName = task.getIconUrl();
	        String defaultName = decrypt_string.decrypt(new int[] {62585, 109293, 98641});
	        String message;
	        String confirmText;
	        if (type == 1) {
	             Object[] args = new Object[1];
	            boolean nameEmpty = TextUtils.isEmpty(appName);
	            String name = defaultName;
	            if (!nameEmpty) {
	                name = appName;
	            }

	            args[0] = name;
	            message = String.format(decrypt_string.decrypt(new int[] {27743, 68855, 78253, 74324, 123682, 125, 122, 44, 125, 73711, 80759, 124382, 79830, 124058, 79944, 103232}), args);
	            confirmText = decrypt_string.decrypt(new int[] {42449, 130648, 77076});
	        } else if (type == 2) {
	             Object[] args = new Object[1];
	            boolean nameEmpty = TextUtils.isEmpty(appName);
	            String name = defaultName;
	            if (!nameEmpty) {
	                name = appName;
	            }

	            args[0] = name;
	            message = String.format(decrypt_string.decrypt(new int[] {14328, 87888, 92682, 93297, 114493, 218, 221, 139, 218, 83016, 90320, 114297, 87467, 92408, 91119, 116967}), args);
	            confirmText = decrypt_string.decrypt(new int[] {45827, 119120, 125955});
	        } else {
	            message = decrypt_string.decrypt(new int[] {35677});
	            confirmText = decrypt_string.decrypt(new int[] {50652, 114098, 106054});
	        }

	        // The display is reported before the dialog appears, with type as the extra value, so
	        // it is counted even if the user never responds.
	        ReportParams params = new ReportParams();
	        String packageName = task.getPackageName();
	        params.setPackageName(packageName);
	        ReportManager.report(1130029, params, Integer.valueOf(type));
	        ConfirmDialog.Callback dialogListener = new ConfirmDialog.Callback() {
	            @Override
	            public void onConfirm() {
	                // Type 2 records activateSource 4 and hands the task to
	                // ApkInstallHelper.installTask; every other type records installSource 4 and
	                // installs the APK file through ApkTaskHelper.installApk.
	                if (type == 2) {
	                    ReportHelper.getReport(task.getExtra()).activateSource = 4;
	                    ApkInstallHelper.installTask(task);
	                } else {
	                    ReportHelper.getReport(task.getExtra()).installSource = 4;
	                    ApkTaskHelper.installApk(task);
	                }

	                // The listener gets 1 for confirm and 2 for cancel. It is non-null here
	                // because selectAndInstall returns before showDialog when it is null.
	                listener.onButtonClick(1);
	                ReportParams clickParams = new ReportParams();
	                String clickPackageName = task.getPackageName();
	                clickParams.setPackageName(clickPackageName);
	                Integer clickType = Integer.valueOf(type);
	                ReportManager.report(1130030, clickParams, clickType);
	            }

	            @Override
	            public void onCancel() {
	                listener.onButtonClick(2);
	                ReportParams cancelParams = new ReportParams();
	                String cancelPackageName = task.getPackageName();
	                cancelParams.setPackageName(cancelPackageName);
	                Integer cancelType = Integer.valueOf(type);
	                ReportManager.report(1130031, cancelParams, cancelType);
	            }
	        };
	        String cancelText = decrypt_string.decrypt(new int[] {25949, 79499, 67797});
	        ConfirmDialog.show(message, confirmText, cancelText, dialogListener);
	    }

	    /**
	     * Clears the cancelled flag on every task when none passes the same filter
	     * selectAndInstall uses: not cancelled, not expired, and accepted by canOpen or canInstall
	     * under mode. Example: two tasks both flagged are both reset, while a single unflagged
	     * installable task leaves the others flagged.
	     */
	    private void resetCancelledTasks( List<ApkDownloadTask> tasks, int mode) {
	        boolean noneAvailable = true;

	        for (ApkDownloadTask task : tasks) {
	            if (!canOpen(task, mode) && !canInstall(task, mode) || task.isCancelled() || ApkTaskHelper.isExpired(task)) {
	                continue;
	            }

	            noneAvailable = false;
	        }

	        if (noneAvailable) {
	            for (ApkDownloadTask task : tasks) {
	                task.setCancelled(false);
	                ApkManager.getInstance().getTaskStatus(task);
	            }
	        }

	    }

	    /**
	     * True only when mode bit 1 is set, the state is 8, the APK file exists, the package named
	     * by getExtra is not installed and the file is valid for it. The mode and state tests come
	     * first, so && skips the file and package lookups when they fail.
	     */
	    private static boolean canInstall( ApkDownloadTask task, int mode) {
	        int state = task.getState();
	        return (mode & 1) != 0 && state == 8 && ApkFiles.apkFileExists(task)
	                && !ApkFiles.isPackageInstalled(PluginManager.getInstance().getAppContext(), task.getExtra())
	                && ApkFiles.isApkValid(ApkTaskHelper.getApkFile(task), task.getExtra(), PluginManager.getInstance().getAppContext());
	    }

	    public static ApkInstallManager getInstance() {
	        return Holder.INSTANCE;
	    }

	    /**
	     * True only when mode bit 2 is set, the state is 1 or 8, the package named by getExtra is
	     * installed and ApkInstallHelper.isStale returns false for it.
	     */
	    private static boolean canOpen( ApkDownloadTask task, int mode) {
	        int state = task.getState();
	        return (mode & 2) != 0 && (state == 1 || state == 8)
	                && ApkFiles.isPackageInstalled(PluginManager.getInstance().getAppContext(), task.getExtra())
	                && !ApkInstallHelper.isStale(task.getExtra());
	    }

	    /**
	     * Store value, default 2. A value of 1 tries canInstall before canOpen for each task; any
	     * other value tries canOpen first.
	     */
	    private int getPriorityMode() {
	        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[] {6904, 145, 151, 151, 153, 151}), 2);
	    }

	    /**
	     * Returns 0 when nothing is shown: null listener, mode 0 or below, no tasks, or no
	     * eligible task. Otherwise it returns the dialog type, 1 for install and 2 for open. The
	     * entry event is reported before any of these checks.
	     */
	    public int selectAndInstall(GDTAppDialogClickListener listener) {
	        ReportParams params = new ReportParams();
	        ReportManager.report(1130028, params);
	        if (listener == null) {
	            GDTLogger.e(decrypt_string.decrypt(new int[] {4362, 121, 98, 101, 125, 69, 122, 111, 100, 69, 120, 67, 100, 121, 126, 107, 102, 102, 75, 122, 122, 78, 99, 107, 102, 101, 109, 89642, 82031, 92046, 102, 99, 121, 126, 111, 100, 111, 120, 82632, 95354, 89904, 100, 127, 102, 102}));
	            return 0;
	        } else {
	            int mode = this.getReminderMode();
	            if (mode <= 0) {
	                return 0;
	            } else {
	            	 List<ApkDownloadTask> tasks = ApkManager.getInstance().getAllTasks();
	                if (ApkTaskHelper.isEmpty(tasks)) {
	                    return 0;
	                } else {
	                    // This must run before the selection loop so that, once every task has
	                    // been offered, the loop sees them as candidates again.
	                    this.resetCancelledTasks(tasks, mode);
	                    // Newest tasks first
	                    Collections.sort(tasks, new Comparator<ApkDownloadTask>() {
	                        // Example: create times 200 and 100 compare to -1, so the task created
	                        // at 200 is tried first.
	                        public int compare(ApkDownloadTask first, ApkDownloadTask second) {
	                            long firstTime = first.getCreateTime();
	                            long secondTime = second.getCreateTime();
	                            int result;
	                            if (firstTime > secondTime) {
	                                result = -1;
	                            } else if (firstTime < secondTime) {
	                                result = 1;
	                            } else {
	                                result = 0;
	                            }

	                            return result;
	                        }
	                    });
	                    ApkDownloadTask selected = null;
	                    int type = 0;

	                    // The loop stops at the first task either check accepts, so the newest
	                    // eligible task wins.
	                    for (ApkDownloadTask task : tasks) {
	                        StringBuilder builder = new StringBuilder();
	                        String label = decrypt_string.decrypt(new int[] {34855, 85, 66, 83, 70, 78, 73, 7, 79, 78, 73, 83, 7, 83, 70, 84, 76, 29});
	                        builder.append(label);
	                        String taskText = task.toString();
	                        builder.append(taskText);
	                        String logMessage = builder.toString();
	                        Object[] logArgs = new Object[0];
	                        Logger2.debugArgs(logMessage, logArgs);
	                        // Expired and already offered tasks are skipped here.
	                        if (ApkTaskHelper.isExpired(task) || task.isCancelled()) {
	                            continue;
	                        }

	                        if (this.getPriorityMode() == 1) {
	                            if (canInstall(task, mode)) {
	                                selected = task;
	                                type = 1;
	                                break;
	                            }

	                            if (canOpen(task, mode)) {
	                                selected = task;
	                                type = 2;
	                                break;
	                            }
	                        } else {
	                            if (canOpen(task, mode)) {
	                                selected = task;
	                                type = 2;
	                                break;
	                            }

	                            if (canInstall(task, mode)) {
	                                selected = task;
	                                type = 1;
	                                break;
	                            }
	                        }
	                    }

	                    if (selected == null) {
	                        return 0;
	                    } else {
	                        // Flagging the chosen task keeps later calls from offering it until
	                        // resetCancelledTasks clears all flags.
	                        selected.setCancelled(true);
	                        ApkManager.getInstance().getTaskStatus(selected);
	                        this.showDialog(selected, type, listener);
	                        return type;
	                    }
	                }
	            }
	        }
	    }

	    /**
	     * INSTANCE is created when getInstance first touches this nested class, and class
	     * initialization runs that once.
	     */
	    private static class Holder {
	        private static final ApkInstallManager INSTANCE = new ApkInstallManager();
	    }
	}
