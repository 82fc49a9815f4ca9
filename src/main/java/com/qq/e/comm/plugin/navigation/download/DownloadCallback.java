package com.qq.e.comm.plugin.navigation.download;

/**
 * Answer of a download confirmation: onConfirm returns whether the download goes ahead;
 * onShowResult says whether the confirmation could be shown at all.
 */
public interface DownloadCallback {
    boolean onConfirm();

    void onCancel();

    default void onShowResult(boolean success) {
    }

    /** The confirmation dialog was shown (same as onShowResult). */
    default void onDialogShow(boolean success) {
        onShowResult(success);
    }

    /** The confirmation dialog went away; confirmed tells whether a button answered it. */
    default void onDialogDismiss(boolean confirmed) {
        onDismissResult(confirmed);
    }

    /** The confirmation dialog went away (same as onDialogDismiss). */
    default void onDismissResult(boolean dismissed) {
    }
}
