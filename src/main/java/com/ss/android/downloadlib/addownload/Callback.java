package com.ss.android.downloadlib.addownload;

import android.os.Message;

public interface Callback {

    void handleMessage(Message msg);
}
