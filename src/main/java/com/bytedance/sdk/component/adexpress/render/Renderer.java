package com.bytedance.sdk.component.adexpress.render;

/**
 * One step of a render chain. startLoad starts it; the callback tells whether the chain was
 * cancelled, who listens, and lets a failing step hand the render on to the next one.
 */
public interface Renderer {
    boolean startLoad(Callback callback);

    void cancel();

    interface Callback {
        boolean isCancelled();

        RenderListener getListener();

        void setHandled(boolean handled);

        /** True when a next step takes the render over from this one. */
        boolean tryClaim(Renderer renderer);

        /** Passes the render on to the step after this one. */
        void release(Renderer renderer);

        // The names the first-commit render steps (TimeoutLoader) use for the members above.
        default boolean isFinished() {
            return isCancelled();
        }

        default void setFinished(boolean finished) {
            setHandled(finished);
        }

        default RenderListener getRenderListener() {
            return getListener();
        }

        default boolean hasNext(Renderer renderer) {
            return tryClaim(renderer);
        }

        default void proceed(Renderer renderer) {
            release(renderer);
        }
    }
}
