/*
 * Runs as an invisible activity that shows a confirmation dialog before an install step. Its
 * launch intent carries a parcelable jump intent, a download id and a JSON config string. The
 * activity registers itself with DownloadInstallQueue when it is created and on each new intent.
 * onResume parses the extras into fields and closes at once when the config is unusable; otherwise
 * it builds the dialog once and shows it. Confirming tries InstallHelper.tryJump with a fallback,
 * while the negative button and cancel start the jump intent directly. All three paths report
 * their outcome to InstallHelper and finish the activity.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.ApkInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.appdownloader.DownloadInstallQueue;
import com.ss.android.socialbase.appdownloader.InstallHelper;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.depend.AlertDialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.AppSettings;
import com.ss.android.socialbase.appdownloader.depend.AlertDialogHandle;
import com.ss.android.socialbase.appdownloader.dialog.DefaultDialogBuilder;

import org.json.JSONObject;

public class JumpUnknownSourceActivity extends Activity {
    /**
     * May be null when the extra is absent; the negative button and cancel check for that before
     * starting it.
     */
    private Intent jumpIntent;
    /**
     * -1 when the launch intent has no id extra.
     */
    private int downloadId;
    /**
     * Parsed from a string extra in onResume. A failed parse is only logged, so the field keeps
     * whatever an earlier onResume stored, and stays null on the first failure.
     */
    private JSONObject infoJson;
    private Intent launchIntent;
    private AlertDialogHandle confirmDialog;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The install queue is handed this activity both on creation and on every new intent.
        DownloadInstallQueue.getInstance().setActivity(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        hideWindow();
        DownloadInstallQueue.getInstance().setActivity(this);
    }

    // The activity only hosts the dialog, so its own window is fully transparent
    private void hideWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.0f;
        window.setAttributes(attributes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.launchIntent = getIntent();
        Intent intent = this.launchIntent;
        if (intent != null) {
            this.jumpIntent = (Intent) intent.getParcelableExtra(decrypt_string.decrypt(new int[]{6799, 230, 225, 251, 234, 225, 251}));
            this.downloadId = intent.getIntExtra(decrypt_string.decrypt(new int[]{63655, 206, 195}), -1);
            String configKey = decrypt_string.decrypt(new int[]{30888, 203, 199, 198, 206, 193, 207});
            try {
                this.infoJson = new JSONObject(intent.getStringExtra(configKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.infoJson == null) {
            // Without a config there is nothing to show, so the activity closes through
            // ApkInstallHelper instead of building a dialog.
            ApkInstallHelper.finishActivity(this);
            return;
        }
        showUnknownSourceDialog();
        AlertDialogHandle dialog = this.confirmDialog;
        // Same pattern as the delete activity: show a built dialog that is not yet visible, and
        // finish when building failed.
        if (dialog != null && !dialog.isShowing()) {
            this.confirmDialog.show();
        } else if (this.confirmDialog == null) {
            finish();
        }
    }

    private void showUnknownSourceDialog() {
        // The dialog is built only once, but its listeners read jumpIntent, downloadId and
        // infoJson when clicked, so values from a newer intent reach an existing dialog while its
        // message stays the old one.
        if (this.confirmDialog == null && this.launchIntent != null) {
            try {
                AppSettings dialogFactory = DownloadController2.getInstance().getSettings();
                AlertDialogBuilder dialogBuilder = null;
                if (dialogFactory != null) {
                    dialogBuilder = dialogFactory.createDialogBuilder(this);
                }
                if (dialogBuilder == null) {
                    dialogBuilder = new DefaultDialogBuilder(this);
                }
                int titleId = ResourceLookup.getResourceIdInContext(this, decrypt_string.decrypt(new int[]{34412, 24, 24, 51, 13, 28, 28, 8, 3, 27, 2, 0, 3, 13, 8, 9, 30, 51, 24, 5, 28}));
                int positiveTextId = ResourceLookup.getResourceIdInContext(this, decrypt_string.decrypt(new int[]{50992, 68, 68, 111, 81, 64, 64, 84, 95, 71, 94, 92, 95, 81, 84, 85, 66, 111, 92, 81, 82, 85, 92, 111, 95, 91}));
                int negativeTextId = ResourceLookup.getResourceIdInContext(this, decrypt_string.decrypt(new int[]{31425, 181, 181, 158, 160, 177, 177, 165, 174, 182, 175, 173, 174, 160, 165, 164, 179, 158, 173, 160, 163, 164, 173, 158, 162, 160, 175, 162, 164, 173}));
                // The config can supply the message text; an empty or missing value falls back to
                // a string resource.
                String message = this.infoJson.optString(decrypt_string.decrypt(new int[]{58177, 43, 52, 44, 49, 30, 52, 47, 42, 47, 46, 54, 47, 30, 50, 46, 52, 51, 34, 36, 30, 53, 40, 49, 50}));
                if (TextUtils.isEmpty(message)) {
                    message = getString(ResourceLookup.getResourceIdInContext(this, decrypt_string.decrypt(new int[]{20189, 169, 169, 130, 188, 173, 173, 185, 178, 170, 179, 177, 178, 188, 185, 184, 175, 130, 183, 168, 176, 173, 130, 168, 179, 182, 179, 178, 170, 179, 130, 174, 178, 168, 175, 190, 184, 130, 169, 180, 173, 174})));
                }
                dialogBuilder.setTitle(titleId).setMessage(message).setPositiveButton(positiveTextId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // When tryJump returns false, the jump intent is started directly;
                        // otherwise the success is reported. In both cases onDialogConfirmed
                        // follows before the activity closes.
                        if (!InstallHelper.tryJump(JumpUnknownSourceActivity.this, JumpUnknownSourceActivity.this.jumpIntent, JumpUnknownSourceActivity.this.downloadId, JumpUnknownSourceActivity.this.infoJson)) {
                            InstallHelper.startIntent(JumpUnknownSourceActivity.this, JumpUnknownSourceActivity.this.jumpIntent, true);
                        } else {
                            InstallHelper.onJumpSucceeded(JumpUnknownSourceActivity.this.downloadId, JumpUnknownSourceActivity.this.infoJson);
                        }
                        InstallHelper.onDialogConfirmed(JumpUnknownSourceActivity.this.downloadId, JumpUnknownSourceActivity.this.infoJson);
                        JumpUnknownSourceActivity.this.finish();
                    }
                }).setNegativeButton(negativeTextId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The negative button and the cancel listener behave the same way: start
                        // the jump intent if there is one, report onDialogCancelled, and finish.
                        if (JumpUnknownSourceActivity.this.jumpIntent != null) {
                            InstallHelper.startIntent(JumpUnknownSourceActivity.this, JumpUnknownSourceActivity.this.jumpIntent, true);
                        }
                        InstallHelper.onDialogCancelled(JumpUnknownSourceActivity.this.downloadId, JumpUnknownSourceActivity.this.infoJson);
                        JumpUnknownSourceActivity.this.finish();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (JumpUnknownSourceActivity.this.jumpIntent != null) {
                            InstallHelper.startIntent(JumpUnknownSourceActivity.this, JumpUnknownSourceActivity.this.jumpIntent, true);
                        }
                        InstallHelper.onDialogCancelled(JumpUnknownSourceActivity.this.downloadId, JumpUnknownSourceActivity.this.infoJson);
                        JumpUnknownSourceActivity.this.finish();
                    }
                }).setCancelable(false);
                this.confirmDialog = dialogBuilder.create();
            } catch (Exception e) {
                // Any failure while building leaves confirmDialog null, so onResume finishes the
                // activity.
                e.printStackTrace();
            }
        }
    }
}
