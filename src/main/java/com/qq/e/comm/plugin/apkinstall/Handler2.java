package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.navigation.download.LoadCallback;

/**
 * One step of a Chain: shouldLoad says whether the step applies to the request, load runs it and
 * returns true when it handled the request (the chain stops there).
 */
interface Handler2 {
    boolean shouldLoad(AdRequest request);

    boolean load(AdRequest request, LoadCallback callback);

    /** shouldLoad under the name ChainExecutor calls. */
    default boolean canHandle(AdRequest request) {
        return shouldLoad(request);
    }

    /** load under the name ChainExecutor calls. */
    default boolean handle(AdRequest request, LoadCallback callback) {
        return load(request, callback);
    }

    /** The step runs without showing anything to the user. */
    default void setSilent(boolean silent) {
    }

    default void setPaused(boolean paused) {
    }

    default void onCancel() {
    }
}
