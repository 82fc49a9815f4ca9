package com.ss.android.socialbase.appdownloader.depend;

public interface AlertDialogHandle {

    void show();

    boolean isShowing();
}
