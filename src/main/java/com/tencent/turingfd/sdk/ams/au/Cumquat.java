package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

import idclient.cache.store.IdCache;

/**
 * The OAID, as the identifier client (idclient) last cached it; empty when none is known.
 */
public final class Cumquat {
    private Cumquat() {
    }

    public static String getOaid() {
        Context context;
        synchronized (ContextHolder.class) {
            context = ContextHolder.context;
        }
        try {
            IdCache cache = IdCache.get(context);
            if (cache != null && cache.defaultId != null) {
                return cache.defaultId;
            }
        } catch (Throwable t) {
        }
        return "";
    }
}
