package com.ss.android.downloadlib.listener;

import com.ss.android.socialbase.appdownloader.depend.ReceiverListener;

/** The receiver listener the ad layer leaves in place after start-up: it needs no callback. */
public class DefaultInstallListener implements ReceiverListener {
    private static final DefaultInstallListener INSTANCE = new DefaultInstallListener();

    public static DefaultInstallListener getInstance() {
        return INSTANCE;
    }
}
