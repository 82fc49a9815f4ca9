package com.ss.android.download.api.config;

public interface EventSender {

    byte[] encode(byte[] arg0, int arg1);
}
