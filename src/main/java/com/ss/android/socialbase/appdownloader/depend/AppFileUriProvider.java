package com.ss.android.socialbase.appdownloader.depend;

public interface AppFileUriProvider {

    Object getUriForFile(int arg0, String arg1, String arg2);
}
