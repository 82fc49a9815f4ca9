package com.ss.android.socialbase.appdownloader.helper;

public interface InstallHelper {
}
