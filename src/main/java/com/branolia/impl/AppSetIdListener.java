/*
 * Takes a successful app set ID result and stores its id and scope in DeviceInfoCollector as a
 * StartupInfo.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.DeviceInfoCollector;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

class AppSetIdListener implements OnSuccessListener<AppSetIdInfo>
{
    @Override
    public void onSuccess(final AppSetIdInfo appSetIdInfo)
    {
        handleAppSetId(appSetIdInfo);
    }

    /**
     * Public, so a result obtained elsewhere can be stored the same way; it reads the id and scope
     * and hands them over without checking them.
     */
    public void handleAppSetId(final AppSetIdInfo appSetIdInfo)
    {
        final String appSetId = appSetIdInfo.getId();
        final int appSetIdScope = appSetIdInfo.getScope();

        final DeviceInfoCollector.StartupInfo startupInfo = new DeviceInfoCollector.StartupInfo(appSetId, appSetIdScope);
        DeviceInfoCollector.setStartupInfo(startupInfo);
    }
}
