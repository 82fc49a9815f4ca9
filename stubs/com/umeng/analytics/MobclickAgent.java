// Stand-in for the outside analytics SDK com.umeng (MobclickAgent): it keeps the signed-in
// profile and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    private static PageMode pageMode = PageMode.AUTO;
    private static String profileProvider;
    private static String profileId;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onProfileSignIn(String provider, String id) {
        profileProvider = provider;
        profileId = id;
    }

    public static void onProfileSignOff() {
        profileProvider = null;
        profileId = null;
    }

    public static void onKillProcess(Context context) {
    }
}
