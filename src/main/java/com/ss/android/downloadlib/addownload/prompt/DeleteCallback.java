package com.ss.android.downloadlib.addownload.prompt;

public interface DeleteCallback {

    void delete();

}
