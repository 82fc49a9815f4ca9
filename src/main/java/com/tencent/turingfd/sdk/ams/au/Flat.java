package com.tencent.turingfd.sdk.ams.au;

import java.util.concurrent.Callable;

/**
 * Runs Ginkgo's privileged query off the request thread.
 */
public class Flat implements Callable<AsyncQuery.Result> {
    public final Ginkgo ginkgo;

    public Flat(Ginkgo ginkgo) {
        this.ginkgo = ginkgo;
    }

    @Override
    public AsyncQuery.Result call() {
        return AsyncQuery.query();
    }
}
