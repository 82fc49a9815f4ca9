package com.ss.android.download.api.config;

public interface ISdkClickListener {

    void post(String arg0, byte[] arg1, String arg2, int arg3, IHttpCallback arg4);
}
