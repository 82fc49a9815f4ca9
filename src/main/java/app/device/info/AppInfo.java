package app.device.info;

import android.content.Context;
import android.content.pm.PackageManager;

final class AppInfo {
    private AppInfo() {
    }

    static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
