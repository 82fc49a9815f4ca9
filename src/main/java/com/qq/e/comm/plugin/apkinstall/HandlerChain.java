/*
 * Runs an ordered list of Handler2 classes for one AdRequest, creating each by reflection and
 * stopping at the first whose load returns true. Subclasses fill handlers; with an empty list,
 * execute returns without reporting anything. The caller's listener is wrapped once, and that same
 * wrapper goes to every handler and to FinalHandler. Status reports bracket each run: 0 at the
 * start, then 1 if a handler can't be created, 2 if none succeeds, or a duration report on
 * success.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.navigation.download.LoadCallback;
import com.qq.e.comm.plugin.navigation.download.LoadCallbackWrapper;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;

abstract class HandlerChain implements Chain {

    protected final List<Class<? extends Handler2>> handlers = new ArrayList<>();
    /**
     * Never reset, so once a declining ConditionalHandler reports allowsAll, every later load by
     * this chain instance, including loads in later execute calls, runs with restricted false.
     */
    private boolean allowAll = false;

    protected HandlerChain() {
    }

    /**
     * newInstance needs an accessible no-argument constructor; any failure becomes null, which
     * execute treats as fatal for the whole run.
     */
    private Handler2 createHandler(Class<? extends Handler2> step) {
        try {
            return step.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void execute(AdRequest context, LoadCallback listener) {
        if (handlers.size() <= 0) {
            return;
        }
        LoadCallback wrapper = new LoadCallbackWrapper(listener);
        ReportHelper.reportStatus(false, 0, context);
        long time = System.currentTimeMillis();
        for (Class<? extends Handler2> stepClass : handlers) {
            Handler2 step = createHandler(stepClass);
            // A handler that can't be created ends the run with status 1; later handlers aren't
            // tried and the listener isn't told.
            if (step == null) {
                ReportHelper.reportStatus(true, 1, context);
                return;
            }
            boolean should = step.shouldLoad(context);
            Logger2.debugMessage(getClass().getSimpleName(),
                    stepClass.getSimpleName() +
                            decrypt_string.decrypt(new int[]{61591, 187, 183, 244, 246, 249, 214,
                                    244, 227, 254, 248, 249, 183, 170, 183}) + should);
            if (!should) {
                continue;
            }
            // Set before each load so each handler sees whether an earlier handler has already
            // unlocked everything.
            context.restricted = !allowAll;
            boolean result = step.load(context, wrapper);
            Logger2.debugMessage(getClass().getSimpleName(),
                    stepClass.getSimpleName() +
                            decrypt_string.decrypt(new int[]{8499, 31, 19, 82, 80, 71, 90, 92, 93, 117,
                                    90, 93, 90, 64, 91, 19, 14, 19}) + result);
            if (result) {
                // FinalHandler runs only after a successful handler and only if its own shouldLoad
                // agrees; its load result is ignored.
                Handler2 final_step = createHandler(FinalHandler.class);
                if (final_step != null && final_step.shouldLoad(context)) {
                    final_step.load(context, wrapper);
                }
                ReportHelper.reportDuration(2300008, time, context);
                return;
            }
            if (step instanceof ConditionalHandler) {
                allowAll = allowAll || ((ConditionalHandler) step).allowsAll();
            }
        }
        // The listener hears of failure only when notifyOnFail is set.
        if (context.notifyOnFail) {
            wrapper.onFailed();
        }
        context.getResult();
        ReportHelper.reportStatus(true, 2, context);
    }
}
