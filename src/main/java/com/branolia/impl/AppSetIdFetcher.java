/*
 * Starts a new background thread and returns at once. That thread stores the advertising info in
 * DeviceInfoCollector and then, if AlertDialogHelper allows a named check, asks Google Play
 * services for the app set ID. The asynchronous result is delivered to AppSetIdListener, which
 * stores it.
 */
package com.branolia.impl;

import android.content.Context;

import com.branolia.impl.sdk.DeviceInfoCollector;
import com.common.decrypt_string;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;

public abstract class AppSetIdFetcher
{
    public static void fetchAppSetId(final Context context)
    {
        new Thread(() -> {
            DeviceInfoCollector.setAdvertisingInfo(AdStats.getAdvertisingInfo(context));

            // When the check is not allowed, the advertising info has still been stored, but no
            // app set lookup is made.
            if (!AlertDialogHelper.isAllowed(decrypt_string.decrypt(new int[]{47611, 152, 148, 150, 213, 156, 148, 148, 156, 151, 158, 213, 154, 149, 159, 137, 148, 146, 159, 213, 156, 150, 136, 213, 154, 139, 139, 136, 158, 143, 213, 186, 139, 139, 168, 158, 143})))
            {
                return;
            }

            try
            {
                final AppSetIdClient client = AppSet.getClient(context);
                final Task<AppSetIdInfo> appSetIdInfo = client.getAppSetIdInfo();
                // Only a success listener is attached, so a failed lookup task leaves the stored
                // startup info unchanged.
                appSetIdInfo.addOnSuccessListener(new AppSetIdListener());
            }
            catch (final Throwable th)
            {
                // App set ID lookup failures are ignored.
            }
        }).start();
    }
}
