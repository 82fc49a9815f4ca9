/*
 * Runs SDK initialization and a backlog of deferred method calls on the UI thread. Calls given to
 * enqueue wait in a bounded queue until init has stored the client; drain then posts one task at a
 * time, each polling a single invoker and calling drain again, so the backlog empties in order.
 * init hands initSdk to the UI thread before its own drain, so queued calls follow it.
 */
package com.vivo.unionsdk.m.b.reflect;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * SDK 初始化队列
 */
public class SdkInitQueue {
    /**
     * Capacity is 100; offer in enqueue drops an invoker when 100 are already pending instead of
     * blocking.
     */
    private ArrayBlockingQueue<MethodInvoker> pending = new ArrayBlockingQueue<MethodInvoker>(100);
    private ISdkClient sdkClient;

    public void init(final ISdkClient sdkClient, final Context context, final String appId, final Map<String, String> config, final SdkInitCallback callback, final InitCallback initCallback) {
        this.sdkClient = sdkClient;
        runInitOnUiThread(context, appId, config, callback, initCallback);
        drain();
    }

    /**
     * 在主线程异步初始化
     */
    private void runInitOnUiThread(final Context context, final String appId, final Map<String, String> config, final SdkInitCallback callback, final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                String tag = decrypt_string.decrypt(new int[]{64626, 51, 2, 27, 54, 27, 1, 2, 19, 6, 17, 26, 23, 0});
                String message = decrypt_string.decrypt(new int[]{61295, 6, 1, 6, 27, 79, 28, 11, 4, 79, 9, 6, 29, 28, 27});
                try {
                    LOG.d(tag, message);
                    // Failures in initSdk are logged and passed to onCrash instead of escaping the
                    // task.
                    sdkClient.initSdk(context, appId, config, callback, initCallback);
                } catch (Throwable e) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{25520, 217, 222, 217, 196, 144, 195, 212, 219, 144, 213,
                            200, 211, 213, 192, 196, 217, 223, 222}));
                    SdkClientManager.getInstance().getClientProxy().onCrash(e);
                }
            }
        });
    }

    public void enqueue(final MethodInvoker invoker) {
        pending.offer(invoker);
        drain();
    }

    private void drain() {
        String tag = decrypt_string.decrypt(new int[]{27052, 237, 220, 197, 232, 197, 223, 220, 205, 216, 207, 196, 201,
                222});
        LOG.d(tag, decrypt_string.decrypt(new int[]{8375, 196, 212, 223, 210, 211, 194, 219, 210, 151, 217, 210, 207,
                195, 151, 212, 214, 219, 219}));
        // Without a client, queued calls stay where they are; init calls drain again once
        // sdkClient is set.
        if (pending.isEmpty() || sdkClient == null) {
            return;
        }
        LOG.d(tag, decrypt_string.decrypt(new int[]{44297, 121, 102, 122, 125, 41, 103, 108, 113, 125, 41, 106, 104,
                101, 101, 41, 125, 102, 41, 100, 104, 96, 103, 41, 125, 97, 123, 108, 104, 109}));
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Emptiness is checked again on the UI thread because a second chain started by a
                // later enqueue may already have taken the last invoker.
                if (!pending.isEmpty()) {
                    pending.poll().invokeOn(sdkClient);
                }
                drain();
            }
        });
    }

}
