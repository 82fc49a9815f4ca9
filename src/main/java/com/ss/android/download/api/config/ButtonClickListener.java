package com.ss.android.download.api.config;

import java.util.HashMap;

/** The host's network for the ad layer; it also serves the compliance requests (ISdkClickListener). */
public interface ButtonClickListener extends ISdkClickListener {

    void request(String arg0, String arg1, Object arg2, HttpCallback arg3);

    void post(String arg0, byte[] arg1, String arg2, int arg3, HttpCallback arg4);

    void execute(String arg0, String arg1, HashMap<String,Object> arg2, HttpCallback arg3);
}
