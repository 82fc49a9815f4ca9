package com.bytedance.sdk.component.bridge;

/**
 * An asynchronous JS method (see Task2), the name some of the ad SDK's handlers extend.
 */
public abstract class Task<P, R> extends Task2<P, R> {

    public interface Factory extends Task2.Factory {
        @Override
        Task create();
    }
}
