package com.qq.e.comm.plugin.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.qq.e.comm.plugin.navigation.download.DownloadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Download confirm dialog: shown on the main thread over the activity; the positive button
 * confirms the download, and dismissing reports that it was answered.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void confirmButtonStartsDownload() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        ConfirmDialog confirm = new ConfirmDialog(activity, "Game", new DownloadCallback() {
            @Override
            public boolean onConfirm() {
                calls.add("confirm");
                return true;
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onShowResult(boolean success) {
                calls.add("shown " + success);
            }

            @Override
            public void onDialogDismiss(boolean confirmed) {
                calls.add("dismissed " + confirmed);
            }
        });

        confirm.show();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("shown true", calls.get(0));
        assertEquals("confirm", calls.get(1));
        assertEquals("dismissed true", calls.get(2));
    }
}
