// Stand-in for the outside ad SDK's log front com.fyber.inneractive.sdk.util.IAlog (not shipped
// in this tree).
package com.fyber.inneractive.sdk.util;

public final class IAlog {

    public static void f(String format, Object... args) {
        android.util.Log.w("IAlog", format + " " + java.util.Arrays.deepToString(args));
    }
}
