/*
 * Application subclass that loads a native library once per process when the class is first
 * initialized. It then passes itself to Helper and Docking in attachBaseContext and to
 * MonitorCrash and Docking in onCreate, each time after the superclass call.
 */
package com.dornelia.common;

import android.content.Context;

import com.common.decrypt_string;
import com.google.android.gms.Docking;
import com.brabedex.android.Helper;
import com.ralnevan.insight.MonitorCrash;
import com.valtevio.rhsdk.YDApplication;

public class BaseApp extends YDApplication {
    static {
        // The library name is the string returned by decrypt_string.decrypt. If no library of that
        // name can be loaded, an UnsatisfiedLinkError is thrown here, before any instance method
        // runs.
        System.loadLibrary(decrypt_string.decrypt(new int[]{60190, 112, 127, 106, 119, 104, 123, 51, 114, 119, 124}));
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Helper.init(this);
        Docking.fromApplicationAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The third argument is passed as null to MonitorCrash.init.
        MonitorCrash.init(this, getPackageName(), null);
        Docking.fromApplicationOnCreate(this);
    }

}
