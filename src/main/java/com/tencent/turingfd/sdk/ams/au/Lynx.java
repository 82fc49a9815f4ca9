package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

import com.common.decrypt_string;

/**
 * Queries a vendor id provider on its own thread (the name Ginkgo checks so it does not query
 * again from this thread) and keeps the answer in Lyra.lastResult.
 */
public class Lynx extends Thread {
    public final Lyra.Entry entry;
    public final Context context;

    public Lynx(Lyra.Entry entry, Context context) {
        super(decrypt_string.decrypt(new int[]{20946, 191, 179, 187, 188}));
        this.entry = entry;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            entry.attempts = entry.attempts + 1;
            Lyra.lastResult = entry.source.query(context);
        } catch (Throwable t) {
            Lyra.lastResult = Norma.error(-12);
        }
    }
}
