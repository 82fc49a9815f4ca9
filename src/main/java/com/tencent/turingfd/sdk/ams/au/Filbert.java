package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

/**
 * The request requestDew posts to the handler: it runs the request, keeps a successful result
 * and wakes the threads waiting for it.
 */
public class Filbert implements Runnable {
    public final Ginkgo ginkgo;
    public final Context context;
    public final boolean checkRepeat;
    public final int flags;

    public Filbert(Ginkgo ginkgo, Context context, boolean checkRepeat, int flags) {
        this.ginkgo = ginkgo;
        this.context = context;
        this.checkRepeat = checkRepeat;
        this.flags = flags;
    }

    @Override
    public void run() {
        try {
            Dew dew = ginkgo.doRequest(context, checkRepeat, false, flags);
            ginkgo.updateCache(dew, false);
        } finally {
            synchronized (ginkgo.requestPending) {
                ginkgo.requestPending.set(Boolean.FALSE);
                ginkgo.requestPending.notifyAll();
            }
        }
    }
}
