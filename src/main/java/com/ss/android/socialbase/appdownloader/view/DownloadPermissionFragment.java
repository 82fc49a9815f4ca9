package com.ss.android.socialbase.appdownloader.view;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ss.android.socialbase.appdownloader.settings.NotificationDialogHelper;

/**
 * A headless fragment that opens this app's notification settings and, when the user comes back,
 * closes the permission dialog with whether notifications are now on.
 */
public class DownloadPermissionFragment extends Fragment {

    private static final int REQUEST_NOTIFICATION_SETTINGS = 1;

    public void startPermissionSettings() {
        if (getActivity() == null) {
            return;
        }
        String pkg = getActivity().getPackageName();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg));
        }
        try {
            startActivityForResult(intent, REQUEST_NOTIFICATION_SETTINGS);
        } catch (Throwable e) {
            NotificationDialogHelper.dismissDialog(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NOTIFICATION_SETTINGS) {
            NotificationDialogHelper.dismissDialog(NotificationDialogHelper.areNotificationsEnabled());
        }
    }
}
