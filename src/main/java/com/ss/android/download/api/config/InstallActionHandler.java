package com.ss.android.download.api.config;

import android.content.Context;

public interface InstallActionHandler {

    boolean openApp(Context context, String packageName);
}
