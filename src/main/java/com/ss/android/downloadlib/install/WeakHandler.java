package com.ss.android.downloadlib.install;

import android.os.Message;

public interface WeakHandler {

    void removeCallbacksAndMessages(Object arg0);

    void sendMessage(Message arg0);

    void post(Runnable arg0);
}
