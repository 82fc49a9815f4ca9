package com.bytedance.sdk.openadsdk.core.dislike.util;

import android.app.Dialog;
import android.view.Window;

import com.bytedance.sdk.openadsdk.core.dislike.reason.DislikeGroup;

/**
 * Binds a host's own dislike dialog to an ad's dislike group.
 */
public class DislikeDialogUtils {

    /**
     * Tags the dialog's window (its decor view) with the group and, when the host gave a size
     * {width, height} in pixels, lays the window out at that size.
     */
    public static void bindDialog(DislikeGroup group, Dialog dialog, int[] dialogSize) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setTag(group);
        if (dialogSize != null && dialogSize.length >= 2 && dialogSize[0] > 0 && dialogSize[1] > 0) {
            window.setLayout(dialogSize[0], dialogSize[1]);
        }
    }
}
