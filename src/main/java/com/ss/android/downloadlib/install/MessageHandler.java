package com.ss.android.downloadlib.install;

import android.os.Message;

public interface MessageHandler {

    void sendMessage(Message arg0);
}
