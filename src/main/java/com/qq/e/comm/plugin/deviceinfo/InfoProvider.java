package com.qq.e.comm.plugin.deviceinfo;

import android.content.Context;

/** One device or privacy value the ad request carries: its stored form and the form it is sent in. */
public interface InfoProvider {
    /** The value as read or built on this device, null when there is none. */
    String readCachedId(Context context);

    /** The value as it goes into the request. */
    String getId(Context context);
}
