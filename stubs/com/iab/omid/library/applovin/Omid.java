// Stand-in for the IAB Open Measurement SDK entry (com.iab.omid.library.applovin.Omid), outside
// code the com.branolia SDK measures ad viewability with. It only records that it was activated.
package com.iab.omid.library.applovin;

import android.content.Context;

public final class Omid {
    private static volatile boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        if (context == null) throw new IllegalArgumentException("Application context cannot be null");
        active = true;
    }

    public static boolean isActive() {
        return active;
    }

    public static String getVersion() {
        return "1.4.12-applovin";
    }
}
