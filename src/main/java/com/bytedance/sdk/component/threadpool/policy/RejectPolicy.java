package com.bytedance.sdk.component.threadpool.policy;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Rejection handlers of the pools. DEFAULT runs a rejected task on the caller's thread unless the
 * pool is shut down.
 */
public class RejectPolicy {

    public static final RejectedExecutionHandler DEFAULT = new ThreadPoolExecutor.CallerRunsPolicy();
}
