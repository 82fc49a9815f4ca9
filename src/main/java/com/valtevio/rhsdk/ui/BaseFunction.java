/*
 * Shows and hides one indeterminate progress dialog held in loadingActivity, and builds two alert
 * dialogs that each have a positive and a neutral button. showProgressDialog creates the
 * ProgressDialog once, on the outermost parent Activity, and reuses it, configuring and showing it
 * only when it is not already visible. hideProgressDialog cancels and dismisses it but keeps the
 * instance. isShowingHideProgressDialog dismisses it and clears the field, so the next show builds
 * a fresh dialog. These three methods catch any exception and log its message.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

/**
 * 显示提示
 */
public class BaseFunction {

    public BaseFunction baseFunction;
    /**
     * Null until the first show. After that it stays bound to the Activity it was built with, even
     * if a different one is passed later, until isShowingHideProgressDialog sets it back to null.
     */
    private ProgressDialog loadingActivity = null;


    public void showProgressDialog(Activity context, String msg) {
        // A null context returns without logging anything.
        if (context == null) {
            return;
        }

        try {
            Activity parent = context;
            // Climbs getParent until it reaches null, so the dialog is built on the outermost
            // Activity of an embedded chain.
            while (parent.getParent() != null) {
                parent = parent.getParent();
            }

            if (loadingActivity == null) {
                loadingActivity = new ProgressDialog(parent);
            }

            // If the dialog is already showing, nothing is changed. A second call with a new msg
            // leaves the old text on screen.
            if (!loadingActivity.isShowing()) {
                loadingActivity.setIndeterminate(true);
                loadingActivity.setCancelable(true);
                loadingActivity.setMessage(msg);
                // The listener is empty, so cancelling with back just closes the dialog and runs
                // no callback.
                loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                loadingActivity.show();
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{37018,222,243,251,246,245,253,186,255,232,232,245,232,160}) + e.getMessage());
        }
    }

    public void hideProgressDialog(Activity context) {
        try {
            if (loadingActivity == null) {
                return;
            }
            if (loadingActivity.isShowing()) {
                // Cancel triggers the cancel listener set in showProgressDialog. The instance is
                // kept for the next show.
                loadingActivity.cancel();
                loadingActivity.dismiss();
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{57698,38,11,3,14,13,5,66,7,16,16,13,16,88}) + e.getMessage());
        }
    }

    public void isShowingHideProgressDialog() {
        try {
            if (loadingActivity == null) {
                return;
            }
            // The field is cleared only while the dialog is showing; a hidden instance stays
            // stored.
            if (loadingActivity.isShowing()) {
                loadingActivity.dismiss();
                // Clearing the field makes the next showProgressDialog build a new dialog on the
                // Activity passed then.
                loadingActivity = null;
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{42550,114,95,87,90,89,81,22,83,68,68,89,68,12}) + e.getMessage());
        }
    }


    /**
     * The positive button calls cancelListener and the neutral button calls retryListener. Because
     * the dialog is cancelable, back closes it without calling either listener.
     */
    public void showAlertDialog(final Activity context, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener retryListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(decrypt_string.decrypt(new int[]{2405,104805,88223,94475,99009}) );
        builder.setMessage(decrypt_string.decrypt(new int[]{12801,97338,90989,118029,82353,91433,114137,88040,118029,113536,97292,113536,91020,82344,97281,97563,118046}) );
        builder.setCancelable(true);
        builder.setPositiveButton(decrypt_string.decrypt(new int[]{59080,114613,111343,72132,112453,103777,108744,109010}) , cancelListener);
        builder.setNeutralButton(decrypt_string.decrypt(new int[]{10698,92103,106571,120518,84955,106571,113098,96304}) , retryListener);
        builder.show();
    }

    public void showAlertDialog(final Activity context, DialogInterface.OnClickListener retryListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(decrypt_string.decrypt(new int[]{2716,105116,88934,94962,98616}) );
        builder.setMessage(decrypt_string.decrypt(new int[]{14396,95751,92496,116528,84876,93972,112612,89557,116528,111037,95793,111037,92593,84885,95804,96038,116515}) );
        builder.setCancelable(true);
        // This no-op listener means the positive button only closes the dialog, as AlertDialog
        // dismisses itself after a button's listener runs. Only the neutral button reaches the
        // caller.
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

            }
        };
        builder.setPositiveButton(decrypt_string.decrypt(new int[]{19458,71039,71717,111374,73103,81835,66050,66328}) , cancelListener);
        builder.setNeutralButton(decrypt_string.decrypt(new int[]{17104,68829,117585,114140,73921,117585,119504,70442}) , retryListener);
        builder.show();
    }
}
