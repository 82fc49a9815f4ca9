package com.bytedance.sdk.openadsdk.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks before a video plays over the mobile network (its size in bytes shown); the answer goes to
 * the listener: continue, cancel (dismissed) or close.
 */
public class NetworkTipDialog {
    public enum Action {
        CONTINUE,
        CANCEL,
        CLOSE
    }

    public interface Listener {
        void onNetworkTipAction(Action action, String path);
    }

    private final AlertDialog dialog;

    public NetworkTipDialog(Context context, long videoSize, final String path, final Listener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(String.format("%.1f MB", videoSize / 1048576.0))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onNetworkTipAction(Action.CONTINUE, path);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onNetworkTipAction(Action.CLOSE, path);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onNetworkTipAction(Action.CANCEL, path);
                    }
                })
                .create();
    }

    /** False when the dialog could not show (no window for the context). */
    public boolean show() {
        try {
            dialog.show();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
