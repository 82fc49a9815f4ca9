package com.belvomex.sdk.ces.out;

import android.content.Context;

import com.belvomex.sdk.StatsReporter;
import com.belvomex.sdk.ces.Tracker;

/**
 * Front of the SDK: the host starts it once with its context, app key, user id and callback.
 */
public final class PglSSManager {
    private static volatile PglSSManager instance;

    private final PglSSCallBack callBack;

    private PglSSManager(PglSSCallBack callBack) {
        this.callBack = callBack;
    }

    /** Null until {@link #init} has run. */
    public static PglSSManager getInstance() {
        return instance;
    }

    public static synchronized PglSSManager init(Context context, String appKey, String uid, PglSSCallBack callBack) {
        if (instance == null) {
            StatsReporter.setAppContext(context);
            Tracker.setAppKey(appKey);
            Tracker.setUid(uid);
            instance = new PglSSManager(callBack);
        }
        return instance;
    }

    public PglSSCallBack getPglCallBack() {
        return callBack;
    }
}
