/*
 * Checks whether the app may post notifications and can show a dialog that leads the user to the
 * notification settings screen through a headless fragment. Non-null callbacks passed to
 * showDialog with a live activity are stored in a static list, and one dialog serves all of them.
 * dismissDialog empties the list and answers each waiting callback with onConfirm or onDismiss.
 * The positive button instead passes the callback of the call that built the dialog to
 * showFragment. showFragment adds or reuses a DownloadPermissionFragment under a fixed tag and
 * starts the settings flow.
 */
package com.ss.android.socialbase.appdownloader.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.core.app.NotificationManagerCompat;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.callback.DialogCallback;
import com.ss.android.socialbase.appdownloader.view.DownloadPermissionFragment;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;

import java.util.ArrayList;
import java.util.List;

public class NotificationDialogHelper {

    /**
     * The fixed tag lets a second call find the fragment already added to the same activity.
     */
    private static final String tag = "it";
    private static DownloadPermissionFragment fragment;
    private static AlertDialog alertDialog;
    /**
     * Callbacks waiting on the dialog. showDialog fills the list and dismissDialog empties it,
     * both under the class lock.
     */
    private static List<DialogCallback> callbacks = new ArrayList<>();


    public static boolean areNotificationsEnabled() {
        // The result defaults to true, so a failed query reads as enabled.
        boolean ret = true;
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(DownloaderManager.getAppContext());
            ret = notificationManager.areNotificationsEnabled();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Synchronized with showDialog, so no callback can be added between the copy and the clear.
     */
    public static synchronized void dismissDialog(boolean isOk) {
        try {
            if (alertDialog != null) {
                alertDialog.cancel();
                alertDialog = null;
            }
            // The list is copied and cleared before any callback runs. A callback that calls
            // showDialog again is therefore queued for the next dialog, not for this loop.
            List<DialogCallback> pending = new ArrayList<>(callbacks);
            callbacks.clear();
            for (DialogCallback callback : pending) {
                if (callback != null) {
                    if (isOk) {
                        callback.onConfirm();
                    } else {
                        callback.onDismiss();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    public synchronized static void showDialog(final Activity activity, final DialogCallback callback) {
        try {
            // A null callback returns before any dialog work. A missing or finishing activity
            // answers onDismiss at once.
            if (callback == null) {
                return;
            }
            if (activity == null || activity.isFinishing()) {
                callback.onDismiss();
                return;
            }
            Context context = DownloaderManager.getAppContext();
            int titleResId = ResourceLookup.getResourceIdInContext(context, decrypt_string.decrypt(new int[]{11748, 144, 144, 187, 133, 148, 148, 128, 139, 147, 138, 136, 139, 133, 128, 129, 150, 187, 138, 139, 144, 141, 130, 141, 135, 133, 144, 141, 139, 138, 187, 150, 129, 149, 145, 129, 151, 144, 187, 144, 141, 144, 136, 129}));
            context = DownloaderManager.getAppContext();
            int msgResId = ResourceLookup.getResourceIdInContext(context, decrypt_string.decrypt(new int[]{40237, 89, 89, 114, 76, 93, 93, 73, 66, 90, 67, 65, 66, 76, 73, 72, 95, 114, 67, 66, 89, 68, 75, 68, 78, 76, 89, 68, 66, 67, 114, 95, 72, 92, 88, 72, 94, 89, 114, 64, 72, 94, 94, 76, 74, 72}));
            context = DownloaderManager.getAppContext();
            int positiveResId = ResourceLookup.getResourceIdInContext(context, decrypt_string.decrypt(new int[]{2539, 159, 159, 180, 138, 155, 155, 143, 132, 156, 133, 135, 132, 138, 143, 142, 153, 180, 133, 132, 159, 130, 141, 130, 136, 138, 159, 130, 132, 133, 180, 153, 142, 154, 158, 142, 152, 159, 180, 137, 159, 133, 180, 146, 142, 152}));
            context = DownloaderManager.getAppContext();
            int negativeResId = ResourceLookup.getResourceIdInContext(context, decrypt_string.decrypt(new int[]{35206, 242, 242, 217, 231, 246, 246, 226, 233, 241, 232, 234, 233, 231, 226, 227, 244, 217, 232, 233, 242, 239, 224, 239, 229, 231, 242, 239, 233, 232, 217, 244, 227, 247, 243, 227, 245, 242, 217, 228, 242, 232, 217, 232, 233}));
            // The callback is added even when a dialog is already showing, so concurrent callers
            // all get their answer from one dialog.
            callbacks.add(callback);
            // A new dialog is built only if none exists or the stored one is no longer showing.
            if (alertDialog == null || !alertDialog.isShowing()) {
                alertDialog = new AlertDialog.Builder(activity)
                        .setTitle(titleResId)
                        .setMessage(msgResId)
                        .setPositiveButton(positiveResId, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Only the callback of the call that built this dialog goes to the
                                // fragment, and the dialog field is cleared afterwards.
                                showFragment(activity, callback);
                                dialog.cancel();
                                alertDialog = null;
                            }
                        })
                        .setNegativeButton(negativeResId, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                NotificationDialogHelper.dismissDialog(false);
                            }
                        })
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Back is consumed on both key down and key up but dismisses only
                                // on up, so one press dismisses once.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (event.getAction() == KeyEvent.ACTION_UP) {
                                        NotificationDialogHelper.dismissDialog(false);
                                    }
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure still answers the waiting callbacks with onDismiss.
            dismissDialog(false);
        }
    }

    public static void showFragment(Activity activity, DialogCallback callback) {
        try {
            // Without a usable activity the settings step is skipped and the caller is treated as
            // confirmed.
            if (activity == null || activity.isFinishing()) {
                callback.onConfirm();
                return;
            }
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragment = (DownloadPermissionFragment) fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new DownloadPermissionFragment();
                // commitAllowingStateLoss allows the add after the activity saved its state.
                // executePendingTransactions attaches the fragment before startPermissionSettings
                // is called.
                fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
                try {
                    fragmentManager.executePendingTransactions();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            fragment.startPermissionSettings();
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                // Failures also fall back to onConfirm, and a second failure there is only
                // printed.
                callback.onConfirm();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /** Same as areNotificationsEnabled: the ad layer's name for it. */
    public static boolean areNotificationsEnabled2() {
        return areNotificationsEnabled();
    }
}
