package com.efs.sdk.base.core.util;

import android.app.Application;
import android.os.Build;

import com.efs.sdk.base.core.controller.ControllerCenter;

public final class ProcessUtil {
    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return ControllerCenter.getGlobalEnvStruct().mAppContext.getPackageName();
    }
}
